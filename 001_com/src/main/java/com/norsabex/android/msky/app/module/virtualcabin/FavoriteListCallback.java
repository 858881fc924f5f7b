package com.norsabex.android.msky.app.module.virtualcabin;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFavoratePeopleList;

/**
 * Answer of CkiCommonlyUsedContactActivity's contact list (300001, operator type 3): an
 * unauthenticated account (status 0) gets the confirm dialog; otherwise a non-empty list replaces
 * the shown contacts. Errors are shown by OkHttpWrapper.
 */
class FavoriteListCallback implements OkRequestCallBack {
	private final CkiCommonlyUsedContactActivity activity;

	FavoriteListCallback(CkiCommonlyUsedContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (!(data instanceof S2cFavoratePeopleList)) {
			return;
		}
		S2cFavoratePeopleList list = (S2cFavoratePeopleList) data;
		if (list.getAuthenSatus() == 0) {
			activity.showConfirmDialog();
			return;
		}
		if (list.getFavorates() == null || list.getFavorates().length == 0) {
			return;
		}
		activity.people.clear();
		for (int i = 0; i < list.getFavorates().length; i++) {
			activity.people.add(list.getFavorates()[i]);
		}
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}
