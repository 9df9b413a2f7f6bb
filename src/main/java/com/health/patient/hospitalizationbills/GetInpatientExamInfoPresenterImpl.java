/*
 * Posts an exam query to "exam/query" with the card, inpatient and flow numbers, the mobile and
 * the query type, showing the view's progress while the request runs. On success it takes the
 * "data" text out of the JSON answer and gives it to the view to navigate; on failure it passes
 * the message on. Either way progress is hidden first. The context argument is not kept.
 */
package com.health.patient.hospitalizationbills;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.util.SystemFunction;

import java.util.HashMap;
import java.util.Map;

public class GetInpatientExamInfoPresenterImpl implements InpatientAppoinmentExamContact.GetInpatientExamInfoPresenter {
    private final InpatientAppoinmentExamContact.InpatientAppoinmentView mView;

    public GetInpatientExamInfoPresenterImpl(Context context, InpatientAppoinmentExamContact.InpatientAppoinmentView view) {
        mView = view;
    }

    @Override
    public void getInpatientExamInfo(String cardId, String inpatientNo, String depositFlowNo, String mobile,
            String queryType) {
        // Null values are put as they are, since HashMap accepts them.
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("cardId", cardId);
        fields.put("inPatientNo", inpatientNo);
        fields.put("depositFlowNo", depositFlowNo);
        fields.put("mobile", mobile);
        fields.put("queryType", queryType);
        mView.showProgress();
        SystemFunction.post("exam/query", fields, new SystemFunction.Callback() {
            @Override
            public void onSuccess(String response) {
                mView.hideProgress();
                // An answer without "data" gives null from getString, which is passed on
                // unchanged.
                mView.navigateToInpatientAppointmentActivity(JSONObject.parseObject(response).getString("data"));
            }

            @Override
            public void onFailure(String msg) {
                mView.hideProgress();
                mView.setHttpException(msg);
            }
        });
    }
}
