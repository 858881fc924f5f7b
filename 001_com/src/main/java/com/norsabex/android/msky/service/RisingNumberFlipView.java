/*
 * Shows a number counting up from zero on five flip-card digit slots, each made of a back and a
 * front ImageView pair for its top and bottom halves. Callers set the target with setNumber and
 * then call startAnimation. A ValueAnimator then steps through the values, and each update splits
 * the current value into decimal digits, least significant first. Slot 0 gets the units digit.
 * updateiv shows the new digit on the back views and the previous digit, kept in lasta, on the
 * front views. Each digit image is cut in half by createBitmap, which writes the half to a fixed
 * PNG name in app-private storage and returns its path for decoding.
 */
package com.norsabex.android.msky.service;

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

import java.io.FileOutputStream;
import java.io.IOException;

public class RisingNumberFlipView extends LinearLayout {
	/**
	 * Selects which half createBitmap keeps: FLAG_TOP (0) keeps the upper rows, and any other
	 * value keeps the lower rows.
	 */
	private final static int FLAG_TOP = 0x0000;
	private final static int FLAG_BOTTOM = 0x0001;
	private Context context;

	public RisingNumberFlipView(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.count_up_layout);
		this.context = context;
	}

	/**
	 * Slot arrays run from the units digit up: index 0 binds the views with suffix 6, and index 4
	 * binds the views with suffix 2.
	 */
	protected RisingNumberFlipView(Context context, AttributeSet attrs,
			int layoutId) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this);
		operatingAnim = new Animation[5];
		operatingAnim1 = new Animation[5];

		topBackViews = new ImageView[5];
		bottomBackViews = new ImageView[5];
		topFrontViews = new ImageView[5];
		bottomFrontViews = new ImageView[5];
		digits = new int[6];
		lasta = new int[5];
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
		// init is skipped in the layout editor, since it loads animations and writes bitmap files
		// through the context.
		if (!isInEditMode())
			init();
	}

	/**
	 * Length of the count-up in milliseconds; it is read only when startAnimation builds the
	 * animator.
	 */
	private long duration = 1000;

	/**
	 * Per-slot page-turn animations: operatingAnim drives the top back view and operatingAnim1 the
	 * bottom back view, one instance per slot so the slots animate independently.
	 */
	Animation[] operatingAnim;
	Animation[] operatingAnim1;
	/**
	 * Digit each slot showed on the previous update; it starts at 0 and becomes the front image on
	 * the next update.
	 */
	int[] lasta;
	int[] digits;
	/**
	 * Loop counter of the update listener, kept as a field; len holds the digit count of the
	 * latest animated value.
	 */
	int index;
	int len;

	ImageView[] topBackViews;
	ImageView[] bottomBackViews;
	ImageView[] topFrontViews;
	ImageView[] bottomFrontViews;

	/**
	 * Loads the two animations for each slot and draws every slot with image 10 for both back and
	 * front. updateiv treats 10 as "no animation", so the slots start still, showing the
	 * banner_number_10 drawable.
	 */
	private void init() {

		for (int i = 0; i < 5; i++) {
			operatingAnim[i] = AnimationUtils.loadAnimation(context,
					R.anim.pageturning_top);
			// A linear interpolator keeps the flip speed constant; the same instance is shared by
			// both animations of a slot.
			LinearInterpolator lin = new LinearInterpolator();
			operatingAnim[i].setInterpolator(lin);
			operatingAnim1[i] = AnimationUtils.loadAnimation(context,
					R.anim.pageturning_bottom);
			operatingAnim1[i].setInterpolator(lin);
			updateiv(10, 10, topBackViews[i], bottomBackViews[i], topFrontViews[i],
					bottomFrontViews[i], operatingAnim[i], operatingAnim1[i]);
		}

	}

	/**
	 * Reads number at call time, so setNumber must come first; with number 0 the animator only
	 * ever yields 0.
	 */
	public void startAnimation() {
		len = String.valueOf(number).length();
		ValueAnimator animator = ValueAnimator.ofInt(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				try {
					Integer i = (Integer) animation.getAnimatedValue();
					len = String.valueOf(i).length();
					// Only the digits of the current value are touched. At value 37, len is 2, so
					// slots 0 and 1 update, and higher slots keep their last images.
					for (index = 0; index < len; index++) {
						// Worked example for 37: index 0 gives 37/1%10 = 7, and index 1 gives
						// 37/10%10 = 3.
						int div = (int) Math.pow(10, index);
						digits[index] = (Integer) animation.getAnimatedValue()
								/ div % 10;

						updateiv(digits[index], lasta[index], topBackViews[index],
								bottomBackViews[index], topFrontViews[index],
								bottomFrontViews[index], operatingAnim[index],
								operatingAnim1[index]);
						// Stored after updateiv, so that call still sees the previous digit as its
						// front image.
						lasta[index] = digits[index];
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		animator.start();
	}

	private int number;
	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * @param curImage
	 *            -- 当前图片标号
	 * @param lastImage
	 *            -- 上次图片标号
	 * @param topBackView
	 * @param bottomBackView
	 * @param topFrontView
	 * @param bottomFrontView
	 * @param topAnimation
	 * @param bottomAniamtion
	 */
	final void updateiv(int curImage, int lastImage, ImageView topBackView,
			ImageView bottomBackView, ImageView topFrontView,
			ImageView bottomFrontView, Animation topAnimation,
			Animation bottomAniamtion) {
		// Image 10 draws without starting animations. Digits 0–9 play the flip on the back pair on
		// every update, even when the digit is unchanged.
		if (curImage != 10) {
			if (topAnimation != null)
				topBackView.startAnimation(topAnimation);
			if (bottomAniamtion != null)
				bottomBackView.startAnimation(bottomAniamtion);
		}
		// Drawables are looked up by the name banner_number_ plus the digit; getIdentifier returns
		// 0 when no such drawable exists.
		int backResId = getResources().getIdentifier("banner_number_" + curImage,"drawable",context.getPackageName());
		// Each half is written to a fixed file name and decoded at once. All slots reuse the same
		// four names, so each decode must happen before the next createBitmap with that name
		// overwrites the file.
		Bitmap topBitmap = BitmapFactory.decodeFile(createBitmap("top_hour_back.png",
				FLAG_TOP, backResId));
		Bitmap bottomBitmap = BitmapFactory.decodeFile(createBitmap(
				"bottom_hour_back.png", FLAG_BOTTOM,backResId));
		topBackView.setImageBitmap(topBitmap);
		bottomBackView.setImageBitmap(bottomBitmap);

		// The front pair shows the previous digit, so during the flip the old value sits in front
		// of the new one.
		int frontResId = getResources().getIdentifier("banner_number_" + lastImage,"drawable",context.getPackageName());
		Bitmap frontTopBitmap = BitmapFactory.decodeFile(createBitmap(
				"top_hour_front.png", FLAG_TOP, frontResId));
		Bitmap frontBottomBitmap = BitmapFactory.decodeFile(createBitmap(
				"bottom_hour_front.png", FLAG_BOTTOM,frontResId));

		topFrontView.setImageBitmap(frontTopBitmap);
		bottomFrontView.setImageBitmap(frontBottomBitmap);
	}

	/**
	 * @param fileName
	 * @param flag
	 * @param resId
	 * @return
	 */
	private String createBitmap(String fileName, int flag, int resId) {
		Bitmap target;
		// 先获取原图，然后切割成上下两张
		Bitmap source = BitmapFactory.decodeResource(getResources(), resId);
		Rect src = new Rect(0, 0, source.getWidth(), source.getHeight());
		Rect dst = new Rect(25, 46, source.getWidth() + 15,
				46 + source.getHeight());
		new Canvas().drawBitmap(source, src, dst, null);
		// twoLength is half the height rounded down. For a 101-pixel image, the top half takes
		// rows 0–49 and the bottom half rows 50–99, so the last row is left out.
		int twoLength = source.getHeight() / 2;
		// Flag 0 (FLAG_TOP) crops from the top edge; any other flag crops from the middle.
		if (flag == 0)
			target = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
					twoLength);
		else
			target = Bitmap.createBitmap(source, 0, twoLength,
					source.getWidth(), twoLength);
		// 将一个位图图片写入到 png文件上
		String jpegName = fileName;
		try {
			// A failed write is only printed and the path is still returned;
			// BitmapFactory.decodeFile then yields null for a missing or unreadable file, which
			// leaves the view empty.
			saveBitmap(target, jpegName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both bitmaps are recycled here, so the caller gets only the file path and decodes a new
		// bitmap from it.
		target.recycle();
		source.recycle();
		// Matches where openFileOutput wrote the file: the app's private files directory plus the
		// name.
		return context.getFilesDir() + "/" + jpegName;
	}

	protected void saveBitmap(Bitmap mp, String fileName) throws IOException {
		// The old file is deleted first, so no earlier content survives the write.
		context.deleteFile(fileName);
		FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		mp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.flush();
		fos.close();
	}
}
