package com.health.patient.newpayment.event;

import com.evtario.patientbase.bean.Order;

/**
 * Starts paying the order on the payment screen.
 */
public class GetOrderEvent {
    public final Order mOrder;

    public GetOrderEvent(Order order) {
        mOrder = order;
    }
}
