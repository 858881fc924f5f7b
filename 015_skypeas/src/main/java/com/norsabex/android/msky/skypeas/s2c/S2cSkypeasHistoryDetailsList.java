/*
 * Holds a bean_num count, an intro URL and a flat list of PointDetailBean entries, implementing
 * S2cParamInf.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasHistoryDetailsList implements S2cParamInf {

    private static final long serialVersionUID = 3142626276177253201L;

    /**
     * bean_num is an int here, while S2cSkypeasDetailsList stores it as a long, so this class
     * cannot hold values above Integer.MAX_VALUE.
     */
    private int bean_num;
    private String introUrl;
    private List<PointDetailBean> pointslist;

    public int getBean_num() {
        return bean_num;
    }

    public void setBean_num(int bean_num) {
        this.bean_num = bean_num;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public List<PointDetailBean> getPointslist() {
        return pointslist;
    }

    /**
     * Stores the given list reference as is; getPointslist returns that same list, so edits
     * through either side are shared.
     */
    public void setPointslist(List<PointDetailBean> pointslist) {
        this.pointslist = pointslist;
    }
}
