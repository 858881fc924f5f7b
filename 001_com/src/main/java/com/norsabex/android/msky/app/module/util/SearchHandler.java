package com.norsabex.android.msky.app.module.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0 (AdressSearchActivity.loadAddresses): the list shows the places just loaded. */
class SearchHandler extends Handler {
    private final AdressSearchActivity activity;

    SearchHandler(AdressSearchActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.adapter = activity.new ResultAdapter();
        activity.resultList.setAdapter(activity.adapter);
    }
}
