/*
 * Response for a user's comment history. The list reuses S2cCommentDisplayRuler.OtherComment,
 * alongside the error code, message, mark image URL and jump switch.
 */
package com.norsabex.android.msky.app.social.flightcomment.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cCommentHistory implements S2cParamInf
{

    public String markImgUrl;
    public int    errCode;
    public String errMsg;

    public int    jumpUserHomeSwitch;
    public List<S2cCommentDisplayRuler.OtherComment> userCommentList;
}
