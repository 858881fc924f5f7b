// Stand-in for an obfuscated logging library's name "com.b.a.h": the log format (tag, thread line,
// caller method lines) and where lines go. h.a() gives the builder: a(String) tag, a(int) method
// count, b(int) method offset, a(boolean) thread info, a(d) writer, a() build.
package com.b.a;

import android.util.Log;

public class h {
    private final String tag;
    private final int methodCount;
    private final int methodOffset;
    private final boolean showThreadInfo;
    private final d writer;

    private h(Builder builder) {
        this.tag = builder.tag;
        this.methodCount = builder.methodCount;
        this.methodOffset = builder.methodOffset;
        this.showThreadInfo = builder.showThreadInfo;
        this.writer = builder.writer;
    }

    public static Builder a() {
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
            writer.a(priority, fullTag, "Thread: " + Thread.currentThread().getName());
        }
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int first = firstOutsideLogger(trace) + methodOffset;
        for (int i = 0; i < methodCount && first + i < trace.length; i++) {
            StackTraceElement e = trace[first + i];
            writer.a(priority, fullTag, e.getClassName() + "." + e.getMethodName()
                    + " (" + e.getFileName() + ":" + e.getLineNumber() + ")");
        }
        for (String line : String.valueOf(message).split("\n")) {
            writer.a(priority, fullTag, line);
        }
    }

    private static int firstOutsideLogger(StackTraceElement[] trace) {
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (!name.startsWith("com.b.a.")) return i;
        }
        return trace.length;
    }

    public static class Builder {
        private String tag = "LOG";
        private int methodCount = 2;
        private int methodOffset;
        private boolean showThreadInfo = true;
        private d writer = new d() {
            @Override
            public void a(int priority, String tag, String message) {
                Log.println(priority, tag, message);
            }
        };

        public Builder a(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder a(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder b(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Builder a(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public Builder a(d writer) {
            this.writer = writer;
            return this;
        }

        public h a() {
            return new h(this);
        }
    }
}
