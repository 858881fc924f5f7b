/*
 * Collects messages from one talker. The constructor starts an empty list, and setMessages appends
 * to it rather than replacing it. messageNum is a separate counter that only the two count methods
 * change.
 */
package com.norsabex.android.msky.app.entity;

import java.util.ArrayList;
import java.util.List;

public class NewMessageBean {

	public String talker;
	public int messageNum = 0;
	public List messages;
	
	public NewMessageBean(String m){
		talker=m;
		messages=new ArrayList();
	}
	public String getTalker() {
		return talker;
	}

	public void setTalker(String talker) {
		this.talker = talker;
	}

	public int getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}

	/**
	 * The count is not tied to the list size; for example, addMessageNum(3) on 0 gives 3 whatever
	 * the list holds.
	 */
	public void addMessageNum (int m) {
		messageNum+=m;
	}

	public List getMessages() {
		return messages;
	}


	public void setMessages(String message) {
		messages.add(message);
	}
	

	
	

}
