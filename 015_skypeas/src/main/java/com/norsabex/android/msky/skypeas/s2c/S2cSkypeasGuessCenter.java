/*
 * Groups a SkypeasFlightInfo, a SkypeasDelayGuess, a SkypeasDelayPredict, a resultBar string and
 * an activityFlag int as plain fields, implementing S2cParamInf.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;

public class S2cSkypeasGuessCenter implements S2cParamInf{

    /**
     * This value only matters when instances go through Java serialization. Changing it makes
     * earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1148594420267351898L;

    private SkypeasFlightInfo flightInfo;
    /**
     * delayGuess and delayPredict are independent references: either can be null while the other
     * is set, and no check here ties them to flightInfo.
     */
    private SkypeasDelayGuess delayGuess;
    private SkypeasDelayPredict delayPredict;
    private String resultBar;
    private int activityFlag;

    public SkypeasFlightInfo getFlightInfo() {
        return flightInfo;
    }

    public void setFlightInfo(SkypeasFlightInfo flightInfo) {
        this.flightInfo = flightInfo;
    }

    public SkypeasDelayGuess getDelayGuess() {
        return delayGuess;
    }

    public void setDelayGuess(SkypeasDelayGuess delayGuess) {
        this.delayGuess = delayGuess;
    }

    public SkypeasDelayPredict getDelayPredict() {
        return delayPredict;
    }

    public void setDelayPredict(SkypeasDelayPredict delayPredict) {
        this.delayPredict = delayPredict;
    }

    public String getResultBar() {
        return resultBar;
    }

    public void setResultBar(String resultBar) {
        this.resultBar = resultBar;
    }

    public int getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(int activityFlag) {
        this.activityFlag = activityFlag;
    }


}
