/*
 * Serializable holder for a user's profile: ids, names, contact fields, city, trip and notice
 * settings, weather data, linked third-party account data and a raw JSON string. Each field has a
 * plain getter and setter. A few extra methods give other names for existing fields: setNickname
 * writes pnickname2, getMobile reads pmob, and getUserId returns the numeric id as text. Getters
 * hand back the stored references themselves, so changing a returned array or list changes this
 * object. The fixed serialVersionUID keeps earlier serialized forms readable while the field set
 * stays compatible.
 */
package com.braranor.android.lib.common.data;

import com.braranor.android.lib.common.data.share.data.S2cTripStat;
import com.braranor.android.lib.common.data.share.data.Twitterdata;
import com.braranor.android.lib.common.s2c.NoticeSet;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {
	/**
	 * Fixed so that serialized objects keep matching this class across builds; removing or
	 * retyping fields can still break reading older data.
	 */
	private static final long serialVersionUID = -5964728974475803853L;
	public UserInfo() {
		
	}
	
	public boolean isNewChat() {
		return isNewChat;
	}

	public void setNewChat(boolean isNewChat) {
		this.isNewChat = isNewChat;
	}
	
	public String getPenname() {
		return penname;
	}

	public void setPenname(String penname) {
		this.penname = penname;
	}
	
	public String getPnickname2() {
		return pnickname2;
	}

	public void setPnickname2(String pnickname2) {
		this.pnickname2 = pnickname2;
	}
	
	public S2cTripStat getTripStat() {
		return tripStat;
	}

	public void setTripStat(S2cTripStat tripStat) {
		this.tripStat = tripStat;
	}
	
	public String getPuuid() {
		return puuid;
	}

	public void setPuuid(String puuid) {
		this.puuid = puuid;
	}

	/**
	 * The accessor names keep the lowercase p after get and set, matching the field name
	 * pAreaCode.
	 */
	public String getpAreaCode() {
		return pAreaCode;
	}

	public void setpAreaCode(String pAreaCode) {
		this.pAreaCode = pAreaCode;
	}

	public Twitterdata getWXTwitterdata() {
		return WXTwitterdata;
	}

	public void setWXTwitterdata(Twitterdata wXTwitterdata) {
		WXTwitterdata = wXTwitterdata;
	}

	public Twitterdata getQQTwitterdata() {
		return QQTwitterdata;
	}

	public void setQQTwitterdata(Twitterdata qQTwitterdata) {
		QQTwitterdata = qQTwitterdata;
	}

	public Twitterdata getSinaTwitterdata() {
		return SinaTwitterdata;
	}

	public void setSinaTwitterdata(Twitterdata sinaTwitterdata) {
		SinaTwitterdata = sinaTwitterdata;
	}

	/** Tencent Weibo account data, as the three other third-party accounts above. */
	private Twitterdata TencentTwitterdata;

	public Twitterdata getTencentTwitterdata() {
		return TencentTwitterdata;
	}

	public void setTencentTwitterdata(Twitterdata tencentTwitterdata) {
		TencentTwitterdata = tencentTwitterdata;
	}

	public String getJson() {
		return json;
	}
	
	public void setJson(String json) {
		this.json = json;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(long timestamp) {
	    this.timestamp = timestamp;
	}
	
	/** The community nickname (the one the older community screen keeps as pnickname2). */
	public void setNickname(String nickname) {
		this.pnickname2 = nickname;
	}

	/** The user's id as text (file names of the user's pictures). */
	public String getUserId() {
		return String.valueOf(id);
	}

	public long getId() {
		return id;
	}
	
	public void setId(long id) {
	    this.id = id;
	}

	public String getPnickname() {
		return pnickname;
	}

	public void setPnickname(String pnickname) {
		this.pnickname = pnickname;
	}

	/** The account's mobile number (pmob), under the name the older screens read it. */
	public String getMobile() {
		return pmob;
	}

	/**
	 * Returns the same field as getMobile.
	 */
	public String getPmob() {
		return pmob;
	}

	public void setPmob(String pmob) {
		this.pmob = pmob;
	}

	public String getPrealname() {
		return prealname;
	}

	public void setPrealname(String prealname) {
		this.prealname = prealname;
	}

	public String getPcert() {
		return pcert;
	}

	public void setPcert(String pcert) {
		this.pcert = pcert;
	}

	public String getPmail() {
		return pmail;
	}

	public void setPmail(String pmail) {
		this.pmail = pmail;
	}

	public String getPcity() {
		return pcity;
	}

	public void setPcity(String pcity) {
		this.pcity = pcity;
	}

	public int getPtripviewset() {
		return ptripviewset;
	}

	public void setPtripviewset(int ptripviewset) {
		this.ptripviewset = ptripviewset;
	}

	public String[] getPweatherdata() {
		return pweatherdata;
	}

	/**
	 * Stores the caller's array without copying, so later changes to that array show up here.
	 */
	public void setPweatherdata(String[] pweatherdata) {
		this.pweatherdata = pweatherdata;
	}
	
	public ArrayList<NoticeSet> getPnoticeset() {
		return pnoticeset;
	}

	public void setPnoticeset(ArrayList<NoticeSet> pnoticeset) {
		this.pnoticeset = pnoticeset;
	}
	
	/**
	 * This list of third-party account data is kept apart from the four single account fields, and
	 * nothing here keeps them in step.
	 */
	public ArrayList<Twitterdata> getPtwitterdata() {
		return Ptwitterdata;
	}

	public void setPtwitterdata(ArrayList<Twitterdata> alShare) {
		this.Ptwitterdata = alShare;
	}

	public String getRegType() {
		return regType;
	}
	public void setRegType(String regType) {
		this.regType = regType;
	}

	public int getAuthstatus() {
		return authstatus;
	}
	public void setAuthstatus(int authstatus) {
		this.authstatus = authstatus;
	}
	/**
	 * Fields below without an initializer still start as null, 0 or false, the same as those set
	 * explicitly.
	 */
	private String pAreaCode;
	private String penname;
	private String pnickname2;
	private long timestamp = 0;
	private long id = 0;
	private String pnickname = null;
	private String pmob = null;
	private String prealname = null;
	private String pcert = null;
	private String pmail = null;
	private String pcity = null;
	private String regType;
	private int authstatus;
	private int ptripviewset = 0;
	private String[] pweatherdata = null;
	private String puuid=null;
	private boolean isNewChat;
	private S2cTripStat tripStat=null;
	private ArrayList<NoticeSet> pnoticeset = null;

	private ArrayList<Twitterdata > Ptwitterdata = null;
	private Twitterdata  SinaTwitterdata = null;
	private Twitterdata  QQTwitterdata = null;
	private Twitterdata  WXTwitterdata = null;
	/**
	 * Kept as a separate string; no method here derives it from the other fields or writes it into
	 * them.
	 */
	private String json = null;
	
}
