package com.norsabex.android.umelog;

import com.b.a.a_2;
import com.b.a.f;
import com.b.a.h;

public class UmeLog {

    /**
     * Only printable can be changed. The other settings keep the defaults below.
     */
    public static class Settings2 {
        private boolean threadInfo = true;
        private int methodCount = 3;
        private int methodOffset = 1;
        private String tag = "UME_LOG";
        private boolean printable = false;

        public Settings2 setPrintable(boolean printable) {
            this.printable = printable;
            return this;
        }

        /**
         * Passes these settings and a new LogPrinter through h's builder chain, then registers the
         * result with f.
         */
        public void install() {
            h config = h.a()
                    .a(tag)
                    .a(methodCount)
                    .b(methodOffset)
                    .a(threadInfo)
                    .a(new LogPrinter())
                    .a();
            f.a(new a_2(config) {
                @Override
                public boolean a(int priority, String tag) {
                    // The field is read on each call, so setPrintable after install still takes
                    // effect. The answer is the same for every priority and tag.
                    return Settings2.this.printable;
                }
            });
        }
    }

    public static Settings2 create() {
        return new Settings2();
    }

    public static void log(Object msg) {
        f.a(msg);
    }

    public static void logWithTag(String tag, Object msg) {
        f.a(tag).a(msg);
    }
}
