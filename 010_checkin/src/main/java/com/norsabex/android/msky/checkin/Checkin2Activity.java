/*
 * Shows a static check-in screen by inflating activity_checkin2 and reports a fixed page id
 * through getPageId, with no other logic.
 */
package com.norsabex.android.msky.checkin;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

public class Checkin2Activity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin2);
    }

    public String getPageId() {
        return "104191";
    }
}
