package com.braranor.android.lib.common.entity;

import java.io.Serializable;

/**
 * A row of a letter-indexed list (countries, cities): its name, the letter of its section
 * (sortLetters: "A".."Z", "#" for names that start with no letter, or a group name such as
 * "常用") and, for countries, the area code.
 */
public class SortModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String sortLetters;
	private String areaCode;

	public SortModel() {
	}

	public SortModel(String name, String sortLetters) {
		this.name = name;
		this.sortLetters = sortLetters;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
