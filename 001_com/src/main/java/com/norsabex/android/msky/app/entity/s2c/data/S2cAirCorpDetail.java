/*
 * Holds details of one airline: names in two languages, a two-character code, an introduction and
 * a combined name. Each field starts as an empty string, so unset values read as "" rather than
 * null. A setter can still store null.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirCorpDetail implements S2cParamInf,Serializable{
	
	private static final long serialVersionUID = 6303128884476560064L;
	
	
	private String pname = "";// 航空公司中文名称
	private String pengname = "";// 航空公司英文名称
	private String pcode = "";// 航空公司  两个字符代码
	private String pintro = "";//航空公司简介
	private String psmpname = "";//航空公司带三码的中文名称
	
	
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPengname() {
		return pengname;
	}
	public void setPengname(String pengname) {
		this.pengname = pengname;
	}
	public String getPcode() {
		return pcode;
	}
	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
	public String getPintro() {
		return pintro;
	}
	public void setPintro(String pintro) {
		this.pintro = pintro;
	}
	public String getPsmpname() {
		return psmpname;
	}
	public void setPsmpname(String psmpname) {
		this.psmpname = psmpname;
	}
	
	
}
