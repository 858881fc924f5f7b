package com.norsabex.android.msky.util;

import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;

import com.braranor.android.lib.common.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera of the older photo screen (TakePhotoActivity): the preview on the screen's surface, and
 * a shot written as JPEG to the temporary photo (norsabexTemp/temp.jpg on the external storage),
 * which the photo service then crops.
 */
public class CameraHelper {

	private Camera camera;

	/** The temporary photo that the shot is written to. */
	public static File getTempPhoto() {
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ "norsabexTemp" + File.separator + "temp.jpg");
	}

	/** Opens the camera (once) and shows its preview on the surface. */
	public void openCamera(SurfaceHolder holder) {
		try {
			if (camera == null) {
				camera = Camera.open();
			}
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			Logger.error("CameraHelper.openCamera", e.toString());
			release();
		}
	}

	/** The surface changed: the preview starts again on it. */
	public void updatePreview(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		try {
			camera.stopPreview();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Logger.error("CameraHelper.updatePreview", e.toString());
		}
	}

	/** Takes a shot; its JPEG replaces the temporary photo, and the preview goes on. */
	public void takePicture() {
		if (camera == null) {
			return;
		}
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera shot) {
				if (data == null) {
					return;
				}
				File file = getTempPhoto();
				file.getParentFile().mkdirs();
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(file);
					out.write(data);
				} catch (IOException e) {
					Logger.error("CameraHelper.takePicture", e.toString());
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							Logger.error("CameraHelper.takePicture", e.toString());
						}
					}
				}
				if (camera != null) {
					camera.startPreview();
				}
			}
		});
	}

	/** Stops the preview and frees the camera. */
	public void release() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
