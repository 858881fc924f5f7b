package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * WeChat authentication order to check.
 */
public class C2sWeChatAuth implements C2sParamInf {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
