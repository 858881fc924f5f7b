package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * 好友信息: one friend of {@link S2cGetFriendList#getFriends()}. It travels inside the list's
 * Serializable bundle extra; no code reads its fields.
 */
public class S2cFriendInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
