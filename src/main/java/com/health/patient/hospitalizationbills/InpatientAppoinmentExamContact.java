/*
 * Pairs the exam view, which shows progress, errors and the result rows, with the presenter that
 * starts the query from the card, inpatient, flow and mobile numbers and the query type.
 */
package com.health.patient.hospitalizationbills;

public interface InpatientAppoinmentExamContact {
    interface InpatientAppoinmentView {
        void showProgress();

        void hideProgress();

        void setHttpException(String msg);

        /** The exam rows, a JSON array. */
        void navigateToInpatientAppointmentActivity(String data);
    }

    interface GetInpatientExamInfoPresenter {
        void getInpatientExamInfo(String cardId, String inpatientNo, String depositFlowNo, String mobile,
                String queryType);
    }
}
