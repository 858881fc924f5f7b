/*
 * Request payload pairing a list of phone number strings with a single phone number string. Both
 * setters store the reference they are given, so later changes to the caller's list are seen here
 * too.
 */
package com.norsabex.android.msky.app.social.friend.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

/**
 *  查询通讯录好友
 *  ClassName: C2sUserFriends.java
 */
public class C2sUserFriends implements C2sParamInf
{
    private static final long serialVersionUID = 1952578595395955855L;

    /** 手机通讯录号码集合 */
    private List<String> rfriendsphonearray;

    /** 自己的手机号码 */
    private String rmymobile;

    public List<String> getRfriendsphonearray()
    {
        return rfriendsphonearray;
    }

    public void setRfriendsphonearray(List<String> rfriendsphonearray)
    {
        this.rfriendsphonearray = rfriendsphonearray;
    }

    public String getRmymobile()
    {
        return rmymobile;
    }

    public void setRmymobile(String rmymobile)
    {
        this.rmymobile = rmymobile;
    }

}
