/*
 * Describes one points gift for a detail view: title, image, description, rules, cost in points,
 * equal worth, stock, several 0/1 flags, a timestamp and a list of exchange records. It implements
 * Serializable and fixes serialVersionUID, so its field set decides whether a serialized copy
 * still reads back. Every member is plain field access with no checks or defaults.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.norsabex.android.msky.skypeas.s2c.ExchangedUser;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**积分礼品详情
 */
public class S2cPresentDetail implements S2cParamInf,Serializable{
	/**
	 * Keep this value when fields change compatibly; changing it makes earlier serialized forms
	 * fail to read back with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6859311833210420195L;
	/** 按钮文字*/
	private String button;
	/**礼品分数 */
	private int costPeas;
	/**是否是热门标识  （0-否  1-是）*/
	private int hotFlag;
	/** 礼品图片*/
	private String image;
	/**礼品描述 */
	private String introduction;
	/**限制领域  */
	private String limit;
	/**领取限制段 0-不限制 1-限制  */
	private int limitedFlag;
	/** 是否可兑换 0-否 1-是*/
	private int presentFlag;
	/**礼品名称 */
	private String presentTitle;
	/**兑换规则 */
	private String rules;
	/**库存 */
	private int soldOut;
	/**有效性校验, 客户端原样返回, 无需校验 */
	private long timestamp;
	/** 礼品类型*/
	private int type;
	/** 文本用户展示*/
	private String userDesc;
	/**积分兑换记录 */
	private List<ExchangedUser> users;
	/**礼品等值 */
	private int worth;
	
	public String getButton() {
		return button;
	}
	public int getCostPeas() {
		return costPeas;
	}
	public int getHotFlag() {
		return hotFlag;
	}
	public String getImage() {
		return image;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getLimit() {
		return limit;
	}
	public int getLimitedFlag() {
		return limitedFlag;
	}
	/**
	 * Per the field note 1 means the gift can be exchanged and 0 means it cannot; an unset field
	 * also reads 0.
	 */
	public int getPresentFlag() {
		return presentFlag;
	}
	public String getPresentTitle() {
		return presentTitle;
	}
	public String getRules() {
		return rules;
	}
	/**
	 * Stock count per the field note; an unset field reads 0, the same as empty stock.
	 */
	public int getSoldOut() {
		return soldOut;
	}
	/**
	 * Per the field note the client sends this value back unchanged and does not check it, so
	 * nothing should alter it between receiving and returning it.
	 */
	public long getTimestamp() {
		return timestamp;
	}
	public int getType() {
		return type;
	}
	public String getUserDesc() {
		return userDesc;
	}
	/**
	 * Returns the stored list itself, or null when setUsers was never called.
	 */
	public List<ExchangedUser> getUsers() {
		return users;
	}
	public int getWorth() {
		return worth;
	}
	public void setButton(String button) {
		this.button = button;
	}
	public void setCostPeas(int costPeas) {
		this.costPeas = costPeas;
	}
	public void setHotFlag(int hotFlag) {
		this.hotFlag = hotFlag;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public void setLimitedFlag(int limitedFlag) {
		this.limitedFlag = limitedFlag;
	}
	public void setPresentFlag(int presentFlag) {
		this.presentFlag = presentFlag;
	}
	public void setPresentTitle(String presentTitle) {
		this.presentTitle = presentTitle;
	}
	public void setRules(String rules) {
		this.rules = rules;
	}
	public void setSoldOut(int soldOut) {
		this.soldOut = soldOut;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}
	public void setUsers(List<ExchangedUser> users) {
		this.users = users;
	}
	public void setWorth(int worth) {
		this.worth = worth;
	}
	

}
