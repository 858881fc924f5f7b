package com.norsabex.android.msky.user.card.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Asks the detail of a hotel order.
 */
public class C2sGetFFHDetail implements C2sParamInf {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
