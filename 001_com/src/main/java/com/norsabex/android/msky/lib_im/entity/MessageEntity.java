package com.norsabex.android.msky.lib_im.entity;

import com.norsabex.android.msky.lib_im.entity.chat.IMessage;
import com.norsabex.android.msky.lib_im.entity.chat.IUser;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * A chat message row (table MESSAGE_ENTITY, see MessageEntityDao). messageType is the protocol's
 * content type (MessageContentType: 0 text, 1 image, 10 check-in info, 11 system); type is the
 * list's IMessage.MessageType ordinal and sendStatusType the IMessage.MessageStatus ordinal.
 * user, showTime, type and progress are set by the screens and not stored.
 */
public class MessageEntity implements IMessage, Serializable {

    private Long pk;
    private String requestId;
    private String messageId;
    private String sessionId;
    private String fromUserId;
    private String messageStr;
    private int messageType;
    private int sendStatusType;
    private long timestamp;
    private float photoWidth;
    private float photoHeight;
    private String mediaFilePath;
    private int mediaType;

    private transient IUser user;
    private boolean isShowTime;
    private int type;
    private String progress;

    public MessageEntity() {
    }

    public MessageEntity(Long pk, String requestId, String messageId, String sessionId, String fromUserId,
                         String messageStr, int messageType, int sendStatusType, long timestamp, float photoWidth,
                         float photoHeight, String mediaFilePath, int mediaType) {
        this.pk = pk;
        this.requestId = requestId;
        this.messageId = messageId;
        this.sessionId = sessionId;
        this.fromUserId = fromUserId;
        this.messageStr = messageStr;
        this.messageType = messageType;
        this.sendStatusType = sendStatusType;
        this.timestamp = timestamp;
        this.photoWidth = photoWidth;
        this.photoHeight = photoHeight;
        this.mediaFilePath = mediaFilePath;
        this.mediaType = mediaType;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getMessageStr() {
        return messageStr;
    }

    public void setMessageStr(String messageStr) {
        this.messageStr = messageStr;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getSendStatusType() {
        return sendStatusType;
    }

    public void setSendStatusType(int sendStatusType) {
        this.sendStatusType = sendStatusType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public float getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(float photoWidth) {
        this.photoWidth = photoWidth;
    }

    @Override
    public float getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(float photoHeight) {
        this.photoHeight = photoHeight;
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public void setUserInfo(IUser user) {
        this.user = user;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    @Override
    public String getMsgId() {
        return messageId;
    }

    @Override
    public IUser getFromUser() {
        return user;
    }

    /**
     * The time is shown only on messages marked by setShowTime: "HH:mm" for today, else
     * "yyyy-MM-dd HH:mm".
     */
    @Override
    public String getTimeString() {
        if (!isShowTime) {
            return null;
        }
        Date date = new Date(timestamp);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (day.equals(today)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public MessageStatus getMessageStatus() {
        return MessageStatus.values()[sendStatusType];
    }

    @Override
    public String getText() {
        return messageStr;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public String getProgress() {
        return progress;
    }

    @Override
    public HashMap<String, String> getExtras() {
        return null;
    }
}
