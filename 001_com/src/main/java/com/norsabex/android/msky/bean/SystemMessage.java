package com.norsabex.android.msky.bean;

import java.io.Serializable;

/**
 * 系统消息: one system message to the signed-in user (a C_CHATHISTORY row of TYPE "1"): who it
 * concerns, its text and when it came (milliseconds, as text).
 */
public class SystemMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String friendId;

	private String nickName;

	private String userName;

	private String content;

	private String chatDate;

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getChatDate() {
		return chatDate;
	}

	public void setChatDate(String chatDate) {
		this.chatDate = chatDate;
	}
}
