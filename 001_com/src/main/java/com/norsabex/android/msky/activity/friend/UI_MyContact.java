package com.norsabex.android.msky.activity.friend;

import com.norsabex.android.msky.app.social.friend.MyContactActivity;

/**
 * 通讯录 tab of the older friends home (SpeckFrendsTabhost): the program's contacts screen
 * (app.social.friend.MyContactActivity) under the name the tab host opens.
 */
public class UI_MyContact extends MyContactActivity {
}
