/*
 * Serializable response holding two long counters, an int position, a timestamp, a contact stub
 * array and a friend count, all behind plain accessors.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 批量查询联系人是否推特用户
 */
public class S2cFriendsContact implements S2cParamInf,Serializable{
	
	private long friendFlyKilos;//我好友一起飞的公里数
	private long userFlyKilos;//用自己一起飞的公里数
	private int userPos;//百分之多少
	private long timeStamp;
	/**
	 * Unlike its sibling responses, contacts has no zero-length default, so it is null until set
	 * and callers must check it before iterating.
	 */
	private S2cFriendsStub[] contacts; 
	/**
	 * friendsNum is stored separately and is not taken from contacts.length, so the two values can
	 * disagree.
	 */
	private int friendsNum;
	
	public long getFriendFlyKilos() {
		return friendFlyKilos;
	}
	public void setFriendFlyKilos(long friendFlyKilos) {
		this.friendFlyKilos = friendFlyKilos;
	}
	public long getUserFlyKilos() {
		return userFlyKilos;
	}
	public void setUserFlyKilos(long userFlyKilos) {
		this.userFlyKilos = userFlyKilos;
	}
	public int getUserPos() {
		return userPos;
	}
	public void setUserPos(int userPos) {
		this.userPos = userPos;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public S2cFriendsStub[] getContacts() {
		return contacts;
	}
	public void setContacts(S2cFriendsStub[] contacts) {
		this.contacts = contacts;
	}
	public int getFriendsNum() {
		return friendsNum;
	}
	public void setFriendsNum(int friendsNum) {
		this.friendsNum = friendsNum;
	}
}
