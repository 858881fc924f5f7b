package cn.com.chinatelecom.account.lib;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows AuthorizeActivity's page progress in its progress bar, hidden once the page is complete. */
class AuthChromeClient extends WebChromeClient {
	private final AuthorizeActivity activity;

	AuthChromeClient(AuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(newProgress);
			activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		}
	}
}
