/*
 * A Logger strategy that writes each message through android.util.Log and prefixes the tag with a
 * random digit.
 */
package com.norsabex.android.umelog;

import android.util.Log;

import com.orhanobut.logger.LogStrategy;

public class LogPrinter implements LogStrategy {
    private int lastTag;

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, nextTag() + tag, message);
    }

    private String nextTag() {
        int ran = (int)(Math.random() * 10);
        // Avoids repeating the previous digit by moving to the next one: 9 becomes 0, and 3
        // becomes 4.
        if (ran == lastTag) {
            ran++;
            ran %= 10;
        }
        lastTag = ran;
        return String.valueOf(ran);
    }
}
