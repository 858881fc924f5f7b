package com.norsabex.android.msky.app.social.friend.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * One entry of the square list in S2cSquareInfo.
 */
public class S2cSquareInfoSub implements S2cParamInf
{
    private static final long serialVersionUID = 1L;

    private long friendId;
    private String userName;
    private String nickName;
    private String imgUrl;
    private int gender;

    public long getFriendId()
    {
        return friendId;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public int getGender()
    {
        return gender;
    }
}
