// Stand-in for an obfuscated logging library's name "com.b.a.f": the logger facade. a(a_2) adds an
// adapter; a(Object) logs at debug level; a(String) gives a logger for one call under that tag.
package com.b.a;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class f {
    private static final List<a_2> ADAPTERS = new CopyOnWriteArrayList<a_2>();

    private f() {
    }

    public static void a(a_2 adapter) {
        ADAPTERS.add(adapter);
    }

    public static void a(Object message) {
        log(null, message);
    }

    public static Tagged a(String tag) {
        return new Tagged(tag);
    }

    static void log(String tag, Object message) {
        String text = String.valueOf(message);
        for (a_2 adapter : ADAPTERS) {
            if (adapter.a(Log.DEBUG, tag)) {
                adapter.a(Log.DEBUG, tag, text);
            }
        }
    }

    /** A logger bound to a tag. */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void a(Object message) {
            log(tag, message);
        }
    }
}
