package com.norsabex.android.msky.app.module.friend;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.s2c.S2cFriendsContact;
import com.norsabex.android.msky.app.common.util.contact.ContactCache;

/**
 * After a ranking answer, off the main thread: the sent contacts are marked uploaded, the time of
 * this upload is kept (onCreate uploads again a week later) and the upload is over.
 */
class SortResultTask implements Runnable {
    private final FriendContactStaticActivity activity;
    private final S2cFriendsContact result;

    SortResultTask(FriendContactStaticActivity activity, S2cFriendsContact result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.markContactsUploaded();
        PreferenceUtils.putLong("last_upload_time", System.currentTimeMillis());
        ContactCache.uploading = false;
    }
}
