package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the Ping++ payment SDK's screen, which pays a charge through a payment app. No
 * payment app is here, so it answers as the SDK does when nothing is paid: "invalid" for a WeChat
 * charge (WeChat is not installed), else "cancel".
 */
public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject charge = JSONObject.parseObject(getIntent().getStringExtra(EXTRA_CHARGE));
        boolean wx = charge != null && "wx".equals(charge.getString("channel"));
        Intent result = new Intent();
        result.putExtra("pay_result", wx ? "invalid" : "cancel");
        result.putExtra("error_msg", wx ? "wx_app_not_installed" : "user_cancelled");
        setResult(RESULT_OK, result);
        finish();
    }
}
