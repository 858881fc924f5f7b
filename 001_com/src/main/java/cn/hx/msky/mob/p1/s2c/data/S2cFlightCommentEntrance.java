/*
 * Holds the summary shown at a flight comment entry point: advert text, display flag, score,
 * description, first-time flag and a reduced star score, each passed through its getter and
 * setter.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cFlightCommentEntrance  implements S2cParamInf{
	
	private static final long serialVersionUID = 4065241456540762798L;

	private String advertisement; //广告文本
	private int flag;	//显示不显示标识 0 不显示 1 显示 
	private float score;	//打分
	private String description; //描述文本 
	private int isFirst; //是否第一次点赞 ，0不是 ，1是
	private float starScore; //精简打分 3，4 ，5分都算4分
	
	public String getAdvertisement() {
		return advertisement;
	}
	public String getDescription() {
		return description;
	}
	public int getFlag() {
		return flag;
	}
	public int getIsFirst() {
		return isFirst;
	}
	public float getScore() {
		return score;
	}
	public float getStarScore() {
		return starScore;
	}
	public void setAdvertisement(String advertisement) {
		this.advertisement = advertisement;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setIsFirst(int isFirst) {
		this.isFirst = isFirst;
	}
	public void setScore(float score) {
		this.score = score;
	}
	/**
	 * Stores the float as given; nothing here derives starScore from score, so the two are set
	 * independently.
	 */
	public void setStarScore(float starScore) {
		this.starScore = starScore;
	}

}
