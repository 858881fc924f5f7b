/*
 * Static screen that shows the password introduction layout under a title bar with a back button.
 */
package com.norsabex.android.msky.user.command;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;

/**
 * 功能：使用说明
 */

public class CommandQuestionActivity extends AbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_command_question);
        initTitleBar();
    }
    /**
     * Same title bar setup as the other command screens: the back action, no logo, and a fixed
     * title.
     */
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("航旅口令介绍");
    }
}
