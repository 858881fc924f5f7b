/*
 * Shows a two-page scroll view with an album page at index 0 and a camera page at index 1. Each
 * page's button gets its own SharePageClickListener. When a started screen returns, its result
 * code is passed back unchanged and this screen closes.
 */
package com.norsabex.android.msky.activity.mosaic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.app.common.view.CameraScrollView;
import com.norsabex.android.msky.view.SystemTitle;

public class ShareAPhotoActivity extends AbstractActivity {

    private LinearLayout container;

    private SystemTitle title;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode);
        finish();
    }

    @Override
    protected boolean onBack() {
        // Back returns 9528, matching the other share screens.
        setResult(9528);
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_a_photo_activity);

        this.title = (SystemTitle) findViewById(R.id.shareA_title);
        this.title.init();
        this.title.setBackListener(systemBack);
        this.title.init();
        this.title.requestFocus();
        ((TextView) this.findViewById(R.id.pagetitle)).setText("分享");

        this.container = (LinearLayout) this.findViewById(R.id.share_a_photo_container);
        CameraScrollView cameraScrollView = new CameraScrollView(this);
        View shareCameraView = View.inflate(this, R.layout.share_camera_views, null);
        View shareAlbumView = View.inflate(this, R.layout.share_album_views, null);
        // Page order matters: getChildAt(0) below expects the album page and getChildAt(1) the
        // camera page, because each button is looked up inside its own page.
        cameraScrollView.addView(shareAlbumView, 0);
        cameraScrollView.addView(shareCameraView, 1);
        this.container.addView(cameraScrollView);
        View view0 = cameraScrollView.getChildAt(0);
        View view1 = cameraScrollView.getChildAt(1);

        Button c_album_share = (Button) view0.findViewById(R.id.btn_select_img);
        c_album_share.setOnClickListener(new SharePageClickListener(this, (byte) 0));
        Button c_camera_share = (Button) view1.findViewById(R.id.btn_camera);
        c_camera_share.setOnClickListener(new SharePageClickListener(this, (byte) 0));

    }

}
