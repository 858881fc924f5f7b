package com.norsabex.android.msky.lib_im.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's answer to a sent message as MessageService hands it to its MessageSendReceivers:
 * the result code, and for code 0 the server's message id and timestamp.
 */
public class TCPEntity implements Parcelable {

    private int code;
    private String messageId;
    private long timestamp;

    public TCPEntity() {
    }

    protected TCPEntity(Parcel in) {
        code = in.readInt();
        messageId = in.readString();
        timestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(messageId);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TCPEntity> CREATOR = new Creator<TCPEntity>() {
        @Override
        public TCPEntity createFromParcel(Parcel in) {
            return new TCPEntity(in);
        }

        @Override
        public TCPEntity[] newArray(int size) {
            return new TCPEntity[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
