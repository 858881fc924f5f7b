/*
 * Stand-in for the sliding side-menu library's activity helper (com.zalnefen.slidingmenu.lib.app, not served).
 * Puts the activity's content and the menu view into one SlidingMenu that becomes the window's content.
 *   a() on create, a(View) content set, b(View) menu set, a(Bundle) after create (attach),
 *   a(int) view lookup in the menu, b() the SlidingMenu, b(int keyCode) BACK closes an open menu.
 */
package com.zalnefen.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnefen.slidingmenu.lib.SlidingMenu;

public class a_2 {

    private final Activity activity;
    private SlidingMenu slidingMenu;
    private View content;
    private View menu;
    private boolean attached;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** Called from the activity's onCreate. */
    public void a() {
        slidingMenu = new SlidingMenu(activity);
    }

    /** Called after onCreate: the content and menu go into the sliding menu, which becomes the window content. */
    public void a(Bundle savedInstanceState) {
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
    public void a(View view) {
        content = view;
    }

    /** The menu view was set. */
    public void b(View view) {
        menu = view;
        slidingMenu.setMenu(view);
    }

    /** Finds a view in the menu. */
    public View a(int id) {
        return menu != null ? menu.findViewById(id) : null;
    }

    public SlidingMenu b() {
        return slidingMenu;
    }

    /** BACK closes an open menu; returns whether the key was used. */
    public boolean b(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu != null && slidingMenu.i()) {
            slidingMenu.h();
            return true;
        }
        return false;
    }
}
