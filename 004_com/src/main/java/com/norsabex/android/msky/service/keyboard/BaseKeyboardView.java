package com.norsabex.android.msky.service.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * Shows a {@link BaseKeyboard} with its padding and hands each pressed key to it.
 */
public class BaseKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    public BaseKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnKeyboardActionListener(this);
        setPreviewEnabled(false);
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);
        if (keyboard instanceof BaseKeyboard) {
            Padding padding = ((BaseKeyboard) keyboard).getPadding();
            Context context = getContext();
            setPadding(Utils.dipToPx(context, padding.left), Utils.dipToPx(context, padding.top),
                    Utils.dipToPx(context, padding.right), Utils.dipToPx(context, padding.bottom));
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Keyboard keyboard = getKeyboard();
        if (keyboard instanceof BaseKeyboard) {
            ((BaseKeyboard) keyboard).onKey(primaryCode);
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
