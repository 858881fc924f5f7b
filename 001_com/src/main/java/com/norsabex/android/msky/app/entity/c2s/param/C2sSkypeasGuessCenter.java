/*
 * Holds four numeric request parameters, activityId, betPeas, issueId and page, and each accessor
 * stores or returns its field unchanged. All are primitives, so an unset field reads 0 rather than
 * null, and nothing here rejects negative or zero values.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSkypeasGuessCenter implements C2sParamInf{

	private static final long serialVersionUID = -9084110363207590447L;

	private long activityId;
	private long betPeas;
	private int page;
	private long issueId;
	public long getActivityId() {
		return activityId;
	}
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
	public long getBetPeas() {
		return betPeas;
	}
	public void setBetPeas(long betPeas) {
		this.betPeas = betPeas;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public long getIssueId() {
		return issueId;
	}
	public void setIssueId(long issueId) {
		this.issueId = issueId;
	}
}
