/*
 * Shows one fixed web page in a WebView under a title bar whose back control runs systemBack. The
 * system back key first steps back through the WebView's own page history. It closes the activity
 * only when that history is empty. The WebViewClientImpl is given this activity, and the page
 * keeps loading inside this view.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.os.Bundle;
import android.webkit.WebView;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * @category 加载页面
 * 
 */
public class WebViewActivity extends AbstractActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("TicketMonitorActivity.onCreate", "TicketMonitorActivity.onCreate");
		setContentView(R.layout.web_view_activity);
		initTitleBar();
		webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl("http://www.travelapp.example/weixin/CheatProof/report.html");
		webView.setWebViewClient(new WebViewClientImpl(this));
	}
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("我要维权");
    }
	@Override
	public void onBackPressed() {
		// Back navigation stays inside the page history until canGoBack is false; only then does
		// the default back handling close the screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
