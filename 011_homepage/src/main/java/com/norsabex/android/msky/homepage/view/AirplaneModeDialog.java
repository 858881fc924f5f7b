package com.norsabex.android.msky.homepage.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norsabex.android.msky.homepage.R;

/**
 * 飞行模式提醒框: tells the user that the current trip has an airplane-mode page. Close dismisses
 * it; confirm calls onConfirm, which the home page fills in.
 */
public abstract class AirplaneModeDialog extends AlertDialog implements View.OnClickListener {

    public AirplaneModeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_airplane_mode);
        findViewById(R.id.btn_airplane_mode_cancel).setOnClickListener(this);
        findViewById(R.id.btn_airplane_mode_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_airplane_mode_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_airplane_mode_confirm) {
            onConfirm();
        }
    }

    /**
     * 进入按钮点击事件
     */
    public abstract void onConfirm();
}
