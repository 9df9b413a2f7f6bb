/*
 * Inflates and appends each added card's layout, wiring its list to the card's adapter and
 * listener; animate is ignored.
 */
package com.dexafree.materialList.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.provider.ListCardProvider;

/**
 * Stand-in for MaterialList's card list: each card added shows its layout, whose list shows the
 * card's adapter with its click listener.
 */
public class MaterialListView extends LinearLayout {
    private final Adapter mAdapter = new Adapter();

    public MaterialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public class Adapter {
        public void add(Card card, boolean animate) {
            ListCardProvider provider = card.getProvider();
            View view = LayoutInflater.from(getContext()).inflate(provider.getLayout(), MaterialListView.this, false);
            ListView list = (ListView) view.findViewById(android.R.id.list);
            list.setAdapter(provider.getAdapter());
            list.setOnItemClickListener(provider.getOnItemClickListener());
            addView(view);
        }
    }
}
