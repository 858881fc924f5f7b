/*
 * Holds one flight-status record in which every value, the icons included, is a String initialised
 * to "". A fresh instance therefore returns "" from every getter until a setter stores something
 * else, null included. Unlike S2cSearchFlyByCode it declares Serializable directly, and
 * S2cSearchTKFly stores it as the element type of its flyCont array.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cSearchFlyStatusSub implements S2cParamInf, Serializable {
	/**
	 * Java serialization checks this id on read, so changing it breaks loading of instances
	 * serialized earlier.
	 */
	private static final long serialVersionUID = -6952180869043849815L;
	/**
	 * Each field below has a "" initialiser. Unlike S2cSearchFlyByCode, no field here starts as
	 * null.
	 */
	private String pflycode = "";
	private String pname = "";
	private String pstatus = "";
	private String pcity1 = "";
	private String pairport1 = "";
	private String pgate1 = "";
	private String pterminal1 = "";
	private String pplantime1 = "";
	private String prealtime1 = "";
	private String ptemp1 = "";
	private String pdate1 = "";
	private String pdesc1 = "";
	private String pwind1 = "";
	/**
	 * picon1 and picon2 are Strings here but ints in S2cSearchFlyByCode. Moving a value from that
	 * class needs String.valueOf, and moving one to it needs Integer.parseInt, which throws
	 * NumberFormatException on "" or non-digits.
	 */
	private String picon1 = "";
	private String pcity2 = "";
	private String pairport2 = "";
	private String pgate2 = "";
	private String pterminal2 = "";
	private String pplantime2 = "";
	private String prealtime2 = "";
	private String ptemp2 = "";
	private String pdate2 = "";
	private String pdesc2 = "";
	private String pwind2 = "";
	private String picon2 = "";
	private String deptraffic = "";
	private String arrtraffic = "";
	private String visibility1 = "";
	private String visibility2 = "";

	/**
	 * ptd and pta default to "" here as in S2cSearchFlyByCode, so the two classes agree on these
	 * fields.
	 */
	private String ptd = "";
	private String pta = "";

	private String preflightno = "";
	private String preflightstatus = "";

	/**
	 * blockFlightDesc starts as "" here but as null in S2cSearchFlyByCode, so a value that was
	 * never set looks different in each class.
	 */
	private String blockFlightDesc = "";
	
	/**
	 * preflightflag is declared apart from the other pre-flight fields, but it is still
	 * initialised to "" and its accessors are at the end of the class.
	 */
	private String preflightflag = "";

	public String getBlockFlightDesc() {
		return blockFlightDesc;
	}

	public void setBlockFlightDesc(String blockFlightDesc) {
		this.blockFlightDesc = blockFlightDesc;
	}

	public String getVisibility1() {
		return visibility1;
	}

	public void setVisibility1(String visibility1) {
		this.visibility1 = visibility1;
	}

	public String getVisibility2() {
		return visibility2;
	}

	public void setVisibility2(String visibility2) {
		this.visibility2 = visibility2;
	}

	public String getPflycode() {
		return pflycode;
	}

	public void setPflycode(String pflycode) {
		this.pflycode = pflycode;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPstatus() {
		return pstatus;
	}

	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}

	public String getPcity1() {
		return pcity1;
	}

	public void setPcity1(String pcity1) {
		this.pcity1 = pcity1;
	}

	public String getPairport1() {
		return pairport1;
	}

	public void setPairport1(String pairport1) {
		this.pairport1 = pairport1;
	}

	public String getPgate1() {
		return pgate1;
	}

	public void setPgate1(String pgate1) {
		this.pgate1 = pgate1;
	}

	public String getPterminal1() {
		return pterminal1;
	}

	public void setPterminal1(String pterminal1) {
		this.pterminal1 = pterminal1;
	}

	public String getPplantime1() {
		return pplantime1;
	}

	public void setPplantime1(String pplantime1) {
		this.pplantime1 = pplantime1;
	}

	public String getPrealtime1() {
		return prealtime1;
	}

	public void setPrealtime1(String prealtime1) {
		this.prealtime1 = prealtime1;
	}

	public String getPtemp1() {
		return ptemp1;
	}

	public void setPtemp1(String ptemp1) {
		this.ptemp1 = ptemp1;
	}

	public String getPdate1() {
		return pdate1;
	}

	public void setPdate1(String pdate1) {
		this.pdate1 = pdate1;
	}

	public String getPdesc1() {
		return pdesc1;
	}

	public void setPdesc1(String pdesc1) {
		this.pdesc1 = pdesc1;
	}

	public String getPwind1() {
		return pwind1;
	}

	public void setPwind1(String pwind1) {
		this.pwind1 = pwind1;
	}

	public String getPcity2() {
		return pcity2;
	}

	public void setPcity2(String pcity2) {
		this.pcity2 = pcity2;
	}

	public String getPairport2() {
		return pairport2;
	}

	public void setPairport2(String pairport2) {
		this.pairport2 = pairport2;
	}

	public String getPgate2() {
		return pgate2;
	}

	public void setPgate2(String pgate2) {
		this.pgate2 = pgate2;
	}

	public String getPterminal2() {
		return pterminal2;
	}

	public void setPterminal2(String pterminal2) {
		this.pterminal2 = pterminal2;
	}

	public String getPplantime2() {
		return pplantime2;
	}

	public void setPplantime2(String pplantime2) {
		this.pplantime2 = pplantime2;
	}

	public String getPrealtime2() {
		return prealtime2;
	}

	public void setPrealtime2(String prealtime2) {
		this.prealtime2 = prealtime2;
	}

	public String getPtemp2() {
		return ptemp2;
	}

	public void setPtemp2(String ptemp2) {
		this.ptemp2 = ptemp2;
	}

	public String getPdate2() {
		return pdate2;
	}

	public void setPdate2(String pdate2) {
		this.pdate2 = pdate2;
	}

	public String getPdesc2() {
		return pdesc2;
	}

	public void setPdesc2(String pdesc2) {
		this.pdesc2 = pdesc2;
	}

	public String getPwind2() {
		return pwind2;
	}

	public void setPwind2(String pwind2) {
		this.pwind2 = pwind2;
	}

	/**
	 * Returns the icon as a String, "" until set, rather than the int that S2cSearchFlyByCode
	 * uses.
	 */
	public String getPicon1() {
		return picon1;
	}

	public void setPicon1(String picon1) {
		this.picon1 = picon1;
	}

	public String getPicon2() {
		return picon2;
	}

	public void setPicon2(String picon2) {
		this.picon2 = picon2;
	}

	public String getPtd() {
		return ptd;
	}

	public void setPtd(String ptd) {
		this.ptd = ptd;
	}

	public String getPta() {
		return pta;
	}

	public void setPta(String pta) {
		this.pta = pta;
	}

	public String getDeptraffic() {
		return deptraffic;
	}

	public void setDeptraffic(String deptraffic) {
		this.deptraffic = deptraffic;
	}

	public String getArrtraffic() {
		return arrtraffic;
	}

	public void setArrtraffic(String arrtraffic) {
		this.arrtraffic = arrtraffic;
	}

	/**
	 * The explicit this. prefix here makes no difference: this returns the field just as the other
	 * getters do.
	 */
	public String getPreflightno() {
		return this.preflightno;
	}

	public void setPreflightno(String preflightno) {
		this.preflightno = preflightno;
	}

	public String getPreflightstatus() {
		return this.preflightstatus;
	}

	public void setPreflightstatus(String preflightstatus) {
		this.preflightstatus = preflightstatus;
	}
	public String getPreflightflag() {
		return this.preflightflag;
	}

	public void setPreflightflag(String preflightflag) {
		this.preflightflag = preflightflag;
	}
}
