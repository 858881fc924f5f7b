/*
 * Shows a settings screen built only from the activity_settings3 layout, and gives
 * AbstractActivity an empty string as its page id.
 */
package com.norsabex.android.msky.settings;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

public class Settings3Activity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No views are looked up or bound here after the layout is inflated.
        setContentView(R.layout.activity_settings3);
    }

    // No page id of its own (AbstractActivity requires one).
    @Override
    public String getPageId() {
        return "";
    }
}
