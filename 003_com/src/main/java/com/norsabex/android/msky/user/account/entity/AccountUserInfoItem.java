package com.norsabex.android.msky.user.account.entity;

/**
 * One row of the account's user info list.
 */
public class AccountUserInfoItem {
	private long id;
	private String title;
	private String value;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
