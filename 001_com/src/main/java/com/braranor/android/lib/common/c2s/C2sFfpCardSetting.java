/*
 * Carries one frequent-flyer card setting: an airline plus two values, needEnFfpNo and
 * needEnMileage, all kept as strings with plain accessors.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sFfpCardSetting implements C2sParamInf{
    private static final long serialVersionUID = 1L;
    private String ffpAirline;
    /**
     * Both values are strings, not booleans, so any string, null included, is kept as given and no
     * allowed set of values is enforced here.
     */
    private String needEnFfpNo;
    private String needEnMileage;

    public String getFfpAirline() {
        return ffpAirline;
    }

    public void setFfpAirline(String ffpAirline) {
        this.ffpAirline = ffpAirline;
    }

    public String getNeedEnFfpNo() {
        return needEnFfpNo;
    }

    public void setNeedEnFfpNo(String needEnFfpNo) {
        this.needEnFfpNo = needEnFfpNo;
    }

    public String getNeedEnMileage() {
        return needEnMileage;
    }

    public void setNeedEnMileage(String needEnMileage) {
        this.needEnMileage = needEnMileage;
    }
}
