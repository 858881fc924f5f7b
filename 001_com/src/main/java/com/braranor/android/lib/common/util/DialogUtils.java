package com.braranor.android.lib.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs of the older screens, shown through the program's {@link DialogUtil}: a message with
 * up to two buttons, a list, an input and the photo source choice. The screens hand in their
 * button listeners in several kinds (a DialogInterface or View click listener, a MaterialDialog
 * callback, or this class's own listeners); each button calls the one given for it.
 */
public class DialogUtils {

    /** Hears the confirming button. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /** One listener for both buttons: left is the cancelling one, right the confirming one. */
    public interface IBaseOnClick {
        void onDialogLeftClick();

        void onDialogRightClick();
    }

    /** The photo source the user chose. */
    public interface PhotoCallback {
        void takePhoto();

        void pickPhoto();
    }

    public static void showDialog(Context context, String title, String message, String okText, String cancelText,
            Object okListener, Object cancelListener) {
        DialogUtil.showMaterialDialog(context, title, message, okText, cancelText,
                button(okListener, DialogInterface.BUTTON_POSITIVE),
                button(cancelListener, DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * A message with two buttons whose click is sent to the handler: what is the button
     * (DialogInterface.BUTTON_POSITIVE -1 or BUTTON_NEGATIVE -2), arg1 the tag given here.
     */
    public static void showDialog(Context context, final android.os.Handler handler, String title, String message,
            String okText, String cancelText, final int tag) {
        DialogUtil.showMaterialDialog(context, title, message, okText, cancelText,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, tag, 0).sendToTarget();
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        handler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, tag, 0).sendToTarget();
                    }
                });
    }

    /** A message with the OK button only. */
    public static void show(Context context, String message) {
        showDialog(context, null, message, context.getString(R.string.dialog_ok), null, null, null);
    }

    /** A list; the listener hears the chosen item's index. */
    public static void showListDialog(Context context, List<String> items, final Object listener) {
        DialogUtil.showMaterialList(context, items, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                if (listener instanceof MaterialDialog.ListCallback) {
                    ((MaterialDialog.ListCallback) listener).onSelection(dialog, itemView, position, text);
                } else if (listener instanceof DialogInterface.OnClickListener) {
                    ((DialogInterface.OnClickListener) listener).onClick(dialog, position);
                }
            }
        });
    }

    public static void showSingleChoice(Context context, List<String> items, Object listener) {
        showListDialog(context, items, listener);
    }

    public static void showInputDialog(Context context, String title, String content, String hint, String prefill,
            int inputType, String okText, String cancelText, MaterialDialog.InputCallback inputCallback,
            MaterialDialog.SingleButtonCallback okCallback, MaterialDialog.SingleButtonCallback cancelCallback) {
        DialogUtil.showMaterialInputDialog(context, title, content, hint, prefill, inputType, okText, cancelText,
                inputCallback, okCallback, cancelCallback);
    }

    /** Camera, album or cancel. */
    public static void showPhotoDialog(Context context, final PhotoCallback callback) {
        List<String> items = new ArrayList<String>();
        items.add("拍照");
        items.add("从手机相册选择");
        items.add("取消");
        DialogUtil.showMaterialList(context, items, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                if (callback == null) {
                    return;
                }
                if (position == 0) {
                    callback.takePhoto();
                } else if (position == 1) {
                    callback.pickPhoto();
                }
            }
        });
    }

    public static void showPhotoPickDialog(Context context, PhotoCallback callback) {
        showPhotoDialog(context, callback);
    }

    /** The button's callback handing the click to the listener the screen gave, of whatever kind. */
    private static MaterialDialog.SingleButtonCallback button(final Object listener, final int which) {
        if (listener == null) {
            return null;
        }
        if (listener instanceof MaterialDialog.SingleButtonCallback) {
            return (MaterialDialog.SingleButtonCallback) listener;
        }
        return new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                if (listener instanceof DialogInterface.OnClickListener) {
                    ((DialogInterface.OnClickListener) listener).onClick(dialog, which);
                } else if (listener instanceof View.OnClickListener) {
                    ((View.OnClickListener) listener).onClick(dialog.getActionButton(action));
                } else if (listener instanceof OnConfirmListener) {
                    ((OnConfirmListener) listener).onConfirm();
                } else if (listener instanceof IBaseOnClick) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ((IBaseOnClick) listener).onDialogRightClick();
                    } else {
                        ((IBaseOnClick) listener).onDialogLeftClick();
                    }
                }
            }
        };
    }
}
