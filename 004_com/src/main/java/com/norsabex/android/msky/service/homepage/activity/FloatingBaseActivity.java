/*
 * Shows a single add button. A tap shows a toast and starts FloatingActivity with startActivity
 * rather than startActivityForResult, so the click codes FloatingActivity sets are not delivered
 * back here.
 */
package com.norsabex.android.msky.service.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.floatingbutton.AddFloatingActionButton;
import com.norsabex.android.msky.service.R;

public class FloatingBaseActivity extends Activity implements View.OnClickListener {
    private AddFloatingActionButton normalPlus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_base);
        init();
        initFloatingButton();
    }

    private void init() {

    }

    private void initFloatingButton() {
        // The cast requires the layout's normal_plus view to be an AddFloatingActionButton.
        normalPlus = (AddFloatingActionButton) findViewById(R.id.normal_plus);
        normalPlus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.normal_plus) {
            ToastUtil.showToast(FloatingBaseActivity.this, "normal_plus");
            Intent intent = new Intent(FloatingBaseActivity.this, FloatingActivity.class);
            startActivity(intent);
            // 启动下一个Activity
        }
    }

}
