/*
 * Request parameters for guess-center calls: an activity id, an issue id, a bet amount and a page
 * number, filled through setters. Nothing is validated, so callers must set every value the call
 * needs.
 */
package com.norsabex.android.msky.skypeas.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSkypeasGuessCenter implements C2sParamInf
{

    private static final long serialVersionUID = -9084110363207590447L;

    private long activityId;

    private long betPeas;

    // 某一次专栏活动期数
    private long issueId;

    /**
     * Page number; like the other numeric fields it stays 0 unless set.
     */
    private int page;

    public long getActivityId()
    {
        return activityId;
    }

    public void setActivityId(long activityId)
    {
        this.activityId = activityId;
    }

    public long getBetPeas()
    {
        return betPeas;
    }

    public void setBetPeas(long betPeas)
    {
        this.betPeas = betPeas;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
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
