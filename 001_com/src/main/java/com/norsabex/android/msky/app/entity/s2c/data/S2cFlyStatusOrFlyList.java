/*
 * Carries the reply to a same-day flight status or flight recommendation query: a type code, an
 * array of status entries, an array of flight-number wrappers, and a status code, success flag,
 * description and ticket number. The arrays start empty, not null, so a loop over them before
 * anything is set runs zero times. Setters store what they are given, null included.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * @category 当日航班动态或者未出行航班推荐查询S2C
 * 
 */
public class S2cFlyStatusOrFlyList implements S2cParamInf,Serializable {

	/**
	 * The class is declared Serializable, so changing this number makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 2943798296905997187L;
	
    private String ptype = ""; // 10：航班号2：航线

	private S2cSearchFlyByCode[] pflystatus = new S2cSearchFlyByCode[0]; // 航班动态列表

	private S2cFlyCode[] pflycode = new S2cFlyCode[0]; // 航班号列表

	/**
	 * status reads 0 and isSuccess reads false until set; isSuccess is not derived from status
	 * here, so each must be set on its own.
	 */
	private int status;

	private boolean isSuccess;

	private String desc;

	private String tktNum;  //票号

	public S2cSearchFlyByCode[] getPflystatus() {
		return pflystatus;
	}

	public void setPflystatus(S2cSearchFlyByCode[] pflystatus) {
		this.pflystatus = pflystatus;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public S2cFlyCode[] getPflycode() {
		return pflycode;
	}

	public void setPflycode(S2cFlyCode[] pflycode) {
		this.pflycode = pflycode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTktNum() {
		return tktNum;
	}

	public void setTktNum(String tktNum) {
		this.tktNum = tktNum;
	}
	

}
