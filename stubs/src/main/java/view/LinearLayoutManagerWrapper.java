// Stand-in for a RecyclerView helper (package "view", not served): a LinearLayoutManager that survives
// the adapter changing under a layout pass (the IndexOutOfBoundsException RecyclerView can throw then
// is caught and the pass is dropped).
package view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the data set changed during layout; the next layout pass draws it
        }
    }
}
