/*
 * Introduces face recognition with a button that opens MagicMirrorActivity, and closes itself when
 * that screen posts FinishRecognition with status 1. It stays registered on EventBus from onCreate
 * to onDestroy, so the event reaches it while the camera screen is in front.
 */
package com.norsabex.android.msky.user.facerecognition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.FaceRecognitionEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 魔镜人脸识别引导页
 */
public class MagicMirrorLeadActivity extends AbstractActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_mirror_lead_activity);
        // Registered before the views are built, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        initTitleBar();
    }

    CommonTitleBar titleBar;
    Button startButton;

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.magic_mirror_lead_title));
    }

    private void initViews() {
        startButton = (Button) findViewById(R.id.btn_face_recognition);
        startButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(FaceRecognitionEvent.FinishRecognition event) {
        // Null events and any other status leave the page open.
        if (event != null && event.getStatus() == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Each click starts MagicMirrorActivity with a new intent that carries no extras.
        Intent intent = new Intent();
        intent.setClass(this, MagicMirrorActivity.class);
        startActivity(intent);
    }

    public String getPageId() {
        return "110009";
    }

}
