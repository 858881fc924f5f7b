package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** 更新聊天个人资料 (200645): the profile as the chat profile editor sends it. */
public class C2sUpdatePersonalInfo implements C2sParamInf {

	private static final long serialVersionUID = 1L;

	private String nickName;

	private String gender;

	private String ageGroup;

	private String label;

	private String occupation;

	private String oftenFlyCity;

	private String workUnit;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getOftenFlyCity() {
		return oftenFlyCity;
	}

	public void setOftenFlyCity(String oftenFlyCity) {
		this.oftenFlyCity = oftenFlyCity;
	}

	public String getWorkUnit() {
		return workUnit;
	}

	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
	}
}
