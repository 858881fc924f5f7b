package com.braranor.android.lib.common.init;

import android.content.Context;

/**
 * The device's initialisation with the server, as the older request code waits for it.
 */
public class Initializer {
    /**
     * Posted on the EventBus by a request that must wait for the initialisation; the one who
     * initialises calls isSuccess with the outcome, and the request goes on from there.
     */
    public abstract static class Callback2 {
        private final Context context;

        public Callback2(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public abstract void isSuccess(boolean is);
    }
}
