/*
 * Mutable holder for an auction's detail: a list of bidders plus single user and best bidder
 * entries of type AuctionUser, peas amounts, timestamps, status and flag integers, and display
 * text. That text covers banners, bid and auction descriptions, rules with a rules link, a hint
 * and button text. Every member is a private field with a plain getter and setter that stores the
 * value unchanged, so no call order is needed. Numeric fields read 0 and object fields null until
 * their setter runs.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.norsabex.android.msky.skypeas.s2c.AuctionUser;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cAuctionDetail implements S2cParamInf{

	/**
	 * When instances are serialized, Java uses this fixed value as the stream identifier; keeping
	 * it unchanged lets data written before a field change still be read.
	 */
	private static final long serialVersionUID = 5490758417903376848L;
	
	/**
	 * Starts null rather than empty; setBidders keeps the caller's list itself, so later changes
	 * to that list show through getBidders.
	 */
	private List<AuctionUser> bidders;
	
	private String introduction;
	
	private int status;
	
	private String desc;
	
	/**
	 * refreshFlag and refreshTimestamp are stored independently, and nothing here keeps one
	 * consistent with the other.
	 */
	private int refreshFlag;
	
	private long refreshTimestamp;
	
	private String rules;

	private String leftBannerDesc;
	
	/**
	 * userBidder and bestBidder are references separate from the bidders list, and the class does
	 * not check that either appears in it.
	 */
	private AuctionUser userBidder;
	
	private String userDesc;
	
	private String rightBannerDesc;
	
	/**
	 * basePeas, lowPeas and userPeas are long, while worth and amount further down are int and so
	 * take only 32-bit values.
	 */
	private long basePeas;
	
	private String bidDesc;
	
	private AuctionUser bestBidder;
	
	private String bannerDesc;
	
	private int goodsType;
	
	private String image;
	
	/**
	 * timestamp is a long like refreshTimestamp and is set separately from timeFlag, the int that
	 * follows.
	 */
	private long timestamp;
	
	private int timeFlag;
	
	private String hint;
	
	private String auctionDesc;
	
	private String auctionButton;
	
	private long lowPeas;
	
	private long userPeas;
	
	/**
	 * auctionFlag, like status, goodsType and isFirst, is an int whose values this class never
	 * checks.
	 */
	private int auctionFlag;
	
	private String rulesUrl;
	
	private int worth;
	
	private int amount;
	
	private String goodsTitle;
	
	/**
	 * isFirst is an int rather than a boolean, so callers compare it as a number; it reads 0 until
	 * set.
	 */
	private int isFirst;

	public int getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(int isFirst) {
		this.isFirst = isFirst;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public int getWorth() {
		return worth;
	}

	public void setWorth(int worth) {
		this.worth = worth;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public long getLowPeas() {
		return lowPeas;
	}

	public void setLowPeas(long lowPeas) {
		this.lowPeas = lowPeas;
	}

	public long getUserPeas() {
		return userPeas;
	}

	public void setUserPeas(long userPeas) {
		this.userPeas = userPeas;
	}

	public int getAuctionFlag() {
		return auctionFlag;
	}

	public void setAuctionFlag(int auctionFlag) {
		this.auctionFlag = auctionFlag;
	}

	public String getRulesUrl() {
		return rulesUrl;
	}

	public void setRulesUrl(String rulesUrl) {
		this.rulesUrl = rulesUrl;
	}

	public String getAuctionButton() {
		return auctionButton;
	}

	public void setAuctionButton(String auctionButton) {
		this.auctionButton = auctionButton;
	}

	public String getAuctionDesc() {
		return auctionDesc;
	}

	public void setAuctionDesc(String auctionDesc) {
		this.auctionDesc = auctionDesc;
	}

	public String getLeftBannerDesc() {
		return leftBannerDesc;
	}

	public void setLeftBannerDesc(String leftBannerDesc) {
		this.leftBannerDesc = leftBannerDesc;
	}

	public AuctionUser getUserBidder() {
		return userBidder;
	}

	public void setUserBidder(AuctionUser userBidder) {
		this.userBidder = userBidder;
	}

	public String getUserDesc() {
		return userDesc;
	}

	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}

	public String getRightBannerDesc() {
		return rightBannerDesc;
	}

	public void setRightBannerDesc(String rightBannerDesc) {
		this.rightBannerDesc = rightBannerDesc;
	}

	public long getBasePeas() {
		return basePeas;
	}

	public void setBasePeas(long basePeas) {
		this.basePeas = basePeas;
	}

	public String getBidDesc() {
		return bidDesc;
	}

	public void setBidDesc(String bidDesc) {
		this.bidDesc = bidDesc;
	}

	public AuctionUser getBestBidder() {
		return bestBidder;
	}

	public void setBestBidder(AuctionUser bestBidder) {
		this.bestBidder = bestBidder;
	}

	public String getBannerDesc() {
		return bannerDesc;
	}

	public void setBannerDesc(String bannerDesc) {
		this.bannerDesc = bannerDesc;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getTimeFlag() {
		return timeFlag;
	}

	public void setTimeFlag(int timeFlag) {
		this.timeFlag = timeFlag;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public List<AuctionUser> getBidders() {
		return bidders;
	}

	public void setBidders(List<AuctionUser> bidders) {
		this.bidders = bidders;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getRefreshFlag() {
		return refreshFlag;
	}

	public void setRefreshFlag(int refreshFlag) {
		this.refreshFlag = refreshFlag;
	}

	public long getRefreshTimestamp() {
		return refreshTimestamp;
	}

	public void setRefreshTimestamp(long refreshTimestamp) {
		this.refreshTimestamp = refreshTimestamp;
	}
}
