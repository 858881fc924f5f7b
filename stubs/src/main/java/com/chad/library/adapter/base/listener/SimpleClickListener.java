// Stand-in for BaseRecyclerViewAdapterHelper's SimpleClickListener (com.chad.library, not served on Maven
// Central): a touch listener on a RecyclerView that turns taps and long presses on an item (or on a child
// view that the holder registered with addOnClickListener) into calls with the adapter and data position.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;
    protected BaseQuickAdapter baseQuickAdapter;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView == null) {
            recyclerView = rv;
            baseQuickAdapter = (BaseQuickAdapter) recyclerView.getAdapter();
            gestureDetector = new GestureDetector(rv.getContext(), new Gestures());
        } else if (recyclerView != rv) {
            recyclerView = rv;
            baseQuickAdapter = (BaseQuickAdapter) recyclerView.getAdapter();
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            dispatch(e, false);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            dispatch(e, true);
        }
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        if (recyclerView == null) {
            return;
        }
        baseQuickAdapter = (BaseQuickAdapter) recyclerView.getAdapter();
        View item = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (item == null || baseQuickAdapter == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(item);
        int layoutPosition = holder.getLayoutPosition();
        if (layoutPosition == RecyclerView.NO_POSITION || isFixed(holder.getItemViewType())) {
            return;
        }
        int position = layoutPosition - baseQuickAdapter.getHeaderLayoutCount();
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseHolder = (BaseViewHolder) holder;
            Set<Integer> ids = longPress ? baseHolder.getItemChildLongClickViewIds() : baseHolder.getChildClickViewIds();
            for (Integer id : ids) {
                View child = item.findViewById(id);
                if (child != null && child.isShown() && inView(child, e)) {
                    if (longPress) {
                        onItemChildLongClick(baseQuickAdapter, child, position);
                    } else {
                        onItemChildClick(baseQuickAdapter, child, position);
                    }
                    return;
                }
            }
        }
        if (longPress) {
            onItemLongClick(baseQuickAdapter, item, position);
        } else {
            onItemClick(baseQuickAdapter, item, position);
        }
    }

    private static boolean isFixed(int type) {
        return type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.HEADER_VIEW
                || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.LOADING_VIEW;
    }

    private static boolean inView(View child, MotionEvent e) {
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
}
