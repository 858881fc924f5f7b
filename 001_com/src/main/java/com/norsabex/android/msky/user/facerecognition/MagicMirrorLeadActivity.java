/*
 * Shows an intro screen whose only click handler opens MagicMirrorActivity. It listens on the
 * default EventBus from creation to destruction and closes itself when an ActivityEvent of type 1
 * arrives, letting another screen end it remotely.
 */
package com.norsabex.android.msky.user.facerecognition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.bus.event.ActivityEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MagicMirrorLeadActivity extends AbstractActivity implements
        View.OnClickListener {
    CommonTitleBar titleBar;
    Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_mirror_lead_activity);
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
        initButton();
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(
                R.string.magic_mirror_lead_title));
    }

    private void initButton() {
        startButton = (Button) findViewById(R.id.btn_face_recognition);
        startButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(ActivityEvent event) {
        if (event != null) {
            // Null events and types other than 1 are ignored.
            if (event.getType() == 1) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Starts a new MagicMirrorActivity on every click; this screen stays open beneath it.
        Intent intent = new Intent();
        intent.setClass(this, MagicMirrorActivity.class);
        startActivity(intent);
    }
}
