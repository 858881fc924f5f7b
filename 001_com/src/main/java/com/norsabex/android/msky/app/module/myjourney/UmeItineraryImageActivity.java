/*
 * Shows one bundled drawable in a zoomable PhotoView. The image is decoded downsampled to about
 * the screen size to limit memory. decodeSampledBitmap first reads only the image bounds.
 * calculateInSampleSize then turns those bounds into a power-free sample factor, and a second
 * decode produces the smaller bitmap. The bitmap is recycled when the activity is destroyed.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.base.AbstractActivity;

import uk.co.senab.photoview.PhotoView;

public class UmeItineraryImageActivity extends AbstractActivity {
	private Context context;
	/**
	 * 用于显示大图的控件
	 */
	private PhotoView photoView;
	private Bitmap bitmap;

	/**
	 * Expects options filled by a bounds-only decode. Returns 1 when the image fits; otherwise it
	 * returns the smaller of the two rounded ratios, so the less-reduced side stays close to its
	 * target. Example: a 4000-high by 1000-wide image with a 1080x1920 request gives heightRatio
	 * round(2.08)=2 and widthRatio round(0.93)=1, so the result is 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}


	public static Bitmap decodeSampledBitmap(Resources res, int resId,
			int reqWidth, int reqHeight) {
		// 为什么要先将inJustDecodeBounds设为true? 可以详查android 官方文档,有详细说明
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds true, the first decode only fills outWidth and outHeight, so
		// calculateInSampleSize can work before any pixel memory is allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		// Must be reset before the second decode, or no bitmap would be returned.
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeResource(res, resId, options);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_larger_map);
		this.context = getApplicationContext();
		initPhotoView();
		loadImage();
	}


	private void initPhotoView() {
		photoView = (PhotoView) findViewById(R.id.iv_photo);
		photoView.setOnViewTapListener(new PhotoTapListener(this));
	}


	@Override
	protected void onDestroy() {
		// Releases the bitmap's pixel memory when the screen goes away; bitmap stays null if
		// loading never ran.
		if (null != bitmap) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

	private void loadImage() {

		// 先将Bitmap读入到内存中
		this.bitmap = decodeSampledBitmap(getResources(),
				R.drawable.travel_atf_image, AppUtils.getScreenWidth(context),
				AppUtils.getScreenHeight(context));
		// Uses the screen width and height as the target size, so the decoded bitmap is roughly
		// one screen in size.
		photoView.setImageBitmap(this.bitmap);
	}
}
