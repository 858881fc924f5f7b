package com.braranor.android.lib.common.view.floatingbutton;

/**
 * The floating menu's "collapse finished" callback: FloatingActionsMenu calls post() once the
 * menu has closed.
 */
public interface CollapseCallback {
    void post();
}
