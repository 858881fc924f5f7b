package com.norsabex.android.msky.activity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

/**
 * The share menu of the older statistics screens: the user picks where to share, and the chosen
 * channel goes to the screen's handler (what = the channel: 0 微信好友, 1 微信朋友圈, 2 新浪微博,
 * 4 短信, 5 更多). The screen keeps the title and text to share here.
 */
public class ShareHelper {
    private static final String[] CHANNEL_NAMES = {"微信好友", "微信朋友圈", "新浪微博", "短信", "更多"};
    private static final int[] CHANNELS = {0, 1, 2, 4, 5};

    private final Activity activity;
    private final Handler handler;
    private String shareTitle;
    private String shareText;

    public ShareHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void setShareContent(String title, String text) {
        this.shareTitle = title;
        this.shareText = text;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    /** Shows the channels (over the screen that holds anchor); a choice is sent to the handler. */
    public void showShareMenu(View anchor, Activity owner) {
        new AlertDialog.Builder(owner != null ? owner : activity)
                .setTitle(shareTitle != null ? shareTitle : "分享")
                .setItems(CHANNEL_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.sendEmptyMessage(CHANNELS[which]);
                    }
                })
                .show();
    }
}
