/*
 * Carries two independent lists of SkypeasFlightInfo as one S2cParamInf. Both start null and are
 * stored and returned by reference, so callers must check for null before iterating.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasRecList implements S2cParamInf {
	private static final long serialVersionUID = -7132682070547322956L;
	private List<SkypeasFlightInfo> recommends;
	private List<SkypeasFlightInfo> availableActivitys;

	public List<SkypeasFlightInfo> getAvailableActivitys() {
		return this.availableActivitys;
	}

	public List<SkypeasFlightInfo> getRecommends() {
		return this.recommends;
	}

	public void setAvailableActivitys(List<SkypeasFlightInfo> availableActivitys) {
		this.availableActivitys = availableActivitys;
	}

	public void setRecommends(List<SkypeasFlightInfo> recommends) {
		this.recommends = recommends;
	}
}
