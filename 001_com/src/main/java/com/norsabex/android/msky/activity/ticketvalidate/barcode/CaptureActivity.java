/*
 * Scans QR codes and barcodes with the camera and turns the decoded text into a server request.
 * Camera start depends on the preview surface: onResume opens the camera at once if the surface
 * still exists, or else registers for surfaceCreated. initCamera opens the driver and creates the
 * CaptureHandler, and onPause quits that handler and closes the driver, so each resume starts
 * fresh. handleDecode beeps and vibrates, then sends either an air-travel-certificate request or
 * an itinerary query, depending on the first space-separated word. Replies go to resultHandler. On
 * first entry, a guide image and a repeating timer task are shown.
 */
package com.norsabex.android.msky.activity.ticketvalidate.barcode;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sGetIntineryDetail;
import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificateScan;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.ticketvalidate.AirTravelCertificateActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norsabex.android.msky.business.barcode.zxing.camera.CameraManager;
import com.norsabex.android.msky.activity.ticketvalidate.barcode.zxing.decode.CaptureHandler;
import com.norsabex.android.msky.business.barcode.zxing.decoding.InactivityTimer;
import com.norsabex.android.msky.activity.ticketvalidate.barcode.zxing.view.ViewfinderView;
import com.norsabex.android.msky.global.GlobalData;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

/**
 * 类描述： 扫描界面
 * 简述功能：执行二维码与条形码的扫描、识别、显示结果、根据识别结果执行相应的数据请求与结果显示。
 */
public class CaptureActivity extends AbstractActivity implements SurfaceHolder.Callback {

    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Passed to the CaptureHandler when it is created; onResume resets it to null.
     */
    private Vector<BarcodeFormat> decodeFormats;
    /**
     * Exists only while the camera is open: created in initCamera, quit and set to null in
     * onPause, and returned by getHandler.
     */
    private CaptureHandler captureHandler;
    private ViewfinderView viewfinderView; // 客户端界面中显示内容主view
    /**
     * Recomputed on each resume from the ringer mode.
     */
    private boolean playBeep; // 是否执行蜂鸣提示音
    private boolean vibrateEnabled; // 是否震动提示
    private InactivityTimer inactivityTimer;
    /**
     * Created once and kept across resumes; it stays null if the beep sound could not be loaded.
     */
    private MediaPlayer mediaPlayer;
    private String characterSet;

    ImageView guideImage; // 首次进入时显示的引导图
    Timer timer;
    /**
     * Holds the first word of the last scan that was not "ATC", as sent in the itinerary query.
     */
    String queryNo;
    Handler handler = new ScanHandler(this);
    /**
     * Receives the replies to both request types that handleDecode sends.
     */
    private Handler resultHandler = new ResultHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flightvalidate_capture);
        // CameraManager must be initialised here before CameraManager.get() is used in initCamera
        // and onPause.
        CameraManager.init(getApplication(), 0);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        SystemTitle titleBar = (SystemTitle) findViewById(R.id.barcodetitle);
        titleBar.init();
        titleBar.setBackListener(systemBack);
        titleBar.init();
        titleBar.requestFocus();
        ((TextView) findViewById(R.id.titleContent)).setText("客票验真");
        titleBar.leftButton.setText("首页");
        titleBar.rightButton.setText("客票验证"); // 定制当前页面的titleBar，定制按钮的内容、事件绑定与显示
        titleBar.rightButton.setVisibility(View.VISIBLE);
        titleBar.rightButton.setOnClickListener(new TitleClickListener(this));
        // 首次进入时显示引导图，并每隔4秒执行一次引导任务
        boolean isFirst = PreferenceData
                .getMQCBoolean("yiweimafirst", false);
        if (!isFirst) {
            guideImage = (ImageView) findViewById(R.id.guide_image);
            guideImage.setVisibility(View.VISIBLE);
            guideImage.setOnClickListener(new GuideClickListener(this));
            timer = new Timer();
            timer.schedule(new GuideTimerTask(this), 4000, 4000);
        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Opens the camera on the given surface; if opening fails, it returns before a CaptureHandler
     * exists, so no decoding starts.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder, false);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The null check stops a second resume or surface event from creating a second decoding
        // handler while one is running.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * 显示错误提示框
     */
    static void showErrorDialog(CaptureActivity activity, String message) {
        // The dialog is built on GlobalData.currentContext, not on the activity passed in. Only
        // the handler and the button text come from the activity.
        DialogUtil.showDialog(GlobalData.currentContext, activity.alertHandler, null, message,
                activity.getResources().getString(R.string.dialog_confirm), null, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is quit before the driver is closed and set to null, so the next initCamera
        // builds a new one.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder
                    .setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off; only the normal mode keeps it on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC); // 设置音量
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                // The raw resource is read through its descriptor, offset and length; the
                // descriptor is closed once the source is set, and the volume is fixed at 0.10 on
                // both channels.
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare(); // 设置播放音，并准备播放
            } catch (IOException e) {
                // A load failure leaves mediaPlayer null, so handleDecode skips the beep and the
                // next onResume tries again.
                mediaPlayer = null;
            }
        }
        vibrateEnabled = true; // 设置开启震动
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns the decoding handler, not the handler field, and is null while the activity is
     * paused.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * Handles one decoded result: it gives sound and vibration feedback, then sends a request
     * chosen by the text's first space-separated word.
     */
    public void handleDecode(Result rawResult) {
        Logger.debug("QRCODE", "handleDecode" + rawResult.getText());
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateEnabled) { // 扫描结果获得后发出震动提示
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L); // 震动200毫秒
        }
        String text = rawResult.getText();
        // "ATC xyz" gives a first word of "ATC"; text without a space yields the whole text as its
        // only element.
        String flightNo[] = text.split(" ");
        C2sGetIntineryDetail infos = new C2sGetIntineryDetail();
        // For "ATC", the full scanned text is sent as the certificate code under request 1011011,
        // and the reply is read as S2cAirTravelCertificateScan.
        if (flightNo[0] != null && flightNo[0].equals("ATC")) {
            infos.setCode(text);

            doBusiness(
                    new BusinessRequest("query", "1011011",
                            infos, 3), new BusinessCallback(1011011, null, "cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificateScan", resultHandler));
        } else {
            // For any other first word, only that word is sent as the query number, with qtype
            // "2", under "getintineryinfo"/"200114".
            queryNo = flightNo[0];
            infos.setQtype("2");
            infos.setQueryNo(queryNo);
            doBusiness(
                    new BusinessRequest("getintineryinfo", "200114",
                            infos, 2), new BusinessCallback(114, null, "com.braranor.android.lib.common.s2c.S2cGetIntineryDetail", resultHandler));
        }
    }

    /**
     * Passes the certificate under "s2cGetAtf" and finishes, so going back does not return to the
     * scanner.
     */
    protected void showCertificate(S2cAirTravelCertificateScan data) {
        Intent intent = new Intent();
        intent.setClass(this, AirTravelCertificateActivity.class);
        intent.putExtra("s2cGetAtf", data);
        startActivity(intent);
        finish();
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Rewinds the sound after each play, so the next mediaPlayer.start() plays it
                    // from the beginning.
                    mp.seekTo(0);
                }
            };

    /**
     * Given to the error dialogs from showErrorDialog.
     */
    Handler alertHandler = new AlertHandler(this);

}
