/*
 * Holds one page of flight comment data: a display flag, a next-page flag, a comment count, flight
 * items, a score text, the user's own comment and other users' comments. Accessors store and
 * return values directly, lists included.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cFlightCommentDetail implements S2cParamInf{
	
	private static final long serialVersionUID = -4629490220072038102L;
	
	private int flag;	//显示不显示标识 0 不显示 1 显示 
	private int nextPage;	//是否有下一页 0 无 1有 
	private Long commentNum;	//评论数量
	private List<CommentItem> flightItems;	//航班信息列表 
	private String scoreDesc; //评分
	private Comment myComment;	//用户评论
	private List<Comment> otherComment;	//用户评论列表
	
	/**
	 * commentNum is a boxed Long and can be null; assigning getCommentNum() to a long unboxes it
	 * and throws NullPointerException when it is unset.
	 */
	public Long getCommentNum() {
		return commentNum;
	}
	public int getFlag() {
		return flag;
	}
	public List<CommentItem> getFlightItems() {
		return flightItems;
	}
	public Comment getMyComment() {
		return myComment;
	}
	/**
	 * An unset value reads 0, which the field note treats as no further page.
	 */
	public int getNextPage() {
		return nextPage;
	}
	public List<Comment> getOtherComment() {
		return otherComment;
	}
	public String getScoreDesc() {
		return scoreDesc;
	}
	public void setCommentNum(Long commentNum) {
		this.commentNum = commentNum;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setFlightItems(List<CommentItem> flightItems) {
		this.flightItems = flightItems;
	}
	public void setMyComment(Comment myComment) {
		this.myComment = myComment;
	}
	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
	public void setOtherComment(List<Comment> otherComment) {
		this.otherComment = otherComment;
	}
	public void setScoreDesc(String scoreDesc) {
		this.scoreDesc = scoreDesc;
	} 
}
