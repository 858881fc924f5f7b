package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Limits for a prediction bet: the time range, the peas range and the user's balance. The class
 * only stores them and never checks min against max or the balance against either bound.
 */
public class S2cPredictBetInit implements S2cParamInf
{

    /**
     * 最小押注时间.
     */
    private int minTime;

    /**
     * 最大押注时间.
     */
    private int maxTime;

    /**
     * 余额
     */
    private long userPeas;

    /**
     * 最小押注航币.
     */
    private long minPeas;
    /**
     * 最大押注航币.
     */
    private long maxPeas;

    /**
     * Display texts, kept as received.
     */
    private String winDesc;

    private String bonusDesc;

    /**
     * @return the minTime
     */
    public int getMinTime()
    {
        return minTime;
    }

    /**
     * @param minTime
     *            the minTime to set
     */
    public void setMinTime(int minTime)
    {
        this.minTime = minTime;
    }

    /**
     * @return the maxTime
     */
    public int getMaxTime()
    {
        return maxTime;
    }

    /**
     * @param maxTime
     *            the maxTime to set
     */
    public void setMaxTime(int maxTime)
    {
        this.maxTime = maxTime;
    }

    /**
     * @return the minPeas
     */
    public long getMinPeas()
    {
        // Stored as long like maxPeas and userPeas, while the time bounds are int.
        return minPeas;
    }

    /**
     * @param minPeas
     *            the minPeas to set
     */
    public void setMinPeas(long minPeas)
    {
        this.minPeas = minPeas;
    }
    
    /**
     * @return the maxPeas
     */
    public long getMaxPeas()
    {
        return maxPeas;
    }

    /**
     * @param peas
     *            the maxPeas to set
     */
    public void setMaxPeas(long peas)
    {
        // Despite its name, the parameter is the upper bound and is stored in maxPeas.
        this.maxPeas = peas;
    }

    /**
     * @return the userPeas
     */
    public long getUserPeas()
    {
        return userPeas;
    }

    /**
     * @param userPeas
     *            the userPeas to set
     */
    public void setUserPeas(long userPeas)
    {
        this.userPeas = userPeas;
    }

    /**
     * @return the winDesc
     */
    public String getWinDesc()
    {
        return winDesc;
    }

    /**
     * @param winDesc
     *            the winDesc to set
     */
    public void setWinDesc(String winDesc)
    {
        this.winDesc = winDesc;
    }

    /**
     * @return the bonusDesc
     */
    public String getBonusDesc()
    {
        return bonusDesc;
    }

    /**
     * @param bonusDesc
     *            the bonusDesc to set
     */
    public void setBonusDesc(String bonusDesc)
    {
        this.bonusDesc = bonusDesc;
    }
}
