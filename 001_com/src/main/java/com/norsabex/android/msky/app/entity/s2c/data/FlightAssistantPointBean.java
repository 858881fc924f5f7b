/*
 * Read-only holder for one step of a flight helper timeline: text lines, date, time, title, a
 * point number, an icon status and two line values. It does not implement S2cParamInf, unlike most
 * classes around it.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.util.List;

public class FlightAssistantPointBean {

	private List <String> content;
	private String date;
	private int firstLine;
	private int iconStatus;
	private int pointNo;
	private int secondLine;
	private String time;
	private String title;

	/**
	 * No setter assigns any field, so all values stay null or zero unless filled reflectively.
	 */
	public List <String> getContent() {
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
