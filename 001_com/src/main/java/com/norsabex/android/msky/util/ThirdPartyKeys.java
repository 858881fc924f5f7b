package com.norsabex.android.msky.util;

/**
 * What a Weibo sign-in asks for: the program's app key, its redirect address and the asked scope. The
 * key is the placeholder the program's other third-party sign-ins use (no key is made here).
 */
public class ThirdPartyKeys {

	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";

	public static final String SINA_REDIRECT_URL = "YOUR_SINA_REDIRECT_URL";

	public static final String SINA_SCOPE = "all";

	/** The Weibo app secret handed with a Weibo binding (a placeholder: no secret is made here). */
	public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";

	/** The program's WeChat and QQ app ids, the placeholders the other sign-in screens use. */
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
}
