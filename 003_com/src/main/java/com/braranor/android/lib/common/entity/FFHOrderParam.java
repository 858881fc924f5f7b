package com.braranor.android.lib.common.entity;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Card and order that the hotel order screens are opened with.
 */
public class FFHOrderParam implements C2sParamInf {
	private String cardNo;
	private String orderId;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
