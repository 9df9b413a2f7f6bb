/*
 * Shows the outcome of a payment as a two-row panel under the payment result title: the order id
 * and the cost, both read as strings from the launching intent's "order_id" and "cost" extras,
 * each label and value aligned to opposite sides.
 */
package com.health.patient.newpayment.v.activity;

import android.os.Bundle;

import com.evtario.appbase.bean.Info;
import com.evtario.appbase.util.ViewUtil;
import com.evtario.patientbase.PatientBaseActivity;
import com.tianjin.nankai.R;

import java.util.Arrays;

/**
 * The paid order and its cost.
 */
public class PaymentResultActivity extends PatientBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPanel(R.string.title_payment_result, ViewUtil.createMappingListView(this, null, null,
                Arrays.asList(new Info(getString(R.string.order_id), getIntent().getStringExtra("order_id")),
                        new Info(getString(R.string.payment_cost), getIntent().getStringExtra("cost"))),
                ViewUtil.ItemAlignmentType.ALIGNMENT_BOTH_SIDES));
    }
}
