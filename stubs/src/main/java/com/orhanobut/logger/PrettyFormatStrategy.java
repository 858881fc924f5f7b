// Stand-in for an obfuscated logging library's PrettyFormatStrategy (orhanobut's Logger, com.orhanobut.logger):
// the log format (tag, thread line, caller method lines) and where lines go. newBuilder() gives the builder:
// tag(String), methodCount(int), methodOffset(int), showThreadInfo(boolean), logStrategy(LogStrategy), build().
package com.orhanobut.logger;

import android.util.Log;

public class PrettyFormatStrategy {
    private final String tag;
    private final int methodCount;
    private final int methodOffset;
    private final boolean showThreadInfo;
    private final LogStrategy writer;

    private PrettyFormatStrategy(Builder builder) {
        this.tag = builder.tag;
        this.methodCount = builder.methodCount;
        this.methodOffset = builder.methodOffset;
        this.showThreadInfo = builder.showThreadInfo;
        this.writer = builder.writer;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String tag(String customTag) {
        if (customTag == null || customTag.length() == 0 || customTag.equals(tag)) return tag;
        return tag + "-" + customTag;
    }

    /** Writes the message as lines: thread, then the calling methods, then the message's own lines. */
    void log(int priority, String customTag, String message) {
        String fullTag = tag(customTag);
        if (showThreadInfo) {
            writer.log(priority, fullTag, "Thread: " + Thread.currentThread().getName());
        }
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int first = firstOutsideLogger(trace) + methodOffset;
        for (int i = 0; i < methodCount && first + i < trace.length; i++) {
            StackTraceElement e = trace[first + i];
            writer.log(priority, fullTag, e.getClassName() + "." + e.getMethodName()
                    + " (" + e.getFileName() + ":" + e.getLineNumber() + ")");
        }
        for (String line : String.valueOf(message).split("\n")) {
            writer.log(priority, fullTag, line);
        }
    }

    private static int firstOutsideLogger(StackTraceElement[] trace) {
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (!name.startsWith("com.orhanobut.logger.")) return i;
        }
        return trace.length;
    }

    public static class Builder {
        private String tag = "LOG";
        private int methodCount = 2;
        private int methodOffset;
        private boolean showThreadInfo = true;
        private LogStrategy writer = new LogStrategy() {
            @Override
            public void log(int priority, String tag, String message) {
                Log.println(priority, tag, message);
            }
        };

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder methodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public Builder logStrategy(LogStrategy writer) {
            this.writer = writer;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
