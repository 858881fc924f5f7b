/*
 * Serializable response describing one contact record. Its ids and flags are boxed Longs, its text
 * fields default to empty strings and its add time is a Date.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.Date;

/**
 * 查询好友信息返回消息
 */
public class S2cFriendsDetail implements S2cParamInf,Serializable{


	private static final long serialVersionUID = 9133894820359390950L;
	/**
	 * The boxed Long fields (contactID, clientID, cisUser, cisTwitterBind, userId) stay null until
	 * set. Unboxing one of them into a long without a check throws a NullPointerException.
	 */
	private Long contactID;
	private Long clientID;
	private String cname = "";
	private String cmobile = "";
	private Long cisUser;
	private Long cisTwitterBind;
	/**
	 * The setter keeps the Date reference it is given, so mutating that Date later also changes
	 * what getCaddTime returns.
	 */
	private Date caddTime;
	private String cnickName = "";
	private String cert = "";
	private String mail = "";
	private String certclass = "";
	private String city = "";
	private Long userId;
	/**
	 * headImg is public and has no getter or setter, so it is read and written directly. Unlike
	 * the other Strings here, it defaults to null rather than "".
	 */
	public String headImg; // 文件地址
	/**
	 * logonName starts as an empty string like the other text fields, so an unset name reads as ""
	 * rather than null.
	 */
	private String logonName = "";

	public String getLogonName() {
		return logonName;
	}
	public void setLogonName(String logonName) {
		this.logonName = logonName;
	}
	public Long getContactID() {
		return contactID;
	}
	public void setContactID(Long contactID) {
		this.contactID = contactID;
	}
	public Long getClientID() {
		return clientID;
	}
	public void setClientID(Long clientID) {
		this.clientID = clientID;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getCmobile() {
		return cmobile;
	}
	public void setCmobile(String cmobile) {
		this.cmobile = cmobile;
	}
	public Long getCisUser() {
		return cisUser;
	}
	public void setCisUser(Long cisUser) {
		this.cisUser = cisUser;
	}
	public Long getCisTwitterBind() {
		return cisTwitterBind;
	}
	public void setCisTwitterBind(Long cisTwitterBind) {
		this.cisTwitterBind = cisTwitterBind;
	}
	public Date getCaddTime() {
		return caddTime;
	}
	public void setCaddTime(Date caddTime) {
		this.caddTime = caddTime;
	}
	public String getCnickName() {
		return cnickName;
	}
	public void setCnickName(String cnickName) {
		this.cnickName = cnickName;
	}
	public String getCert() {
		return cert;
	}
	public void setCert(String cert) {
		this.cert = cert;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getCertclass() {
		return certclass;
	}
	public void setCertclass(String certclass) {
		this.certclass = certclass;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
}
