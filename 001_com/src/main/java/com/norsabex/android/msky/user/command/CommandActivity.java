/*
 * Entry screen for travel passwords. It offers three choices: typing a password, scanning a code,
 * or reading an introduction page. Each choice is a view that shares this activity's click
 * handler, which opens the matching activity by the clicked view's id.
 */
package com.norsabex.android.msky.user.command;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.barcode.CaptureActivity;
import com.norsabex.android.msky.user.login.WebViewActivity;
import com.norsabex.android.msky.user.R;

public class CommandActivity extends AbstractActivity implements View.OnClickListener {

    private TextView questionView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_command);
        initTitleBar();
        findViewById(R.id.input_command).setOnClickListener(this);
        findViewById(R.id.ll_scan).setOnClickListener(this);

        questionView = (TextView) findViewById(R.id.tv_question);
        questionView.setOnClickListener(this);
        // setFlags replaces the paint's whole flag set, leaving only the underline flag on the
        // question text.
        questionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("航旅口令");
    }
    /**
     * Ids that match none of the three branches are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.input_command) {
            Intent inputCommandIntent = new Intent();
            inputCommandIntent.setClass(CommandActivity.this, InputCommandActivity.class);
            startActivity(inputCommandIntent);
        } else if (id == R.id.ll_scan) {
            Intent scanIntent = new Intent();
            scanIntent.setClass(CommandActivity.this, CaptureActivity.class);
            // The scanner is told where it was opened from, using the value 2.
            scanIntent.putExtra("jump_from", 2);
            startActivity(scanIntent);
        } else if (id == R.id.tv_question) {
            Intent intent = new Intent();
            intent.setClass(CommandActivity.this, WebViewActivity.class);
            // WebViewActivity reads the page address from "url" and the bar title from "title".
            intent.putExtra("url", "http://www.airtravel.example/activity/word/word.html");
            intent.putExtra("title", "航旅口令介绍");
            startActivity(intent);
        }
    }
}
