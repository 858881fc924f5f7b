/*
 * Turns a failed network request into what the user sees, after first reporting the failure
 * through NetHelper.uploadNetworkError. An errorType of 2 starts a single logout-then-login cycle,
 * one fixed message text becomes a toast, and any other message goes into a modal dialog. Only one
 * dialog is kept at a time: errorDialog holds the current dialog, and reference holds a weak
 * handle to the same dialog that the show and dismiss steps use. The positive button and the
 * dismiss listener both clear errorDialog, so the next error builds a fresh dialog.
 */
package com.braranor.android.lib.common.network.listener;

import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.umehttp.e.ErrorHandler;

import java.lang.ref.WeakReference;

public class ErrorHandlerImpl implements ErrorHandler {

    private static final String TAG = "ErrorHandlerImpl";
    /**
     * Current dialog, or null once it has been dismissed or confirmed; a null here sends
     * handleError straight to building a new dialog.
     */
    private MaterialDialog errorDialog;
    /**
     * Set only by createNewDialog, so it is null until the first dialog has been built.
     */
    private WeakReference<MaterialDialog> reference;

    @Override
    public void handleError(final Context activity, int errorType, int errno, final String msg, int process, String requestType,
                            Exception e) {
        NetHelper.uploadNetworkError(process, requestType, e, errno);
        // The UmeSystem processing-logout flag turns repeated errors of this type into one cycle:
        // the first error sets it, and later errors skip the logout and login until other code
        // clears the flag.
        if (errorType == 2) {
            if (!UmeSystem.isProcessingLogout()) {
                UmeSystem.setProcessingLogout(true);
                UmeSystem.logout();
                UmeSystem.login(activity, msg);
            }
        } else {
            // Only this exact text is shown as a toast; every other message, including null, goes
            // to the dialog branch.
            if ("数据异常".equals(msg)) {
                ToastUtil.showToast(activity, msg);
            } else {
                try {
                    if (errorDialog == null) {
                        createNewDialog(activity, msg);
                    } else {
                        // Closes a dialog that is still on screen before a new one replaces it, so
                        // two error dialogs never stack.
                        MaterialDialog materialDialog = reference.get();
                        if (materialDialog != null && materialDialog.isShowing()) {
                            materialDialog.dismiss();
                        }
                        createNewDialog(activity, msg);
                    }
                    // Both branches above have just called createNewDialog, so reference points at
                    // the new dialog here.
                    MaterialDialog materialDialog2 = reference.get();
                    if (materialDialog2 != null) {
                        materialDialog2.show();
                    }
                } catch (Exception ex) {
                    DialogUtil.showMaterialDialog(activity, null, msg,
                            "确定", null, null, null);
                    SystemLog.error(TAG, ex);
                }
            }
        }
    }

    /**
     * Builds a dialog with only a positive button and stores it in both errorDialog and reference;
     * it does not show the dialog.
     */
    private void createNewDialog(final Context activity, final String msg) {
        errorDialog = new MaterialDialog.Builder(activity)
                .title((CharSequence) null)
                .content(msg)
                .positiveText("确定")
                .negativeText(null)
                .positiveColorRes(R.color.theme_color)
                .negativeColorRes(R.color.general_text_black)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Dismisses through the weak handle and then through errorDialog, and
                        // nulls the field so handleError treats the next error as a first one.
                        MaterialDialog materialDialog = reference.get();
                        if (null != materialDialog) {
                            materialDialog.dismiss();
                        }

                        if (errorDialog != null) {
                            errorDialog.dismiss();
                            errorDialog = null;
                        }
                    }
                }).onNegative((MaterialDialog.SingleButtonCallback) null).build();
        errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Compares identities so that a late dismiss from an older dialog cannot clear the
                // field while it holds a newer dialog.
                if (errorDialog != null && errorDialog == dialogInterface) {
                    errorDialog = null;
                }
            }
        });
        reference = new WeakReference<>(errorDialog);
    }

}
