package com.norsabex.android.msky.app.common.event.social;

/** Posted on the EventBus when the social card page closes (type 0): the card may have been edited. */
public class SocialCardEvent {
    public int type;

    public SocialCardEvent(int type) {
        this.type = type;
    }
}
