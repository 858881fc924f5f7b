package com.norsabex.android.msky.app.module.ticketvalidate;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.business.barcode.CaptureActivity;
import com.norsabex.android.umeutils.PermissionUtils2;

/**
 * The title bar's scan icon: with the camera permission held it opens the barcode scanner
 * (jump_from 0, this page's mode); otherwise the permission is asked for first.
 */
class ScanClickListener implements View.OnClickListener {
    private final TripCheckActivity activity;

    ScanClickListener(TripCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PermissionUtils2.isPermissionGranted(activity, Manifest.permission.CAMERA)) {
            Intent intent = new Intent();
            intent.putExtra("jump_from", 0);
            intent.setClass(activity, CaptureActivity.class);
            activity.startActivity(intent);
        } else {
            PermissionUtils2.requestPermission(activity, Manifest.permission.CAMERA, 1006);
        }
    }
}
