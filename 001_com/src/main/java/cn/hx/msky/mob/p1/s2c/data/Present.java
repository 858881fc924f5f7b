package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/*
 * 奖品
 * 
 */
public class Present implements S2cParamInf{

	/**
	 * costPeas is the lowest number of petals an exchange costs, not a fixed price. exchangeNum is
	 * a string, so the remaining count must be parsed before any arithmetic, and it may be null.
	 */
	private static final long serialVersionUID = -1394826162143041856L;

	/**
	 * 奖品名称
	 */
	private String presentTitle;
	
	/**
	 * 奖品ID
	 */
	private long presentId;
	
	/**
	 * 价值
	 */
	private int worth;
	
	/**
	 * 最低兑换花费的花瓣数
	 */
	private int costPeas;
	
	/**
	 * 剩余份数
	 */
	private String exchangeNum;
	
	/**
	 * 奖品图
	 */
	private String image;
	
	/**
	 * 是否限购
	 */
	private int limitedFlag; 
	
	/**
	 * 拍卖标志
	 */
	private int auctionFlag;

	/**
	 * @return the presentTitle
	 */
	public String getPresentTitle() {
		return presentTitle;
	}

	/**
	 * @return the presentId
	 */
	public long getPresentId() {
		return presentId;
	}

	/**
	 * @return the worth
	 */
	public int getWorth() {
		return worth;
	}

	/**
	 * @return the costPeas
	 */
	public int getCostPeas() {
		return costPeas;
	}

	/**
	 * @return the exchangeNum
	 */
	public String getExchangeNum() {
		return exchangeNum;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @return the limitedFlag
	 */
	public int getLimitedFlag() {
		// limitedFlag and auctionFlag are plain ints, and nothing here checks their values. Both
		// read as 0 until they are set.
		return limitedFlag;
	}

	/**
	 * @return the auctionFlag
	 */
	public int getAuctionFlag() {
		return auctionFlag;
	}

	/**
	 * @param presentTitle the presentTitle to set
	 */
	public void setPresentTitle(String presentTitle) {
		this.presentTitle = presentTitle;
	}

	/**
	 * @param presentId the presentId to set
	 */
	public void setPresentId(long presentId) {
		this.presentId = presentId;
	}

	/**
	 * @param worth the worth to set
	 */
	public void setWorth(int worth) {
		this.worth = worth;
	}

	/**
	 * @param costPeas the costPeas to set
	 */
	public void setCostPeas(int costPeas) {
		this.costPeas = costPeas;
	}

	/**
	 * @param exchangeNum the exchangeNum to set
	 */
	public void setExchangeNum(String exchangeNum) {
		this.exchangeNum = exchangeNum;
	}

	/**
	 * @param image the image to set
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * @param limitedFlag the limitedFlag to set
	 */
	public void setLimitedFlag(int limitedFlag) {
		this.limitedFlag = limitedFlag;
	}

	/**
	 * @param auctionFlag the auctionFlag to set
	 */
	public void setAuctionFlag(int auctionFlag) {
		this.auctionFlag = auctionFlag;
	}
	
}
