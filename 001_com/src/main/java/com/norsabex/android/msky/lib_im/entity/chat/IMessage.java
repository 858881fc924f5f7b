package com.norsabex.android.msky.lib_im.entity.chat;

import java.util.HashMap;

/**
 * A chat message as the message list shows it. MessageType and MessageStatus are stored by
 * ordinal (MessageEntity.type, MessageEntity.sendStatusType), so their order must not change.
 */
public interface IMessage {

    enum MessageType {
        SEND_TEXT,
        RECEIVE_TEXT,
        SEND_IMAGE,
        RECEIVE_IMAGE,
        EVENT,
        RECEIVE_CKI_TEXT
    }

    enum MessageStatus {
        SEND_GOING,
        SEND_SUCCEED,
        SEND_FAILED
    }

    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    long getDuration();

    String getProgress();

    HashMap<String, String> getExtras();

    float getPhotoWidth();

    float getPhotoHeight();
}
