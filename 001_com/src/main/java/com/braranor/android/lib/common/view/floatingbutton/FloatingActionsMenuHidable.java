package com.braranor.android.lib.common.view.floatingbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home trip list's floating menu: the program's floating menu, which screens open and close
 * (collapseMenu closes it as collapse does).
 */
public class FloatingActionsMenuHidable extends FloatingActionsMenu {

    public FloatingActionsMenuHidable(Context context) {
        super(context);
    }

    public FloatingActionsMenuHidable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void collapseMenu() {
        collapse();
    }
}
