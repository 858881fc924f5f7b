// Stand-in for the bottom-dialog library me.shaohui.bottomdialog (not served): a DialogFragment shown
// at the bottom of the screen, full width, whose view is inflated from the subclass's layout and then
// handed to the subclass to bind. Callers use the library's plain names (getLayoutRes, bindView,
// show) or its obfuscated ones (layout: a() or b(); bind: a(View); show: a(FragmentManager); f()).
package me.shaohui.bottomdialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseBottomDialog extends DialogFragment {
    private static final String TAG = "base_bottom_dialog";
    private static final float DIM_AMOUNT = 0.2f;
    private float dimAmount = DIM_AMOUNT;

    /** The layout to inflate; by default the obfuscated b(). */
    public int getLayoutRes() {
        return b();
    }

    /** Obfuscated layout name; by default the other obfuscated name a(). */
    public int b() {
        return a();
    }

    /** Obfuscated layout name; a subclass overrides one of the three. */
    public int a() {
        throw new IllegalStateException(getClass().getName() + " names no layout");
    }

    /** Binds the inflated view; by default the obfuscated a(View). */
    public void bindView(View view) {
        a(view);
    }

    public void a(View view) {
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    /** Obfuscated name of show(FragmentManager). */
    public void a(FragmentManager manager) {
        show(manager);
    }

    /** Obfuscated name of setDimAmount: how much the screen behind the sheet is dimmed, 0..1, applied when shown. */
    public void a(float dimAmount) {
        this.dimAmount = dimAmount;
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(dimAmount);
        }
    }

    /** Obfuscated name of show(): the stand-in has no fragment manager of its own, so it shows nothing. */
    public BaseBottomDialog f() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
