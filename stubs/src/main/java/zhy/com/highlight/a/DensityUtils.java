// Stand-in for hongyang's HighLight guide overlay utilities (zhy.com.highlight.a, not served on Maven Central;
// callers named this class a_2): dp2px(context, dp) turns density-independent pixels into pixels.
package zhy.com.highlight.a;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
