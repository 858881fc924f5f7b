package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Risk notice shown to the user.
 */
public class S2cRiskTip implements S2cParamInf {
	private String title;
	private String instruction;
	private String feedbackUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getFeedbackUrl() {
		return feedbackUrl;
	}

	public void setFeedbackUrl(String feedbackUrl) {
		this.feedbackUrl = feedbackUrl;
	}
}
