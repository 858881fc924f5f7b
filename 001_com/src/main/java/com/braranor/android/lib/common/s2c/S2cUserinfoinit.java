/*
 * Holds the profile state sent back for a logged-in user: contact and name fields, many int
 * completion and status flags, message icons, home-page switch texts and a nested CardParams. Each
 * value sits in a private field behind a plain get/set pair. No method reads another field, checks
 * input or converts types, and setters may run in any order. Values never set keep Java defaults:
 * int flags read 0, and Strings and cardPackage read null. Callers must therefore treat 0 and null
 * either as not supplied or as the 0 meaning a field comment gives.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 用户登录时初始化返回函数
 */
public class S2cUserinfoinit implements S2cParamInf {

	/**
	 * Stream version that Java serialization checks when an instance of this type is serialized;
	 * changing it makes instances written under the old number fail to read back with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -5569192943812197004L;

	/**
	 * 登陆者手机号码
	 */
	private String mobile;
	
	/**
	 * 手机区号
	 */
	private String areaCode;
	
	/**
	 * 认证完成标志
	 */
	private int authenComplete;
	
	/**
	 * 认证状态
	 */
	private int authenStatus;
	
	/**
	 * 第三方帐号绑定
	 */
	private int bind3rdAccountComplete;
	
	/**
	 * 中文名
	 */
	private String chnName;
	
	/**
	 * 中文名完成
	 */
	private int chnNameComplete;
	
	/**
	 * 国家
	 */
	private String country;
	
	/**
	 * 英文名完成
	 */
	private int engNameComplete;
	
	/**
	 * 常旅客
	 */
	private int ffpComplete;

	/**
	 * 英文名
	 */
	private String givenName;

	/**
	 * 头像完成
	 */
	private int headPortraitComplete;

	/**
	 * ifSend and ifSendAtNight are plain ints with no range checked here; both read 0 until their
	 * setters run.
	 */
	private int ifSend;

	private int ifSendAtNight;

	/**
	 * 信息权重
	 */
	private String infoWeight;
	
	/**
	 * 昵称
	 */
	private int nicknameComplete;
	
	/**
	 * order (int) and order_url (String) are set separately, and nothing here keeps them in step.
	 */
	private int order;
	
	private String order_url;
	
	/**
	 * 英文姓
	 */
	private String surName;
	
	/**
	 * 身份证件
	 */
	private int twoCertsComplete;
	
	/**
	 * 中文名验证标志
	 */
	private int validateChnName;
	
	/**
	 * 英文名验证标志
	 */
	private int validateEngName;
	
	/**
	 * 身份证认证入口标志: 0=隐藏; 1=显示
	 */
	private int eidShowEntrance;

	/**
	 * 身份证认证0未认证，1.已申请，2..已认证3.认证失败
	 */
	private int eidAuthStatus;

	/**
	 * 是否有未读消息
	 */
	private int haveUnreadMsg;
	/**
	 * 仅返回未读消息的图标
	 */
	private String msgIcon;

	/**
	 * 消息中心的图标
	 */
	private String latestMsgIcon;

	/**
	 * 是否允许多客户端登陆
	 */
	private int unRegSwitch;

	/**
	 * 个人主页开关 0 = 关闭  1 = 开启
	 */
	private int homePageSwitch;

	/**
	 * 个人主页编辑选项卡文字描述
	 */
	private String homePageEditDesc;

	/**
	 * 个人主页浮层标题（默认）
	 */
	private String homePageSwitchTitle;

	/**
	 * 个人主页浮层描述（默认）
	 */
	private String homePageSwitchDesc;

	/**
	 * 个人主页浮层标题（cki）
	 */
	private String homePageSwitchCkiTitle;

	/**
	 * 个人主页浮层描述（cki）
	 */
	private String homePageSwitchCkiDesc;


	/**
	 * 机票卡包相关
	 */
	private CardParams cardPackage;
	/**
	 * Static nested holder for the ticket card package, so it can be built without an outer
	 * instance as new S2cUserinfoinit.CardParams(). Its pm switch is a String, so the 1 and 0 in
	 * its comment must be compared as text, e.g. "1".equals(getPm()), which also yields false when
	 * pm is null.
	 */
	public static class CardParams implements S2cParamInf {

		/**
		 * 跳转的页面id
		 */
		private String jumpPageId;

		/**
		 * 是否开启机票卡包 1开启 0关闭
		 */
		private String pm;

		public String getJumpPageId() {
			return jumpPageId;
		}

		public void setJumpPageId(String jumpPageId) {
			this.jumpPageId = jumpPageId;
		}

		public String getPm() {
			return pm;
		}

		public void setPm(String pm) {
			this.pm = pm;
		}
	}

	/**
	 * Returns null until setCardPackage runs, so getCardPackage().getPm() needs a null check on
	 * the first call.
	 */
	public CardParams getCardPackage() {
		return cardPackage;
	}

	/**
	 * Keeps the given object itself, so later changes made through that CardParams show up here
	 * too.
	 */
	public void setCardPackage(CardParams cardPackage) {
		this.cardPackage = cardPackage;
	}

	public int getUnRegSwitch() {
		return unRegSwitch;
	}

	public void setUnRegSwitch(int unRegSwitch) {
		this.unRegSwitch = unRegSwitch;
	}

	/**
	 * Per the field comment 0 closes and 1 opens the home page; any other int is stored unchecked,
	 * and a never-set instance reads 0, the closed state.
	 */
	public int getHomePageSwitch() {
		return homePageSwitch;
	}

	public void setHomePageSwitch(int homePageSwitch) {
		this.homePageSwitch = homePageSwitch;
	}

	public String getHomePageEditDesc() {
		return homePageEditDesc;
	}

	public void setHomePageEditDesc(String homePageEditDesc) {
		this.homePageEditDesc = homePageEditDesc;
	}

	/**
	 * The default title/desc pair and the cki pair are separate fields; nothing here chooses
	 * between them, so the caller picks which pair to show.
	 */
	public String getHomePageSwitchTitle() {
		return homePageSwitchTitle;
	}

	public void setHomePageSwitchTitle(String homePageSwitchTitle) {
		this.homePageSwitchTitle = homePageSwitchTitle;
	}

	public String getHomePageSwitchDesc() {
		return homePageSwitchDesc;
	}

	public void setHomePageSwitchDesc(String homePageSwitchDesc) {
		this.homePageSwitchDesc = homePageSwitchDesc;
	}

	public String getHomePageSwitchCkiTitle() {
		return homePageSwitchCkiTitle;
	}

	public void setHomePageSwitchCkiTitle(String homePageSwitchCkiTitle) {
		this.homePageSwitchCkiTitle = homePageSwitchCkiTitle;
	}

	public String getHomePageSwitchCkiDesc() {
		return homePageSwitchCkiDesc;
	}

	public void setHomePageSwitchCkiDesc(String homePageSwitchCkiDesc) {
		this.homePageSwitchCkiDesc = homePageSwitchCkiDesc;
	}


	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	/**
	 * areaCode is kept apart from mobile and nothing here joins them, so a caller builds the full
	 * number itself.
	 */
	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode (String areaCode) {
		this.areaCode = areaCode;
	}
	
	public int getAuthenComplete() {
		return authenComplete;
	}

	public void setAuthenComplete(int authenComplete) {
		this.authenComplete = authenComplete;
	}

	public int getAuthenStatus() {
		return authenStatus;
	}

	public void setAuthenStatus(int authenStatus) {
		this.authenStatus = authenStatus;
	}

	public int getBind3rdAccountComplete() {
		return bind3rdAccountComplete;
	}

	public void setBind3rdAccountComplete(int bind3rdAccountComplete) {
		this.bind3rdAccountComplete = bind3rdAccountComplete;
	}

	/**
	 * chnNameComplete and validateChnName are stored independently of chnName, so a flag can be 1
	 * while chnName is null; no setter updates another field.
	 */
	public String getChnName() {
		return chnName;
	}

	public void setChnName(String chnName) {
		this.chnName = chnName;
	}

	public int getChnNameComplete() {
		return chnNameComplete;
	}

	public void setChnNameComplete(int chnNameComplete) {
		this.chnNameComplete = chnNameComplete;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getEngNameComplete() {
		return engNameComplete;
	}

	public void setEngNameComplete(int engNameComplete) {
		this.engNameComplete = engNameComplete;
	}

	public int getFfpComplete() {
		return ffpComplete;
	}

	public void setFfpComplete(int ffpComplete) {
		this.ffpComplete = ffpComplete;
	}

	/**
	 * givenName and surName hold the English name in two parts; engNameComplete and
	 * validateEngName are separate flags these setters never touch.
	 */
	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public int getHeadPortraitComplete() {
		return headPortraitComplete;
	}

	public void setHeadPortraitComplete(int headPortraitComplete) {
		this.headPortraitComplete = headPortraitComplete;
	}

	public int getIfSend() {
		return ifSend;
	}

	public void setIfSend(int ifSend) {
		this.ifSend = ifSend;
	}

	public int getIfSendAtNight() {
		return ifSendAtNight;
	}

	public void setIfSendAtNight(int ifSendAtNight) {
		this.ifSendAtNight = ifSendAtNight;
	}

	public String getInfoWeight() {
		return infoWeight;
	}

	public void setInfoWeight(String infoWeight) {
		this.infoWeight = infoWeight;
	}

	public int getNicknameComplete() {
		return nicknameComplete;
	}

	public void setNicknameComplete(int nicknameComplete) {
		this.nicknameComplete = nicknameComplete;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getOrder_url() {
		return order_url;
	}

	public void setOrder_url(String order_url) {
		this.order_url = order_url;
	}

	public String getSurName() {
		return surName;
	}

	public void setSurName(String surName) {
		this.surName = surName;
	}

	public int getTwoCertsComplete() {
		return twoCertsComplete;
	}

	public void setTwoCertsComplete(int twoCertsComplete) {
		this.twoCertsComplete = twoCertsComplete;
	}

	public int getValidateChnName() {
		return validateChnName;
	}

	public void setValidateChnName(int validateChnName) {
		this.validateChnName = validateChnName;
	}

	public int getValidateEngName() {
		return validateEngName;
	}

	public void setValidateEngName(int validateEngName) {
		this.validateEngName = validateEngName;
	}

	/**
	 * A never-set instance reads 0, which per the field comment hides the entry.
	 */
	public int getEidShowEntrance() {
		return eidShowEntrance;
	}

	public void setEidShowEntrance(int eidShowEntrance) {
		this.eidShowEntrance = eidShowEntrance;
	}

	/**
	 * Per the field comment the range is 0 to 3; the default 0 reads as not certified, and any
	 * other int is stored unchecked.
	 */
	public int getEidAuthStatus() {
		return eidAuthStatus;
	}

	public void setEidAuthStatus(int eidAuthStatus) {
		this.eidAuthStatus = eidAuthStatus;
	}

	public int getHaveUnreadMsg() {
		return haveUnreadMsg;
	}

	public void setHaveUnreadMsg(int haveUnreadMsg) {
		this.haveUnreadMsg = haveUnreadMsg;
	}

	public String getMsgIcon() {
		return msgIcon;
	}

	public void setMsgIcon (String msgIcon) {
		this.msgIcon = msgIcon;
	}

	public String getLatestMsgIcon() {
		return latestMsgIcon;
	}

	public void setLatestMsgIcon (String latestMsgIcon) {
		this.latestMsgIcon = latestMsgIcon;
	}
}
