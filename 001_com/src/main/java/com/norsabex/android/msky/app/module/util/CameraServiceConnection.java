package com.norsabex.android.msky.app.module.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norsabex.android.msky.service.RemoteService;

/** TakePhotoActivity's link to the photo service: the service's interface is kept while bound. */
class CameraServiceConnection implements ServiceConnection {
	private final TakePhotoActivity activity;

	CameraServiceConnection(TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		activity.isBind = true;
		activity.service = RemoteService.Stub.asInterface(binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.service = null;
		activity.isBind = false;
	}
}
