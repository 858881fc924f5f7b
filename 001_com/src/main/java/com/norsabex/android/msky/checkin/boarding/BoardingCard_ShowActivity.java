/*
 * Decodes a boarding card image from the byte array in the "bitmap" extra and shows it in an
 * ImageView with the window at full brightness. A tap on the image closes the activity, and
 * onDestroy recycles the decoded bitmap.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norsabex.android.msky.checkin.R;

/**
 * 登机牌显示Activity
 */
public class BoardingCard_ShowActivity extends Activity implements View.OnClickListener {

    /**
     * Decoded in onCreate and recycled in onDestroy, so it lives exactly as long as this activity.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.boardingcard_show_activity);

        ImageView iv = (ImageView) findViewById(R.id.iv_boardingcard);
        Intent intent = getIntent();
        byte[] bytes = intent.getByteArrayExtra("bitmap");
        // The extra must hold encoded image bytes, such as PNG or JPEG, that BitmapFactory can
        // decode.
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        iv.setImageBitmap(bitmap);
        iv.setOnClickListener(this);
        setMaxBrightness(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory as soon as the screen closes; the field is then cleared so the
        // recycled bitmap is not kept.
        bitmap.recycle();
        bitmap = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_boardingcard) {
            finish();
        }
    }

    /**
     * 设置屏幕最大亮度
     */
    private void setMaxBrightness(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A value of 1.0f sets this window to full brightness, overriding the system setting only
        // while the window is shown.
        layoutParams.screenBrightness = 1.0f;
        window.setAttributes(layoutParams);
    }

}
