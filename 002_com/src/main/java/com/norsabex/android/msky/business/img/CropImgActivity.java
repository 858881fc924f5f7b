/*
 * Lets the user crop a picture to a fixed aspect ratio and returns a shrunk copy. The source and
 * target paths come from the intent extras "filePath" and "savePath". Pressing the title bar's
 * right text crops on a background thread, writes the crop, resizes it into a second file and
 * returns that file's path as the "result" extra.
 */
package com.norsabex.android.msky.business.img;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.crop.view.CropImageView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CropImgActivity extends AbstractActivity implements
		View.OnClickListener {

	private CommonTitleBar titleBar;
	private TextView titleBarRightTv;
	private CropImageView cropImageView;
	private String filePath;
	private String savePath;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimg_layout);
		initPanel();
	}

	private void initPanel() {
		initTitleBar();
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setFixedAspectRatio(true);
		
		filePath = getIntent().getStringExtra("filePath");
		savePath = getIntent().getStringExtra("savePath");
		Bitmap srcBmp = BitmapFactory.decodeFile(filePath);
		ExifInterface exif = null;
		// An unreadable file or bad path leaves exif null, and the bitmap is then shown without
		// EXIF data.
		try {
			exif = new ExifInterface(filePath);
		} catch (IOException e) {
			
		} catch (IllegalArgumentException e) {
			
		}

		if (exif == null) {
			cropImageView.setImageBitmap(srcBmp);
		} else {
			cropImageView.setImageBitmap(srcBmp, exif);
		}
	}

	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBarRightTv= (TextView)titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("选择图像");
		titleBar.setRightText("添加");
		titleBarRightTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// Cropping and file writing run off the UI thread; only the title bar's right text is
		// wired to this listener.
		new Thread(new Runnable() {// 裁剪图片进行处理
					@Override
					public void run() {
						Bitmap bmp = cropImageView.getCroppedImage();
						// A null crop does nothing, so the screen stays open.
						if(bmp!=null){
							File file = new File(savePath);
							File dirFile = file.getParentFile();
							// mkdir creates only the last directory, so the grandparent must
							// already exist.
							if(!dirFile.exists()){
								dirFile.mkdir();
							}
							FileOutputStream out = null;
							try {
								out = new FileOutputStream(file);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								return;
							}
							bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
							// The resized copy's path is savePath without its last four
							// characters, e.g. "/sd/pic.jpg" gives "/sd/pic". The full-size JPEG
							// is deleted afterwards.
							CameraUtil.resizePicture(file.getAbsolutePath(), savePath.substring(0,savePath.length()-4), 200, 200,70);
							file.delete();
							
							Intent intent = new Intent();
							intent.putExtra("result", savePath.substring(0,savePath.length()-4));
							CropImgActivity.this.setResult(RESULT_OK, intent);
							CropImgActivity.this.finish();
						}
					}
				}).start();
	}

	public String getPageId() {
		return "198036";
	}

	/**
	 * Always a new, empty map.
	 */
	public static Map getParameters() {
		return new HashMap();
	}
}
