/*
 * A GridLayoutManager for RecyclerView that turns off predictive item animations. It also catches
 * any exception thrown while laying out children and logs it through SystemLog instead of letting
 * it propagate. The three constructors pass straight through to GridLayoutManager.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.braranor.android.lib.common.log.SystemLog;

public class GridLayoutManagerWrapper extends GridLayoutManager{

    private static final String TAG = "GridLayoutManagerWrappe";

    public GridLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GridLayoutManagerWrapper(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManagerWrapper(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false makes RecyclerView skip the extra pre-layout pass that predictive animations
     * need.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the layout pass throws, the error is logged and that pass ends early rather than
        // crashing the caller.
        try {
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
            SystemLog.error(TAG,e);
        }

    }
}
