package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 好友详细信息 (answer of 200227 getfrienddetail): the card of a user as the older friend screens
 * show it. gender 0/1 (2: not shown); professional is a profession code; ofenFlyCity a
 * comma-separated list of city codes; social the codes of the bound social accounts (0-2).
 */
public class S2cGetFriendDetailInfo implements S2cParamInf, Serializable {

	private static final long serialVersionUID = 1L;

	private long friendId;

	private String nickName;

	private int gender;

	private String age;

	private String lable;

	private String professional;

	private String company;

	private String ofenFlyCity;

	private int[] social;

	public long getFriendId() {
		return friendId;
	}

	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public String getProfessional() {
		return professional;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getOfenFlyCity() {
		return ofenFlyCity;
	}

	public void setOfenFlyCity(String ofenFlyCity) {
		this.ofenFlyCity = ofenFlyCity;
	}

	public int[] getSocial() {
		return social;
	}

	public void setSocial(int[] social) {
		this.social = social;
	}
}
