/*
 * Bundles a SkypeasDelayPredict, a SkypeasDelayGuess and a SkypeasFlightInfo with a result string
 * and an int flag, so they can be passed as one S2cParamInf. Each part is set and read
 * independently and starts as null or 0.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cSkypeasGuessCenter implements S2cParamInf {
	private static final long serialVersionUID = 1148594420267351898L;
	private SkypeasDelayPredict delayPredict;
	private SkypeasDelayGuess delayGuess;
	private SkypeasFlightInfo flightInfo;
	private String resultBar;
	/**
	 * An int with no initialiser, so it reads 0 until set, and the class assigns no meaning to its
	 * values.
	 */
	private int activityFlag;

	public int getActivityFlag() {
		return this.activityFlag;
	}

	public SkypeasDelayGuess getDelayGuess() {
		return this.delayGuess;
	}

	public SkypeasDelayPredict getDelayPredict() {
		return this.delayPredict;
	}

	public SkypeasFlightInfo getFlightInfo() {
		return this.flightInfo;
	}

	public String getResultBar() {
		return this.resultBar;
	}

	public void setActivityFlag(int activityFlag) {
		this.activityFlag = activityFlag;
	}

	public void setDelayGuess(SkypeasDelayGuess delayGuess) {
		this.delayGuess = delayGuess;
	}

	public void setDelayPredict(SkypeasDelayPredict delayPredict) {
		this.delayPredict = delayPredict;
	}

	public void setFlightInfo(SkypeasFlightInfo flightInfo) {
		this.flightInfo = flightInfo;
	}

	public void setResultBar(String resultBar) {
		this.resultBar = resultBar;
	}
}
