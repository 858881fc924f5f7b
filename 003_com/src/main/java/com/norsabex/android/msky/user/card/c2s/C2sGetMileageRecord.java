package com.norsabex.android.msky.user.card.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Asks one page of the mileage records of a card.
 */
public class C2sGetMileageRecord implements C2sParamInf {
	private long id;
	private int type;
	private int page;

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

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
