package com.norsabex.android.msky.activity.mosaic;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.R;

/**
 * Buttons of the share entry page: the album page's button paints over the stored share picture
 * (MosaicActivity), the camera page's button takes a photo with the flight card (ShareCameraPhotoActivity,
 * given the flight extras this page got). Their result goes back through this page.
 */
class SharePageClickListener implements View.OnClickListener {

    private final ShareAPhotoActivity activity;
    /** Request code the started page answers with. */
    private final byte requestCode;

    SharePageClickListener(ShareAPhotoActivity activity, byte requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.btn_camera) {
            intent = new Intent(activity, ShareCameraPhotoActivity.class);
            if (activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
        } else {
            intent = new Intent(activity, MosaicActivity.class);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
