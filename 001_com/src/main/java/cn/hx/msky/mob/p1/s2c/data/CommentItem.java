package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * 机票点评-点评
 * 
 */
public class CommentItem implements S2cParamInf {
	private static final long serialVersionUID = -3454161977472099566L;
	private int id;// id
	/**
	 * score and starScore are independent floats. Neither setter derives one from the other or
	 * limits the range.
	 */
	private float score;// 分值
	private float starScore;// 星级评分显示
	private String title;// 名称
	/**
	 * The category's tags; the publish page toggles tagType (1 chosen, 0 not) and sends them back.
	 */
	public List<Tags> tags;

	public int getId() {
		return id;
	}

	public float getScore() {
		return score;
	}

	public float getStarScore() {
		return starScore;
	}

	public String getTitle() {
		return title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setStarScore(float starScore) {
		this.starScore = starScore;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * One tag of a rating category: its text and whether the user chose it (1) or not (0).
	 */
	public static class Tags implements Serializable {
		public String tagTitle;
		public int tagType;
	}
}
