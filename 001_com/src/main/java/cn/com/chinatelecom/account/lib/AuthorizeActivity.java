/*
 * Shows a full-screen WebView login page and reports the outcome to the caller through a
 * Messenger. start packs the URL, the two parameter maps (inside a ParcelableMap) and the
 * Messenger into an Intent. onCreate unpacks them, reads app settings from AppConfig and falls
 * back to a fixed login URL chosen by login type; setupViews then builds the WebView and loadPage
 * either POSTs built parameters or does a plain GET. Results leave through finishWithCode or
 * onActivityResult into sendResultAndFinish, which sends one Message and finishes, and every
 * finish clears WebView cookies. The static currentInstance points at the live activity between
 * onCreate and onDestroy.
 */
package cn.com.chinatelecom.account.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.chinatelecom.account.lib.bean.LoginTypeEnum;
import cn.com.chinatelecom.account.lib.bean.ParcelableMap;
import cn.com.chinatelecom.account.lib.crypto.CryptoUtils;
import cn.com.chinatelecom.account.lib.crypto.Encoder;
import cn.com.chinatelecom.account.lib.data.JsonUtils;
import cn.com.chinatelecom.account.lib.data.RequestBuilder;
import cn.com.chinatelecom.account.lib.util.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeActivity extends Activity {
	String tag = AuthorizeActivity.class.getSimpleName();
	private String appId = null;
	String appKey = null;
	private LoginTypeEnum loginType = null;

	protected LinearLayout rootLayout = null;
	protected WebView webView = null;
	private String encryptKey = null;
	private Messenger replyMessenger = null;

	private Intent intent = null;
	private String requestUrl = null;
	private Map extraParams = null;
	private Map postParams = null;

	/**
	 * Set in onCreate and cleared in onDestroy; clearCookies uses it as the Context for
	 * CookieSyncManager.
	 */
	static AuthorizeActivity currentInstance = null;

	/**
	 * The extra keys "requestUrl", "parcelableMap" and "mMessenger" must match the keys onCreate
	 * reads, or the activity falls back to its defaults and has no way to reply.
	 */
	public static void start(Context context, String requestUrl, Map extraParams, Map postParams,
			Messenger replyMessenger) {
		Intent intent = new Intent(context, AuthorizeActivity.class);
		intent.putExtra("requestUrl", requestUrl);
		ParcelableMap map = new ParcelableMap(extraParams, postParams);
		intent.putExtra("parcelableMap", map);
		intent.putExtra("mMessenger", replyMessenger);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new LinearLayout(this);
		setContentView(rootLayout);
		synchronized (this) {
			currentInstance = this;
		}

		appId = AppConfig.getAppId(this);
		appKey = AppConfig.getAppKey(this);
		loginType = AppConfig.getLoginType(this);
		encryptKey = UrlUtils.getSdkVersion(loginType);

		intent = getIntent();
		setRequestedOrientation(AppConfig.getScreenOrientation(this));
		requestUrl = intent.getStringExtra("requestUrl");
		// A missing or empty URL falls back to one of two fixed login endpoints: SDK_THIRD picks
		// the third-party one, and any other type, null included, picks the other.
		if (TextUtils.isEmpty(requestUrl)) {
			if (loginType == LoginTypeEnum.SDK_THIRD) {
				requestUrl = "https://open.e.189.cn/api/clientSuit/wapLogin4third.do";
			} else {
				requestUrl = "https://open.e.189.cn/api/clientSuit/wapLogin4ct.do";
			}
		}

		// Without the map, both parameter maps stay null, so no user-agent suffix is added and
		// loadPage does a GET instead of a POST.
		ParcelableMap parcelableMap = intent.getParcelableExtra("parcelableMap");
		if (parcelableMap != null) {
			extraParams = parcelableMap.getExtraParams();
			postParams = parcelableMap.getPostParams();
		}
		replyMessenger = intent.getParcelableExtra("mMessenger");

		setupViews();
	}

	/**
	 * Runs from onCreate and again from onActivityResult when no result came back, building a new
	 * WebView and progress bar each time.
	 */
	private void setupViews() {
		initWebView(rootLayout);
		loadPage();
	}

	ProgressBar progressBar;

	private void initWebView(LinearLayout rootLayout) {
		webView = new WebView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);

		// set progress bar
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		// The 7 px bar goes into rootLayout's parent (the content frame), not rootLayout; if that
		// fails it is only logged and the WebView is still set up.
		try {
			progressBar.setIndeterminate(false);
			progressBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			ViewGroup.LayoutParams progressBarParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					7);
			progressBar.setLayoutParams(progressBarParams);
			ViewGroup parent = (ViewGroup) rootLayout.getParent();
			parent.addView(progressBar);
		} catch (Exception e) {
			Logger.error(tag, "setWebView throw Exception:", e);
		}

		// addView
		rootLayout.addView(webView);

		// config
		WebSettings webSetting = webView.getSettings();
		// Extra params are serialized by JsonUtils.mapToString and appended to the default user
		// agent, so the server sees them in the User-Agent header.
		if (extraParams != null && extraParams.size() > 0) {
			StringBuilder sbAgent = new StringBuilder();
			sbAgent.append(webSetting.getUserAgentString());
			sbAgent.append(JsonUtils.mapToString(extraParams));
			webSetting.setUserAgentString(sbAgent.toString());
		}
		// MIXED_CONTENT_NEVER_ALLOW only exists from API 21; older devices keep the WebView
		// default.
		if (Build.VERSION.SDK_INT >= 21) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		webSetting.setBuiltInZoomControls(true);
		webSetting.setJavaScriptEnabled(true);
		// Page scripts reach JsBridge as JSKitOnClient, which works only because JavaScript is
		// enabled on the line above.
		webView.addJavascriptInterface(new JsBridge(this), "JSKitOnClient");
		webView.setWebViewClient(new AuthWebViewClient(this));
		webView.setWebChromeClient(new AuthChromeClient(this));
	}

	/**
	 * Picks "v1.3", or "v1.1" for SDK_THIRD. With postParams, RequestBuilder wraps them with the
	 * fixed values, app id and key into JSON, which is turned into a parameter string and sent as
	 * the POST body; without them the URL is just loaded.
	 */
	private void loadPage() {
		String version = "v1.3";
		if (loginType == LoginTypeEnum.SDK_THIRD) {
			version = "v1.1";
		}
		if (postParams != null) {
			JSONObject json = RequestBuilder.buildParams("30020", "json", version, appId,
					appKey, postParams);
			String str = JsonUtils.toParamString(json);
			byte[] data = Encoder.toBytes(str);
			webView.postUrl(requestUrl, data);
		} else {
			webView.loadUrl(requestUrl);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finishWithJson(LoginType.buildResult(new JSONObject(), -7002, "用户取消!"));
		}
	}

	/**
	 * Every exit, sendResultAndFinish included, passes through here, so cookies are cleared before
	 * the activity closes.
	 */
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
				currentInstance = null;
			}
		} catch (Exception e) {
			Logger.error(tag, "onDestroy Exception", e);
		}
		super.onDestroy();
	}

	/**
	 * A non-empty "result" extra is decrypted with the package-name key and parsed. Any code other
	 * than 7002 is sent with what 0 and the activity finishes; a missing "result" reads as 0 and
	 * is also sent. No data, an empty extra, code 7002, or a decrypt or parse failure keeps
	 * loadUrlError true and reloads the page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// the views are rebuilt unless a result was delivered
		boolean loadUrlError = true;
		Message msg = Message.obtain();

		if (data != null) {
			String authRes = data.getStringExtra("result");
			if (!TextUtils.isEmpty(authRes)) {
				try {
					authRes = CryptoUtils.decrypt(authRes, "cn.com.chinatelecom.account");
					JSONObject object = new JSONObject(authRes);
					int result = object.optInt("result");
					if (result != 7002) {
						loadUrlError = false;

						msg.obj = object;
						msg.what = 0;
						sendResultAndFinish(msg);
					}
				} catch (Exception e) {
					Logger.error(tag, "onActivityResult Exception", e);
					msg.what = -1;
				}
			}
		}

		if (loadUrlError) {
			setupViews();
		}
	}

	private void finishWithResult(String resultString) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(resultString);
		} catch (JSONException exception) {
			Logger.error(tag, "finishResult throw JSONException:", exception);
		}
		finishWithJson(jsonObject);
	}

	private void finishWithJson(JSONObject jsonObject) {
		finishWithCode(-8000, jsonObject);
	}

	/**
	 * The code goes into Message.what and the JSON into obj, and the Message is taken from the
	 * system pool.
	 */
	final void finishWithCode(int result, JSONObject jsonObject) {
		Message msg = Message.obtain();
		msg.what = result;
		msg.obj = jsonObject;
		sendResultAndFinish(msg);
	}

	/**
	 * With no Messenger the result is dropped but the activity still finishes; a RemoteException
	 * is logged, and finish still runs.
	 */
	private void sendResultAndFinish(Message msg) {
		if (replyMessenger != null) {
			try {
				replyMessenger.send(msg);
			} catch (RemoteException e) {
				Logger.error(tag, "finishResult throw Exception:", e);
			}
		}
		finish();
	}

	/**
	 * True only for a non-empty URL starting with the fixed callback prefix; null or "" gives
	 * false.
	 */
	final boolean isCallbackUrl(final String url) {
		if (!TextUtils.isEmpty(url)) {
			return url.startsWith("https://open.e.189.cn/api/oauthLoginSuitCallBack.jsp");
		}
		return false;
	}

	/**
	 * Decrypts the response's "paras" field with appKey. If that yields non-empty text, the parsed
	 * inner object replaces the outer one; otherwise the outer object is kept. "mailp" is removed
	 * from whichever object remains, and null comes back when parsing fails.
	 */
	final JSONObject parseResult(final String resultString) {
		JSONObject resultObject = JsonUtils.parseJson(resultString);
		if (resultObject != null) {
			String parasString = resultObject.optString("paras");
			parasString = CryptoUtils.decrypt(parasString, appKey);
			if (!TextUtils.isEmpty(parasString)) {
				resultObject = JsonUtils.parseJson(parasString);
			}

			if (resultObject != null) {
				resultObject.remove("mailp");
			}
		}

		return resultObject;
	}

	/**
	 * Removes both session and persistent cookies through the legacy
	 * CookieSyncManager/CookieManager calls; any exception is logged and ignored.
	 */
	private void clearCookies() {
		try {
			android.webkit.CookieSyncManager.createInstance(currentInstance);
			android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			android.webkit.CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			Logger.error(tag, "clearCookie Exception", e);
		}
	}
}
