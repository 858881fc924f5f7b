/*
 * Carries the visual style of a boarding pass: airline and alliance logo references, plus colour
 * strings for the background, cabin bar, body text, main title, header text and header bar. It
 * declares getters only. The class neither parses nor checks the colour strings, so their format
 * is whatever was filled in.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.C2sParamInf;

public class S2cBoardingPassStyle implements C2sParamInf {
    /** 航空公司Logo */
    private String airlineLogo;
    /** 航空联盟Logo */
    private String allianceLogo;
    /** 登机牌背景色 */
    private String backgroundColor;
    /** 舱等背景条颜色 */
    private String cabinBarColor;
    /** 字体颜色 */
    private String fontColor;
    /** 标题字体颜色 */
    private String mainTitleColor;
    /** 头部标题字体颜色 */
    private String titelFontColor;
    /** 头部标题背景色 */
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
