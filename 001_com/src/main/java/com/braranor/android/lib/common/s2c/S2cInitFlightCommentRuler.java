/*
 * Holds the rules and any existing content for a flight comment: flight details, limits on stars,
 * text length and image count, and an error code and message. Having only getters, it is filled
 * without setters, for example by reflection.
 */
package com.braranor.android.lib.common.s2c;

import cn.hx.msky.mob.p1.s2c.data.CommentItem;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cInitFlightCommentRuler  implements S2cParamInf{

	private String destCity;
	private String deptCity;
	private String flightNo;
	private String flightDate;
	private int starLimit;
	/**
	 * maxLenth and maxImgNum are plain ints with no checks here, so an unset value reads as 0.
	 */
	private int maxLenth;
	private int maxImgNum;
	private int errCode;
	private String errMsg;
	private String desc;
	private List<String> smallImgs;
	private String content;
	private List<String> imgKey;
	/**
	 * CommentItem entries as received, with the list reference returned by getItems.
	 */
	private List<CommentItem> items;

	public String getContent() {
		return content;
	}
	public String getDesc() {
		return desc;
	}
	public int getErrCode() {
		return errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public List<String> getImgKey() {
		return imgKey;
	}
	public List<CommentItem> getItems() {
		return items;
	}
	public int getMaxImgNum() {
		return maxImgNum;
	}
	public int getMaxLenth() {
		return maxLenth;
	}
	public List<String> getSmallImgs() {
		return smallImgs;
	}
	public int getStarLimit() {
		return starLimit;
	}

	public String getDeptCity() {
		return deptCity;
	}

	public String getDestCity() {
		return destCity;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getFlightNo() {
		return flightNo;
	}
}
