package com.braranor.android.lib.common.entity.chat;

import java.util.HashMap;

/**
 * 聊天消息: a chat message as the message list shows it. MessageStatus is stored by ordinal
 * (MessageEntity.sendStatusType), so its order must not change.
 */
public interface IMessage {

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
