/*
 * Shows a fixed report page in a WebView under a title bar, and keeps link navigation inside the
 * view. Every link load is intercepted. mailto: and tel: links go to a system ACTION_VIEW intent.
 * http and https links are loaded through Whitelist only when Whitelist accepts them; otherwise a
 * toast is shown. Back presses step back through the WebView history before leaving the activity.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.Whitelist;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;

public class WebViewActivity extends AbstractActivity
{

	WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.d("TicketMonitorActivity.onCreate", "TicketMonitorActivity.onCreate");

		setContentView(R.layout.web_view_activity);

		initTitleBar();

		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.loadUrl("http://www.travel.example/weixin/CheatProof/report.html");
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			{
				// These schemes cannot load in a WebView, so they are handed to whatever app
				// handles ACTION_VIEW for them.
				if (url.startsWith("mailto:") || url.startsWith("tel:"))
				{
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(it);
				}
				else if (url.startsWith("http:") || url.startsWith("https:"))
				{
					if (!Whitelist.isValid(url))
					{
						ToastUtil.showToast(AppContext.getContext(), Whitelist.TOAST_STR);
					}
					else
					{
						Whitelist.loadUrl(getApplicationContext(), mWebView, url);
					}
				}
				// Returning true for every URL means the WebView never loads a link by itself; any
				// scheme not matched above is simply dropped.
				return true;
			}
		});
	}

	private void initTitleBar()
	{
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("我要维权");

	}

	@Override
	public void onBackPressed()
	{
		// Back first walks the page history and closes the activity only when there is nothing
		// left to go back to.
		if (mWebView.canGoBack())
			mWebView.goBack();
		else
			super.onBackPressed();
	}
}
