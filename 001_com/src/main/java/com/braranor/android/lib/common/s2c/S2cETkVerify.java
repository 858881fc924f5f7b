/*
 * Carries the fields of one ticket-verification reply as strings, set and read through paired
 * accessors with no checks or conversion between them. It implements S2cParamInf so it can be
 * passed where that type is expected, and it is Serializable with a fixed serialVersionUID.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cETkVerify implements S2cParamInf ,Serializable  {

	/**
	 * Changing this constant makes instances serialized with the old value fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = -1774609022394286715L;
	
	
	/**
	 * Every field starts as "", so a getter returns "" rather than null for any value never set;
	 * only passing null to a setter makes it null.
	 */
	private String pname = "";
	private String petknum = "";
	private String pcertid = "";
	private String ptravelid = "";
	/**
	 * Amounts such as this one, ptaxes and pallprice are kept as text; nothing here parses them or
	 * checks that the total matches its parts.
	 */
	private String pprice = "";
	private String ppaysafe = "";
	private String ptaxes = "";
	private String pallprice = "";
	private String pflycont1 = "";
	private String pflycont2 = "";
	private String ppaysafenum = "";
	private String pstatus = "";
	private String puselimit = "";
	private String pcabin = "";
	private String pflynum = "";
	/**
	 * Times likewise stay as raw strings, with no format enforced here.
	 */
	private String pbegflytime = "";
	
	public String getPcabin() {
		return pcabin;
	}
	public void setPcabin(String pcabin) {
		this.pcabin = pcabin;
	}
	public String getPflynum() {
		return pflynum;
	}
	public void setPflynum(String pflynum) {
		this.pflynum = pflynum;
	}
	public String getPbegflytime() {
		return pbegflytime;
	}
	public void setPbegflytime(String pbegflytime) {
		this.pbegflytime = pbegflytime;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPetknum() {
		return petknum;
	}
	public void setPetknum(String petknum) {
		this.petknum = petknum;
	}
	public String getPcertid() {
		return pcertid;
	}
	public void setPcertid(String pcertid) {
		this.pcertid = pcertid;
	}
	public String getPtravelid() {
		return ptravelid;
	}
	public void setPtravelid(String ptravelid) {
		this.ptravelid = ptravelid;
	}
	public String getPprice() {
		return pprice;
	}
	public void setPprice(String pprice) {
		this.pprice = pprice;
	}
	public String getPpaysafe() {
		return ppaysafe;
	}
	public void setPpaysafe(String ppaysafe) {
		this.ppaysafe = ppaysafe;
	}
	public String getPtaxes() {
		return ptaxes;
	}
	public void setPtaxes(String ptaxes) {
		this.ptaxes = ptaxes;
	}
	public String getPallprice() {
		return pallprice;
	}
	public void setPallprice(String pallprice) {
		this.pallprice = pallprice;
	}
	public String getPflycont1() {
		return pflycont1;
	}
	public void setPflycont1(String pflycont1) {
		this.pflycont1 = pflycont1;
	}
	public String getPflycont2() {
		return pflycont2;
	}
	public void setPflycont2(String pflycont2) {
		this.pflycont2 = pflycont2;
	}
	public String getPpaysafenum() {
		return ppaysafenum;
	}
	public void setPpaysafenum(String ppaysafenum) {
		this.ppaysafenum = ppaysafenum;
	}
	public String getPstatus() {
		return pstatus;
	}
	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}
	public String getPuselimit() {
		return puselimit;
	}
	public void setPuselimit(String puselimit) {
		this.puselimit = puselimit;
	}
}
