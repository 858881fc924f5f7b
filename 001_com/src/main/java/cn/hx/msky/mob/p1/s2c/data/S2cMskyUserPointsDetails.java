/*
 * Holds a user's points page: a link to the points introduction, the point total as a long, and
 * the list of point records. The list setter keeps the caller's reference instead of copying it.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cMskyUserPointsDetails implements S2cParamInf {
	private static final long serialVersionUID = 8301731484568313494L;

	/** 积分介绍 */
	private String introUrl;
	/** 会员积分 */
	private long bean_num;
	/** 积分记录列表 */
	private List<S2cPointscell> pointslist;

	public long getBean_num() {
		return bean_num;
	}

	public String getIntroUrl() {
		return introUrl;
	}

	public List<S2cPointscell> getPointslist() {
		return pointslist;
	}

	public void setBean_num(long bean_num) {
		this.bean_num = bean_num;
	}

	public void setIntroUrl(String introUrl) {
		this.introUrl = introUrl;
	}

	public void setPointslist(List<S2cPointscell> pointslist) {
		this.pointslist = pointslist;
	}

}
