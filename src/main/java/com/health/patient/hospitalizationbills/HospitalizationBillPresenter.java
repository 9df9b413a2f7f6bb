/*
 * Contract for fetching one page of bills: every query field, the page index and size, and whether
 * progress shows.
 */
package com.health.patient.hospitalizationbills;

public interface HospitalizationBillPresenter {
    void getHospitalizatinBill(boolean onlyShowCards, String queryType, String cardId, String personId,
            String inpatientNo, String depositFlowNo, String mobile, String identityCard, String queryDate,
            int pageIndex, int pageSize, boolean showProgress);
}
