package com.norsabex.android.msky.app.module.util;

import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;

import java.util.Comparator;

/** Orders the year summary's cities and airlines by their count, the most visited first. */
class ValueComparator implements Comparator<S2cTripStatKeyValue> {
    private final YearSummaryActivity activity;

    ValueComparator(YearSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(S2cTripStatKeyValue first, S2cTripStatKeyValue second) {
        return second.getValue() - first.getValue();
    }
}
