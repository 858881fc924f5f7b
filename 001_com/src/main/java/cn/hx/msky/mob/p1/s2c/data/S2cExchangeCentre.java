/*
 * Bundles the lists and display flags for an exchange screen: earning entries in two list forms,
 * exchangeable presents, and three int flags. Getters and setters pass values straight through, so
 * the lists are shared references and are null until set.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable directly besides S2cParamInf, so serializing an instance also needs the
 * held lists and their elements to be serializable.
 */
public class S2cExchangeCentre implements S2cParamInf, Serializable{
	
	private static final long serialVersionUID = 7357461493823903071L;
	/**
	 * 获得积分信息
	 */
	private List<Chance>obtainPeas;
	/**
	 * 获得积分获取信息(新)
	 */
	private List<ObtainPeasInfo> obtainPeasConfigs;
	/**
	 * 可兑换礼品列表
	 */
	private List<Present> exchangePresents;
	/**
	 * 推荐有奖（答题有奖）隐藏标记
	 * @解释 为1则显示，为0则隐藏
	 */
	private int inviteHideFlag;
	/**
	 * 礼品优惠券是否显示的标识
	 * 1：显示
	 * 0：隐藏
	 */
	private int presentFlag;
	/**
	 * 分享能拿积分的隐藏标记
	 * @解释 为1则显示，为0则隐藏
	 */
	private int shareHideFlag;
	
	
	public List<Present> getExchangePresents() {
		return exchangePresents;
	}
	/**
	 * An unset flag reads 0, which the field note treats as hidden; the same holds for
	 * shareHideFlag.
	 */
	public int getInviteHideFlag() {
		return inviteHideFlag;
	}
	public List<Chance> getObtainPeas() {
		return obtainPeas;
	}
	public List<ObtainPeasInfo> getObtainPeasConfigs() {
		return obtainPeasConfigs;
	}
	public int getPresentFlag() {
		return presentFlag;
	}
	public int getShareHideFlag() {
		return shareHideFlag;
	}
	public void setExchangePresents(List<Present> exchangePresents) {
		this.exchangePresents = exchangePresents;
	}
	public void setInviteHideFlag(int inviteHideFlag) {
		this.inviteHideFlag = inviteHideFlag;
	}
	public void setObtainPeas(List<Chance> obtainPeas) {
		this.obtainPeas = obtainPeas;
	}
	public void setObtainPeasConfigs(List<ObtainPeasInfo> obtainPeasConfigs) {
		this.obtainPeasConfigs = obtainPeasConfigs;
	}
	public void setPresentFlag(int presentFlag) {
		this.presentFlag = presentFlag;
	}
	public void setShareHideFlag(int shareHideFlag) {
		this.shareHideFlag = shareHideFlag;
	}
	
		
}
