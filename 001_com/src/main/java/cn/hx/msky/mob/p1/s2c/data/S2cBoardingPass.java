/*
 * Holds a boarding pass reply: a prompt, a real name, pass code bytes in a ByteArrayOutputStream
 * and an array of S2cTravelSub entries, each returned exactly as stored.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.ByteArrayOutputStream;

public class S2cBoardingPass implements S2cParamInf {
	private static final long serialVersionUID = 2715169375155646605L;
	private String prompt;
	/**
	 * Starts as an empty array, so a fresh object can be looped over without a null check. Setting
	 * it to null removes that guarantee.
	 */
	private S2cTravelSub[] s2ctravelSub = new S2cTravelSub[0];
	private ByteArrayOutputStream bdPassCode;
	/**
	 * Starts as an empty string rather than null.
	 */
	private String realName = "";

	public ByteArrayOutputStream getBdPassCode() {
		return bdPassCode;
	}

	public String getPrompt() {
		return prompt;
	}

	public String getRealName() {
		return realName;
	}

	public S2cTravelSub[] getS2ctravelSub() {
		return s2ctravelSub;
	}

	public void setBdPassCode(ByteArrayOutputStream bdPassCode) {
		this.bdPassCode = bdPassCode;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setS2ctravelSub(S2cTravelSub[] s2ctravelSub) {
		this.s2ctravelSub = s2ctravelSub;
	}

}
