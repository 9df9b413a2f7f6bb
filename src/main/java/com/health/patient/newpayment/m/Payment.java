package com.health.patient.newpayment.m;

/**
 * The server's answer to a payment: for a Ping++ channel, the charge that the SDK pays.
 */
public class Payment {
    private String charge;

    public String getCharge() {
        return charge;
    }
}
