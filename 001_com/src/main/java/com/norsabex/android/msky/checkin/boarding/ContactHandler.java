package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cFavoratePeopleList;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.s2c.S2cFellowTravellers;

import java.util.Arrays;

/**
 * Answers of CheckinfoCommonlyUsedContact, applied on the main thread. LIST: the contacts (an
 * unverified user is asked to verify instead); DELETE: a refused deletion shows the server's text,
 * else the row goes; FELLOW: a tapped contact who may travel along (code "00") goes back to the caller
 * as "people" with "showOverLay", otherwise the server's text is shown.
 */
class ContactHandler extends Handler {
    static final int LIST = 1;
    static final int DELETE = 10101;
    static final int FELLOW = 4;

    private final CheckinfoCommonlyUsedContact activity;

    ContactHandler(CheckinfoCommonlyUsedContact activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == LIST && msg.obj instanceof S2cFavoratePeopleList) {
            S2cFavoratePeopleList list = (S2cFavoratePeopleList) msg.obj;
            if (list.getAuthenSatus() == 0) {
                activity.showAuthDialog();
            } else {
                activity.favoritePeople.clear();
                S2cFavoritePeople[] people = list.getFavorates();
                if (people != null) {
                    activity.favoritePeople.addAll(Arrays.asList(people));
                }
                activity.adapter.notifyDataSetChanged();
            }
        } else if (msg.what == DELETE && msg.obj instanceof S2cFavoratePeopleList) {
            S2cFavoratePeopleList result = (S2cFavoratePeopleList) msg.obj;
            if (result.getResultFlag() == 0) {
                Toast.makeText(activity.getApplicationContext(), result.getResult(), Toast.LENGTH_LONG).show();
            } else if (activity.selectedPosition >= 0 && activity.selectedPosition < activity.favoritePeople.size()) {
                activity.favoritePeople.remove(activity.selectedPosition);
                activity.adapter.notifyDataSetChanged();
            }
        } else if (msg.what == FELLOW && msg.obj instanceof S2cFellowTravellers) {
            S2cFellowTravellers travellers = (S2cFellowTravellers) msg.obj;
            if ("00".equals(travellers.getResultCode())) {
                Intent data = new Intent();
                data.putExtra("people", travellers.getS2cPassengerInfo());
                data.putExtra("showOverLay", travellers.isShowOverLay());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else {
                Toast.makeText(activity.getApplicationContext(), travellers.getResultMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
