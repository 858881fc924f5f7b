/*
 * Describes one exchanged present as returned by the server: title, subtitle, rules, redemption
 * code, record id, recipient name, phone and address, exchange time, share text, status, type and
 * record flags, a nested ShareInfo, a picture and a share link. Each field is read and written
 * only through its own getter and setter, with no checks or conversions. Strings therefore start
 * as null and the two int fields start as 0.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cExchangeDetailSearch implements S2cParamInf, Serializable{
	
	private static final long serialVersionUID = 3157251443472950447L;
	/**
	 * 礼品名称
	 */
	private String presentTitle;
	/**
	 * 礼品副标题
	 */
	private String subTitle;
	/**
	 *  礼品使用规则
	 */
	private String rules;
	/**
	 * 礼品兑换码
	 */
	private String code;
	/**
	 * 积分兑换付费项目的兑换记录id
	 */
	private String stasticorderid;
	/**
	 * 礼品的收货人名称
	 */
	private String name;
	/**
	 * 礼品收货人的联系电话
	 */
	private String mobile;
	/**
	 * 礼品收货人的收货地址
	 */
	private String address;
	/**
	 * 礼品兑换的日期
	 */
	private String time;
	/**
	 * 礼品分享的描述
	 */
	private String shareDesc;
	/**
	 * 扩展信息（描述礼品类型）
	 */
	private String extrainfo;
	/**
	 * 券的状态
	 */
	private String status;
	/**
	 * 礼品类型
	 * 0:实体券，1:raw类型，2:微信券
	 */
	private int type;
	
	/**
	 * 兑换记录标识 1显示兑换时间，0：不显示
	 */
	private int recordFlag;
	
	/**
	 * 扩展分享信息
	 */
	private ShareInfo shareInfo;
	
	
	public String getAddress() {
		return address;
	}
	public String getCode() {
		return code;
	}
	public String getExtrainfo() {
		return extrainfo;
	}
	public String getMobile() {
		return mobile;
	}
	public String getName() {
		return name;
	}
	public String getPresentTitle() {
		return presentTitle;
	}
	/**
	 * An unset value reads 0, which the field note treats as not showing the exchange time.
	 */
	public int getRecordFlag() {
		return recordFlag;
	}
	public String getRules() {
		return rules;
	}
	public String getShareDesc() {
		return shareDesc;
	}
	/**
	 * Returns the stored ShareInfo reference, null until setShareInfo is called; edits made
	 * through it are seen by every holder of this object.
	 */
	public ShareInfo getShareInfo() {
		return shareInfo;
	}
	public String getStasticorderid() {
		return stasticorderid;
	}
	public String getStatus() {
		return status;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public String getTime() {
		return time;
	}
	/**
	 * Returns the raw int. The field note lists 0, 1 and 2, but nothing here rejects other values,
	 * and an unset type reads as 0, the first listed kind.
	 */
	public int getType() {
		return type;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPresentTitle(String presentTitle) {
		this.presentTitle = presentTitle;
	}
	public void setRecordFlag(int recordFlag) {
		this.recordFlag = recordFlag;
	}
	public void setRules(String rules) {
		this.rules = rules;
	}
	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}
	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}
	public void setStasticorderid(String stasticorderid) {
		this.stasticorderid = stasticorderid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setType(int type) {
		this.type = type;
	}

	/** Picture of the present (what the exchange details screen shows). */
	private String img;
	/** Link the exchange details screen shares. */
	private String sharedUrl;

	/**
	 * img and sharedUrl are declared after the other accessors; where a field sits in the source
	 * does not change how it is read or written.
	 */
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getSharedUrl() {
		return sharedUrl;
	}
	public void setSharedUrl(String sharedUrl) {
		this.sharedUrl = sharedUrl;
	}
}
