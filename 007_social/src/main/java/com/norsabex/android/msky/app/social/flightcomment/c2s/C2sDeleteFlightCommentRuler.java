/*
 * Parameter object carrying a single topic id, which can be set but not read through any method.
 */
package com.norsabex.android.msky.app.social.flightcomment.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sDeleteFlightCommentRuler implements C2sParamInf {
	private long topicId;

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
}
