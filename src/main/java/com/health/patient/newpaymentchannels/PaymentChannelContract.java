/*
 * The presenter loads payment channels for a deal source and card; the view shows progress, then
 * receives the channel list or an error.
 */
package com.health.patient.newpaymentchannels;

import com.health.patient.newpaymentchannels.m.ChannelList;

public interface PaymentChannelContract {
    interface PaymentChannelView {
        void showProgress();

        void hideProgress();

        void getPaymentChannelSuccess(ChannelList channelList);

        void getPaymentChannelFailure(String error);
    }

    interface PaymentChannelPresenter {
        void getPaymentChannel(String dealSrc, String cardId);
    }
}
