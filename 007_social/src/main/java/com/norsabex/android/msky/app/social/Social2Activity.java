/*
 * Shows the activity_social2 layout on top of AbstractActivity, and getPageId reports the fixed
 * page id 180091 as a string.
 */
package com.norsabex.android.msky.app.social;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.social.R;

public class Social2Activity extends AbstractActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social2);
    }

    public String getPageId() {
        return String.valueOf(180091);
    }
}
