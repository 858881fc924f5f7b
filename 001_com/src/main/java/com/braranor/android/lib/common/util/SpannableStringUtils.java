package com.braranor.android.lib.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

/**
 * Builds styled text piece by piece: append a piece, then style it; each style call applies to
 * the piece appended last.
 */
public class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int start;

        public Builder append(CharSequence text) {
            start = builder.length();
            if (text != null) {
                builder.append(text);
            }
            return this;
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder setClickSpan(ClickableSpan span) {
            return span(span);
        }

        public Builder setUrlSpan(URLSpan span) {
            return span(span);
        }

        private Builder span(Object what) {
            if (builder.length() > start) {
                builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
