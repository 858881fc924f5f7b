package com.norsabex.android.msky.app.module.boarding;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/** The check-in page that BoardingActivity asked the server for: its text goes to the screen's uiHandler (1), a failure as 0. */
class BoardingPageCallback extends StringCallback {
    private final BoardingActivity activity;

    BoardingPageCallback(BoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        activity.uiHandler.obtainMessage(1, response.body()).sendToTarget();
    }

    @Override
    public void onError(Response<String> response) {
        activity.uiHandler.sendEmptyMessage(0);
    }
}
