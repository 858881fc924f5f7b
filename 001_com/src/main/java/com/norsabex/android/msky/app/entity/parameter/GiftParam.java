/*
 * Holds a single present identifier as a long, which reads zero until set.
 */
package com.norsabex.android.msky.app.entity.parameter;

/**
 * 兑礼的参数
 */
public class GiftParam {

	public long getPresentId() {
		return presentId;
	}

	public void setPresentId(long presentId) {
		this.presentId = presentId;
	}
	private long presentId;
}
