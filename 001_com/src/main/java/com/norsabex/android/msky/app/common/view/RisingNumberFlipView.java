/*
 * Number counter drawn as flip cards. Five digit positions, each with back and front, top and
 * bottom ImageViews from the inflated layout, show digits cut from drawables named banner_number_
 * followed by the digit. setDigitImages halves a digit drawable through saveBannerSlice, which
 * writes each half to a PNG in the app's files directory and returns its path for decoding, and it
 * starts the flip animations. setNumber must be called before startCounting, which runs a
 * ValueAnimator from 0 to that number and hands each frame to RisingNumberUpdateListener.
 */
package com.norsabex.android.msky.app.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsabex.android.msky.app.R;

import java.io.FileOutputStream;
import java.io.IOException;

public class RisingNumberFlipView extends LinearLayout {
	/**
	 * Target value for startCounting; it is 0 until setNumber is called.
	 */
	private int number;

	Animation[] topAnimations;
	Animation[] bottomAnimations;

	ImageView[] topBackViews;
	ImageView[] bottomBackViews;
	ImageView[] topFrontViews;
	ImageView[] bottomFrontViews;

	int[] previousDigits;
	int[] currentDigits;
	int digitCount;
	int currentIndex;

	private Context context;
	
	/**
	 * Length of the count-up animation, in milliseconds.
	 */
	private long duration = 1000;

	/**
	 * A subclass may pass its own layout, which must contain the tn, bn, to and bo ids with
	 * suffixes 2 to 6.
	 */
	protected RisingNumberFlipView(Context context, AttributeSet attrs,
			int resource) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(resource, this);

		topAnimations = new Animation[5];
		bottomAnimations = new Animation[5];

		topBackViews = new ImageView[5];
		bottomBackViews = new ImageView[5];
		topFrontViews = new ImageView[5];
		bottomFrontViews = new ImageView[5];

		previousDigits = new int[6];
		currentDigits = new int[5];

		// Array index 0 holds the views with suffix 6, and index 4 holds those with suffix 2.
		topBackViews[0] = (ImageView) findViewById(R.id.tn6);
		bottomBackViews[0] = (ImageView) findViewById(R.id.bn6);
		topFrontViews[0] = (ImageView) findViewById(R.id.to6);
		bottomFrontViews[0] = (ImageView) findViewById(R.id.bo6);

		topBackViews[1] = (ImageView) findViewById(R.id.tn5);
		bottomBackViews[1] = (ImageView) findViewById(R.id.bn5);
		topFrontViews[1] = (ImageView) findViewById(R.id.to5);
		bottomFrontViews[1] = (ImageView) findViewById(R.id.bo5);

		topBackViews[2] = (ImageView) findViewById(R.id.tn4);
		bottomBackViews[2] = (ImageView) findViewById(R.id.bn4);
		topFrontViews[2] = (ImageView) findViewById(R.id.to4);
		bottomFrontViews[2] = (ImageView) findViewById(R.id.bo4);

		topBackViews[3] = (ImageView) findViewById(R.id.tn3);
		bottomBackViews[3] = (ImageView) findViewById(R.id.bn3);
		topFrontViews[3] = (ImageView) findViewById(R.id.to3);
		bottomFrontViews[3] = (ImageView) findViewById(R.id.bo3);

		topBackViews[4] = (ImageView) findViewById(R.id.tn2);
		bottomBackViews[4] = (ImageView) findViewById(R.id.bn2);
		topFrontViews[4] = (ImageView) findViewById(R.id.to2);
		bottomFrontViews[4] = (ImageView) findViewById(R.id.bo2);
		
			// Animations and digit images are skipped in the layout editor.
			if (!isInEditMode()) {
				initAnimations();
			}

	}
	
	public RisingNumberFlipView(Context context,AttributeSet attrs){
		this(context, attrs, R.layout.count_up_layout);
		this.context=context;
	}

	private void initAnimations() {
		// Each position gets its own animation pair and starts on digit 10 for both halves, which
		// setDigitImages shows without animating.
		for (currentIndex = 0; currentIndex < 5; currentIndex++) {
			topAnimations[currentIndex] = AnimationUtils.loadAnimation(
					context, R.anim.pageturning_top);
			topAnimations[currentIndex].setInterpolator(new LinearInterpolator());

			bottomAnimations[currentIndex] = AnimationUtils.loadAnimation(
					context, R.anim.pageturning_bottom);
			bottomAnimations[currentIndex]
					.setInterpolator(new LinearInterpolator());
			setDigitImages(10, 10, topBackViews[currentIndex],
					bottomBackViews[currentIndex],
					topFrontViews[currentIndex],
					bottomFrontViews[currentIndex],
					topAnimations[currentIndex],
					bottomAnimations[currentIndex]);

		}
	}
	/**
	 * 开始数字增长动画。
	 */

	public void startCounting() {
		// Number of characters in the decimal text; for example, 1234 gives 4.
		digitCount = String.valueOf(number).length();

		// The animator interpolates ints from 0 up to number over duration.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, number);
		valueAnimator.setDuration(duration);
		valueAnimator.addUpdateListener(new RisingNumberUpdateListener(this));
		valueAnimator.start();
	}

	/**
	 * 设置当前类的数值
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	final void setDigitImages(int previousDigit, int currentDigit,
			ImageView topBack, ImageView bottomBack, ImageView topFront,
			ImageView bottomFront, Animation topAnimation,
			Animation bottomAnimation) {
			// Digit 10 is the starting value from initAnimations; for it, the back halves are set
			// without flipping.
			if (previousDigit != 10) {
				// no animation for 10
				if (topAnimation != null) {
					topBack.startAnimation(topAnimation);
				}
				if (bottomAnimation != null) {
					bottomBack.startAnimation(bottomAnimation);
				}
			}
			
			// back view
			int id = getResources().getIdentifier(
					"banner_number_" + previousDigit, "drawable",
					context.getPackageName());
			// draw back view top
			
			String path = saveBannerSlice("top_hour_back.png", 0, id);
			// The back halves show the previous digit and the front halves the current one. Every
			// call reuses the same four file names, so each file is decoded right after it is
			// written.
			topBack.setImageBitmap(BitmapFactory.decodeFile(path));

			// draw back view bottom
			path = saveBannerSlice("bottom_hour_back.png", 1, id);
			bottomBack.setImageBitmap(BitmapFactory.decodeFile(path));

			// front view
			id = getResources().getIdentifier("banner_number_" + currentDigit,
					"drawable", context.getPackageName());
			// draw front view top
			path=saveBannerSlice("top_hour_front.png", 0, id);
			topFront.setImageBitmap(BitmapFactory.decodeFile(path));

			// draw front view bottom
			path=saveBannerSlice("bottom_hour_front.png", 1, id);
			bottomFront.setImageBitmap(BitmapFactory.decodeFile(path));
	}
	
	 /**
	  * 从大图中，按位置取出一张图。并保存为图片，返回路径。有优化空间。大图多次取。
	  */
	private String saveBannerSlice(String name,int pos, int resource) {
		// The full digit drawable is decoded afresh for every half.
		Bitmap bannerBitmap = BitmapFactory.decodeResource(this.getResources(),
				resource);
		Bitmap slicedBitmap;
		 
		Rect r1 = new Rect(0, 0, bannerBitmap.getWidth(), bannerBitmap.getHeight());
		Rect r1_dest = new Rect(25, 46, (bannerBitmap.getWidth()+15), (bannerBitmap.getHeight()+46));
		Canvas canvas = new Canvas();
		canvas.drawBitmap(bannerBitmap, r1, r1_dest, null);
			// pos 0 takes the top rows and any other pos the bottom rows; a 100 px high image
			// gives rows 0 to 49 and 50 to 99.
			if (pos == 0) {
				// top
				slicedBitmap = Bitmap.createBitmap(bannerBitmap, 0, 0,
						bannerBitmap.getWidth(), bannerBitmap.getHeight() / 2);
			} else {
				slicedBitmap = Bitmap.createBitmap(bannerBitmap, 0,
						bannerBitmap.getHeight() / 2, bannerBitmap.getWidth(),
						bannerBitmap.getHeight() / 2);
			}
			
			// A failed save is only printed, and the path is returned all the same.
			try {
			saveBitmap(slicedBitmap, name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both bitmaps are recycled once the slice is on disk; the caller reads the file, not
		// these objects.
		slicedBitmap.recycle();
		bannerBitmap.recycle();
		return context.getFilesDir()+"/"+name;
	}

	protected void saveBitmap(Bitmap bitmap, String fileNameString)
			throws IOException {
		// Any old file is removed first, so the output replaces it.
		context.deleteFile(fileNameString);
		FileOutputStream fileOutputStream = context.openFileOutput(
				fileNameString, context.MODE_PRIVATE);

		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
		fileOutputStream.flush();
		fileOutputStream.close();
	}
}
