/*
 * Sets up the orhanobut Logger with a pretty-format strategy that writes through LogPrinter, and
 * offers static debug-level logging with an optional one-off tag. Callers get a Settings2 from
 * create(), may call setPrintable, and then call install().
 */
package com.norsabex.android.umelog;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class UmeLog {

    public static class Settings2 {
        private boolean threadInfo = true;
        private int methodCount = 3;
        private int methodOffset = 1;
        private String tag = "UME_LOG";
        /**
         * Defaults to false, so an installed adapter drops every message until setPrintable(true)
         * is called.
         */
        private boolean printable = false;

        public Settings2 setPrintable(boolean printable) {
            this.printable = printable;
            return this;
        }

        /**
         * Passes these settings and a new LogPrinter through PrettyFormatStrategy's builder chain,
         * then registers the result with Logger.
         */
        public void install() {
            PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
                    .tag(tag)
                    .methodCount(methodCount)
                    .methodOffset(methodOffset)
                    .showThreadInfo(threadInfo)
                    .logStrategy(new LogPrinter())
                    .build();
            // Each call to install adds another adapter and does not replace an earlier one.
            Logger.addLogAdapter(new AndroidLogAdapter(config) {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    // The field is read on every log call, so changing printable on the same
                    // Settings2 after install still takes effect.
                    return Settings2.this.printable;
                }
            });
        }
    }

    public static Settings2 create() {
        return new Settings2();
    }

    public static void log(Object msg) {
        Logger.d(msg);
    }

    public static void logWithTag(String tag, Object msg) {
        Logger.t(tag).d(msg);
    }
}
