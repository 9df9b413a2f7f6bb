/*
 * Query page of type "6" that shows only the inpatient number field, made without arguments.
 */
package com.health.patient.hospitalizationbills;

import com.tianjin.nankai.R;

public class FindBillByHospitalizationNoFragment extends FindBillFragment {
    public FindBillByHospitalizationNoFragment() {
        super("6", R.id.inpatient_no);
    }

    public static FindBillByHospitalizationNoFragment newInstance() {
        return new FindBillByHospitalizationNoFragment();
    }
}
