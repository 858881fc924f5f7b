/*
 * Parameter object with a refresh type, screen width and topic id, written only through setters;
 * topicId stays 0 and the strings stay null until set.
 */
package com.norsabex.android.msky.app.social.flightcomment.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sUserCommentDetailRuler implements C2sParamInf {
	private String refreshType;
	private String screenWidth;
	private long topicId;

	public void setRefreshType(String refreshType) {
		this.refreshType = refreshType;
	}

	public void setScreenWidth(String screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
	
}
