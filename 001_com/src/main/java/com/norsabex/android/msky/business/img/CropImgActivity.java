/*
 * Lets the user crop a region out of an image file and saves the result as a resized picture. The
 * caller supplies the source and target paths as the filePath and savePath extras. onCreate loads
 * the image into the crop view, and tapping the title bar's right text runs the crop, write,
 * resize and delete steps on a new thread. The activity then returns RESULT_OK with the final path
 * in the result extra.
 */
package com.norsabex.android.msky.business.img;

import android.app.Activity;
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

/**
 * description:图片剪切Activity
 *
 */
public class CropImgActivity extends AbstractActivity implements View.OnClickListener{

	//标题控件
	private CommonTitleBar titleBar;

	//右边文字
	private TextView rightText;
	private CropImageView cropView;
	
	//需要裁剪的图片路径
	private String filePath;
	
	//裁剪后需要保存的路径
	private String savePath;

	private void initViews() {
		initTitleBar();
		cropView = (CropImageView) findViewById(R.id.CropImageView);
		// Locks the crop frame to a fixed aspect ratio, so the selected region keeps one shape
		// while it is resized.
		cropView.setFixedAspectRatio(true);
		filePath = getIntent().getStringExtra("filePath");
		savePath = getIntent().getStringExtra("savePath");
		Bitmap result = BitmapFactory.decodeFile(filePath);
		ExifInterface exif = null;
		// When EXIF data can't be read, the bitmap is shown without it; otherwise the EXIF data is
		// passed along with the bitmap.
		try {
			exif = new ExifInterface(filePath);
		} catch (IOException | IllegalArgumentException e) {
			exif = null;
		}
		if(exif==null) {
			cropView.setImageBitmap(result);
			return;
		}
		cropView.setImageBitmap(result,exif);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		rightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("选择图像");
		titleBar.setRightText("添加");
		rightText.setOnClickListener(this);
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		new Thread(new Runnable(){
			@Override
			public void run() {	
		Bitmap b = cropView.getCroppedImage();
		// If the crop view returns no bitmap, nothing is written and the activity stays open.
		if(b!=null) {
			File file = new File(savePath);
			File fpath = file.getParentFile();
			// mkdir creates only the last directory level, so the directory above it must already
			// exist.
			if(!fpath.exists()) {
				fpath.mkdir();
			}
			FileOutputStream out=null;
			try {
				out = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
			// This full-quality JPEG is an intermediate file: it is resized into a second file and
			// then deleted.
			b.compress(Bitmap.CompressFormat.JPEG, 100,out);
			// The resize target is savePath without its last four characters, e.g. a savePath of
			// pic.jpg.tmp gives pic.jpg; the values 200.0f, 200.0f and 70 are passed to
			// CameraUtil.resizePicture.
			CameraUtil.resizePicture(file.getAbsolutePath(),savePath.substring(0, savePath.length()-4),200.0f,200.0f,70);
			file.delete();
			Intent intent = new Intent();
			// The stripped path matches the resize target, so the caller receives the resized file
			// rather than the deleted intermediate one.
			intent.putExtra("result", savePath.substring(0, savePath.length()-4));
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
			}
		}).start();
	
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimg_layout);
		initViews();
	}
}
