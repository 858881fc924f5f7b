/*
 * Parameter object for publishing a flight comment. It holds the content and cabin, flightNo,
 * flightDate, dept and dest, topicId, an optional activityId, a list of CommentItem entries, and
 * two lists of image keys. Values and lists are stored by reference with no checks.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import cn.hx.msky.mob.p1.s2c.data.CommentItem;

import java.util.List;

public class C2sFlightCommentPublish implements C2sParamInf {
	private static final long serialVersionUID = -5462835820408639864L;
	private String cabin;
	private String content;
	private long topicId;
	private String flightNo;
	/**
	 * activityId is a boxed Long, so unlike the primitive topicId it can be null, which stays
	 * distinct from 0.
	 */
	private Long activityId;
	private String flightDate;
	private List<CommentItem> items;
	private String dept;
	private String dest;
	/**
	 * bImageKeys and sImageKeys are separate lists, and nothing here keeps their lengths or orders
	 * in step.
	 */
	private List<String> bImageKeys;
	private List<String> sImageKeys;

	public Long getActivityId() {
		return activityId;
	}

	public String getCabin() {
		return cabin;
	}

	public String getContent() {
		return content;
	}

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

	public List<CommentItem> getItems() {
		return items;
	}

	public long getTopicId() {
		return topicId;
	}

	public List<String> getbImageKeys() {
		return bImageKeys;
	}

	public List<String> getsImageKeys() {
		return sImageKeys;
	}

	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public void setContent(String content) {
		this.content = content;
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

	/**
	 * Stores the caller's list itself, so later changes to that list show up in this object.
	 */
	public void setItems(List<CommentItem> items) {
		this.items = items;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public void setbImageKeys(List<String> bImageKeys) {
		this.bImageKeys = bImageKeys;
	}

	public void setsImageKeys(List<String> sImageKeys) {
		this.sImageKeys = sImageKeys;
	}
}
