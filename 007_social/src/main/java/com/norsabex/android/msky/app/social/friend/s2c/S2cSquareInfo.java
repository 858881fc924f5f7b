/*
 * Response payload wrapping one list of S2cSquareInfoSub entries; it starts null, and the getter
 * returns the same reference that was set.
 */
package com.norsabex.android.msky.app.social.friend.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * ClassName: S2cSquareInfo.java
 */
public class S2cSquareInfo implements S2cParamInf
{
    private static final long serialVersionUID = 7937249423209304061L;

    private List<S2cSquareInfoSub> squareInfos;

    public List<S2cSquareInfoSub> getSquareInfos()
    {
        return squareInfos;
    }

    public void setSquareInfos(List<S2cSquareInfoSub> squareInfos)
    {
        this.squareInfos = squareInfos;
    }

}
