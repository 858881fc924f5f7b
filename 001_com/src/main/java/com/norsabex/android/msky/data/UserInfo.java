/*
 * Serializable holder for the signed-in user's profile: contact and identity fields, settings,
 * weather strings, trip statistics, notice settings and microblog bindings, plus the raw json
 * string and a timestamp. Fields start as null, 0 or false, and the accessors only store and
 * return references with no copying or checks. Microblog data appears twice: as a list in
 * Ptwitterdata and as four single slots (Tencent, Sina, QQ, WX). Nothing here keeps these in step.
 */
package com.norsabex.android.msky.data;

import com.braranor.android.lib.common.data.share.data.S2cTripStat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户信息类
 */

public class UserInfo implements Serializable {
	private static final long serialVersionUID = -5964728974475803853L;

	private String regType;
	private long id = 0; // 用户序号ID唯一
	private String pnickname = null;
	private String pnickname2 = null;
	private String pmob = null; // 手机号
	private String prealname = null; // 真实姓名
	private String pcert = null; // 证件号
	private String pmail = null; // 邮箱
	private String pcity = null; // 常住城市
	private int ptripviewset = 0; // 出行设置
	/**
	 * Caller-supplied array; the getter and setter hand over this same reference, so changes made
	 * by the caller are visible here.
	 */
	private String pweatherdata[] = null;// 目的地天气
	private String puuid = null; // UUID信息
	/**
	 * Type from a shared library; serializing a UserInfo whose tripStat is non-null works only if
	 * S2cTripStat is itself Serializable.
	 */
	private S2cTripStat tripStat = null;
	private ArrayList<NoticeSet> pnoticeset = null; // 消息提醒设置
	/**
	 * Upper-case field name, so its setter assigns it without this.; the same pattern holds for
	 * the four per-platform fields below.
	 */
	private ArrayList<Twitterdata> Ptwitterdata = null; // 微博信息
	private long timestamp = 0L; // 时间戳
	/**
	 * Stored next to the parsed fields but never regenerated from them, so the two can differ
	 * after a setter call.
	 */
	private String json = null; // 用户信息串
	private Twitterdata TencentTwitterdata = null;
	private Twitterdata SinaTwitterdata = null;
	private Twitterdata QQTwitterdata = null;
	private Twitterdata WXTwitterdata = null;

	/**
	 * A separate field from pnickname and pnickname2, with no accessor that links them.
	 */
	private String	 penname;	                               // 昵称
	
	/**
	 * Its accessors are named isNewChat and setNewChat, following the bean convention for
	 * booleans.
	 */
	private boolean	 isNewChat;	                               // 是否有新的聊天消息

	public String getRegType() {
		return regType;
	}

	public void setRegType(String regType) {
		this.regType = regType;
	}	

	public long getId() {
		return id;
	}

	public String getJson() {
		return json;
	}

	public String getPcert() {
		return pcert;
	}

	public String getPcity() {
		return pcity;
	}

	public String getPenname() {
		return penname;
	}

	public String getPmail() {
		return pmail;
	}

	public String getPmob() {
		return pmob;
	}

	public String getPnickname() {
		return pnickname;
	}

	public String getPnickname2() {
		return pnickname2;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries changes this object.
	 */
	public ArrayList<NoticeSet> getPnoticeset() {
		return pnoticeset;
	}

	public String getPrealname() {
		return prealname;
	}

	public int getPtripviewset() {
		return ptripviewset;
	}

	public ArrayList<Twitterdata> getPtwitterdata() {
		return Ptwitterdata;
	}

	public String getPuuid() {
		return puuid;
	}

	public String[] getPweatherdata() {
		return pweatherdata;
	}

	public Twitterdata getQQTwitterdata() {
		return QQTwitterdata;
	}

	public Twitterdata getSinaTwitterdata() {
		return SinaTwitterdata;
	}

	public Twitterdata getTencentTwitterdata() {
		return TencentTwitterdata;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public S2cTripStat getTripStat() {
		return tripStat;
	}

	public Twitterdata getWXTwitterdata() {
		return WXTwitterdata;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setPcert(String pcert) {
		this.pcert = pcert;
	}

	public void setPcity(String pcity) {
		this.pcity = pcity;
	}

	public void setPenname(String penname) {
		this.penname = penname;
	}

	public void setPmail(String pmail) {
		this.pmail = pmail;
	}

	public void setPmob(String pmob) {
		this.pmob = pmob;
	}

	public void setPnickname(String pnickname) {
		this.pnickname = pnickname;
	}

	public void setPnickname2(String pnickname2) {
		this.pnickname2 = pnickname2;
	}

	public void setPnoticeset(ArrayList<NoticeSet> pnoticeset) {
		this.pnoticeset = pnoticeset;
	}

	public void setPrealname(String prealname) {
		this.prealname = prealname;
	}

	public void setPtripviewset(int ptripviewset) {
		this.ptripviewset = ptripviewset;
	}

	public void setPtwitterdata(ArrayList<Twitterdata> ptwitterdata) {
		Ptwitterdata = ptwitterdata;
	}

	public void setPuuid(String puuid) {
		this.puuid = puuid;
	}

	public void setPweatherdata(String[] pweatherdata) {
		this.pweatherdata = pweatherdata;
	}

	public void setQQTwitterdata(Twitterdata qQTwitterdata) {
		QQTwitterdata = qQTwitterdata;
	}

	public void setSinaTwitterdata(Twitterdata sinaTwitterdata) {
		SinaTwitterdata = sinaTwitterdata;
	}

	public void setTencentTwitterdata(Twitterdata tencentTwitterdata) {
		TencentTwitterdata = tencentTwitterdata;
	}

	/**
	 * Stores any long as given; the class never compares or updates it by itself.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTripStat(S2cTripStat tripStat) {
		this.tripStat = tripStat;
	}

	public void setWXTwitterdata(Twitterdata wXTwitterdata) {
		WXTwitterdata = wXTwitterdata;
	}

	public boolean isNewChat() {
		return isNewChat;
	}

	public void setNewChat(boolean isNewChat) {
		this.isNewChat = isNewChat;
	}

}
