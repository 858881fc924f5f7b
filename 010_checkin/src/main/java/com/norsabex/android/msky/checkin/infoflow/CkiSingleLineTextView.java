/*
 * Cuts text that overflows the first line down to a prefix plus three dots while drawing. Because
 * it calls setText with the shortened text, getText afterwards returns the cut version, not the
 * text that was set.
 */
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
        int end = -1;
        // With no layout yet, the text is left as it is until a layout exists.
        if (getLayout() != null) {
            end = getLayout().getLineVisibleEnd(0);
        }
        if (end >= 0 && text.length() > end) {
            int cut = Math.max(0, end - str.length());
            while (cut > 0 && getPaint().measureText(text.subSequence(0, cut) + str) > getLayout().getWidth()) {
                cut--;
            }
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(text.subSequence(0, cut)).append(str);
            // Skipping setText when nothing changed avoids another layout and draw pass.
            if (!spannable.toString().equals(text.toString())) {
                setText(spannable);
            }
        }

        super.onDraw(canvas);


    }
}
