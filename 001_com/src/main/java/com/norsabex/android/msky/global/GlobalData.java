package com.norsabex.android.msky.global;

import com.braranor.android.lib.common.session.UserSession;

/**
 * 全局数据: the run's state under the name the older base screen reads it by. The fields it
 * shares with {@link UserSession} (the screen in front, the session id, initialized) are
 * UserSession's own, so values set there are read here.
 */
public class GlobalData extends UserSession
{
    /** Whether the screens log their life cycle. */
    public static boolean debug = false;

    /** The menu tab picked last; -1 for none. */
    public static int menuIndex = -1;

    /** The token of the logged-in user: the session id; null or empty when nobody is logged in. */
    public static String getLoginToken()
    {
        return sessionId;
    }
}
