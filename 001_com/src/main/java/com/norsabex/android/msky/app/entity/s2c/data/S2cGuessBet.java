/*
 * Holds an activity id, an issue id, an int bet status and a description string.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGuessBet implements S2cParamInf {

	/**
	 * activityId and issueId are both longs and read as 0 until set.
	 */
	private long activityId;			//活动ID
	/**
	 * No range is checked, so any int is stored. An instance where this was never set reports 0.
	 */
	private int betStatus;				//投注标识 
	private String betDesc;				//描述	
	private long issueId;				//期次ID
	
	public long getActivityId() {
	    return activityId;
	}
	public void setActivityId(long activityId) {
	    this.activityId = activityId;
	}
	public int getBetStatus() {
	    return betStatus;
	}
	public void setBetStatus(int betStatus) {
	    this.betStatus = betStatus;
	}
	public String getBetDesc() {
	    return betDesc;
	}
	public void setBetDesc(String betDesc) {
	    this.betDesc = betDesc;
	}
	public long getIssueId() {
	    return issueId;
	}
	public void setIssueId(long issueId) {
	    this.issueId = issueId;
	}
	

}
