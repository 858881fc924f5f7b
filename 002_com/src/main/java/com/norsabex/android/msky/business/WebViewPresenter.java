/*
 * Sets up a web view screen and handles what the page sends back. Page settings are read first
 * from the launching Intent, and the JSON parameter string is used only if no URL came from the
 * Intent. The presenter then turns page events into broadcasts, a network request that loads a new
 * URL, or a move to a check-in result screen. The constructor stores the activity's Intent, and
 * every later method reads that stored reference.
 */
package com.norsabex.android.msky.business;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import share.util.HomeFlightContract;

public class WebViewPresenter {

	/**
	 * Taken from the Intent's "url" extra. If that is empty, it comes from the JSON parameter
	 * instead, possibly with the session id appended to it.
	 */
	public String url;
	public String title;
	public String type;
	/**
	 * Defaults to 1 when the Intent has no "urlType" extra.
	 */
	public int urlType;
	public boolean isregist = false;
	public String urlParams;
	public boolean finishActivity = false;
	public int source = 0;
	/**
	 * Changed only when the URL's query has a non-empty "pageid", so an earlier value is otherwise
	 * kept.
	 */
	public String sharePageId;

	/**
	 * Values compared with the Intent's "resource" extra in doCheckIn. A missing extra reads as 2,
	 * which is FROM_THIRDAXXOUNT.
	 */
	public static final int FROM_COMMAND = 1;
	public static final int FROM_THIRDAXXOUNT = 2;
	private WebViewActivity webViewActivity;
	Gson gson;

	public static String SERVICE_ACTION = "ServiceListActivityaction.refresh.servicelist";
	public static String TRIP_ACTION = "HomeTripListDetailActivityaction.refresh.servicelist";
	private Intent mIntent;

	public WebViewPresenter(WebViewActivity webViewActivity) {
		if (null == gson) {
			gson = new GsonBuilder().create();
		}
		this.webViewActivity = webViewActivity;
		// The Intent is read once here, and later reads in this class go through this same
		// reference.
		mIntent = webViewActivity.getIntent();
	}

	/**
	 * Intent extras take priority. The JSON string is parsed only when url is still empty after
	 * that, and its title then replaces any Intent title. Example: url "page?sid=" with
	 * suffixNeeded "1" and session id "S1" gives "page?sid=S1". A syntax or parse error is
	 * printed, and the fields keep whatever the Intent gave them.
	 */
	public void initParamsFormJson(String paramerts) {
		if (mIntent != null) {
			url = mIntent.getStringExtra("url");
			title = mIntent.getStringExtra("title");
			type = mIntent.getStringExtra("type");
			urlType = mIntent.getIntExtra("urlType", 1);
			urlParams = mIntent.getStringExtra("urlParams");
			source = mIntent.getIntExtra("source", 0);
			isregist = mIntent.getBooleanExtra("regist", false);
			finishActivity = mIntent.getBooleanExtra("finishActivity", false);
			updatePageIdFromUrl(url);// 解析pageid
		}
		if (TextUtils.isEmpty(url)) {
			try {
				if (!TextUtils.isEmpty(paramerts)) {
					WebViewParameter webviewParameter = gson.fromJson(paramerts, WebViewParameter.class);
					if (webviewParameter != null) {
						url = webviewParameter.getUrl();
						title = webviewParameter.getTitle();
						String suffixNeeded = webviewParameter.getSuffixNeeded();
						// The session id is appended only when the flag is exactly "1" and a
						// non-empty session id exists.
						if (suffixNeeded != null && suffixNeeded.equals("1") && !TextUtils.isEmpty(UmeSystem.getSid())) {
							url = url + UmeSystem.getSid();
						}
						gson.toJson(webviewParameter);
						SystemLog.debug("WebviewActivity", "url:" + url);
					}
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only for type "caruserbind". A null, empty or any other type gives false.
	 */
	public boolean needShowChangePhoneDialog() {
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("caruserbind")) {
				return true;
			}
		}
		return false;
	}

	/** 刷新服务列表 **/
	public void refreshServiceList() {
		// Sends both actions, so the receivers for each list refresh. Nothing is sent if there is
		// no activity.
		if (webViewActivity != null) {
			Intent vintent = new Intent();
			vintent.setAction(SERVICE_ACTION);
			webViewActivity.sendBroadcast(vintent);

			Intent intent = new Intent();
			// 刷新服务列表
			intent.setAction(TRIP_ACTION);
			webViewActivity.sendBroadcast(intent);
		}
	}

	/**
	 * Posts the number under the "mobile" key. On success, the returned bind URL is loaded into
	 * this web view. A null result or an empty URL leaves the page as it is.
	 */
	public void changeCarBindNumService(String moblie) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", moblie);
		UmeHttp.defaultRequest().pid("1090029").data(params).request(new RequestCallback<S2cEstimatePriceList>(webViewActivity, true) {

			@Override
			public void onRequestSuccess(S2cEstimatePriceList resultData, boolean isManuaRequest) {
				if (webViewActivity != null && resultData != null) {
					try {
						if (!TextUtils.isEmpty(resultData.getBindUrl())) {
							webViewActivity.loadUrl(resultData.getBindUrl());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	/**
	 * Copies the page result into the check-in request carried in the Intent's "c2s" extra. It
	 * then opens the result screen chosen by "isFromVirtual" and finishes this screen. The Intent
	 * must carry extras, or nothing happens.
	 */
	public void doCheckIn(String h5result) {
		if (webViewActivity != null && mIntent != null && mIntent.getExtras() != null) {
			boolean isFromVirtual = mIntent.getBooleanExtra("isFromVirtual", false);
			C2sPaCheckIns c2sService = (C2sPaCheckIns) mIntent.getSerializableExtra("c2s");
			C2sChangeSeat c2sChangeSeat = (C2sChangeSeat) mIntent.getSerializableExtra("c2sChangeSeat");
			int resource = mIntent.getIntExtra("resource", 2);
			c2sService.setDataFromH5(h5result);
			Intent intent = new Intent();
			if (isFromVirtual) {
				intent.setClassName(webViewActivity, UmeClass.CHECK_INFO_RESULT);
			} else {
				intent.setClassName(webViewActivity, UmeClass.CKI_RESULT);
			}
			intent.putExtra("c2s", c2sService);
			intent.putExtra("resource", resource);
			// Example: when "resource" is missing it reads as 2. The change-seat request from the
			// Intent then gets the same page result and is attached as well.
			if (resource == FROM_THIRDAXXOUNT) {
				c2sChangeSeat.setDataFromH5(h5result);
				intent.putExtra("c2sChangeSeat", c2sChangeSeat);
				intent.putExtra("resource", FROM_THIRDAXXOUNT);
			}
			webViewActivity.startActivity(intent);
			webViewActivity.finish();
		}
	}

	/**
	 * The URL query is parsed into a map and the "pageid" key is read. For example,
	 * "...?pageid=abc" sets sharePageId to "abc".
	 */
	public void updatePageIdFromUrl(String url) {
		Map<?, ?> map = HomeFlightContract.parseUrlParams(url);
		String pageid = (String) map.get("pageid");
		if (!TextUtils.isEmpty(pageid)) {
			sharePageId = pageid;
		}
	}

}
