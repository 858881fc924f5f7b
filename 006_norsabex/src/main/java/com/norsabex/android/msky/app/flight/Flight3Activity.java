/*
 * Displays the activity_flight3 layout with no other behaviour and reports page id 106093 through
 * its getPageId override.
 */
package com.norsabex.android.msky.app.flight;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.flight.R;

public class Flight3Activity extends AbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight3);
    }
    @Override
    public String getPageId() {
        return "106093";
    }
}
