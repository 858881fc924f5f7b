/*
 * Result of an initial comment request, with private fields exposed only through getters. Nothing
 * in the class assigns them, so values must come from outside its methods; unset ints read as 0
 * and lists as null.
 */
package com.norsabex.android.msky.app.social.flightcomment.s2c;

import cn.hx.msky.mob.p1.s2c.data.CommentItem;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cInitFlightCommentRuler implements S2cParamInf {

    private int errCode;

    private String errMsg;

    private List<CommentItem> items;

    private String desc;

    private String content;

    private int maxLenth;

    private List<String> smallImgs;

    /**
     * imgKey and smallImgs are separate lists; nothing here ties their sizes or order together.
     */
    private List<String> imgKey;

    private int starLimit;

    private int maxImgNum;

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<String> getImgKey() {
        return imgKey;
    }

    public List<CommentItem> getItems() {
        return items;
    }

    public int getMaxImgNum() {
        return maxImgNum;
    }

    public int getMaxLenth() {
        return maxLenth;
    }

    public List<String> getSmallImgs() {
        return smallImgs;
    }

    public int getStarLimit() {
        return starLimit;
    }

}
