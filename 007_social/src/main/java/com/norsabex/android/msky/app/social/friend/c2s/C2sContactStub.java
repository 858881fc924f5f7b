package com.norsabex.android.msky.app.social.friend.c2s;

import java.io.Serializable;

/**
 * One local contact (name and mobile number) sent to the server in a C2sContactList.
 */
public class C2sContactStub implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;

    private String mobile;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }
}
