/*
 * Shows the cropped photo with the watermark image drawn onto it and saves the result on
 * confirmation. onCreate reads the image path and orientation flag from the intent, locks the
 * screen orientation to match, binds the views, then decodes both images and shows their
 * combination in the PhotoView. Pressing done writes a full-quality and a thumbnail JPEG named by
 * the current time, deletes the input file, posts the saved path on the default EventBus as a
 * TextHolder and finishes. Back finishes without saving.
 */
package com.norsabex.android.msky.offline;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braranor.android.lib.common.util.BitmapUtils;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.offline.b.TextHolder;
import com.norsabex.android.msky.offline.util.OfflineUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

public class WaterMarkResultAcitivity extends Activity implements View.OnClickListener {
    /**
     * Static, so the value is shared by every instance of this activity and keeps its value until
     * the next onCreate overwrites it.
     */
    private static boolean vertical;
    /**
     * 预览图片
     */
    private PhotoView photoView;
    /**
     * 返回上级
     */
    private RelativeLayout backLayout;
    /**
     * 确定水印按钮
     */
    private ImageView doneButton;

    private Bitmap originalBitmap;
    private Bitmap resultBitmap;
    private Bitmap watermarkBitmap;
    private String imagePath;

    private boolean clicked = false; // 用来判断用户是否点击过按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The key is spelled "isVerticle" and must match the sender's; when the extra is absent
        // the default false selects landscape.
        vertical = getIntent().getBooleanExtra("isVerticle", false);
        imagePath = getIntent().getStringExtra("path");
        if (vertical) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.watermark);
        initViews();
        applyWatermark();
    }

    /**
     * 初始化界面视图
     */
    public void initViews() {
        photoView = (PhotoView) findViewById(R.id.previewView);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        doneButton = (ImageView) findViewById(R.id.ivDone);
        doneButton.setOnClickListener(this);
    }

    public void applyWatermark() {
        // copy with true yields a separate, mutable ARGB_8888 bitmap, and that copy is what
        // addWatermark receives.
        originalBitmap = BitmapUtil.decodeFile(imagePath).copy(Bitmap.Config.ARGB_8888, true);
        watermarkBitmap = BitmapUtil.decodeFile(OfflineUtil.getWatermarkFile().getAbsolutePath());
        float scale;
        // Both branches compute the same ratio, photo width over watermark width; a 1080-pixel
        // photo with a 540-pixel watermark gives 2.0.
        if (vertical) {
            scale = (float) originalBitmap.getWidth() / watermarkBitmap.getWidth(); // 竖屏竖图
        } else {
            scale = (float) originalBitmap.getWidth() / watermarkBitmap.getWidth();// 横屏横图
        }
        resultBitmap = OfflineUtil.addWatermark(this, originalBitmap, watermarkBitmap, scale);
        photoView.setImageBitmap(resultBitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        clicked = true;
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.ivDone) {
            if (resultBitmap != null) {
                saveResult();
            }
        }
    }

    public void saveResult() {
        long newPhotoName = System.currentTimeMillis();
        // One millisecond timestamp names both files, pairing the full image in the offline
        // directory with its thumbnail in the base directory.
        String saveFilePath = OfflineUtil.getOfflineDir() + newPhotoName + ".jpg";
        String thumbFilePath = Tools.getOfflineBaseDir() + newPhotoName + "_thumb.jpg";
        BitmapUtils.saveJPGE_After(this, resultBitmap, saveFilePath, 100);
        BitmapUtils.saveJPGE_After(this, resultBitmap, thumbFilePath, 90);

        // The input is the temporary crop written by the previous screen, so it is removed once
        // the result has been written.
        File deletedFile = new File(imagePath);
        if (deletedFile.exists()) {
            deletedFile.delete();
        }

        // 释放bitmap
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }

        EventBus.getDefault().post(new TextHolder(saveFilePath));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Bitmaps are released here only after one of the two buttons has been pressed, and this
        // is the only place watermarkBitmap is released.
        if (clicked) {
            // 释放bitmap
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            if (watermarkBitmap != null && !watermarkBitmap.isRecycled()) {
                watermarkBitmap.recycle();
            }
        }
    }
}
