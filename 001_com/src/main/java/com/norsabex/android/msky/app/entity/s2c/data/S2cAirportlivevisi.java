package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cAirportlivevisi implements S2cParamInf {
	private static final long serialVersionUID = 6476709895893899008L;
	private String liveVisi;
	private String updateTime;
	/**
	 * Holds boxed Integers, so an element can be null, and unboxing that element to int throws
	 * NullPointerException; the list itself is null until set.
	 */
	private List<Integer> visis;

	/**
	 * @return the liveVisi
	 */
	public String getLiveVisi() {
		return liveVisi;
	}

	/**
	 * @param liveVisi
	 *            the liveVisi to set
	 */
	public void setLiveVisi(String liveVisi) {
		this.liveVisi = liveVisi;
	}

	/**
	 * @return the updateTime
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @return the visis
	 */
	public List<Integer> getVisis() {
		return visis;
	}

	/**
	 * @param visis
	 *            the visis to set
	 */
	public void setVisis(List<Integer> visis) {
		this.visis = visis;
	}
}
