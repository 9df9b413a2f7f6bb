/*
 * Builds a dimmed full-window overlay holding one image, which show attaches to the activity's
 * decor view. The builder in this package writes mTarget and mDisplayId directly, so they must be
 * set before show. Show reads the display id to look up a per-id flag in a private preferences
 * file and returns without adding anything once that flag is set. The image is placed under the
 * target only after layout runs.
 */
package com.evtario.appbase.view.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A guide image laid over the whole window just below its target. Each display id shows once,
 * remembered across starts; a tap anywhere removes it.
 */
public class ShowTipsView extends FrameLayout {
    View mTarget;
    int mDisplayId;
    private final ImageView mImage;

    public ShowTipsView(Context context) {
        super(context);
        mImage = new ImageView(context);
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Alpha 0x99 over black, so the screen behind stays partly visible.
        setBackgroundColor(0x99000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(ShowTipsView.this);
            }
        });
    }

    void setImageResource(int resId) {
        mImage.setImageResource(resId);
    }

    public void show(Activity activity) {
        SharedPreferences shown = activity.getSharedPreferences("showtips", Context.MODE_PRIVATE);
        String key = "displayed_" + mDisplayId;
        if (shown.getBoolean(key, false)) {
            return;
        }
        // The flag is written before the overlay is added, so an id counts as shown even if the
        // user never taps it.
        shown.edit().putBoolean(key, true).apply();
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The target has its place only once the window is laid out.
        post(new Runnable() {
            @Override
            public void run() {
                if (mTarget != null) {
                    int[] target = new int[2];
                    mTarget.getLocationInWindow(target);
                    // Lines the image's right edge up with the target's, clamped at 0: a target at
                    // x 20 and 100 wide with an image 150 wide gives max(0, -30) = 0.
                    mImage.setX(Math.max(0, target[0] + mTarget.getWidth() - mImage.getWidth()));
                    mImage.setY(target[1] + mTarget.getHeight());
                }
            }
        });
    }
}
