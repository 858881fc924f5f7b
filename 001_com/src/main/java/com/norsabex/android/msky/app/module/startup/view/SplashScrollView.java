/*
 * A horizontal pager that lays out each visible child one view-width apart and pages by changing
 * scrollX. Touch events go first to a GestureDetector. A drag moves the content directly, and a
 * fling starts a Scroller animation toward a page edge. On finger-up without a fling, snapToPage
 * settles on the nearer page. computeScroll advances the animation on every redraw. When it
 * finishes, computeScroll derives currentIndex from scrollX and reports it to the ScrollListener.
 */
package com.norsabex.android.msky.app.module.startup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager. The n-th shown child is laid out at n * width; the current page is scrollX / width.
 */
public class SplashScrollView extends ViewGroup {
    private Scroller scroller;
    /**
     * Set by onFling and read and cleared on each ACTION_UP in onTouchEvent, so a fling suppresses
     * the snap-back for that one gesture.
     */
    protected boolean flinging;
    private int currentIndex;
    private ScrollListener scrollListener;
    private GestureDetector gestureDetector;
    /**
     * Recounted on every layout and used as the page count by the drag bounds, the fling logic and
     * snapToPage.
     */
    private int visibleChildCount;
    
    public SplashScrollView( Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs, so each frame scrolls and
        // invalidates again until the scroller finishes.
        if (scroller.computeScrollOffset()) { 
        	scrollTo(scroller.getCurrX(), 0);
        	invalidate();
        	if(scroller.isFinished()){
        	    // A fast fling already reported its target index when it started, so the listener
        	    // can receive the same index twice for one gesture.
        	    currentIndex = getScrollX()/getWidth();
        	    if(null != scrollListener){
                    scrollListener.onPageSelected(currentIndex);
                }
        	}
        }
    }
    /**
     * 获取当前显示页
     * @return currentIndex
     */
    public int getCurrentShowIndex(){
        return currentIndex;
    }
    
    /**
     * 获取滚动监听
     */
    public ScrollListener getScrollListener(){
        return scrollListener;
    }
    @Override
    protected void onLayout( boolean changed,  int l,  int t,  int r,  int b) {
        visibleChildCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if(childView.getVisibility() == View.GONE){
                continue;
            }else{
                visibleChildCount ++;
            }
            // Placed by its position among the non-GONE children, so a GONE child leaves no empty slot.
            childView.layout((visibleChildCount-1)*getWidth()+0, 0, visibleChildCount*getWidth(), getHeight());
        }
    }
    
    private int getVisibileChildCount(){
        return visibleChildCount;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if(childView.getVisibility() == View.GONE){
                continue;
            }
            // Each visible child gets the pager's own specs, so it measures to the same size as
            // one page.
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    private void initViews(Context context){
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            /** 按下时停止未完成的滚动 */
            @Override
            public boolean onDown( MotionEvent e) {
                // Stops any running animation where it is, so a new touch grabs the content
                // mid-scroll. Returning true lets the detector keep receiving the rest of the
                // gesture.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                return true;
            }

            @Override
            public boolean onFling( MotionEvent e1,  MotionEvent e2, float velocityX,
                    float velocityY) {
                flinging = true;
                // The threshold is half the view width in pixels per second. A negative velocity
                // means the finger moved left, which goes toward the next page.
                if (Math.abs(velocityX) > getWidth() / 2){
                    if (velocityX<0){
                        /** 向左滑 */
                        if(getScrollX()+getWidth()-getScrollX()%getWidth()>=getVisibileChildCount()*getWidth()){
                            scroller.startScroll(getScrollX(), 0, -getScrollX()%getWidth(), 0);
                        }else{
                            currentIndex = getScrollX()/getWidth() + 1;
                            if(null != scrollListener){
                                scrollListener.onPageSelected(currentIndex);
                            }
                            scroller.startScroll(getScrollX(), 0, getWidth()-getScrollX()%getWidth(), 0, 500);
                        }
                    }else{
                        /** 向右滑 */ 
                        currentIndex = getScrollX()/getWidth() ;
                        if(null != scrollListener){
                            scrollListener.onPageSelected(currentIndex);
                        }
                        // Targets the start of the page scrollX is in. For example, scrollX 1300
                        // with width 1080 gives index 1 and a scroll of -220.
                        scroller.startScroll(getScrollX(), 0, -getScrollX()%getWidth(), 0, 500);
                    }
                    postInvalidate();
                    
                }else{
                    // Below the threshold a negative velocity returns to the current page start,
                    // and a positive one moves to the next page boundary. The outer % width turns
                    // a zero remainder into no movement.
                    if(velocityX<0){
                        scroller.startScroll(getScrollX(), 0, -getScrollX()%getWidth(), 0);
                    }else{
                        scroller.startScroll(getScrollX(), 0, (getWidth()-getScrollX()%getWidth())%getWidth(), 0);
                    }
                    postInvalidate();
                }
                // The return value is ignored, because onTouchEvent always consumes the event
                // itself.
                return false;
            }

            @Override
            public void onLongPress( MotionEvent e) {
            }

            @Override
            public boolean onScroll( MotionEvent e1,  MotionEvent e2, float distanceX,
                    float distanceY) {
                // distanceX is the drag delta in pixels. The target must stay above 0 and below
                // the start of the last page: with width 1000 and 3 pages, only targets in 0 to
                // 2000 (exclusive) are applied, so the drag stops at the edges.
                if ( (getScrollX()+distanceX)/getWidth()< visibleChildCount-1 && getScrollX()+distanceX>0 && getScrollX()+distanceX<getWidth()*visibleChildCount){
                    scrollBy((int) distanceX, 0); 
                }
                return false;
            }

            @Override
            public void onShowPress( MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp( MotionEvent e) {
                return false;
            }
        });
    }

    /** 回滚页面 */
    private void snapToPage() {
        // Settles the content on a page. Positions before 0 or beyond the last page start are
        // pulled back to the edge. Otherwise the remainder decides: with width 1000, scrollX 1400
        // returns to 1000 and 1600 goes on to 2000.
        if(getScrollX()<0){ 
            /** 滚动距离小于0 */
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
            postInvalidate();
        }else if(getScrollX()>(getVisibileChildCount()-1)*getWidth()){ 
            /** 滚动距离超过最后一页 */
            scroller.startScroll(getScrollX(), 0, (getVisibileChildCount()-1)*getWidth()-getScrollX(), 0);
            postInvalidate();
        }else if (getScrollX()%getWidth()-getWidth()/2 < 0) {
            /** 当前滚动距离对于宽度的余数大于宽度的一半 则往右边滚动 */
            scroller.startScroll(getScrollX(), 0, -getScrollX()%getWidth(), 0);
        } else {
            scroller.startScroll(getScrollX(), 0, getWidth()-getScrollX()%getWidth(), 0);
        }
        postInvalidate();
    }
    
    @Override
    public boolean onTouchEvent( MotionEvent event) {
        // The detector runs first because it calls onFling while handling ACTION_UP, so flinging
        // is already set when the check below reads it.
        gestureDetector.onTouchEvent(event);
        switch(event.getAction()){
            case MotionEvent.ACTION_UP:
                /** 若手势识别失败 需要调用此方法,以使页面回滚 */
                if(!flinging){
                    snapToPage();
                }
                 // Cleared on every up event, so the next gesture starts without a fling recorded.
                 flinging = false;
                break;
        }
        return true;
    }
    
    /**
     * 设置滚动监听
     * @param scrollListener
     */
    public void setScrollListener( ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
    
    public interface ScrollListener{
        /**
         * 选中页
         * @param position
         */
        void onPageSelected(int position);
    }
}
