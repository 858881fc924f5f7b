/*
 * Bundles the points exchange centre response: a list of redeemable presents, a list of ways to
 * earn points, and an optional config list for those ways. It also holds three int flags that
 * steer display. It is a plain serializable bean: each setter stores its argument and each getter
 * returns it unchanged, with lists passed by reference.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import cn.hx.msky.mob.p1.s2c.data.ObtainPeasInfo;

import java.io.Serializable;
import java.util.List;

/**
 * @category 取积分兑换中心
 */
public class S2cExchangeCentre implements S2cParamInf,Serializable{

	/**
	 * Serialized instances stay readable only while this value matches the one they were written
	 * with.
	 */
	private static final long serialVersionUID = 7357461493823903071L;
	//是，积分兑换礼品列表
	private List<Present> exchangePresents;
	//是，获取积分途径列表
	private List<Chance> obtainPeas;
	//是，判断（礼品兑换：点击实物礼品->0: 跳H5全世界（兑换任意物品）;1：跳会员积分兑换首页（兑换航旅实、虚拟礼品））
	private int presentFlag;
	//是，0表示显示，1表示不显示
	private int shareHideFlag;
	//是，0表示显示，1表示不显示
	private int inviteHideFlag;
	//选填，获取积分途径列表配置
	private List<ObtainPeasInfo> obtainPeasConfigs;
	
	public List<Present> getExchangePresents() {
		return exchangePresents;
	}
	public void setExchangePresents(List<Present> exchangePresents) {
		this.exchangePresents = exchangePresents;
	}
	public List<Chance> getObtainPeas() {
		return obtainPeas;
	}
	public void setObtainPeas(List<Chance> obtainPeas) {
		this.obtainPeas = obtainPeas;
	}
	/**
	 * The values 0 and 1 select between the two destinations named in the field comment, and an
	 * unset flag reads 0.
	 */
	public int getPresentFlag() {
		return presentFlag;
	}
	public void setPresentFlag(int presentFlag) {
		this.presentFlag = presentFlag;
	}
	/**
	 * Both hide flags use 0 for show and 1 for hide, the reverse of a true-means-visible boolean.
	 * The int default of 0 therefore means shown.
	 */
	public int getShareHideFlag() {
		return shareHideFlag;
	}
	public void setShareHideFlag(int shareHideFlag) {
		this.shareHideFlag = shareHideFlag;
	}
	public int getInviteHideFlag() {
		return inviteHideFlag;
	}
	public void setInviteHideFlag(int inviteHideFlag) {
		this.inviteHideFlag = inviteHideFlag;
	}
	public List<ObtainPeasInfo> getObtainPeasConfigs() {
		return obtainPeasConfigs;
	}
	public void setObtainPeasConfigs(List<ObtainPeasInfo> obtainPeasConfigs) {
		this.obtainPeasConfigs = obtainPeasConfigs;
	}
	
}
