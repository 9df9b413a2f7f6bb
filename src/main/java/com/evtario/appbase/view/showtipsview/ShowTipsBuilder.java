/*
 * Fluent builder around one ShowTipsView made for the given activity: each setter writes straight
 * into that view and returns the builder, and build hands back the same instance every time.
 */
package com.evtario.appbase.view.showtipsview;

import android.app.Activity;
import android.view.View;

public class ShowTipsBuilder {
    private final ShowTipsView mTipsView;

    public ShowTipsBuilder(Activity activity) {
        mTipsView = new ShowTipsView(activity);
    }

    public ShowTipsBuilder setTarget(View target) {
        mTipsView.mTarget = target;
        return this;
    }

    /**
     * The id selects which stored shown-once flag the view checks.
     */
    public ShowTipsBuilder displayOneTime(int displayId) {
        mTipsView.mDisplayId = displayId;
        return this;
    }

    public ShowTipsBuilder setImageResId(int resId) {
        mTipsView.setImageResource(resId);
        return this;
    }

    public ShowTipsView build() {
        return mTipsView;
    }
}
