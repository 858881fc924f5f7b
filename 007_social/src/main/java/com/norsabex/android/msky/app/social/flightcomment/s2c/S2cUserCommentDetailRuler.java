/*
 * Holds the comment-detail response: the main Comment with its scores, images and ticket data, the
 * users who praised it, the sub-comment replies and the current user's info, plus an error code
 * and message. PraiseUsers is a static nested class, so S2cFlightCommentPraise can reuse it.
 * Comment and SubComments are inner classes, so each of their instances needs an enclosing
 * instance of this response.
 */
package com.norsabex.android.msky.app.social.flightcomment.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * @desc：评论详情return
 */
public class S2cUserCommentDetailRuler implements S2cParamInf,Serializable {

    public Comment comment;
    public int errCode;
    public String errMsg;

    public int jumpUserHomeSwitch;
    public String markImgUrl;
    public List<PraiseUsers> praiseUsers;
    public List<SubComments> subComments;


    /**
     * Uses the PraiseUsers shape (id, nickname, avatar) for the current user.
     */
    public PraiseUsers currentUserInfo;



    public class SubComments {
        public Long id;
        public String content;
        public String createTime;
        public UserSocialInfo userSocialInfo;
        /**
         * This user shape is separate from Comment's UserSocialInfoTop, and only this one carries
         * vipFlag.
         */
        public class UserSocialInfo {
            public String userId;  //用户编号
            public String nickName;//用户昵称
            public String headImg; //用户头像
            public int vipFlag;//是否是vip会员
        }

        public int pressFlag;
    }

    public static class PraiseUsers {
        public String userId;  //用户编号
        public String nickName;//用户昵称
        public String headImg; //用户头像
    }

    public class Comment {
        public String coupon;  //优惠券
        public String cabin;  //舱等信息
        public String tktNo;
        public String flightDate;//坐机时间
        public String dept;//出发地
        public String dest;//到达地
        public String tktStatus;
        /**
         * Score items reuse S2cCommentDisplayRuler.Items, so both responses share one item shape.
         */
        public List<S2cCommentDisplayRuler.Items> items;//点评详情
        public int highqualityFlag;//优质影评标识
        public String scanCount;//影评点击量
        public int pFlag;  	   //点赞标识
        public int pCount;  	//点赞数
        public Long topicId;  //评论主题id

    /*用户总点评状态*/
        public int ownCommentType;

        public List<String> bigImgs; //大图列表
        public List<String> smallImgs;//小图列表

        public String cCount;			//多少人评论

        public UserSocialInfoTop userSocialInfo;
        public String createTime;//点评时间
        public String content;//评论内容
        public class UserSocialInfoTop {
            public String userId;  //用户编号
            public String nickName;//用户昵称
            public String headImg; //用户头像
        }

        public String flightNo;
        public List<String> labels;
    }



}
