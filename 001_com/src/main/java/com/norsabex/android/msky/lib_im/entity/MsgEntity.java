package com.norsabex.android.msky.lib_im.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A received chat message as MessageService hands it to its MessageReceivers: a plain copy of
 * the protocol's IM.MsgEntity (the timestamp stays the protocol's string).
 */
public class MsgEntity implements Parcelable {

    private String msgID;
    private String sessionID;
    private String userID;
    private String timestamp;
    private int msgType;
    private String content;

    public MsgEntity() {
    }

    protected MsgEntity(Parcel in) {
        msgID = in.readString();
        sessionID = in.readString();
        userID = in.readString();
        timestamp = in.readString();
        msgType = in.readInt();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgID);
        dest.writeString(sessionID);
        dest.writeString(userID);
        dest.writeString(timestamp);
        dest.writeInt(msgType);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MsgEntity> CREATOR = new Creator<MsgEntity>() {
        @Override
        public MsgEntity createFromParcel(Parcel in) {
            return new MsgEntity(in);
        }

        @Override
        public MsgEntity[] newArray(int size) {
            return new MsgEntity[size];
        }
    };

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
