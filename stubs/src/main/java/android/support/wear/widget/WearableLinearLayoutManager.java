// Stand-in for the Wear support library (android.support.wear, not served on Maven Central):
// the layout manager of a WearableRecyclerView: a vertical list.
package android.support.wear.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class WearableLinearLayoutManager extends LinearLayoutManager {

    public WearableLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
