/*
 * Holds the airline code and frequent flyer card number for a mileage list request. Both are plain
 * strings, null until set and returned as given.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获取里程列表类型
 *
 */
public class C2sGetMileageList implements C2sParamInf{
	private static final long serialVersionUID = 3113126818662437237L;
	/**
	 *航空公司
	 */
	private String aircode;
	/**
	 *常旅客卡号
	 */
	private String ffpno;

	public String getAircode() {
		return aircode;
	}
	public String getFfpno() {
		return ffpno;
	}
	public void setAircode(String aircode) {
		this.aircode = aircode;
	}
	public void setFfpno(String ffpno) {
		this.ffpno = ffpno;
	}
	
	
	
}
