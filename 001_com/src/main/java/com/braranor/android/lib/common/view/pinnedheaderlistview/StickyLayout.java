package com.braranor.android.lib.common.view.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A header above a scrolling content: dragging up folds the header away, dragging down brings it
 * back. The screen says when the content may take the drag itself (OnGiveUpTouchEventListener:
 * true hands the drag to the header, e.g. while the list is at its top). Not sticky, the header
 * stays as it is.
 */
public class StickyLayout extends LinearLayout {

    public interface OnGiveUpTouchEventListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }

    private OnGiveUpTouchEventListener giveUpTouchEventListener;
    private boolean sticky = true;
    private int originalHeaderHeight = -1;
    private final int touchSlop;
    private float lastY;
    private float downY;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        giveUpTouchEventListener = listener;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    private View header() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int headerHeight() {
        View header = header();
        return header == null ? 0 : header.getLayoutParams().height >= 0 ? header.getLayoutParams().height : header.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View header = header();
        if (!sticky || header == null) {
            return false;
        }
        if (originalHeaderHeight < 0) {
            originalHeaderHeight = header.getHeight();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) <= touchSlop) {
                    return false;
                }
                int height = headerHeight();
                // Up folds a shown header; down unfolds it when the content hands the drag over.
                if (dy < 0 && height > 0) {
                    return true;
                }
                return dy > 0 && height < originalHeaderHeight && giveUpTouchEventListener != null
                        && giveUpTouchEventListener.giveUpTouchEvent(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View header = header();
        if (!sticky || header == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int height = Math.round(headerHeight() + event.getY() - lastY);
            height = Math.max(0, Math.min(originalHeaderHeight, height));
            ViewGroup.LayoutParams params = header.getLayoutParams();
            params.height = height;
            header.setLayoutParams(params);
        }
        lastY = event.getY();
        return true;
    }
}
