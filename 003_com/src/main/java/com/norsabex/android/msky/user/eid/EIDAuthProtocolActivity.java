/*
 * Shows the eID user agreement page. The user must tick the agreement box before the next button
 * works, and that button leads to NFC authentication once the camera and phone-state permissions
 * are granted. On create the page registers for close events, builds its views and title, then
 * asks the server for the agreement. The reply supplies the instruction text, the agreement link
 * target and the protocol data handed to the next page. The source value parsed from the template
 * parameter picks the title and is sent as the request type.
 */
package com.norsabex.android.msky.user.eid;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.event.EIDAuthenticateEvent;
import com.braranor.android.lib.common.s2c.S2cGetEIDUserProtocol;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.eid.c2s.EIDIdentityCheckParams;
import com.norsabex.android.msky.user.eid.s2c.EIDAuthProtocolParams;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 一证通协议页面
 *
 */
public class EIDAuthProtocolActivity extends AbstractActivity implements View.OnClickListener {

    TextView contentText;
    TextView protocolText;
    Button nextButton;
    CheckBox protocolCheckBox;
    CommonTitleBar titleBar;
    Context context;
    /**
     * Stays -1 until getTemplateParam parses a source. initTitleBar and requestProtocol read it,
     * so they only see a parsed value if that parsing ran before them.
     */
    int source = -1;
    String protocolUrl;
    /**
     * Null until the agreement request returns. startAuthenticate passes whatever is here, so
     * pressing next before the reply gives the next page a null eidProtocol extra.
     */
    S2cGetEIDUserProtocol protocolInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_auth_protocol_activity);
        EventBus.getDefault().register(this);
        // initViews must run before requestProtocol, because it sets context, which the request
        // callback is built with.
        initViews();
        initTitleBar();
        requestProtocol();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        if (jsonStr != null) {
            try {
                Gson gson = new Gson();
                EIDAuthProtocolParams param = gson.fromJson(jsonStr, EIDAuthProtocolParams.class);
                if(param != null){
                    source = param.getSource();
                }
            } catch (JsonSyntaxException e) {
                // A parse failure is only printed, and source keeps its -1 default.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(EIDAuthProtocolActivity.this, getResources().getColor(R.color.white),0, 2);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void initViews(){
        context = this;
        contentText = (TextView)findViewById(R.id.tv_eid_content);
        protocolText = (TextView)findView(R.id.tv_eid_protocol);
        nextButton = (Button)findView(R.id.btn_next);
        protocolCheckBox = (CheckBox)findView(R.id.cb_eid_protocol);
        nextButton.setOnClickListener(this);
        // Starts disabled and then follows the checkbox, so the next button works only while the
        // agreement is ticked.
        nextButton.setEnabled(false);
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    nextButton.setEnabled(true);
                }else{
                    nextButton.setEnabled(false);
                }
            }
        });

        String text = "我同意《eID身份电子证照用户协议》";
        SpannableString sp = new SpannableString(text);
        // The text is 18 characters long, so the span runs from 18 - 15 = 3 to 18 and covers the
        // bracketed agreement title after 我同意. The span gets a null URL because its own onClick
        // opens the page instead.
        sp.setSpan(new MYURLSpan(null), text.length() - 15, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_53)),
                text.length() - 15, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setText(sp);
        // Without LinkMovementMethod the TextView would not pass taps to the span.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initTitleBar(){
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        if (source == 1 || source == 2) {
            titleBar.setTitle("身份证识别");
        } else {
            titleBar.setTitle("开通eID身份电子证照");
        }
        titleBar.setTitleBarWhiteStyle();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_next){
            String[]  permissions = new String[]{Manifest.permission.CAMERA,   Manifest.permission.READ_PHONE_STATE};
            // If both permissions are already granted the page goes straight on. Otherwise it
            // requests them with code 1007, and the answer arrives in onRequestPermissionsResult.
            if(PermissionUtils2.arePermissionsGranted(this, permissions)){
                startAuthenticate();
            }else{
                PermissionUtils2.requestPermissions(this, permissions, 1007);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //权限判断
        String[]  permissions2 = new String[]{Manifest.permission.CAMERA,   Manifest.permission.READ_PHONE_STATE};
        // The request code is not checked. Both permissions are tested again, and if either is
        // still missing a dialog points the user to system settings instead of asking again.
        if(PermissionUtils2.arePermissionsGranted(this, permissions2)){
            startAuthenticate();
        }else {
            MessageDialog.showMessageDialog(EIDAuthProtocolActivity.this, null, "权限申请",
                    "请到设置中为示例出行开启相机和读取手机信息的权限！", "确定",null, 0);
        }
    }

    private void startAuthenticate() {
        Intent intent = new Intent();
        intent.setClass(EIDAuthProtocolActivity.this, EIDAuthenticateActivity.class);
        Bundle bundle = new Bundle();
        // The raw template JSON travels on under Parameter. The protocol object goes under
        // eidProtocol, where EIDAuthenticateActivity reads its mcid, ip and port.
        bundle.putString("Parameter", jsonStr);
        intent.putExtra("eidProtocol", protocolInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void requestProtocol(){
        EIDIdentityCheckParams param = new EIDIdentityCheckParams();
        // The source is sent as the request type, so the -1 default goes out when no source was
        // parsed.
        param.setType(source);
        UmeHttp.defaultRequest().pid("1100087").data(param)
                .request(new RequestCallback<S2cGetEIDUserProtocol>(context, true) {
                    @Override
                    public void onRequestSuccess(S2cGetEIDUserProtocol result, boolean isRetry) {
                        handleProtocolResult(result, isRetry);
                    }

                    private void handleProtocolResult(S2cGetEIDUserProtocol result, boolean isRetry){
                        // protocolInfo takes the result even when it is null. In that case
                        // protocolUrl and the instruction text keep their previous values.
                        protocolInfo = result;
                        if(protocolInfo != null){
                            protocolUrl = protocolInfo.getUrl();
                            if(contentText != null){
                                contentText.setText(protocolInfo.getInstruction());
                            }
                        }
                    }
                });
    }

    /**
     * 协议链接，点击后打开协议页面
     *
     */
    private class MYURLSpan extends URLSpan {

        public MYURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true); //设置下划线
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // protocolUrl is read at click time, so a tap before the agreement reply arrives opens
            // the web page with a null url.
            intent.putExtra("url",protocolUrl);
            intent.putExtra("title","eID身份电子证照用户协议");
            startActivity(intent);
        }

    }

    /**
     * 接收需要关闭该页面的事件对象
     * @param em 关闭事件
     */
    @Subscribe
    public void onEventMainThread(EIDAuthenticateEvent.EIDCloseActivity em) {
        // Only status 1 closes this page, whereas the authentication and identity-check pages
        // close on any close event.
        if(em != null && em.getStatus() == 1){
            finish();
        }
    }

    public String getPageId() {
        return "198070";
    }
}
