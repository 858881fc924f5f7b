package com.braranor.android.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that loads by pulling: pulled down past its header while at the top it asks its
 * listener to refresh (onRefresh), pulled up past its footer while at the bottom it asks for more
 * (onLoadMore). Each direction works only while enabled; the caller ends the loading state with
 * stopRefresh / stopLoadMore. The header and footer show a hint text for "pull" and for
 * "release".
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the list is pulled past its header (refresh) or its footer (load more). */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float DRAG_RATE = 1.8f;
    private static final int TRIGGER_DP = 60;

    private final TextView headerView;
    private final TextView footerView;
    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean footerAdded;
    private float lastY = -1;
    private int pulledDown;
    private int pulledUp;
    private final int trigger;
    private String headerPullText = "下拉刷新";
    private String headerReleaseText = "松开刷新";
    private String footPullText = "上拉加载更多";
    private String footReleaseText = "松开加载更多";

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TRIGGER_DP,
                context.getResources().getDisplayMetrics());
        headerView = newHintView(context);
        footerView = newHintView(context);
        addHeaderView(headerView, null, false);
        super.setOnScrollListener(this);
    }

    private static TextView newHintView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        view.setHeight(0);
        return view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes last, after the adapter's rows.
        if (!footerAdded) {
            addFooterView(footerView, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            setHintHeight(headerView, 0);
        }
    }

    /** As setPullRefreshEnable (the older screens' name). */
    public void setRefreshEnabled(boolean enable) {
        setPullRefreshEnable(enable);
    }

    /** As setPullLoadEnable (the older screens' name). */
    public void setLoadMoreEnabled(boolean enable) {
        setPullLoadEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!enable) {
            setHintHeight(footerView, 0);
        }
    }

    /** Ends the refreshing state and hides the header. */
    public void stopRefresh() {
        refreshing = false;
        pulledDown = 0;
        setHintHeight(headerView, 0);
    }

    /** Ends the loading-more state and hides the footer. */
    public void stopLoadMore() {
        loadingMore = false;
        pulledUp = 0;
        setHintHeight(footerView, 0);
    }

    public void setHeaderColor(int color) {
        headerView.setBackgroundColor(color);
    }

    public void setFootColor(int color) {
        footerView.setBackgroundColor(color);
    }

    public void setHeaderTextColor(int color) {
        headerView.setTextColor(color);
        footerView.setTextColor(color);
    }

    /** The header's hint while pulling (pull) and once far enough to refresh (release). */
    public void setHeaderShowTxt(String pull, String release) {
        headerPullText = pull;
        headerReleaseText = release;
    }

    /** The footer's hint while pulling (pull) and once far enough to load more (release). */
    public void setFootShowTxt(String pull, String release) {
        footPullText = pull;
        footReleaseText = release;
    }

    private void setHintHeight(TextView view, int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
        params.height = Math.max(0, height);
        view.setLayoutParams(params);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean atBottom() {
        return getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float delta = (ev.getRawY() - lastY) / DRAG_RATE;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && !refreshing && atTop() && (delta > 0 || pulledDown > 0)) {
                    pulledDown = Math.max(0, pulledDown + (int) delta);
                    setHintHeight(headerView, pulledDown);
                    headerView.setText(pulledDown >= trigger ? headerReleaseText : headerPullText);
                } else if (pullLoadEnabled && !loadingMore && atBottom() && (delta < 0 || pulledUp > 0)) {
                    pulledUp = Math.max(0, pulledUp - (int) delta);
                    setHintHeight(footerView, pulledUp);
                    footerView.setText(pulledUp >= trigger ? footReleaseText : footPullText);
                }
                break;
            default:
                lastY = -1;
                if (pulledDown > 0) {
                    pullReleased(true);
                } else if (pulledUp > 0) {
                    pullReleased(false);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A pull released past the trigger starts refreshing (top) or loading more (bottom) and tells
     * the listener; a shorter one only hides its hint.
     */
    void pullReleased(boolean top) {
        if (top) {
            if (pulledDown >= trigger && pullRefreshEnabled) {
                refreshing = true;
                pulledDown = 0;
                setHintHeight(headerView, trigger);
                if (listener != null) {
                    listener.onRefresh();
                }
            } else {
                stopRefresh();
            }
        } else {
            if (pulledUp >= trigger && pullLoadEnabled) {
                loadingMore = true;
                pulledUp = 0;
                setHintHeight(footerView, trigger);
                if (listener != null) {
                    listener.onLoadMore();
                }
            } else {
                stopLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** Same as setXListViewListener (the name the older screens call it by). */
    public void setOnLoadMoreListener(IXListViewListener listener) {
        setXListViewListener(listener);
    }

    /** The screen is going: the list lets go of its listener and rows. */
    public void release() {
        setXListViewListener(null);
        setAdapter(null);
    }
}
