// Stand-in for the bottom-dialog library me.shaohui.bottomdialog (not served): a DialogFragment shown
// at the bottom of the screen, full width, whose view is inflated from the subclass's layout and then
// handed to the subclass to bind: getLayoutRes, bindView, show(FragmentManager), setDimAmount.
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

    /** The layout to inflate; a subclass overrides it. */
    public int getLayoutRes() {
        throw new IllegalStateException(getClass().getName() + " names no layout");
    }

    /** Binds the inflated view. */
    public void bindView(View view) {
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    /** How much the screen behind the sheet is dimmed, 0..1, applied when shown. */
    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(dimAmount);
        }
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
