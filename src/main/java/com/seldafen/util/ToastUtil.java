/*
 * Shows short toasts through one shared instance that holds the application context, so it never
 * keeps an activity alive. The first context passed to getInstance decides that instance; later
 * arguments are not used.
 */
package com.seldafen.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.seldafen.R;

public class ToastUtil {
    private static ToastUtil sInstance;
    private final Context mContext;

    private ToastUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ToastUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ToastUtil(context);
        }
        return sInstance;
    }

    public void makeText(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void makeText(int resId) {
        // The resource id is resolved against the application context.
        makeText(mContext.getString(resId));
    }

    /**
     * Shows the server's message, or the network error when the server said nothing.
     */
    public void promptServerError(String msg) {
        // E.g. null or "" shows the network_error string, while "timeout" is shown as it is.
        makeText(TextUtils.isEmpty(msg) ? mContext.getString(R.string.network_error) : msg);
    }
}
