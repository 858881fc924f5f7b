// Stand-in for hongyang's HighLight guide overlay utilities (zhy.com.highlight.a.a_2, not served on Maven
// Central): a(context, dp) turns density-independent pixels into pixels.
package zhy.com.highlight.a;

import android.content.Context;
import android.util.TypedValue;

public final class a_2 {

    private a_2() {
    }

    public static float a(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
