package cn.com.chinatelecom.account.lib;

/** Hears WebViewActivity's result: the result JSON encrypted with the app key. */
interface ResultCallback {
	void onResult(String result);
}
