/*
 * Carries one post: its id, display items, text, small and big image lists, dates, the author's
 * social info and a type mark. A post can hold a follow-up post of the same class in
 * additionComment, so a chain of posts nests one inside the next. All accessors pass values
 * through unchanged.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.SocialInfo;

import cn.hx.msky.mob.p1.s2c.data.CommentItem;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 评论信息
 */
public class Comment implements S2cParamInf {
	/**
	 * Fixed serialVersionUID so serialized posts stay readable after the class is rebuilt with
	 * compatible fields.
	 */
	private static final long serialVersionUID = -6348765425771023739L;

	/**
	 * 帖子id
	 */
	private Long topicId;

	/**
	 * 帖子的图标、文本及允许编辑
	 */
	private List<CommentItem> items;
	/**
	 * 仓位
	 */
	private String cabin;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 图片
	 */
	private String[] smallImgs;
	/**
	 * 大图
	 */
	private String[] bigImgs;
	/**
	 * 航班日期
	 */
	private String flightDate;
	/**
	 * 发表时间
	 */
	private String createTime;

	/**
	 * 追加信息
	 */
	private Comment additionComment;

	/**
	 * 用户信息
	 */
	private SocialInfo userSocialInfo;

	/**
	 * 帖子标记 0 原始帖 1 追加帖
	 */
	private int type = 0;

	/**
	 * topicId is a boxed Long, so it can be null, and unboxing it into a long at a call site would
	 * then throw NullPointerException.
	 */
	public Long getTopicId() {
		return topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	/**
	 * The list is stored and returned as the same reference, so a caller that edits it edits this
	 * post's items.
	 */
	public List<CommentItem> getItems() {
		return items;
	}

	public void setItems(List<CommentItem> items) {
		this.items = items;
	}

	public String getCabin() {
		return cabin;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * smallImgs and bigImgs are separate arrays; nothing here checks that they have the same
	 * length or matching order, and both are handed out by reference.
	 */
	public String[] getSmallImgs() {
		return smallImgs;
	}

	public void setSmallImgs(String[] smallImgs) {
		this.smallImgs = smallImgs;
	}

	public String[] getBigImgs() {
		return bigImgs;
	}

	public void setBigImgs(String[] bigImgs) {
		this.bigImgs = bigImgs;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * additionComment is itself a Comment, so code walking the chain must stop at null; setting a
	 * post as its own addition would make such a walk loop forever.
	 */
	public Comment getAdditionComment() {
		return additionComment;
	}

	public void setAdditionComment(Comment additionComment) {
		this.additionComment = additionComment;
	}

	public SocialInfo getUserSocialInfo() {
		return userSocialInfo;
	}

	public void setUserSocialInfo(SocialInfo userSocialInfo) {
		this.userSocialInfo = userSocialInfo;
	}

	/**
	 * type starts at 0 and is only changed through setType.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
