/*
 * Abstract base screen that drives an order payment through a chain of child activities. A
 * GetOrderEvent supplies the order's cost and id and opens the channel picker (request 100). The
 * picked channel decides the next step. Type "0" opens a card verification screen (request 300),
 * whose code then goes to the presenter. Type "1" asks the presenter at once and, on success,
 * passes the returned charge to the third-party payment SDK activity (request 200). The protected
 * fields carry state across these round trips; mDealSrc and mCardId are never assigned in this
 * class, only read.
 */
package com.health.patient.newpayment.v.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.health.patient.IntentUtils;
import com.health.patient.newpayment.PaymentContract;
import com.health.patient.newpayment.event.GetOrderEvent;
import com.health.patient.newpayment.m.Payment;
import com.health.patient.newpayment.p.PaymentPresenterImpl;
import com.health.patient.newpaymentchannels.m.Channel;
import com.health.patient.newpaymentchannels.v.activity.PaymentChannelActivity;
import com.health.patient.sendcardmsg.VerifyPayMsgInfoActivity;
import com.evtario.patientbase.PatientBaseActivity;
import com.evtario.patientbase.bean.Order;
import com.seldafen.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

public abstract class PaymentActivity extends PatientBaseActivity implements PaymentContract.PaymentView {

    private static final String TAG = PaymentActivity.class.getSimpleName();

    /**
     * Created in onContentChanged, so it stays null until setContentView has run; every presenter
     * call below comes from a later activity result.
     */
    private PaymentContract.PaymentPresenter mPresenter;

    /**
     * Channel id and type come from the picker's result; mChannelType also picks the branch taken
     * in getPaymentSuccess.
     */
    protected String mChannelId;
    /**
     * Cost and order id are copied from the GetOrderEvent's order and passed unchanged to the
     * presenter and the result screen.
     */
    protected String mCost;
    /**
     * Read from the "verify_msg" extra of whichever result triggers the payment request.
     */
    protected String mConfirmCode;
    protected String mChannelType;
    protected String mCardId;
    protected String mOrderId;
    protected String mDealSrc;
    /**
     * Both dialogs are built on first use and kept for reuse.
     */
    private Dialog mWXInvalidDialog;
    private Dialog mPaymengPromptDialog;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initData();
    }

    @Override
    public void onEventMainThread(Object event) {
        // The order's cost and id must be stored before the picker opens, because the result
        // handlers for requests 100, 200 and 300 read them.
        if (event instanceof GetOrderEvent) {
            GetOrderEvent e = (GetOrderEvent) event;
            Order order = e.mOrder;
            mCost = order.getCost();
            mOrderId = order.getOrder_id();
            gotoPaymentChannelActivity();
        } else {
            super.onEventMainThread(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes map to the child screens: 100 is the channel picker, 200 the payment SDK,
        // 300 card verification. A non-OK result, such as backing out of the picker, is only
        // logged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100:
                    getPaymentChannel(data);
                    break;
                case 200:
                    handlePingPaymentResults(data);
                    break;
                case 300:
                    requestCardPayment(data);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            Logger.e("resultCode = " + resultCode);
        }
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void getPaymentSuccess(Payment payment) {
        // Type "0" goes straight to the result screen. Type "1" launches the SDK activity with the
        // charge from the presenter's Payment, and its outcome returns as request 200. A missing
        // type only logs.
        if (TextUtils.isEmpty(mChannelType)) {
            Logger.w("mChannelType is null");
        } else if (TextUtils.equals(mChannelType, "0")) {
            IntentUtils.gotoPaymentResultActivity(this, mOrderId, mDealSrc, mChannelType, mCost);
        } else if (TextUtils.equals(mChannelType, "1")) {
            Intent intent = new Intent(this, com.pingplusplus.android.PaymentActivity.class);
            // The charge is passed under the SDK activity's own extra key.
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", payment.getCharge());
            startActivityForResult(intent, 200);
        } else {
            Logger.w("Unknown paymentByOrderId channel");
        }
    }

    @Override
    public void getPaymentFailure(String error) {
        // The presenter's error text is shown to the user as-is.
        ToastUtil.getInstance(this).makeText(error);
    }

    private void initData() {
        mPresenter = new PaymentPresenterImpl(this, this);
    }

    /**
     * Forwards deal source and card id, which the picker passes to its channel request; the chosen
     * channel comes back as request 100.
     */
    private void gotoPaymentChannelActivity() {
        Intent intent = new Intent(PaymentActivity.this, PaymentChannelActivity.class);
        Bundle bd = new Bundle();
        bd.putString("deal_src", mDealSrc);
        bd.putString("card_id", mCardId);
        intent.putExtras(bd);
        startActivityForResult(intent, 100);
    }

    /**
     * 获取支付渠道
     *
     * @param intent 默认传递渠道model
     */
    private void getPaymentChannel(Intent intent) {
        // getExtras() is used without a null check, so an OK result must carry extras. The picker
        // puts the chosen Channel under "channel".
        Channel channel = (Channel) intent.getExtras().getSerializable("channel");
        if (channel == null) {
            Logger.w(TAG, "channel is null");
        } else {
            mChannelId = channel.getChannelId();
            mChannelType = channel.getChannelType();

            // Type "0" needs a verification code first, so the payment request waits for request
            // 300. Type "1" requests payment immediately with the stored order id, cost and deal
            // source, plus any "verify_msg" on this result.
            if (TextUtils.equals(mChannelType, "0")) {
                gotoVerifyPayMsgInfoActivity();
            } else if (TextUtils.equals(mChannelType, "1")) {
                mConfirmCode = intent.getExtras().getString("verify_msg");
                mPresenter.getPayment(mOrderId, mChannelId, mChannelType,mDealSrc, mCost, mConfirmCode);
            } else {
                Logger.w("unknow type");
            }
        }
    }

    /**
     * 第三方支付SDK回调
     *
     * @param intent 第三方支付SDK回传信息
     */
    private void handlePingPaymentResults(Intent intent) {
        // The "pay_result" value decides what follows. "success" opens the result screen, and
        // "invalid" shows the not-installed prompt. Any other value, including null, shows the
        // retry prompt.
        String result = intent.getExtras().getString("pay_result");
        String errorMsg = intent.getExtras().getString("error_msg");
        int extraMsg = intent.getExtras().getInt("extra_msg");
        Logger.d(TAG, "PING++ paymentByOrderId message: result: " + result + ", errorMsg: " + errorMsg + ", extraMsg: " + extraMsg);

        if (TextUtils.equals("success", result)) {
            IntentUtils.gotoPaymentResultActivity(this, mOrderId, mDealSrc, mChannelType, mCost);
            // Closing here removes the payment screen from the back stack once the result screen
            // is open.
            finish();
        } else if (TextUtils.equals("invalid", result)) {
            showWXInvalidDialog();
        } else {
            showPaymengPrompt();
        }
    }

    private void requestCardPayment(Intent data) {
        // An empty or absent code stops with only a log, and the user stays on this screen.
        mConfirmCode = data.getExtras().getString("verify_msg");
        if (TextUtils.isEmpty(mConfirmCode)) {
            Logger.w("Card paymentByOrderId verification code is empty");
        } else {
            mPresenter.getPayment(mOrderId, mChannelId, mChannelType,mDealSrc, mCost, mConfirmCode);
        }
    }

    /**
     * 提示未安装微信。
     */
    private void showWXInvalidDialog() {
        // Built once, then later calls only reshow the cached instance.
        if (mWXInvalidDialog == null) {
            String title = getString(R.string.common_dialog_title);
            String message = getString(com.tianjin.nankai.R.string.wx_app_not_installed_prompt);
            String btnStr = getString(com.xbcx.library.R.string.dialog_i_know);
            mWXInvalidDialog = MyDialogFactory.getDialogFactory().showCommonDialog(
                    PaymentActivity.this,
                    title,
                    message,
                    btnStr,
                    "",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is only dismissed, not cleared, so the next "invalid"
                            // result can show it again.
                            mWXInvalidDialog.dismiss();
                        }
                    },
                    null);
        } else {
            mWXInvalidDialog.show();
        }
    }

    /**
     * Sends the card id and fixed type markers; the entered code returns as request 300 in the
     * "verify_msg" extra.
     */
    private void gotoVerifyPayMsgInfoActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("cashier:card_id", mCardId);
        bundle.putString("from_type", "paymentByOrderId");
        bundle.putString("cashier:type", "3");
        Intent intent = new Intent(this, VerifyPayMsgInfoActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 300);
    }

    /**
     * Retry prompt after a non-success SDK result. The first listener dismisses and finishes the
     * activity. The second only dismisses, leaving the user here to pay again.
     */
    public void showPaymengPrompt() {
        if (mPaymengPromptDialog == null) {
            mPaymengPromptDialog = MyDialogFactory.getDialogFactory()
                    .showCommonDialog(
                            this,
                            getString(com.health.im.R.string.prompt),
                            getString(com.tianjin.nankai.R.string.dailog_payment_msg),
                            getString(com.tianjin.nankai.R.string.common_cancel),
                            getString(com.tianjin.nankai.R.string.dailog_btn_retry),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPaymengPromptDialog.dismiss();
                                    PaymentActivity.this.finish();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPaymengPromptDialog.dismiss();
                                }
                            },
                            0,
                            com.health.im.R.color.primary

                    );
        }
        // Runs on every call, whether the dialog was just built or reused.
        mPaymengPromptDialog.show();
    }
}
