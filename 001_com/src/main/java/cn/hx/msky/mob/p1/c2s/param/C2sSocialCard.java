/*
 * Holds a user's gender, occupation id and user id for the home page feedback card. Each value is
 * a primitive with a plain accessor pair.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @描述 主页反馈卡参数
 */
public class C2sSocialCard implements C2sParamInf {

	private static final long serialVersionUID = -3700930393648094838L;
	
	/**
	 * Starts at 0 when unset; the class defines no mapping from numbers to genders.
	 */
	private int gender;//性别
	private int occupationId;//职业
	private long userId;//用户Id
	
	public int getGender() {
		return gender;
	}
	public int getOccupationId() {
		return occupationId;
	}
	public long getUserId() {
		return userId;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setOccupationId(int occupationId) {
		this.occupationId = occupationId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
}
