package com.norsabex.android.msky.app.module.virtualcabin;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFavoratePeopleList;

/**
 * Answer of CkiCommonlyUsedContactActivity's delete (300001, operator type 1): a non-zero result
 * flag removes the contact at the stored position; otherwise the server's text is shown.
 */
class DeletePeopleCallback implements OkRequestCallBack {
	private final CkiCommonlyUsedContactActivity activity;

	DeletePeopleCallback(CkiCommonlyUsedContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (!(data instanceof S2cFavoratePeopleList)) {
			return;
		}
		S2cFavoratePeopleList answer = (S2cFavoratePeopleList) data;
		if (answer.getResultFlag() != 0) {
			if (activity.position < activity.people.size()) {
				activity.people.remove(activity.position);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			UmeSystem.showLongToast(activity, answer.getResult());
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}
