package cn.com.chinatelecom.account.lib;

import android.webkit.JavascriptInterface;

/**
 * The account pages' bridge ("JSKitOnClient") to WebViewActivity: the page asks for the signed
 * sign-in data of the user's access token, and hands its result, which ends the screen.
 */
class WebJsBridge {
	private final WebViewActivity activity;

	WebJsBridge(WebViewActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public String getSignedData() {
		return activity.getSignedData(activity.accessToken);
	}

	@JavascriptInterface
	public void callBack(String result) {
		activity.callBack(result);
		activity.finish();
	}
}
