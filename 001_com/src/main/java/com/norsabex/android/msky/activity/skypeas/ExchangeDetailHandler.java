package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.hx.msky.mob.p1.s2c.data.S2cExchangeDetailSearch;

/**
 * Answer to the exchange record (1102010): the present, its time and state, the contact (phone and
 * name, or for type 2 the exchange code) and for goods (type 0) the address, with the rules; the
 * page then shows.
 */
class ExchangeDetailHandler extends Handler {
	private final SkypeasExchangeDetailsShowActivity activity;

	ExchangeDetailHandler(SkypeasExchangeDetailsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cExchangeDetailSearch)) {
			return;
		}
		S2cExchangeDetailSearch detail = (S2cExchangeDetailSearch) msg.obj;
		activity.mExchangeDetail = detail;
		activity.shareInfo = detail.getShareInfo();
		activity.mNameTextView.setText(detail.getPresentTitle());
		activity.mSubtitleTextView.setText(detail.getSubTitle());
		activity.mDateTextView.setText(detail.getTime());
		activity.mFltTextView.setText(detail.getStatus());
		activity.mCountTextView.setText(detail.getExtrainfo());
		activity.mRuleTextView.setText(detail.getRules());
		if (detail.getType() == 2) {
			// A code present: the code stands where the phone number would.
			activity.mPhoneTextView.setText(detail.getCode());
		} else {
			String contact = TextUtils.isEmpty(detail.getName()) ? "" : detail.getName() + " ";
			activity.mPhoneTextView.setText(contact + (detail.getMobile() == null ? "" : detail.getMobile()));
		}
		activity.mPhoneLayout.setVisibility(View.VISIBLE);
		if (detail.getType() == 0) {
			activity.mAddressLayout.setVisibility(View.VISIBLE);
			activity.mAddressTextView.setText(detail.getAddress());
		} else {
			activity.mAddressLayout.setVisibility(View.GONE);
		}
		activity.mRootLayout.setVisibility(View.VISIBLE);
	}
}
