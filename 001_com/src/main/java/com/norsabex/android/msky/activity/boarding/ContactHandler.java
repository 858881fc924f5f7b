package com.norsabex.android.msky.activity.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.s2c.S2cFellowTravellers;

import cn.hx.msky.mob.p1.s2c.data.S2cFavoratePeopleList;

/**
 * Answers of CheckinfoCommonlyUsedContact. 1 is the contact list (an unverified user is asked to
 * verify instead); 10101 a deletion (refused: the server's text, else the row goes); 4 the fellow
 * passenger check of a tapped contact (code "00": the passenger goes back to the caller as
 * "people", with "showOverLay"; otherwise the server's text).
 */
class ContactHandler extends Handler {
	private final CheckinfoCommonlyUsedContact activity;

	ContactHandler(CheckinfoCommonlyUsedContact activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 1 && data instanceof S2cFavoratePeopleList) {
			S2cFavoratePeopleList list = (S2cFavoratePeopleList) data;
			if (list.getAuthenSatus() == 0) {
				CheckinfoCommonlyUsedContact.showCertifyDialog(activity);
			} else if (list.getFavorates() != null) {
				activity.contactList.clear();
				for (S2cFavoritePeople people : list.getFavorates()) {
					activity.contactList.add(people);
				}
				activity.contactAdapter.notifyDataSetChanged();
			}
		} else if (msg.what == 10101 && data instanceof S2cFavoratePeopleList) {
			S2cFavoratePeopleList result = (S2cFavoratePeopleList) data;
			if (result.getResultFlag() == 0) {
				Toast.makeText(activity.getApplicationContext(), result.getResult(), Toast.LENGTH_LONG).show();
			} else if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.contactList.size()) {
				activity.contactList.remove(activity.selectedIndex);
				activity.contactAdapter.notifyDataSetChanged();
			}
		} else if (msg.what == 4 && data instanceof S2cFellowTravellers) {
			S2cFellowTravellers travellers = (S2cFellowTravellers) data;
			if ("00".equals(travellers.getResultCode())) {
				Intent intent = new Intent();
				intent.putExtra("people", travellers.getS2cPassengerInfo());
				intent.putExtra("showOverLay", travellers.isShowOverLay());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				Toast.makeText(activity.getApplicationContext(), travellers.getResultMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
