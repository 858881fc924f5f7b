package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** 最近一次接送机行程 (300761): the kind of trip ("1" pick-up) and the city. */
public class C2sGetLastTrip implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private String flag;
	private String cityCode;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
