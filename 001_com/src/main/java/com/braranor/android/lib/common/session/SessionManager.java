package com.braranor.android.lib.common.session;

/**
 * The session ({@link UserSession}) under the name the direct OkHttp requests use.
 */
public class SessionManager extends UserSession {

    /** The login ended: the session is cleared and the login token becomes the one given. */
    public static void clearSession(String loginToken) {
        clearSession();
        setLoginToken(loginToken);
    }
}
