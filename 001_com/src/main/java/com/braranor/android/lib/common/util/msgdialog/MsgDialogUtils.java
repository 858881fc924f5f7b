package com.braranor.android.lib.common.util.msgdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

/**
 * The prompt to turn on message notifications: when the app's notifications are off and there is
 * a prompt text (content), it shows that text after delayMillis, with a button that opens the
 * app's notification settings. url is the prompt's picture address, which this plain dialog does
 * not load.
 */
public final class MsgDialogUtils {

    private MsgDialogUtils() {
    }

    public static void showMsgDialog(final Activity activity, final String url, final String content, long delayMillis) {
        if (activity == null || TextUtils.isEmpty(content)
                || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(content)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openNotificationSettings(activity);
                            }
                        })
                        .show();
            }
        }, delayMillis);
    }

    static void openNotificationSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
