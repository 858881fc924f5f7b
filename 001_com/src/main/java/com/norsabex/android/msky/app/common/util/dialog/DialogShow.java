package com.norsabex.android.msky.app.common.util.dialog;

import android.os.Handler;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.DialogUtil;

/**
 * A message dialog over the screen in front (UmeSystem.currentActivity): a button sends the handler
 * a message whose what is the dialog's code and whose data "button" is 1 (first) or 2 (second).
 */
public final class DialogShow {

    private DialogShow() {
    }

    public static void show(int dialogCode, Handler handler, String title, String message, String firstButton,
            String secondButton, int buttons) {
        DialogUtil.showDialog(UmeSystem.currentActivity, handler, title, message, firstButton, secondButton,
                dialogCode);
    }
}
