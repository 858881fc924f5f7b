/*
 * Wraps trip details; getDetail returns the stored list itself, or null when unset.
 */
package com.norsabex.android.msky.app;

import java.util.List;

public class WearTripList {
    List<WearTripDetail> detail;

    public List<WearTripDetail> getDetail() {
        return detail;
    }
}
