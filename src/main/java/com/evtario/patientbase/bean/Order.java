/*
 * Serializable order holding an id and a cost, both strings set once through the constructor.
 */
package com.evtario.patientbase.bean;

import java.io.Serializable;

public class Order implements Serializable {
    private String order_id;
    private String cost;

    public Order(String order_id, String cost) {
        this.order_id = order_id;
        this.cost = cost;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getCost() {
        return cost;
    }
}
