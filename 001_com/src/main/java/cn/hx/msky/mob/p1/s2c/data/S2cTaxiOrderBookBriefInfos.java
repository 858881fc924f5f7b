package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/** 叫车订单列表 (300770): the user's car orders. */
public class S2cTaxiOrderBookBriefInfos implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private BookBriefInfo[] bookBriefInfos;

	public BookBriefInfo[] getBookBriefInfos() {
		return bookBriefInfos;
	}

	public void setBookBriefInfos(BookBriefInfo[] bookBriefInfos) {
		this.bookBriefInfos = bookBriefInfos;
	}
}
