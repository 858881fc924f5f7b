/*
 * Records one exchange of a gift: a record flag, a numeric order id, the gift title, status and
 * time as text, a type code, a second order id held as text, extra info and an image. Each field
 * has a plain getter and setter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class ExchangeRecord implements S2cParamInf {
	private static final long serialVersionUID = 9135437425694800544L;

	/**
	 * recordFlag and type are two separate int codes; the class attaches no meaning to either
	 * value.
	 */
	private int recordFlag;

	private long orderId;

	private String presentTitle;

	private String status;

	private String time;

	private int type;

	private String stasticorderid;

	private String extrainfo;

	private String img;

	public int getRecordFlag() {
		return recordFlag;
	}

	public void setRecordFlag(int recordFlag) {
		this.recordFlag = recordFlag;
	}

	/**
	 * orderId is a long, while stasticorderid is kept separately as a String; the two are not tied
	 * to each other here.
	 */
	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getPresentTitle() {
		return presentTitle;
	}

	public void setPresentTitle(String presentTitle) {
		this.presentTitle = presentTitle;
	}

	/**
	 * status and time are plain Strings, so any formatting or parsing is up to the code that reads
	 * them.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStasticorderid() {
		return stasticorderid;
	}

	public void setStasticorderid(String stasticorderid) {
		this.stasticorderid = stasticorderid;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
