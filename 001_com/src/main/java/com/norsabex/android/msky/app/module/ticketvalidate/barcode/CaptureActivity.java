/*
 * Scans a QR code from the camera preview or from a gallery image and routes the decoded text to a
 * server request chosen by the "jump_from" entry mode. The camera is opened in initCamera once a
 * preview surface exists, either directly from onResume or later from surfaceCreated; onPause
 * quits captureHandler and closes the driver, so the next resume starts over. Decoded text arrives
 * in handleDecode, which stores it in qrCode (and, for itinerary numbers, in queryNo) and sends
 * one of several OkHttpWrapper requests with callback objects. The handle* methods take server
 * responses and, depending on their error and type codes, show dialogs or start the next screen. A
 * gallery pick goes through onActivityResult, which looks up the file path and starts a background
 * thread, while decodeQRCode reads a downsampled bitmap with a QR reader.
 */
package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.umeutils.ActivityUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.constant.AppState;
import com.braranor.android.lib.common.c2s.C2sCommand;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetIntineryDetail;
import com.norsabex.android.msky.business.barcode.c2s.C2sGetScanResult;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMakeActivityByScanRuler;
import com.norsabex.android.msky.app.entity.c2s.param.C2sVerifyIntineryRuler;
import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificateScan;
import com.braranor.android.lib.common.s2c.S2cCommand;
import com.norsabex.android.msky.business.barcode.s2c.S2cMakeActivityByScanRuler;
import com.norsabex.android.msky.business.barcode.s2c.S2cScanResult;
import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.command.WebViewActivity;
import com.norsabex.android.msky.app.module.ticketvalidate.AirTravelCertificateActivity;
import com.norsabex.android.msky.app.module.ticketvalidate.TripCheckDetailActivity;
import com.norsabex.android.msky.business.barcode.zxing.camera.CameraManager;
import com.norsabex.android.msky.business.barcode.zxing.decoding.RgbLuminanceSource;
import com.norsabex.android.msky.app.module.ticketvalidate.barcode.zxing.decode.CaptureActivityHandler;
import com.norsabex.android.msky.business.barcode.zxing.decoding.InactivityTimer;
import com.norsabex.android.msky.business.barcode.zxing.view.ViewfinderView;
import com.norsabex.android.msky.app.robobinding.ComponentFactory;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;

/**
 * Opens the camera to scan barcodes and draws a viewfinder to help the user
 * place the barcode correctly.
 */
public class CaptureActivity extends AbstractActivity implements
        SurfaceHolder.Callback {

    /**
     * Created lazily by initCamera and set to null in onPause; getCaptureHandler returns null and
     * resetCamera does nothing while it is null, for example after opening the camera failed.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * Created in onCreate and shut down in onDestroy, so it lives as long as the activity.
     */
    private InactivityTimer inactivityTimer;
    /**
     * Holds the last image read by decodeQRCode and is overwritten on each call.
     */
    private Bitmap bitmap;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to open the camera at
     * once instead of waiting for the surface callback, and surfaceCreated uses it to avoid
     * opening the camera twice.
     */
    private boolean hasSurface;
    private ViewfinderView viewfinderView;
    /**
     * Recomputed on every onResume; it is true only while the ringer mode is normal.
     */
    private boolean playBeep;
    /**
     * Set to true on every resume; nothing in this class sets it to false.
     */
    private boolean vibrate;

    /**
     * Created only when the hint image is shown.
     */
    Timer timer;

    ImageView yiweimaImage;
    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

    /**
     * Null until initBeepSound succeeds, and reset to null if loading the beep resource fails; in
     * both cases playBeepAndVibrate plays no sound.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_capture);

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        // Defaults to 0 when the extra is absent. Modes 0, 2 and 4 get their own title and
        // routing; any other value is routed like 0 in handleDecode but leaves the title unset and
        // the viewfinder mode unchanged.
        jumpFrom = getIntent().getIntExtra("jump_from", 0);
        // 根据入口初始化相机管理器
        CameraManager.init(getApplication(), jumpFrom);
        if (jumpFrom == 0) {
            viewfinderView.setmJumpFrom(jumpFrom);
        } else if (jumpFrom == 2) {
            viewfinderView.setmJumpFrom(jumpFrom);
        } else if (jumpFrom == 4) {
            viewfinderView.setmJumpFrom(jumpFrom);
        }
        // Starts false, so the first onResume registers the surface callback instead of opening
        // the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        initTitleBar();

        // The flag defaults to false, so the hint image shows until true is stored under
        // "yiweimafirst"; this class never writes it.
        boolean isFirst = PreferenceUtils.getBoolean("yiweimafirst",
                false);
        if (!isFirst) {

            yiweimaImage = (ImageView) findViewById(R.id.yiweima);
            yiweimaImage.setVisibility(View.VISIBLE);
            yiweimaImage.setOnClickListener(new YiweimaClickListener(this));
            timer = new Timer();
            // First runs after 4000 ms and then every 4000 ms until the timer is cancelled.
            timer.schedule(new YiweimaTimerTask(this), 4000, 4000);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(this.systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);

        // Modes 0 and 4 share the scan title and mode 2 has its own; other modes keep the layout's
        // title.
        if (jumpFrom == 0) {
            commonTitleBar.setTitle("扫一扫");
        } else if (jumpFrom == 2) {
            commonTitleBar.setTitle("拍口令");
        } else if (jumpFrom == 4) {
            commonTitleBar.setTitle("扫一扫");
        }
        ImageView view = (ImageView) commonTitleBar
                .findViewById(R.id.titlebar_iv_right);

        // Puts the album icon in the right slot; the click listener below is attached to that same
        // view.
        commonTitleBar.setRightIcon(R.drawable.action_bar_album,
                R.drawable.home_title_bg_selector);
        view.setOnClickListener(new TitleBarRightClickListener(this));
    }

    final void openGallery() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择二维码图片"),
                100);
    }

    final Handler uiHandler = new UiHandler(this);

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView view = ((SurfaceView) findViewById(R.id.preview_view));
        SurfaceHolder holder = view.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
            // Older Android versions need this type for camera preview surfaces; newer ones set it
            // automatically.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE
                );
        // A silent or vibrate ringer mode turns the beep off, so initBeepSound then creates no
        // player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Quitting and clearing the handler before the driver is closed makes initCamera build a
        // fresh handler on the next resume.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();

    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer and releases the camera before the superclass tears the
        // activity down.
        inactivityTimer.shutdown();
        CameraManager.get().relese();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening throws IOException or RuntimeException, the method returns without creating
        // captureHandler, so no decode handler exists until a later attempt succeeds.
        try {
            CameraManager.get().openDriver(surfaceHolder, false);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Created only when none exists, so a second initCamera call in the same resume reuses the
        // handler.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this,
                    768);
        }
    }

    /**
     * Size or format changes are ignored; the camera is opened only from surfaceCreated or
     * onResume.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            // The flag is set before initCamera, so a repeated creation callback cannot open the
            // camera twice.
            hasSurface = true;
            initCamera(holder);
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag; the camera itself is closed in onPause.
        hasSurface = false;

    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    Handler scanHandler = new ScanHandler(this);

    /**
     * 请求口令及二维码等,系统命令
     */
    void requestCommand(String serialNum) {
        // serialNum is prefixed to the stored qrCode, so qrCode must be set first. handleDecode
        // passes "", which sends the decoded text unchanged.
        C2sCommand c2sCommand = new C2sCommand();
        c2sCommand.qrCode = serialNum + qrCode;

        OkHttpWrapper request = new OkHttpWrapper(this);
        request.setCallBack(new CommandCallback(this));
        // Uses the same "400001" code as requestScanResult but parses the reply as S2cCommand.
        request.request(S2cCommand.class,
                "400001", true, c2sCommand);
    }

    // 解码后的二维码信息
    private String qrCode;

    public void handleDecode(Result rawResult) {

        // The value of rawResult.getText() is logged, kept in qrCode and routed by entry mode.
        LogUtils.log("QRCODE", "handleDecode"+ rawResult.getText());
        // The beep and vibration happen before any network work, as soon as a code is read.
        playBeepAndVibrate();

        qrCode = rawResult.getText();

        // Mode 2 sends the text as a command and mode 4 sends it as code103. Every other mode
        // checks the "type" extra: "common" requests a generic scan result; otherwise the first
        // space-separated token chooses between the air travel certificate and the itinerary
        // check.
        if (jumpFrom == 2) {
            requestCommand("");
        } else if (jumpFrom == 4) {
            C2sMakeActivityByScanRuler c2sMakeActivityByScanRuler = new C2sMakeActivityByScanRuler();
            c2sMakeActivityByScanRuler.setCode103(qrCode);

            MakeActivityCallback makeActivityCallback = new MakeActivityCallback(
                    CaptureActivity.this);

            OkHttpWrapper request = new OkHttpWrapper(this);
            request.setCallBack(makeActivityCallback);
            request.request(S2cMakeActivityByScanRuler.class,
                    "1011023", true,
                    c2sMakeActivityByScanRuler);

        } else {

            String type = getIntent().getStringExtra("type");
            if (type != null && type.equals("common")) {
                requestScanResult(rawResult.getText());
            } else {
                // For "ATC 12 34" the first token is "ATC" and the whole text is sent. For "987654
                // X", queryNo becomes "987654". Text without spaces gives a single token, which is
                // the whole text.
                String[] str = rawResult.getText().split(" ");
                C2sGetIntineryDetail c2sGetIntinery = new C2sGetIntineryDetail();
                if (str[0] != null && str[0].equals("ATC")) {
                    c2sGetIntinery.setCode(rawResult.getText());

                    AirTravelCertificateCallback atc = new AirTravelCertificateCallback(
                            this);
                    OkHttpWrapper request = new OkHttpWrapper(this);
                    request.setCallBack(atc);
                    request.request(S2cAirTravelCertificateScan.class,
                            "1011011", true, c2sGetIntinery);
                } else {
                    // Kept in the field so handleVerifyResult can add it to the saved history when
                    // the reply arrives.
                    queryNo = str[0];

                    C2sVerifyIntineryRuler c2sVerifyIntinery = new C2sVerifyIntineryRuler();

                    // Marks the query as coming from a scan, with an empty passenger name.
                    c2sVerifyIntinery.setIsScan(1);
                    c2sVerifyIntinery.setQueryNo(queryNo);
                    c2sVerifyIntinery.setQname("");

                    VerifyIntineryCallback verifyIntineryCallback = new VerifyIntineryCallback(
                            this);
                    OkHttpWrapper request = new OkHttpWrapper(this);
                    request.setCallBack(verifyIntineryCallback);
                    request.request(S2cVerifyIntineryRuler.class,
                            "1011026",
                            true, c2sVerifyIntinery);
                }
            }
        }

    }

    void handleMakeActivityResult(S2cMakeActivityByScanRuler s2cMakeActivityByScanRuler) {
        if (s2cMakeActivityByScanRuler != null) {
            // Only status -1 shows the message, with OK and Cancel buttons; any other status, or a
            // null response, does nothing.
            if (s2cMakeActivityByScanRuler.getStatus() == -1) {
                DialogUtils.showDialog(CaptureActivity.this, null,
                        s2cMakeActivityByScanRuler.getMessage(), "确定",
                        "取消", new MakeActivityDialogListener(
                                CaptureActivity.this), null);
            }
        }
    }

    /**
     * 系统命令返回处理
     */
    void handleCommand(S2cCommand s2cCommand) {
        // Error code 1 shows the server message with one OK button, and code 0 is handled by page
        // type; any other code does nothing.
        if (s2cCommand.getErrCode() == 1) {// 接口服务出错:错误码为1
            DialogUtils.showDialog(CaptureActivity.this, null,
                    s2cCommand.getErrMsg(), "确定", null,
                    new CommandDialogListener(CaptureActivity.this), null);
        } else if (s2cCommand.getErrCode() == 0) { // 接口服务ok:错误码为0

            // Types 1, 2, 3, 4 and 6 are handled; any other type does nothing.
            if (s2cCommand.getType() == 1) {
                // 成功:页面type为1
                Intent intent = new Intent();
                try {
                    // ComponentFactory maps the page id to a class name. If the name is null or no
                    // such class exists, the exception is printed and no screen opens.
                    intent.setClass(CaptureActivity.this, Class
                            .forName(ComponentFactory.getInstance()
                                    .getComponentName(
                                            s2cCommand.getPageId())));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Template parameters are passed under "Parameter" only when they are
                    // non-empty.
                    if (!TextUtils.isEmpty(s2cCommand.getTemplateParams())) {
                        LogUtils.log("dealWithScanResult:",
                                "pm:" + s2cCommand.getTemplateParams());
                        intent.putExtra("Parameter", s2cCommand.getTemplateParams());
                    }

                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (s2cCommand.getType() == 2) {
                // 弹出警告框:页面type为2
                DialogUtils.showDialog(CaptureActivity.this, s2cCommand.getAlertTile(),
                        s2cCommand.getAlertMsg(), "确定", null,
                        new CommandAlertListener(CaptureActivity.this), null);
            } else if (s2cCommand.getType() == 3 || s2cCommand.getType() == 4) { // 计算网址:页面type为3
                // 或4
                Intent intent = new Intent();
                // Types 3 and 4 both open the web view with the URL, its type and its parameters,
                // under a fixed title.
                intent.setClass(CaptureActivity.this, WebViewActivity.class);
                intent.putExtra("url", s2cCommand.getWebUrl());

                intent.putExtra("urlType", s2cCommand.getUrlType());
                intent.putExtra("urlParams", s2cCommand.getUrlParams());
                intent.putExtra("title", "口令");
                startActivity(intent);
            } else if (s2cCommand.getType() == 6) {
                // 页面type为6:确认框
                DialogUtils.showDialog(CaptureActivity.this,
                        s2cCommand.getAlertTile(), s2cCommand
                                .getAlertMsg(), "确定", "取消",
                        new CommandConfirmListener(CaptureActivity.this),
                        new CommandCancelListener(CaptureActivity.this));
            }

        }
    }

    /**
     * 扫一扫
     *
     * @param qrCode 解码后的二维码信息
     */
    private void requestScanResult(String qrCode) {
        // Sent under the same "400001" code as requestCommand, but parsed as S2cScanResult.
        C2sGetScanResult c2sGetScanResult = new C2sGetScanResult();
        c2sGetScanResult.setQrCode(qrCode);

        OkHttpWrapper request = new OkHttpWrapper(this);
        request.setCallBack(new ScanResultCallback(this));
        request.request(S2cScanResult.class,
                "400001", true,
                c2sGetScanResult);

    }

    /**
     * 行程单验证返回
     */
    void handleVerifyResult(S2cVerifyIntineryRuler verifyResult) {
        // Keeps a comma-separated list of recent itinerary numbers under "IntinaryValidate",
        // newest first: queryNo goes first, followed by earlier entries that differ from it. With
        // a stored "A,B,C,D,E,F" and queryNo "C", only indexes 0 to 4 are read and C is skipped,
        // giving "C,A,B,D,E". A stored "A" gives "C,A", and a stored "C" gives just "C".
        String spIntinary = PreferenceUtils.getString(
                "IntinaryValidate", null);
        StringBuffer sp = new StringBuffer();
        sp.append(queryNo);
        if (!AppUtils.isEmpty(spIntinary)) {
            if (spIntinary.indexOf(",") == -1) {
                if (!spIntinary.equals(queryNo)) {
                    sp.append("," + spIntinary);
                }
            } else {
                String[] temp = spIntinary.split(",");
                for (int i = 0; i < temp.length; i++) {
                    if (i < 5) {
                        String str = temp[i];
                        if (!str.equals(queryNo)) {
                            sp.append("," + str);
                        }
                    }
                }
            }
        }
        PreferenceUtils.putString("IntinaryValidate",
                sp.toString());

        // The history is written before the response is checked, so it is updated even when
        // verifyResult is null or reports -1.
        if (verifyResult != null) {
            // reCode -1 shows the prompt. Any other code passes the whole response to
            // TripCheckDetailActivity under "data" and closes this scanner.
            if (verifyResult.getReCode() == -1) {
                showDialog(verifyResult.getPrompt());
            } else {
                Intent intent = new Intent();
                intent.putExtra("data", verifyResult);
                intent.setClass(CaptureActivity.this,
                        TripCheckDetailActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    void handleAirTravelCertificate(
            S2cAirTravelCertificateScan atcObj) {
        if (atcObj != null) {
            // Any non-zero error code shows the message. Success opens the certificate only when
            // QR info is present, and does nothing otherwise.
            if (atcObj.getErrorCode() != 0) {
                showDialog(atcObj.getErrorMsg());
            } else if (atcObj.getErrorCode() == 0
                    && atcObj.getAirTravelCertificateQRCodeInfo() != null) {
                openAirTravelCertificate(atcObj);

            }
        }
    }

    void handleScanResult(S2cScanResult s2cScanResult) {
        // Codes here are strings, unlike the integer codes of S2cCommand. A null code skips
        // everything, and codes other than "1" and "0" do nothing.
        if (s2cScanResult != null && s2cScanResult.getErrCode() != null) {
            if (s2cScanResult.getErrCode().equals(
                    "1")) {// 接口服务出错:错误码为1

                DialogUtils.showDialog(CaptureActivity.this, null, s2cScanResult
                        .getMsg(), "确定", null, new ScanErrorDialogListener(
                                CaptureActivity.this), null);
            } else if (s2cScanResult.getErrCode().equals(
                    "0")) { // 接口服务ok

                if (s2cScanResult.getType() != null
                        && s2cScanResult.getType() != null) {
                    // The null check above is needed because a switch on a null String throws
                    // NullPointerException. Unknown types fall to default and do nothing.
                    switch (s2cScanResult.getType()) {
                        // Types "1" and "3" resolve a page the same way handleCommand does for its
                        // type 1, passing the pm value as "Parameter".
                        case "1":
                        case "3":

                            Intent intent = new Intent();
                            try {
                                intent.setClass(CaptureActivity.this, Class
                                        .forName(ComponentFactory.getInstance()
                                                .getComponentName(
                                                        s2cScanResult
                                                                .getPageId())));
                                intent
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                if (!TextUtils.isEmpty(s2cScanResult.getPm())) {
                                    LogUtils.log("dealWithScanResult:",
                                            "pm:" + s2cScanResult.getPm());
                                    intent.putExtra("Parameter", s2cScanResult.getPm());
                                }
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        // Type "2" only shows the server message, with one OK button.
                        case "2":

                            DialogUtils
                                    .showDialog(CaptureActivity.this, null,
                                            s2cScanResult.getMsg(), "确定",
                                            null,
                                            new ScanRedirectListener(
                                                    CaptureActivity.this),
                                            null);
                            break;
                        // Type "4" shows the raw decoded text as "url" in ScanResultActivity and
                        // leaves this screen open.
                        case "4":

                            Intent intent2 = new Intent();
                            intent2.setClass(CaptureActivity.this,
                                    ScanResultActivity.class);
                            intent2.putExtra("url", qrCode);
                            startActivity(intent2);


                            break;

                        default:
                            break;

                    }

                }

            }

        }
    }

    /**
     * Does nothing while no handler exists, for example before the camera opened or after onPause.
     */
    final void resetCamera() {
        LogUtils.log("CaptureActivity", "resetCamera");
        if (captureHandler != null) {
            captureHandler.restartPreviewAndDecode();
        }
    }

    private void initBeepSound() {
        // The player is built at most once. If the beep is off at the first resume, a later resume
        // with a normal ringer mode creates it then.
        if (playBeep && mediaPlayer == null) {
            // 在音乐流上播放提示音
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            try {
                // The beep is read from the raw resource's byte range within its file descriptor,
                // and the descriptor is closed once the data source is set.
                AssetFileDescriptor file = getResources().openRawResourceFd(
                        R.raw.beep);
                mediaPlayer.setDataSource(file.getFileDescriptor(), file
                        .getStartOffset(), file.getLength());
                file.close();
                // Plays at a tenth of the music stream's current volume.
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void openAirTravelCertificate(S2cAirTravelCertificateScan object) {
        // Passes the full scan response under "s2cGetAtf" and closes the scanner.
        Intent intent = new Intent();
        intent.setClass(this, AirTravelCertificateActivity.class);
        intent.putExtra("s2cGetAtf", object);
        startActivity(intent);
        finish();
    }

    private void playBeepAndVibrate() {
        // Plays only when the beep is enabled and the player loaded, so a failed load means
        // vibration only.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE
                    );
            // Vibrates for 200 ms.
            vibrator.vibrate(200);
        }
    }

    private void showDialog(String message) {
        // Shows the dialog on AppState.currentContext rather than on this activity, with
        // dialogHandler receiving the result.
        DialogHelper.showDialog(AppState.currentContext, dialogHandler,
                null, message, getResources().getString(
                        R.string.dialog_ok), null, 1);

    }

    private Handler dialogHandler = new DialogHandler(this);

    String picturePath;

    /**
     * Field initialisers run at construction, so this is 0 before onCreate reads the extra.
     */
    private int jumpFrom = 0;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves everything unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The file path comes from the "_data" column; if the cursor is empty,
                    // picturePath is null and the decode reports a failed scan.
                    picturePath = null;
                    Cursor cursor = getContentResolver().query(data.getData(),
                            null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor
                                .getColumnIndex("_data");
                        if (columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The progress indicator is shown before the background decode starts.
                    ActivityUtils.showProgress(this, null);

                    // The image is decoded on a new thread, not on the UI thread.
                    Thread openThread = new Thread(new DecodeImageTask(
                            CaptureActivity.this));
                    openThread.start();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Set by handleDecode on the itinerary path and read by handleVerifyResult.
     */
    private String queryNo;

    final Result decodeQRCode(final String path) {
        // Returns null for an empty path, a file that cannot be decoded as an image, or an image
        // with no readable QR code.
        Result result = null;

        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        // Tells the reader to decode the QR payload as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image dimensions into options; it returns no bitmap.
        options.inJustDecodeBounds = true;

        bitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // Scales the image to roughly 200 px tall: a height of 1000 gives 5, and a height of 150
        // gives 0, which becomes 1 (no scaling).
        int be = (int) (options.outHeight / 200.0F);
        if (be <= 0) {
            be = 1;
        }
        // Android may round the sample size down to a power of two, so 5 can act as 4.
        options.inSampleSize = be;

        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        RgbLuminanceSource source = new RgbLuminanceSource(
                bitmap);
        // HybridBinarizer turns the luminance values into black and white using local thresholds,
        // as QRCodeReader needs.
        BinaryBitmap bitmap1 = new BinaryBitmap(
                new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // NotFoundException, ChecksumException and FormatException are each printed, and the
            // method returns null.
            result = reader.decode(bitmap1, hints);
            return result;
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }
}
