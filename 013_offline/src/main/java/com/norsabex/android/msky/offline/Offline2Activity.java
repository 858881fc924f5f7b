/*
 * Shows a fixed screen: on creation it inflates the activity_offline2 layout and holds no state,
 * reporting an empty page id to its base class.
 */
package com.norsabex.android.msky.offline;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

public class Offline2Activity extends AbstractActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which Android requires every activity to call.
        this.setContentView(R.layout.activity_offline2);
    }

    // No page id of its own (AbstractActivity requires one).
    @Override
    public String getPageId() {
        return "";
    }
}
