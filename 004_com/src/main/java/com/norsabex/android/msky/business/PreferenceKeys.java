package com.norsabex.android.msky.business;

/**
 * Preference keys of the account data.
 */
public class PreferenceKeys {

    /** The user's small head image URL, read by the screens that show it (User.HEAD_IMG_SMALL). */
    public static final String HEAD_URL = User.HEAD_IMG_SMALL;
}
