/*
 * Holds a boarding pass reply: the travel rows, the passenger's real name, a prompt, and the pass
 * code as a byte stream.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.ByteArrayOutputStream;

public class S2cBoardingPass implements S2cParamInf{
	
	private static final long serialVersionUID = 2715169375155646605L;
	
	/**
	 * Starts as an empty array and realName starts as "", so both are usable without a null check.
	 */
	private S2cTravelSub[] s2ctravelSub= new S2cTravelSub[0];
	private String realName = "";
	/**
	 * Stays null until set; the setter keeps the stream reference itself rather than a copy of its
	 * bytes.
	 */
	private ByteArrayOutputStream bdPassCode;
	/**
	 * Unlike realName, prompt starts as null.
	 */
	private String prompt;

	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public S2cTravelSub[] getS2ctravelSub() {
		return s2ctravelSub;
	}
	
	public void setS2ctravelSub(S2cTravelSub[] s2ctravelSub) {
		this.s2ctravelSub = s2ctravelSub;
	}
	public ByteArrayOutputStream getBdPassCode() {
		return bdPassCode;
	}
	public void setBdPassCode(ByteArrayOutputStream bdPassCode) {
		this.bdPassCode = bdPassCode;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
}
