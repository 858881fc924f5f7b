package com.norsabex.android.msky.bean;

/**
 * One row of a name/value form (the social card's nickname, gender, occupation): its name, the value shown
 * and, for a value picked from a list, the id of the picked entry.
 */
public class FormItem {

	private String name;
	private String value;
	private long infoId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getInfoId() {
		return infoId;
	}

	public void setInfoId(long infoId) {
		this.infoId = infoId;
	}
}
