/*
 * Camera QR scanning screen that can also decode a QR image picked from the gallery, send the
 * decoded text to a server and act on the reply. The camera opens once the preview surface exists,
 * from either onResume or surfaceCreated, and a CaptureActivityHandler drives decoding and reports
 * each Result to handleDecode. A picked image is decoded on a worker thread and posted through
 * mHandler into the same handleDecode. The "jump_from" extra read in onCreate selects the title
 * and the request handleDecode sends. Replies open other screens, show dialogs, or call
 * resetCamera to resume decoding, and scanResultStr and intinaryNo carry the last scan into those
 * reply handlers.
 */
package com.norsabex.android.msky.business.barcode;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCommand;
import com.braranor.android.lib.common.c2s.C2sGetIntineryDetail;
import com.braranor.android.lib.common.c2s.C2sVerifyIntineryRuler;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificateScan;
import com.braranor.android.lib.common.s2c.S2cCommand;
import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirTicket;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.Trip;
import com.norsabex.android.msky.business.barcode.c2s.C2sGetScanResult;
import com.norsabex.android.msky.business.barcode.c2s.C2sMakeActivityByScanRuler;
import com.norsabex.android.msky.business.barcode.s2c.S2cMakeActivityByScanRuler;
import com.norsabex.android.msky.business.barcode.s2c.S2cScanResult;
import com.norsabex.android.msky.business.barcode.zxing.camera.CameraManager;
import com.norsabex.android.msky.business.barcode.zxing.decoding.CaptureActivityHandler;
import com.norsabex.android.msky.business.barcode.zxing.decoding.InactivityTimer;
import com.norsabex.android.msky.business.barcode.zxing.decoding.RgbLuminanceSource;
import com.norsabex.android.msky.business.barcode.zxing.view.ViewfinderView;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the preview surface's callback in onResume, so surface lifetime events drive when
 * the camera is opened.
 */
public class CaptureActivity extends AbstractActivity implements SurfaceHolder.Callback{
	/**
	 * Message codes the gallery-decode thread posts to mHandler.
	 */
	private static final int PARSE_BARCODE_FAIL = 201;
	private static final int PARSE_BARCODE_SUC = 200;
	/**
	 * Created in initCamera only while null, and set to null in onPause after it stops, so each
	 * resume builds a fresh one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera now or waiting for the callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on every onResume from the ringer mode.
	 */
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	/**
	 * Milliseconds passed to Vibrator.vibrate.
	 */
	private static final long VIBRATE_DURATION = 200L;
	private String photoPath;
	/**
	 * Holds the last gallery image decoded by scanningImage.
	 */
	private Bitmap scanBitmap;
	private static final int REQUEST_CODE = 100; // 选择二维码图片照片请求
	private Timer timer;
	private ImageView yiweima;
	/**
	 * First space-separated token of the last scan, set in handleDecode and saved to history in
	 * dealSuccessTripVerify.
	 */
	private String intinaryNo;

	public String getPageId() {
		return "110036";
	}

	/**
	 * Full text of the last decode; sendCommand appends it to its prefix and the type "4" branch
	 * passes it as the url.
	 */
	private String scanResultStr;

	/**
	 * Rewinds after each play so the next start() replays the beep from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};
	/**
	 * The timer task runs on the Timer's own thread, so it posts here to change the view on the
	 * main thread; hiding the hint also sets the flag that stops it from being shown again.
	 */
	private final Handler countHandler = new Handler() {
		public void handleMessage(Message msg) {
			yiweima.setVisibility(View.GONE);
			PreferenceData.putMQCBoolean("yiweimafirst", true);
		}
	};
	/**
	 * Taken from the "jump_from" extra, default 0; 2 sends sendCommand, 4 sends the scan-ruler
	 * request, and any other value uses the type/ATC branches in handleDecode.
	 */
	private int mJumpFrom = 0;
	private static final String TAG = "CaptureActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_capture);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		Intent intent = getIntent();
		mJumpFrom = intent.getIntExtra("jump_from", 0);
		// Must run before any CameraManager.get() call in initCamera, onPause or onDestroy.
		CameraManager.init(getApplication(), mJumpFrom);
		if (mJumpFrom == 0) {
			viewfinderView.setmJumpFrom(mJumpFrom);
		}
		else if(mJumpFrom == 2){
			viewfinderView.setmJumpFrom(mJumpFrom);
		}
		else if(mJumpFrom == 4){
			viewfinderView.setmJumpFrom(mJumpFrom);
		}
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		initTitleBar();
		// The hint image shows only until "yiweimafirst" is stored, either by tapping it or by the
		// timer.
		if (!PreferenceData.getMQCBoolean("yiweimafirst", false)) {
			yiweima = (ImageView) findViewById(R.id.yiweima);
			yiweima.setVisibility(View.VISIBLE);
			yiweima.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					yiweima.setVisibility(View.GONE);
					PreferenceData.putMQCBoolean("yiweimafirst", true);
				}
			});
			// First run comes after 4000 ms; the task cancels the timer on that first run, so the
			// 4000 ms period never repeats.
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					countHandler.sendEmptyMessage(1);
					timer.cancel();
				}
			}, 4000, 4000);
		}
	}

	private void initTitleBar() {
		CommonTitleBar titlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titlebar.setReturnOrRefreshClick(systemBack);
		titlebar.setReturn(true);
		titlebar.setLogoVisible(false);
		if (mJumpFrom == 0) {
			titlebar.setTitle("扫一扫");
		}
		else if(mJumpFrom==2){
			titlebar.setTitle("拍口令");
		}
		else if(mJumpFrom == 4){
			titlebar.setTitle("扫一扫");
		}

		// The right title-bar icon opens the gallery chooser instead of scanning with the camera.
		ImageView btn_right = (ImageView) titlebar.findViewById(R.id.titlebar_iv_right);
		titlebar.setRightIcon(R.drawable.action_bar_album, R.drawable.home_title_bg_selector);
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choseFromAlbum();
			}
		});
	}

	/**
	 * 选择系统图片
	 */
	private void choseFromAlbum() {
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
		innerIntent.setType("image/*");
		Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
		// REQUEST_CODE is matched in onActivityResult to pick up the chosen image.
		this.startActivityForResult(wrapperIntent, REQUEST_CODE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause the camera can open at once; otherwise the callback is
		// registered and surfaceCreated opens it later.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes both turn the beep off for this resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Decoding is stopped before the camera driver is closed, and clearing the field lets
		// initCamera create a new handler on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		if (CameraManager.get() != null) {
			CameraManager.get().closeDriver();
		}
	}

	@Override
	protected void onDestroy() {
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
		}
		if (CameraManager.get() != null) {
			CameraManager.get().relese();
		}
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the camera fails to open, the method returns without creating a handler, so no
		// decoding starts.
		try {
			CameraManager.get().openDriver(surfaceHolder,false);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, 768);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Guard so a repeated surfaceCreated does not open the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for a new surface instead of using this one.
		hasSurface = false;

	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * Builds the qrCode as prefix plus last scan, e.g. "CANCEL##" + "abc" gives "CANCEL##abc"; a
	 * null reply is ignored, otherwise handData acts on it.
	 */
	private void sendCommand(String status) {
		C2sCommand command = new C2sCommand();
		String qrcode = status + scanResultStr;
		command.qrCode = qrcode;
		UmeHttp.defaultRequest().pid("400001").data(command).request(new RequestCallback<S2cCommand>(this,true) {
			@Override
			public void onRequestSuccess(S2cCommand s2cCommand, boolean fromCache) {
				if (s2cCommand != null) {
					handData(s2cCommand);
				}

			}
		});
	}

	/**
	 * Called both by CaptureActivityHandler for camera frames and by mHandler for gallery images;
	 * it beeps and vibrates first, then routes the text by mJumpFrom.
	 */
	public void handleDecode(final Result result) {
		SystemLog.debug("QRCODE", "handleDecode" + result.getText());
		playBeepSoundAndVibrate();
		final String resultStr = result.getText();
		scanResultStr = resultStr;
		if (mJumpFrom == 2) {
			sendCommand("");
		}
		else if(mJumpFrom == 4){
			C2sMakeActivityByScanRuler command = new C2sMakeActivityByScanRuler();
			command.setCode103(scanResultStr);
			UmeHttp.defaultRequest().pid("1011023").data(command).request(new RequestCallback<S2cMakeActivityByScanRuler>(this,true) {
				@Override
				public void onRequestSuccess(S2cMakeActivityByScanRuler responseBody, boolean fromCache) {
					dealSuccessBoardPass(responseBody);
				}
			});
		}
		else {
			// A "type" extra equal to "common" sends the raw text through getScanResult instead of
			// the trip branches.
			if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("common")) {
				String qrcode = resultStr;
				getScanResult(qrcode);
			} else {
				// Splits on single spaces, e.g. "ATC 1 2" gives first token "ATC" and sends the
				// whole text as a certificate code, while "123 x" gives "123" as the itinerary
				// query number. split always returns at least one element, so index 0 exists even
				// for empty text.
				String[] resultArray = resultStr.split(" ");
				C2sGetIntineryDetail tripDetail = new C2sGetIntineryDetail();
				if (resultArray[0] != null && resultArray[0].equals("ATC")) {
					tripDetail.setCode(resultStr);
					UmeHttp.defaultRequest().pid("1011011").data(tripDetail).request(new RequestCallback<S2cAirTravelCertificateScan>(this,true) {
						@Override
						public void onRequestSuccess(S2cAirTravelCertificateScan response, boolean fromCache) {
							dealSuccessGetAirtravelCert(response);
						}
					});
				} else {
					intinaryNo = resultArray[0];
					C2sVerifyIntineryRuler command = new C2sVerifyIntineryRuler();
					command.setIsScan(1);
					command.setQueryNo(intinaryNo);
					command.setQname("");
					UmeHttp.defaultRequest().pid("1011026").data(command).request(new RequestCallback<S2cVerifyIntineryRuler>(this,true) {
						@Override
						public void onRequestSuccess(S2cVerifyIntineryRuler responseBody, boolean fromCache) {
							dealSuccessTripVerify(responseBody);
						}
					});
				}
			}
		}
	}

	private void dealSuccessBoardPass(S2cMakeActivityByScanRuler rsp) {
		if(rsp!=null){
			// Only status -1 is handled: its message dialog finishes the screen on confirm; other
			// statuses leave the screen as it is.
			if(rsp.getStatus()==-1){
				DialogUtil.showMaterialDialog(this, null, rsp.getMessage(), "确定",
						"取消", new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								finish();
							}
						}, null);
			}
		}
	}

	private void handData(S2cCommand rsp){
		// Error replies use a dialog that cannot be dismissed by tapping outside, and its confirm
		// button restarts decoding so the user can scan again.
		if(rsp.getErrCode()==1){  // 异常
			DialogUtil.showMaterialDialogNotCancelable(this, null, rsp.getErrMsg(), "确定", null, new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					resetCamera();
				}
			}, null);
		}else if(rsp.getErrCode()==0){  // 成功
			// Type 1 resolves the reply's page id to a class name through UmeRouter; any exception
			// while building or starting the intent is printed and the scan screen stays.
			if(rsp.getType()==1){ // 跳转
				Intent intent = new Intent();
				try {
					intent.setClassName(this, UmeRouter.getInstance().getClassName((rsp.getPageId())));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (!TextUtils.isEmpty(rsp.getTemplateParams())) {
						SystemLog.debug("dealWithScanResult:", "pm:" + rsp.getTemplateParams());
						intent.putExtra("Parameter", rsp.getTemplateParams());
					}
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(rsp.getType()==2){  // 弹出框
				DialogUtil.showMaterialDialogNotCancelable(this, rsp.getAlertTile(), rsp.getAlertMsg(), "确定", null, new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						resetCamera();
					}
				}, null);
			}else if(rsp.getType()==3){ // webview
				Intent intent = new Intent();
				intent.setClassName(CaptureActivity.this, UmeClass.WEB_VIEW);
				intent.putExtra("url", rsp.getWebUrl());
				intent.putExtra("urlType", rsp.getUrlType());
				intent.putExtra("urlParams", rsp.getUrlParams());
				intent.putExtra("title","口令");
				intent.putExtra("source", 1);
				startActivity(intent);
			}else if(rsp.getType()==4){
				Intent intent = new Intent();
				intent.setClassName(CaptureActivity.this, UmeClass.WEB_VIEW);
				intent.putExtra("url", rsp.getWebUrl());
				intent.putExtra("urlType", rsp.getUrlType());
				intent.putExtra("urlParams", rsp.getUrlParams());
				intent.putExtra("title","口令");
				intent.putExtra("source", 1);
				startActivity(intent);	
			}else if(rsp.getType()==6){ // 确认框，取消时带 "CANCEL##" 前缀重发
				DialogUtil.showMaterialDialogNotCancelable(this, rsp.getAlertTile(), rsp.getAlertMsg(), "确定", "取消", new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// Confirm sends the same scanned text again with no prefix, which leads to
						// another handData pass on its reply.
						sendCommand("");
					}
				}, new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						sendCommand("CANCEL##");
						resetCamera();
					}
				});
			}
		}
	}
	/**
	 * Uses the same pid as sendCommand but different request and response types.
	 */
	private void getScanResult(final String qrcode) {
		C2sGetScanResult command = new C2sGetScanResult();
		command.setQrCode(qrcode);

		UmeHttp.defaultRequest().pid("400001").data(command).request(new RequestCallback<S2cScanResult>(this,true) {
			@Override
			public void onRequestSuccess(S2cScanResult s2cScanResult, boolean fromCache) {
				dealWithScanResult(s2cScanResult);
			}
		});
		
	}

	/**
	 * Passed to MessageDialog by showErrorMsgDialog; its what == 1 branch does nothing.
	 */
	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {

			}
		}
	};

	// 验证行程单返回数据
	private void dealSuccessTripVerify(S2cVerifyIntineryRuler scannerAnalysisBackInfo) {
		// 保存这次输入的口令
		String oldVerifyNos = PreferenceData.getMQCString("IntinaryValidate", null);
		// Builds the history with the new number first, then the old entries skipping any equal to
		// it. A single old entry is kept unless it matches. From a list, only indexes 0 to 4 are
		// read: old "A,B,C,D,E,F" with new "C" gives "C,A,B,D,E".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(intinaryNo);
		if (!TextUtils.isEmpty(oldVerifyNos)) {
			if (oldVerifyNos.indexOf(",") == -1) {
				if (!oldVerifyNos.equals(intinaryNo)) {
					stringBuffer.append("," + oldVerifyNos);
				}
			} else {
				String[] args = oldVerifyNos.split(",");
				for (int i = 0; i < args.length; i++) {
					if (i < 5) {
						String no = args[i];
						if (!no.equals(intinaryNo)) {
							stringBuffer.append("," + no);
						}
					} else {
						break;
					}
				}
			}
		}
		// Saved before the reply is checked, so the number is recorded even when the reply is null
		// or an error.
		PreferenceData.putMQCString("IntinaryValidate", stringBuffer.toString());
		if (scannerAnalysisBackInfo != null) {
			// reCode -1 shows the prompt and keeps the screen; any other code opens trip detail
			// and finishes.
			if (scannerAnalysisBackInfo.getReCode() == -1) {
				showErrorMsgDialog(scannerAnalysisBackInfo.getPrompt());
			} else {
				Trip.showDetail(this, scannerAnalysisBackInfo);
				finish();
			}
		}
	}

	private void dealSuccessGetAirtravelCert(S2cAirTravelCertificateScan scannerAnalysisBackInfo) {
		if (scannerAnalysisBackInfo != null) {
			// A nonzero error code shows the message; zero with certificate info opens it; zero
			// without info does nothing.
			if (scannerAnalysisBackInfo.getErrorCode() != 0) {
				showErrorMsgDialog(scannerAnalysisBackInfo.getErrorMsg());
			} else if ((scannerAnalysisBackInfo.getErrorCode() == 0) && (null != scannerAnalysisBackInfo.getAirTravelCertificateQRCodeInfo())) {
				showTravelATF(scannerAnalysisBackInfo);
			}
		}
	}

	private void dealWithScanResult(S2cScanResult scanResult) {
		// Error code is compared as a string; a null reply or null code is ignored.
		if (scanResult != null && scanResult.getErrCode() != null) {
			if(scanResult.getErrCode().equals("1")){
				DialogUtil.showMaterialDialog(this, null, scanResult.getMsg(), "确定", null, new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						resetCamera();
					}
				}, null);
				return;
			}
			if(scanResult.getErrCode().equals("0")&&scanResult.getType()!=null){
				if (scanResult.getType() != null) {
					// "1" and "3" open a routed page carrying pm as "Parameter"; "2" shows a
					// message and finishes on confirm; "4" opens ScanResultActivity with the raw
					// scanned text; any other type is ignored.
					switch (scanResult.getType()) {
					case "1":
					case "3":
						Intent intent = new Intent();
						try {
							intent.setClassName(this, UmeRouter.getInstance().getClassName((scanResult.getPageId())));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (!TextUtils.isEmpty(scanResult.getPm())) {
								SystemLog.debug("dealWithScanResult:", "pm:" + scanResult.getPm());
								intent.putExtra("Parameter", scanResult.getPm());
							}
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case "2":
						DialogUtil.showMaterialDialog(this, null, scanResult.getMsg(), "确定", null, new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								finish();
							}
						}, null);
						break;
					case "4":
						Intent scanIntent = new Intent();
						scanIntent.setClass(this, ScanResultActivity.class);
						scanIntent.putExtra("url", scanResultStr);
						startActivity(scanIntent);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * No-op while paused, since onPause sets handler to null.
	 */
	private void resetCamera() {
		SystemLog.debug("CaptureActivity", "resetCamera");
		if (handler != null) {

			handler.restartPreviewAndDecode();
		}
	}

	/**
	 * Built once per activity and only while beeping is allowed; on IOException mediaPlayer stays
	 * null and playBeepSoundAndVibrate skips the sound.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor can be closed once setDataSource has returned.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void showTravelATF(S2cAirTravelCertificateScan info) {
		AirTicket.certificate(this, info);
		finish();
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		// vibrate is only ever set true, in onResume, so every decode vibrates.
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private void showErrorMsgDialog(String msg) {
		MessageDialog.showMessageDialog(UmeSystem.context, dialogHandler, null, msg,
				getResources().getString(R.string.dialog_ok), null, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled chooser leaves the screen unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE: // 获取图库图片
				ContentResolver resolver = getContentResolver();
				// 照片的原始资源地址
				Uri originalUri = data.getData();
				photoPath = null;
				// Looks up the DATA column for a file path; a null cursor, an empty result or a
				// missing column leaves photoPath null, and nothing is decoded.
				Cursor cursor = resolver.query(originalUri, null, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// 获得用户选择的图片的索引值
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						if (columnIndex >= 0) {
							// 最后根据索引值获取图片路径
							photoPath = cursor.getString(columnIndex);
						}
					}
					cursor.close();
				}
				if (!TextUtils.isEmpty(photoPath)) {
					// The progress is shown before the thread starts, and mHandler closes it on
					// both success and failure.
					SysProgress.showProgress(CaptureActivity.this, null);
					// Decoding runs off the main thread; results go back through mHandler because
					// handleDecode touches views and dialogs.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Result result = scanningImage(photoPath);
							if (result != null) {
								Message message = mHandler.obtainMessage();
								message.what = PARSE_BARCODE_SUC;
								message.obj = result;
								mHandler.sendMessage(message);
							} else {
								Message message = mHandler.obtainMessage();
								message.what = PARSE_BARCODE_FAIL;
								message.obj = "Scan failed!";
								mHandler.sendMessage(message);
							}
						}
					}).start();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 扫描二维码图片的方法
	 */
	private Result scanningImage(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // 先获取原大小
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight.
		scanBitmap = BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false; // 获取新的大小
		// Scales by height only: 1000 px gives 5, which BitmapFactory rounds down to a power of
		// two, 4; heights under 200, or -1 from an unreadable file, give 0 and become 1.
		int sampleSize = (int) (options.outHeight / (float) 200);
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;
		scanBitmap = BitmapFactory.decodeFile(path, options);
		if (scanBitmap == null) {
			return null;
		}
		// Wraps scanBitmap as a luminance source, and HybridBinarizer turns it into the
		// black-and-white matrix QRCodeReader reads.
		RgbLuminanceSource source = new RgbLuminanceSource(scanBitmap);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		// Not found, checksum and format failures all fall through to null, which the caller
		// reports as "Scan failed!".
		try {
			return reader.decode(bitmap1, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Created as a field on the main thread, so its messages are handled on the main looper; it
	 * closes the progress before acting.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SysProgress.closeProgress();
			switch (msg.what) {
			case PARSE_BARCODE_SUC:
				handleDecode((Result) msg.obj);
				break;
			case PARSE_BARCODE_FAIL:
				UmeSystem.showToast(CaptureActivity.this, (String) msg.obj);
				break;
			}
		}
	};

	/**
	 * Returns a new empty map on every call.
	 */
	public static Map getParameters() {
		Map parameters = new HashMap();
		return parameters;
	}

}
