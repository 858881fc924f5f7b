package com.braranor.android.lib.common.storage.bean;

import java.io.Serializable;

/**
 * 会话列表: one row of the session table (C_SESSIONLIST), the last message exchanged with a friend.
 */
public class IMSessionListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String friendId;
    private String loginName;
    private String friendName;
    private String nickName;
    private String chatDate;
    private Integer unreadMessageNum;
    private String chatMessage;
    private String type;
    private String headImgUrl;
    private String flightNo;

    public IMSessionListBean() {
    }

    public IMSessionListBean(String friendId, String loginName, String friendName, String nickName, String chatDate,
                             Integer unreadMessageNum, String chatMessage, String type, String headImgUrl, String flightNo) {
        this.friendId = friendId;
        this.loginName = loginName;
        this.friendName = friendName;
        this.nickName = nickName;
        this.chatDate = chatDate;
        this.unreadMessageNum = unreadMessageNum;
        this.chatMessage = chatMessage;
        this.type = type;
        this.headImgUrl = headImgUrl;
        this.flightNo = flightNo;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getChatDate() {
        return chatDate;
    }

    public void setChatDate(String chatDate) {
        this.chatDate = chatDate;
    }

    public Integer getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public void setUnreadMessageNum(Integer unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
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
