/*
 * Displays the activity_flight2 layout with no other behaviour and reports page id 106092 through
 * its getPageId override.
 */
package com.norsabex.android.msky.app.flight;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.flight.R;

public class Flight2Activity extends AbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight2);
    }

    @Override
    public String getPageId() {
        return "106092";
    }
}
