/*
 * Groups an activity id, a bet amount, an issue id and a page number for prediction center
 * requests, with one plain accessor pair per field.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @描述 预测中心参数
 */
public class C2sSkypeasGuessCenter implements C2sParamInf {

	private static final long serialVersionUID = -9084110363207590447L;
	
	private long activityId;//活动Id
	private long betPeas;//竞猜的航班碳金币
	private long issueId;//期号Id
	/**
	 * An int that starts at 0, so if setPage is never called the object reports page 0.
	 */
	private int page;//页号
	
	public long getActivityId() {
		return activityId;
	}
	public long getBetPeas() {
		return betPeas;
	}
	public long getIssueId() {
		return issueId;
	}
	public int getPage() {
		return page;
	}
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
	public void setBetPeas(long betPeas) {
		this.betPeas = betPeas;
	}
	public void setIssueId(long issueId) {
		this.issueId = issueId;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
}
