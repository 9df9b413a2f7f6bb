package com.seldafen.app;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * Base of the list rows: a layout that holds its own child views.
 */
public class SNSItemView extends LinearLayout {
    protected Context mContext;

    public SNSItemView(Context context) {
        super(context);
        mContext = context;
    }

    protected void initButterKnife() {
        ButterKnife.bind(this);
    }
}
