// Stand-in for a click-statistics recorder (lib.tools, not served): no statistics service here; each
// record is written to the log.
package lib.tools;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class StatsRecorder {
    private static final String TAG = "StatsRecorder";

    private StatsRecorder() {
    }

    public static void record(Context context, Map<String, String> params) {
        Log.d(TAG, String.valueOf(params));
    }
}
