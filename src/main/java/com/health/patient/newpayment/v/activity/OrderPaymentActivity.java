/*
 * Opens the payment screen for one order: copies the deal source and card id from the launching
 * intent into inherited fields, sets the panel layout and a title whose back button uses
 * backClickListener, then posts the order on EventBus.
 */
package com.health.patient.newpayment.v.activity;

import android.os.Bundle;

import com.evtario.patientbase.bean.Order;
import com.health.patient.newpayment.event.GetOrderEvent;
import com.tianjin.nankai.R;

import de.greenrobot.event.EventBus;

/**
 * Pays the order under "order" for the "deal_src" and "card_id" extras.
 */
public class OrderPaymentActivity extends PaymentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        mDealSrc = extras.getString("deal_src");
        mCardId = extras.getString("card_id");
        setContentView(R.layout.activity_panel);
        decodeSystemTitle(R.string.title_payment, backClickListener);
        // The order is passed on only as a GetOrderEvent; this activity keeps no reference to it.
        EventBus.getDefault().post(new GetOrderEvent((Order) extras.getSerializable("order")));
    }
}
