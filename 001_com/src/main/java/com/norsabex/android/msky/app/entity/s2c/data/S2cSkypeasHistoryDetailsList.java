/*
 * Holds a points-history response: a bean balance, an intro URL and one flat list of
 * PointDetailBean entries.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasHistoryDetailsList implements S2cParamInf {

	private static final long serialVersionUID = 3142626276177253201L;
	/**
	 * An int here, while S2cSkypeasDetailsList keeps bean_num as a long, so a balance above
	 * 2147483647 fits there but not here.
	 */
	private int bean_num;
    private String introUrl;

    /**
     * A flat list, unlike the nested lists in S2cSkypeasDetailsList. It is null until set.
     */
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

    public void setPointslist(List<PointDetailBean> pointslist) {
        this.pointslist = pointslist;
    }

}
