package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * One friend or address-book contact in the friend list (S2cFriends) and in the answer of the
 * contact upload (S2cFriendsContact). isuser and isTwitterBind are 0/1 flags.
 */
public class S2cFriendsStub implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private long friendID;
	private String clientId;
	private String name;
	private String mobile;
	private String phone;
	private int isuser;
	private int isTwitterBind;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getFriendID() {
		return friendID;
	}

	public void setFriendID(long friendID) {
		this.friendID = friendID;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getIsuser() {
		return isuser;
	}

	public void setIsuser(int isuser) {
		this.isuser = isuser;
	}

	public int getIsTwitterBind() {
		return isTwitterBind;
	}

	public void setIsTwitterBind(int isTwitterBind) {
		this.isTwitterBind = isTwitterBind;
	}
}
