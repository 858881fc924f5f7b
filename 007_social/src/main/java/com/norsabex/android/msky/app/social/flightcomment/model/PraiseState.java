package com.norsabex.android.msky.app.social.flightcomment.model;

/**
 * Posted when the user praises or un-praises a comment, so lists showing that comment update.
 */
public class PraiseState {

	public boolean isPraise;
	public long topicId;

	public PraiseState(boolean isPraise, long topicId) {
		this.isPraise = isPraise;
		this.topicId = topicId;
	}
}
