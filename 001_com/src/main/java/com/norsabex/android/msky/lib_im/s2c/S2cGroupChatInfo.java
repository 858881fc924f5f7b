/*
 * Serializable holder of group chat settings: four integer switches, a group description and a
 * list of Member objects, each exposed through a plain getter and setter.
 */
package com.norsabex.android.msky.lib_im.s2c;

import java.io.Serializable;
import java.util.List;

public class S2cGroupChatInfo implements Serializable{
	/** 用户隐私保护开关 */
	private int privateSwitch;
	/** 群聊展示信息 */
	private int displaySwitch;
	/** 成员列表 */
	private List<Member> memberList;
	/** 消息免打扰开关 */
	private int messageSwitch;
	/** 群聊关闭窗口 */
	private int closeSwitch;
	/** 群聊描述 */
	private String groupDesc;

	public int getPrivateSwitch() {
		return privateSwitch;
	}

	/**
	 * Setters accept any int; no range of switch values is enforced here.
	 */
	public void setPrivateSwitch(int privateSwitch) {
		this.privateSwitch = privateSwitch;
	}

	public int getDisplaySwitch() {
		return displaySwitch;
	}

	public void setDisplaySwitch(int displaySwitch) {
		this.displaySwitch = displaySwitch;
	}

	public List<Member> getMemberList() {
		return memberList;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getMemberList.
	 */
	public void setMemberList(List<Member> memberList) {
		this.memberList = memberList;
	}

	public int getMessageSwitch() {
		return messageSwitch;
	}

	public void setMessageSwitch(int messageSwitch) {
		this.messageSwitch = messageSwitch;
	}

	public int getCloseSwitch() {
		return closeSwitch;
	}

	public void setCloseSwitch(int closeSwitch) {
		this.closeSwitch = closeSwitch;
	}

	public String getGroupDesc() {
		return groupDesc;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}
}
