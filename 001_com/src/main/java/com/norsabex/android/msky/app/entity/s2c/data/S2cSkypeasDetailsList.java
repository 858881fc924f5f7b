/*
 * Holds a points-detail response: a bean balance as a long, an intro URL, a list of month labels,
 * and a list of lists of PointDetailBean entries.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasDetailsList implements S2cParamInf {

	/**
	 * Java serialization uses this id when the class is serialized. Changing it makes earlier
	 * serialized forms unreadable.
	 */
	private static final long serialVersionUID = 23713343876865032L;
	private long bean_num;
    private String introUrl;
    /**
     * month and pointDetailList are separate lists, and nothing here ties their sizes or order
     * together. A caller that pairs them by index must check both sizes.
     */
    private List<String> month;

    /**
     * No setter exists, so only direct field writes fill this. Its getter returns the outer and
     * inner lists themselves, not copies.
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
        return this.pointDetailList;
    }


    
}
