package com.norsabex.android.msky.app.flight.entity;

/**
 * One row of the flight information list: a title and its value.
 */
public class CommonKeyValue {
    private String key;
    private String value;

    public CommonKeyValue() {
    }

    public CommonKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
