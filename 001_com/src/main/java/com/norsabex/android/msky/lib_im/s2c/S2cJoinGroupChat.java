/*
 * Serializable holder for a joined group chat: its ID, a room background image URL and the member
 * list, each with a getter and a setter.
 */
package com.norsabex.android.msky.lib_im.s2c;

import java.io.Serializable;
import java.util.List;

public class S2cJoinGroupChat implements Serializable{
	//群ID
	private String groupChatId;
	//群背景图
	private String roomImgUrl;
	//成员列表
	private List<Member> memberList;

	public String getGroupChatId() {
		return groupChatId;
	}

	public void setGroupChatId(String groupChatId) {
		this.groupChatId = groupChatId;
	}

	public String getRoomImgUrl() {
		return roomImgUrl;
	}

	public void setRoomImgUrl(String roomImgUrl) {
		this.roomImgUrl = roomImgUrl;
	}

	public List<Member> getMemberList() {
		return memberList;
	}

	/**
	 * Keeps the given list reference rather than a copy.
	 */
	public void setMemberList(List<Member> memberList) {
		this.memberList = memberList;
	}
}
