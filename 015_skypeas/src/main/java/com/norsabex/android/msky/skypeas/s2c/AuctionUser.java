/*
 * One bidder in an auction response: a nickname, a peas amount, an int flag and a bid time string,
 * set and read back unchanged through accessors.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class AuctionUser implements S2cParamInf
{

    private static final long serialVersionUID = -1893315118126089249L;
    private String nickname;
    private long peas;
    private int flag;

    /**
     * The bid time is kept as text and is never parsed here.
     */
    private String bidTime;

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public long getPeas()
    {
        return peas;
    }

    public void setPeas(long peas)
    {
        this.peas = peas;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public String getBidTime()
    {
        return bidTime;
    }

    public void setBidTime(String bidTime)
    {
        this.bidTime = bidTime;
    }

}
