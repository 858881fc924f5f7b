/*
 * Holds a year, month and day as strings and pads a single-digit month or day to two digits when
 * read.
 */
package com.norsabex.android.msky.app.entity;

import java.io.Serializable;

public class DateSelectBean implements Serializable {
	private String Year;
	private String Month;
	private String Day;

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String getMonth() {
		// For example, "3" reads back as "03" and "12" is unchanged; a month that was never set is
		// null and throws NullPointerException here.
		if (Month.length() == 1) {
			return "0" + Month;
		} else {
			return Month;
		}
	}

	public void setMonth(String month) {
		Month = month;
	}

	public String getDay() {
		if (Day.length() == 1) {
			return "0" + Day;
		} else {
			return Day;
		}
	}

	public void setDay(String day) {
		Day = day;
	}

}
