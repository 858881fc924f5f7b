package com.braranor.android.lib.common.view.floatingbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The program's floating action button: the served floating button library's button, usable inside
 * a {@link FloatingActionsMenu}.
 */
public class FloatingActionButton extends com.getbase.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
