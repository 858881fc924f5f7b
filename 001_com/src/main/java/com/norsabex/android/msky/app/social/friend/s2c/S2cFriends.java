/*
 * Holds a server-to-client list of friend stubs as a serializable parameter object; the array can
 * be read and replaced, with no other logic.
 */
package com.norsabex.android.msky.app.social.friend.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cFriendsStub;

import java.io.Serializable;

public class S2cFriends implements S2cParamInf,Serializable{

	private static final long serialVersionUID = 9024335830935661473L;
	/**
	 * Starts as an empty array, so the getter returns non-null until the setter stores something
	 * else, which may be null.
	 */
	private S2cFriendsStub[] s2cFriendsStub=new S2cFriendsStub[0];

	public S2cFriendsStub[] getS2cFriendsStub() {
		return s2cFriendsStub;
	}

	public void setS2cFriendsStub(S2cFriendsStub[] s2cFriendsStub) {
		this.s2cFriendsStub = s2cFriendsStub;
	}
	

}
