/*
 * Public-field parameters with an id and a topic id, both nullable Long.
 */
package com.norsabex.android.msky.app.social.flightcomment.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 删除评论
 */
public class C2sFlightCommentDelete implements C2sParamInf {
	public Long id;
	public Long topicId;//点评id
}
