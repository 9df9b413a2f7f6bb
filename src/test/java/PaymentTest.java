/*
 * Tests the payment flow under Robolectric. Each screen is built from the intent the previous
 * screen started, and its answer is routed back to OrderPaymentActivity with receiveResult. The
 * helpers chain in order: payOrder opens order DD5001 (500.00, card JZ3001), payWith answers the
 * channel picker, and payByCard or pingAnswers then answers the next screen. Server state is read
 * from the inherited server's data(), which is where the sent code and the paid flag live.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evtario.patientbase.bean.Order;
import com.health.patient.newpayment.v.activity.OrderPaymentActivity;
import com.health.patient.newpayment.v.activity.PaymentResultActivity;
import com.health.patient.newpaymentchannels.m.Channel;
import com.health.patient.newpaymentchannels.v.activity.PaymentChannelActivity;
import com.health.patient.sendcardmsg.VerifyPayMsgInfoActivity;
import com.peachvalley.utils.JSonUtils;
import com.tianjin.nankai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends AppHost {
    /**
     * Runs the picker through setup for the given deal source with card JZ3001 and returns it
     * whether or not its channels loaded, so the parking check can still read the toast
     * afterwards.
     */
    private static PaymentChannelActivity channels(String dealSrc) {
        Intent intent = new Intent().putExtra("deal_src", dealSrc).putExtra("card_id", "JZ3001");
        return Robolectric.buildActivity(PaymentChannelActivity.class, intent).setup().get();
    }

    /** Taps the channel in the picker's list and returns its answer. */
    private static Intent tap(PaymentChannelActivity picker, String name) throws InterruptedException {
        // If the list never appears, the assertion fails here instead of a null list throwing in
        // the loop.
        assertTrue(waitFor(() -> picker.findViewById(android.R.id.list) != null));
        ListView list = (ListView) picker.findViewById(android.R.id.list);
        // Each row whose channel name equals name is clicked. With no match nothing is clicked,
        // and the RESULT_OK check below is what fails.
        for (int i = 0; i < list.getCount(); i++) {
            if (((Channel) list.getItemAtPosition(i)).getName().equals(name)) {
                // A fresh row view from the adapter stands in for the tapped row, with i as both
                // position and id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /**
     * setup runs onCreate, which the tests expect to start the channel picker for a result.
     */
    private static OrderPaymentActivity payOrder() {
        Intent intent = new Intent().putExtra("deal_src", "inpatient_deposit").putExtra("card_id", "JZ3001")
                .putExtra("order", new Order("DD5001", "500.00"));
        return Robolectric.buildActivity(OrderPaymentActivity.class, intent).setup().get();
    }

    /** Starts paying order DD5001 and picks the channel. */
    private static OrderPaymentActivity payWith(String channel) throws InterruptedException {
        OrderPaymentActivity payment = payOrder();
        // The picker intent the payment screen started is used twice: to build a second picker,
        // and as the key receiveResult uses to reach the payment screen's onActivityResult.
        Intent picker = started(PaymentChannelActivity.class);
        shadowOf(payment).receiveResult(picker, Activity.RESULT_OK, tap(
                Robolectric.buildActivity(PaymentChannelActivity.class, picker).setup().get(), channel));
        return payment;
    }

    /** Lets the Ping++ stand-in answer the payment screen. */
    private static void pingAnswers(OrderPaymentActivity payment) throws InterruptedException {
        // The stub decides in onCreate, so after setup its result is already set: "invalid" for a
        // "wx" charge, "cancel" for any other.
        Intent ping = started(com.pingplusplus.android.PaymentActivity.class);
        Activity sdk = Robolectric.buildActivity(com.pingplusplus.android.PaymentActivity.class, ping).setup().get();
        shadowOf(payment).receiveResult(ping, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    }

    @Test
    public void pickerListsTheDealSourcesChannelsAndReturnsTheTappedOne() throws Exception {
        PaymentChannelActivity picker = channels("inpatient_deposit");
        Intent answer = tap(picker, "支付宝");
        // The three channel names must appear in this order, each followed by '|'.
        assertTrue(texts(picker.getWindow().getDecorView()).contains("就诊卡支付|支付宝|微信支付|"));
        assertEquals("alipay", ((Channel) answer.getSerializableExtra("channel")).getChannelId());
        assertTrue(picker.isFinishing());

        // The expected toast is HospitalServer's answer for a deal source that has no channel
        // list.
        channels("parking");
        assertTrue(waitFor(() -> "该业务暂不支持在线支付".equals(ShadowToast.getTextOfLatestToast())));
    }

    private void payByCard(OrderPaymentActivity payment, String code) throws InterruptedException {
        Intent verifyIntent = started(VerifyPayMsgInfoActivity.class);
        assertEquals("JZ3001", verifyIntent.getStringExtra("cashier:card_id"));
        Activity verify = Robolectric.buildActivity(VerifyPayMsgInfoActivity.class, verifyIntent).setup().get();
        // The code is read only once the server has stored one for JZ3001; until then getString
        // would give null.
        assertTrue(waitFor(() -> server.data().getJSONObject("codes").containsKey("JZ3001")));
        ((TextView) verify.findViewById(R.id.verify_code)).setText(code == null
                ? server.data().getJSONObject("codes").getString("JZ3001") : code);
        verify.findViewById(R.id.btn_confirm).performClick();
        shadowOf(payment).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
    }

    @Test
    public void cardPaymentWithTheSentCodePaysTheOrder() throws Exception {
        // A wrong code reaches the server's pay check, which refuses it with this message.
        payByCard(payWith("就诊卡支付"), "wrong");
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));

        // With null, the code the server stored is typed, so the server removes it and marks the
        // order paid.
        payByCard(payWith("就诊卡支付"), null);
        Intent result = started(PaymentResultActivity.class);
        String shown = texts(Robolectric.buildActivity(PaymentResultActivity.class, result).setup().get()
                .getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单号|DD5001|支付金额|500.00|"));
        // This reads the paid flag that the server's card branch set on its first order.
        assertTrue(server.data().getJSONArray("orders").getJSONObject(0).getBooleanValue("paid"));
    }

    @Test
    public void pingPaymentUnpaidPromptsAndOnlySuccessShowsTheResult() throws Exception {
        // The stub gives "invalid" only for a charge whose channel is "wx"; the dialog text is the
        // payment screen's reading of that answer.
        OrderPaymentActivity payment = payWith("微信支付");
        pingAnswers(payment);
        assertEquals("未安装微信客户端，请安装后再支付",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());

        payment = payWith("支付宝");
        pingAnswers(payment);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("支付未完成，是否重新支付？", ((TextView) retry.findViewById(R.id.tv_msg)).getText().toString());
        // The right button must close the dialog and leave the payment open for another try.
        retry.findViewById(R.id.btn_right).performClick();
        assertFalse(retry.isShowing() || payment.isFinishing());
        // The same dialog is expected to show again, since its left button is then clicked through
        // the retry reference.
        payment.showPaymengPrompt();
        retry.findViewById(R.id.btn_left).performClick();
        assertTrue(payment.isFinishing());

        payment = payWith("支付宝");
        Intent ping = started(com.pingplusplus.android.PaymentActivity.class);
        // Success is fed in directly, because the stub never answers with success.
        shadowOf(payment).receiveResult(ping, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("DD5001", started(PaymentResultActivity.class).getStringExtra("order_id"));
        assertTrue(payment.isFinishing());
    }

    @Test
    public void cancelledStepsUnknownTypesAndEmptyCodesGoNoFurther() throws Exception {
        OrderPaymentActivity payment = payOrder();
        // Taking the picker start here means the null check below sees only starts made after it.
        Intent picker = shadowOf(payment).getNextStartedActivityForResult().intent;
        shadowOf(payment).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // A channel of type 2 must open nothing, unlike type 0 below, which opens the verify
        // screen.
        Channel unknown = JSonUtils.parseObjectWithoutException("{channelId:'bank',channelType:'2'}", Channel.class);
        shadowOf(payment).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("channel", unknown));
        assertNull(shadowOf(payment).getNextStartedActivityForResult());

        Channel card = JSonUtils.parseObjectWithoutException("{channelId:'card',channelType:'0'}", Channel.class);
        shadowOf(payment).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("channel", card));
        Intent verify = started(VerifyPayMsgInfoActivity.class);
        // Neither an empty verify_msg nor a cancelled verify screen may lead to a dialog or a
        // toast.
        shadowOf(payment).receiveResult(verify, Activity.RESULT_OK, new Intent().putExtra("verify_msg", ""));
        shadowOf(payment).receiveResult(verify, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
