package com.braranor.android.lib.common.entity.chat;

/**
 * 聊天记录用户信息
 */
public interface IUser {

    /**
     * 用户id
     */
    String getId();

    /**
     * 用户昵称
     */
    String getDisplayName();

    /**
     * 头像地址
     */
    String getAvatarFilePath();

}
