/*
 * Parameter object for an advert data request. It holds a positionId, flight context as deptCode,
 * destCode and flightDate, a screen size, and a haveFutureTrip int. It repeats the int fields of
 * C2sAdvdata except resourceVersion, and adds the string position and flight fields.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetAdvertData implements C2sParamInf {
	private static final long serialVersionUID = -2379206384977135867L;

	private String deptCode;
	private String destCode;
	private String flightDate;
	/**
	 * haveFutureTrip, screenHeight and screenWidth are ints, so each reads 0 when unset, and no
	 * range is enforced.
	 */
	private int haveFutureTrip;
	private String positionId;
	private int screenHeight;
	private int screenWidth;

	public String getDeptCode() {
		return deptCode;
	}

	public String getDestCode() {
		return destCode;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public int getHaveFutureTrip() {
		return haveFutureTrip;
	}

	public String getPositionId() {
		return positionId;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setHaveFutureTrip(int haveFutureTrip) {
		this.haveFutureTrip = haveFutureTrip;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

}
