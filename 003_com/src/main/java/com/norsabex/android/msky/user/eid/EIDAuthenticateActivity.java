/*
 * Reads the ID card over NFC and then moves on to face detection. initNfc gives EidNfcHelper the
 * main-thread handler, together with the mcid, ip and port taken from the eidProtocol extra. The
 * handler acts on three message codes: start, success carrying a request id, and failure carrying
 * an error code. It switches the tips text and the diffuse animation, reports failures to the
 * server, and on success checks the camera permission before opening FaceAliveDetectActivity. The
 * recognizing flag links the handler to the looping phone sketch animation, and any close event
 * finishes the page.
 */
package com.norsabex.android.msky.user.eid;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.EIDAuthenticateEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cGetEIDUserProtocol;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.DiffuseView;
import com.norsabex.android.msky.nfc.EidNfcHelper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.facerecognition.FaceAliveDetectActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 一证通身份识别界面
 *
 */
public class EIDAuthenticateActivity extends AbstractActivity {
    CommonTitleBar titleBar;
    DiffuseView nfcAnimView;
    ImageView phoneSketch;
    AnimatorSet sketchAnimator;
    TextView tipsText;
    EidNfcHelper nfcReader;
    Context context;
    S2cGetEIDUserProtocol protocolInfo;
    String mcid;
    String ip;
    int port;
    /**
     * True from the start message until a success, failure or any other message arrives. While it
     * is set, the sketch animation listener ends the loop instead of restarting it.
     */
    boolean recognizing;
    /**
     * Request id from the most recent success message, passed on to face detection. It stays null
     * if no success message has come.
     */
    private String reqId;

    /**
     * Bound to the main looper, so the view updates below run on the UI thread whichever thread
     * sends the messages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 10000001:		// 开始识别
                    tipsText.setText("正在识别...，请勿移动卡片");
                    nfcAnimView.setVisibility(View.VISIBLE);
                    nfcAnimView.start();
                    recognizing = true;
                    break;
                case 30000003:		// 读卡成功，obj 为请求ID
                    reqId = (String)msg.obj;
                    tipsText.setText("读取成功...");
                    nfcAnimView.setVisibility(View.GONE);
                    nfcAnimView.stop();
                    recognizing = false;
                    // Restarts the sketch loop now that recognizing is false.
                    sketchAnimator.start();
                    if (ContextCompat.checkSelfPermission(EIDAuthenticateActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestCameraPermission();
                    } else {
                        startFaceDetect();
                    }

                    break;
                case 90000009:		// 读卡失败，arg1 为错误码
                    int errorCode = msg.arg1;
                    // The numeric code is sent as text; for example, arg1 = 12 becomes "12".
                    reportError("" + errorCode);
                    tipsText.setText("读卡失败，请重试");
                    nfcAnimView.setVisibility(View.GONE);
                    nfcAnimView.stop();
                    recognizing = false;
                    sketchAnimator.start();
                    break;
                default:
                    recognizing = false;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_auth_activity);
        EventBus.getDefault().register(this);
        // bindViews runs first because it sets context and the views that startAnimation, the
        // handler and showErrorDialog use.
        bindViews();
        initTitleBar();
        startAnimation();
        initNfc();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(EIDAuthenticateActivity.this, getResources().getColor(R.color.white),0, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nfcReader exists here because initNfc creates it during onCreate, which runs before the
        // first onResume.
        nfcReader.resume();
        tipsText.setText("请贴身份证...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        nfcReader.pause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if(sketchAnimator != null){
            sketchAnimator.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent is forwarded to the helper unchanged.
        nfcReader.handleIntent(intent);
    }

    private void initNfc(){
        nfcReader = new EidNfcHelper(this, this);
        // State 1 gets the no-NFC message and state 2 the NFC-disabled message. Neither case stops
        // init below from running.
        if(nfcReader.getNfcState() == 1){
            showErrorDialog("设备不支持NFC");
        }
        if(nfcReader.getNfcState() == 2){
            showErrorDialog("请在系统设置中先启用NFC功能");
        }
        // Without the eidProtocol extra, mcid and ip stay null and port stays 0 when init is
        // called.
        protocolInfo = (S2cGetEIDUserProtocol) getIntent().getSerializableExtra("eidProtocol");
        if(protocolInfo != null){
            mcid = protocolInfo.getMcid();
            ip = protocolInfo.getIp();
            port = protocolInfo.getPort();
        }
        nfcReader.init(handler, mcid, ip, port, 1);
    }

    private void showErrorDialog(String message){
        DialogUtil.showMaterialDialog(context, context.getResources()
                        .getString(R.string.tip), message,
                context.getResources().getString(R.string.dialog_ok), null, null,null);
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 50);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 50) {
            // Only the first result is checked, because a single camera permission was requested.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startFaceDetect();
            } else {
                // A denial asks again only while the system may still show the request, so face
                // detection starts only once the camera is granted.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    requestCameraPermission();
                }
            }
        }
    }

    private void startFaceDetect() {
        Intent intent = new Intent();
        intent.setClass(this, FaceAliveDetectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Parameter", jsonStr);
        bundle.putString("reqID", reqId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void bindViews(){
        context = this;
        nfcAnimView = (DiffuseView)findView(R.id.dv_nfc_anim);
        phoneSketch = (ImageView)findView(R.id.iv_phone_sketch);
        tipsText = (TextView)findView(R.id.tv_nfc_operation_tips);
    }

    private void initTitleBar(){
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("身份证识别");
        titleBar.setTitleBarWhiteStyle();
    }

    private void startAnimation(){

        // Moves the sketch 515 pixels up and repeats forever, while the alpha fade from 0.2 to 1
        // has no repeat set. setDuration on the set gives both children 2000 ms.
        ObjectAnimator an1 = ObjectAnimator.ofFloat(phoneSketch, "translationY",
                0.0f, -515.0f);
        an1.setRepeatCount(ValueAnimator.INFINITE);
        an1.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator an2 = ObjectAnimator.ofFloat(phoneSketch, "alpha",
                0.2f,1.0f);

        sketchAnimator = new AnimatorSet();

        sketchAnimator.play(an1).with(an2);
        sketchAnimator.setDuration(2000);
        sketchAnimator.start();

        sketchAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //防止stackoverflow
                try{
                    // While a card is being read the set is ended. Otherwise it is started again,
                    // which keeps the sketch moving between reads.
                    if(recognizing){
                        sketchAnimator.end();
                    }else {
                        sketchAnimator.start();
                    }
                }catch (StackOverflowError e){
                    sketchAnimator.cancel();
                    SystemLog.upload(UmeSystem.getApp(), new Exception("HomeTripListFragment - tripListGuide", e));
                }

            }
        });
    }

    private void reportError(String errorCode){
        Map<String,String> map = new HashMap<>();
        map.put("errorCode", errorCode);
        // Only the error code under the errorCode key is sent, and the reply is ignored.
        UmeHttp.defaultRequest().pid("1100092").data(map)
                .request(new RequestCallback<S2cGetEIDUserProtocol>(context, false) {
                    @Override
                    public void onRequestSuccess(S2cGetEIDUserProtocol result, boolean isRetry) {
                        handleReportResult(result, isRetry);
                    }

                    private void handleReportResult(S2cGetEIDUserProtocol result, boolean isRetry){
                    }
                });
    }

    /**
     * 接收需要关闭该页面的事件对象
     * @param em 关闭事件
     */
    @Subscribe
    public void onEventMainThread(EIDAuthenticateEvent.EIDCloseActivity em) {
        // Any non-null close event finishes this page, whatever its status.
        if(em != null){
            finish();
        }
    }

    public String getPageId() {
        return "110060";
    }
}
