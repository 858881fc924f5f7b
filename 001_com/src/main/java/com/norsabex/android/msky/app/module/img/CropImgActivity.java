/*
 * Shows the image named by the filePath extra in a crop view locked to a fixed aspect ratio,
 * passing EXIF data along when it can be read, and starts a CropTask on a new thread when the
 * title bar's right text is tapped. The crop view and the savePath extra are kept in
 * package-visible fields, so code in this package that is given the activity can reach them.
 */
package com.norsabex.android.msky.app.module.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.util.crop.view.CropImageView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.io.IOException;

public class CropImgActivity extends AbstractActivity implements View.OnClickListener{
    
    CropImageView cropView;
    private String filePath;
    String savePath;
    private CommonTitleBar titleBar;
    private TextView rightTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimg_layout);
        initImage();

    }
    private void initImage(){
        initTitleBar();
        cropView = (CropImageView)findViewById(R.id.CropImageView);
        cropView.setFixedAspectRatio(true);
        filePath = getIntent().getStringExtra("filePath");
        savePath = getIntent().getStringExtra("savePath");
        // decodeFile returns null when the file is missing or is not a decodable image, and that
        // null is handed to the crop view as it is.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            // without EXIF data the bitmap is shown as it is
        }
        if(exif==null)
            cropView.setImageBitmap(bitmap);
        else
            cropView.setImageBitmap(bitmap, exif);
        
    }
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightTextView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择图像");
        titleBar.setRightText("添加");
        rightTextView.setOnClickListener(this);
    }
	@Override
	public void onClick (View v)
	{
		  // Cropping runs off the UI thread, and each tap starts another thread with its own task.
		  new Thread(new CropTask(CropImgActivity.this)).start();
		
	}
}
