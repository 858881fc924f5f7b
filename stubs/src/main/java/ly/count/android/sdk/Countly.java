// Stand-in for the Countly analytics SDK (ly.count.android.sdk, not served on Maven Central), under the
// method names that the callers use. A plain stand-in: it keeps the session state, events, crash logs and
// exceptions in memory and sends nothing.
//   sharedInstance(); init(context, url, appKey[, deviceId]); isInitialized();
//   setLoggingEnabled(bool), b(bool) reachability of the server, setHttpPostForced(bool) switches;
//   static onCreate(activity); onStart(activity) session start; onStop() session end;
//   recordEvent(key) / recordEvent(key, segmentation, count); addCrashLog(log) adds a crash log line;
//   setCustomCrashSegments(segments); enableCrashReporting(); logException(exception) logs a handled exception.
package ly.count.android.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Countly {

    /** One recorded event. */
    public static class Event {
        public final String key;
        public final Map<String, String> segmentation;
        public final int count;
        public final long timestamp;

        Event(String key, Map<String, String> segmentation, int count) {
            this.key = key;
            this.segmentation = segmentation;
            this.count = count;
            this.timestamp = System.currentTimeMillis();
        }
    }

    private static final Countly INSTANCE = new Countly();

    private Context context;
    private String serverUrl;
    private String appKey;
    private String deviceId;
    private boolean loggingEnabled;
    private boolean httpPostForced;
    private boolean crashReportingEnabled;
    private int activeActivities;
    private long sessionStart;
    private final List<Event> events = new ArrayList<>();
    private final List<String> crashLogs = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();
    private final Map<String, String> crashSegments = new HashMap<>();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public synchronized Countly init(Context context, String serverUrl, String appKey) {
        return init(context, serverUrl, appKey, null);
    }

    public synchronized Countly init(Context context, String serverUrl, String appKey, String deviceId) {
        if (context == null) {
            throw new IllegalArgumentException("valid context is required");
        }
        if (serverUrl == null || serverUrl.isEmpty()) {
            throw new IllegalArgumentException("valid serverURL is required");
        }
        if (appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("valid appKey is required");
        }
        this.context = context.getApplicationContext();
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        this.deviceId = deviceId;
        return this;
    }

    /** Whether init ran. */
    public synchronized boolean isInitialized() {
        return context != null;
    }

    /** Logging on or off. */
    public synchronized Countly setLoggingEnabled(boolean enable) {
        loggingEnabled = enable;
        return this;
    }

    /** Checks the server's reachability before sending (nothing is sent here). */
    public synchronized Countly b(boolean enable) {
        return this;
    }

    /** Sends with HTTP POST. */
    public synchronized Countly setHttpPostForced(boolean enable) {
        httpPostForced = enable;
        return this;
    }

    /** An activity was created. */
    public static void onCreate(Activity activity) {
    }

    /** An activity started: the session starts with the first one. */
    public synchronized void onStart(Activity activity) {
        if (!isInitialized()) {
            throw new IllegalStateException("init must be called before onStart");
        }
        if (activeActivities++ == 0) {
            sessionStart = System.currentTimeMillis();
        }
    }

    /** An activity stopped: the session ends with the last one. */
    public synchronized void onStop() {
        if (!isInitialized()) {
            throw new IllegalStateException("init must be called before onStop");
        }
        if (activeActivities == 0) {
            throw new IllegalStateException("must call onStart before onStop");
        }
        if (--activeActivities == 0) {
            sessionStart = 0;
        }
    }

    public synchronized void recordEvent(String key) {
        recordEvent(key, null, 1);
    }

    public synchronized void recordEvent(String key, Map<String, String> segmentation, int count) {
        if (!isInitialized()) {
            throw new IllegalStateException("Countly.sharedInstance().init must be called before recordEvent");
        }
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("Valid Countly event key is required");
        }
        if (count < 1) {
            throw new IllegalArgumentException("Countly event count should be greater than zero");
        }
        events.add(new Event(key, segmentation == null ? null : new HashMap<>(segmentation), count));
    }

    /** A line for the next crash report. */
    public synchronized Countly addCrashLog(String record) {
        crashLogs.add(record);
        return this;
    }

    /** Segments sent with crash reports. */
    public synchronized Countly setCustomCrashSegments(Map<String, String> segments) {
        if (segments != null) {
            crashSegments.putAll(segments);
        }
        return this;
    }

    /** Crash reporting on: uncaught exceptions are kept before the previous handler runs. */
    public synchronized Countly enableCrashReporting() {
        if (!crashReportingEnabled) {
            crashReportingEnabled = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    synchronized (Countly.this) {
                        exceptions.add(e);
                    }
                    if (previous != null) {
                        previous.uncaughtException(t, e);
                    }
                }
            });
        }
        return this;
    }

    /** A handled exception. */
    public synchronized Countly logException(Exception exception) {
        exceptions.add(exception);
        return this;
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public synchronized List<String> getCrashLogs() {
        return Collections.unmodifiableList(new ArrayList<>(crashLogs));
    }

    public synchronized boolean isLoggingEnabled() {
        return loggingEnabled;
    }
}
