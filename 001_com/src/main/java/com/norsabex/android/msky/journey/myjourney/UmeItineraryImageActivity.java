/*
 * Shows one bundled itinerary image in a zoomable PhotoView and keeps the screen in portrait. The
 * image is decoded downsampled toward the screen size so that a large resource does not fill
 * memory at full resolution. onCreate inflates the layout, wires the tap listener, then loads the
 * image. The decoded bitmap is kept in a field so that onDestroy can recycle it.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.journey.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 行程大图
 */
public class UmeItineraryImageActivity extends AbstractActivity
{
	private PhotoView photoView;

	private Bitmap bitmap;

	/**
	 * 计算所需要的inSampleSize缩放大小，这里使用实际宽高和目标宽高的比值来计算inSampleSize
	 */
	public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight)
	{
		int sampleSize = 1;
		final int width = options.outWidth;
		final int height = options.outHeight;

		if (width > reqWidth || height > reqHeight)
		{
			// Each ratio is rounded, and the smaller one wins, so the image is shrunk less. For
			// example, a 4000x3000 image with a 1080x1920 target gives height 2 (1.56 rounded) and
			// width 4 (3.70 rounded), so the sample size is 2.
			final int heightSize = Math.round((float) height / (float) reqHeight);
			final int widthSize = Math.round((float) width / (float) reqWidth);
			sampleSize = heightSize < widthSize ? heightSize : widthSize;
		}

		return sampleSize;
	}

	/**
	 * 根据计算出的合适的inSampleSize来解析，得到Bitmap。
	 */
	public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight)
	{
		Options options = new Options();
		options.inJustDecodeBounds = true;

		// With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
		// no pixels, which the size calculation needs.
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// This must be cleared before the second decode, or that call also returns no bitmap.
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeResource(res, resId, options);
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		setContentView(R.layout.post_larger_map);

		// loadImage writes into photoView, so photoView has to be found first.
		initPhotoView();

		loadImage();

		// 竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 初始化图片控制
	 */
	private void initPhotoView()
	{
		photoView = (PhotoView) findViewById(R.id.iv_photo);
		photoView.setOnViewTapListener(new ItineraryImageTapListener(this));
	}

	@Override
	protected void onDestroy()
	{
		if (bitmap != null)
		{
			// recycle frees the pixel memory, so the bitmap must not be drawn after this point.
			bitmap.recycle();
		}
		super.onDestroy();
	}

	/**
	 * 加载图片到photoView
	 */
	private void loadImage()
	{
		// 解析时按屏幕尺寸进行压缩
		bitmap = decodeSampledBitmap(getResources(), R.drawable.travel_atf_image, AppContext.screenWidth, AppContext.screenHeight);
		photoView.setImageBitmap(bitmap);
	}

}
