/*
 * Holds an abstract task that keeps the Context it was built with and gets a boolean result
 * through onResult, which subclasses implement.
 */
package com.norsabex.android.umehttp.d;

import android.content.Context;

public class TaskHolder {

    public static abstract class ContextTask {
        private Context context;

        public ContextTask(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
        public abstract void onResult(boolean isPass);
    }
}
