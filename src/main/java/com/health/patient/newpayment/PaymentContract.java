/*
 * Links the payment screen, which shows progress and receives a parsed payment or an error, with
 * the presenter that requests payment for an order through a channel.
 */
package com.health.patient.newpayment;

import com.health.patient.newpayment.m.Payment;

public interface PaymentContract {
    interface PaymentView {
        void showProgress();

        void hideProgress();

        void getPaymentSuccess(Payment payment);

        void getPaymentFailure(String error);
    }

    interface PaymentPresenter {
        void getPayment(String orderId, String channelId, String channelType, String dealSrc, String cost,
                String confirmCode);
    }
}
