/*
 * Holds one flight review: text, creation time, a topic id, per-item ratings, big and thumbnail
 * image URL arrays, flight date, cabin and the author's social info. A review can hold a follow-up
 * review of the same class in additionComment, which can hold another, so reviews form a singly
 * linked chain ending at a null link. type marks whether this node is the first review, its
 * default 0, or an appended one.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 评论数据bean
 * 
 */
public class Comment implements S2cParamInf {
	private static final long serialVersionUID = -6348765425771023739L;
	private int type = 0; // 当前评论样式 （0 一样评论1追加评论）
	private String content;// 评论内容
	/**
	 * A boxed Long, so it is null when never set; unboxing it into a long without a check throws
	 * NullPointerException.
	 */
	private Long topicId;// 评论id
	private String createTime;// 创建时间
	private List<CommentItem> items;// 评分的每小项评分
	/**
	 * bigImgs and smallImgs are separate arrays with nothing tying their lengths together; pairing
	 * a thumbnail with its full image by index needs both lengths checked.
	 */
	private String[] bigImgs;// 大图地址
	private String[] smallImgs;// 加载缩略图时地址;
	private String flightDate;// 航班日期
	private String cabin;// 舱位
	private SocialInfo userSocialInfo;// 社交信息
	/**
	 * Walking the chain means following getAdditionComment() until it returns null.
	 */
	private Comment additionComment;// 追加评论，递归对象

	public Comment getAdditionComment() {
		return additionComment;
	}

	public String[] getBigImgs() {
		return bigImgs;
	}

	public String getCabin() {
		return cabin;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public List<CommentItem> getItems() {
		return items;
	}

	public String[] getSmallImgs() {
		return smallImgs;
	}

	public Long getTopicId() {
		return topicId;
	}

	public int getType() {
		return type;
	}

	public SocialInfo getUserSocialInfo() {
		return userSocialInfo;
	}

	public void setAdditionComment(Comment additionComment) {
		this.additionComment = additionComment;
	}

	public void setBigImgs(String[] bigImgs) {
		this.bigImgs = bigImgs;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setItems(List<CommentItem> items) {
		this.items = items;
	}

	public void setSmallImgs(String[] smallImgs) {
		this.smallImgs = smallImgs;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserSocialInfo(SocialInfo userSocialInfo) {
		this.userSocialInfo = userSocialInfo;
	}

}
