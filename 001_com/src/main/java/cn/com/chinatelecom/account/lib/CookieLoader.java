package cn.com.chinatelecom.account.lib;

/**
 * Before WebViewActivity shows a signed-in user's own pages, sets the client cookies (system, SDK
 * version) for the home page's host.
 */
class CookieLoader implements Runnable {
	private final WebViewActivity activity;

	CookieLoader(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setCookies(activity.homeUrl, null);
	}
}
