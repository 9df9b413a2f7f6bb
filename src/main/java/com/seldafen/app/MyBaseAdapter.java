/*
 * Base for list adapters: keeps the context and the rows for subclasses, which supply count, item
 * and view. Item ids are the positions, so an id names a place in the list, not a row's data.
 */
package com.seldafen.app;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;

    public MyBaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the rows and redraws the list.
     */
    public void alertData(List<T> list) {
        // The given list is kept as it is, not copied.
        mList = list;
        notifyDataSetChanged();
    }
}
