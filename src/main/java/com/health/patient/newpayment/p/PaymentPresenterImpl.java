/*
 * Posts the order id, channel, deal source, cost and confirmation code to "payment/pay", showing
 * progress for the length of the request. On success the "data" text of the answer is parsed into
 * a Payment and given to the view; on failure the message is passed on. Progress is hidden before
 * either callback. The context argument is not kept.
 */
package com.health.patient.newpayment.p;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.patient.newpayment.PaymentContract;
import com.health.patient.newpayment.m.Payment;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.SystemFunction;

import java.util.HashMap;
import java.util.Map;

public class PaymentPresenterImpl implements PaymentContract.PaymentPresenter {
    private final PaymentContract.PaymentView mView;

    public PaymentPresenterImpl(Context context, PaymentContract.PaymentView view) {
        mView = view;
    }

    @Override
    public void getPayment(String orderId, String channelId, String channelType, String dealSrc, String cost,
            String confirmCode) {
        Map<String, String> fields = new HashMap<String, String>();
        // Any null argument is put as a null value, since HashMap accepts it.
        fields.put("orderId", orderId);
        fields.put("channelId", channelId);
        fields.put("channelType", channelType);
        fields.put("dealSrc", dealSrc);
        fields.put("cost", cost);
        fields.put("confirmCode", confirmCode);
        mView.showProgress();
        SystemFunction.post("payment/pay", fields, new SystemFunction.Callback() {
            @Override
            public void onSuccess(String response) {
                mView.hideProgress();
                // Parsing takes two steps: the answer is read as JSON to take its "data" text,
                // which is then parsed again into a Payment.
                mView.getPaymentSuccess(JSonUtils.parseObjectWithoutException(
                        JSONObject.parseObject(response).getString("data"), Payment.class));
            }

            @Override
            public void onFailure(String msg) {
                mView.hideProgress();
                mView.getPaymentFailure(msg);
            }
        });
    }
}
