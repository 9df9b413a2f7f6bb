/*
 * Stores and reads the two query numbers in one private preferences file, each under a fixed
 * prefix followed by the account, so accounts keep separate values. A getter returns an empty
 * string when nothing is stored. Writes use apply, so they return before reaching disk.
 */
package com.health.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldafen.app.MyApplication;

/**
 * The numbers a patient last queried with, kept per account.
 */
public class AppSharedPreferencesHelper {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Account "a1" stores under "hospitalization_number_a1".
     */
    public static void setHospitalizationNumber(Context context, String account, String number) {
        preferences(context).edit().putString("hospitalization_number_" + account, number).apply();
    }

    public static String getHospitalizationNumber(Context context, String account) {
        return preferences(context).getString("hospitalization_number_" + account, "");
    }

    public static void setSerialNumber(Context context, String account, String number) {
        preferences(context).edit().putString("serial_number_" + account, number).apply();
    }

    public static String getSerialNumber(Context context, String account) {
        return preferences(context).getString("serial_number_" + account, "");
    }

    /**
     * Reads the note through MyApplication.getContext, so no caller context is needed.
     */
    public static String getBraceletScanNote() {
        return MyApplication.getContext().getString(R.string.bracelet_scan_note);
    }
}
