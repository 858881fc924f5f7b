// Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library, not served on Maven
// Central): a scrolling view with a header that appears when the user drags down at the top; released far
// enough, it shows the refreshing text and calls the OnRefreshListener until onRefreshComplete(). With
// Mode.PULL_FROM_END or BOTH a drag up at the end shows a footer the same way and calls
// OnRefreshListener2.onPullUpToRefresh (a drag down at the top calls onPullDownToRefresh).
// Children given in a layout go into the scrolling view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final LinearLayout header;
    private final TextView headerText;
    private final TextView headerSubText;
    private final TextView footer;
    private final T refreshableView;
    private final int touchSlop;
    private final int refreshingHeight;
    private CharSequence pullLabel = "Pull to refresh";
    private CharSequence releaseLabel = "Release to refresh";
    private CharSequence refreshingLabel = "Loading…";
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    /** Whether the drag (or the refresh it started) is at the end rather than at the start. */
    private boolean fromEnd;
    private float initialY;
    private float lastY;
    private boolean dragging;
    private boolean built;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshingHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerSubText = new TextView(context);
        headerSubText.setGravity(Gravity.CENTER);
        headerSubText.setVisibility(GONE);
        header.addView(headerText);
        header.addView(headerSubText);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        built = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the scrolling view is at its top, so that a drag down pulls the header. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the scrolling view is at its end, so that a drag up pulls the footer. */
    protected boolean isReadyForPullEnd() {
        return false;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!built) {
            super.addView(child, index, params);
            return;
        }
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerSubText.setText(label);
                headerSubText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                headerText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                pullLabel = label;
                updateHeaderText();
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                refreshingLabel = label;
                updateHeaderText();
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                releaseLabel = label;
                updateHeaderText();
            }

            @Override
            public void setTextTypeface(Typeface tf) {
                headerText.setTypeface(tf);
            }
        };
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Shows the refreshing header and calls the listener, as if the user had pulled. */
    public final void setRefreshing() {
        fromEnd = false;
        startRefreshing();
    }

    private void startRefreshing() {
        setState(State.REFRESHING);
        setPullHeight(refreshingHeight);
        if (onRefreshListener2 != null) {
            if (fromEnd) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        } else if (onRefreshListener != null && !fromEnd) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** The refresh is over: the header goes away. */
    public final void onRefreshComplete() {
        setState(State.RESET);
        setPullHeight(0);
    }

    private boolean pullStartEnabled() {
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    private boolean pullEndEnabled() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }

    private boolean pullEnabled() {
        return pullStartEnabled() || pullEndEnabled();
    }

    /** Whether a drag of dy (down positive) from here pulls the header or the footer. */
    private boolean canPull(float dy) {
        if (dy > 0 && pullStartEnabled() && isReadyForPullStart()) {
            fromEnd = false;
            return true;
        }
        if (dy < 0 && pullEndEnabled() && isReadyForPullEnd()) {
            fromEnd = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullEnabled() || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    lastY = event.getY();
                    dragging = true;
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullEnabled() || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if ((pullStartEnabled() && isReadyForPullStart()) || (pullEndEnabled() && isReadyForPullEnd())) {
                    initialY = lastY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging || canPull(event.getY() - initialY)) {
                    dragging = true;
                    lastY = event.getY();
                    float pulled = fromEnd ? initialY - lastY : lastY - initialY;
                    int height = Math.max(0, Math.round(pulled / FRICTION));
                    setPullHeight(height);
                    setState(height >= refreshingHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void setState(State state) {
        this.state = state;
        updateHeaderText();
    }

    private void updateHeaderText() {
        CharSequence text;
        switch (state) {
            case RELEASE_TO_REFRESH:
                text = releaseLabel;
                break;
            case REFRESHING:
                text = refreshingLabel;
                break;
            default:
                text = pullLabel;
        }
        headerText.setText(text);
        footer.setText(text);
    }

    /** The header (or, for a pull at the end, the footer) takes the height pulled; the other none. */
    private void setPullHeight(int height) {
        View shown = fromEnd ? footer : header;
        View other = fromEnd ? header : footer;
        ViewGroup.LayoutParams params = shown.getLayoutParams();
        params.height = height;
        shown.setLayoutParams(params);
        params = other.getLayoutParams();
        params.height = 0;
        other.setLayoutParams(params);
    }
}
