/*
 * Shows a web page in a WebView, taking the address from the launching Intent's "url" extra and
 * the title bar text from its "title" extra. onCreate configures the view, attaches both clients
 * and hands the first load to Whitelist.loadUrl. Later navigations pass through
 * shouldOverrideUrlLoading, which cancels any address Whitelist.isValid rejects. The page-start
 * and page-finish callbacks open and close the SysProgress indicator, and acceptProgressHandler is
 * passed in each time it opens.
 */
package com.norsabex.android.msky.user.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.helper.UiHelper;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.Whitelist;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;

/**
 * 新浪微博登录
 *
 */
public class WebViewActivity extends AbstractActivity {
	String url = null;
	/**
	 * Set from the "regist" extra, and false when that extra is absent.
	 */
	boolean isregist = false;
	private WebView web = null;
	private WebChromeClient progressclient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

		};
	};
	/**
	 * Given to SysProgress.showProgress whenever the indicator opens; on any message it only
	 * writes a log line.
	 */
	private Handler acceptProgressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			AppLog.d("AcceptFriendInvite.acceptProgressHandler", "progress cancel");
			
		}
	};
	private WebViewClient client = new WebViewClient() {
		@Override
		public void onLoadResource(WebView view, String url) {
			AppLog.log("onLoadResource", url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			SysProgress.closeProgress();
			AppLog.log("onPageFinished", url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			SysProgress.showProgress(WebViewActivity.this, acceptProgressHandler);
			AppLog.log("onPageStarted", url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the URL, and false lets it load
			// normally. For example, an address Whitelist rejects shows Whitelist.TOAST_STR and
			// returns true.
			boolean result = false;
			// block URLs outside the whitelist and tell the user
			if(!Whitelist.isValid(url)){
				UiHelper.showToast(UiHelper.getContext(), Whitelist.TOAST_STR);
				result = true;
				
			};
			return result;
		}

	};
	
	private void initTitleBar(){
		CommonTitleBar titlebar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titlebar.setReturnOrRefreshClick(systemBack);
		titlebar.setReturn(true);
		titlebar.setLogoVisible(false);
		titlebar.setTitle(getIntent().getStringExtra("title"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.d("WebViewActivity", "onCreate()");
		setContentView(R.layout.sina_webview);
		initTitleBar();
		isregist = getIntent().getBooleanExtra("regist", false);
		web = (WebView) findViewById(R.id.webview_sina);
		url = getIntent().getStringExtra("url");

		// Without a "url" extra the WebView is never configured and nothing loads, so only the
		// title bar appears.
		if (url != null) {
			web.getSettings().setJavaScriptEnabled(true);
			web.setClickable(true);
			web.requestFocus();
			web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			// The clients are attached before the load below so that its page callbacks and link
			// checks go through them.
			web.setWebViewClient(client);
			web.setWebChromeClient(progressclient);
			SysProgress.showProgress(this, acceptProgressHandler);
			Whitelist.loadUrl(getApplicationContext(), web, url);
			SysProgress.closeProgress();
			
		}
	}

}
