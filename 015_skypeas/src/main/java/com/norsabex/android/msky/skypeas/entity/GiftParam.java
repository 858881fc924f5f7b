/*
 * Holds a single present id, 0 until set, with no other state or logic.
 */
package com.norsabex.android.msky.skypeas.entity;

public class GiftParam
{

    private long presentId;

    public long getPresentId()
    {
        return presentId;
    }

    public void setPresentId(long presentId)
    {
        this.presentId = presentId;
    }

}
