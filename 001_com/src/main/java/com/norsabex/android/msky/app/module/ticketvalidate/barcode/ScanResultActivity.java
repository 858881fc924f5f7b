/*
 * Shows the URL passed as the "url" extra, which CaptureActivity fills with the raw decoded QR
 * text. When the URL is present, the jump button and a long-press menu with a single copy entry
 * are attached to it.
 */
package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class ScanResultActivity extends AbstractActivity {
    private TextView urlView;
    private Button jumpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_activity);
        setupViews();

    }

    /**
     * @description 初始化界面
     */
    private void setupViews() {
        // 初始化标题栏
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(this.systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("二维码跳转");
        // 初始化UI
        urlView = (TextView) findViewById(R.id.tv_url);
        jumpButton = (Button) findViewById(R.id.btn_jump);
        String url = null;

        // Without extras, url stays null and the views below stay blank.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
        }

        // An empty or missing URL leaves the text blank and attaches no listeners, so the button
        // and long press do nothing.
        if (!TextUtils.isEmpty(url)) {
            urlView.setText(url);
            jumpButton.setOnClickListener(new JumpClickListener(this, url));
            // The long-press menu offers a single option, the copy-link label.
            List<String> nameList = new ArrayList<String>();
            nameList.add("复制链接");
            urlView.setOnLongClickListener(new UrlLongClickListener(this, nameList, url));
        }

    }
}
