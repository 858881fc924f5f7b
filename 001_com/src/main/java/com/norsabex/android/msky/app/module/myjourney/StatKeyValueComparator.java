package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;

import java.util.Comparator;

/** Orders ScheduleStatisticsActivity's cities and airlines by count, highest first (ties keep their order). */
class StatKeyValueComparator implements Comparator<S2cTripStatKeyValue> {

    StatKeyValueComparator(ScheduleStatisticsActivity activity) {
    }

    @Override
    public int compare(S2cTripStatKeyValue left, S2cTripStatKeyValue right) {
        if (left.getValue() > right.getValue()) {
            return -1;
        } else if (left.getValue() < right.getValue()) {
            return 1;
        }
        return 0;
    }
}
