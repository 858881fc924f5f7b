/*
 * List view with a pull-down-to-refresh header for chat screens. The header is measured once and
 * hidden with a negative top padding. onScroll records whether the list is at its top, and
 * onTouchEvent then drives a small state machine from the finger's vertical distance.
 * updateHeaderState applies each state to the header's padding and texts. A release in the
 * "release to refresh" state moves to refreshing and calls the registered OnRefreshListener. The
 * owner must call onRefreshComplete to hide the header again, because touches do not change the
 * state while refreshing.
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

    private LayoutInflater inflater;
    private LinearLayout headerView;

    private TextView lastUpdatedTextView;
    private TextView tipsTextView;

    private ProgressBar progressBar;
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;
    private InputMethodManager inputMethodManager;

    /**
     * Measured height of the header in pixels; it is both the hiding offset and the pull distance
     * needed to reach "release to refresh".
     */
    private int headerHeight;
    /**
     * Index of the first visible row, updated by onScroll; a pull is only tracked while this is 0,
     * that is, the list is scrolled to the top.
     */
    private int firstVisibleItem;
    /** 刷新状态标志 */
    private int state = 3;
    /** 是否已记录下拉起点 */
    private boolean isTouching;
    /** 是否由松开刷新状态回到下拉状态 */
    private boolean isPullRefresh;
    /** 开始下拉的点y坐标 */
    private int touchStartY;

    public CustomChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /** 初始化界面 */
    private void initView(Context context) {

        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.chat_represh_head, null);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

        // Measuring before the header is laid out gives its height up front, so it can be hidden
        // by padding its top by minus that height.
        measureHeader(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        addHeaderView(headerView);
        setOnScrollListener(this);

        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(500);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(500);
        rotateDownAnimation.setFillAfter(true);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the first visible position is needed; onTouchEvent reads it to decide whether a
        // drag may start a pull.
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 屏蔽滚动时的软键盘弹出
                inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
                if (firstVisibleItem == 0 && !isTouching) {
                    touchStartY = (int) event.getY();
                    isTouching = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int currY = (int) event.getY();
                // Covers a drag that began below the top: tracking starts from the point where the
                // list first reaches row 0, not from the original touch-down.
                if (!isTouching && firstVisibleItem == 0) {
                    isTouching = true;
                    touchStartY = currY;
                }

                // The state checks below are sequential ifs, not else-ifs, so one move can pass
                // through two states. For example, from state 3 a positive drag sets 1, and the
                // state-1 block then re-checks the same distance. Nothing changes while refreshing
                // (state 2).
                if (state != 2 && isTouching) {
                    // 松开刷新状态下
                    if (state == 0) {
                        // With headerHeight 100 and touchStartY 200, a finger at 250 gives
                        // distance 50, which falls back from release (0) to pull (1); a finger at
                        // 190 gives -10, which returns to default (3).
                        if (((currY - touchStartY) < headerHeight) && ((currY - touchStartY) > 0)) {
                            state = 1;
                            updateHeaderState();
                        } else if ((currY - touchStartY) <= 0) {
                            state = 3;
                            updateHeaderState();
                        }
                    }
                    // 下拉刷新状态下
                    if (state == 1) {
                        // Reaching at least the full header height switches to release-to-refresh
                        // (0). With headerHeight 100, a distance of 120 qualifies. isPullRefresh
                        // marks this so a later fall back to pull can be told apart.
                        if ((currY - touchStartY) >= headerHeight) {
                            state = 0;
                            isPullRefresh = true;
                            updateHeaderState();
                        } else if ((currY - touchStartY) <= 0) {
                            state = 3;
                            updateHeaderState();
                        }
                    }
                    // 默认状态下
                    if (state == 3) {
                        // 又将View设置为看到一部分的状态
                        if ((currY - touchStartY) > 0) {
                            state = 1;
                            updateHeaderState();
                        }
                    }

                    if (state == 1) {
                        // The header's top padding follows the finger: distance 50 with height 100
                        // gives padding -50, half of the header showing.
                        headerView.setPadding(0, -1 * headerHeight + (currY - touchStartY), 0, 0);
                        headerView.invalidate();
                    }
                    if (state == 0) {
                        // Past the threshold, padding grows beyond zero: distance 120 with height
                        // 100 gives padding 20, pushing the header down below the list top.
                        headerView.setPadding(0, (currY - touchStartY - headerHeight), 0, 0);
                        headerView.invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting in the pull state snaps back hidden, and lifting in the release state
                // starts a refresh. A lift while already refreshing leaves it alone.
                if (state != 2) {
                    if (state == 1) {
                        state = 3;
                        updateHeaderState();
                    }
                    if (state == 0) {
                        state = 2;
                        updateHeaderState();
                        // 通知刷新
                        notifyRefresh();
                    }
                }
                // Tracking flags are cleared on every lift, so the next gesture records a fresh
                // start point.
                isTouching = false;
                isPullRefresh = false;
                break;
            default:
                break;
        }

        // The event is always passed on to ListView, so normal scrolling and clicks still work
        // during a pull.
        return super.onTouchEvent(event);
    }

    /** 更新头布局 */
    private void updateHeaderState() {
        switch (state) {
            // 释放刷新状态
            case 0:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText("松开可以刷新");
                break;
            // 下拉刷新状态
            case 1:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                if (isPullRefresh) {
                    isPullRefresh = false;
                    tipsTextView.setText("下拉可以刷新");
                } else {
                    tipsTextView.setText("下拉可以刷新");
                }
                break;
            // 刷新中……
            case 2:
                // While refreshing, zero padding shows the whole header in place, whatever the
                // drag distance was.
                headerView.setPadding(0, 0, 0, 0);
                headerView.invalidate();
                progressBar.setVisibility(View.VISIBLE);
                tipsTextView.setText("正在刷新，请稍后…");
                lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
                break;
            // 默认状态
            case 3:
                // Returning to default hides the header again with the same negative padding used
                // at setup.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                headerView.invalidate();
                progressBar.setVisibility(View.GONE);
                tipsTextView.setText("下拉可以刷新");
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Optional listener; when none is set, notifyRefresh does nothing and the header still shows
     * the refreshing state.
     */
    public OnRefreshListener onRefreshListener;

    public void setonRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * Must be called by the owner after the refresh work ends; until then state stays 2 and touch
     * moves and lifts cannot change it.
     */
    public void onRefreshComplete() {
        state = 3;
        lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
        updateHeaderState();
    }

    private void notifyRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * Measures a view that has no parent yet. Missing layout params default to full width and
     * wrapped height. Width comes from a zero parent spec, and height is exact only when the
     * params give a positive height, otherwise unbounded.
     */
    private void measureHeader(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

}
