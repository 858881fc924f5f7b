/*
 * Holds the prediction home data: a nextPage int, a list of recommended SkypeasFlightInfo entries,
 * a predictBest list of strings, and earnBest, earnDesc and headImg strings, implementing
 * S2cParamInf.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;

import java.util.List;

public class S2cSkypeasPredictHome implements S2cParamInf{

    /**
     * nextPage defaults to 0 when never set.
     */
    private int nextPage;
    private List<SkypeasFlightInfo> recommends;
    private List<String> predictBest;
    private String earnBest;
    private String earnDesc;
    private String headImg;

    public List<SkypeasFlightInfo> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<SkypeasFlightInfo> recommends) {
        this.recommends = recommends;
    }

    public List<String> getPredictBest() {
        return predictBest;
    }

    public void setPredictBest(List<String> predictBest) {
        this.predictBest = predictBest;
    }

    public String getEarnBest() {
        return earnBest;
    }

    public void setEarnBest(String earnBest) {
        this.earnBest = earnBest;
    }

    public String getEarnDesc() {
        return earnDesc;
    }

    public void setEarnDesc(String earnDesc) {
        this.earnDesc = earnDesc;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Returns an empty string instead of null when headImg was never set or was set to null, so
     * callers can use the result without a null check. The field itself still holds null.
     */
    public String getHeadImg() {
        return headImg != null ? headImg : "";
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
