/*
 * Fills the base panel layout by hand: the title bar gets the intent's title and the back action,
 * and a web view made in code is added to the panel and loaded.
 */
package com.evtario.patientbase;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldafen.widget.SystemTitle;
import com.tianjin.nankai.R;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
public class WebViewActivity extends PatientBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel);
        SystemTitle title = (SystemTitle) findViewById(R.id.system_title);
        title.setTitle(getIntent().getStringExtra("title"));
        title.setBackListener(backClickListener);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links load inside this web view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        ((ViewGroup) findViewById(R.id.panel)).addView(webView);
        // The address comes from the "url" extra as passed by PatientUiUtils.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
