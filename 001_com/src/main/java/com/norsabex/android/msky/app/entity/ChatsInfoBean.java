/*
 * Summarises one conversation for a chat list: the other user's name, the time and text of the
 * last message, and the unread count.
 */
package com.norsabex.android.msky.app.entity;

public class ChatsInfoBean {
	private String userName;
	private String lastChatTime;
	private String lastContent;
	/**
	 * Plain int, so it is 0 after the empty constructor; no setter keeps it non-negative.
	 */
	private int unreadSum;
	public ChatsInfoBean(){}
	public ChatsInfoBean(String userName,String lastChatTime,String lastContent,int unreadSum){
		this.userName=userName;
		this.lastChatTime=lastChatTime;
		this.lastContent=lastContent;
		this.unreadSum=unreadSum;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getLastChatTime() {
		return lastChatTime;
	}
	public void setLastChatTime(String lastChatTime) {
		this.lastChatTime = lastChatTime;
	}
	public String getLastContent() {
		return lastContent;
	}
	public void setLastContent(String lastContent) {
		this.lastContent = lastContent;
	}
	public int getUnreadSum() {
		return unreadSum;
	}
	public void setUnreadSum(int unreadSum) {
		this.unreadSum = unreadSum;
	}
	
	
}
