/*
 * Serializable response holding one array of friend info entries, and the array defaults to zero
 * length so iteration works before a setter runs.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 查询航程所在得好友
 */
public class S2cGetFriendList implements S2cParamInf, Serializable {

	private static final long serialVersionUID = -3326561508734354553L;

	/**
	 * This is a C-style array declaration, and it has the same type as S2cFriendInfo[] friends.
	 */
	private S2cFriendInfo friends[] = new S2cFriendInfo[0];

	public S2cFriendInfo[] getFriends() {
		return friends;
	}

	public void setFriends(S2cFriendInfo[] friends) {
		this.friends = friends;
	}

}
