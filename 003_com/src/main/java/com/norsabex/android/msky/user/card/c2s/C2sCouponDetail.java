package com.norsabex.android.msky.user.card.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Asks the detail of a coupon.
 */
public class C2sCouponDetail implements C2sParamInf {
	private long id;
	private int type;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
