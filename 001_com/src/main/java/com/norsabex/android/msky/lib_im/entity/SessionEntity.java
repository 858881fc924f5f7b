package com.norsabex.android.msky.lib_im.entity;

import java.io.Serializable;

/**
 * A chat session row (table SESSION_ENTITY, see SessionEntityDao), keyed by the session id.
 * Private sessions carry the other user (userId, nickName, headImgUrl); group sessions their
 * title (nickName), picture, flight date, room type and member ids (userIdList, JSON array).
 * disturbStatus 1 means "do not disturb"; mentionMsgId is the first unread message that
 * mentions the current user.
 */
public class SessionEntity implements Serializable {

    private String sessionId;
    private String userId;
    private boolean showDialog;
    private long lastTimestamp;
    private String nickName;
    private String headImgUrl;
    private String lastMsgContent;
    private int unreadNum;
    private String mentionMsgId;
    private String userIdList;
    private String groupDate;
    private int groupType;
    private int disturbStatus;
    private String lastContentUserId;
    private String lastContent;

    public SessionEntity() {
    }

    public SessionEntity(String sessionId, String userId, boolean showDialog, long lastTimestamp, String nickName,
                         String headImgUrl, String lastMsgContent, int unreadNum, String mentionMsgId,
                         String userIdList, String groupDate, int groupType, int disturbStatus,
                         String lastContentUserId, String lastContent) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.showDialog = showDialog;
        this.lastTimestamp = lastTimestamp;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.lastMsgContent = lastMsgContent;
        this.unreadNum = unreadNum;
        this.mentionMsgId = mentionMsgId;
        this.userIdList = userIdList;
        this.groupDate = groupDate;
        this.groupType = groupType;
        this.disturbStatus = disturbStatus;
        this.lastContentUserId = lastContentUserId;
        this.lastContent = lastContent;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getLastMsgContent() {
        return lastMsgContent;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getMentionMsgId() {
        return mentionMsgId;
    }

    public void setMentionMsgId(String mentionMsgId) {
        this.mentionMsgId = mentionMsgId;
    }

    public String getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(String userIdList) {
        this.userIdList = userIdList;
    }

    public String getGroupDate() {
        return groupDate;
    }

    public void setGroupDate(String groupDate) {
        this.groupDate = groupDate;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getDisturbStatus() {
        return disturbStatus;
    }

    public void setDisturbStatus(int disturbStatus) {
        this.disturbStatus = disturbStatus;
    }

    public String getLastContentUserId() {
        return lastContentUserId;
    }

    public void setLastContentUserId(String lastContentUserId) {
        this.lastContentUserId = lastContentUserId;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    /** Sets who sent the last message: the same value as lastContentUserId. */
    public void setLastMsgSender(String lastMsgSender) {
        this.lastContentUserId = lastMsgSender;
    }
}
