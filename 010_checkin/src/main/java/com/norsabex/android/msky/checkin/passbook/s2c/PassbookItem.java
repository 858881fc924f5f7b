package com.norsabex.android.msky.checkin.passbook.s2c;

/**
 * One field of a pass (pass.json): its key, label and value.
 */
public class PassbookItem {

    private String key;
    private String label;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
