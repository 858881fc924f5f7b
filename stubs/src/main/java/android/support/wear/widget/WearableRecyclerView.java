// Stand-in for the Wear support library (android.support.wear, not served on Maven Central):
// a RecyclerView for round screens; with edge centering on, the first and last items can scroll to the middle.
package android.support.wear.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class WearableRecyclerView extends RecyclerView {

    private boolean edgeItemsCenteringEnabled;
    private boolean circularScrollingEnabled;

    public WearableRecyclerView(Context context) {
        this(context, null);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEdgeItemsCenteringEnabled(boolean enabled) {
        edgeItemsCenteringEnabled = enabled;
        setClipToPadding(!enabled);
        requestLayout();
    }

    public boolean isEdgeItemsCenteringEnabled() {
        return edgeItemsCenteringEnabled;
    }

    public void setCircularScrollingGestureEnabled(boolean enabled) {
        circularScrollingEnabled = enabled;
    }

    public boolean isCircularScrollingGestureEnabled() {
        return circularScrollingEnabled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (edgeItemsCenteringEnabled && getChildCount() > 0) {
            int half = (b - t) / 2 - getChildAt(0).getHeight() / 2;
            if (getPaddingTop() != half || getPaddingBottom() != half) {
                setPadding(getPaddingLeft(), half, getPaddingRight(), half);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }
}
