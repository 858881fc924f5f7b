package com.norsabex.android.msky.business.barcode.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera: opens the back camera on the preview surface, hands single preview
 * frames and auto-focus events to the decoding handlers, and places the framing rectangle
 * (the part of the picture that is decoded) in the middle of the screen. The screen is held
 * in portrait, so the camera picture is turned by 90 degrees.
 */
public final class CameraManager {

	private static final int MIN_FRAME_SIZE = 240;
	private static final int MAX_FRAME_SIZE = 1080;
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Point screenResolution;
	private Point cameraResolution;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean previewing;

	private Handler previewHandler;
	private int previewMessage;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Handler handler = previewHandler;
			if (handler != null && cameraResolution != null) {
				handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
				previewHandler = null;
			}
		}
	};

	private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			Handler handler = autoFocusHandler;
			if (handler != null) {
				// Focus again after a pause, for as long as the decoder keeps asking.
				handler.sendMessageDelayed(handler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
				autoFocusHandler = null;
			}
		}
	};

	/**
	 * Makes the camera manager of a scanner screen; jumpFrom is the screen's mode, which the
	 * camera itself does not depend on.
	 */
	public static void init(Context context, int jumpFrom) {
		cameraManager = new CameraManager(context.getApplicationContext());
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Opens the camera on the surface (once); light turns the torch on.
	 */
	public void openDriver(SurfaceHolder holder, boolean light) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			cameraResolution = choosePreviewSize(parameters);
			parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
			if (light) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			}
			camera.setParameters(parameters);
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
			framingRectInPreview = null;
		}
	}

	/**
	 * Closes the camera and lets go of this manager: a new scanner screen makes its own.
	 */
	public void relese() {
		closeDriver();
		if (cameraManager == this) {
			cameraManager = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			autoFocusHandler = null;
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message what (arg1 width, arg2 height, obj the
	 * YUV bytes).
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = what;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = what;
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// A camera without auto focus: the picture is decoded as it comes.
				autoFocusHandler = null;
			}
		}
	}

	/**
	 * The square in the middle of the screen where the code is held, in screen pixels.
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			Point screen = getScreenResolution();
			int size = Math.min(screen.x, screen.y) * 5 / 8;
			size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, size));
			int left = (screen.x - size) / 2;
			int top = (screen.y - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	/**
	 * The framing rectangle in the coordinates of the (turned) preview frame.
	 */
	Rect getFramingRectInPreview() {
		if (framingRectInPreview == null && cameraResolution != null) {
			Rect rect = new Rect(getFramingRect());
			Point screen = getScreenResolution();
			// Turned by 90 degrees: the preview's height runs along the screen's width.
			int previewWidth = cameraResolution.y;
			int previewHeight = cameraResolution.x;
			rect.left = rect.left * previewWidth / screen.x;
			rect.right = Math.min(previewWidth, rect.right * previewWidth / screen.x);
			rect.top = rect.top * previewHeight / screen.y;
			rect.bottom = Math.min(previewHeight, rect.bottom * previewHeight / screen.y);
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * The part of a turned preview frame (width x height) inside the framing rectangle.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null || rect.right > width || rect.bottom > height) {
			return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
	}

	private Point getScreenResolution() {
		if (screenResolution == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		}
		return screenResolution;
	}

	/**
	 * The supported preview size whose shape is nearest the (turned) screen's.
	 */
	private Point choosePreviewSize(Camera.Parameters parameters) {
		Point screen = getScreenResolution();
		float screenRatio = Math.max(screen.x, screen.y) / (float) Math.max(1, Math.min(screen.x, screen.y));
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			float bestDiff = Float.MAX_VALUE;
			for (Camera.Size size : sizes) {
				float diff = Math.abs(size.width / (float) size.height - screenRatio);
				if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		return new Point(best.width, best.height);
	}
}
