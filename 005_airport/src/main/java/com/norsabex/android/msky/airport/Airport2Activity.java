/*
 * Shows the fixed activity_airport2 layout with no logic of its own, and getPageId returns
 * "103091" for this screen.
 */
package com.norsabex.android.msky.airport;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

public class Airport2Activity extends AbstractActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport2);
    }

    @Override public String getPageId() {
        return "103091";
    }
}
