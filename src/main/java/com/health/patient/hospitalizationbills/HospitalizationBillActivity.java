package com.health.patient.hospitalizationbills;

import android.os.Bundle;

import com.evtario.appbase.util.ViewUtil;
import com.evtario.patientbase.PatientBaseActivity;
import com.evtario.patientbase.bean.PatientBillListModel;
import com.tianjin.nankai.R;

/**
 * Shows the bill that the query screen passes under "bundle_hosptailization_bill": the patient,
 * the total and a row per charge.
 */
public class HospitalizationBillActivity extends PatientBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PatientBillListModel model = (PatientBillListModel) getIntent().getExtras()
                .getSerializable("bundle_hosptailization_bill");
        showPanel(R.string.hospitalization_bill_title, ViewUtil.createMappingListView(this,
                model.getName() + " " + model.getInPatientNo(), getString(R.string.bill_total, model.getTotalCost()),
                model.getList(), ViewUtil.ItemAlignmentType.ALIGNMENT_BOTH_SIDES));
    }
}
