/*
 * Shows a boarding card image full-screen at maximum brightness and closes when the image is
 * tapped. onCreate loads the image in two steps into the same view: first a bitmap decoded from
 * the "bitmap" byte-array extra, then, if an "imageUrl" extra is present, a load handed to
 * ImageLoaderUtil. The brightness override is applied through this window's layout parameters, so
 * it affects only this screen.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.checkin.R;

public class BoardingCard_ShowActivity extends AbstractActivity implements View.OnClickListener {

    private ImageView boardingCardView;
    private Bitmap boardingBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boardingcard_show_activity);
        boardingCardView = (ImageView) findView(R.id.iv_boardingcard);

        // Both sources may be supplied; the bitmap is set first and the URL load is issued last,
        // targeting the same view.
        loadBitmapExtra(boardingCardView);
        loadImageUrl(boardingCardView);

        boardingCardView.setOnClickListener(this);
        setMaxScreenBrightness(this);
    }

    private void loadBitmapExtra(ImageView boardingCardView) {
        Intent intent = getIntent();
        byte[] bytes = intent.getByteArrayExtra("bitmap");
        // A null or empty array skips decoding; BitmapFactory returns null for undecodable bytes,
        // which would clear the view.
        if (bytes != null && bytes.length != 0) {
            boardingBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            boardingCardView.setImageBitmap(boardingBitmap);

        }
    }

    private void loadImageUrl(ImageView boardingCardView) {
        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderUtil.loadeImage(imageUrl, boardingCardView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_boardingcard) {
            finish();
        }
    }

    private void setMaxScreenBrightness(Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // BRIGHTNESS_OVERRIDE_FULL makes the screen full brightness while this window is in front,
        // without changing the system setting.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        win.setAttributes(params);
    }

    public String getPageId() {
        return "104500";
    }

}
