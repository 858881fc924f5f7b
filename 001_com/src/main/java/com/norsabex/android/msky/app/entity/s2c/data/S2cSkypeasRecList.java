/*
 * Carries two flight lists from the server, recommended flights and available activities, both
 * typed as SkypeasFlightInfo lists with plain accessors. Neither getter replaces null, so a list
 * that was never set reaches callers as null.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasRecList implements S2cParamInf {
	private static final long serialVersionUID = -7132682070547322956L;
	private List<SkypeasFlightInfo> recommends;
	private List<SkypeasFlightInfo> availableActivitys;

	public List<SkypeasFlightInfo> getRecommends() {
		return recommends;
	}

	public void setRecommends(List<SkypeasFlightInfo> recommends) {
		this.recommends = recommends;
	}

	public List<SkypeasFlightInfo> getAvailableActivitys() {
		return availableActivitys;
	}

	public void setAvailableActivitys(List<SkypeasFlightInfo> availableActivitys) {
		this.availableActivitys = availableActivitys;
	}
}
