/*
 * Stand-in for the sliding side-menu library's activity helper (com.zalnefen.slidingmenu.lib.app, not served).
 * Puts the activity's content and the menu view into one SlidingMenu that becomes the window's content.
 */
package com.zalnefen.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnefen.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {

    private final Activity activity;
    private SlidingMenu slidingMenu;
    private View content;
    private View menu;
    private boolean attached;

    public SlidingActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /** Called from the activity's onCreate. */
    public void onCreate() {
        slidingMenu = new SlidingMenu(activity);
    }

    /** Called after onCreate: the content and menu go into the sliding menu, which becomes the window content. */
    public void onPostCreate(Bundle savedInstanceState) {
        if (attached || content == null) {
            return;
        }
        attached = true;
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            parent.removeView(content);
            slidingMenu.setContent(content);
            parent.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            slidingMenu.setContent(content);
        }
    }

    /** The activity's content view was set. */
    public void registerAboveContentView(View view) {
        content = view;
    }

    /** The menu view was set. */
    public void setBehindContentView(View view) {
        menu = view;
        slidingMenu.setMenu(view);
    }

    /** Finds a view in the menu. */
    public View findViewById(int id) {
        return menu != null ? menu.findViewById(id) : null;
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** BACK closes an open menu; returns whether the key was used. */
    public boolean onKeyUp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu != null && slidingMenu.i()) {
            slidingMenu.h();
            return true;
        }
        return false;
    }
}
