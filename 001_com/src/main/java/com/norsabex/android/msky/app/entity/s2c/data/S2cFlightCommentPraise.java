/*
 * Exposes a praise response through public fields: a status, a count, a boxed topic id, a flag and
 * the list of praising users.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler;

import java.io.Serializable;
import java.util.List;

public class S2cFlightCommentPraise implements S2cParamInf, Serializable{

	public int 				status;
	public int 				pCount;
	/**
	 * topicId is a boxed Long and may be null, unlike the int fields, which default to 0.
	 */
	public Long 			topicId;
	public int 				pFlag;
	public List<S2cUserCommentDetailRuler.PraiseUsers> praiseUsers;
	
}
