/*
 * Shows one alert dialog at a time from static state and reports the pressed button to a Handler
 * the caller supplies. Each show call cancels the current dialog and stores the context, result
 * Handler and request id in static fields. It then posts the texts in a Bundle to a lazily started
 * background HandlerThread, tagged with an increasing sequence number. DialogHandler builds an
 * MDialog only for the newest sequence. MDialog's listeners send a Message whose what is the
 * request id and whose "button" extra is 1 for positive, 2 for negative and -1 for a user cancel.
 */
package com.braranor.android.lib.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.log.SystemLog;

/**
 * @Description : show a message dialog
 */
public class MessageDialog {
    private static MDialog mDialog = null;
    private static Handler mHandler = null;
    private static int mRequestId = -1;
    private static Context mContext = null;
    /**
     * Incremented for each show request; a queued message whose arg1 no longer matches is skipped,
     * so rapid successive calls display only the last one.
     */
    private static volatile int mShowSeq = 0;

    private static Looper mHandlerLooper;

    private static DialogHandler dialogHandler = null;

    private MessageDialog() {

    }

    /**
     * Called lazily on the first show; the thread, looper and handler are then kept in static
     * fields and reused by every later dialog.
     */
    private static void init() {
        HandlerThread thread = new HandlerThread("MessageDialog",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mHandlerLooper = thread.getLooper();
        dialogHandler = new DialogHandler(mHandlerLooper);
    }

    public static void showMessageDialog(Context context, Handler handler,
                                         String title, String msg, String okText, String otherText, int requestId) {
        // sysCancel runs before cancel so the replaced dialog's cancel listener does not report -1
        // to the old Handler; the static fields are then cleared before being overwritten below.
        if (mDialog != null) {
            mDialog.sysCancel();
            mDialog.cancel();
            mDialog = null;
            mContext = null;
            mHandler = null;
            mRequestId = -1;
        }
        mContext = context;
        mHandler = handler;
        mRequestId = requestId;
        if (dialogHandler == null)
            init();
        Message message = dialogHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", msg);
        data.putString("ok", okText);
        data.putString("cancel", otherText);
        message.setData(data);
        // The same counter value goes into the message so DialogHandler can tell whether a newer
        // request has replaced this one.
        message.arg1 = ++mShowSeq;
        dialogHandler.sendMessage(message);
    }

    public static void showCancelMessageDialog(Context context,
                                               Handler handler, String title, String msg, String okText,
                                               String otherText, int requestId) {
        if (mDialog != null) {
            mDialog.sysCancel();
            mDialog.cancel();
            mDialog = null;
            mContext = null;
            mHandler = null;
            mRequestId = -1;
        }
        mContext = context;
        mHandler = handler;
        mRequestId = requestId;
        if (dialogHandler == null)
            init();
        Message message = dialogHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", msg);
        data.putString("ok", okText);
        data.putString("cancel", otherText);
        // This flag is the only difference from showMessageDialog: it makes MDialog set the dialog
        // cancelable, so the back key can close it and report -1.
        data.putBoolean("iscancel", true);
        message.setData(data);
        message.arg1 = ++mShowSeq;
        dialogHandler.sendMessage(message);
    }

    /**
     * Dismisses the current dialog without reporting to the Handler, and leaves mContext, mHandler
     * and mRequestId as they are until the next show call replaces them.
     */
    public static void cancelMessageDialog() {
        if (mDialog != null) {
            mDialog.sysCancel();
            mDialog.cancel();
            mDialog = null;
        }
    }

    private static final class DialogHandler extends Handler {
        public DialogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops a request whose sequence is older than the latest show call.
            if (msg.arg1 != mShowSeq) {
                return;
            }
            try {
                Bundle data = msg.getData();
                mDialog = new MDialog();
                mDialog.setTitle(data.getString("title"));
                if (data.getBoolean("link")) {
                    mDialog.setLinkText(data.getString("message"),
                            data.getString("linkmsg"), data.getString("url"));
                } else {
                    mDialog.setMessage(data.getString("message"));
                }
                mDialog.setOkText(data.getString("ok"));
                mDialog.setCancelText(data.getString("cancel"));
                if (data.getBoolean("iscancel")) {
                    mDialog.setCancel();
                }
                mDialog.show();
            } catch (Exception e) {
                // A failure while building or showing is only logged, so the caller's Handler
                // receives no message for this request.
                SystemLog.error("MesssageDialog.DialogHandler", e);
            }
        }
    }

    /**
     * Collects the title, message and button texts, then builds and shows an AlertDialog in show.
     * Its own mDialog field holds that AlertDialog and shadows the outer static field.
     */
    private static class MDialog {
        private AlertDialog.Builder mBuilder = null;
        private String okText = null;
        private String cancelText = null;
        private AlertDialog mDialog = null;
        /**
         * Cleared by sysCancel so that a cancel started by this class is not reported as the
         * user's choice.
         */
        private boolean userCancel = true;
        private boolean cancel = false;

        private DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = mRequestId;
                        Bundle data = new Bundle();
                        data.putInt("button", 1);
                        message.setData(data);
                        mHandler.sendMessage(message);
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = mRequestId;
                        Bundle data = new Bundle();
                        data.putInt("button", 2);
                        message.setData(data);
                        mHandler.sendMessage(message);
                    }
                }
                // Refers to this MDialog's AlertDialog field, not the outer static mDialog, which
                // stays set after a button press.
                mDialog = null;
            }
        };

        private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (mHandler != null && userCancel) {
                    Message message = mHandler.obtainMessage();
                    message.what = mRequestId;
                    Bundle data = new Bundle();
                    data.putInt("button", -1);
                    message.setData(data);
                    mHandler.sendMessage(message);
                }
            }
        };

        private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consumes the search key so it has no effect while the dialog is showing; all
                // other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        };

        public MDialog() {
            // Reads the static mContext, so an MDialog must be built after a show call has stored
            // the context.
            mBuilder = new AlertDialog.Builder(mContext);
        }

        public void setMessage(String msg) {
            mBuilder.setMessage(msg);
        }

        public void setCancel() {
            cancel = true;
        }

        public void setTitle(String title) {
            mBuilder.setTitle(title);
        }

        public void setOkText(String text) {
            okText = text;
        }

        public void setLinkText(String msg, String linkmsg, String url) {
            View layout = View.inflate(mContext, R.layout.dialog_link, null);
            TextView tvMessage = (TextView) layout
                    .findViewById(R.id.dialog_link_message);
            SpannableString msp = new SpannableString(msg);
            // Bolds the first six characters of msg and links the first occurrence of linkmsg to
            // url; the movement method set below makes that link clickable.
            msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int startLink = msg.indexOf(linkmsg);
            int endLink = startLink + linkmsg.length();
            msp.setSpan(new URLSpan(url), startLink, endLink,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage.setText(msp);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mBuilder.setView(layout);
        }

        public void setCancelText(String text) {
            cancelText = text;
        }

        public void cancel() {
            DialogUtil.dismissDialog(mContext, mDialog);
        }

        public void show() {
            mBuilder.setPositiveButton(okText, click);
            // Without cancel text only the positive button is added.
            if (cancelText != null) {
                mBuilder.setNegativeButton(cancelText, click);
            }
            mBuilder.setOnCancelListener(cancelListener);
            // Only the iscancel path sets cancel to true; otherwise the back key cannot dismiss
            // the dialog and only the buttons close it.
            mBuilder.setCancelable(cancel);
            mBuilder.setOnKeyListener(keyListener);
            try {
                mDialog = mBuilder.create();
                DialogUtil.showDialog(mContext, mDialog);
            } catch (Throwable e) {
                SystemLog.error("MesssageDialog.show", e);
            }
        }

        public void sysCancel() {
            userCancel = false;
        }
    }
}
