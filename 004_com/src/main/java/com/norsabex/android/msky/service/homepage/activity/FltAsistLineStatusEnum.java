/*
 * Maps line states to int records. valueOf(int) scans the constants linearly and returns LINE_GONE
 * for an unmatched record such as 7.
 */
package com.norsabex.android.msky.service.homepage.activity;

public enum FltAsistLineStatusEnum {
    LINE_GONE(0), LINE_GRAY(1), LINE_GREEN(2);
    public int record;

    FltAsistLineStatusEnum(int record) {
        this.record = record;
    }

    public static FltAsistLineStatusEnum valueOf(int record) {
        for (FltAsistLineStatusEnum status : FltAsistLineStatusEnum.values()) {
            if (status.record == record) {
                return status;
            }
        }
        return LINE_GONE;
    }
}
