/*
 * Gathers device and install details for an install report: brand, manufacturer, OS type, product
 * model, area, channel id, a uuid, a push token or IMEI, mobile type and screen size. Each value
 * is kept as given. rcid is an int that reads 0 when unset, and the rest are strings that stay
 * null until set.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 安装上传
 * 
 *
 */
public class C2sInstall implements C2sParamInf {
	private static final long serialVersionUID = 4965176212107942937L;
	/**
	 * 品牌
	 */
	private String brand;
	/**
	 * 手机厂商
	 */
	private String manufacturer;
	/**
	 * 手机系统类型
	 */
	private String ostype;
	/**
	 * 手机型号
	 */
	private String product;
	/**
	 * 地区
	 */
	private String rarea;
	/**
	 * 渠道ID
	 */
	private int rcid;
	/**
	 * rcuuid has no field comment and is a string passed through exactly as set.
	 */
	private String rcuuid;
	/**
	 * 只有IOS平台上返回这个字段
	 */
	private String rdevicetoken;
	/**
	 * 只有Android返回这个字段，并且不能为空
	 */
	private String rimei;
	private String rmobtype;
	private String rscreen;
	/**
	 * Screen height is held apart from rscreen, and neither is parsed or checked against the other
	 * here.
	 */
	private String screenHeight;
	public String getBrand() {
		return brand;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public String getOstype() {
		return ostype;
	}
	public String getProduct() {
		return product;
	}
	public String getRarea() {
		return rarea;
	}
	public int getRcid() {
		return rcid;
	}
	public String getRcuuid() {
		return rcuuid;
	}
	public String getRdevicetoken() {
		return rdevicetoken;
	}
	public String getRimei() {
		return rimei;
	}
	public String getRmobtype() {
		return rmobtype;
	}
	public String getRscreen() {
		return rscreen;
	}
	public String getScreenHeight() {
		return screenHeight;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public void setOstype(String ostype) {
		this.ostype = ostype;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public void setRarea(String rarea) {
		this.rarea = rarea;
	}
	public void setRcid(int rcid) {
		this.rcid = rcid;
	}
	public void setRcuuid(String rcuuid) {
		this.rcuuid = rcuuid;
	}
	/**
	 * The field comment says only the iOS platform returns this token, so on Android it is
	 * expected to stay unset.
	 */
	public void setRdevicetoken(String rdevicetoken) {
		this.rdevicetoken = rdevicetoken;
	}
	/**
	 * Callers on Android must pass a non-empty IMEI, as the field comment requires, because the
	 * setter stores whatever it receives.
	 */
	public void setRimei(String rimei) {
		this.rimei = rimei;
	}
	public void setRmobtype(String rmobtype) {
		this.rmobtype = rmobtype;
	}
	public void setRscreen(String rscreen) {
		this.rscreen = rscreen;
	}
	public void setScreenHeight(String screenHeight) {
		this.screenHeight = screenHeight;
	}
	
		
}
