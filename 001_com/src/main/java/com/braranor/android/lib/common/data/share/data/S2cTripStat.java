/*
 * Holds four integer totals for a user's trip records, filled through setters and read back
 * through getters, and is serializable so the whole object can be passed along.
 */
package com.braranor.android.lib.common.data.share.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cTripStat implements S2cParamInf,Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 7852996951322521229L;

	/**
	 * 航旅记录总量
	 */
	private int tripamount;
	/**
	 * 航旅总时间
	 */
	private int triptotaltime;
	/**
	 * 旅程总里程
	 */
	private int triptotalmileage;
	/**
	 * 可分享旅程数量
	 */
	private int tripopenamount;
	/**
	 * Every counter defaults to 0 when never set, so a zero cannot be told apart from a value the
	 * sender left out.
	 */
	public int getTripamount() {
		return tripamount;
	}
	public void setTripamount(int tripamount) {
		this.tripamount = tripamount;
	}
	public int getTriptotaltime() {
		return triptotaltime;
	}
	public void setTriptotaltime(int triptotaltime) {
		this.triptotaltime = triptotaltime;
	}
	public int getTriptotalmileage() {
		return triptotalmileage;
	}
	public void setTriptotalmileage(int triptotalmileage) {
		this.triptotalmileage = triptotalmileage;
	}
	public int getTripopenamount() {
		return tripopenamount;
	}
	public void setTripopenamount(int tripopenamount) {
		this.tripopenamount = tripopenamount;
	}
}
