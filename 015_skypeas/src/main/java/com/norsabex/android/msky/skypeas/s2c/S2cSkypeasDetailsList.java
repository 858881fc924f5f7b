/*
 * Holds a bean_num total, an intro URL, a list of month strings and a nested list of
 * PointDetailBean lists, implementing S2cParamInf.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasDetailsList implements S2cParamInf{
     private static final long serialVersionUID = 23713343876865032L;

    /**
     * bean_num is a long here, whereas S2cSkypeasHistoryDetailsList stores its bean_num as an int.
     */
    private long bean_num;
    private String introUrl;
    private List<String> month;
    /**
     * The outer list holds inner lists of PointDetailBean. The class has a getter for it but no
     * setter, so code using this class can only read it.
     */
    private List<List<PointDetailBean>> pointDetailList;

    public long getBean_num() {
        return bean_num;
    }

    public void setBean_num(long bean_num) {
        this.bean_num = bean_num;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public List<String> getMonth() {
        return month;
    }

    public void setMonth(List<String> month) {
        this.month = month;
    }

    public List<List<PointDetailBean>> getPointDetailList() {
        return pointDetailList;
    }
}
