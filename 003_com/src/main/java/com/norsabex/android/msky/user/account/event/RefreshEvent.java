package com.norsabex.android.msky.user.account.event;

/**
 * Asks open screens to refresh. type 0 (the plain event) reloads their data; a screen may read another
 * type (the login posts 1) as a reason to close.
 */
public class RefreshEvent {
    public int type;

    public RefreshEvent() {
    }

    public RefreshEvent(int type) {
        this.type = type;
    }
}
