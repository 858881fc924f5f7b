/*
 * Exposes comment-form data through getters only: content, description, an error code and message,
 * image key and small-image lists, CommentItem entries, and three int limits. The class declares
 * no setters or constructors, so its methods never change any field. Ints read as 0 and references
 * as null unless filled in by other means.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.CommentItem;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cInitFlightCommentRuler implements S2cParamInf {
    private String  content;

    private String  desc;

    private int     errCode;

    private String  errMsg;

    private List<String> imgKey;

    private List<CommentItem>items;

    private List<String>    smallImgs;

    /**
     * maxImgNum, starLimit and maxLenth are plain ints. Nothing here enforces a relation between
     * them and the image lists or the content length.
     */
    private int     maxImgNum;

    private int     starLimit;

    private int     maxLenth;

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
