package com.braranor.android.lib.common.storage.bean;

import java.io.Serializable;

/**
 * 聊天记录: one row of the chat history table (C_CHATHISTORY).
 */
public class IMChatInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String friendId;
    private String nickName;
    private String chatFrom;
    private String chatTo;
    private String chatDate;
    private String chatMessage;
    private String type;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getChatFrom() {
        return chatFrom;
    }

    public void setChatFrom(String chatFrom) {
        this.chatFrom = chatFrom;
    }

    public String getChatTo() {
        return chatTo;
    }

    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    public String getChatDate() {
        return chatDate;
    }

    public void setChatDate(String chatDate) {
        this.chatDate = chatDate;
    }

    public String getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
