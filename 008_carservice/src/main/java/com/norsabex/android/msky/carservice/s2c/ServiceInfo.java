/*
 * Carries a server response describing a car service: driver name, phone, number and photo, a list
 * of car photo strings, named service entries, a password, a status code, a title, a price-rule
 * link and a service hint. Every member is reached through plain getters and setters with no
 * checks or conversion. The setters store list arguments directly, so the caller and this object
 * share the same list.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class ServiceInfo implements S2cParamInf { 
	private String driverName;
	private String driverPhone;
	private String driverNo;
	private String driverPhoto;
	/**
	 * Returned as the same list reference that was set, so changes made through the getter affect
	 * this object.
	 */
	private List<String> carPhotos;
	private List<ServiceDesc> serviceDesc;//服务
	private String password;//密码
	/**
	 * A primitive int, so it reads 0 until the response or a setter supplies a value.
	 */
	private int status;//状态
	private String title;//标题
	private String priceRuleUrl;//计价规则
	private String serviceHint;//提供服务
	/**
	 * A name and value pair for one entry in serviceDesc. It is a static nested class, so it can
	 * be created and filled without a ServiceInfo instance.
	 */
	public static class ServiceDesc{
		private String value;
		private String name;
		
		public void setValue(String value) {
			this.value = value;
		}
		public String getValue() {
			return value;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getName() {
			return name;
		}
	}
	public String getServiceHint() {
		return serviceHint;
	}
	public void setServiceHint(String serviceHint) {
		this.serviceHint = serviceHint;
	}
	public void setCarPhotos(List<String> carPhotos) {
		this.carPhotos = carPhotos;
	}
	public List<String> getCarPhotos() {
		return carPhotos;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverNo(String driverNo) {
		this.driverNo = driverNo;
	}
	public String getDriverNo() {
		return driverNo;
	}
	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}
	public String getDriverPhone() {
		return driverPhone;
	}
	public void setDriverPhoto(String driverPhoto) {
		this.driverPhoto = driverPhoto;
	}
	public String getDriverPhoto() {
		return driverPhoto;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword() {
		return password;
	}
	public void setServiceDesc(List<ServiceDesc> serviceDesc) {
		this.serviceDesc = serviceDesc;
	}
	public List<ServiceDesc> getServiceDesc() {
		return serviceDesc;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setPriceRuleUrl(String priceRuleUrl) {
		this.priceRuleUrl = priceRuleUrl;
	}
	public String getPriceRuleUrl() {
		return priceRuleUrl;
	}
	
}
