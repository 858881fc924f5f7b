/*
 * Collects the values for a chat-room notification: business type, flight date, departure and
 * destination, flight number, session id and name, head image URL, user id, an add-session flag
 * and a room type. It only stores them through getters and setters. None of the fields the
 * comments call required is checked here, so callers must set them.
 */
package com.braranor.android.lib.common.entity;

import java.io.Serializable;

/**
 * 群聊聊天室通知
 *
 */
public class ChatMessageParam implements Serializable {
    // 业务类型
    private int businessType;
    // 行程信息
    // 1.必填飞行日期
    private String flightDate;
    // 2.出发地  3.目的地 必填
    private String dept;
    /**
     * Required together with dept per the comment above, yet it defaults to null like every other
     * string here.
     */
    private String dest;
    // 航班号
    private String flightNo;
    // 群聊ID
    private String sessionId;
    // 是否添加会话:0：否；1：是
    private int isAddSession;

    // 会话头像
    private String headImgUrl;

    // 用户Id (必填)
    private String userId;

    private String sessionName;

    // 聊天室类型(1：个人；2：群)
    private int roomType;

    /**
     * An unset roomType stays 0, which is neither of the two documented values, 1 or 2.
     */
    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * An int flag, not a boolean; left unset it stays 0, which the field comment reads as no.
     */
    public int getIsAddSession() {
        return isAddSession;
    }

    public void setIsAddSession(int isAddSession) {
        this.isAddSession = isAddSession;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
