package com.braranor.android.lib.common.view.floatingbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The program's floating menu (the served floating button library's menu of buttons), which can
 * also close and then run what the screen wants done next.
 */
public class FloatingActionsMenu extends com.getbase.floatingactionbutton.FloatingActionsMenu {

    public FloatingActionsMenu(Context context) {
        super(context);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the menu, then runs afterCollapse (if any). */
    public void collapse(CollapseCallback afterCollapse) {
        collapse();
        if (afterCollapse != null) {
            afterCollapse.post();
        }
    }
}
