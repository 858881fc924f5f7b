/*
 * Response data for one auction's detail screen. It covers the goods title, type, image and worth,
 * the leading bid and the current user's bid as AuctionUser objects, and the full bidder list. It
 * also holds the user's balance, minimum and base peas, banner and button texts, rules text and
 * URL, and timing and refresh values. Every field is set and read through plain accessors with no
 * checks or derived values, so nulls and zeros pass through as received.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cAuctionDetail implements S2cParamInf
{
	/**
	 * 标描述
	 */
	private String bannerDesc;
	/**
	 * 最后出价用户
	 */
	private AuctionUser bestBidder;

	/**
	 * 预计批准航币
	 */
	private long basePeas;

	/**
	 * Bid description text, stored as received.
	 */
	private String bidDesc;
	/**
	 * 拍卖商品类型
	 */
	private int goodsType;

	private String image;

    /**
     * Minimum peas value, 0 until set.
     */
    private long lowPeas;

	/**
	 * The left and right banner texts are separate from bannerDesc, and each has its own accessor
	 * pair.
	 */
	private String leftBannerDesc;
	private String rightBannerDesc;
    
    private String auctionDesc;
    
    private String auctionButton;
    
    /**
     * refreshFlag and refreshTimestamp sit alongside timestamp and timeFlag below, and none of
     * them is interpreted in this class.
     */
    private int refreshFlag;
    private long refreshTimestamp;

    /**
     * 当前时间
     */
    private long timestamp;
    /**
     * 时间显示的标记（判断时间显示的格式）
     */
    private int timeFlag;
    /**
     * 航豆奖励标题
     */
    private String hint;

    /**
     * The list reference is stored and returned as is, so callers share the same list; it stays
     * null until set.
     */
    private List<AuctionUser> bidders;
    /**
     * 介绍
     */
    private String introduction;
    /**
     * 规则
     */
    private String rules;
    /**
     * 规则一个页面
     */
    private String rulesUrl;
    /**
     * 用户航币
     */
    private long userPeas;

	/**
	 * The current user's own bid, kept separately from bestBidder; null until set.
	 */
	private AuctionUser userBidder;
	/**
	 * 抽奖状态
	 */
	private int status;
	/**
	 * 规则描述
	 */
	private String desc;

	/**
	 * An int flag rather than a boolean, stored as received.
	 */
	private int isFirst;
	private String goodsTitle;
	/**
	 * Held as an int, so only whole-number worth values fit.
	 */
	private int worth;// 货币的价值（多少RMB）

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

	/**
	 * Field declarations are spread between accessors; their position has no effect in Java.
	 */
	private int amount;
    /**
     * 竞拍标志
     */
    private int auctionFlag;
    
    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public long getLowPeas()
    {
        return lowPeas;
    }

    public void setLowPeas(long lowPeas)
    {
        this.lowPeas = lowPeas;
    }

    public long getUserPeas()
    {
        return userPeas;
    }

    public void setUserPeas(long userPeas)
    {
        this.userPeas = userPeas;
    }

    /**
     * Serialization version id; where it sits among the members does not matter.
     */
    private static final long serialVersionUID = 5490758417903376848L;

    public int getAuctionFlag()
    {
        return auctionFlag;
    }

    public void setAuctionFlag(int auctionFlag)
    {
        this.auctionFlag = auctionFlag;
    }

    public String getRulesUrl()
    {
        return rulesUrl;
    }

    public void setRulesUrl(String rulesUrl)
    {
        this.rulesUrl = rulesUrl;
    }

    public String getAuctionButton()
    {
        return auctionButton;
    }

    public void setAuctionButton(String auctionButton)
    {
        this.auctionButton = auctionButton;
    }

    public String getAuctionDesc()
    {
        return auctionDesc;
    }

    public void setAuctionDesc(String auctionDesc)
    {
        this.auctionDesc = auctionDesc;
    }

    public String getLeftBannerDesc()
    {
        return leftBannerDesc;
    }

    public void setLeftBannerDesc(String leftBannerDesc)
    {
        this.leftBannerDesc = leftBannerDesc;
    }

    public AuctionUser getUserBidder()
    {
        return userBidder;
    }

    public void setUserBidder(AuctionUser userBidder)
    {
        this.userBidder = userBidder;
    }

    /**
     * Reads userDesc, which is declared below these accessors; Java allows fields to be used
     * before their declaration inside methods.
     */
    public String getUserDesc()
    {
        return userDesc;
    }

    public void setUserDesc(String userDesc)
    {
        this.userDesc = userDesc;
    }

    public String getRightBannerDesc()
    {
        return rightBannerDesc;
    }

    public void setRightBannerDesc(String rightBannerDesc)
    {
        this.rightBannerDesc = rightBannerDesc;
    }

    /**
     * 用户描述栏
     */
    private String userDesc;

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

	/**
	 * Returns the stored list itself, not a copy, so edits through it change this object's data.
	 */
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
