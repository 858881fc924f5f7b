// Stand-in for an obfuscated logging library's LogStrategy (orhanobut's Logger, com.orhanobut.logger): where
// formatted log lines are written.
package com.orhanobut.logger;

public interface LogStrategy {
    void log(int priority, String tag, String message);
}
