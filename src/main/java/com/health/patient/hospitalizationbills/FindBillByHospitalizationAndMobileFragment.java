/*
 * Query page of type "4" that shows the inpatient number and mobile fields; newInstance sets no
 * arguments.
 */
package com.health.patient.hospitalizationbills;

import com.tianjin.nankai.R;

public class FindBillByHospitalizationAndMobileFragment extends FindBillFragment {
    public FindBillByHospitalizationAndMobileFragment() {
        super("4", R.id.inpatient_no, R.id.mobile);
    }

    public static FindBillByHospitalizationAndMobileFragment newInstance() {
        return new FindBillByHospitalizationAndMobileFragment();
    }
}
