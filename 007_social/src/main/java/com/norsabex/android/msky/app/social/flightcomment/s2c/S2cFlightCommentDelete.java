/*
 * Delete-comment response that carries only a status code.
 */
package com.norsabex.android.msky.app.social.flightcomment.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/** 
 * @desc：删除评论
 */
public class S2cFlightCommentDelete implements S2cParamInf
{
    public int status;
}
