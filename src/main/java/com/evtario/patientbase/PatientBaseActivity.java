/*
 * Base activity for the patient screens. It is on the default EventBus only between onCreate and
 * onDestroy, and it rebinds ButterKnife views whenever the content changes. One progress dialog is
 * made lazily and reused. The title helpers look up system_title in the current layout, so a
 * layout holding it must be set first; showPanel does this by setting the panel layout, filling
 * the title and adding the given view.
 */
package com.evtario.patientbase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.util.Logger;
import com.seldafen.widget.SystemTitle;
import com.tianjin.nankai.R;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Base of the patient screens: EventBus events while alive, ButterKnife views, the loading view
 * and the title bar.
 */
public class PatientBaseActivity extends FragmentActivity {
    /**
     * Null until the first showLoadingView, then the same dialog is reused; dismissLoadingView
     * allows the null case.
     */
    private ProgressDialog mLoadingView;

    protected final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach this activity only while it is
        // alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Catch-all subscriber on the main thread for any posted object; it only logs the event under
     * this activity's class name.
     */
    public void onEventMainThread(Object event) {
        Logger.d(getClass().getSimpleName(), "event " + event);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs after each setContentView, so views are bound again whenever the
        // layout is replaced, as showPanel does.
        ButterKnife.bind(this);
    }

    public void showLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = new ProgressDialog(this);
            mLoadingView.setMessage(getString(R.string.loading));
        }
        mLoadingView.show();
    }

    public void dismissLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    /**
     * Needs a current layout that contains system_title, otherwise the cast result is null.
     */
    protected void decodeSystemTitle(int titleRes, View.OnClickListener backListener) {
        SystemTitle title = (SystemTitle) findViewById(R.id.system_title);
        title.setTitle(getString(titleRes));
        title.setBackListener(backListener);
    }

    /**
     * Lays out a screen that shows one view under its title bar.
     */
    protected void showPanel(int titleRes, View panel) {
        // The title and panel are looked up in this layout, so it has to be set before either.
        setContentView(R.layout.activity_panel);
        decodeSystemTitle(titleRes, backClickListener);
        ((ViewGroup) findViewById(R.id.panel)).addView(panel);
    }

    /**
     * Also needs system_title in the current layout.
     */
    protected void overrideRightActionImageBtn(int drawable, View.OnClickListener listener) {
        ((SystemTitle) findViewById(R.id.system_title)).setRightImage(drawable, listener);
    }

    protected void startActivityBase(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
