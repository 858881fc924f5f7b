/*
 * Shows a third-party login web page whose URL and title come from the launching Intent.
 * JavaScript is enabled and the page is loaded through Whitelist. Every link the page tries to
 * follow is checked by the WebViewClient, which blocks URLs that fail Whitelist.isValid and shows
 * a toast. The progress indicator is shown in onPageStarted and dismissed in onPageFinished.
 */
package com.norsabex.android.msky.user.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.Whitelist;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;

/**
 * 第三方登录的WEB页面
 * 
 */
public class WebViewActivity extends AbstractActivity {

	String url = null;

	boolean isregist = false;

	private WebView web = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("WebViewActivity", "onCreate()");
		setContentView(R.layout.sina_webview);
		initTitleBar();
		isregist = getIntent().getBooleanExtra("regist", false);

		web = (WebView) findViewById(R.id.webview_sina);
		url = getIntent().getStringExtra("url");
		// When there is no "url" extra the WebView is left unset and empty, and the screen shows
		// only the title bar.
		if (url != null) {
			web.getSettings().setJavaScriptEnabled(true);
			web.setClickable(true);
			web.requestFocus();
			web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			web.setWebViewClient(client);
			web.setWebChromeClient(progressclient);
			ActivityUtil.showProgress(this, acceptProgressHandler); // 显示进度条
			Whitelist.loadUrl(getApplicationContext(), web, url);
			// This dismiss follows the load call at once; the indicator seen during loading comes
			// from onPageStarted and onPageFinished.
			ActivityUtil.dismissProgress();
		}
	}

	private void initTitleBar() {
		CommonTitleBar titlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titlebar.setReturnOrRefreshClick(systemBack);
		titlebar.setReturn(true);
		titlebar.setLogoVisible(false);
		titlebar.setTitle(getIntent().getStringExtra("title"));
	}

	private WebChromeClient progressclient = new WebChromeClient() {
		public void onProgressChanged(WebView view, int progress) {
		}
	};

	/**
	 * Passed to every showProgress call, and it only logs the message it receives.
	 */
	Handler acceptProgressHandler = new Handler() {
		public void handleMessage(Message msg) {
			Logger.d("AcceptFriendInvite.acceptProgressHandler",
					"progress cancel");
		}
	};

	// shouldOverrideUrlLoading拦截url
	private WebViewClient client = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from navigating, so a URL outside the whitelist
			// leaves the current page in place. Returning false lets the WebView load the URL
			// itself.
			boolean valid = Whitelist.isValid(url);
			if (!valid) {
				ToastUtil.showToast(AppContext.getContext(), Whitelist.TOAST_STR);
				return true;
			}
			return false;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			ActivityUtil.showProgress(WebViewActivity.this, acceptProgressHandler);
			Logger.info("onPageStarted", url);
		}

		public void onPageFinished(WebView view, String url) {
			ActivityUtil.dismissProgress();
			Logger.info("onPageFinished", url);
		}

		public void onLoadResource(WebView view, String url) {
			Logger.info("onLoadResource", url);
		}

	};
}
