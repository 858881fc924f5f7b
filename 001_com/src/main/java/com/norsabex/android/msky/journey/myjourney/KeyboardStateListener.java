package com.norsabex.android.msky.journey.myjourney;

import com.norsabex.android.msky.app.common.view.KeyboardListenerLayout;

/**
 * Keeps the e-mail page's keyboard flag: -3 keyboard shown, -2 hidden; other states keep the last one.
 */
class KeyboardStateListener implements KeyboardListenerLayout.KeyboardStateListener {
    private final FlightSendEmailFragment fragment;

    KeyboardStateListener(FlightSendEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        switch (state) {
            case -3:
                fragment.keyboardVisible = true;
                break;
            case -2:
                fragment.keyboardVisible = false;
                break;
            default:
                break;
        }
    }
}
