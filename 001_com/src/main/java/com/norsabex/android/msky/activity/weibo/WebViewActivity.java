/*
 * Shows a web page with a title taken from the launching intent, which supplies "title", "url" and
 * "regist" extras. onCreate puts the title text in the header and, when a URL is given, enables
 * JavaScript, attaches the page and chrome clients, shows progress and starts loading. The two
 * clients and the handler are field initializers built from this activity, so they already exist
 * when onCreate wires them to the WebView.
 */
package com.norsabex.android.msky.activity.weibo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.view.SystemTitle;

public class WebViewActivity extends AbstractActivity {

	private SystemTitle title = null;
	private WebView webView = null;

	String url = null;
	boolean isRegist = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.debug("WebViewActivity", "onCreate()");

		setContentView(R.layout.agreenment_layout);

		String titleStr = getIntent().getStringExtra("title");

		title = (SystemTitle) findViewById(R.id.title);
		title.init();
		title.setBackListener(systemBack);
		title.init();
		title.requestFocus();

		TextView content = (TextView) this.findViewById(R.id.content);

		// Defaults to false when the intent carries no "regist" extra.
		isRegist = getIntent().getBooleanExtra("regist", false);

		content.setText(titleStr);

		webView = (WebView) findViewById(R.id.web);
		url = getIntent().getStringExtra("url");

		// With no "url" extra the WebView is left empty and no progress indicator is shown.
		if (url != null) {
			WebSettings ws = webView.getSettings();
			ws.setJavaScriptEnabled(true);

			webView.setClickable(true);
			webView.requestFocus();
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(webChromeClient);
			// Progress is started before loadUrl so it is already visible while the page begins
			// loading.
			ProgressHelper.show(this, handler);
			webView.loadUrl(url);
			ProgressHelper.show();
		}
	}

	private WebViewClient webViewClient = new WeiboWebViewClient(this);

	private WebChromeClient webChromeClient = new WeiboChromeClient(this);

	Handler handler = new WeiboHandler(this);
}
