/*
 * Shows a fixed report web page in a WebView and screens each link the page opens. mailto: and
 * tel: links go to another app through ACTION_VIEW. http and https links load only when
 * Whitelist.isValid passes; otherwise a toast is shown. Back steps through the WebView history
 * before leaving the activity.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.Whitelist;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;

/*
 * 维权举报网页
 * */
public class WebViewActivity extends AbstractActivity {

	WebView mWebView;

	private void initTitleBar() {
		CommonTitleBar titlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titlebar.setReturnOrRefreshClick(systemBack);
		titlebar.setReturn(true);
		titlebar.setLogoVisible(false);
		titlebar.setTitle("我要维权");

	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppLog.d("TicketMonitorActivity.onCreate",
				"TicketMonitorActivity.onCreate");
		setContentView(R.layout.web_view_activity);

		initTitleBar();
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.loadUrl("http://www.flightportal.example/weixin/CheatProof/report.html");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// The link is handed to whichever app answers ACTION_VIEW for that URI.
				if (url.startsWith("mailto:") || url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);

				} else if (url.startsWith("http:") || url.startsWith("https:")) {

					if (Whitelist.isValid(url)) {
						Whitelist.loadUrl(getApplicationContext(), mWebView,
								url);

					} else {
						ToastUtil.showToast(AppSession.getContext(),
								Whitelist.TOAST_STR);
					}

				}

				// Returning true stops the WebView from loading the link itself, so links of any
				// other scheme do nothing.
				return true;
			}

		});

	}

}
