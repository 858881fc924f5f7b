/*
 * Holds the background colour, text colour and text of a comfort-level label; it has only getters,
 * and nothing in the class assigns the fields.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class ComfortLevel implements S2cParamInf {

    /** 背景颜色 */
    private String bgColor;
    /*** 文本颜色 */
    private String txtColor;
    /** 文本 */
    private String text;

    public String getBgColor() {
        return bgColor;
    }

    public String getTxtColor() {
        return txtColor;
    }

    public String getText() {
        return text;
    }

}
