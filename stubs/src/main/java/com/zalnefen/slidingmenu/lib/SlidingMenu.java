/*
 * Stand-in for the sliding side-menu library (com.zalnefen.slidingmenu.lib, not served by a registry).
 * A plain FrameLayout holding the menu view behind the content; only the members the program calls,
 * under the library's short names:
 *   a(int) touch mode, b(int) side (0 left, 1 right), c(boolean) fade on/off, a(float) behind scroll scale,
 *   b(float) fade degree, k() shadow off, a() / e() menu fills the side / slide on whole screen,
 *   i() menu shown?, h() show the content (close the menu), a(OnOpenListener) / b(OnClosedListener).
 * Opening the menu: j() (the content slides aside and the menu shows).
 */
package com.zalnefen.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Told when the menu has opened. */
    public interface OnOpenListener {
        void onOpen();
    }

    /** Told when the menu has closed. */
    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private boolean menuShowing;
    private int touchMode;
    private int side;
    private boolean fadeEnabled;
    private float behindScrollScale;
    private float fadeDegree;
    private boolean shadow = true;
    private boolean slideWholeScreen;
    private OnOpenListener openListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(View.GONE);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the view shown behind the content (the menu). */
    public void setMenu(View menu) {
        behind.removeAllViews();
        if (menu != null) {
            behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getMenu() {
        return behind.getChildCount() > 0 ? behind.getChildAt(0) : null;
    }

    /** Sets the content view (the activity's page). */
    public void setContent(View content) {
        above.removeAllViews();
        if (content != null) {
            above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getContent() {
        return above.getChildCount() > 0 ? above.getChildAt(0) : null;
    }

    /** Touch mode of the content. */
    public void a(int mode) {
        touchMode = mode;
    }

    /** Side the menu opens from: 0 left, 1 right. */
    public void b(int mode) {
        side = mode;
    }

    /** Fade of the menu while it slides. */
    public void c(boolean enabled) {
        fadeEnabled = enabled;
    }

    /** How far the menu moves while the content slides (0..1). */
    public void a(float scale) {
        behindScrollScale = scale;
    }

    /** Strength of the fade (0..1). */
    public void b(float degree) {
        fadeDegree = degree;
    }

    /** No shadow at the content's edge. */
    public void k() {
        shadow = false;
    }

    /** The menu takes the whole side. */
    public void a() {
        slideWholeScreen = true;
    }

    /** Sliding may start anywhere on the screen. */
    public void e() {
        slideWholeScreen = true;
    }

    /** Whether the menu is shown. */
    public boolean i() {
        return menuShowing;
    }

    /** Shows the menu. */
    public void j() {
        if (!menuShowing) {
            menuShowing = true;
            behind.setVisibility(View.VISIBLE);
            if (openListener != null) {
                openListener.onOpen();
            }
        }
    }

    /** Shows the content again (closes the menu). */
    public void h() {
        if (menuShowing) {
            menuShowing = false;
            behind.setVisibility(View.GONE);
            if (closedListener != null) {
                closedListener.onClosed();
            }
        }
    }

    /** Opens a closed menu, closes an open one. */
    public void toggle() {
        if (menuShowing) {
            h();
        } else {
            j();
        }
    }

    public void a(OnOpenListener listener) {
        openListener = listener;
    }

    public void b(OnClosedListener listener) {
        closedListener = listener;
    }
}
