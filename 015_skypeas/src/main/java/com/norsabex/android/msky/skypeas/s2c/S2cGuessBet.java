/*
 * Response to a guess bet that echoes the activity and issue ids along with an int bet status and
 * a description text; all fields are plain data with no checks.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGuessBet implements S2cParamInf
{

    private long activityId;

    /**
     * Pairs with activityId in the same way as the issueId in C2sSkypeasGuessCenter.
     */
    private long issueId;

    /**
     * 押注状态
     */
    private int betStatus;
    
    /**
     * Description kept as a separate string from the numeric status.
     */
    private String betDesc;

    public long getActivityId()
    {
        return activityId;
    }

    public void setActivityId(long activityId)
    {
        this.activityId = activityId;
    }

    public int getBetStatus()
    {
        return betStatus;
    }

    public void setBetStatus(int betStatus)
    {
        this.betStatus = betStatus;
    }

    public String getBetDesc()
    {
        return betDesc;
    }

    public void setBetDesc(String betDesc)
    {
        this.betDesc = betDesc;
    }

    public long getIssueId()
    {
        return issueId;
    }

    public void setIssueId(long issueId)
    {
        this.issueId = issueId;
    }
}
