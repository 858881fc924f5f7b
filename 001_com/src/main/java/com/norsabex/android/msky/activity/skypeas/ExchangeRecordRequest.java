package com.norsabex.android.msky.activity.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/** Body of the exchange record request (1102007): the page of records asked for. */
class ExchangeRecordRequest implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private int pageIndex;

	ExchangeRecordRequest(SkypeasExchangeListActivity activity) {
		this.pageIndex = activity.pageIndex;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
