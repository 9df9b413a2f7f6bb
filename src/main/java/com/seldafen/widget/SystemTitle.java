/*
 * Inflates the system_title layout into itself on the primary colour and keeps its three child
 * views for screens to set. The back, title and right-image ids must exist in that layout, since
 * they are looked up right after inflating. setRightImage sets the image and listener and reveals
 * the view in one call. getRightImage exposes the view for any other change.
 */
package com.seldafen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.R;

/**
 * The screens' title bar: a back button, the title and an image button on the right, hidden until
 * a screen gives it an action.
 */
public class SystemTitle extends LinearLayout {
    private final TextView mBack;
    private final TextView mTitle;
    private final ImageView mRightImage;

    public SystemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.primary);
        LayoutInflater.from(context).inflate(R.layout.system_title, this);
        mBack = (TextView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title_text);
        mRightImage = (ImageView) findViewById(R.id.title_right_image);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setBackListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setRightImage(int drawable, View.OnClickListener listener) {
        mRightImage.setImageResource(drawable);
        mRightImage.setOnClickListener(listener);
        // Until this is called the image keeps whatever visibility the layout gives it.
        mRightImage.setVisibility(VISIBLE);
    }

    public ImageView getRightImage() {
        return mRightImage;
    }
}
