/*
 * Signs the user in with an eID read through TeID_SignEngine. The SIM eID button starts a
 * HandlerThread that fetches the sign data, and results come back to the UI thread through
 * ActivityHandler, whose message codes 1, 2, 3, 5 and 51 are routed by dispatchMessage. Successful
 * sign data (code 3) passes through a second HandlerThread that hands it straight back as code 5,
 * which shows a progress dialog and posts the data with UmeHttp. A login response is stored by
 * saveUserInfo before the home page opens, and a failed read (code 2) shows the decoded engine
 * message and result code in red.
 */
package com.norsabex.android.msky.user.eid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.telvotec.mobile.api.TeID_ResultCode;
import cn.telvotec.mobile.api.TeID_ResultParams;
import cn.telvotec.mobile.api.TeID_SignEngine;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import cn.hx.msky.mob.p1.s2c.data.S2ceidlogin;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.braranor.android.lib.common.util.chat.InitXMPPLoginStates;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.HomePage;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.eid.c2s.C2seidlogin;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class EIDLoginActivity extends BaseNfcActivity implements View.OnClickListener {


    /**
     * Used only when logging the sign engine version.
     */
    private static final String TAG2 = EIDLoginActivity.class.getName();
    private EditText inputEditText;
    private Context context;
    private boolean agreed;
    private boolean loginEnabled;
    /**
     * Bound to the looper of the thread that ran onCreate, so each message from the worker threads
     * is handled there by dispatchMessage.
     */
    private Handler activityHandler = null;
    /**
     * Both fields are reassigned each time a sign or submit run starts, so they always refer to
     * the most recent worker thread.
     */
    private Handler signHandler = null;
    private HandlerThread signThread = null;
    private InputMethodManager hideInputManager;
    private LayoutInflater inflater;
    private InputMethodManager inputMethodManager;
    private RelativeLayout mainLayout;
    private LinearLayout mainLayoutView;

    protected ProgressDialog progressDialog = null;
    protected Resources resources;
    private TextView respTipView;
    private Button simEidButton;


    /**
     * Reads the S2ceidlogin stored under the "data" key and copies its time stamp, uuid, names,
     * mobile, reg type, city and cert number into a new S2cUserinfo. It then saves that profile,
     * stores the username and password through DesUtilTool, records the username in MQC
     * preferences, and asks the XMPP login state to log in again.
     */
    private static void saveUserInfo(Activity context, Bundle bundle) {
        S2ceidlogin data = (S2ceidlogin) bundle.getSerializable("data");
        S2cUserinfo s2cUserinfo = new S2cUserinfo();

        s2cUserinfo.setLoginTime(data.getTimeStamp());
        s2cUserinfo.setSessionId(data.getUuid());
        s2cUserinfo.setUserName(data.getUserName());
        s2cUserinfo.setMobile(data.getMobile());
        s2cUserinfo.setChnName(data.getChnName());
        // String concatenation turns the reg type into its text form for the setter.
        s2cUserinfo.setRegType("" + data.getRegType());
        s2cUserinfo.setPcity(data.getCity());
        s2cUserinfo.setPcertid(data.getCertNo());

        if (data != null) {
            // The profile is saved through User only when an Activity was passed in.
            if (context != null)
                User.saveUserinfo(context, s2cUserinfo);

            // 用户名存储
            String username = data.getUserName();
            String password = data.getPassWord();

            // Username and password are saved under these two fixed keys.
            DesUtilTool.saveDes("UME_lGOIN_USER_NAME", username, context);
            DesUtilTool.saveDes("UME_lGOIN_USER_PWD", password, context);


            PreferenceData.putMQCString(
                    User.NORSABEX_lOGIN_USER_NAME, username);
            // The new-chat flag is set both on the in-memory user and as a boolean preference
            // keyed by the username itself, but only when UmeSystem.userInfo already exists.
            if (UmeSystem.userInfo != null) {
                UmeSystem.userInfo.setNewChat(true);
                PreferenceData.putMQCBoolean(
                        username, true);
            }
            // The chat reconnection is given the application context rather than this Activity.
            InitXMPPLoginStates.getInstances(
                    context.getApplicationContext()).reloginXMPP();
        }
    }

    /**
     * The handler is created before initSimEid wires the SIM eID button, so activityHandler
     * already exists when any sign run posts to it.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setContentView(R.layout.activity_eidlogin);
        initToolbar();

        hideInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 初始化数据成员
        this.context = this;
        this.inflater = LayoutInflater.from(this);

        // 初始化UI成员
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        mainLayoutView = (LinearLayout) findViewById(R.id.main_layout_view);
        simEidButton = (Button) findViewById(R.id.btn_sim_eid);
        // This empty listener is replaced when initSimEid sets a new listener on the same button.
        simEidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        this.resources = this.getResources();
        // Keeps the soft keyboard hidden when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before any sign run, because SignDataCallback and SubmitSignCallback post to
        // activityHandler without a null check.
        initActivityHandler();
        initSimEid();
        showSignEngineVersion();

    }

    private void initToolbar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("eID登录");
    }

    /**
     * Handles only btn_login: it hides the keyboard, then starts a LoginWorkerThread when both
     * agreed and loginEnabled are true. If the agreement flag is false, it shows a toast asking
     * the user to accept the user agreement first.
     */
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.btn_login) {
            hideInputManager.hideSoftInputFromWindow(inputEditText
                    .getWindowToken(), 0);

            if (agreed) {
                if (loginEnabled) {
                    // LoginWorkerThread is used only as a Runnable here, so its run() executes on
                    // the new outer Thread.
                    new Thread(new LoginWorkerThread()).start();
                }
            } else {
                Toast.makeText(context, "您未授权用户协议，请先授权！", Toast.LENGTH_SHORT)
                        .show();
            }

        }

    }


    /**
     * Wraps the response in a Bundle under "data", the key saveUserInfo reads, then opens the home
     * page.
     */
    private void handleLoginSuccess(S2ceidlogin resp) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", resp);
        saveUserInfo(this,bundle);
        HomePage.open(EIDLoginActivity.this);
    }

    public void showNetSetting() {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * Prepares a looper on its thread and clears loginEnabled, so later login taps in onClick
     * start no further threads.
     */
    private class LoginWorkerThread extends Thread {

        public void run() {
            Looper.prepare();
            loginEnabled = false;
        }
    }

    private void initActivityHandler() {
        // onCreate runs on the main thread, so this is normally the main looper. The explicit
        // main-looper branch is a fallback, and the handler stays null if neither looper exists.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            activityHandler = new ActivityHandler(this, looper);
        } else {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                activityHandler = new ActivityHandler(this, mainLooper);
            } else {
                activityHandler = null;
            }
        }
    }

    /**
     * Static nested handler that keeps an explicit reference to the activity and forwards every
     * message to its dispatchMessage. It uses default handling only when that reference is null.
     */
    private static class ActivityHandler extends Handler {
        private EIDLoginActivity activity = null;

        public ActivityHandler(EIDLoginActivity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        public void handleMessage(Message msg) {
            if (activity != null) {
                activity.dispatchMessage(msg);
            } else {
                super.handleMessage(msg);
            }
        }
    }


    /**
     * Message codes come from the worker callbacks: 1 only logs the start, 2 shows the failure, 3
     * starts the submit hop, 5 shows progress and posts the data, and 51 hides the progress
     * dialog. For example, a code 2 whose result carries Base64 data decoding to a message M and a
     * result code C shows "M，结果码：C" in red.
     */
    private void dispatchMessage(Message msg) {
        TeID_ResultParams result;
        switch (msg.what) {
            case 1://开始
                Log.i("tag", "==========>BEGIN");
                break;
            case 2://失败
                result = (TeID_ResultParams) msg.obj;
                // If result.data is null or empty, decodeBase64Utf8 returns null and the tip text
                // begins with "null".
                setRespTipColor(decodeBase64Utf8(result.data) + "，结果码：" + result.result, Color.RED);
                Log.i("tag", "==========>FAILED");
                break;
            case 3://签名成功
                String eIDSignData = (String) msg.obj;
                // Sends the data through another HandlerThread, which returns it as code 5 for
                // submission.
                startSubmitSign(eIDSignData);
                //获取签名成功后开始后台提交signData数据
                Log.i("tag", "==========>SIGN_OK");
                break;
            case 51://隐藏Progress
                dismissProgress();
                break;

            case 5://提交签名数据
                showProgressTip("正在提交eID签名数据");
                String signData = (String) msg.obj;
                Log.i("tag", "==========>VERIFY_SIGN");
                submitEidData(signData);
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the placeholder listener set in onCreate, so each tap clears the tip and starts a
     * fresh sign run.
     */
    private void initSimEid() {
        simEidButton = (Button) findViewById(R.id.btn_sim_eid);
        simEidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRespTip("");
                setupForegroundDispatch();
            }
        });
        respTipView = (TextView) findViewById(R.id.resp_tip);
    }

    private void setRespTip(String msg) {
        respTipView.setText(msg);
    }

    private void setRespTipColor(String msg, int color) {
        respTipView.setText(msg);
        respTipView.setTextColor(color);
    }

    private void showSignEngineVersion() {
        // Engine logging is switched on before the version is read, so that call is logged too.
        TeID_SignEngine.enableLog(true);
        String versionName =  TeID_SignEngine.getVersion();
        Log.d(TAG2,"eID_SignEngine 版本: " + versionName);
        ((TextView)findViewById(R.id.sign_engine_version)).setText("eID_SignEngine Version: " + versionName);
    }

    /**
     * Each call starts a new HandlerThread named SignThread and sends it message 1, so the engine
     * read runs off the UI thread.
     */
    void setupForegroundDispatch() {
        signThread = new HandlerThread("SignThread");
        signThread.start();
        signHandler = new Handler(signThread.getLooper(), new SignDataCallback());
        signHandler.sendEmptyMessage(1);
    }

    /**
     * Runs on SignThread. It posts code 1, reads the sign data synchronously, and then posts
     * either code 2 with the whole result for any code other than RC_00, or code 3 with only the
     * data string.
     */
    class SignDataCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            activityHandler.sendEmptyMessage(1);
            //获取eID数据
            TeID_ResultParams result = TeID_SignEngine.getInstance(EIDLoginActivity.this).geteIDSignData();
            //判断结果码
            if (result.result != TeID_ResultCode.RC_00.getIndex()) {
                //读取失败
                Message message = activityHandler.obtainMessage(2, result);
                activityHandler.sendMessage(message);
            } else {
                //读取成功
                Message message = activityHandler.obtainMessage(3, result.data);
                activityHandler.sendMessage(message);
            }
            // Returning false lets the plain Handler's own handleMessage run as well.
            return false;
        }
    }

    private String decodeBase64Utf8(String str) {
        return decodeBase64(str);
    }

    public static String decodeBase64(String input) {
        return decodeBase64WithFlags(input, Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 with the given flags and converts the bytes to a UTF-8 string. For example,
     * "aGk=" yields "hi".
     */
    public static String decodeBase64WithFlags(String input, int flags) {
        String s = null;
        // Null or empty input skips decoding and returns null.
        if (input != null && input.length() > 0) {
            try {
                byte[] bt = Base64.decode(input, flags);
                if (bt != null) {
                    s = new String(bt, "utf-8");
                }
            } catch (Exception e) {
                // Any failure, including malformed Base64 rejected by Base64.decode, surfaces as
                // this RuntimeException with a charset message.
                throw new RuntimeException("Illegal charset : UTF-8");
            }
        }
        return s;
    }

    protected void showProgress(final String title, final String tip) {
        // Any dialog still showing is closed and dropped first, so at most one progress dialog is
        // referenced at a time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(tip);
        // Neither the back key nor a touch outside closes the dialog, so it stays up until
        // dismissProgress or a later showProgress.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected void showProgressTip(String tip) {
        showProgress(resources.getString(R.string.tip), tip);
    }

    protected void dismissProgress() {
        // Does nothing unless a dialog is currently showing.
        if (isProgressShowing()) {
            progressDialog.hide();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    protected boolean isProgressShowing() {
        return (progressDialog != null && progressDialog.isShowing());
    }

    /**
     * Starts a separate HandlerThread and sends it the sign data as message 0.
     */
    void startSubmitSign(String eidSignData) {
        signThread = new HandlerThread("SubmitSignDataThread");
        signThread.start();
        signHandler = new Handler(signThread.getLooper(), new SubmitSignCallback());
        Message message = signHandler.obtainMessage(0, eidSignData);
        signHandler.sendMessage(message);
    }

    /**
     * 将签名数据转交主线程提交后台
     */
    private class SubmitSignCallback implements Handler.Callback {
        /**
         * Hands the data back as code 5, and the return value of false again lets the Handler's
         * default handling run.
         */
        @Override
        public boolean handleMessage(Message msg) {
            String eIDSignData = (String) msg.obj;
            Message message = activityHandler.obtainMessage(5, eIDSignData);
            activityHandler.sendMessage(message);
            return false;
        }
    }


    /**
     * Sends the eID sign data in a C2seidlogin request, and on success passes the S2ceidlogin
     * response to handleLoginSuccess through onSuccess.
     */
    private void submitEidData(String eidData) {
        C2seidlogin req = new C2seidlogin();
        req.setEidData(eidData);

        UmeHttp.defaultRequest().pid("1101100").data(req).request(new RequestCallback<S2ceidlogin>(this, true) {
            public void onRequestSuccess(S2ceidlogin o, boolean fromCache) {
                onSuccess(o, fromCache);
            }

            public void onSuccess(S2ceidlogin resp, boolean fromCache) {
                handleLoginSuccess(resp);
            }
        });

        // Runs as soon as request(...) returns, not from inside the callback.
        dismissProgress();

    }


}
