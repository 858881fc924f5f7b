/*
 * Carries one LocationInfo in a public, mutable field set by the constructor.
 */
package com.norsabex.android.msky.offline.b;

import com.norsabex.android.msky.offline.LocationInfo;

public class OfflineHolder {

    public LocationInfo activity;

    public OfflineHolder(LocationInfo activity) {
        this.activity = activity;
    }
}
