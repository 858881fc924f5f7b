/*
 * Shows one image full screen, taking its URL from the "bigimgUrl" extra. Universal Image Loader
 * fetches it with memory and disk caching, EXIF-aware orientation and RGB_565 bitmaps, reporting
 * load progress to a BigPicLoadingListener that holds this activity. Any touch closes the screen.
 */
package com.norsabex.android.msky.activity.flightcomment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;

public class FlightCommentShowBigPicActivity extends AbstractActivity {

	private ImageView bigImageView;
	private String imageUrl;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_show_bigpic);
		imageUrl = getIntent().getStringExtra("bigimgUrl");
		bigImageView = (ImageView) findViewById(R.id.b_image);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar_wait);
		// Built here, before displayImage, because the field declared below starts out null.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		ImageLoader.getInstance().displayImage(imageUrl, bigImageView, displayOptions, loadListener);
	}

	private DisplayImageOptions displayOptions;

	private ImageLoadingListener loadListener = new BigPicLoadingListener(this);

	/**
	 * Finishes on the very first touch event, so a tap anywhere closes the viewer.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
