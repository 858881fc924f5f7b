/*
 * Request parameters describing the installing device: brand, manufacturer and product strings,
 * the int rcid, and the strings rimei, rarea, rscreen, rmobtype, rdevicetoken, ostype, rcuuid and
 * screenHeight. Each field has a plain getter and setter and no checks.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sInstall implements C2sParamInf{

	private static final long serialVersionUID = 4965176212107942937L;
	
	/**
	 * Strings stay null until set; the object reads nothing from the device itself.
	 */
	private String brand;
	private String manufacturer;
	private String product;
	/**
	 * rcid is the only numeric field; as an int it reads 0 until set.
	 */
	private int rcid;
	private String rimei;
	private String rarea;
	private String rscreen;    
	private String rmobtype;
	private String rdevicetoken;
	private String ostype;
	private String rcuuid;
	/**
	 * screenHeight is kept as a String, separate from rscreen, so a number must be turned into
	 * text before setScreenHeight.
	 */
	private String screenHeight;
	
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public int getRcid() {
		return rcid;
	}
	public void setRcid(int rcid) {
		this.rcid = rcid;
	}
	
	public String getRimei() {
		return rimei;
	}
	public void setRimei(String rimei) {
		this.rimei = rimei;
	}
	public String getRarea() {
		return rarea;
	}
	public void setRarea(String rarea) {
		this.rarea = rarea;
	}
	public String getRscreen() {
		return rscreen;
	}
	public void setRscreen(String rscreen) {
		this.rscreen = rscreen;
	}
	public String getRmobtype() {
		return rmobtype;
	}
	public void setRmobtype(String rmobtype) {
		this.rmobtype = rmobtype;
	}
	public String getRdevicetoken() {
		return rdevicetoken;
	}
	public void setRdevicetoken(String rdevicetoken) {
		this.rdevicetoken = rdevicetoken;
	}
	public String getOstype() {
		return ostype;
	}
	public void setOstype(String ostype) {
		this.ostype = ostype;
	}
	public String getRcuuid() {
		return rcuuid;
	}
	public void setRcuuid(String rcuuid) {
		this.rcuuid = rcuuid;
	}
	public String getScreenHeight() {
		return screenHeight;
	}
	public void setScreenHeight(String screenHeight) {
		this.screenHeight = screenHeight;
	}


}
