/*
 * Shows the fixed activity_airport3 layout with no logic of its own, and getPageId returns
 * "103092" for this screen.
 */
package com.norsabex.android.msky.airport;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

public class Airport3Activity extends AbstractActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport3);
    }

    @Override public String getPageId() {
        return "103092";
    }
}
