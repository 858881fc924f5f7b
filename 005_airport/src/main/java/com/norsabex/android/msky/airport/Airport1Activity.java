/*
 * Shows the fixed activity_airport1 layout with no logic of its own, and getPageId returns
 * "103090" for this screen.
 */
package com.norsabex.android.msky.airport;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

public class Airport1Activity extends AbstractActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport1);
    }

    @Override public String getPageId() {
        return "103090";
    }
}
