package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * One member privilege of a frequent flyer card level: its title and value; valueType 1 is a yes/no value ("1"/"0"), 2 a text.
 */
public class S2cFfpPrivilegeInfoBean implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private String title;
    private int valueType;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
