package com.norsabex.android.msky.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/** The community topic list as the layouts name it (see PullToRefreshPLAAdapterViewBase). */
public class PullToRefreshPLAMultiColumnListView extends PullToRefreshPLAAdapterViewBase
{
    public PullToRefreshPLAMultiColumnListView(Context context)
    {
        super(context);
    }

    public PullToRefreshPLAMultiColumnListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
