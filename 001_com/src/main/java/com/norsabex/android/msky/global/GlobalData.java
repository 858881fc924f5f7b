package com.norsabex.android.msky.global;

import com.braranor.android.lib.common.session.UserSession;

/**
 * 全局数据: the run's state under the name the older base screen reads it by. The fields it
 * shares with {@link UserSession} (the screen in front, initialized) are UserSession's own, so
 * values set there are read here. sessionId is the session of this run of the program, set when
 * the older screens are started (AppInitializer) whether or not anybody is logged in; the older
 * screens close when it is missing (the process was restarted in the background).
 */
public class GlobalData extends UserSession
{
    /** The session of this run of the program (not the log-in; see getLoginToken). */
    public static String sessionId;

    /** Whether the screens log their life cycle. */
    public static boolean debug = false;

    /** The menu tab picked last; -1 for none. */
    public static int menuIndex = -1;

    /** The token of the logged-in user: the log-in session id; null or empty when nobody is logged in. */
    public static String getLoginToken()
    {
        return UserSession.getSessionId();
    }
}
