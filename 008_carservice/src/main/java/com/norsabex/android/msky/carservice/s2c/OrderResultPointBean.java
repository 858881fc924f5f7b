/*
 * Carries one point of an order result: content lines, date, time, title and four integers, all
 * readable only through getters.
 */
package com.norsabex.android.msky.carservice.s2c;

import java.util.List;

public class OrderResultPointBean {
	private List<String> content;
	private String date;
	private int firstLine;
	private int iconStatus;
	private int pointNo;
	private int secondLine;
	private String time;
	private String title;


	/**
	 * There are no setters, so only field-level writes such as reflection can fill these; a plain
	 * new instance returns null and 0.
	 */
	public List<String> getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getFirstLine() {
		return firstLine;
	}

	public int getIconStatus() {
		return iconStatus;
	}

	public int getPointNo() {
		return pointNo;
	}

	public int getSecondLine() {
		return secondLine;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

}
