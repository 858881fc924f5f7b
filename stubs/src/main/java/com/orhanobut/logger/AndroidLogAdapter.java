// Stand-in for an obfuscated logging library's AndroidLogAdapter (orhanobut's Logger, com.orhanobut.logger): logs
// through a PrettyFormatStrategy when isLoggable(priority, tag) allows it (always, unless a subclass says otherwise).
package com.orhanobut.logger;

public class AndroidLogAdapter {
    private final PrettyFormatStrategy format;

    public AndroidLogAdapter(PrettyFormatStrategy format) {
        this.format = format;
    }

    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    public void log(int priority, String tag, String message) {
        format.log(priority, tag, message);
    }
}
