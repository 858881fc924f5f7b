/*
 * Describes one aircraft type for an airline: type name and label, minimum and maximum seat
 * counts, a picture reference, and the airline's name and code. Every field is a string
 * initialised to "". Even the seat counts are text, so any caller that compares them must parse
 * them first.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirCorpTypeDetail implements
S2cParamInf,Serializable {
	private static final long serialVersionUID = -8753592607008166172L;

	private String ptypename = "";//飞机机型
	private String ptype = "";//飞机名称
	/**
	 * Kept as text, so counts compare as strings unless converted: "90" sorts after "150" in
	 * string order.
	 */
	private String pminsite = "";//最少座位数
	private String pmaxsite = "";//最大座位数
	private String ppic = "";//飞机型号图片
	private String pname = "";// 航空公司名称
	private String pcode = "";// 航空公司代码
	
	
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPcode() {
		return pcode;
	}
	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
	public String getPtypename() {
		return ptypename;
	}
	public void setPtypename(String ptypename) {
		this.ptypename = ptypename;
	}
	public String getPtype() {
		return ptype;
	}
	public void setPtype(String ptype) {
		this.ptype = ptype;
	}
	public String getPminsite() {
		return pminsite;
	}
	public void setPminsite(String pminsite) {
		this.pminsite = pminsite;
	}
	public String getPmaxsite() {
		return pmaxsite;
	}
	public void setPmaxsite(String pmaxsite) {
		this.pmaxsite = pmaxsite;
	}
	public String getPpic() {
		return ppic;
	}
	public void setPpic(String ppic) {
		this.ppic = ppic;
	}
}
