package com.evtario.appbase.weidget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker that shows three rows and selects the middle one. When the user lets go, it
 * snaps to the nearest row and tells its listener; a selection made in code tells nobody.
 */
public class WheelView extends ScrollView {
    private static final int OFFSET = 1;

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout mViews;
    private List<String> mItems = new ArrayList<String>();
    private int mItemPadding;
    private int mItemHeight;
    private int mSelectedIndex;
    private OnWheelViewListener mListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews);
    }

    public void setItemPadding(int dp) {
        mItemPadding = (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    /**
     * Shows the items, with a blank row before and after so that the first and last can stand in
     * the middle, and selects the first.
     */
    public void setItems(List<String> items) {
        mItems = items;
        mViews.removeAllViews();
        for (int i = -OFFSET; i < items.size() + OFFSET; i++) {
            TextView row = new TextView(getContext());
            row.setText(i < 0 || i >= items.size() ? "" : items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setPadding(0, mItemPadding, 0, mItemPadding);
            mViews.addView(row);
        }
        TextView first = (TextView) mViews.getChildAt(OFFSET);
        first.measure(0, 0);
        mItemHeight = first.getMeasuredHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = mItemHeight * (OFFSET * 2 + 1);
        setLayoutParams(params);
        setSeletion(0);
    }

    public void setSeletion(int index) {
        mSelectedIndex = index;
        scrollTo(0, index * mItemHeight);
    }

    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    public String getSeletedItem() {
        return mItems.get(mSelectedIndex);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A scroll made before the rows were laid out was cut to nothing: make it again.
        scrollTo(0, mSelectedIndex * mItemHeight);
    }

    @Override
    public void fling(int velocityY) {
        // The wheel stops where the finger lets go, so that the row selected is the row seen.
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && mItemHeight > 0 && !mItems.isEmpty()) {
            int index = Math.round(getScrollY() / (float) mItemHeight);
            setSeletion(Math.max(0, Math.min(index, mItems.size() - 1)));
            if (mListener != null) {
                mListener.onSelected(mSelectedIndex, getSeletedItem());
            }
        }
        return handled;
    }
}
