/*
 * Sends the verification request as soon as the screen opens, while the code field and confirm
 * button are already usable. Confirm does not wait for the server's answer or check the code. It
 * returns the text as typed, trimmed, with RESULT_OK and closes the screen. A successful send
 * shows nothing; a failed one toasts the server's message or the network error.
 */
package com.health.patient.sendcardmsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evtario.patientbase.PatientBaseActivity;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;
import com.tianjin.nankai.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Has the server send a code to the card's owner ("cashier:card_id"), and returns the code typed
 * in under "verify_msg".
 */
public class VerifyPayMsgInfoActivity extends PatientBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_pay_msg);
        decodeSystemTitle(R.string.title_verify_pay_msg, backClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // An empty field is returned as an empty string, not as a missing extra.
                data.putExtra("verify_msg", ((EditText) findViewById(R.id.verify_code)).getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        Map<String, String> fields = new HashMap<String, String>();
        // If the extra is absent the card id is null, and post leaves the field out of the form.
        fields.put("cardId", getIntent().getStringExtra("cashier:card_id"));
        SystemFunction.post("card/sendCode", fields, new SystemFunction.Callback() {
            // A successful send gives no feedback on screen.
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.getInstance(VerifyPayMsgInfoActivity.this).promptServerError(msg);
            }
        });
    }
}
