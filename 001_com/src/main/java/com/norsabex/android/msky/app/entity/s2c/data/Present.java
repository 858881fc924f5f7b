/*
 * Describes one exchangeable gift: an exchange number, title, id, worth, reward cost, limited and
 * auction flags, and an image, each with a plain getter and setter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class Present implements S2cParamInf {

	/**
	 * 顺丰号码
	 */
	private String exchangeNum;

	/**
	 * exchangeNum is declared above serialVersionUID and the other fields; field order has no
	 * effect on behaviour.
	 */
	public String getExchangeNum() {
		return exchangeNum;
	}

	public void setExchangeNum(String exchangeNum) {
		this.exchangeNum = exchangeNum;
	}

	/**
	 * Fixed serialVersionUID so serialized gifts stay readable after a compatible rebuild.
	 */
	private static final long serialVersionUID = -1394826162143041856L;

	private String presentTitle;

	private long presentId;

	/**
	 * worth and costPeas are separate ints; nothing here relates the gift's value to its cost.
	 */
	private int worth;

	private int costPeas;

	private int limitedFlag;

	private String image;

	private int auctionFlag;

	/**
	 * auctionFlag and limitedFlag are plain int codes with no check on their values.
	 */
	public int getAuctionFlag() {
        return auctionFlag;
    }

    public void setAuctionFlag(int auctionFlag) {
        this.auctionFlag = auctionFlag;
    }

	public String getPresentTitle() {
		return presentTitle;
	}

	public void setPresentTitle(String presentTitle) {
		this.presentTitle = presentTitle;
	}

	public long getPresentId() {
		return presentId;
	}

	public void setPresentId(long presentId) {
		this.presentId = presentId;
	}

	public int getWorth() {
		return worth;
	}

	public void setWorth(int worth) {
		this.worth = worth;
	}

	public int getCostPeas() {
		return costPeas;
	}

	public void setCostPeas(int costPeas) {
		this.costPeas = costPeas;
	}

	public int getLimitedFlag() {
		return limitedFlag;
	}

	public void setLimitedFlag(int limitedFlag) {
		this.limitedFlag = limitedFlag;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
