// Stand-in for the share library's log (package share.log, not served): debug lines to android.util.Log.
package share.log;

import android.util.Log;

public final class ShareLog {
    private ShareLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
