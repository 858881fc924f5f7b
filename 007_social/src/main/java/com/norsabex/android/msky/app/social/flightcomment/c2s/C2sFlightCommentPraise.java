/*
 * Public-field parameters; topicId may be null, while timeStamp and needPraiseUsersFlag default to
 * 0.
 */
package com.norsabex.android.msky.app.social.flightcomment.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 给评论点赞
 */
public class C2sFlightCommentPraise implements C2sParamInf {
	public Long topicId;
	public long timeStamp;
	public int needPraiseUsersFlag;
}
