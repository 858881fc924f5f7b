/*
 * Running tally of new messages from one talker. The count and the list of message ids are kept
 * separately. addMessageNum changes only the count, and setMessages only appends an id, so the
 * count need not equal the list size.
 */
package com.norsabex.android.msky.app.social.chat.entity;

import java.util.ArrayList;
import java.util.List;

/** 最新消息实体类 */
public class NewMessageBean {

    public String talker;
    public int messageNum = 0;
    /**
     * Raw list of message id strings; created empty in the constructor, so it is never null for a
     * new bean.
     */
    public List messages;

    public NewMessageBean(String talker) {
        super();
        this.talker = talker;
        this.messages = new ArrayList();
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

    /** 累加消息数 */
    public void addMessageNum(int count) {
        // Adds to the current total rather than replacing it; for example, 2 then 3 gives 5.
        this.messageNum = this.messageNum + count;
    }

    public List getMessages() {
        return messages;
    }

    /** 添加一条消息 */
    public void setMessages(String messageMsid) {
        // Appends the id despite the setter name; earlier ids are kept and duplicates are not
        // filtered.
        this.messages.add(messageMsid);
    }

}
