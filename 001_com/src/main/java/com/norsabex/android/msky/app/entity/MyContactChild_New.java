/*
 * One contact row for the talk home list: the friend id, user name and phone, the registration,
 * invitation and update flags, a timestamp, and whether tapping the row opens the detail screen.
 */
package com.norsabex.android.msky.app.entity;

/**
 * 定义talk首页的list
 */
public class MyContactChild_New {
	private Long friendId;
	private String userName;
	private String phone;
	/**
	 * The flags are boxed Integers, so an unset flag reads as null rather than 0, and unboxing it
	 * throws NullPointerException.
	 */
	private Integer isUser; //是否为注册用户，0不是，1是
	private Integer isInvited; //是否已邀请，0未邀，1已邀请,2不可邀
	private Long timeStamp; //时间戳
	private Integer isUpdate; //是否更新，0不更新，1更新
	/**
	 * Primitive, so it is false until set.
	 */
	private boolean isGotoDetail;//标识是否跳转到详细界面
	
	public Long getFriendId() {
		return friendId;
	}
	public void setFriendId(Long friendId) {
		this.friendId = friendId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public Integer getIsUser() {
		return isUser;
	}
	public void setIsUser(Integer isUser) {
		this.isUser = isUser;
	}
	public Integer getIsInvited() {
		return isInvited;
	}
	public void setIsInvited(Integer isInvited) {
		this.isInvited = isInvited;
	}
	public Long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public Integer getIsUpdate() {
		return isUpdate;
	}
	public void setIsUpdate(Integer isUpdate) {
		this.isUpdate = isUpdate;
	}
	public boolean isGotoDetail() {
		return isGotoDetail;
	}
	public void setGotoDetail(boolean isGotoDetail) {
		this.isGotoDetail = isGotoDetail;
	}
	
}
