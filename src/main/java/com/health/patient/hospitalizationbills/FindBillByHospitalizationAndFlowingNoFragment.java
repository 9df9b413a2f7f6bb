/*
 * Query page of type "1" that asks for an inpatient number and a deposit flow number, filling both
 * from what AppSharedPreferencesHelper holds for the last logged-in account.
 */
package com.health.patient.hospitalizationbills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.IntentUtils;
import com.tianjin.nankai.R;

public class FindBillByHospitalizationAndFlowingNoFragment extends FindBillFragment {
    public FindBillByHospitalizationAndFlowingNoFragment() {
        super("1", R.id.inpatient_no, R.id.deposit_flow_no);
    }

    public static FindBillByHospitalizationAndFlowingNoFragment newInstance(Bundle bd) {
        return withArguments(new FindBillByHospitalizationAndFlowingNoFragment(), bd);
    }

    /**
     * Fills in the numbers this account last queried with.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and reveals both fields; filling has to come after,
        // on the view it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // With no number stored for this account the getters return empty strings, leaving the
        // fields blank.
        String account = IntentUtils.getLastLoginAccount();
        ((EditText) view.findViewById(R.id.inpatient_no)).setText(
                AppSharedPreferencesHelper.getHospitalizationNumber(getActivity(), account));
        ((EditText) view.findViewById(R.id.deposit_flow_no)).setText(
                AppSharedPreferencesHelper.getSerialNumber(getActivity(), account));
        return view;
    }
}
