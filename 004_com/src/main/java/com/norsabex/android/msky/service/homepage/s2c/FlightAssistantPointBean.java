/*
 * Describes one point on the flight-assistant timeline: its number, icon state, spacing to the
 * neighbouring points, and the title, date, time and text lines shown for it. The class declares
 * only getters.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import java.util.List;

/**
 * 航旅助手中的一个点
 */

public class FlightAssistantPointBean {
	/**和上一个点的间距*/
	private int firstLine;
	/**第几个点*/
	private int pointNo;
	/**图标状态*/
	private int iconStatus;
	
	/**和下一个点的间距*/
	private int secondLine;
	
	private String date;
	
	/**
	 * The getter returns this list itself, not a copy.
	 */
	private List<String> content;
	
	/**每一个点的名称*/
	private String title;
	
	/**时间*/
	private String time;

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
