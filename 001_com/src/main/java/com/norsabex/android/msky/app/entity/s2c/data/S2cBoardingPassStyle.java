package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Unlike the other S2cParamInf classes here, this one declares no serialVersionUID.
 * Colours and logos are plain strings, each null until filled from outside this class's methods.
 */
public class S2cBoardingPassStyle implements S2cParamInf {
    /**
     * 航空公司logo
     */
    private String airlineLogo;
    /**
     * 联盟logo
     */
    private String allianceLogo;
    /**
     * 机票背景颜色
     */
    private String backgroundColor;
    /**
     * 机票等舱等级颜色
     */
    private String cabinBarColor;
    /**
     * 字体颜色
     */
    private String fontColor;
    /**
     * 主标题颜色背景
     */
    private String mainTitleColor;
    /**
     * 主标题字体颜色
     */
    private String titelFontColor;
    /**
     * 顶部栏颜色
     */
    private String topBarColor;

    public String getAirlineLogo() {
        return airlineLogo;
    }

    public String getAllianceLogo() {
        return allianceLogo;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getCabinBarColor() {
        return cabinBarColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getMainTitleColor() {
        return mainTitleColor;
    }

    public String getTitelFontColor() {
        return titelFontColor;
    }

    public String getTopBarColor() {
        return topBarColor;
    }
}
