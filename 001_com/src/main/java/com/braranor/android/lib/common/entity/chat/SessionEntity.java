/*
 * Plain bean for one conversation entry in a session list: peer id, name, avatar, last message
 * text and time, unread count, a mention message id and a show-dialog flag. It has no logic beyond
 * the full-argument constructor and its getters and setters, so any derived state (such as the
 * unread count) is kept up to date by the callers.
 */
package com.braranor.android.lib.common.entity.chat;

/**
 * 会话
 */
public class SessionEntity {
    private String sessionId;

    private String userId;

    private boolean showDialog;

    /**
     * Stored as a long so it can hold the same kind of value as MessageEntity.timestamp; nothing
     * here converts or formats it.
     */
    private long lastTimestamp;

    private String nickName;

    private String headImgUrl;

    private String lastMsgContent;
    /**
     * A plain int with no lower bound enforced; setUnreadNum stores whatever the caller passes,
     * including negatives.
     */
    private int unreadNum;

    /**
     * Holds a message id string for this conversation; null by default when the no-arg constructor
     * is used.
     */
    private String mentionMsgId;

    public SessionEntity() {
    }

    /**
     * Argument order matches the field order, so positional callers must pass showDialog third and
     * unreadNum eighth.
     */
    public SessionEntity(String sessionId, String userId, boolean showDialog,
            long lastTimestamp, String nickName, String headImgUrl,
            String lastMsgContent, int unreadNum, String mentionMsgId) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.showDialog = showDialog;
        this.lastTimestamp = lastTimestamp;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.lastMsgContent = lastMsgContent;
        this.unreadNum = unreadNum;
        this.mentionMsgId = mentionMsgId;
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

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public String getMentionMsgId() {
        return mentionMsgId;
    }

    public void setMentionMsgId(String mentionMsgId) {
        this.mentionMsgId = mentionMsgId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Uses a get prefix instead of is for the boolean, so bean tools that read it by name see the
     * property as showDialog.
     */
    public boolean getShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
