package com.braranor.android.lib.common.util.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop frame over it. The frame can be dragged; with a
 * fixed aspect ratio (1:1 unless set) it is the largest frame of that ratio inside the picture, else
 * the whole picture. getCroppedImage gives the part of the picture under the frame.
 */
public class CropImageView extends View {

	private Bitmap bitmap;
	private boolean fixedAspectRatio;
	private int aspectRatioX = 1;
	private int aspectRatioY = 1;
	/** The picture's place in the view and the frame, both in view pixels. */
	private final RectF imageRect = new RectF();
	private final RectF cropRect = new RectF();
	private float lastX;
	private float lastY;
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint shadePaint = new Paint();

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		shadePaint.setColor(0x99000000);
	}

	public void setFixedAspectRatio(boolean fixedAspectRatio) {
		this.fixedAspectRatio = fixedAspectRatio;
		layoutFrame();
	}

	public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
		this.aspectRatioX = aspectRatioX;
		this.aspectRatioY = aspectRatioY;
		layoutFrame();
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		layoutFrame();
	}

	/** The picture turned upright as its EXIF orientation says. */
	public void setImageBitmap(Bitmap bitmap, ExifInterface exif) {
		int degrees = 0;
		switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		default:
			break;
		}
		if (bitmap != null && degrees != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		setImageBitmap(bitmap);
	}

	/** Prepares the frame for a head picture: a square frame (1:1) the user moves over the picture. */
	public void initCropper() {
		aspectRatioX = 1;
		aspectRatioY = 1;
		setFixedAspectRatio(true);
	}

	/** Same as setImageBitmap(Bitmap). */
	public void setBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	/** Same as setImageBitmap(Bitmap, ExifInterface). */
	public void setBitmapWithExif(Bitmap bitmap, ExifInterface exif) {
		setImageBitmap(bitmap, exif);
	}

	/** The part of the picture under the frame, at the picture's own size; null without a picture. */
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		if (imageRect.isEmpty()) {
			// Not laid out yet: the frame stands on the picture itself.
			layoutFrame(bitmap.getWidth(), bitmap.getHeight());
		}
		float scale = bitmap.getWidth() / imageRect.width();
		int x = clamp(Math.round((cropRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
		int y = clamp(Math.round((cropRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
		int w = clamp(Math.round(cropRect.width() * scale), 1, bitmap.getWidth() - x);
		int h = clamp(Math.round(cropRect.height() * scale), 1, bitmap.getHeight() - y);
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutFrame();
	}

	private void layoutFrame() {
		layoutFrame(getWidth(), getHeight());
		invalidate();
	}

	private void layoutFrame(int viewWidth, int viewHeight) {
		if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
			imageRect.setEmpty();
			cropRect.setEmpty();
			return;
		}
		float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
		float w = bitmap.getWidth() * scale;
		float h = bitmap.getHeight() * scale;
		imageRect.set((viewWidth - w) / 2, (viewHeight - h) / 2, (viewWidth + w) / 2, (viewHeight + h) / 2);
		cropRect.set(imageRect);
		if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
			float ratio = (float) aspectRatioX / aspectRatioY;
			float cw = Math.min(w, h * ratio);
			float ch = cw / ratio;
			cropRect.set(imageRect.centerX() - cw / 2, imageRect.centerY() - ch / 2,
					imageRect.centerX() + cw / 2, imageRect.centerY() + ch / 2);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || imageRect.isEmpty()) {
			return;
		}
		canvas.drawBitmap(bitmap, null, imageRect, null);
		canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
		canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
		canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
		canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
		canvas.drawRect(cropRect, framePaint);
	}

	/** Dragging moves the frame, which stays on the picture. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
			dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
			cropRect.offset(dx, dy);
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
