package com.health.patient.hospitalizationbills;

import android.content.Context;

import com.tianjin.nankai.R;

import java.util.Arrays;
import java.util.List;

/**
 * Which query pages and whether the scanner a query screen offers: type 1 for bills (and every
 * page but the two below), 2 for the inpatient detail, 3 for exam appointments.
 */
public class QueryBillAndReportConfig {
    private final List<String> mItems;

    public QueryBillAndReportConfig(Context context, int type) {
        int array = type == 2 ? R.array.query_config_inpatient_detail
                : type == 3 ? R.array.query_config_exam : R.array.query_config_bill;
        mItems = Arrays.asList(context.getResources().getStringArray(array));
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public boolean showScannerView() {
        return mItems.contains("scanner");
    }

    public boolean hasConfigHospitalAndSerialNumber() {
        return mItems.contains("hospital_serial");
    }

    public boolean hasConfigHospitalAndPhoneNumber() {
        return mItems.contains("hospital_phone");
    }

    public boolean hasConfigHospitalAndIDNumber() {
        return mItems.contains("hospital_id");
    }

    public boolean hasConfigHospitalNumber() {
        return mItems.contains("hospital_number");
    }

    public boolean hasConfigRegistrationCard() {
        return mItems.contains("registration_card");
    }
}
