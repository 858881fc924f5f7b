package com.norsabex.android.msky.bean;

import java.io.Serializable;

/** 聊天信息: the chat message a screen was opened for (who sent it and its text). */
public class ChatInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String friendId;

	private String nickName;

	private String content;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
