/*
 * Shows check-in instructions from a bundled HTML page in a WebView; when the page calls go(), it
 * requests mobile check-in data with type 1, empty airline, airport and extra fields, and callback
 * id 153, and the response goes to checkinHandler.
 */
package com.norsabex.android.msky.activity.checkin;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sGetMobileCheckin;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 该乘客永久不可值机，需打开值机说明页面，请求值机说明数据
 *
 */
public class NotCheckinForever extends AbstractActivity{
	private WebView webView;
	private Handler checkinHandler = new CheckinNoticeHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_checkin);

		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.help_system_title);
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		((TextView)findViewById(R.id.tv_title)).setText("值机说明");		systemTitle.requestFocus();
		webView = (WebView) findViewById(R.id.checkin_html_container);
		// JavaScript must be enabled for the page to call the interface added below.
		webView.getSettings().setJavaScriptEnabled(true);
		// The page can call into this activity under the name "norsabex"; go() is the public method
		// here for it to use.
		webView.addJavascriptInterface(this, "norsabex");
		// An initial scale of 1 percent with a wide viewport starts the page zoomed out as far as
		// the WebView allows.
		webView.setInitialScale(1);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.loadUrl("file:///android_asset/html/checkin/index.html ");
	}

	public void go() {
		C2sGetMobileCheckin param = new C2sGetMobileCheckin();
		param.setType(1);
		param.setAirline("");
		param.setAirport("");
		param.setExtra("");
		BusinessRequest br = new BusinessRequest("getmobilecheckin",
				"200153", param, 2);
		BusinessCallback bc =
				new BusinessCallback(153,
						getString(R.string.get_checkin_status_failed),
						"cn.hx.msky.mob.p1.s2c.data.S2cGetMobileCheckin",checkinHandler);
		doBusiness(br, bc);
	}

}
