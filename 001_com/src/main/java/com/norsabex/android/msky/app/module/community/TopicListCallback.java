package com.norsabex.android.msky.app.module.community;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTopPicList;

/** Answer of CommunityListActivity's request: a S2cGetTopPicList goes to cacheTopicList; errors are shown by OkHttpWrapper. */
class TopicListCallback implements OkRequestCallBack {
    private final CommunityListActivity owner;

    TopicListCallback(CommunityListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetTopPicList) {
            owner.cacheTopicList((S2cGetTopPicList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
