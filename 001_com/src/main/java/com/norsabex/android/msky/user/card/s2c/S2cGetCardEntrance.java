/*
 * Server response that carries a list of card entries plus an integer isFirst flag. Its getters
 * and setters are plain field access.
 */
package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cFFCCard;

import java.util.List;

public class S2cGetCardEntrance implements S2cParamInf {

	/**
	 * 卡片数组
	 */
	private List<S2cFFCCard> cardList;

	/**
	 * 卡片数组
	 * 
	 * @return cardList
	 */
	public List<S2cFFCCard> getCardList() {
		return cardList;
	}

	/**
	 * 卡片数组
	 * 
	 * @param cardList
	 */
	public void setCardList(List<S2cFFCCard> cardList) {
		this.cardList = cardList;
	}

	/**
	 * An int, not a boolean, because that is how the reply's value is mapped in.
	 */
	private int isFirst;

	public int getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(int isFirst) {
		this.isFirst = isFirst;
	}

}
