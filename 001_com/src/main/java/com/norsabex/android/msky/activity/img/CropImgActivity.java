/*
 * Lets the user crop the picture named by the filePath intent extra and saves the result through a
 * background task. onCreate sets up the title bar and the confirm button, decodes the file into
 * the CropImageView, and passes EXIF data along when it can be read. Pressing the button starts a
 * CropSaveTask on a new thread.
 */
package com.norsabex.android.msky.activity.img;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.util.crop.view.CropImageView;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.IOException;

/**
 * 裁切图片界面
 *
 */
public class CropImgActivity extends AbstractActivity implements
        View.OnClickListener {

    private String filePath;
    String savePath;
    CropImageView cropImageView;

    @Override
    public void onClick(View v) {
        // A new thread per tap keeps the save off the UI thread; repeated taps each start their
        // own task.
        new Thread(new CropSaveTask(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_upload_pic_crop);
        SystemTitle systemtitle = (SystemTitle) this.findViewById(R.id.crop_img_system_title);
        systemtitle.init();
        systemtitle.setBackListener(super.systemBack);
        systemtitle.showBackButton();
        systemtitle.requestFocus();

        Button button = (Button) findViewById(R.id.bt_confirm);
        button.setOnClickListener(this);
        button.setText("添加 ");
        button.setVisibility(View.VISIBLE);

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        cropImageView.initCropper();

        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        savePath = intent.getStringExtra("savePath");
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // If reading EXIF fails with an IOException, ei stays null and the bitmap is shown without
        // EXIF data instead of aborting the screen.
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(filePath);
        } catch (IOException e) {
        }
        if (ei == null) {
            cropImageView.setBitmap(bitmap);
        } else {
            cropImageView.setBitmapWithExif(bitmap, ei);
        }
    }
}
