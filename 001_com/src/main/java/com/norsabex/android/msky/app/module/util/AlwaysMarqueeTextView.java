/*
 * Always reports itself as focused, so a marquee-ellipsized TextView keeps scrolling even when
 * another view holds focus; the three constructors only pass through to TextView.
 */
package com.norsabex.android.msky.app.module.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终视为已获得焦点的TextView，使跑马灯效果持续滚动
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
