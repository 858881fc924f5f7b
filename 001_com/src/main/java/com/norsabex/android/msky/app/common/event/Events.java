package com.norsabex.android.msky.app.common.event;

/** Events of the module pages as a whole. */
public class Events {

    /** Asks open pages to close (type 1). */
    public static class CloseEvent {
        public int type;

        public CloseEvent(int type) {
            this.type = type;
        }
    }
}
