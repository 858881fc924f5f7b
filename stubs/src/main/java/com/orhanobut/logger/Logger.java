// Stand-in for an obfuscated logging library's Logger (orhanobut's Logger, com.orhanobut.logger): the logger
// facade. addLogAdapter(adapter) adds an adapter; d(Object) logs at debug level; t(String) gives a logger for one
// call under that tag.
package com.orhanobut.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logger {
    private static final List<AndroidLogAdapter> ADAPTERS = new CopyOnWriteArrayList<AndroidLogAdapter>();

    private Logger() {
    }

    public static void addLogAdapter(AndroidLogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    public static void d(Object message) {
        log(null, message);
    }

    public static Tagged t(String tag) {
        return new Tagged(tag);
    }

    static void log(String tag, Object message) {
        String text = String.valueOf(message);
        for (AndroidLogAdapter adapter : ADAPTERS) {
            if (adapter.isLoggable(Log.DEBUG, tag)) {
                adapter.log(Log.DEBUG, tag, text);
            }
        }
    }

    /** A logger bound to a tag. */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void d(Object message) {
            log(tag, message);
        }
    }
}
