package com.health.patient.util;

import android.content.Context;

import com.tianjin.nankai.R;

public class PatientUtil {
    /**
     * Whether the hospital's pages show the patient's cards only.
     */
    public static boolean isOnlyShowCards(Context context) {
        return context.getResources().getBoolean(R.bool.only_show_cards);
    }
}
