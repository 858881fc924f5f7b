package com.norsabex.android.msky.app.module.flightsubscribe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;

/**
 * FasterSubRearchResultActivity's question before following a flight: OK follows it (1060032) with
 * scene "1", the one scene the program sends; cancel leaves it.
 */
class AttentionDialog {
    private final FasterSubRearchResultActivity activity;
    private final Context context;
    private final C2sAddAttention attention;

    AttentionDialog(FasterSubRearchResultActivity activity, Context context, C2sAddAttention attention) {
        this.activity = activity;
        this.context = context;
        this.attention = attention;
    }

    void show() {
        new AlertDialog.Builder(context).setMessage("关注航班" + attention.getRflightno() + "？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.addAttention(attention, "1");
                    }
                }).setNegativeButton("取消", null).show();
    }
}
