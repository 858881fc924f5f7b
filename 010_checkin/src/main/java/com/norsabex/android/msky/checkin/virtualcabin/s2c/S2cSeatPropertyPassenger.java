/*
 * Read-only serializable passenger profile with a user id, nickname, head image and an int gender;
 * without setters, its fields stay at their defaults unless filled reflectively.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import java.io.Serializable;

public class S2cSeatPropertyPassenger implements Serializable{
    private String userId;
    private String nickName;
    private String headImg;
    private int gender;

    public int getGender() {
        return gender;
    }
    public String getHeadImg() {
        return headImg;
    }
    public String getNickName() {
        return nickName;
    }
    public String getUserId() {
        return userId;
    }
}
