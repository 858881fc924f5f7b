/*
 * Describes one chat friend as seen from a logged-in account: the login name the friend belongs
 * to, and the friend's user name, nickname, real name, avatar path, user time string, remarks,
 * signature and group. A bean can be filled in one step through the nine-argument constructor, or
 * built empty and filled field by field through the setters.
 */
package com.norsabex.android.msky.app.entity;

public class ChatFriendBean {
	private String logName;
	private String fuserName;
	private String fnickName;
	private String frealName;
	private String fheadPath;
	/**
	 * Kept as a plain string; no time format is checked here.
	 */
	private String userTime;
	
	private String remarks;
	private String signature;
	private String fgroup; //分类
	
	public ChatFriendBean(){}
	/**
	 * Arguments are assigned in the order given. All nine are strings, so swapping two of them by
	 * mistake still compiles, and nulls are stored as they are.
	 */
	public ChatFriendBean(String logName,String fuserName,String fnickName,String frealName,String fheadPath,String userTime,String remarks,String signature,String fgroup){
		this.logName = logName;
		this.fuserName = fuserName;
		this.fnickName = fnickName;
		this.frealName = frealName;
		this.fheadPath = fheadPath;
		this.userTime = userTime;
		this.remarks = remarks;
		this.signature = signature;
		this.fgroup = fgroup;
	}
	
	public String getLogName() {
		return logName;
	}
	public void setLogName(String logName) {
		this.logName = logName;
	}
	public String getFuserName() {
		return fuserName;
	}
	public void setFuserName(String fuserName) {
		this.fuserName = fuserName;
	}
	public String getFnickName() {
		return fnickName;
	}
	public void setFnickName(String fnickName) {
		this.fnickName = fnickName;
	}
	public String getFrealName() {
		return frealName;
	}
	public void setFrealName(String frealName) {
		this.frealName = frealName;
	}
	public String getFheadPath() {
		return fheadPath;
	}
	public void setFheadPath(String fheadPath) {
		this.fheadPath = fheadPath;
	}
	public String getUserTime() {
		return userTime;
	}
	public void setUserTime(String userTime) {
		this.userTime = userTime;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getFgroup() {
		return fgroup;
	}
	public void setFgroup(String fgroup) {
		this.fgroup = fgroup;
	}

}
