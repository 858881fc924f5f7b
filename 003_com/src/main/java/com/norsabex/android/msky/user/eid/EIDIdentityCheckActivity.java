/*
 * Sends the card request id and face image to the server for an identity check and acts on the
 * returned status. onCreate sets up the title bar, which also sets context, then reads the reqID
 * and faceByte extras and starts the check. The source parsed from the template parameter goes
 * along as the type. Status -9 shows a dialog whose button closes this page. Every other status,
 * including the 0 used for a null reply, opens EIDIdentityCheckResultActivity with the status and
 * the source.
 */
package com.norsabex.android.msky.user.eid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.c2s.C2sFaceAndIDCardCheck;
import com.braranor.android.lib.common.event.EIDAuthenticateEvent;
import com.braranor.android.lib.common.s2c.S2cFaceAndIDCardCheck;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.eid.s2c.EIDAuthProtocolParams;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 一证通身份核验界面
 *
 */
public class EIDIdentityCheckActivity extends AbstractActivity{
    CommonTitleBar titleBar;
    Context context;
    String reqId;
    byte[] faceImage;
    /**
     * Has no initializer, so it stays 0 when getTemplateParam parses nothing, unlike the -1
     * default on the agreement page.
     */
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_identity_check_activity);
        EventBus.getDefault().register(this);
        initTitleBar();
        readIntent();
        // Runs after initTitleBar and readIntent, because the check needs reqId and faceImage and
        // its dialog needs context.
        checkIdentity(reqId, faceImage);

    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        if (jsonStr != null) {
            try {
                Gson gson = new Gson();
                EIDAuthProtocolParams param = gson.fromJson(jsonStr, EIDAuthProtocolParams.class);
                if (param != null) {
                    source = param.getSource();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(EIDIdentityCheckActivity.this, getResources().getColor(R.color.white),0, 2);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void readIntent(){
        // A missing extra comes back as null, and that null is then sent in the request.
        reqId = getIntent().getStringExtra("reqID");
        faceImage = getIntent().getByteArrayExtra("faceByte");
    }

    private void initTitleBar(){
        context = this;
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("核验身份");
        titleBar.setTitleBarWhiteStyle();
    }

    private void checkIdentity(String reqId, byte[] image){
        C2sFaceAndIDCardCheck param = new C2sFaceAndIDCardCheck();
        param.setReqId(reqId);
        param.setImage(image);
        param.setType(source);
        UmeHttp.defaultRequest().pid("1100085").data(param)
                .request(new RequestCallback<S2cFaceAndIDCardCheck>(EIDIdentityCheckActivity.this, false) {

                    @Override
                    public void onRequestSuccess(S2cFaceAndIDCardCheck result, boolean isRetry) {
                        handleCheckResponse(result, isRetry);
                    }

                    private void handleCheckResponse(S2cFaceAndIDCardCheck result, boolean isRetry) {
                        if(result != null){
                            handleCheckResult(result.getStatus());
                        }else{
                            // A null reply is treated as status 0, so it still leads to the result
                            // page rather than to the retry dialog.
                            handleCheckResult(0);
                        }
                    }
                });
    }

    private void handleCheckResult(int result){
        // For example, status -9 shows the dialog and its button calls finish(), while status 1
        // opens the result page with checkResult 1 and the current source.
        if (result == -9) {
            DialogUtil.showMaterialDialog(context, getString(R.string.tip), getString(R.string.eid_nfc_face_alive_faild),
                    getString(R.string.eid_nfc_face_alive_recheck), null,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    }, null);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, EIDIdentityCheckResultActivity.class);
            intent.putExtra("checkResult", result);
            intent.putExtra("source", source);
            startActivity(intent);
        }
    }

    /**
     * 接收需要关闭该页面的事件对象
     * @param em 关闭事件
     */
    @Subscribe
    public void onEventMainThread(EIDAuthenticateEvent.EIDCloseActivity em) {
        if(em != null){
            finish();
        }
    }

    public String getPageId() {
        return "110065";
    }
}
