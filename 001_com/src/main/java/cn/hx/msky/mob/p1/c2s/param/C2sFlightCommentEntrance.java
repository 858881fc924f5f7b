/*
 * Parameter object for a flight comment request. pageNum and pageSize give paging, topicId and
 * type pick the target, and the flight, dept/dest and tktStatus strings plus screenWidth add
 * context. All values are plain properties with no checks.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sFlightCommentEntrance implements C2sParamInf {
	private static final long serialVersionUID = -5463913699667607611L;
	/**
	 * pageNum and pageSize are ints with no range check, and both read 0 when unset. This class
	 * does not fix whether page numbering starts at 0 or 1.
	 */
	private int pageNum;
	private int pageSize;
	private long topicId;
	private int type;
	private String dest;
	private String dept;
	private String flightNo;
	private String flightDate;
	private String tktStatus;
	/**
	 * screenWidth is a String here, whereas C2sAdvdata and C2sGetAdvertData hold it as an int, so
	 * callers convert it, for example 1080 to "1080".
	 */
	private String screenWidth;

	public String getDept() {
		return dept;
	}

	public String getDest() {
		return dest;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getScreenWidth() {
		return screenWidth;
	}

	public String getTktStatus() {
		return tktStatus;
	}

	public long getTopicId() {
		return topicId;
	}

	public int getType() {
		return type;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setScreenWidth(String screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setTktStatus(String tktStatus) {
		this.tktStatus = tktStatus;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
