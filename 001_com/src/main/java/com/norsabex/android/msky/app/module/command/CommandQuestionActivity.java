/*
 * Shows a static command introduction page from its layout. The title bar's return button uses the
 * inherited systemBack handler, and its logo is hidden.
 */
package com.norsabex.android.msky.app.module.command;

import android.os.Bundle;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

public class CommandQuestionActivity extends AbstractActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_command_question);
        initTitleBar();
    }

    private void initTitleBar()
    {
        CommonTitleBar optionBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // 返回按钮配置
        optionBar.setReturnOrRefreshClick(systemBack);
        optionBar.setReturn(true);
        optionBar.setLogoVisible(false);
        optionBar.setTitle("航旅口令介绍");

    }
}
