/*
 * A GridView with pull-to-refresh, driven by a header view that callers get from getView and place
 * themselves. Touch moves feed a small state machine: 3 is done, 1 is pull to refresh, 0 is
 * release to refresh and 2 is refreshing. Each state change is shown by updateHeadState, which
 * switches the arrow, progress bar and tip text and sets the header's top padding. Releasing in
 * state 0 calls the RefreshListener, and the view stays in state 2 until the caller invokes
 * onRefreshComplete. The context must be a FriendSquareActivity, which is asked to load visible
 * user names on every scroll state change.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.friend.FriendSquareActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
* 功能：支持下拉刷新的GridView
*/
public class PulltoRefreshGridview extends GridView implements AbsListView.OnScrollListener{

    /**
     * Both constructors cast the context to this type, so inflating the grid in any other Context
     * throws ClassCastException.
     */
    private FriendSquareActivity friendSquareActivity;
    private LayoutInflater inflater;
    
    private LinearLayout headView;
    
    private TextView tipsTextView;
    
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    
    private TextView lastUpdatedTextView;
    
    // 方向旋转动画
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    
    private RefreshListener refreshListener;//刷新监听
    /**
     * Updated by onScroll; a pull gesture may only start while this is 0, i.e. the grid is at its
     * first row.
     */
    private int firstVisibleItem;//当前屏幕显示的第一个item的index
    
    
    private boolean isDragging;//手指是否触屏
    /**
     * Y where the current pull began; every drag distance below is measured from it.
     */
    private int downY;//down事件y值
    /**
     * Uses the codes 0 to 3 listed in the class overview; 4 is also tested as a busy state but is
     * never assigned here.
     */
    private int refreshState;//当前刷新的状态
    /**
     * Measured once before display; a top padding of minus this value hides the header fully.
     */
    private int headHeight;//headView的高度
    private int headWidth;//headView的宽度
    /**
     * Set on entering state 0 so that a later drop back to state 1 plays the reverse arrow
     * animation once.
     */
    private boolean flipped;//控制指针方向
    
    private boolean refreshEnabled;//是否支持下拉刷新
    
    
    
    public PulltoRefreshGridview(Context context) {
        super(context);
        this.friendSquareActivity = (FriendSquareActivity)context;
        initHeadView(context);
    }

    public PulltoRefreshGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.friendSquareActivity = (FriendSquareActivity)context;
        initHeadView(context);
      
    }
    /**
     * Returns the inflated header; the grid itself never adds it to any layout.
     */
    public View getView() {
        return headView;
    }
    
    //初始化
    private void initHeadView(Context context) {
        inflater = LayoutInflater.from(context);
        headView = (LinearLayout) inflater.inflate(
                R.layout.pulltorefresh_gridview_head, null);
        
        arrowImageView = (ImageView) headView
                .findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        
        progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
        
        tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
        
        lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
        
        
        //测量headView具体属性
        measureHeadView(headView);
        
        //获得headView的高宽
        headHeight = headView.getMeasuredHeight();
        headWidth = headView.getMeasuredWidth();
        //设置内边距
        headView.setPadding(0, -1 * headHeight, 0, 0);
        headView.invalidate();//刷新此view
        
        Log.v("size", "width:" + headWidth + " height:" + headHeight);
        //设置好一切后才设置监听
        setOnScrollListener(this);
        // 初始化动画
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);
        //初始化状态
        refreshState = 3;
        refreshEnabled = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on every scroll state change, not only when scrolling stops.
        friendSquareActivity.loadVisibleUserNames(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the whole switch is skipped, but super.onTouchEvent still runs so
        // normal scrolling works.
        if (refreshEnabled)
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (firstVisibleItem == 0 && !isDragging) {
                isDragging = true;
                downY = (int) event.getY();
                Log.v("listview", "在down时候记录当前位置‘");
            }
            break;

        case MotionEvent.ACTION_UP:
            // Lifting a finger while refreshing (2) or in state 4 changes nothing.
            if (refreshState != 2 && refreshState != 4) {
                if (refreshState == 3) {

                }
                // Released before passing the threshold, so the header is hidden again without a
                // refresh.
                if (refreshState == 1) {
                    refreshState = 3;
                    updateHeadState();
                    Log.v("listview",
                            "由下拉刷新状态，到done状态");
                }
                // Released past the threshold: enter refreshing, show the header, then notify the
                // listener.
                if (refreshState == 0) {
                    refreshState = 2;
                    updateHeadState();
                    notifyRefresh();
                    Log.v("listview",
                            "由松开刷新状态，到done状态");
                }
            }
            // Reset for every gesture, so the next pull must re-anchor downY.
            isDragging = false;
            flipped = false;
            break;

        case MotionEvent.ACTION_MOVE:
            int tempY = (int) event.getY();
            // If the grid reaches its first row in mid-gesture, the pull starts from this move
            // instead of from ACTION_DOWN.
            if (!isDragging && firstVisibleItem == 0) {// 如果不是滑动事件且当前屏幕位于第一项时
                Log.v("listview", "在move时候记录下位置");
                isDragging = true;
                downY = tempY;
            }

            if (refreshState != 2 && isDragging && refreshState != 4) {
                if (refreshState == 0) {
                    setSelection(0);
                    // Drag distance is divided by 3 with integer division. Example: with
                    // headHeight 60 and downY 100, tempY 250 gives 50 (state 1), and tempY 300
                    // gives 66 (state 0).
                    if (((tempY - downY) / 3 < headHeight)
                            && (tempY - downY > 0)) {
                        refreshState = 1;
                        updateHeadState();// 更新headview
                        Log.v("listview",
                                "由松开刷新状态转变到下拉刷新状态");
                    } else if (tempY - downY <= 0) {//如果已经向回拉了，则回到done的状态
                        refreshState = 3;
                        updateHeadState();// 更新headview
                        Log.v("listview",
                                "由松开刷新状态转变到done状态");
                    }
                }
                if (refreshState == 1) {
                    // Keeps the grid pinned at its first row while the header is being pulled
                    // open.
                    setSelection(0);// 保证ListView 在第一个顶部为空

                    if (((tempY - downY) / 3 >= headHeight)) {
                        refreshState = 0;
                        flipped = true;
                        updateHeadState();// 更新headview
                        Log.v("listview",
                                "由done或者下拉刷新状态转变到松开刷新");

                    } else if (tempY - downY <= 0) {// 如果已经往回拉了则回到done状态
                        refreshState = 3;
                        updateHeadState();// 更新headview
                        Log.v("listview",
                                "由DOne或者下拉刷新状态转变到done状态");
                    }
                    
                }
                // The state checks run in sequence, so a single move can go from done to state 1
                // and have its padding set below in the same event.
                if (refreshState == 3) {// 如果处于done状态且向下拉则到下拉刷新
                    if (tempY - downY > 0) {
                        refreshState = 1;
                        updateHeadState();// 更新headview
                    }

                }

                if (refreshState == 1) {
                    
                    // Example: headHeight 60 and a 90 px drag give padding -60 + 30 = -30, so half
                    // of the header shows.
                    headView.setPadding(0, -1 * headHeight + (tempY - downY) / 3, 0, 0);
                }
                if (refreshState == 0) {
                    headView.setPadding(0, (tempY - downY)/3 - headHeight, 0, 0);
                }

            }

            break;
        }

        // Always passed on, so the grid scrolls and its touch handling runs in every state.
        return super.onTouchEvent(event);
    }

    /**
    * 功能描述:根据状态更新
    */
    private void updateHeadState() {
        // Only the codes 0 to 3 change the header; any other value leaves it as it is.
        switch (refreshState) {
        case 0: {// 松开刷新状态
            arrowImageView.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            lastUpdatedTextView.setVisibility(View.VISIBLE);
            // The old animation is cleared first so the arrow flips from its base angle.
            arrowImageView.clearAnimation();// 清除之前的动画
            arrowImageView.startAnimation(flipUpAnimation);// 旋转
            tipsTextView.setText("松开刷新");
            Log.v("listview", "当前状态，松开刷新");
            break;
        }
        case 1: {//下拉刷新状态
            progressBar.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            lastUpdatedTextView.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.VISIBLE);
            // 由松开刷新状态转回时反转箭头
            if (flipped) {
                flipped = false;
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(flipDownAnimation);
                tipsTextView.setText("下拉刷新");
            } else {
                tipsTextView.setText("下拉刷新");
            }
            Log.v("listview", "当前状态，下拉刷新");
            break;
        }
        case 2: {//刷新中状态
            // Zero top padding shows the whole header while the refresh runs.
            headView.setPadding(0, 0, 0, 0);

            progressBar.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.GONE);
            tipsTextView.setText("正在刷新...");
            lastUpdatedTextView.setVisibility(View.VISIBLE);

            Log.v("listview", "当前状态,正在刷新...");
            break;
        }
        case 3: {//done状态
            // Hides the header again and resets the arrow image for the next pull.
            headView.setPadding(0, -1 * headHeight, 0, 0);

            progressBar.setVisibility(View.GONE);
            arrowImageView.clearAnimation();
            arrowImageView.setImageResource(R.drawable.arrow_down);
            tipsTextView.setText("下拉刷新");
            lastUpdatedTextView.setVisibility(View.VISIBLE);

            Log.v("listview", "当前状态，done");
            break;
        }
        }
    }
    
    /**
     * Implemented by the caller to start loading; it is called once per release in state 0.
     */
    public static interface RefreshListener{
        public void onRefresh();
    }
    /**
    * 功能描述: 通知刷新
    */
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
    
    /**
    * 功能描述:设置监听器
    */
    public void setonRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        // Setting any listener, null included, turns pull handling on.
        refreshEnabled = true;
    }
    
    /**
    * 功能描述:刷新完成，更新时间并回到done状态
    */
    public void onRefreshComplete() {
        // Must be called after the work started by onRefresh ends, since touch input ignores
        // states 2 and 4 and would keep the header shown.
        refreshState = 3;  
        // 获取当前时间        
         SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");    
        Date date = new Date(); 
        String str = simpledateformat.format(date); 
        lastUpdatedTextView.setText("最近更新:" + str);
        updateHeadState();
        
    }
    
    /**
    * 功能描述:测量headView
    */
    private void measureHeadView(View view) {
        // The header is inflated with a null parent, so it usually has no layout params and gets
        // full width and wrap-content height here.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is the unspecified mode with size 0, so the header's width is not
        // limited by any real parent.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is used exactly; a wrap or match height is measured unspecified
        // so it wraps the content.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);

    }
    public void setAdapter(BaseAdapter adapter) {
        // This overload takes BaseAdapter, so only calls whose argument is typed as BaseAdapter
        // stamp the last-updated time before passing the adapter on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        String date = sdf.format(new Date());
        lastUpdatedTextView.setText("最近更新:" + date);
        super.setAdapter(adapter);
    }
}
