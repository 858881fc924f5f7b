package com.norsabex.android.msky.view;

/**
 * Told by {@link KeyboardListenerLayout} how the soft keyboard changed: -1 first layout,
 * -3 keyboard shown, -2 keyboard hidden.
 */
public interface KeyboardStateListener
{
    void onKeyboardStateChanged(int state);
}
