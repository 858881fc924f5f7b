/*
 * Shows a web page in a WebView under a title bar, taking the title, URL, load mode and POST body
 * from the launching intent. onCreate reads the extras before building the title bar, then loads
 * the page by GET or POST. The back key steps back through the page history before it leaves the
 * activity.
 */
package com.norsabex.android.msky.app.module.command;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.apache.http.util.EncodingUtils;

public class WebViewActivity extends AbstractActivity {
    private String title;

    private int urlType;

    private String urlParams;

    private String url;

    WebView webView;

    CommonTitleBar titleBar;
    
    private WebChromeClient chromeClient=new WebViewChromeClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("TicketMonitorActivity.onCreate", "TicketMonitorActivity.onCreate");
        setContentView(R.layout.web_view_activity);
        // Must run before initTitleBar, which shows the title read here.
        readIntentExtras();
        initTitleBar();
        webView = (WebView) findViewById(R.id.webView);

        // 1: GET 方式加载, 2: POST 方式提交参数
        if (urlType == 1) {
            webView.loadUrl(url);
        } else if (urlType == 2) {
            webView.postUrl(url, EncodingUtils.getBytes(urlParams, "BASE64"));
        }
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClientImpl(this));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        urlType = intent.getIntExtra("urlType", 1);
        urlParams = intent.getStringExtra("urlParams");
        url = intent.getStringExtra("url");
    }

    /**
     * initTitleBar
     * <dl>
     * <dt>initTitleBar</dt>
     * <dd>Description: 初始化标题栏</dd>
     * </dl>
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // 返回按钮配置
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history; only when there is no earlier page does
        // the activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
