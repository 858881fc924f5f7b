package stats.click;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the click-statistics library (not served): it only remembers which event id a view
 * was bound to; it sends nothing anywhere. The view keeps its own click listener.
 */
public final class ClickStatistics {
    private static final Map<View, String> BOUND = new WeakHashMap<View, String>();

    private ClickStatistics() {
    }

    /** Same as bindClick (the name some screens call). */
    public static void record(Context context, String eventId, View view) {
        bindClick(context, eventId, view);
    }

    public static void bindClick(Context context, String eventId, View view) {
        if (view != null) {
            synchronized (BOUND) {
                BOUND.put(view, eventId);
            }
        }
    }
}
