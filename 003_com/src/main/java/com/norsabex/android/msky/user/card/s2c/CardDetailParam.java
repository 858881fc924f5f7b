package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Card that the card detail screen is opened with (JSON parameter).
 */
public class CardDetailParam implements S2cParamInf {
	private long cardId;
	private int type;

	public long getCardId() {
		return cardId;
	}

	public void setCardId(long cardId) {
		this.cardId = cardId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
