package com.norsabex.android.msky.dialog;

import android.content.Context;
import android.os.Handler;

import com.braranor.android.lib.common.util.MessageDialog;

/**
 * 对话框: the message dialog of the older screens, shown by {@link MessageDialog}. showDialog takes a
 * title (null for none), the message, the texts of the first and second button (null for no
 * second button) and the dialog id. A click sends the handler a message whose what is the dialog
 * id and whose data "button" is 1 for the first button and 2 for the second.
 */
public class DialogUtil
{
    public static void showDialog(Context context, Handler handler, String title, String message,
            String firstButton, String secondButton, int dialogId)
    {
        MessageDialog.showMessageDialog(context, handler, title, message, firstButton, secondButton, dialogId);
    }

    /** The waiting indicator; the handler gets message 0 when the user backs out of it. */
    public static void showProgress(Context context, Handler handler)
    {
        ProgressUtil.showProgress(context, handler);
    }

    /** Closes the dialog on screen, if any; its handler is not told. */
    public static void dismissDialog()
    {
        MessageDialog.cancelMessageDialog();
    }
}
