/*
 * Writes one string extra onto the intent and returns the same intent, so calls chain, e.g.
 * setDescription(setRequestType(intent, type), text).
 */
package com.seldafen.util;

import android.content.Intent;

/**
 * Extras that the capture screen reads.
 */
public class UiUtils {
    public static Intent setDescription(Intent intent, String description) {
        return intent.putExtra("description", description);
    }

    public static Intent setMissingKeywordError(Intent intent, String error) {
        return intent.putExtra("missing_keyword_error", error);
    }

    public static Intent setRequestType(Intent intent, String requestType) {
        return intent.putExtra("request_type", requestType);
    }
}
