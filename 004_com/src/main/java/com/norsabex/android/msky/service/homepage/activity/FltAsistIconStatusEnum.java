/*
 * Maps icon states to int records. valueOf(int) scans the constants linearly and falls back to
 * GrayPoint for an unknown record such as 9.
 */
package com.norsabex.android.msky.service.homepage.activity;

public enum FltAsistIconStatusEnum {
    StartMark(1), GreenPoint(2), Plane(3),GrayPoint(4),Circle(5);
    public int record;

    FltAsistIconStatusEnum(int record) {
        this.record = record;
    }

    public static FltAsistIconStatusEnum valueOf(int record) {
        for (FltAsistIconStatusEnum status : FltAsistIconStatusEnum.values()) {
            if (status.record == record) {
                return status;
            }
        }
        return GrayPoint;
    }
}
