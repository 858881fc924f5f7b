package com.norsabex.android.msky.bean;

/** 好友关系: what a system message says of a relation: its status (0: an invitation not answered yet) and its words. */
public class FriendRelation {

	private int status;

	private String description;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
