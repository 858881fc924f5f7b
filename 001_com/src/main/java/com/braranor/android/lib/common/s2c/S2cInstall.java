/*
 * Holds install response values tagged for protostuff: a client id, a timestamp, three strings and
 * an image URL. All have getters, and all but imageUrl have setters.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import io.protostuff.Tag;

import java.io.Serializable;

public class S2cInstall implements S2cParamInf,Serializable{
	/**
	 * Field numbers 1 to 6 are what protostuff writes, so they must stay stable for encoded data
	 * to keep reading back correctly.
	 */
	@Tag(1)
	private long pclientid;
	@Tag(2)
	private long patimestamp;
	@Tag(3)
	private String ppassword;
	@Tag(4)
	private String pofusername;
	@Tag(5)
	private String pcuuid;
	@Tag(6)
	private String imageUrl;

	
	
	public String getPpassword() {
		return ppassword;
	}
	public void setPpassword(String ppassword) {
		this.ppassword = ppassword;
	}
	public long getPclientid() {
		return pclientid;
	}
	public void setPclientid(long pclientid) {
		this.pclientid = pclientid;
	}
	public long getPatimestamp() {
		return patimestamp;
	}
	public void setPatimestamp(long patimestamp) {
		this.patimestamp = patimestamp;
	}


	public String getPofusername() {
		return pofusername;
	}
	public void setPofusername(String pofusername) {
		this.pofusername = pofusername;
	}
	public String getPcuuid() {
		return pcuuid;
	}
	public void setPcuuid(String pcuuid) {
		this.pcuuid = pcuuid;
	}


	public String getImageUrl() {
		return imageUrl;
	}
}
