/*
 * Thin wrappers over Android's Log. The two-argument forms pass the caller's tag through. The
 * one-argument error and warning forms use the fixed "seldafen" tag.
 */
package com.seldafen.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "seldafen";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
