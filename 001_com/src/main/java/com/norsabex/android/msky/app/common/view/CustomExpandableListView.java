/*
 * Adds a pull-to-refresh header on top of an expandable list. initView inflates and measures the
 * header once, then hides it with a negative top padding equal to its height. onScroll records the
 * first visible row, so onTouchEvent only starts a pull when the list is at its top. Finger moves
 * drive the state field between idle, pulling and release-ready, and refreshHeaderView redraws the
 * header after each change. Lifting the finger while release-ready switches to refreshing and
 * calls the listener; the caller must then call onRefreshComplete to hide the header and allow the
 * next pull.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;

import java.util.Date;

public class CustomExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Y of the touch that began the current pull, in view pixels; every pull distance below is
     * measured from it.
     */
    private int startY;
    /**
     * Kept current by onScroll; 0 (the header row) means the list is at its top, so a pull may
     * begin.
     */
    private int firstVisibleItem;
    // pull-to-refresh state: 0 release to refresh, 1 pulling, 2 refreshing, 3 idle
    private int state = 3;
    // When the finger is touching
    private boolean touchStarted;
    // measured height of the header view
    private int headerHeight;
    private LinearLayout headerView;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private ProgressBar progressBar;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    /**
     * Called once when a released pull switches to refreshing; if it is null, nothing is called.
     */
    public OnRefreshListener refreshListener;

    /**
     * Set when a pull reaches release-ready and cleared on finger up; the pulling branch of
     * refreshHeaderView reads and clears it.
     */
    private boolean readyToRefresh;
    private LayoutInflater inflater;

    public CustomExpandableListView(Context context) {
        super(context);
        initView(context);
    }
    public CustomExpandableListView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }
    /**
     * The list registers itself as its own scroll listener, so a scroll listener set from outside
     * replaces this one and stops firstVisibleItem from updating.
     */
    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.chat_represh_head, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView)headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView)headerView.findViewById(R.id.head_lastUpdatedTextView);

        // The header is not laid out yet, so it is measured by hand to get its height; e.g. a 60
        // px header gets top padding -60 and sits fully above the list.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();

        addHeaderView(headerView);
        setOnScrollListener(this);
        
        flipUpAnimation = new RotateAnimation(0,-180,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(500);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180,0,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(500);
        flipDownAnimation.setFillAfter(true);
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
  
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pull is tracked on the side and every event is still passed to the list, so normal
        // scrolling and item clicks keep working.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                if(this.firstVisibleItem == 0 && ( ! this.touchStarted)) {
                    this.startY = (int) event.getY();
                    this.touchStarted = true;
                }
                break;
            case MotionEvent.ACTION_UP : {
                // While refreshing (state 2), finger up changes nothing; only onRefreshComplete
                // leaves that state.
                if(state != 2) {
                    if(state == 3) {

                    }
                    if(state == 1) {
                        state = 3;
                        refreshHeaderView();
                    }
                    // The state is set to refreshing before fireRefresh, so a listener that calls
                    // onRefreshComplete straight away ends in idle.
                    if(state == 0) {
                        state = 2;
                        refreshHeaderView();
                        fireRefresh();
                    }
                }
                this.touchStarted = false;
                readyToRefresh = false;
                break;
            }
            case MotionEvent.ACTION_MOVE : {
                int y_cor = (int) event.getY();
                // A move can also start a pull, for when the list reached its top after the finger
                // went down.
                if(!this.touchStarted && this.firstVisibleItem == 0) {
                    this.touchStarted = true;
                    this.startY = y_cor;
                }
                // The checks run in order on one event, so a state set by one check is handled
                // again by the next; e.g. idle with a 10 px pull becomes pulling at the third
                // check and gets its padding set in the same move.
                if(state != 2 && this.touchStarted) {
                    if(state == 0) {
                        // From release-ready, sliding back under the header height returns to
                        // pulling; sliding back to or above the start point returns to idle.
                        if(y_cor - this.startY < headerHeight && y_cor - startY > 0) {
                            state = 1;
                            refreshHeaderView();
                        }else if(y_cor - this.startY <= 0) {
                            state = 3;
                            refreshHeaderView();
                        }
                    }
                    if(state == 1) {
                        if(y_cor - this.startY >= headerHeight) {
                            state = 0;
                            this.readyToRefresh = true;
                            refreshHeaderView();
                        }else if(y_cor - startY <= 0) {
                            state = 3;
                            refreshHeaderView();
                        } 
                    }
                    if(state == 3) {
                        if(y_cor - startY > 0) {
                            state = 1;
                            refreshHeaderView();
                        }
                    }

                    // The header follows the finger: with a 60 px header and a 25 px pull the top
                    // padding is -60 + 25 = -35, so 25 px of it show.
                    if(state == 1) {
                        headerView.setPadding(0, (-1) *  headerHeight + (y_cor - this.startY), 0, 0);
                        headerView.invalidate();
                    }
                    // Past the threshold the padding turns positive; e.g. a 90 px pull on a 60 px
                    // header gives 30 px of space above the header.
                    if(state == 0) {
                        headerView.setPadding(0, (y_cor - startY) - headerHeight, 0, 0);
                        headerView.invalidate();
                    }
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only the refreshing and idle cases change the padding; the other two leave it to
     * onTouchEvent.
     */
    private void refreshHeaderView() {
        switch(state) {
            case 0 : {
                
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                tipsTextView.setText("松开可以刷新");
                break;
            }
            case 1 : {
                
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                if(readyToRefresh) {
                    readyToRefresh = false;
                    tipsTextView.setText("下拉可以刷新");
                } else {
                    tipsTextView.setText("下拉可以刷新");
                }
                break;
            }
            case 2 : {
            	headerView.setPadding(0, 0, 0, 0);
                headerView.invalidate();
                
                progressBar.setVisibility(View.VISIBLE);
                tipsTextView.setText("正在刷新，请稍候…");

                // Records the time the refresh began, formatted in the device locale.
                lastUpdatedTextView.setText("最近更新:"+new Date().toLocaleString());
                break;
            }
            case 3 : {
            	headerView.setPadding(0, -1 * headerHeight, 0, 0);
                headerView.invalidate();
               
                progressBar.setVisibility(View.GONE);
                tipsTextView.setText("下拉可以刷新");
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /** Ends a refresh: the header goes back to idle (hidden); touches can start the next one. */
    public void onRefreshComplete() {
        state = 3;
        refreshHeaderView();
    }

    /**
     * Replaces any earlier listener; passing null stops the refresh call.
     */
    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
    private void fireRefresh() {
        if(this.refreshListener != null)
            refreshListener.onRefresh();
    }
    /**
     * Measures a view that has no parent yet. The width comes from the layout width alone; the
     * height is exact when the layout gives a positive height and unbounded otherwise, so a
     * wrap_content header reports its full natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if(p == null) {
            // A view inflated with a null root has no layout params, so a match-width, wrap-height
            // default is used.
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,0,p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if(lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec,childHeightSpec);
    }
    public interface OnRefreshListener {
        void onRefresh();
    }
}
