package com.health.patient.hospitalizationbills;

public interface HospitalizationBillView {
    void showProgress();

    void hideProgress();

    void setHttpException(String msg);

    /** The server's whole answer, the bill under "data". */
    void refreshHospitalizationBillSuccess(String result);

    void refreshHospitalizationBillFailure(String msg);
}
