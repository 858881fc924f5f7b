package com.norsabex.android.msky.lib_im.s2c;

/**
 * A member of a group chat as the server lists it (S2cGroupChatInfo, S2cJoinGroupChat).
 */
public class Member {
    private long userId;
    private String nickName;
    private String headImgUrl;
    private String flightNo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
}
