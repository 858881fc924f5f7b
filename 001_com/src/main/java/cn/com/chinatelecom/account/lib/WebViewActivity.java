/*
 * Shows a web page chosen by a WapType and a start URL, and reports outcomes through a static
 * ResultCallback instead of a Messenger. onCreate reads app settings and the page type, URL, extra
 * params and access token from the Intent. initWebView builds the view, and loadPage queues a load
 * message for LoadHandler, first starting a CookieLoader thread for the two myPage types when a
 * token is present. Results are JSON strings that notifyResult encrypts with the app key before
 * passing them on. setCookies and buildCookieList install cookies built from a JSON array, and
 * getSignedData signs the access token.
 */
package cn.com.chinatelecom.account.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.chinatelecom.account.lib.bean.LoginTypeEnum;
import cn.com.chinatelecom.account.lib.bean.ParcelableMap;
import cn.com.chinatelecom.account.lib.bean.WapType;
import cn.com.chinatelecom.account.lib.crypto.CryptoUtils;
import cn.com.chinatelecom.account.lib.data.JsonUtils;
import cn.com.chinatelecom.account.lib.data.RequestBuilder;
import cn.com.chinatelecom.account.lib.util.DeviceInfo;
import cn.com.chinatelecom.account.lib.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewActivity extends Activity {
	String tag = WebViewActivity.class.getSimpleName();

	/**
	 * Set through setResultCallback and cleared in onDestroy, so it must be set again for each
	 * launch; while it is null, results are dropped without being encrypted.
	 */
	private static ResultCallback resultCallback = null;

	private String appId = null;
	/**
	 * Holds the app key, used both to encrypt outgoing results and to sign and decrypt in
	 * getSignedData.
	 */
	String encryptKey = null;
	private LoginTypeEnum loginType = null;
	private String sdkVersion = null;
	protected LinearLayout rootLayout = null;
	protected WebView webView = null;

	private Intent intent = null;
	WapType wapType = WapType.normalWap;
	String homeUrl = "http://e.189.cn/sdk/wap/about.do";
	private Map extraParams = null;
	String accessToken = null;

	/**
	 * Built once when the class loads and passed as the path to RequestBuilder.buildSignedParams
	 * in getSignedData.
	 */
	private static final String LOGIN_SAFE_PATH = UrlUtils
			.buildUrl("api/account/unifyLessLoginSafe.do");

	/**
	 * getInstance exposes this to other classes; it is null before onCreate and after onDestroy.
	 */
	static WebViewActivity currentInstance = null;
	public static WebViewActivity getInstance() {
		return currentInstance;
	}

	static void setResultCallback(final ResultCallback callback) {
		resultCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(rootLayout);
		synchronized (this) {
			currentInstance = this;
		}

		appId = AppConfig.getAppId(this);
		encryptKey = AppConfig.getAppKey(this);
		loginType = AppConfig.getLoginType(this);
		sdkVersion = UrlUtils.getSdkVersion(loginType);

		intent = getIntent();
		setRequestedOrientation(AppConfig.getScreenOrientation(this));

		// A missing extra yields null and overrides the normalWap default, so loadPage then skips
		// the cookie thread.
		wapType = (WapType) intent
				.getSerializableExtra("mEnumDoWhat");
		homeUrl = intent.getStringExtra("requestUrl");

		ParcelableMap parcelableMap = intent.getParcelableExtra("parcelableMap");
		if(parcelableMap != null){
			extraParams = parcelableMap.getExtraParams();
		}

		if (TextUtils.isEmpty(homeUrl)) {
			homeUrl = "http://e.189.cn/sdk/wap/about.do";
		}
		accessToken = intent
				.getStringExtra("accessToken");

		initWebView(rootLayout);
		loadPage();
	}

	ProgressBar progressBar;

	private void initWebView(LinearLayout rootLayout) {
		webView = new WebView(this);

		// set progress bar
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		try {
			progressBar.setIndeterminate(false);
			progressBar.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			ViewGroup.LayoutParams progressBarParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 7);
			progressBar.setLayoutParams(progressBarParams);
			ViewGroup parent = (ViewGroup) rootLayout.getParent();
			parent.addView(progressBar);
		} catch (Exception e) {
			Logger.error(tag, "setWebView Exception", e);
		}

		// set webview
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);

		// addView
		rootLayout.addView(webView);

		// config
		WebSettings webSetting = webView.getSettings();
		if (extraParams != null && extraParams.size() > 0) {
			StringBuilder sbAgent = new StringBuilder();
			sbAgent.append(webSetting.getUserAgentString());
			sbAgent.append(JsonUtils.mapToString(extraParams));
			webSetting.setUserAgentString(sbAgent.toString());
		}
		if (Build.VERSION.SDK_INT >= 21) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		webSetting.setBuiltInZoomControls(true);
		webSetting.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new WebJsBridge(this), "JSKitOnClient");
		webView.setWebViewClient(new WapWebViewClient(this));
		webView.setWebChromeClient(new WapChromeClient(this));
	}

	/**
	 * The cookie loader starts only for myPageIndex or myPageNotIndex with a non-empty token. This
	 * method does not wait for it; the type-100 load message is queued right away.
	 */
	private void loadPage() {
		if ((wapType == WapType.myPageIndex || wapType == WapType.myPageNotIndex)
				&& !TextUtils.isEmpty(accessToken)) {
			Thread refreshThread = new Thread(new CookieLoader(this));
			refreshThread.start();
		}
		sendLoadMessage(100, homeUrl, "");
	}

	Handler handler = new LoadHandler(this);
	/**
	 * Packs the URL and post data into a Bundle under "requestUrl" and "postData" with what set to
	 * type; LoadHandler decides how each type is loaded.
	 */
	final void sendLoadMessage(final int type, final String url,
			final String postData) {
		Bundle data = new Bundle();
		data.putString("requestUrl", url);
		data.putString("postData", postData);
		Message msg = new Message();
		msg.setData(data);
		msg.what = type;
		handler.sendMessage(msg);
	}

	private void finishWithResult(final String result) {
		callBack(result);
		finish();
	}

	/**
	 * The JSON is encrypted with the app key via CryptoUtils.encrypt, and the callback receives
	 * only the ciphertext.
	 */
	private void notifyResult(final JSONObject json) {
		if (resultCallback != null) {
			String resultStr = CryptoUtils.encrypt(json, encryptKey);
			resultCallback.onResult(resultStr);
		}
	}

	/**
	 * Invalid JSON is logged as a warning and nothing is sent; unlike cancelAndExit, this does not
	 * finish the activity.
	 */
	final void callBack(final String result) {
		try {
			if (resultCallback != null) {
				notifyResult(new JSONObject(result));
			}
		} catch (Exception e) {
			Logger.warn(tag, "callBack throw Exception:", e);
		}
	}

	/**
	 * Sends the -7002 cancel result to the callback, then finishes, which also clears cookies.
	 */
	private void cancelAndExit() {
		JSONObject json = new JSONObject();
		json = LoginType.buildResult(json, -7002, "用户取消并退出!");
		Message msg = Message.obtain();
		msg.obj = json;
		notifyResult(json);
		finish();
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			cancelAndExit();
		}
	}

	@Override
	public void finish() {
		clearCookies();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		try {
			if (rootLayout != null) {
				rootLayout.removeAllViews();
			}
		} catch (Exception e) {
			Logger.error(tag, "onDestroy Exception", e);
		}
		try {
			if (webView != null) {
				webView.setVisibility(View.GONE);
				webView.removeAllViews();
				webView.destroy();
			}
			synchronized (this) {
				resultCallback = null;
				currentInstance = null;
			}
		} catch (Exception e) {
			Logger.error(tag, "onDestroy Exception", e);
		}
		super.onDestroy();
	}

	final void setCookies(final String url, final String cookie) {
		// 首先将cookie转为数组
		ArrayList cookieList = buildCookieList(cookie);

		// 再遍历数组，设置cookies
		if (cookieList != null && !cookieList.isEmpty()) {
			try {
				android.webkit.CookieSyncManager
						.createInstance(currentInstance);
				android.webkit.CookieManager cookieManager = android.webkit.CookieManager
						.getInstance();
				cookieManager.setAcceptCookie(true);
				for (Iterator iter = cookieList.iterator(); iter.hasNext();) {
					CookieEntry item = (CookieEntry) iter.next();
					String domain = null;
					if (item.domain == null || item.domain.length() <= 0) {
						try {
							domain = url.substring(url.indexOf("//") + 2);
							domain = domain.substring(0, domain.indexOf('/'));
						} catch (Exception e) {
							Logger.error(tag, "onDestroy Exception", e);
						}
					} else {
						domain = item.domain;
					}
					cookieManager.setCookie(domain, item.value);
				}
				// Flushes the cookies just set so the WebView sees them on its next request.
				android.webkit.CookieSyncManager.getInstance().sync();
			} catch (Exception ex) {
				Logger.error(tag, "CookieSyncManager:", ex);
			}
		}
	}

	private void clearCookies() {
		try {
			CookieSyncManager.createInstance(currentInstance);
			CookieManager cookieManager = CookieManager
					.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			Logger.error(tag, "clearCookie Exception", e);
		}
	}

	/**
	 * Each cookie value starts with "phoneSys=Android, sysVersion=<os>, sdkVersion=<sdkVersion>,".
	 * For an entry {"key":"k","value":"v","domain":"d"} this gives "...,k=v" for domain d, and a
	 * missing domain becomes "". Null or empty input yields one prefix-only entry with a null
	 * domain. Malformed JSON keeps the entries parsed before the error.
	 */
	private ArrayList buildCookieList(final String cookieStr) {
		ArrayList cookieList = new ArrayList();
		StringBuilder sb = new StringBuilder();
		sb.append("phoneSys=");
		sb.append("Android");
		sb.append(", sysVersion=");
		sb.append(DeviceInfo.getSystemVersion());
		sb.append(", sdkVersion=");
		sb.append(sdkVersion);
		sb.append(",");
		String currentCookie = sb.toString();

		if (cookieStr != null && cookieStr.length() > 0) {
			try {
				JSONArray entrys = new JSONArray(cookieStr);
				for (int index = 0; index < entrys.length(); index++) {
					StringBuilder builder = new StringBuilder(currentCookie);
					JSONObject entry = (JSONObject) entrys.get(index);
					builder.append(entry.optString("key"));
					builder.append("=");
					builder.append(entry.optString("value"));
					String value = builder.toString();
					cookieList.add(new CookieEntry(this, entry
							.optString("domain"), value));
				}
			} catch (Exception e) {
				Logger.error(tag, "getCookieList Exception", e);
				e.printStackTrace();
			}
		} else {
			cookieList.add(new CookieEntry(this, null, currentCookie));
		}
		return cookieList;
	}

	/**
	 * For a non-empty token, signs a map of accessToken plus the current time in milliseconds with
	 * "v1.3", the app id and key, LOGIN_SAFE_PATH and the extra params, then returns the
	 * response's "data" field decrypted with the app key. A null or empty token returns null.
	 */
	final String getSignedData(final String accessToken) {
		String signedData = null;

		if (!TextUtils.isEmpty(accessToken)) {
			Map map = new HashMap();
			map.put("accessToken", accessToken);
			map.put("timeStamp", System.currentTimeMillis());

			JSONObject sign = RequestBuilder.buildSignedParams(
					"30020",
					"json",
					"v1.3",
					appId,
					encryptKey,
					LOGIN_SAFE_PATH,
					extraParams,
					map);
			signedData = sign.optString("data");
			signedData = CryptoUtils.decrypt(signedData, encryptKey);
		}

		return signedData;
	}
}
