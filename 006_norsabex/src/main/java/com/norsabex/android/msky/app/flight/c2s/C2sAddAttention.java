/*
 * A plain parameter holder implementing C2sParamInf: sixteen String fields plus one boolean and
 * one long, each private, with one getter and one setter. Setters store the argument exactly as
 * given, with no parsing or checks. Dates, times, ports and contact fields therefore stay in
 * whatever text form the caller supplies. Any field never set keeps the default noted below, so
 * callers must set every value the receiving side expects.
 */
package com.norsabex.android.msky.app.flight.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddAttention implements C2sParamInf {
	/**
	 * Fixed id that Java serialization uses for this class, so changing it breaks compatibility
	 * with forms written before.
	 */
	private static final long serialVersionUID = 5674841043093272819L;

	/**
	 * 使用String默认为null
	 * 使用boolean默认为false
	 * 使用long/int默认为0
	 */
	private String rairline = null;
	private String rflightno = null;
	private String rflightdate = null;
	private String rfromcity = null;
	private String rtocity = null;
	private String rmobile = null;
	private String rname = null;
	private String rentrance = null;
	private String rdeptime = null;
	private String rcreatetime = null;
	private String rstartport = null;
	private String rendport = null;
	/**
	 * The only String field without the r prefix; its accessors are getStatus and setStatus.
	 */
	private String status = null;
	private String rrecvrole = null;
	private String rsubtype = null;
	private String rarrtime = null;
	/**
	 * Its accessors are isLast and setLast, the JavaBeans boolean pattern, so bean-based tools see
	 * a property named last.
	 */
	private boolean isLast;
	private long subid;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getSubid() {
		return subid;
	}

	public void setSubid(long lsubid) {
		this.subid = lsubid;
	}

	public String getRairline() {
		return rairline;
	}

	public void setRairline(String rairline) {
		this.rairline = rairline;
	}

	public String getRflightno() {
		return rflightno;
	}

	public void setRflightno(String rflightno) {
		this.rflightno = rflightno;
	}

	public String getRflightdate() {
		return rflightdate;
	}

	public void setRflightdate(String rflightdate) {
		this.rflightdate = rflightdate;
	}

	public String getRfromcity() {
		return rfromcity;
	}

	public void setRfromcity(String rfromcity) {
		this.rfromcity = rfromcity;
	}

	public String getRtocity() {
		return rtocity;
	}

	public void setRtocity(String rtocity) {
		this.rtocity = rtocity;
	}

	public String getRmobile() {
		return rmobile;
	}

	public void setRmobile(String rmobile) {
		this.rmobile = rmobile;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRsubtype() {
		return rsubtype;
	}

	public void setRsubtype(String rsubtype) {
		this.rsubtype = rsubtype;
	}

	public String getRentrance() {
		return rentrance;
	}

	public void setRentrance(String rentrance) {
		this.rentrance = rentrance;
	}
	
	public String getRrecvrole() {
		return rrecvrole;
	}

	public void setRrecvrole(String rrecvrole) {
		this.rrecvrole = rrecvrole;
	}
	
	public String getRdeptime() {
		return rdeptime;
	}

	public void setRdeptime(String rdeptime) {
		this.rdeptime = rdeptime;
	}
	
	public String getRarrtime() {
		return rarrtime;
	}

	public void setRarrtime(String rarrtime) {
		this.rarrtime = rarrtime;
	}

	public String getRcreatetime() {
		return rcreatetime;
	}

	public void setRcreatetime(String rcreatetime) {
		this.rcreatetime = rcreatetime;
	}
	
	public String getRstartport() {
		return rstartport;
	}

	/**
	 * The argument is named roriport, but it is stored into rstartport and read back by
	 * getRstartport.
	 */
	public void setRstartport(String roriport) {
		this.rstartport = roriport;
	}
	
	public String getRendport() {
		return rendport;
	}

	/**
	 * The argument is named rdstport and is stored into rendport.
	 */
	public void setRendport(String rdstport) {
		this.rendport = rdstport;
	}

	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}
}
