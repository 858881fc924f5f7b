/*
 * Holds one post as the server returns it: ids and times, three image address sizes, text content
 * and location, counters and status codes. It also keeps the posting User and the original Topic
 * it replies to. All values are plain fields with paired accessors, and none are derived from each
 * other or updated locally.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import com.norsabex.android.msky.data.User;

public class S2cGetTopicInfo implements S2cParamInf {	
	private static final long serialVersionUID = -7246119934612032457L;

	private long id;
	/**
	 * ctime is a long whose unit is set by whoever fills it, not by this class.
	 */
	private long ctime;
	
	private String bigimgurl;
	private String middleimgurl;
	private String smallimgurl;
	
	private String areaid;
	private String origin; //来源

	private String content;
	
	/**
	 * The counts are copied from the reply and never adjusted here, so a local reply or view does
	 * not change them until a fresh object is loaded.
	 */
	private int rcount; //回复数
	private int vcount; // 查看数
	private int approvalcount;
	
	/**
	 * topflag is kept as a long rather than a boolean. Its codes come from the server and are not
	 * interpreted here.
	 */
	private long topflag;
	
	private int agree;
	private int status;
	
	private String location; //地点
	
	/**
	 * This is an int rather than a boolean. An unset instance reads 0.
	 */
	private int replyflag; //是否回复过
	
	private User user;
	/**
	 * Referenced by its full name while User is imported, so this Topic type resolves from the
	 * data package regardless of other imports.
	 */
	private com.norsabex.android.msky.data.Topic topic;//原帖

	public int getAgree() {
		return agree;
	}

	public int getApprovalcount() {
		return approvalcount;
	}

	public String getAreaid() {
		return areaid;
	}

	public String getBigimgurl() {
		return bigimgurl;
	}

	public String getContent() {
		return content;
	}

	public long getCtime() {
		return ctime;
	}

	public long getId() {
		return id;
	}

	public String getLocation() {
		return location;
	}

	public String getMiddleimgurl() {
		return middleimgurl;
	}

	public String getOrigin() {
		return origin;
	}

	public int getRcount() {
		return rcount;
	}

	public int getReplyflag() {
		return replyflag;
	}

	public String getSmallimgurl() {
		return smallimgurl;
	}

	public int getStatus() {
		return status;
	}

	public long getTopflag() {
		return topflag;
	}

	public com.norsabex.android.msky.data.Topic getTopic() {
		return topic;
	}

	/**
	 * User and Topic are returned by reference, so changes made through them affect this post's
	 * data.
	 */
	public User getUser() {
		return user;
	}

	public int getVcount() {
		return vcount;
	}

	public void setAgree(int agree) {
		this.agree = agree;
	}

	public void setApprovalcount(int approvalcount) {
		this.approvalcount = approvalcount;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public void setBigimgurl(String bigimgurl) {
		this.bigimgurl = bigimgurl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMiddleimgurl(String middleimgurl) {
		this.middleimgurl = middleimgurl;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	
	public void setRcount(int rcount) {
		this.rcount = rcount;
	}

	public void setReplyflag(int replyflag) {
		this.replyflag = replyflag;
	}

	public void setSmallimgurl(String smallimgurl) {
		this.smallimgurl = smallimgurl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTopflag(long topflag) {
		this.topflag = topflag;
	}

	public void setTopic(com.norsabex.android.msky.data.Topic topic) {
		this.topic = topic;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setVcount(int vcount) {
		this.vcount = vcount;
	}
	
	
}
