/*
 * Reads the last logged-in account from the app's default preferences and starts the payment
 * result screen with an order's details as string extras.
 */
package com.health.patient;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.health.patient.newpayment.v.activity.PaymentResultActivity;
import com.seldafen.app.MyApplication;

public class IntentUtils {
    /**
     * The account that last logged in; empty when nobody has.
     */
    public static String getLastLoginAccount() {
        // Goes through MyApplication.getContext, so it can be called without an activity.
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext())
                .getString("last_login_account", "");
    }

    public static void gotoPaymentResultActivity(Context context, String orderId, String dealSrc,
            String channelType, String cost) {
        Intent intent = new Intent(context, PaymentResultActivity.class);
        // The result screen has to read these same four keys: order_id, deal_src, channel_type and
        // cost.
        intent.putExtra("order_id", orderId);
        intent.putExtra("deal_src", dealSrc);
        intent.putExtra("channel_type", channelType);
        intent.putExtra("cost", cost);
        context.startActivity(intent);
    }
}
