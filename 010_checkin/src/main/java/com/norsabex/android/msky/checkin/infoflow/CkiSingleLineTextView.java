package com.norsabex.android.msky.checkin.infoflow;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 值机TextView,用于展示单行文本
 * 如果文本的内容超出单行,则添加"..."并展示
 */
public class CkiSingleLineTextView extends TextView {

    public CkiSingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CkiSingleLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String str = "...";
        CharSequence text = getText();
        int end = 0;
        // With no layout yet, end stays 0, so any non-empty text becomes just "...".
        if (getLayout() != null) {
            end = getLayout().getLineVisibleEnd(0);
        }
        if (text.length() > end) {
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(text.subSequence(0, end)).append(str);
            // This replaces the stored text, so getText returns the shortened version from then
            // on.
            setText(spannable);
        }

        super.onDraw(canvas);


    }
}
