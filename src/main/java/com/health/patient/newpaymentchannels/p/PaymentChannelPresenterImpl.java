/*
 * Loads the payment channels for a deal source and card. It posts both as form fields to the
 * channels path and shows progress until the answer arrives on the main thread. It then hides
 * progress and hands the view either the ChannelList parsed from the answer's "data" member or the
 * failure message.
 */
package com.health.patient.newpaymentchannels.p;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.patient.newpaymentchannels.PaymentChannelContract;
import com.health.patient.newpaymentchannels.m.ChannelList;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.SystemFunction;

import java.util.HashMap;
import java.util.Map;

public class PaymentChannelPresenterImpl implements PaymentChannelContract.PaymentChannelPresenter {
    private final PaymentChannelContract.PaymentChannelView mView;

    /**
     * The context is not kept; only the view is used.
     */
    public PaymentChannelPresenterImpl(Context context, PaymentChannelContract.PaymentChannelView view) {
        mView = view;
    }

    @Override
    public void getPaymentChannel(String dealSrc, String cardId) {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("dealSrc", dealSrc);
        // A null cardId is left out of the posted form by post.
        fields.put("cardId", cardId);
        mView.showProgress();
        SystemFunction.post("payment/channels", fields, new SystemFunction.Callback() {
            @Override
            public void onSuccess(String response) {
                mView.hideProgress();
                // If the data text does not parse, the view receives null rather than an
                // exception.
                mView.getPaymentChannelSuccess(JSonUtils.parseObjectWithoutException(
                        JSONObject.parseObject(response).getString("data"), ChannelList.class));
            }

            @Override
            public void onFailure(String msg) {
                mView.hideProgress();
                mView.getPaymentChannelFailure(msg);
            }
        });
    }
}
