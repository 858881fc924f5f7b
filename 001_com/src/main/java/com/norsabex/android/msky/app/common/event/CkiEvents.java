package com.norsabex.android.msky.app.common.event;

/** Events of the module check-in pages. */
public class CkiEvents {

    /** A check-in was cancelled (flag true): the boarding card of that passenger goes away. */
    public static class CancelCkiEvent {
        public boolean flag;

        public CancelCkiEvent(boolean flag) {
            this.flag = flag;
        }
    }
}
