/*
 * Carries the result of a guess-bet request. It holds the activity and issue ids recorded on a
 * successful bet, a status code and a description text.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGuessBet implements S2cParamInf{
	
	 
	private long activityId;//下注成功时的下注信息：猜活动号
	private long issueId;//下注成功时的下注信息：下注的期号
	
	/**
	 * An instance never given a status reads 0, which the listed codes treat as open for betting.
	 * The ids likewise read 0 when no bet was placed.
	 */
	private int betStatus;//下注状态,0:可下注，1:不在可下注时间内，2:已在此期活动中下过注，3:不在场馆内
	private String betDesc;//下注信息，type返回0且betstatus返回5时，betDesc就是提示下级活动信息
	
	 
	public long getActivityId() {
		return activityId;
	}
	public String getBetDesc() {
		return betDesc;
	}
	public int getBetStatus() {
		return betStatus;
	}
	public long getIssueId() {
		return issueId;
	}
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
	public void setBetDesc(String betDesc) {
		this.betDesc = betDesc;
	}
	public void setBetStatus(int betStatus) {
		this.betStatus = betStatus;
	}
	public void setIssueId(long issueId) {
		this.issueId = issueId;
	}
 	
	
	
}
