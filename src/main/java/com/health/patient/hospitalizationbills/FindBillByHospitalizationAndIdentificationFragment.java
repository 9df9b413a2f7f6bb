/*
 * Query page of type "5" that shows the inpatient number and identity card fields; newInstance
 * attaches the given bundle as its arguments.
 */
package com.health.patient.hospitalizationbills;

import android.os.Bundle;

import com.tianjin.nankai.R;

public class FindBillByHospitalizationAndIdentificationFragment extends FindBillFragment {
    public FindBillByHospitalizationAndIdentificationFragment() {
        super("5", R.id.inpatient_no, R.id.identity_card);
    }

    public static FindBillByHospitalizationAndIdentificationFragment newInstance(Bundle bd) {
        return withArguments(new FindBillByHospitalizationAndIdentificationFragment(), bd);
    }
}
