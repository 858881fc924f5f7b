package com.braranor.android.lib.common.view.floatingbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The program's round "+" floating button (the served floating button library's).
 */
public class AddFloatingActionButton extends com.getbase.floatingactionbutton.AddFloatingActionButton {

    public AddFloatingActionButton(Context context) {
        super(context);
    }

    public AddFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
