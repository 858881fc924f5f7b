/*
 * Message record that can travel both as a Java Serializable and as an Android Parcelable. On the
 * Parcel path, writeToParcel writes the nine fields in a fixed order. The Parcel constructor,
 * which CREATOR calls, reads them back in that same order. The two sequences must stay in step,
 * because Parcel data carries no field names. Only content, jump value and click status have
 * setters here; the other fields have getters only.
 */
package com.norsabex.android.msky.lib_im.s2c;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

 public class S2cMsgInfo implements Parcelable, Serializable{
    /**
     * A fixed ID keeps earlier serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -5509840930679576922L;
    private long msgId;
    //参考后台 长链消息类型
    private long msgType;
    private String msgTitle;
    private String msgContent;
    private String createTime;
    private int jumpType;
    private String jumpValue;
    private String jumpParams;
    private int clickStatus;

    /**
     * The no-arg constructor leaves every field at its Java default: zero for the numbers and null
     * for the strings.
     */
    public S2cMsgInfo() {
    }

    public long getMsgId() {
        return msgId;
    }

    public long getMsgType() {
        return msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public String getJumpParams() {
        return jumpParams;
    }

    public int getClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(int clickStatus) {
        this.clickStatus = clickStatus;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.msgId);
        dest.writeLong(this.msgType);
        dest.writeString(this.msgTitle);
        dest.writeString(this.msgContent);
        dest.writeString(this.createTime);
        dest.writeInt(this.jumpType);
        dest.writeString(this.jumpValue);
        dest.writeString(this.jumpParams);
        dest.writeInt(this.clickStatus);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two longs, three strings,
     * an int, two strings, an int.
     */
    protected S2cMsgInfo(Parcel in) {
        this.msgId = in.readLong();
        this.msgType = in.readLong();
        this.msgTitle = in.readString();
        this.msgContent = in.readString();
        this.createTime = in.readString();
        this.jumpType = in.readInt();
        this.jumpValue = in.readString();
        this.jumpParams = in.readString();
        this.clickStatus = in.readInt();
    }

    public static final Parcelable.Creator<S2cMsgInfo> CREATOR = new Parcelable.Creator<S2cMsgInfo>() {
        @Override
        public S2cMsgInfo createFromParcel(Parcel source) {
            return new S2cMsgInfo(source);
        }

        @Override
        public S2cMsgInfo[] newArray(int size) {
            return new S2cMsgInfo[size];
        }
    };
}
