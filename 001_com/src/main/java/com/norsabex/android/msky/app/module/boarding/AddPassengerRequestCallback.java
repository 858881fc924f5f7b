package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFavoratePeopleList;

/**
 * Answer of CheckInfoAddPassenger's request to keep the contact (300001, operator 0): refused, the
 * server's text is shown; kept, the new contact goes back as "passenger" (RESULT_OK) and the form closes.
 */
class AddPassengerRequestCallback implements OkRequestCallBack {
    private final CheckInfoAddPassenger activity;

    AddPassengerRequestCallback(CheckInfoAddPassenger activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cFavoratePeopleList)) {
            return;
        }
        S2cFavoratePeopleList result = (S2cFavoratePeopleList) data;
        if (result.getResultFlag() == 0 && result.getResult() != null) {
            Toast.makeText(activity.getApplicationContext(), result.getResult(), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("passenger", activity.passenger);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
