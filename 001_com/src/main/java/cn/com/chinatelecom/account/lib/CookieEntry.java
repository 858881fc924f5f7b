package cn.com.chinatelecom.account.lib;

/** One cookie WebViewActivity sets: its domain (null: the page's host) and its "name=value" text. */
class CookieEntry {
	final String domain;
	final String value;

	CookieEntry(WebViewActivity activity, String domain, String value) {
		this.domain = domain;
		this.value = value;
	}
}
