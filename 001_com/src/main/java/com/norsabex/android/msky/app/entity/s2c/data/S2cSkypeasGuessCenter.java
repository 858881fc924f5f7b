/*
 * Groups the guess-center response: flight info, a delay guess and a delay prediction from the
 * skypeas s2c package, a result bar string and an int activity flag. It has plain getters and
 * setters and derives nothing.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;

import com.norsabex.android.msky.skypeas.s2c.SkypeasDelayPredict;

import com.norsabex.android.msky.skypeas.s2c.SkypeasDelayGuess;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cSkypeasGuessCenter implements S2cParamInf {
	private static final long serialVersionUID = 1148594420267351898L;

	private SkypeasFlightInfo flightInfo;
	/**
	 * This type comes from com.norsabex.android.msky.skypeas.s2c, not S2cSkypeasDelayGuess in this
	 * package, so changes to the latter do not reach this field.
	 */
	private SkypeasDelayGuess delayGuess;
	private SkypeasDelayPredict delayPredict;
	private String resultBar;
	/**
	 * An int that stays 0 until set.
	 */
	private int activityFlag;

	public SkypeasFlightInfo getFlightInfo() {
		return flightInfo;
	}
	
	public void setFlightInfo(SkypeasFlightInfo flightInfo) {
		this.flightInfo = flightInfo;
	}
	
	public SkypeasDelayGuess getDelayGuess() {
		return delayGuess;
	}
	
	public void setDelayGuess(SkypeasDelayGuess delayGuess) {
		this.delayGuess = delayGuess;
	}
	
	public SkypeasDelayPredict getDelayPredict() {
		return delayPredict;
	}
	
	public void setDelayPredict(SkypeasDelayPredict delayPredict) {
		this.delayPredict = delayPredict;
	}
	
	public String getResultBar() {
		return resultBar;
	}
	
	public void setResultBar(String resultBar) {
		this.resultBar = resultBar;
	}

	public int getActivityFlag() {
		return activityFlag;
	}

	public void setActivityFlag(int activityFlag) {
		this.activityFlag = activityFlag;
	}
	
}
