/*
 * Chat participant that answers IUser and can be serialized. getId, getDisplayName and
 * getAvatarFilePath return userId, nickname and avatar unchanged. The optional flightNo field is
 * set only by the four-argument constructor or its setter.
 */
package com.braranor.android.lib.common.entity.chat;

import java.io.Serializable;

/**
 * 聊天用户
 */

public class UserEntity implements IUser, Serializable {

    public String userId;
    public String nickname;
    public String avatar;

    /**
     * 用户航班号
     */
    public String flightNo;
    /**
     * Fixed so that stored serialized copies still read back after the class changes, as long as
     * the field layout stays compatible.
     */
    static final long serialVersionUID = 43L;

    public UserEntity() {
    }

    /**
     * Leaves flightNo null; use the four-argument form when it is known.
     */
    public UserEntity(String userId, String nickname, String avatar) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public UserEntity(String userId, String nickname, String avatar, String flightNo) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.flightNo = flightNo;
    }


    /**
     * IUser id is backed directly by userId, so getId and getUserId always agree.
     */
    @Override
    public String getId() {
        return userId;
    }

    @Override
    public String getDisplayName() {
        return nickname;
    }

    @Override
    public String getAvatarFilePath() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
}
