package com.norsabex.android.msky.app.common.util.dialog;

import android.content.Context;
import android.os.Handler;

import com.norsabex.android.msky.dialog.DialogUtil;

/**
 * The message dialogs of the app's older screens: the same dialogs as {@link DialogUtil} (a click
 * sends the handler a message whose what is the dialog id and whose data "button" is 1 or 2).
 */
public class DialogHelper extends DialogUtil {

    public static void confirmDialog(Context context, Handler handler, String title, String message,
            String firstButton, String secondButton, int dialogId) {
        showDialog(context, handler, title, message, firstButton, secondButton, dialogId);
    }
}
