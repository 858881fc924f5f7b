package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * One line of a car order's price detail: its title and value.
 */
public class OriginPriceDetailBean implements Serializable {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
