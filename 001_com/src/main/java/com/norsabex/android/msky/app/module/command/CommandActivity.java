/*
 * Serves as the entry screen for the command feature: a titled page with three tappable views, all
 * routed through a single onClick switch. The input row opens InputCommandActivity. The scan row
 * opens the barcode capture screen with a jump_from extra. The underlined question text opens the
 * util web view on a fixed introduction page.
 */
package com.norsabex.android.msky.app.module.command;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.ticketvalidate.barcode.CaptureActivity;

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
        // Underlines the question text through its paint flags so it looks like a link.
        questionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initTitleBar() {
        CommonTitleBar optionBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // 返回按钮配置
        optionBar.setReturnOrRefreshClick(systemBack);
        optionBar.setReturn(true);
        optionBar.setLogoVisible(false);
        optionBar.setTitle("航旅口令");

    }

    @Override
    public void onClick(View view) {
        // Each branch builds a new explicit intent. View ids not listed fall to default and do
        // nothing.
        switch (view.getId()) {
            // 输入口令
            case R.id.input_command:
                Intent intent = new Intent();
                intent.setClass(CommandActivity.this, InputCommandActivity.class);
                startActivity(intent);
                break;
            // 扫描二维码
            case R.id.ll_scan:
                Intent captureintent = new Intent();
                captureintent.setClass(CommandActivity.this, CaptureActivity.class);
                // 跳转依据
                captureintent.putExtra("jump_from", 2);
                startActivity(captureintent);
                break;
            case R.id.tv_question:
                Intent intent1 = new Intent();
                // Names the util package's web view by its full name, because this package has its
                // own WebViewActivity.
                intent1.setClass(CommandActivity.this,com.norsabex.android.msky.app.module.util.WebViewActivity.class);
                intent1.putExtra("url", "http://www.skyapp.example/activity/command/command.html");
                intent1.putExtra("title", "航旅口令介绍");
                startActivity(intent1);
                break;

            default:
                break;
        }
    }
}
