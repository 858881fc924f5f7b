package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * 好友信息: one friend of {@link S2cGetFriendList#getFriends()} (answer of 200220): the friend's
 * user id, user name, nickname, gender (0/1) and avatar address, as the friend lists keep them.
 */
public class S2cFriendInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long friendId;

	private String userName;

	private String nickName;

	private int gender;

	private String imgUrl;

	public long getFriendId() {
		return friendId;
	}

	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
