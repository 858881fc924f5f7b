/*
 * Shows a web page in a WebView, taking the URL, the page title and a "regist" flag from the
 * launching Intent. onCreate first sets up the title bar and then reads the extras. Only when a
 * url extra is present does it enable JavaScript, attach the Weibo client classes and load the
 * page; with no url the view stays blank.
 */
package com.norsabex.android.msky.app.module.weibo;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

public class WebViewActivity extends AbstractActivity {

	String url = null;

	boolean isRegist = false;

	private WebView webView = null;

	/**
	 * The Chrome client, the handler and the WebView client are built when the instance is
	 * constructed, before onCreate runs, and each is given this activity.
	 */
	private WebChromeClient chromeClient = new WeiboWebChromeClient(this);
	Handler handler = new WeiboWebViewHandler(this);
	private WebViewClient webViewClient = new WeiboWebViewClient(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("WebViewActivity", "onCreate()");

		setContentView(R.layout.sina_webview);

		initTitleBar();
		// This is false when the caller sends no regist extra.
		isRegist = getIntent().getBooleanExtra("regist", false);

		webView = (WebView) findViewById(R.id.webview_sina);
		url = getIntent().getStringExtra("url");
		if (url != null) {
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			webView.setClickable(true);
			webView.requestFocus();
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(chromeClient);
			// The handler is bound just before loadUrl is called and unbound as soon as that call
			// returns.
			ActivityUtils.bindHandler(this, handler);
			webView.loadUrl(url);
			ActivityUtils.unbindHandler();

		}

	}

	private void initTitleBar() {
		CommonTitleBar t = (CommonTitleBar) findViewById(R.id.common_toolbar);
		t.setReturnOrRefreshClick(systemBack);
		t.setReturn(true);
		t.setLogoVisible(false);
		// A missing title extra is passed to setTitle as null.
		String title = getIntent().getStringExtra("title");
		t.setTitle(title);
	}
}
