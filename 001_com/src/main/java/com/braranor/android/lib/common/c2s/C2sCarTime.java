/*
 * Pairs a long timeValue with an int timeType and implements Serializable directly. It declares no
 * serialVersionUID, so Java derives one from the class shape.
 */
package com.braranor.android.lib.common.c2s;

import java.io.Serializable;

/**
 * 时间
 */
public class C2sCarTime implements Serializable{
    private long timeValue;
    private int timeType;

    public C2sCarTime() {
    }

    public long getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
