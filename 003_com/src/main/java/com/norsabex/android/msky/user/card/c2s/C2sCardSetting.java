/*
 * Request body for a card display setting, carrying int flags for hiding the card number and the
 * mileage plus a long id, with plain getters and setters.
 */
package com.norsabex.android.msky.user.card.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 设置卡片显示
 * 
 */

public class C2sCardSetting implements C2sParamInf {

	private int hideCardNo;

	public int getHideCardNo() {
		return hideCardNo;
	}

	public void setHideCardNo(int hideCardNo) {
		this.hideCardNo = hideCardNo;
	}

	public int getHideMileage() {
		return hideMileage;
	}

	public void setHideMileage(int hideMileage) {
		this.hideMileage = hideMileage;
	}

	private int hideMileage;

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
