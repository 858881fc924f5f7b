package com.norsabex.android.msky.business.barcode.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.barcode.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens all but the framing rectangle, marks its corners, moves
 * a scan line through it and writes the tip of the screen's mode (jumpFrom 0 trip check, 2
 * picture command, 4 boarding pass) around it.
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY_MS = 100L;
	private static final int LINE_STEP = 7;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int frameColor;
	private final int laserColor;
	private final float density;
	private int jumpFrom;
	private int scanLineY = -1;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		density = resources.getDisplayMetrics().density;
	}

	public void setmJumpFrom(int jumpFrom) {
		this.jumpFrom = jumpFrom;
	}

	/**
	 * Scanning (again): redraw and keep the scan line moving.
	 */
	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.get();
		if (manager == null) {
			return;
		}
		Rect frame = manager.getFramingRect();
		int width = getWidth();
		int height = getHeight();

		paint.setColor(maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setColor(frameColor);
		int corner = (int) (20 * density);
		int thick = (int) (4 * density);
		canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
		canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
		canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
		canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
		canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

		if (scanLineY < frame.top || scanLineY >= frame.bottom - LINE_STEP) {
			scanLineY = frame.top;
		} else {
			scanLineY += LINE_STEP;
		}
		paint.setColor(laserColor);
		canvas.drawRect(frame.left, scanLineY, frame.right, scanLineY + 3, paint);

		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(13 * density);
		String authTip = getResources().getString(R.string.scan_auth_tips);
		if (jumpFrom == 0) {
			drawCentered(canvas, authTip, frame.top - 26 * density);
			drawCentered(canvas, getResources().getString(R.string.scan_use_tips_trip_check), frame.bottom + 46 * density);
		} else if (jumpFrom == 2) {
			drawCentered(canvas, "将航旅图形口令放入框内，即可自动扫描", frame.bottom + 46 * density);
			drawCentered(canvas, authTip, frame.bottom + 68 * density);
		} else if (jumpFrom == 4) {
			drawCentered(canvas, "将登机牌二维码放入框内，即可自动扫描", frame.bottom + 46 * density);
			drawCentered(canvas, authTip, frame.bottom + 68 * density);
		}

		postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
	}

	private void drawCentered(Canvas canvas, String text, float y) {
		canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, y, paint);
	}
}
