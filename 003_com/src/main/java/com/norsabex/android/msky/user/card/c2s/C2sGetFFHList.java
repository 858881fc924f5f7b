package com.norsabex.android.msky.user.card.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Asks the hotel orders of a card.
 */
public class C2sGetFFHList implements C2sParamInf {
	private String cardNo;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
