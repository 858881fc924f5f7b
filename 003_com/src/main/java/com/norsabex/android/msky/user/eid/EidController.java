/*
 * Runs eID login from signing through to session setup by passing messages between the UI thread
 * and worker threads. startSigning starts a worker that asks TeID_SignEngine for sign data. A
 * failed result comes back to the UI as message 2 and is shown in a dialog. Success data comes
 * back as message 3, passes through a second worker, and returns as message 5, which posts it to
 * the login service. A status 0 reply stores the session and chat state, then opens the home page.
 */
package com.norsabex.android.msky.user.eid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import cn.telvotec.mobile.api.TeID_ResultCode;
import cn.telvotec.mobile.api.TeID_ResultParams;
import cn.telvotec.mobile.api.TeID_SignEngine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import cn.hx.msky.mob.p1.s2c.data.S2ceidlogin;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.chat.InitXMPPLoginStates;
import com.norsabex.android.msky.business.HomePage;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.lib_im.netty.ConnectionManager;
import com.norsabex.android.msky.lib_im.util.ChatUtil;
import com.norsabex.android.msky.user.account.entity.EidResultParam;
import com.norsabex.android.msky.user.eid.c2s.C2seidlogin;
import com.norsabex.android.msky.user.login.ThirdAccountBindActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class EidController {
    private final String tag = "EidController";
    Activity activity;
    private Handler uiHandler = null;
    /**
     * Both fields are replaced on every startSignThread and submitSignData call, so they point
     * only at the most recent worker.
     */
    private Handler signHandler = null;
    private HandlerThread workThread = null;
    protected ProgressDialog progressDialog = null;
    Gson gson = new GsonBuilder().create();

    /**
     * Binds the UI handler to the calling thread before anything can post to it, then enables
     * engine logging.
     */
    public EidController( Activity activity ) {
        this.activity = activity;
        initUiHandler();
        initSignEngine();
    }

    /**
     * The progress view opened here is closed by whichever of messages 2, 3, 5 or 51 reaches the
     * UI handler.
     */
    public void startSigning() {
        SysProgress.showProgressPicUpload( activity, progressHandler );
        startSignThread();
    }

    /**
     * Handed to SysProgress. Any message it receives closes the progress view.
     */
    private final Handler progressHandler = new Handler() {
        public void handleMessage( Message msg ) {
            SysProgress.closeProgress();
        }
    };

    /**
     * Prefers the calling thread's looper, so results return to the thread that built the
     * controller, and falls back to the main looper. uiHandler stays null only if neither looper
     * exists.
     */
    private void initUiHandler() {
        Looper mainLooper = Looper.myLooper();
        if ( mainLooper != null ) {
            uiHandler = new EidHandler( activity, mainLooper );
        } else {
            mainLooper = Looper.getMainLooper();
            if ( mainLooper != null ) {
                uiHandler = new EidHandler( activity, mainLooper );
            } else {
                uiHandler = null;
            }
        }
    }

    private class EidHandler extends Handler {
        private Activity activity = null;

        public EidHandler( Activity act, Looper mainLooper ) {
            super( mainLooper );
            this.activity = act;
        }

        /**
         * Routes to the controller's dispatcher only while an activity is held. Otherwise the base
         * Handler does nothing.
         */
        public void handleMessage( Message msg ) {

            if ( activity != null ) {
                handleUiMessage( msg );
            } else {
                super.handleMessage( msg );
            }
        }
    }

    /**
     * Message codes: 2 carries a failed TeID_ResultParams, 3 and 5 carry the sign data string, and
     * 51 only closes progress. Code 1 and any other code fall to the empty default.
     */
    private void handleUiMessage( Message msg ) {
        switch ( msg.what ) {
            case 2:
                SysProgress.closeProgress();
                try {
                    // Failure data is decoded from Base64 and parsed as JSON. A dialog appears
                    // only when result_details is non-empty, and any decode or parse error is
                    // logged and uploaded instead.
                    String signData = decodeSignData( ( ( TeID_ResultParams ) msg.obj ).data );
                    if ( ! TextUtils.isEmpty( signData ) ) {
                        EidResultParam eidResultParam = gson.fromJson( signData, EidResultParam.class );
                        if ( eidResultParam != null && ! TextUtils.isEmpty( eidResultParam.getResult_details() ) ) {
                            DialogUtil.showMaterialDialog( activity, null, eidResultParam.getResult_details(), "确定", null, null, null );
                        }
                    }
                } catch ( Exception e ) {
                    SystemLog.error( "EidLoginException", e );
                    SystemLog.upload( activity, "EidLoginException", "", e );
                }
                break;
            case 3: // postSignData
                SysProgress.closeProgress();
                // Success data is not submitted here directly. It is routed through another
                // worker, which posts it back as message 5.
                submitSignData( (String) msg.obj );
                break;
            case 5:
                SysProgress.closeProgress();
                submitEidLogin( (String) msg.obj );
                ToastUtil.showToast( activity, "正在提交数据" );
                break;
            case 51:
                SysProgress.closeProgress();
                break;
            default:
        }
    }

    private void initSignEngine() {
        TeID_SignEngine.enableLog( true );
        TeID_SignEngine.getVersion();
    }

    void startSignThread() {

        // Each call starts a new HandlerThread, and message 1 triggers the signing in SignCallback
        // on that thread.
        workThread = new HandlerThread( "SignThread" );
        workThread.start();
        signHandler = new Handler( workThread.getLooper(), new SignCallback() );
        signHandler.sendEmptyMessage( 1 );
    }

    class SignCallback implements Handler.Callback {

        @Override
        public boolean handleMessage( Message msg ) {

            // Code 1 has no case in handleUiMessage, so this post has no visible effect.
            uiHandler.sendEmptyMessage( 1 );

            TeID_SignEngine teIdSignEngine = TeID_SignEngine.getInstance( activity );

            TeID_ResultParams result = teIdSignEngine.geteIDSignData();
            // Any code other than RC_00 counts as failure and sends the whole result object.
            // Success sends only its data string.
            if ( result.result != TeID_ResultCode.RC_00.getIndex() ) {
                Message uiMsg = uiHandler.obtainMessage( 2, result );
                uiHandler.sendMessage( uiMsg );
            } else {
                Message uiMsg = uiHandler.obtainMessage( 3, result.data );
                uiHandler.sendMessage( uiMsg );
            }
            return false;
        }
    }

    private String decodeSignData( String data ) {
        return decodeBase64( data );
    }

    public static String decodeBase64( String data ) {
        return decodeBase64WithFlags( data, Base64.NO_WRAP );
    }

    /**
     * Returns null for null or empty input. Otherwise it decodes with the given flags and reads
     * the bytes as UTF-8, so "aGk=" yields "hi". Invalid Base64 surfaces as a RuntimeException,
     * which case 2 catches.
     */
    public static String decodeBase64WithFlags( String data, int flags ) {
        String result = null;
        if ( null != data && data.length() > 0 ) {
            try {
                byte[] datas = Base64.decode( data, flags );
                if ( null != datas ) {
                    result = new String( datas, "utf-8" );
                }
            } catch ( Exception e ) {
                throw new RuntimeException( "Illegal charset : UTF-8" );
            }
        }
        return result;
    }

    /**
     * Hands the data to a fresh worker thread as message 0. SubmitCallback forwards it unchanged
     * to the UI as message 5.
     */
    void submitSignData( String data ) {
        workThread = new HandlerThread( "SubmitSignDataThread" );
        workThread.start();
        signHandler = new Handler( workThread.getLooper(), new SubmitCallback() );
        Message msg = signHandler.obtainMessage( 0, data );
        signHandler.sendMessage( msg );
    }

    private class SubmitCallback implements Handler.Callback {

        @Override
        public boolean handleMessage( Message msg ) {

            String data = (String) msg.obj;

            Message uiMsg = uiHandler.obtainMessage( 5, data );
            uiHandler.sendMessage( uiMsg );

            return false;
        }
    }

    /**
     * Posts the raw sign data as eidData under pid 1101100. Only non-null responses go on to
     * handleLoginResult.
     */
    private void submitEidLogin( String data ) {
        C2seidlogin param = new C2seidlogin();
        param.setEidData( data );
        UmeHttp.defaultRequest()
                .pid( "1101100" )
                .data( param )
                .request( new RequestCallback<S2ceidlogin>( activity, true ) {
                    public void onRequestSuccess(S2ceidlogin obj, boolean status ) {
                        onLoginResult( obj, status );
                    }

                    public void onLoginResult( S2ceidlogin loginData, boolean status ) {
                        if ( loginData != null ) {
                            handleLoginResult( loginData );
                        }
                    }
                } );
    }

    /**
     * Status 0 saves the session and opens the home page. Status -1 opens account binding with
     * eidFlag 1, and any other status does nothing.
     */
    private void handleLoginResult( S2ceidlogin data ) {
        if ( data.getStatus() == 0 ) { // 登录成功
            Bundle bundle = new Bundle();
            bundle.putSerializable( "data", data );
            saveLoginInfo( activity, bundle );
            HomePage.open( activity );
        } else if ( data.getStatus() == -1 ) {
            Intent intent = new Intent( activity, ThirdAccountBindActivity.class );
            intent.putExtra( "eidFlag", 1 );
            activity.startActivity( intent );
        }
    }

    /**
     * Copies the reply into an S2cUserinfo and saves it, then stores the credentials and chat
     * flags, and finally restarts the chat connection and login callbacks. The chat steps use
     * activity, so it must be non-null.
     */
    private static void saveLoginInfo( Activity activity, Bundle bundle ) {
        S2ceidlogin resultData = (S2ceidlogin) bundle.getSerializable( "data" );
        S2cUserinfo data = new S2cUserinfo();
        data.setLoginTime( resultData.getTimeStamp() );
        data.setSessionId( resultData.getUuid() );
        data.setUserName( resultData.getUserName() );
        data.setMobile( resultData.getMobile() );
        data.setChnName( resultData.getChnName() );
        data.setRegType( resultData.getRegType() + "" );
        data.setPcity( resultData.getCity() );
        data.setPcertid( resultData.getCertNo() );
        data.setUserId( parseUserId( resultData.getUuid() ) );
        if ( resultData == null ) {
            return;
        }
        if ( activity != null ) {
            User.saveUserinfo( activity, data );
        }
        // 保存用户名密码
        String passName = resultData.getUserName();
        String passWord = resultData.getPassWord();
        // The name and password are stored through DesUtilTool under fixed keys, and the name is
        // also kept under User's login-name preference.
        DesUtilTool.saveDes( "UME_lGOIN_USER_NAME", passName, activity );
        DesUtilTool.saveDes( "UME_lGOIN_USER_PWD", passWord, activity );
        PreferenceData.putMQCString( User.NORSABEX_lOGIN_USER_NAME, passName );
        if ( UmeSystem.userInfo != null ) {
            UmeSystem.userInfo.setNewChat( true );
            PreferenceData.putMQCBoolean( passName, true );
        }
        // 聊天模块初始化
        InitXMPPLoginStates.getInstances( activity.getApplicationContext() ).reloginXMPP();
        ConnectionManager.getInstance().startConnection( activity.getApplicationContext() );
        LoginUtil.onSuccess();
        ChatUtil.setReconnectEnabled( true );
    }

    /**
     * Takes the digits before the first "$", so "12345$abc" gives 12345. With no "$", indexOf
     * returns -1 and substring throws, as happens with a null id or a non-numeric prefix. Each of
     * these is caught and 0 is returned.
     */
    private static long parseUserId( String sessionId ) {
        long userId = 0;
        try {
            userId = Long.parseLong( sessionId.substring( 0, sessionId.indexOf( "$" ) ) );
        } catch ( Exception e ) {
            //解析userid失败 不影响登录
            SystemLog.debug( "UmeSystem", e.getMessage() );
        }
        return userId;
    }


}
