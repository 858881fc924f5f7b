/*
 * Manages an Android camera preview for subclasses, which supply the camera settings through
 * configureCamera. The camera is opened in onResume or initCamera. It is released in onPause or
 * when the surface is destroyed, so the shared camera field is null whenever no device is held.
 * Every preview start goes through startPreview, called from surfaceCreated, surfaceChanged,
 * onResume and switchCamera. surfaceHolder is never assigned here, so onResume and switchCamera
 * restart the preview only after a subclass has set it.
 */
package com.norsabex.android.msky.offline;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.DialogUtil;

import java.util.List;

public abstract class CameraBaseActivity extends AbstractActivity implements SurfaceHolder.Callback {
	protected SurfaceView surfaceView;
	protected SurfaceHolder surfaceHolder;
	protected Camera camera;

	protected int screenWidth;
	protected int screenHeight;

	/**
	 * Index passed to Camera.open; switchCamera cycles it through the device's cameras.
	 */
	protected int cameraId = 0;// 摄像头ID
	/**
	 * Set true only after startPreview has run every step without an exception.
	 */
	protected boolean previewing = false; // 记录是否正在预览

	protected Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initScreenSize();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After onPause has released the camera, it is reopened here. The preview restarts now
		// only if a holder exists; otherwise surfaceCreated starts it. Failures are only logged.
		if (camera == null) {
			try {
				camera = openCamera(cameraId);
				if (surfaceHolder != null) {
					startPreview(camera, surfaceHolder);
				}
			} catch (Exception e) {
				SystemLog.error("CameraBaseActivity", e);
			}
		}
	}

	/**
	 * open camera
	 * 
	 * @param id
	 * @return
	 */
	protected Camera openCamera(int id) {
		// Returns null when the camera cannot be opened, and startPreview silently skips a null
		// camera.
		Camera result = null;
		try {
			result = Camera.open(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void switchCamera() {
		// The current device is released first so that the next one can be opened.
		releaseCamera();
		// Wraps around: with two cameras, id 1 becomes (1 + 1) % 2 = 0.
		cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
		camera = openCamera(cameraId);
		if (surfaceHolder != null) {
			startPreview(camera, surfaceHolder);
		}
	}

	/**
	 * 切换闪光灯状态
	 * 
	 * @param camera
	 * @param flash_btn
	 * @param AUTO
	 * @param ON
	 * @param OFF
	 */
	protected void updateFlashMode(Camera camera, ImageView flash_btn, int AUTO, int ON, int OFF) {
		// Steps the flash through its supported modes and swaps the button icon to match. In the
		// second branch auto is preferred and shown with the ON icon, with off as the fallback.
		// From auto it moves to off. Any other current mode is left unchanged. The edited p only
		// takes effect once written back with setParameters.
		if (camera != null && camera.getParameters() != null && camera.getParameters().getSupportedFlashModes() != null) {
			Camera.Parameters p = camera.getParameters();
			String m = camera.getParameters().getFlashMode();
			List<String> list = camera.getParameters().getSupportedFlashModes();
			if (Camera.Parameters.FLASH_MODE_OFF.equals(m) && list.contains("")) {
				p.setFlashMode("");
				camera.setParameters(p);
				flash_btn.setImageResource(AUTO);
			} else if ("".equals(m)) {
				if (list.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
					p.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
					flash_btn.setImageResource(ON);
					camera.setParameters(p);
				} else if (list.contains(Camera.Parameters.FLASH_MODE_OFF)) {
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					flash_btn.setImageResource(OFF);
					camera.setParameters(p);
				}
			} else if (Camera.Parameters.FLASH_MODE_AUTO.equals(m)) {
				// If off is not supported, the mode stays auto and the icon is left as it is.
				if (!list.contains(Camera.Parameters.FLASH_MODE_OFF)) {
					return;
				}
				p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(p);
				flash_btn.setImageResource(OFF);
			}
		}
	}

	/**
	 * 配置摄像头
	 * 
	 * @param camera
	 */
	protected abstract void configureCamera(Camera camera);

	@Override
	protected void onPause() {
		super.onPause();
		// Frees the camera while the activity is paused; onResume opens it again.
		releaseCamera();
	}

	protected void releaseCamera() {
		try {
			if (camera != null) {
				// The preview callback is detached before stopping, so no frame reaches it during
				// release. Nulling the field lets onResume and initCamera open a fresh camera.
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			SystemLog.error("CameraBaseActivity", e);
		}
	}

	/**
	 * 开始预览
	 * 
	 * @param camera
	 * @param holder
	 */
	protected void startPreview(final Camera camera, final SurfaceHolder holder) {
		if (camera != null) {
			try {
				// The camera is configured before the surface is attached, and orientation is set
				// before startPreview.
				configureCamera(camera);
				camera.setPreviewDisplay(holder);
				CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
				camera.startPreview();
				previewing = true;
			} catch (Exception e) {
				// Any failure here is logged and shows a dialog whose button callback finishes the
				// activity.
				SystemLog.error("CameraBaseActivity", e);
				DialogUtil.showMaterialDialog(this, null, "您尚未开启相机权限，请开启后再试！", null, "", null, new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						finish();
					};
				});
			}
		}
	}

	/**
	 * Opens the camera as the page is built; the preview starts when the surface is created.
	 */
	protected void initCamera() {
		// Opens only when no camera is held, so repeated calls keep the same instance.
		if (camera == null) {
			camera = openCamera(cameraId);
		}
	}

	protected void initScreenSize() {
		// Pixel size of the current display, read once in onCreate and kept for subclasses.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// If the camera is not open yet, startPreview does nothing here.
		startPreview(camera, holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		try {
			if (camera != null) {
				// The preview is stopped and restarted so configuration and orientation are
				// reapplied for the new surface size.
				camera.stopPreview();
				startPreview(camera, holder);
			}
		} catch (Exception e) {
			SystemLog.error("CameraBaseActivity", e);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// After this release, a later onResume reopens the camera but restarts the preview only if
		// surfaceHolder is set.
		releaseCamera();
	}

	@Override
	public String getPageId() {
		return "";
	}
}
