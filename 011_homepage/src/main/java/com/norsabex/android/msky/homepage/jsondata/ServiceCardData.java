package com.norsabex.android.msky.homepage.jsondata;

/**
 * 
 *服务卡片接口json数据的父类
 */
public class ServiceCardData{
	/**
	 * This class is not Serializable, so when a Serializable subclass is deserialized these fields
	 * are not restored and come back as false or 0.
	 */
	private boolean needIdentify;
	private boolean needLogin;
	/**
	 * These are primitive ints, so an unset serviceId or groupStyle reads 0, never null.
	 */
	private int serviceId;
	private int groupStyle;
	private boolean needPersonalPage;
	/**
	 * @return the needIdentify
	 */
	public boolean isNeedIdentify() {
		return needIdentify;
	}
	/**
	 * @param needIdentify the needIdentify to set
	 */
	public void setNeedIdentify(boolean needIdentify) {
		this.needIdentify = needIdentify;
	}
	/**
	 * @return the needLogin
	 */
	public boolean isNeedLogin() {
		return needLogin;
	}
	/**
	 * @param needLogin the needLogin to set
	 */
	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}
	/**
	 * @return the serviceId
	 */
	public int getServiceId() {
		return serviceId;
	}
	/**
	 * @param serviceId the serviceId to set
	 */
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	/**
	 * @return the groupStyle
	 */
	public int getGroupStyle() {
		return groupStyle;
	}
	/**
	 * @param groupStyle the groupStyle to set
	 */
	public void setGroupStyle(int groupStyle) {
		this.groupStyle = groupStyle;
	}
	/**
	 * @return the needPersonalPage
	 */
	public boolean isNeedPersonalPage() {
		return needPersonalPage;
	}
	/**
	 * @param needPersonalPage the needPersonalPage to set
	 */
	public void setNeedPersonalPage(boolean needPersonalPage) {
		this.needPersonalPage = needPersonalPage;
	}
	
}
