/*
 * EditText that forwards each of its own text-change callbacks, tagged with itself as the view, to
 * one optional TextWatcherEventListener. The watcher is attached once in the constructor and reads
 * the listener field on every event, so a listener can be set, replaced or cleared at any time.
 */
package com.norsabex.android.msky.maps.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class IMSearchEditText extends EditText {

    /**
     * Holds only one listener, so a new one replaces the old. While it is null, events are
     * dropped.
     */
    private TextWatcherEventListener listener = null;

    public IMSearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setFocusable(true);
        this.addTextChangedListener(new TextChangeWatcher(this));
    }

    public IMSearchEditText(Context context, AttributeSet attrs) {
        // Delegates with autoCompleteTextViewStyle as the default style, so inflating from XML
        // also registers the watcher.
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    /**
     * This is an inner class, so it reads the outer listener at event time rather than copying it
     * when the watcher is created.
     */
    private class TextChangeWatcher implements TextWatcher {
        private View view;

        public TextChangeWatcher(View view) {
            // This is the edit text itself, so one listener can serve several fields and tell them
            // apart.
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (listener != null) {
                listener.beforeTextChanged(view, s, start, count, after);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (listener != null) {
                listener.afterTextChanged(view, s);
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (listener != null) {
                listener.onTextChanged(view, s, start, before, count);
            }

        }

    }

    public void setTextWatcherEventListener(TextWatcherEventListener li) {
        this.listener = li;
    }


}
