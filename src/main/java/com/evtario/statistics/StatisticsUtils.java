package com.evtario.statistics;

import android.content.Context;

import com.seldafen.util.Logger;

/**
 * The query reports, written to the log: the analytics service itself is not part of this app.
 */
public class StatisticsUtils {
    private static final String TAG = "statistics";

    public static void reportViewMedicalBillQRCodeQuery(Context context, long lastTime) {
        Logger.d(TAG, "view_medical_bill_qrcode_query lastTime=" + lastTime);
    }

    public static void reportViewMedicalReportQRCodeQuery(Context context, long lastTime) {
        Logger.d(TAG, "view_medical_report_qrcode_query lastTime=" + lastTime);
    }

    public static void reportViewMedicalReportQuery(Context context, long lastTime) {
        Logger.d(TAG, "view_medical_report_query lastTime=" + lastTime);
    }
}
