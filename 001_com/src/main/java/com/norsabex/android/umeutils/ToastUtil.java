package com.norsabex.android.umeutils;

import android.widget.Toast;

/**
 * Short toasts from anywhere, on the application context.
 */
public class ToastUtil {
    public static void show(CharSequence text) {
        Toast.makeText(ContextProvider.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int textRes) {
        Toast.makeText(ContextProvider.getContext(), textRes, Toast.LENGTH_SHORT).show();
    }

    /** Same as show(textRes). */
    public static void instance(int textRes) {
        show(textRes);
    }

    /** Same as show(text). */
    public static void showToast(CharSequence text) {
        show(text);
    }
}
