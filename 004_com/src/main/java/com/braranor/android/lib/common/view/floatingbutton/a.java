package com.braranor.android.lib.common.view.floatingbutton;

/**
 * Stands in for the shrunk name of the floating menu's "collapse finished" callback:
 * FloatingActionsMenu calls post() once the menu has closed.
 */
public interface a {
    void post();
}
