package com.norsabex.android.msky.activity.passbook;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.data.PassbookBean;
import com.norsabex.android.umehttp.f.GsonUtil;

/**
 * A pass read by PassbookParseTask (obj): it replaces the shown pass of the same ticket and
 * coupon, or is added; the list redraws.
 */
class ListDataHandler extends Handler {
	private final PassbookListActivity activity;

	ListDataHandler(PassbookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshState = Math.max(0, activity.refreshState - 1);
		if (msg.obj == null || activity.passbooks == null) {
			return;
		}
		PassbookBean bean = GsonUtil.fromJson(GsonUtil.toJson(msg.obj), PassbookBean.class);
		for (int i = activity.passbooks.size() - 1; i >= 0; i--) {
			PassbookBean shown = activity.passbooks.get(i);
			if (same(shown.getTknum(), bean.getTknum()) && same(shown.getCoupon(), bean.getCoupon())) {
				activity.passbooks.remove(i);
			}
		}
		activity.passbooks.add(0, bean);
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
