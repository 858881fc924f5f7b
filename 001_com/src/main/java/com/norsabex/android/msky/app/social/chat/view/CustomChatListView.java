/*
 * Pull-to-refresh ListView for the chat screen: a header is measured once in init and kept hidden
 * above the first row by a negative top padding equal to its height. onScroll records the first
 * visible position, and onTouchEvent only tracks a drag while that position is 0. During the drag
 * it moves a state through DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING and shifts the
 * header's padding with the finger. Releasing past the header height calls the OnRefreshListener;
 * the header then stays fully shown until the owner calls onRefreshComplete, which returns the
 * state to DONE and hides it. changeHeaderViewByState is the single place that turns the current
 * state into header visibility, text and padding.
 */
package com.norsabex.android.msky.app.social.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsabex.android.msky.social.R;

import java.util.Date;

public class CustomChatListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * State values compared with == in onTouchEvent and switched on in changeHeaderViewByState;
     * only their being distinct matters.
     */
    private final static int RELEASE_To_REFRESH = 0;
    private final static int PULL_To_REFRESH = 1;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;
    private LayoutInflater inflater;
    private LinearLayout headerView;
    private TextView lastUpdatedTextView;
    private TextView tipsTextView;
    private ProgressBar progressBar;
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;
    /**
     * True while startY holds the Y at which the current drag began with the first row showing;
     * cleared on every ACTION_UP.
     */
    private boolean isRecored;
    /**
     * Measured header height in pixels, used both as the hidden offset (-headContentHeight) and as
     * the drag distance that arms release-to-refresh.
     */
    private int headContentHeight;
    private int startY;
    /**
     * First visible adapter position, kept current by onScroll; 0 means the header row is at the
     * top, the only case in which a drag starts being tracked.
     */
    private int firstItemIndex;
    private int state = DONE;
    /**
     * Set on entering RELEASE_To_REFRESH; cleared when the state falls back to PULL_To_REFRESH or
     * when the finger lifts.
     */
    private boolean isBack;
    /**
     * Also set through setonRefreshListener; if it stays null, a release only changes the header.
     */
    public OnRefreshListener refreshListener;
    private InputMethodManager imm;

    public CustomChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化视图头部
     *
     * @param context
     */
    private void init(Context context) {
        inflater =
                LayoutInflater.from(context);
        // Inflated without a parent, so it has no layout params until measureView supplies
        // defaults.
        headerView = (LinearLayout) inflater.inflate(R.layout.chat_represh_head, null);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView =
                (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
        // The height must be known before layout so the header can be hidden at once; measureView
        // leaves the height unconstrained, so getMeasuredHeight gives the content height.
        measureView(headerView);
        headContentHeight = headerView.getMeasuredHeight();
        // A negative top padding of exactly the height pushes the content out of view, e.g. a 60
        // px header gets top padding -60.
        headerView.setPadding(0, -1 * headContentHeight, 0, 0);
        headerView.invalidate();
        addHeaderView(headerView);
        // The view is its own scroll listener so that onScroll keeps firstItemIndex current.
        setOnScrollListener(this);
        animation =
                new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(500);
        animation.setFillAfter(true);
        reverseAnimation =
                new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(500);
        reverseAnimation.setFillAfter(true);
    }

    public void onScroll(AbsListView arg0, int firstVisiableItem, int arg2, int arg3) {
        firstItemIndex = firstVisiableItem;
    }

    public void onScrollStateChanged(AbsListView arg0, int arg1) {}

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Every touch first closes the soft keyboard.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
                // Tracking starts only with the first row showing, and isRecored keeps a repeated
                // DOWN from moving the start point.
                if (firstItemIndex == 0 && ! isRecored)
                {
                    startY = (int) event.getY();
                    isRecored = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // While REFRESHING a lift changes nothing, so the header stays shown. Otherwise a
                // pull shorter than the header snaps back to DONE, and one past it becomes
                // REFRESHING and calls the listener. The two ifs cannot both fire, because the
                // first one leaves the state at DONE.
                if (state != REFRESHING)
                {
                    if (state == PULL_To_REFRESH)
                    {
                        state = DONE;
                        changeHeaderViewByState();
                    }
                    if (state == RELEASE_To_REFRESH)
                    {
                        state = REFRESHING;
                        changeHeaderViewByState();
                        onRefreshTriggered();
                    }
                }
                // Both flags are reset on every lift, so the next drag records a fresh start
                // point.
                isRecored = false;
                isBack = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getY();
                // A drag that began lower in the list starts tracking once the list has scrolled
                // back to the first row; the Y at that moment becomes the start.
                if (! isRecored && firstItemIndex == 0)
                {
                    isRecored = true;
                    startY = tempY;
                }
                // All checks in this block use one displacement d = tempY - startY, in a fixed
                // order, so one event can move RELEASE to PULL but no further. With a height of 60
                // and d = 30, RELEASE becomes PULL, and the PULL check then sees 30 < 60 and
                // leaves it there.
                if (state != REFRESHING && isRecored)
                {
                    if (state == RELEASE_To_REFRESH)
                    {
                        if ((tempY - startY) < headContentHeight &&
                            (tempY - startY) > 0)
                        {
                            state = PULL_To_REFRESH;
                            changeHeaderViewByState();
                        }
                        else if ((tempY - startY) <= 0)
                        {
                            state = DONE;
                            changeHeaderViewByState();
                        }
                    }
                    if (state == PULL_To_REFRESH)
                    {
                        if ((tempY - startY) >= headContentHeight)
                        {
                            state = RELEASE_To_REFRESH;
                            isBack = true;
                            changeHeaderViewByState();
                        }
                        else if ((tempY - startY) <= 0)
                        {
                            state = DONE;
                            changeHeaderViewByState();
                        }
                    }
                    // From DONE, any downward displacement starts a pull; an upward one leaves the
                    // list to scroll normally.
                    if (state == DONE)
                    {
                        if ((tempY - startY) > 0)
                        {
                            state = PULL_To_REFRESH;
                            changeHeaderViewByState();
                        }
                    }
                    // While pulling, the header is revealed by d pixels: a height of 60 and d of
                    // 25 give padding -35, so 25 px show.
                    if (state == PULL_To_REFRESH)
                    {
                        headerView.setPadding(0, -1 * headContentHeight +
                                                 (tempY - startY), 0, 0);
                        headerView.invalidate();
                    }
                    // Past the threshold the header is fully shown and pushed further down, e.g. d
                    // of 80 gives padding 20.
                    if (state == RELEASE_To_REFRESH)
                    {
                        headerView.setPadding(0, (tempY - startY) -
                                                 headContentHeight, 0, 0);
                        headerView.invalidate();
                    }
                }
                break;
        }
        // The event is always passed on, so normal list scrolling and item clicks keep working
        // alongside the pull.
        return super.onTouchEvent(event);
    }

    /**
     * Only REFRESHING and DONE change the padding; the two pulling states leave the padding to
     * onTouchEvent and only set visibility and tip text.
     */
    private void changeHeaderViewByState() {
        switch (state)
        {
            case RELEASE_To_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText("松开可以刷新");
                break;
            case PULL_To_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                if (isBack)
                {
                    isBack = false;
                    tipsTextView.setText("下拉可以刷新");
                }
                else
                {
                    tipsTextView.setText("下拉可以刷新");
                }
                break;
            case REFRESHING:
                // Zero padding shows the header at its natural height while the refresh runs; the
                // update time is stamped when the refresh starts.
                headerView.setPadding(0, 0, 0, 0);
                headerView.invalidate();
                progressBar.setVisibility(View.VISIBLE);
                tipsTextView.setText("正在刷新，请稍后…");
                lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
                break;
            case DONE:
                // Hides the header again by its full measured height.
                headerView.setPadding(0, -1 * headContentHeight, 0, 0);
                headerView.invalidate();
                progressBar.setVisibility(View.GONE);
                tipsTextView.setText("下拉可以刷新");
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * The owner must call this once the refresh work finishes; until then the state stays
     * REFRESHING and onTouchEvent ignores moves and lifts.
     */
    public void onRefreshComplete() {
        state = DONE;
        lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
        changeHeaderViewByState();
    }

    private void onRefreshTriggered() {
        if (refreshListener != null)
        {
            refreshListener.onRefresh();
        }
    }

    /**
     * Measures a view that has not been laid out yet. Missing layout params default to
     * match-parent width and wrap-content height. The width spec comes from a zero-size
     * unspecified parent spec. The height is exact only when the params give a positive pixel
     * size; otherwise it is unspecified, so the view takes its content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params =
                child.getLayoutParams();
        if (params == null)
        {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec =
                ViewGroup.getChildMeasureSpec(0, 0 + 0,
                        params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0)
        {
            childHeightSpec =
                    MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        }
        else
        {
            childHeightSpec =
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
}
