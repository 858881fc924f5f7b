/*
 * Holds one page of participant details: the bonus total, the participant count, the detail list,
 * and 1/0 flags for whether an account exists and whether another page follows.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 狂欢席参与人明细
 */
public class S2cPredictParticular implements S2cParamInf {
	/**赢取奖励积分数 */
	private Long bonus;
	/**参与投注用户是否存在 1:是  0:否*/
	private int hasAccount;
	/**是否有下一页 1：是  0：否*/
	private int nextPage;
	/**赢取奖励参与人数 */
	private int participant;
	/**明细列表 */
	private List<SkypeasOrderDetail> predictDetails;
	
	/**
	 * Long, so null when unset, while the int fields read 0.
	 */
	public Long getBonus() {
		return bonus;
	}
	public int getHasAccount() {
		return hasAccount;
	}
	/**
	 * Per the field note 1 means another page exists; an unset field reads 0, the same as no next
	 * page.
	 */
	public int getNextPage() {
		return nextPage;
	}
	public int getParticipant() {
		return participant;
	}
	public List<SkypeasOrderDetail> getPredictDetails() {
		return predictDetails;
	}
	public void setBonus(Long bonus) {
		this.bonus = bonus;
	}
	public void setHasAccount(int hasAccount) {
		this.hasAccount = hasAccount;
	}
	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
	public void setParticipant(int participant) {
		this.participant = participant;
	}
	public void setPredictDetails(List<SkypeasOrderDetail> predictDetails) {
		this.predictDetails = predictDetails;
	}
}
