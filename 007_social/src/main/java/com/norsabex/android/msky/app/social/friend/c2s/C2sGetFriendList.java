/*
 * Request payload with an int relation type and a long timestamp, each exposed through accessors
 * and left at 0 until set.
 */
package com.norsabex.android.msky.app.social.friend.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 *获取我的好友列表
 *  ClassName: C2sGetFriendList.java
 */
public class C2sGetFriendList implements C2sParamInf
{
    private static final long serialVersionUID = 3545873818589772167L;
    
    private int relationType;
    
    private long timestamp;

    
    
    /**
     * Static, so it can be read without an instance; it returns the serialization id constant
     * unchanged.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    public int getRelationType()
    {
        return relationType;
    }

    public void setRelationType(int relationType)
    {
        this.relationType = relationType;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }


    
    

}
