/*
 * Starts WebViewActivity, passing the page title and address under the "title" and "url" extras it
 * reads.
 */
package com.evtario.patientbase;

import android.content.Context;
import android.content.Intent;

public class PatientUiUtils {
    public static void gotoWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
