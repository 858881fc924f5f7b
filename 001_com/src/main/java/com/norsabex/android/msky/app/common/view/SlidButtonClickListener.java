package com.norsabex.android.msky.app.common.view;

import android.view.View;

/**
 * A click on {@link SlidButton} switches it over and tells its listener, as a drag across does.
 */
class SlidButtonClickListener implements View.OnClickListener {
    private final SlidButton button;

    SlidButtonClickListener(SlidButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.isOn = !button.isOn;
        if (button.listenerEnabled) {
            button.onSwitchListener.onSwitchChanged(button.isOn);
        }
        button.invalidate();
    }
}
