package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/**
 * Answer of the card deletion (1110013): the reply body is not read; the list is loaded again.
 */
class DeleteCardCallback implements OkRequestCallBack {
    private final FFCCardListNewActivity activity;

    DeleteCardCallback(FFCCardListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        activity.loadCardList();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
