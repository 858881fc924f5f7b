/*
 * Shows a camera preview and lets the user take, retake and send a photo. CameraHelper handles the
 * camera: it is opened once the preview surface exists, either in surfaceCreated or in onResume
 * when the surface is already there, and released in surfaceDestroyed. Tapping the preview takes a
 * picture and shows the confirm bar, and confirming calls sendPhoto on the bound RemoteService. A
 * broadcast receiver for the capture action is registered in onResume and removed in onDestroy.
 */
package com.norsabex.android.msky.app.module.util;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.service.RemoteService;
import com.norsabex.android.msky.util.CameraHelper;

public class TakePhotoActivity extends Activity implements SurfaceHolder.Callback, OnClickListener{

	/**
	 * Records whether the preview surface currently exists, so onResume knows whether to open the
	 * camera directly or wait for surfaceCreated.
	 */
	private boolean surfaceCreated;

	private CameraHelper cph;

	private View photo;

	private ImageButton ok, recaptrue;

	RelativeLayout captrue_ll;

	boolean isBind = false;

	private ServiceConnection conn = new CameraServiceConnection(this);

	Handler handler = new CaptureHandler(this);

	private BroadcastReceiver receiver = new CaptureReceiver(this);

	RemoteService service;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		cph = new CameraHelper();
		surfaceCreated = false;
		setContentView(R.layout.camera_capture);

		bindCameraService();
		ok = (ImageButton) findViewById(R.id.ok);
		recaptrue = (ImageButton) findViewById(R.id.recaptrue);
		captrue_ll = (RelativeLayout) findViewById(R.id.captrue_ll);
		photo = findViewById(R.id.photo_fl);

		photo.setOnClickListener(this);
		ok.setOnClickListener(this);
		recaptrue.setOnClickListener(this);

		Toast.makeText(getApplicationContext(), "点击屏幕拍照", Toast.LENGTH_LONG)
				.show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(receiver, new IntentFilter(
				"com.norsabex.takephotoservice.receive"));
		SurfaceView sur = (SurfaceView) findViewById(R.id.preview_view);

		SurfaceHolder surHolder = sur.getHolder();
		if (surfaceCreated) {
			cph.openCamera(surHolder);
		} else {
			surHolder.addCallback(this);
			// Push buffers are needed for camera preview on older Android versions and are ignored
			// on newer ones.
			surHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing cph makes later surface callbacks skip their camera calls.
		cph = null;
		if (isBind) {
			unbindService(conn);
			service = null;
			isBind = false;
		}
		unregisterReceiver(receiver);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (cph != null)
			cph.updatePreview(holder);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The flag stops a second open if the callback repeats while the surface still exists.
		if (!surfaceCreated) {
			surfaceCreated = true;
			cph.openCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceCreated = false;
		if (cph != null) {
			cph.release();
		}
		Log.e("surfaceDestroyed", "surfaceDestroyed");
	}

	public void bindCameraService() {

		// A service intent must name its service (an action alone is refused since Android 5).
		bindService(new Intent("com.norsabex.android.msky.service.TakePhotoService")
				.setClassName(this, "com.norsabex.android.msky.app.module.util.service.TakePhotoService"),
				conn, Service.BIND_AUTO_CREATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_fl:
			try {
				// The confirm bar is shown even when cph is null; if takePicture throws, the bar
				// stays hidden and a toast appears instead.
				if (cph != null)
					cph.takePicture();
				captrue_ll.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "获取图像失败，请稍后重试！", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.ok:
			Toast.makeText(getApplicationContext(), "处理中，请稍后...",
					Toast.LENGTH_LONG).show();
			try {
				// The processing toast has already been shown; when no service is bound yet,
				// nothing is sent and only a log line is written.
				if (service == null) {
					LogUtils.log("IRemoteService", "NULL");
					return;
				} else {
					service.sendPhoto();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		case R.id.recaptrue:
			runOnUiThread(new ReCaptureTask(this));
			break;

		default:
			break;
		}
	}
}
