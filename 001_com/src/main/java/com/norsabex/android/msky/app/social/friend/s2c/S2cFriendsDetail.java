/*
 * Describes one friend or contact record sent from server to client, with ids, name, mobile,
 * nickname, mail, city, login name and flag values. Each private field has a matching getter and
 * setter that store and return the value exactly as given, except headImg, which has no accessors.
 * String fields start as empty strings, and the boxed Long and Date fields start as null.
 */
package com.norsabex.android.msky.app.social.friend.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.Date;

public class S2cFriendsDetail implements S2cParamInf,Serializable {

	private static final long serialVersionUID = 9133894820359390950L;
	/**
	 * Boxed Long rather than long, so this and the other Long fields can be null; unboxing one
	 * before it is set throws NullPointerException.
	 */
	private Long contactID;
	private Long clientID;
	/**
	 * The empty-string defaults let callers use these strings without a null check until a setter
	 * stores null.
	 */
	private String cname = "";
	private String cmobile = "";
	private Long cisUser;
	private Long cisTwitterBind;
	private Long userId;
	/**
	 * The setter keeps the caller's Date reference, so changing that Date object later also
	 * changes the value this record returns.
	 */
	private Date caddTime;
	private String cnickName = "";	//昵称
	private String cert = "" ;
	private String mail = "";		//邮箱
	private String certclass = "";
	private String city ="";		//城市
    private String logonName = "";	//登录名
    /**
     * Public with no getter or setter, so code outside this class reads and writes it directly,
     * and it starts as null rather than an empty string.
     */
    public String headImg;
    
    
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
