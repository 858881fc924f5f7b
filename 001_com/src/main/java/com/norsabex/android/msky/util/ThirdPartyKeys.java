package com.norsabex.android.msky.util;

/**
 * What a Weibo sign-in asks for: the program's app key, its redirect address and the asked scope. The
 * key is the placeholder the program's other third-party sign-ins use (no key is made here).
 */
public class ThirdPartyKeys {

	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";

	public static final String SINA_REDIRECT_URL = "YOUR_SINA_REDIRECT_URL";

	public static final String SINA_SCOPE = "all";
}
