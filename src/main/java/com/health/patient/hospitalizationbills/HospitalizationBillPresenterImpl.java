/*
 * Sends every bill query field to "bill/query" as text and reports the raw answer or the failure
 * message to the view. Progress is shown only when asked, but hidden on every reply, so the view
 * must accept hideProgress without an earlier showProgress. The context argument is not kept.
 */
package com.health.patient.hospitalizationbills;

import android.content.Context;

import com.seldafen.util.SystemFunction;

import java.util.HashMap;
import java.util.Map;

public class HospitalizationBillPresenterImpl implements HospitalizationBillPresenter {
    private final HospitalizationBillView mView;

    public HospitalizationBillPresenterImpl(Context context, HospitalizationBillView view) {
        mView = view;
    }

    @Override
    public void getHospitalizatinBill(boolean onlyShowCards, String queryType, String cardId, String personId,
            String inpatientNo, String depositFlowNo, String mobile, String identityCard, String queryDate,
            int pageIndex, int pageSize, final boolean showProgress) {
        Map<String, String> fields = new HashMap<String, String>();
        // Flags and numbers become text: page 2 of size 20 with cards only gives "true", "2" and
        // "20".
        fields.put("onlyShowCards", String.valueOf(onlyShowCards));
        fields.put("queryType", queryType);
        fields.put("cardId", cardId);
        fields.put("personId", personId);
        fields.put("inPatientNo", inpatientNo);
        fields.put("depositFlowNo", depositFlowNo);
        fields.put("mobile", mobile);
        fields.put("identityCard", identityCard);
        fields.put("queryDate", queryDate);
        fields.put("pageIndex", String.valueOf(pageIndex));
        fields.put("pageSize", String.valueOf(pageSize));
        // Lets a refresh of a page already shown run without the dialog.
        if (showProgress) {
            mView.showProgress();
        }
        SystemFunction.post("bill/query", fields, new SystemFunction.Callback() {
            @Override
            public void onSuccess(String response) {
                mView.hideProgress();
                // The whole answer is passed on; the view parses the bill out of "data".
                mView.refreshHospitalizationBillSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                mView.hideProgress();
                mView.refreshHospitalizationBillFailure(msg);
            }
        });
    }
}
