package com.norsabex.android.msky.lib_im.model;

/**
 * Posted on the EventBus when the IM layer has news for the home screens; type 1 means the
 * user's data changed and the home page and trip list reload.
 */
public class ImMessageEvent {

    private final int type;

    public ImMessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
