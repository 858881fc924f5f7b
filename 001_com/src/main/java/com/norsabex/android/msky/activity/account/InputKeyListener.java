package com.norsabex.android.msky.activity.account;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter on the editor's last field confirms, as "确认" does (when it is enabled).
 */
class InputKeyListener implements View.OnKeyListener {

    private final AccountChangeInfoActivity activity;
    /** Which field this is (0: the last one). */
    private final byte field;

    InputKeyListener(AccountChangeInfoActivity activity, byte field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (field == 0 && keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            if (activity.confirmButton.isEnabled()) {
                activity.onClick(activity.confirmButton);
            }
            return true;
        }
        return false;
    }
}
