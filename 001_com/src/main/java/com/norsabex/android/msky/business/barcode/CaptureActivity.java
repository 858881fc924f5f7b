/*
 * Turns a QR or bar code from the live camera preview, or from a picture picked in the album, into
 * a backend request, then acts on the reply by opening another screen, showing a dialog or
 * resuming decoding. The "jump_from" extra (and, for the default case, the "type" extra) picks
 * which request the decoded text goes to. Camera decoding runs through the CaptureActivityHandler
 * built in initCamera, and album images are decoded on a worker thread and fed through
 * resultHandler into the same public handleDecode. The camera is opened only once both the
 * activity is resumed and the preview surface exists, stopped in onPause and released in
 * onDestroy. handleDecode stores the text in scanResult (and queryNo) before any request, because
 * the reply handlers read those fields later.
 */
package com.norsabex.android.msky.business.barcode;

import android.content.Context;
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
import com.braranor.android.lib.common.util.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCommand;
import com.braranor.android.lib.common.c2s.C2sGetIntineryDetail;
import com.braranor.android.lib.common.c2s.C2sVerifyIntineryRuler;
import com.braranor.android.lib.common.log.AppLog2;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCommand;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirCertificateNavigator;
import com.norsabex.android.msky.business.IntineraryNavigator;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.barcode.c2s.C2sGetScanResult;
import com.norsabex.android.msky.business.barcode.c2s.C2sMakeActivityByScanRuler;
import com.norsabex.android.msky.business.barcode.s2c.S2cAirTravelCertificateScan;
import com.norsabex.android.msky.business.barcode.s2c.S2cMakeActivityByScanRuler;
import com.norsabex.android.msky.business.barcode.s2c.S2cScanResult;
import com.norsabex.android.msky.business.barcode.s2c.S2cVerifyIntineryRuler;
import com.norsabex.android.msky.business.barcode.zxing.camera.CameraManager;
import com.norsabex.android.msky.business.barcode.zxing.decoding.CaptureActivityHandler;
import com.norsabex.android.msky.business.barcode.zxing.decoding.InactivityTimer;
import com.norsabex.android.msky.business.barcode.zxing.decoding.RGBLuminanceSource;
import com.norsabex.android.msky.business.barcode.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫描页面
 */

/**
 * This activity opens the camera and decodes through its handler. It draws a
 * viewfinder to help the user place the barcode correctly, and can also decode
 * a QR code from a picture chosen from the album.
 */

public class CaptureActivity extends AbstractActivity implements SurfaceHolder.Callback {
    /**
     * Non-null only after initCamera opened the camera and before onPause; resetCamera and
     * getHandler treat null as "no decoding running".
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Lets onResume open the camera at once when the preview surface survived, instead of waiting
     * for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Recomputed on every onResume from the ringer mode, so a change made while the screen was
     * away is picked up.
     */
    private boolean playBeep;
    private boolean vibrate;
    private MediaPlayer mediaPlayer;
    private InactivityTimer inactivityTimer;
    private ImageView guideImage;
    /**
     * One-shot timer that hides the first-use guide image after 4 seconds if the user has not
     * tapped it.
     */
    private Timer timer;
    /**
     * File path of the album image, set on the main thread and then read by the decoding worker
     * thread.
     */
    private String picturePath;
    private Bitmap bitmap;
    /**
     * Must be set before any request is sent: sendQrCode prefixes it and handleScanResult passes
     * it on to ScanResultActivity.
     */
    private String scanResult;// 扫码获取的到结果
    // 机票行程单查询号
    private String queryNo;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.ui_capture);
        viewfinderView = (ViewfinderView)findViewById(R.id.viewfinder_view);
        // Values 0, 2 and 4 get their own title and viewfinder mode; in handleDecode only 2 and 4
        // have their own branch, and every other value, 0 included, takes the default branch.
        jumpFrom = getIntent().getIntExtra("jump_from",0);
        // Must run before initCamera, which reaches the camera through CameraManager.get().
        CameraManager.init(getApplication(),jumpFrom);
        // Only 0, 2 and 4 are passed to the viewfinder; any other value leaves it in its default
        // mode.
        if(jumpFrom == 0)
            viewfinderView.setmJumpFrom(jumpFrom);
        else if(jumpFrom == 2)
            viewfinderView.setmJumpFrom(jumpFrom);
        else if(jumpFrom == 4 )
            viewfinderView.setmJumpFrom(jumpFrom);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        initTitleBar();
        // The preference flag is set either by tapping the guide or by the timer, so the guide is
        // shown only until one of them first fires.
        if(!PrefStore.getBoolean("yiweimafirst",false)){
            guideImage = (ImageView)findViewById(R.id.yiweima);
            guideImage.setVisibility(View.VISIBLE);
            guideImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideImage.setVisibility(View.GONE);
                    PrefStore.putBoolean("yiweimafirst",true);
                }
            });
            // The task runs on the Timer thread, so it posts to hideGuideHandler instead of
            // touching the view, and cancels the timer after its first run so the 4000 ms period
            // never repeats.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   hideGuideHandler.sendEmptyMessage(1);
                                   timer.cancel();
                               }
                           },
                    4000, 4000);
        }
    }

    /**
     * Created during construction on the main thread, so its messages run where the view may be
     * changed.
     */
    private final Handler hideGuideHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            guideImage.setVisibility(View.GONE);
            PrefStore.putBoolean("yiweimafirst",true);
        }
    };



    /**
     * Replaced in onCreate from the "jump_from" extra before any other method reads it.
     */
    private int jumpFrom = 0;


    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView)findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // A surviving surface means surfaceCreated will not fire again, so the camera must be
        // opened here; otherwise the callback opens it once the surface appears.
        if(hasSurface){
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Older Android versions need the push-buffer type for a camera preview surface; newer
            // ones ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        playBeep = true;
        AudioManager audioService = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off; vibration stays on either way.
        if(audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL){
            playBeep = false;
        }
        // Builds the player only when a beep is wanted and none exists yet, so later resumes reuse
        // it.
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the handler makes initCamera build a fresh one on the next resume instead of
        // reusing the stopped one.
        if(handler != null){
            handler.quitSynchronously();
            handler = null;
        }
        if(CameraManager.get() != null){
            CameraManager.get().closeDriver();
        }
    }

    @Override
    protected void onDestroy() {
        if(inactivityTimer != null){
            inactivityTimer.shutdown();
        }
        // onPause only closes the driver; the full release is left until the activity is
        // destroyed.
        if(CameraManager.get() != null){
            CameraManager.get().release();
        }
        super.onDestroy();
    }

    /**
     * If opening the camera throws, the method returns before creating the handler, so the screen
     * shows no preview decoding and no error.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder, false);
        } 
        catch (IOException ioe) {
            return;
        } 
        catch (RuntimeException e) {
            return;
        }
        if(handler == null){
            // The second argument, 3 << 8, evaluates to 768.
            handler = new CaptureActivityHandler(this, 3 << 8);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * The guard stops a second openDriver when the surface is reported again while the flag is
     * still set.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if(!hasSurface){
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
     * camera on a dead surface.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Returns null while paused or when the camera failed to open.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * After the beep and vibration, the branch is chosen in this order: jumpFrom 2 sends the text
     * as a command (400001); jumpFrom 4 sends it as request 1011023; otherwise a "type" extra of
     * "common" goes to queryScanResult; otherwise the text is split on spaces and a first word of
     * "ATC" asks for an air travel certificate (1011011), while any other first word is sent as an
     * itinerary query number (1011026).
     */
    public void handleDecode(Result result) {
        AppLog2.d("QRCODE","handleDecode"+result.getText());
        playBeepAndVibrate();
        String qrResult = result.getText();
        scanResult = qrResult;
        if (jumpFrom == 2) {
            // An empty prefix sends the decoded text unchanged; the reply goes to handleCommand.
            sendQrCode("");
        } else if (jumpFrom == 4) {
            C2sMakeActivityByScanRuler c2sParams = new C2sMakeActivityByScanRuler();
            c2sParams.setCode103(scanResult);
            OkRequestCallBack callBack = new OkRequestCallBack() {
                @Override
                public void onSuccess(Object paramObject, String paramString, String... paramArrayOfString) {
                    // Only a status of -1 in the reply leads to any action.
                    handleMakeActivityByScan((S2cMakeActivityByScanRuler)paramObject);
                }

                @Override
                public void onError(String paramString1, Exception paramException, String... paramArrayOfString) {

                }
            };
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callBack);
            wrapper.request(S2cMakeActivityByScanRuler.class, "1011023", true, c2sParams);
        } else {
            if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("common")) {
                queryScanResult(qrResult);
            } else {
                // split always yields at least one element, so array[0] exists; text with no
                // space, or an empty text, gives the whole text as array[0].
                String[] array = qrResult.split(" ");
                C2sGetIntineryDetail c2sParams = new C2sGetIntineryDetail();
                if (array[0] != null && array[0].equals("ATC")) {
                    // The certificate request carries the whole decoded text, not only the first
                    // word.
                    c2sParams.setCode(qrResult);
                    OkRequestCallBack callBack = new OkRequestCallBack() {
                        @Override
                        public void onSuccess(Object paramObject, String paramString, String... paramArrayOfString) {
                            handleAirTravelCertificate((S2cAirTravelCertificateScan)paramObject);
                        }

                        @Override
                        public void onError(String paramString1, Exception paramException, String... paramArrayOfString) {

                        }
                    };
                    OkHttpWrapper wrapper = new OkHttpWrapper(this);
                    wrapper.setCallBack(callBack);
                    wrapper.request(S2cAirTravelCertificateScan.class, "1011011", true, c2sParams);
                } else {
                    // For a text such as "E12345 ABC" the query number is "E12345"; it is kept in
                    // the field because handleVerifyIntinerary stores it in the history.
                    queryNo = array[0];
                    C2sVerifyIntineryRuler c2sParam = new C2sVerifyIntineryRuler();
                    // A scanned query sends the scan flag 1 and an empty name.
                    c2sParam.setIsScan(1);
                    c2sParam.setQueryNo(queryNo);
                    c2sParam.setQname("");

                    OkRequestCallBack callBack = new OkRequestCallBack() {
                        @Override
                        public void onSuccess(Object paramObject, String paramString, String... paramArrayOfString) {
                            handleVerifyIntinerary((S2cVerifyIntineryRuler)paramObject);
                        }

                        @Override
                        public void onError(String paramString1, Exception paramException, String... paramArrayOfString) {

                        }
                    };
                    OkHttpWrapper wrapper = new OkHttpWrapper(this);
                    wrapper.setCallBack(callBack);
                    wrapper.request(S2cVerifyIntineryRuler.class, "1011026", true, c2sParam);
                }
            }
        }
    }

    /**
     * Sends prefix plus scanResult as command 400001; the prefix is "" for a plain send and
     * "CANCEL##" when the user declines a type 6 confirmation. A null reply is dropped; any other
     * reply goes to handleCommand.
     */
    private void sendQrCode(String prefix) {
        C2sCommand c2sParams = new C2sCommand();
        c2sParams.qrCode = prefix + scanResult;
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new OkRequestCallBack() {

            @Override
            public void onSuccess(Object paramObject, String paramString, String... paramArrayOfString) {
                S2cCommand s2cCommand = (S2cCommand)paramObject;
                if (s2cCommand != null) {
                    handleCommand(s2cCommand);
                }
            }

            @Override
            public void onError(String paramString1, Exception paramException, String... paramArrayOfString) {

            }
        });
        wrapper.request(S2cCommand.class, "400001", true, c2sParams);
    }

    /**
     * A non-zero error code shows the server message; code 0 with certificate info opens the
     * certificate screen. Code 0 without info, or a null reply, does nothing.
     */
    private void handleAirTravelCertificate(S2cAirTravelCertificateScan params) {
        if (params != null) {
            if (params.getErrorCode() != 0L) {
                showMessage(params.getErrorMsg());
            } else if (params.getErrorCode() == 0L && params.getAirTravelCertificateQRCodeInfo() != null) {
                showAirTravelCertificate(params);
            }
        }
    }

    /**
     * Keeps a comma-separated history of query numbers, newest first, with the current number
     * moved to the front. Example: a stored "A,B,C,D,E,F" and query "X" copy indexes 0 to 4,
     * giving "X,A,B,C,D,E", so the history never holds more than six entries; stored "A" with
     * query "A" gives "A".
     */
    private void handleVerifyIntinerary(S2cVerifyIntineryRuler params) {
        String lastQueryNo = PrefStore.getString("IntinaryValidate",null);
        StringBuffer bufLastNo = new StringBuffer();
        bufLastNo.append(queryNo);
        if (!TextUtils.isEmpty(lastQueryNo)) {
            if (lastQueryNo.indexOf(",") == -1) {
                if (!lastQueryNo.equals(queryNo)) {
                    bufLastNo.append("," + lastQueryNo);
                }
            } else {
                String[] arr = lastQueryNo.split(",");
                int i = 0;
                for (; i < arr.length; i++) {
                    if (i < 5) {
                        if (!arr[i].equals(queryNo)) {
                            bufLastNo.append("," + arr[i]);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        // The history is saved before the reply is examined, so it is updated even when the reply
        // is null or reports an error.
        PrefStore.putString("IntinaryValidate",bufLastNo.toString());
        if (params != null) {
            // reCode -1 keeps the user on the scanner with the prompt; any other code opens the
            // itinerary screen and closes the scanner.
            if (params.getReCode() == -1) {
                showMessage(params.getPrompt());
            } else {
                IntineraryNavigator.open(this, params);
                finish();
            }
        }
    }

    /**
     * Error code 1 shows the message and resumes decoding on OK. Error code 0 dispatches on type:
     * 1 opens a page by id, 2 shows an alert and resumes decoding, 3 and 4 open the web view with
     * the same extras, 6 asks for confirmation. Any other code or type leaves the screen
     * unchanged.
     */
    private void handleCommand(final S2cCommand paramS2cCommand) {
        Intent i;
        if (paramS2cCommand.getErrCode() == 1) {
            DialogUtil.showMaterialDialogNotCancelable(this,null,paramS2cCommand.getErrMsg(),"确定",null,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            resetCamera();
                        }
                    },null);
        } else if (paramS2cCommand.getErrCode() == 0) {
            if (paramS2cCommand.getType() == 1) {
                i = new Intent();
                try {
                    // Any exception from the page lookup or the launch is caught and printed, so
                    // the user sees no change.
                    i.setClassName(this, ComponentFactory.getInstance().getComponentName(paramS2cCommand.getPageId()));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The template parameters are attached only when non-empty, under the key
                    // "Parameter".
                    if (!TextUtils.isEmpty(paramS2cCommand.getTemplateParams())) {
                        AppLog2.d("dealWithScanResult:","pm:"+paramS2cCommand.getTemplateParams());
                        i.putExtra("Parameter", paramS2cCommand.getTemplateParams());
                    }
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (paramS2cCommand.getType() == 2) {
                DialogUtil.showMaterialDialogNotCancelable(this,paramS2cCommand.getAlertTile(),paramS2cCommand.getAlertMsg(),"确定",null,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                resetCamera();
                            }
                        },null);
            } else if (paramS2cCommand.getType() == 3) {
                // Types 3 and 4 build identical intents; the web view tells them apart only
                // through the urlType and urlParams extras.
                i = new Intent();
                i.setClass(this, WebViewActivity.class);
                i.putExtra("url", paramS2cCommand.getWebUrl());
                i.putExtra("urlType", paramS2cCommand.getUrlType());
                i.putExtra("urlParams", paramS2cCommand.getUrlParams());
                i.putExtra("title", "口令");
                startActivity(i);
            } else if (paramS2cCommand.getType() == 4) {
                i = new Intent();
                i.setClass(this, WebViewActivity.class);
                i.putExtra("url", paramS2cCommand.getWebUrl());
                i.putExtra("urlType", paramS2cCommand.getUrlType());
                i.putExtra("urlParams", paramS2cCommand.getUrlParams());
                i.putExtra("title", "口令");
                startActivity(i);
            } else if (paramS2cCommand.getType() == 6) {
                DialogUtil.showMaterialDialogNotCancelable(this,paramS2cCommand.getAlertTile(),paramS2cCommand.getAlertMsg(),"确定","取消",
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // OK sends the same code again, and the new reply passes through
                                // handleCommand again, so another dialog or page may follow.
                                sendQrCode("");
                            }
                        },new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Cancel tells the server the code was declined and then resumes
                                // decoding for a new scan.
                                sendQrCode("CANCEL##");
                                resetCamera();
                            }
                        });
            }
        }
    }

    /**
     * Uses the same command id as sendQrCode, but with a different request and reply class, and
     * sends the reply to handleScanResult.
     */
    private void queryScanResult(String qrResult) {
        C2sGetScanResult c2sParam = new C2sGetScanResult();
        c2sParam.setQrCode(qrResult);

        OkRequestCallBack callBack = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object paramObject, String paramString, String... paramArrayOfString) {
                handleScanResult((S2cScanResult)paramObject);
            }

            @Override
            public void onError(String paramString1, Exception paramException, String... paramArrayOfString) {

            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cScanResult.class, "400001", true, c2sParam);
    }

    /**
     * Closing the scanner after the launch means Back from the certificate screen skips the
     * scanner.
     */
    private void showAirTravelCertificate(S2cAirTravelCertificateScan params) {
        AirCertificateNavigator.open(this, params);
        finish();
    }

    /**
     * Only status -1 is handled: its message is shown, and OK closes the scanner; any other
     * status, or a null reply, does nothing.
     */
    private void handleMakeActivityByScan(S2cMakeActivityByScanRuler params) {
        if (params != null) {
            if (params.getStatus() == -1) {
                DialogUtil.showMaterialDialog(this, null, params.getMessage(), "确定", "取消",
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                    }
                }, null);
            }
        }
    }

    /**
     * Codes and types are compared as strings. errCode "1" shows the message and resumes decoding
     * on OK. With errCode "0", type "1" or "3" opens a page by id, "2" shows the message and
     * closes on OK, and "4" shows the raw text in ScanResultActivity. A null reply, errCode or
     * type, or any other value, does nothing.
     */
    private void handleScanResult(S2cScanResult params) {
        Intent intent;
        if ((params != null) && (params.getErrCode() != null)) {
            if (params.getErrCode().equals("1")) {
                DialogUtil.showMaterialDialog(this, null, params.getMsg(), "确定", null,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                resetCamera();
                            }
                        }, null);
            } else if (params.getErrCode().equals("0")) {
                // A null type ends the handling without any action.
                if ((params.getType() != null) && (params.getType() != null)) {
                    switch (params.getType()) {
                        case "1":
                        case "3":
                            intent = new Intent();
                            try {
                                intent.setClassName(this, ComponentFactory.getInstance().getComponentName(params.getPageId()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (!TextUtils.isEmpty(params.getPm())) {
                                    AppLog2.d("dealWithScanResult:", "pm:" + params.getPm());
                                    intent.putExtra("Parameter", params.getPm());
                                }
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        case "2":
                            DialogUtil.showMaterialDialog(this, null, params.getMsg(), "确定", null,
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            finish();
                                        }
                                    }, null);
                            return;
                        case "4":
                            intent = new Intent();
                            intent.setClass(this, ScanResultActivity.class);
                            // The extra carries the decoded text itself, not a value taken from
                            // the reply.
                            intent.putExtra("url", scanResult);
                            startActivity(intent);
                            break;
                        default:
                            return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * The dialog is shown on AppSession.currentContext rather than on this activity, and its
     * result goes to dialogHandler.
     */
    private void showMessage(String message) {
        MessageDialog.showMessageDialog(AppSession.currentContext, dialogHandler, null, message,
                getResources().getString(com.norsabex.android.msky.business.R.string.dialog_ok), null, 1);
    }

    private final Handler dialogHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            // the message dialog's result needs no handling here
        }
    };
    /**
     * Rewinds after each play so the next start plays the beep from its beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Loads the raw beep resource at volume 0.1 on both channels; if loading throws, the player is
     * dropped, and playBeepAndVibrate then skips the sound.
     */
    private void initBeepSound() {
        if(playBeep && mediaPlayer == null) {
            // Routes the hardware volume keys to the music stream, the same stream the beep plays
            // on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            try {
                AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
                mediaPlayer.setDataSource(file.getFileDescriptor(),file.getStartOffset(),file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1F,0.1F);
                mediaPlayer.prepare();
            }catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * The beep also needs a player that loaded; vibration runs on every decode, because onResume
     * always sets vibrate to true.
     */
    private void playBeepAndVibrate(){
        if(playBeep && mediaPlayer != null){
            mediaPlayer.start();
        }
        if(vibrate){
            Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Does nothing while no decoding handler exists, for example after a failed camera open.
     */
    private void resetCamera(){
        AppLog2.d("CaptureActivity", "resetCamera");
        if(handler != null) {
            handler.restartPreviewAndDecode();
        }
    }

    /**
     * Called from onCreate after jumpFrom is read, so the title matches it: 0 and 4 get one title
     * and 2 another, and any other value leaves the title unset.
     */
    private void initTitleBar(){
        CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        if(jumpFrom == 0)
            titleBar.setTitle("扫一扫");
        else if(jumpFrom == 2)
            titleBar.setTitle("拍口令");
        else if(jumpFrom == 4)
            titleBar.setTitle("扫一扫");
        ImageView imgBtn = (ImageView)titleBar.findViewById(R.id.titlebar_iv_right);
        titleBar.setRightIcon(R.drawable.action_bar_album,R.drawable.home_title_bg_selector);
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });
    }

    /**
     * Request code 100 is the one onActivityResult checks for.
     */
    private void openImageChooser(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), 100);
    }

    /**
     * Turns the picked content Uri into a file path through the MediaStore DATA column. If there
     * is no cursor, no row, no such column or an empty path, nothing happens. Otherwise a progress
     * dialog is shown, and the image is decoded on a new thread that posts 200 with the Result or
     * 201 with a failure text to resultHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 100:
                    Uri uri = result.getData();
                    picturePath = null;
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if(cursor != null) {
                        if(cursor.moveToFirst()){
                            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if(index >= 0){
                                picturePath = cursor.getString(index);
                            }
                        }
                        cursor.close();
                    }
                    if(!TextUtils.isEmpty(picturePath)){
                        SysProgress.showProgress(this, null);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Result result = decodeImage(picturePath);
                                if(result != null){
                                    Message message = resultHandler.obtainMessage();
                                    message.what = 200;
                                    message.obj = result;
                                    resultHandler.sendMessage(message);
                                }else {
                                    Message message = resultHandler.obtainMessage();
                                    message.what = 201;
                                    message.obj = "Scan failed!";
                                    resultHandler.sendMessage(message);
                                }
                            }
                        }).start();
                    }
                    break;
            }
        }
    }

    /**
     * The first pass reads only the size; inSampleSize is the height divided by 200, truncated,
     * with 1 as the minimum. Example: height 3000 gives 15, which BitmapFactory rounds down to the
     * power of two 8, so the image is decoded about 375 pixels high; height 150 gives 0, raised to
     * 1. An unreadable file or a failed decode returns null.
     */
    private Result decodeImage(String path){
        Result result = null;
        if(TextUtils.isEmpty(path)){
            return result;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        //先获取原大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        bitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int height = options.outHeight;
        int rate =  (int)(height / 200f);
        if(rate <= 0){
            rate = 1;
        }
        options.inSampleSize = rate;
        bitmap = BitmapFactory.decodeFile(path, options);
        if(bitmap == null){
            return result;
        }
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        BinaryBitmap bitmap1 =
                new BinaryBitmap(
                        new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            result = reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e){
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the main thread and closes the progress dialog in both cases; code 200 goes through
     * handleDecode, so album scans take the same backend branches as camera scans.
     */
    private final Handler resultHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SysProgress.closeProgress();
            switch (msg.what) {
                case 200:
                    handleDecode((Result) msg.obj);
                    break;
                case 201:
                    ToastUtil.showToast(CaptureActivity.this, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Passes the redraw request on to the viewfinder view.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }
}
