package com.braranor.android.lib.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

/**
 * The program's {@link DialogUtil} with the message dialogs and lists of {@link DialogUtils}
 * under the names and listener kinds more of the older screens use.
 */
public class DialogUtil2 extends DialogUtil {

    /** A button's action; what it answers is not used. */
    public interface NativeDialogAction {
        boolean action(View view);
    }

    public interface OnOkListener {
        void onclick();
    }

    /** Hears the index and the text of the item chosen from a list. */
    public interface ListCallback {
        void callback(int which, Object tag);
    }

    public static void showDialog(Context context, String title, String message, String okText, String cancelText,
            Object okListener, Object cancelListener) {
        DialogUtils.showDialog(context, title, message, okText, cancelText, listener(okListener),
                listener(cancelListener));
    }

    /** A message with the OK button only. */
    public static void showMessageDialog(Context context, String message) {
        DialogUtils.show(context, message);
    }

    public static void show(Context context, Dialog dialog) {
        showDialog(context, dialog);
    }

    public static void showListDialog(Context context, List<String> items, final Object listener) {
        if (listener instanceof ListCallback) {
            DialogUtils.showListDialog(context, items, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                    ((ListCallback) listener).callback(position, text);
                }
            });
        } else {
            DialogUtils.showListDialog(context, items, listener);
        }
    }

    public static void showInputDialog(Context context, String title, String content, String hint, String prefill,
            int inputType, String okText, String cancelText, MaterialDialog.InputCallback inputCallback,
            MaterialDialog.SingleButtonCallback okCallback, MaterialDialog.SingleButtonCallback cancelCallback) {
        DialogUtils.showInputDialog(context, title, content, hint, prefill, inputType, okText, cancelText,
                inputCallback, okCallback, cancelCallback);
    }

    /** Shows the popup in the middle of the screen's window. */
    public static void showPopup(Context context, PopupWindow popup) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /** This class's listeners as the kinds DialogUtils hands clicks to. */
    private static Object listener(final Object listener) {
        if (listener instanceof NativeDialogAction) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NativeDialogAction) listener).action(v);
                }
            };
        }
        if (listener instanceof OnOkListener) {
            return new DialogUtils.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ((OnOkListener) listener).onclick();
                }
            };
        }
        return listener;
    }

    /** An upgrade offer: its text, and what choosing to upgrade does. */
    public interface UpgradeListener {
        String getMessage();

        void onUpgrade();
    }

    /** The upgrade offer: "升级" hands on to the listener, "稍候再说" closes it. */
    public static void showUpgradeDialog(Context context, final UpgradeListener listener) {
        showMaterialDialog(context, null, listener.getMessage(), "升级", "稍候再说",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        listener.onUpgrade();
                    }
                }, null);
    }
}
