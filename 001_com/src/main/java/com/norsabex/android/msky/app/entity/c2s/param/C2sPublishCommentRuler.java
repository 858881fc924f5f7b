/*
 * Builds one comment-publish request for a ticket. It holds the activity id, flight details,
 * ticket number and status, coupon state, free text, image keys, and a list of CommentItem
 * entries. Fields are set one at a time through setters and none is validated, so required fields
 * left unset stay null.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import cn.hx.msky.mob.p1.s2c.data.CommentItem;

import java.util.List;

/**
 * 功能：外部报!客户端向服务器端发送发布保赔险评价的请求包
 *
 *  
 */
public class C2sPublishCommentRuler implements C2sParamInf
{
    /**
     *是	活动ID
     */
    private Long activityId;
    /**
     *否	bangImage中的所有ROSKEY的集合
     */
    private List<String> bImageKeys;
    /**
     *是	航班舱位
     */
    private String cabin;
    /**
     *否	内容
     */
    private String  content;
    /**
     * 是	礼券当前状态
     */
    private String  coupon ;
    /**
     * 是	航班始发站三字码
     */
    private String  dept;
    /**
     *是	航班目的地站三字码
     */
    private String dest;
    /**
     *是 	航班日期, 时间格式为yyyyMMdd
     */
    private String flightDate;
    /**
     *是 	航班号
     */
    private String  flightNo;
    /**
     *否 	本次评论详情
     */
    private List<CommentItem> items ;
    /**
     * 是	要评论的票号
     */
    private String tktNo;
    /**
     *是  要评论的票号的状态
     */
    private String tktStatus ;
	/**
	 * activityId is a boxed Long, so when it is not set it reads null rather than 0.
	 */
	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}
	/**
	 * Both lists are stored by reference: setbImageKeys and setItems keep the caller's List, so
	 * entries added to it afterwards appear in this request.
	 */
	public void setbImageKeys(List<String> bImageKeys) {
		this.bImageKeys = bImageKeys;
	}
	public void setCabin(String cabin) {
		this.cabin = cabin;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public void setDept(String dept) {
		this.dept = dept;
	}
	public void setDest(String dest) {
		this.dest = dest;
	}
	/**
	 * flightDate is a plain String whose format is not checked here. A value in another layout is
	 * sent unchanged.
	 */
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public void setItems(List<CommentItem> items) {
		this.items = items;
	}
	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
	public void setTktStatus(String tktStatus) {
		this.tktStatus = tktStatus;
	}
	public Long getActivityId() {
		return activityId;
	}
	public List<String> getbImageKeys() {
		return bImageKeys;
	}
	public String getCabin() {
		return cabin;
	}
	public String getContent() {
		return content;
	}
	public String getCoupon() {
		return coupon;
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
	public String getTktNo() {
		return tktNo;
	}
	public String getTktStatus() {
		return tktStatus;
	}


    
}
