package com.dexafree.materialList.card.provider;

import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.dexafree.materialList.card.Card;

/**
 * Stand-in for MaterialList's list card provider: the card's layout, which holds a ListView
 * "@android:id/list", the adapter it shows and the click listener of its rows.
 */
public class ListCardProvider {
    private Card.Builder mBuilder;
    private int mLayout;
    private BaseAdapter mAdapter;
    private AdapterView.OnItemClickListener mListener;

    public void setBuilder(Card.Builder builder) {
        mBuilder = builder;
    }

    public ListCardProvider setLayout(int layout) {
        mLayout = layout;
        return this;
    }

    public ListCardProvider setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public ListCardProvider setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public Card.Builder endConfig() {
        return mBuilder;
    }

    public int getLayout() {
        return mLayout;
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return mListener;
    }
}
