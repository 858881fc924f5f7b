/*
 * Holds one chat message and exposes it through IMessage, both as public fields and as bean
 * getters and setters. The constructor fills the stored message columns. The sender (user), the
 * upload progress, the show-time flag and the view type are set separately. getMessageStatus and
 * getTimeString derive display values from the stored fields. The display-side accessors follow
 * the divider line.
 */
package com.braranor.android.lib.common.entity.chat;

import com.norsabex.android.msky.lib_im.util.TimeFormatter;

import java.util.HashMap;

/**
 * 聊天记录
 */
public class MessageEntity implements IMessage {

    /**
     * 主键
     */
    public Long pk;

    /**
     * 请求Id
     */
    public String requestId;


    /**
     * 消息Id
     */
    public String messageId;

    /**
     * 对话id
     */
    public String sessionId;

    /**
     * 发送者Id
     */
    public String fromUserId;

    /**
     * 消息内容 简单字符串形式
     */
    public String messageStr;


    /**
     * 消息类型
     */
    public int messageType;

    /**
     * Holds the position of a MessageStatus constant; getMessageStatus looks it up by this index,
     * so it must stay within the range of MessageStatus.values().
     */
    public int sendStatusType;

    public long timestamp;

    public float photoWidth;

    public float photoHeight;

    /**
     * Not part of the constructor; it stays null until setProgress is called, and getProgress
     * returns it unchanged.
     */
    private String progress;

    /**
     * 媒体文件本地路径
     */
    private String mediaFilePath;

    /**
     * Not filled by the constructor; getFromUser returns null until setUserInfo supplies the
     * sender.
     */
    public IUser user;

    /**
     * 是否显示消息时间
     */
    private boolean isShowTime;

    /**
     * Separate from messageType: this is the value getType returns, and only the default
     * constructor's zero or setType changes it.
     */
    public int type;

    public MessageEntity(){
    }

    /**
     * Leaves user, progress, isShowTime and type at their defaults (null, null, false, 0), so
     * callers set those afterwards.
     */
    public MessageEntity(Long pk,String requestId,String messageId,String sessionId,String fromUserId,
    String messageStr,int messageType,int sendStatusType,long timestamp,float photoWidth,float photoHeight,String mediaFilePath)
    {
        this.pk=pk;
        this.requestId=requestId;
        this.messageId=messageId;
        this.sessionId=sessionId;
        this.fromUserId=fromUserId;
        this.messageStr=messageStr;
        this.messageType=messageType;
        this.sendStatusType=sendStatusType;
        this.timestamp=timestamp;
        this.photoWidth=photoWidth;
        this.photoHeight=photoHeight;
        this.mediaFilePath=mediaFilePath;
    }

    @Override
    public HashMap<String, String> getExtras() {
        // Always returns null; the entity keeps no extras map.
        return null;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public MessageStatus getMessageStatus() {
        // Maps the stored int by ordinal: sendStatusType 0 gives the first MessageStatus constant.
        // A negative value or one past the last constant throws ArrayIndexOutOfBoundsException.
        return MessageStatus.values()[this.sendStatusType];
    }

    public String getMessageStr() {
        return messageStr;
    }

    public int getMessageType() {
        return messageType;
    }

    @Override
    public float getPhotoHeight() {
        return photoHeight;
    }

    @Override
    public float getPhotoWidth() {
        return photoWidth;
    }

    public Long getPk() {
        return pk;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getSendStatusType() {
        return sendStatusType;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageStr(String messageStr) {
        this.messageStr = messageStr;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPhotoHeight(float photoHeight) {
        this.photoHeight = photoHeight;
    }

    public void setPhotoWidth(float photoWidth) {
        this.photoWidth = photoWidth;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSendStatusType(int sendStatusType) {
        this.sendStatusType = sendStatusType;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public long getTimestamp() {
        return this.timestamp;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }


    ////////////////////////////////////model/entity 分割线//////////////////////////////////


    @Override
    public String getMsgId() {
        // Same value as getMessageId; the IMessage name and the entity name both read messageId.
        return messageId;
    }

    public void setUserInfo(IUser user) {
        this.user = user;
    }

    @Override
    public IUser getFromUser() {
        return user;
    }

    @Override
    public String getText() {
        return messageStr;
    }

    @Override
    public long getDuration() {
        // Always 0; no duration is stored on this entity.
        return 0;
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    @Override
    public String getProgress() {
        return progress;
    }

    @Override
    public String getTimeString() {
        // Returns text only when setShowTime(true) was called; otherwise the caller gets null and
        // shows no time label.
        if (isShowTime) {
            return TimeFormatter.formatChatTime(timestamp);
        }
        return null;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type){
        this.type=type;
    }


}
