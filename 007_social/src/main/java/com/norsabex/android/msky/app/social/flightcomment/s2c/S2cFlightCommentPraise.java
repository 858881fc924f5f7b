/*
 * Praise result for one comment topic: status, the user's praise flag, the new praise count and
 * the praising users, reusing the detail response's PraiseUsers shape.
 */
package com.norsabex.android.msky.app.social.flightcomment.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cFlightCommentPraise implements S2cParamInf,Serializable
{
    public int status;     //返回状态
    public Long topicId;  //评论主题id
    public int pFlag;  	    //点赞标识
    public int pCount;  	//当前点赞数
    public List<S2cUserCommentDetailRuler.PraiseUsers> praiseUsers; //点赞用户

}
