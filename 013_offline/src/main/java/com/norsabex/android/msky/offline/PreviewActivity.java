/*
 * Shows one image file, named by the "path" extra, full screen in a zoomable PhotoView and lets
 * the user confirm it (RESULT_OK with the same path returned) or cancel it (RESULT_CANCELED). An
 * OrientationEventListener passes sensor angles to adjustOrientation. That method rotates the two
 * buttons with short animations and rotates the photo, so they follow how the device is held. isUp
 * and isReverse record the current pose, so each transition animates from the previous angle. The
 * "isLand" and "isLeftLand" extras set the starting pose. The listener is enabled in onCreate and
 * disabled in onDestroy.
 */
package com.norsabex.android.msky.offline;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.BitmapUtil;

import uk.co.senab.photoview.PhotoView;

public class PreviewActivity extends AbstractActivity {

	private OrientationEventListener listener;
	private RelativeLayout rl_preview;//返回
	private ImageView ivDone;//确认

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request comes before setContentView because Android only accepts window
		// feature requests before content is added.
		setContentView(R.layout.camera_preview);
		// 隐藏最上面的状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Final so the confirm listener can return the same path unchanged to the caller.
		final String path = getIntent().getStringExtra("path");
		boolean isLand = getIntent().getBooleanExtra("isLand", false);
		listener = new OrientationEventListener(PreviewActivity.this, SensorManager.SENSOR_DELAY_UI) {
			@Override
			public void onOrientationChanged(int orientation) {
				adjustOrientation(orientation);
			}
		};
		// Without an orientation sensor the listener stays disabled, and the buttons and photo
		// keep their starting pose.
		if(listener.canDetectOrientation()) {
			listener.enable();
		}
		photoView = (PhotoView) findView(R.id.previewView);
		// An empty or missing path leaves the preview blank, but confirming still returns that
		// path.
		if (!TextUtils.isEmpty(path)) {
			photoView.setImageBitmap(BitmapUtil.decodeFile(path));
		}

		rl_preview = (RelativeLayout) findView(R.id.rl_preview);
		rl_preview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		ivDone = (ImageView) findView(R.id.ivDone);
		ivDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CountlyHelper.recordEventToCountly("", new String[]{""});
				Intent intent=new Intent();
				intent.putExtra("path",path);
				setResult(RESULT_OK,intent);
				finish();
			}
		});

		// Starting in landscape clears isUp, so the first upright reading animates the buttons
		// back to 0 degrees.
		if (isLand) {// 如果是横版
			boolean isLedft = getIntent().getBooleanExtra("isLeftLand", true);
			isUp = false;
			if (isLedft) {
				rotateButtons(0f, 90f);
				photoView.setRotation(90.0f);
			} else {
				rotateButtons(0f, -90f);
				photoView.setRotation(-90.0f);
			}
		}
	}

	private boolean isUp = true;
	private boolean isReverse = false;
	private PhotoView photoView;

	/**
	 * Rotates the buttons and the preview to follow the device orientation.
	 */
	private void adjustOrientation(int orientdegrees) {
		// The bands are upright (320 to 39), left landscape (50 to 129) and right landscape (230
		// to 309). Readings in the gaps change nothing, so a device held near a boundary does not
		// flip back and forth. ORIENTATION_UNKNOWN (-1), reported when the device lies flat, is
		// below 40 and so counts as upright.
		if (orientdegrees >= 320 || orientdegrees < 40) {
			//正向
			if (!isUp) {
				// isReverse tells which landscape the buttons were left in, so the animation
				// starts from +90 or -90 as needed.
				if (isReverse) {
					isUp = true;
					rotateButtons(90, 0);
					photoView.setRotation(0.0f);
					isReverse = false;
					photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				} else {
					isUp = true;
					rotateButtons(-90, 0);
					photoView.setRotation(0.0f);
					isReverse = false;
					photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}
		} else if (orientdegrees >= 50 && orientdegrees < 130) {
			//左横向
			if (isUp) {
				// Example: upright, then a reading of 80 animates the buttons from 0 to -90 and
				// rotates the photo -90. A later reading of 270 takes the right-landscape branch,
				// animating from -90 to 90.
				isUp = false;
				isReverse = false;
				rotateButtons(0, -90);
				photoView.setRotation(-90.0f);
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else if (!isUp && isReverse) {
				isUp = false;
				isReverse = false;
				rotateButtons(90, -90);
				photoView.setRotation(-90.0f);
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		} else if (orientdegrees >= 230 && orientdegrees < 310) {
			//右横向
			if (isUp) {
				isUp = false;
				isReverse = true;
				rotateButtons(0, 90);
				photoView.setRotation(90.0f);
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else if (!isUp && !isReverse) {
				isUp = false;
				isReverse = true;
				rotateButtons(-90, 90);
				photoView.setRotation(90.0f);
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		}
	}

	/**
	 * 旋转视图
	 *
	 * @param beginAngle 起始角度
	 * @param endAngle   旋转目标角度
	 */
	private void rotateButtons(float beginAngle, float endAngle) {
		rotateView(rl_preview, beginAngle, endAngle);
		rotateView(ivDone, beginAngle, endAngle);
	}

	private void rotateView(View view, float beginAngle, float endAngle) {
		// Pivots at the centre of the view itself, so each button turns in place.
		RotateAnimation rotateAnimation = new RotateAnimation(beginAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(100);
		rotateAnimation.setRepeatCount(0);
		// Keeps the end angle after the 100 ms animation, because a view animation does not change
		// the view's own rotation. The next animation starts from the given beginAngle, so callers
		// pass the angle the button was left at.
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setStartOffset(0);
		view.startAnimation(rotateAnimation);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listener != null) {
			// Stops sensor callbacks once the activity is destroyed, so no further rotations are
			// applied to released views.
			listener.disable();
		}
	}

	@Override
	public String getPageId() {
		return "";
	}
}
