// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): the common
// part of the pickers: a dialog at the bottom of the screen with a bar (cancel, title, confirm) above a row
// of wheels (the platform's NumberPicker).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    /** The look the builders set. */
    public static class Style {
        public String submitText = "OK";
        public String cancelText = "Cancel";
        public String title = "";
        public int submitColor = 0xFF057DFF;
        public int cancelColor = 0xFF057DFF;
        public int titleColor = Color.BLACK;
        public int titleBarColor = 0xFFF5F5F5;
        public int backgroundColor = Color.WHITE;
        public int textColorCenter = 0xFF2A2A2A;
        public int textColorOut = 0xFFA8A8A8;
        public int dividerColor = 0xFFD5D5D5;
        public int barTextSize = 17;
        public int contentTextSize = 18;
        public int gravity = Gravity.CENTER;
        public float lineSpacing = 1.6f;
        public boolean cancelable = true;
        public boolean cyclic;
    }

    protected final Context context;
    protected final Style style;
    protected final LinearLayout wheels;
    private final Dialog dialog;
    private final View confirm;

    protected BasePickerView(Context context, Style style) {
        this.context = context;
        this.style = style;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(style.backgroundColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(style.titleBarColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(style.cancelText, style.cancelColor);
        TextView title = barText(style.title, style.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(style.submitText, style.submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        bar.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        content.addView(bar);

        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(style.gravity);
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(style.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm = submit;
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(v);
                dismiss();
            }
        });
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.barTextSize);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    protected int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A new wheel in the row, with an optional label after it. */
    protected NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null && label.length() > 0) {
            TextView text = new TextView(context);
            text.setText(label);
            text.setTextColor(style.textColorCenter);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.contentTextSize);
            wheels.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return wheel;
    }

    /** The confirm button was pressed. */
    protected abstract void onConfirm(View v);

    /** Shows the picker. */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    protected View getConfirmView() {
        return confirm;
    }
}
