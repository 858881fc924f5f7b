package com.norsabex.android.msky.business;

import android.content.Context;

/**
 * Broadcast actions, preference keys and account entry points that the home screens share.
 */
public class BroadcastActions {

    /** Sent after sign-in (User.refreshTrip): the home screen reloads its current page. */
    public static final String ACTION_REFRESH_HOME = User.refreshTrip;

    /** The preference that holds the signed-in account's name; empty when nobody is signed in. */
    public static final String ACCOUNT_KEY = User.NORSABEX_lOGIN_USER_NAME;

    public static void startLogin(Context context) {
        User.login(context);
    }

    public static void startRegister(Context context) {
        User.register(context);
    }

    /** Opens the account list, where the user authenticates; authStatus goes along as an extra. */
    public static void startAuth(Context context, int authStatus) {
        User.openAccountList(context, authStatus);
    }
}
