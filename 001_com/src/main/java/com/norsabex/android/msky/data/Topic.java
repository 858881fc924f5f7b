/*
 * Serializable bean for one posted topic: its text, location, area, counters for comments, views
 * and useful votes, flags, the posting user, and image URLs in three sizes. It holds only plain
 * accessors, with no validation or derived values. Serializing a Topic also serializes its nested
 * User, which implements Serializable. The fixed serialVersionUID lets stored or transmitted
 * instances still deserialize after compatible field changes.
 */
package com.norsabex.android.msky.data;

import java.io.Serializable;

public class Topic implements Serializable {
	private static final long serialVersionUID = -9013841927641884443L;
	private long ctime;
	private long id;// 记录ID
	private String content;// 内容
	private String location;//位置
	private String areaid;// 地区ID
	/**
	 * Held as a long, unlike the other flag, replyflag, which is an int.
	 */
	private long topflag;// 置顶标记
	private int rcount;// 评论数
	private int vcount;// 浏览数
	/**
	 * A separate field from approvalcount, although both carry a "useful" comment; the accessors
	 * never set one from the other.
	 */
	private int agree;// 有用数
	private int replyflag;// 回复标记
	private User user;// 用户信息
	
	private String origin;//来源
	private int approvalcount;//有用数量
	/**
	 * The three sizes are independent fields, and any of them may be null.
	 */
	private String smallimgurl;//图片url
	private String middleimgurl;
	private String bigimgurl;
	private int status;
	public long getCtime() {
		return ctime;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public long getTopflag() {
		return topflag;
	}
	public void setTopflag(long topflag) {
		this.topflag = topflag;
	}
	public int getRcount() {
		return rcount;
	}
	public void setRcount(int rcount) {
		this.rcount = rcount;
	}
	public int getVcount() {
		return vcount;
	}
	public void setVcount(int vcount) {
		this.vcount = vcount;
	}
	public int getAgree() {
		return agree;
	}
	public void setAgree(int agree) {
		this.agree = agree;
	}
	public int getReplyflag() {
		return replyflag;
	}
	public void setReplyflag(int replyflag) {
		this.replyflag = replyflag;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public int getApprovalcount() {
		return approvalcount;
	}
	public void setApprovalcount(int approvalcount) {
		this.approvalcount = approvalcount;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getSmallimgurl() {
		return smallimgurl;
	}
	public void setSmallimgurl(String smallimgurl) {
		this.smallimgurl = smallimgurl;
	}
	public String getMiddleimgurl() {
		return middleimgurl;
	}
	public void setMiddleimgurl(String middleimgurl) {
		this.middleimgurl = middleimgurl;
	}
	public String getBigimgurl() {
		return bigimgurl;
	}
	public void setBigimgurl(String bigimgurl) {
		this.bigimgurl = bigimgurl;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}

}
