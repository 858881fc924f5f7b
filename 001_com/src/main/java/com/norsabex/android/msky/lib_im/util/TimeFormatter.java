/*
 * Turns millisecond timestamps into chat labels by comparing them with the current time through
 * deprecated Date field getters, which use the device's default time zone. formatChatTime and
 * formatRelativeTime share the same-year, today and yesterday checks and then differ: the first
 * always shows a clock time or a date, while the second prefers elapsed minutes or hours. Each
 * call creates new Date and SimpleDateFormat objects, so nothing is shared between threads.
 */
package com.norsabex.android.msky.lib_im.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {


	/**
	 * 
	 * @param timestamp 时间戳（毫秒）
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatChatTime(long timestamp){
		SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm");
		Date date = new Date(timestamp);

		String dateStr = "";
		if(isSameYear(date)) {
			if(isToday(date)) {
				dateStr = "今天" + formatterTime.format(date);
			}else if(isYesterday(date)) {
				dateStr = "昨天 "  + formatterTime.format(date);
			} else if(isThisWeek(date)) {
				// getDay counts 0 for Sunday through 6 for Saturday, hence the 0 case mapped to
				// 周日.
				if(date.getDay() == 1)
					dateStr = "周一";
				if(date.getDay() == 2)
					dateStr = "周二";
				if(date.getDay() == 3)
					dateStr = "周三";
				if(date.getDay() == 4)
					dateStr = "周四";
				if(date.getDay() == 5)
					dateStr = "周五";
				if(date.getDay() == 6)
					dateStr = "周六";
				if(date.getDay() == 0)
					dateStr = "周日";
				dateStr = dateStr+ " " + formatterTime.format(date);
			} else {
				formatterTime = new SimpleDateFormat("MM-dd HH:mm");
				dateStr =formatterTime.format(date);
			}


		}else{
			formatterTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dateStr = formatterTime.format(date);
		}

		return dateStr;
	}

	/**
	 *
	 * @param timestamp 时间戳（毫秒）
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatRelativeTime(long timestamp){
		SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm");
		Date date = new Date(timestamp);

		String dateStr = "";
		if(isSameYear(date)) {
			if(isToday(date)) {
				int minutes = minutesSince(timestamp);
				// Below 60 minutes, 0 or 1 minute shows 刚刚 and 2 to 59 show the count. A future
				// timestamp gives a negative count and also shows 刚刚.
				if (minutes < 60) {
					if (minutes > 1) {
						dateStr = minutes + "分钟前";
					} else {
						dateStr = "刚刚";
					}
				} else {
					// Hours are truncated, so 119 minutes ago gives 1小时前.
					int hours = hoursSince(timestamp);
					dateStr = hours + "小时前";
				}
			}else if(isYesterday(date)) {
				dateStr = "昨天 ";
			}else {
				formatterTime = new SimpleDateFormat("MM月dd日");
				dateStr =formatterTime.format(date);
			}


		}else{
			formatterTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dateStr = formatterTime.format(date);
		}

		return dateStr;
	}

	private static int minutesSince(long timestamp) {
		// Casting to int truncates toward zero.
		return (int) ((System.currentTimeMillis() - timestamp) / 1000 / 60);
	}

	private static int hoursSince(long timestamp) {
		return (int) ((System.currentTimeMillis() - timestamp) / 1000 / 60 / 60);
	}


	private static boolean isToday(Date date) {
		Date today = new Date();
		if(date.getYear() == today.getYear()&&date.getMonth() == today.getMonth()
				&&date.getDate() == today.getDate())
			return true;

		return false;
	}

	private static boolean isYesterday(Date date) {
		Date today = new Date();
		// Requires the same year and month, with the date's day number exactly one below today's.
		if(date.getYear() == today.getYear()&&date.getMonth() == today.getMonth()
				&&date.getDate() + 1 == today.getDate())
			return true;

		return false;
	} 
	
	private static boolean isThisWeek(Date date) {
		Date today = new Date();
		// Requires the same year and month, with today's day number 1 to 6 above the date's.
		if(date.getYear() == today.getYear()&&date.getMonth() == today.getMonth()
				&& today.getDay() - date.getDay() < today.getDay()
				&&today.getDate() - date.getDate() > 0
				&&today.getDate() - date.getDate() < 7 //七天之内
				)
			return true;

		return false;
	}

	@SuppressWarnings("deprecation")
	private static boolean isSameYear(Date date) {
		Date today = new Date();
		// getYear returns the year minus 1900 on both sides, so the offset cancels.
		if(date.getYear() == today.getYear())
			return true;

		return false;
	}
	
}
