package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer to BoardingActivity's report of an airline page error (200256): nothing on the page depends on it. */
class BoardingErrorCallback implements OkRequestCallBack {
    BoardingErrorCallback(BoardingActivity activity) {
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
