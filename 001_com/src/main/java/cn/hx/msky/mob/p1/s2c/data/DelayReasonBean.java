/*
 * Holds one delay-reason row for a flight: a name/value pair, two severity levels, an expected
 * departure time, the span the reason covers, an update time, a detail URL, and a page id with pm.
 * Every time is kept as a string, so ordering or comparing rows by time is left to callers that
 * parse them. Accessors only store and return values with no checks.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class DelayReasonBean implements S2cParamInf {

	private static final long serialVersionUID = -4952677445763889938L;
	/* 延误原因项的名称，如航班延误、沿途天气 */
	private String key;
	/* 延误原因项的值 */
	private String value;
	/* 延误严重等级 */
	private int delayLevel;
	/* 主延误严重等级 */
	private int mainDelayLevel;
	/* 预计起飞时间 */
	private String forcastValue;
	/* 本条延误开始时间 */
	private String beginTime;
	/* 本条延误结束时间 */
	private String endTime;
	/* 详情url */
	private String url;
	/* 本条数据更新时间 */
	private String updateTime;
	/* 点击后打开的页面id及其参数 */
	private String pageId;
	/**
	 * pm is stored and returned unchanged through getPm and setPm, alongside pageId.
	 */
	private String pm;
	
	public String getBeginTime() {
		return beginTime;
	}
	/**
	 * delayLevel and mainDelayLevel are separate ints; nothing here relates them or limits their
	 * range, and an unset level reads 0.
	 */
	public int getDelayLevel() {
		return delayLevel;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getForcastValue() {
		return forcastValue;
	}
	public String getKey() {
		return key;
	}
	public int getMainDelayLevel() {
		return mainDelayLevel;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public String getUrl() {
		return url;
	}
	public String getValue() {
		return value;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public void setDelayLevel(int delayLevel) {
		this.delayLevel = delayLevel;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setForcastValue(String forcastValue) {
		this.forcastValue = forcastValue;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setMainDelayLevel(int mainDelayLevel) {
		this.mainDelayLevel = mainDelayLevel;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}
}
