/*
 * Serializable profile of a poster, nested inside Topic: numeric id, separate string userid,
 * nickname, level, kilometre total, gender code and avatar URL, exposed through plain getters and
 * setters.
 */
package com.norsabex.android.msky.data;

import java.io.Serializable;

public class User implements Serializable {

	private static final long serialVersionUID = -4550224843403944629L;
	/**
	 * Package-private fields, except userid, so other classes in this package can read them
	 * without the accessors.
	 */
	long id;
	String nickname;
	String lv;
	long km;// 公里数
	int gender;// 性别
	String faceurl;// 头像
	/**
	 * Independent of the numeric id; neither setter changes the other.
	 */
	private String userid;

	public String getFaceurl() {
		return faceurl;
	}

	public int getGender() {
		return gender;
	}

	public long getId() {
		return id;
	}

	public long getKm() {
		return km;
	}

	public String getLv() {
		return lv;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserid() {
		return userid;
	}

	public void setFaceurl(String faceurl) {
		this.faceurl = faceurl;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setKm(long km) {
		this.km = km;
	}

	public void setLv(String lv) {
		this.lv = lv;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
