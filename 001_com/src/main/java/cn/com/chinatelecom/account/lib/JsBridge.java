package cn.com.chinatelecom.account.lib;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

/**
 * The sign-in page's bridge ("JSKitOnClient") to AuthorizeActivity: the page hands its result text
 * here; a result that reads becomes the screen's result (0), one that does not ends it with -1.
 */
class JsBridge {
	private final AuthorizeActivity activity;

	JsBridge(AuthorizeActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void callBack(String result) {
		JSONObject json = activity.parseResult(result);
		activity.finishWithCode(json != null ? 0 : -1, json);
	}
}
