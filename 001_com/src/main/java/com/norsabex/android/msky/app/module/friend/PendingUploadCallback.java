package com.norsabex.android.msky.app.module.friend;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cFriendsContact;

/** Answer of FriendContactStaticActivity's request: a S2cFriendsContact goes to showSortResult; errors are shown by OkHttpWrapper. */
class PendingUploadCallback implements OkRequestCallBack {
    private final FriendContactStaticActivity owner;

    PendingUploadCallback(FriendContactStaticActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFriendsContact) {
            owner.showSortResult((S2cFriendsContact) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
