/*
 * Plain holder for a ticket type: an int is_ticket plus the title, your_ticket, warning, detail
 * and key strings. Each has a getter and setter, and none is validated.
 */
package com.norsabex.android.msky.app.entity;

/**
 * 
 * 票的种类
 *
 */
public class TicketType   {
	/**
	 * An int rather than a boolean. It is 0 until set, and its values are not interpreted here.
	 */
	private int is_ticket;
	private String title;
	private String your_ticket;
	private String warning;
	private String detail;
	private String key;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getYour_ticket() {
		return your_ticket;
	}
	public void setYour_ticket(String your_ticket) {
		this.your_ticket = your_ticket;
	}
	public String getWarning() {
		return warning;
	}
	public void setWarning(String warning) {
		this.warning = warning;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public int getIs_ticket() {
		return is_ticket;
	}
	public void setIs_ticket(int is_ticket) {
		this.is_ticket = is_ticket;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	
	
	
}
