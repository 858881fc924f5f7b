/*
 * Wraps an array of BookBriefInfo entries for taxi orders. Unlike the array fields in the start-up
 * and travel classes, it has no empty default, so the getter returns null until it is set.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.BookBriefInfo;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cTaxiOrderBookBriefInfos implements S2cParamInf{
	private BookBriefInfo[] bookBriefInfos;

	public BookBriefInfo[] getBookBriefInfos() {
		return bookBriefInfos;
	}

	public void setBookBriefInfos(BookBriefInfo[] bookBriefInfos) {
		this.bookBriefInfos = bookBriefInfos;
	}
	
	
}
