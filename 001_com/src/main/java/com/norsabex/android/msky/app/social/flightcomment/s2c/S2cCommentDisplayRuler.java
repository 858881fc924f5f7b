/*
 * Result of a comment display request, held in public fields: error code and message, city and
 * flight texts, paging and mark values, plus a label list, a Csi score block, a MyComment entry
 * and an OtherComment list.
 */
package com.norsabex.android.msky.app.social.flightcomment.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cCommentDisplayRuler implements S2cParamInf {

	public int errCode;
	public String errMsg;
	public String deptCityName;
	public String destCityName;
	public String flightNo;

	public int nextPage;
	public int markVisiable;
	public String markImgUrl;
	public int flag;
	public List<Label> labelList;
	public Csi csi;
	public MyComment myComment;
	public List<OtherComment> otherComment;

	/**
	 * Csi, Label, MyComment, OtherComment and UserSocialInfo are inner classes, so each instance
	 * is tied to an enclosing S2cCommentDisplayRuler; only Items is static.
	 */
	public class Csi {
		public float score;
		public String desc;
		public String scoreDesc;
		public int scoreNum;
		public String scoreNumDesc;

	}

	public class Label {
		public int labelId;
		public String keyword;
		public int hot;
	}

	public class MyComment {
		public int myCommentFlag;
		public String desc;
		public long topicId;
	}

	public class OtherComment {
		public List<String> labels;
		public UserSocialInfo userSocialInfo;
		public String createTime;
		public String cCount;
		public int pCount;
		public int pFlag;
		public List<Items> items;
		public List<String> bigImgs;
		public List<String> smallImgs;
		public String flightDate;
		public String flightNo;
		public int highqualityFlag;
		/**
		 * A boxed Long, so it can be null here, unlike the primitive topicId in MyComment, which
		 * defaults to 0.
		 */
		public Long topicId;
		public int ownCommentType;
		public String content;
	}

	public class UserSocialInfo {
		public String userId;
		public String headImg;
		public String nickName;
	}
	
	/**
	 * Also used as the element type of S2cUserCommentDetailRuler.Comment.items.
	 */
	public static class Items {
		public int id;
		public String title;
		public int starScore;
		public String scoreDesc;
	}
	
}
