package com.norsabex.android.msky.app.module.friend;

/** Uploads, off the main thread, the kept contacts that were not sent yet. */
class ContactUploadTask implements Runnable {
    private final FriendContactStaticActivity activity;

    ContactUploadTask(FriendContactStaticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadPendingContacts(null);
    }
}
