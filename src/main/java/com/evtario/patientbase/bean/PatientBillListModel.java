package com.evtario.patientbase.bean;

import com.evtario.appbase.bean.Info;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's bill as the server answers it under "data": one row per charge.
 */
public class PatientBillListModel implements Serializable {
    private String name;
    private String inPatientNo;
    private String totalCost;
    private List<Info> list;

    public String getName() {
        return name;
    }

    public String getInPatientNo() {
        return inPatientNo;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public List<Info> getList() {
        return list;
    }
}
