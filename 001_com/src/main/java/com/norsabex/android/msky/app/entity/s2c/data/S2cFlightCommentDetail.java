/*
 * Carries a flight comment detail response. It holds comment item entries, a score description,
 * the user's own comment, a list of other comments, a total count, a lookup flag and the next page
 * number. It is a plain bean with no logic, and list and object fields are passed by reference.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.CommentItem;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * @Description : 航班点评详情接口返回
*/
public class S2cFlightCommentDetail implements S2cParamInf{

	private static final long serialVersionUID = -4629490220072038102L;

	/**
	 * 航班点评项
	 * 是，否
	 */
	private List<CommentItem> flightItems ;
	
	/**
	 * 分数及描述
	 * 是，否
	 */
	private String scoreDesc ;
	/**
	 * 我的点评Json串
	 * 是，否
	 */
	private Comment myComment ;
	/**
	 * 其它点评Json串数组
	 * 是，否
	 */
	private List<Comment> otherComment ;
	/**
	 * 点评总数
	 * 是，是
	 */
	private Long commentNum ;
	/**
	 * 2-该航班未查询到,1-查询到,但暂时无点评,0-有点评数据
	 * 是，否
	 */
	private int flag ;
	/**
	 * 你所需要取第几 页数据
	 * 是，否
	 */
	private int nextPage ;
	
	public List<CommentItem> getFlightItems() {
		return flightItems;
	}

	public void setFlightItems(List<CommentItem> flightItems) {
		this.flightItems = flightItems;
	}

	public String getScoreDesc() {
		return scoreDesc;
	}

	public void setScoreDesc(String scoreDesc) {
		this.scoreDesc = scoreDesc;
	}

	public Comment getMyComment() {
		return myComment;
	}

	public void setMyComment(Comment myComment) {
		this.myComment = myComment;
	}

	public List<Comment> getOtherComment() {
		return otherComment;
	}

	public void setOtherComment(List<Comment> otherComment) {
		this.otherComment = otherComment;
	}

	/**
	 * commentNum is a boxed Long, so unlike the int fields it reads null when never set. Unboxing
	 * it into a long without a check throws a NullPointerException.
	 */
	public Long getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(Long commentNum) {
		this.commentNum = commentNum;
	}

	/**
	 * An unset flag reads 0, the same value that marks the case where comment data exists, so a
	 * default instance looks like one that has comments.
	 */
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Returned as stored: this class never advances the page number itself.
	 */
	public int getNextPage() {
		return nextPage;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

}
