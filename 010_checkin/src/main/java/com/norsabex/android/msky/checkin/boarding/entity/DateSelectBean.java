/*
 * Serializable date holder storing year, month and day strings; month and day are read back
 * zero-padded to two characters.
 */
package com.norsabex.android.msky.checkin.boarding.entity;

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
		// "3" becomes "03", "12" is unchanged; an unset Month throws NullPointerException here.
		if(Month.length()==1) {
			return "0" + Month;
		}else{
			return Month;
		}
	}

	public void setMonth(String month) {
		Month = month;
	}

	public String getDay() {
		if(Day.length()==1){
			return "0"+Day;
		}else{
			return Day;
		}
	}

	public void setDay(String day) {
		Day = day;
	}

}
