package com.norsabex.android.msky.app.social.flightcomment.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * @desc：影响说响应Return
 */
public class S2cCommentDisplayRuler implements S2cParamInf {

    /**
     * Field names must match the response keys exactly, since nothing here maps or renames them.
     */
    public String deptCityName;  //出发城市名
    public String destCityName; //到达城市名
    public List<Label> labelList;  //标签
    public String errMsg;  //错误描述
    public int markVisiable;
    public List<OtherComment> otherComment;  //他人评论
    public Csi csi;
    public MyComment myComment;
    public int nextPage;
    public String flightNo;
    public int jumpUserHomeSwitch;
    public String markImgUrl;
    public int errCode;
    public int flag;


    /**
     * Csi, Label, OtherComment, UserSocialInfo and MyComment are inner classes, so each instance
     * needs an enclosing S2cCommentDisplayRuler. Only Items is static.
     */
    public class Csi {

        public String desc;//描述
        public String scoreNumDesc;//评分人数描述
        public float score;//总评分分数
        public int scoreNum;//人数
        public String scoreDesc;//评分描述
    }

    public class Label {

        public int labelId;//标签id
        public String keyword;//标签内容
        public int hot;//是否热门
    }

    public class OtherComment {

        public String createTime;//时间
        public String content;//影评内容
        public String flightDate;  //出发时间
        public List<Items> items;  //点评信息
        public List<String> smallImgs;  //影评图片列表-小图
        public List<String> bigImgs;//影评图片列表-大图
        public int pCount;//点赞数
        public int pFlag;//点赞标识
        /**
         * cCount and scanCount are strings while pCount is an int, so they must be parsed before
         * any arithmetic.
         */
        public String cCount; //评论数
        public int ownCommentType;
        /**
         * Boxed Long, so it can be null and unboxing it would throw.
         */
        public Long topicId;//影评主题
        public int highqualityFlag;//优质影评标识
        public String scanCount;  //点击数
        public String flightNo;
        public int moreCommentFlag;
        public UserSocialInfo userSocialInfo;
        public List<String> labels;

    }

    public class UserSocialInfo {
        public String userId;  //用户编号
        public String nickName;  //用户昵称
        public String headImg;  //用户头像
    }

    public class MyComment {

        public int myCommentFlag;

        /** The tip text over the user's own comment and that comment's topic id (read by the older comment page). */
        public String desc;
        public long topicId;

        /**
         * Holds the user's own comment in the same OtherComment shape as the entries of
         * otherComment.
         */
        public OtherComment myCommentInfo;
    }

    public static class Items {

        public int id;
        public String title;
        public int starScore;  //评分
        public String scoreDesc;  //评分描述
    }

}
