/*
 * Holds the data for reprinting a boarding pass as six private fields exposed only through
 * getters. With no setters and no constructor arguments, values can enter only by direct field
 * assignment. An unset instance returns null objects, isSupport 0 and hasEmail false.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;

/**
 * Name: PaperBoardingPass
 * PackageName: com.braranor.android.lib.common.s2c
 * <br>描述: 补打登机牌的详细数据
 */
public class PaperBoardingPass implements S2cParamInf {

    /**
     * 轮子的朝向图片和注意事项数组
     */
    private ArrayList<Instruction> instructions;
    /**
     *  空白为灰色，蓝色为荧光
     */
    private String notice;
    /**
     * 邮寄说明页面
     */
    private String url;
    /***
     * 页面标题
     */
    private String title;
    /**
     * 是否支持补打登
     */
    private int isSupport;
    /***
     * 是否有邮件功能 true/false
     */
    private boolean hasEmail;

    public boolean isHasEmail() {
        return hasEmail;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it alter this object.
     */
    public ArrayList<Instruction> getInstructions() {
        return instructions;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public String getNotice() {
        return notice;
    }
}
