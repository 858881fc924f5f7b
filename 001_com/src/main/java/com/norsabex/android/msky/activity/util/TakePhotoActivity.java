/*
 * Camera screen that shows a live preview through CameraHelper, takes a picture with the shutter
 * button, and asks a bound photo service to send it. onCreate binds TakePhotoService and fills
 * remoteService once the connection arrives. onResume registers a receiver whose broadcasts, when
 * they carry extras, go through handler and hide the preview panel. The camera opens in onResume
 * if the surface already exists, otherwise in surfaceCreated, and surfaceDestroyed releases it.
 */
package com.norsabex.android.msky.activity.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norsabex.android.msky.R;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.service.RemoteService;
import com.norsabex.android.msky.util.CameraHelper;

/**
 * 远置拍照
 */
public class TakePhotoActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener{

	private CameraHelper cameraHelper;
	/**
	 * True between surfaceCreated and surfaceDestroyed. It tells onResume whether the surface
	 * exists, in which case surfaceCreated will not fire again and the camera must be opened
	 * there.
	 */
	private boolean surfaceReady;
	private ImageButton remoteButton;
	private ImageButton saveButton;
	RelativeLayout previewPanel;
	private View captureButton;// 己方拍摄按钮
	RemoteService remoteService;
	/**
	 * Set only by the connection callbacks, so onDestroy unbinds only after a successful
	 * connection.
	 */
	boolean bound=false;
	
	/**
	 * 绑定服务的连接
	 */
	private ServiceConnection serviceConnection=new ServiceConnection(){

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			bound=true;
			Logger.debug("bind","Service has been connected");
			// Wraps the binder in the service's AIDL proxy, which the send button uses.
			remoteService=RemoteService.Stub.asInterface(binder);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			remoteService=null;
			bound=false;
		}
		
	};
	
	/**
	 * 接受服务的回执
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// The message content is not read; any delivered broadcast hides the preview panel and
			// returns to the live view.
			previewPanel.setVisibility(View.GONE);
		}
		
	};
	
	/**
	 * 接收拍照服务的广播
	 */
	private BroadcastReceiver receiver=new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent) {
			Bundle bundle=intent.getExtras();
			if(bundle!=null){
				Message msg=handler.obtainMessage();
				msg.arg1=bundle.getInt("id");
				handler.sendMessage(msg);
				
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cameraHelper=new CameraHelper(); 
		surfaceReady=false;
		setContentView(R.layout.repailay);
		
		/**
		 * 绑定拍照服务
		 */
		// A service intent must name its service (an action alone is refused since Android 5).
		bindService(new Intent("com.norsabex.android.msky.service.TakePhotoService")
				.setClassName(this, "com.norsabex.android.msky.service.TakePhotoService"), serviceConnection, Context.BIND_AUTO_CREATE);
		remoteButton=(ImageButton) findViewById(R.id.btnSend);
		saveButton=(ImageButton) findViewById(R.id.btnSave);
		previewPanel=(RelativeLayout) findViewById(R.id.imagepanel);
		captureButton=findViewById(R.id.btnShutter);
		captureButton.setOnClickListener(this);
		remoteButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		Toast.makeText(getApplicationContext(), "点击屏幕拍照", Toast.LENGTH_LONG).show();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the helper makes the later surface callbacks skip it after the activity is
		// destroyed.
		cameraHelper=null;
		if(bound){
			unbindService(serviceConnection);
			remoteService=null;
			bound=false;
		}
		unregisterReceiver(receiver);
	}




	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(receiver, new IntentFilter("com.norsabex.takephotoservice.receive"));
		SurfaceView surfaceView=(SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder holder=surfaceView.getHolder();
		if(surfaceReady){
			cameraHelper.openCamera(holder);
		}else{
			holder.addCallback(this);
			// Push buffers are required for a camera preview surface on old platform versions.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// DEPRECATED.
		}
	}
	
	/**
	 * surface 变化
	 */
	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if(cameraHelper!=null){
			cameraHelper.updatePreview(holder);
	      }
    }
	
	/**
	 * surface Create 
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(!surfaceReady){
			surfaceReady=true;						
			cameraHelper.openCamera(holder);
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	      surfaceReady=false;
	      if(cameraHelper!=null) cameraHelper.release();
	      Log.e("surfaceDestroyed", "surfaceDestroyed");
	}
	
	/**
	 * 设置事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShutter://拍摄
			try {
				// The preview panel is shown even when there is no helper. A failure while
				// capturing only shows a toast.
				if(cameraHelper!=null){
					cameraHelper.takePicture();
				}
				previewPanel.setVisibility(View.VISIBLE);
			}catch (Exception e) {
				Toast.makeText(getApplicationContext(), "获取图像失败，请稍后重试！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnSave:
			
			runOnUiThread(new Runnable(){

				@Override
				public void run() {
					previewPanel.setVisibility(View.GONE);
				}
				
			});
			break;
		case R.id.btnSend:   //发送
			Toast.makeText(getApplicationContext(), "处理中，请稍后...", Toast.LENGTH_LONG).show();
			try {
				// The service may not be connected yet. The tap then does nothing but log, after
				// the "processing" toast has already appeared.
				if(remoteService==null){
					Logger.debug("IRemoteService", "NULL");
					return;
				}
				remoteService.sendPhoto();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
}
