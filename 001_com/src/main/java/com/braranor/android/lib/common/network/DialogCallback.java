/*
 * Adds a modal spinner to a JSON request callback. Whether it is used is fixed when the object is
 * built. onStart shows the dialog and onFinish dismisses it, and parsing is inherited from
 * JsonCallback.
 */
package com.braranor.android.lib.common.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.lzy.okgo.request.base.Request;

/**
 * 带有Dialog的回调
 */

public abstract class DialogCallback<T> extends JsonCallback<T> {

    private ProgressDialog dialog;
    private boolean show;

    /**
     * With show false no dialog is ever built, and onStart and onFinish do nothing.
     */
    public DialogCallback(Context context, boolean show) {
        this.show = show;
        if (show) {
            initDialog(context);
        }
    }

    /**
     * Touching outside does not cancel it, so the spinner stays up until onFinish dismisses it.
     */
    private void initDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The isShowing check keeps a second onStart from calling show on a dialog that is already
        // up.
        if (show && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (show && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
