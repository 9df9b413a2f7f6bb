/*
 * Holds a serializable key and value that only the two-argument constructor sets; each getter
 * returns its field unchanged.
 */
package com.evtario.appbase.bean;

import java.io.Serializable;

/**
 * One key/value row.
 */
public class Info implements Serializable {
    private String key;
    private String value;

    /**
     * Leaves both key and value null.
     */
    public Info() {
    }

    public Info(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
