/*
 * Detail of one user comment, held in public fields: error fields, a mark image address, the main
 * comment, its follow-up comments, the praising users and the current user's info. Comment.items
 * reuses S2cCommentDisplayRuler.Items rather than declaring its own item type.
 */
package com.norsabex.android.msky.app.social.flightcomment.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * 用户评论的详情
 *
 */
public class S2cUserCommentDetailRuler implements S2cParamInf,Serializable{
    /**
     * 错误码
     */
    public int errCode;
    /**
     * 错误信息
     */
    public String errMsg;
    
    public String markImgUrl;
    /**
     * 评论
     */
    public Comment comment;
    /**
     * 追评
     */
    public List<SubComments> subComments;
    /**
     * 点赞列表
     */
    public List<PraiseUsers> praiseUsers;
    /**
     * 当前用户信息
     */
    public PraiseUsers currentUserInfo;
    
    /**
     *明细
     */
    public class Comment{
    	public int ownCommentType;
    	public UserSocialInfoTop userSocialInfo;
        public String createTime;
        public String cCount;
        public int pCount;
        public int pFlag;
        /**
         * A boxed Long, so a missing topic id reads as null rather than 0.
         */
        public Long topicId;
        public String flightNo;
        public String flightDate;
        public String tktNo;
        public String cabin;
        public String dept;
        public String dest;
        public String tktStatus;
        public String content;

        public String coupon;
        
        public int highqualityFlag;
        public List<S2cCommentDisplayRuler.Items> items;
        public List<String> bigImgs;
        public List<String> smallImgs;
        public List<String> labels;
        /**
         *明细里的用户信息
         */
        public class UserSocialInfoTop {
            public String userId;
            public String nickName;
            public String headImg;
        }
    }
    
    /**
     * 点赞用户
     */
	public static class PraiseUsers {
        public String userId;
        public String nickName;
        public String headImg;
    }
    
	/**
     *追评
     */
    public class SubComments {
    	public int pressFlag;
    	public UserSocialInfo userSocialInfo;
    	public String content;
    	public Long id;
    	public String createTime;

        /**
         *追评个人信息
         */
        public class UserSocialInfo {
            public String userId;
            public String headImg;
            /**
             * This follow-up user type carries vipFlag, which the main comment's UserSocialInfoTop
             * lacks.
             */
            public int vipFlag;
            public String nickName;
        }
    }
}
