package com.norsabex.android.msky.app.module.community;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTopPicList;

/** Answer of CommunityListActivity's topic page request (1701031): shown (and kept) by showTopicList; on an error the refresh stops (OkHttpWrapper shows it). */
class TopicListCallback implements OkRequestCallBack {
    private final CommunityListActivity owner;

    TopicListCallback(CommunityListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetTopPicList) {
            owner.showTopicList((S2cGetTopPicList) data, false);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        owner.listView.stopRefresh();
    }
}
