package cn.com.chinatelecom.account.lib;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages of AuthorizeActivity: the progress bar shows while a page loads; the sign-in service's
 * callback page is not loaded, its query parameters are the result the screen hands back.
 */
class AuthWebViewClient extends WebViewClient {
	private final AuthorizeActivity activity;

	AuthWebViewClient(AuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.isCallbackUrl(url)) {
			JSONObject query = new JSONObject();
			Uri uri = Uri.parse(url);
			try {
				for (String name : uri.getQueryParameterNames()) {
					query.put(name, uri.getQueryParameter(name));
				}
			} catch (JSONException e) {
				query = null;
			}
			JSONObject result = query == null ? null : activity.parseResult(query.toString());
			activity.finishWithCode(result != null ? 0 : -1, result);
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
