/*
 * Shows the verification choices and opens AddCertDetailActivity with the selected kind as
 * certType 0–4, reusing the incoming intent so its extras (names and validate flags) reach the
 * detail screen. When the "hasID" extra is true, the Alipay, WeChat and ID-card rows stop
 * responding and show lock icons, and the telecom icon is locked too. onCreate also requests the
 * WeChat description from the server, handled by WeChatDescCallback.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.s2c.data.S2cWeChatAuthDesc;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 证件认证类型选择界面
 */
public class AddCertSelectedActivity extends AbstractActivity implements View.OnClickListener
{

    private RelativeLayout alipayCertLayout;
    private RelativeLayout idCardCertLayout;
    private RelativeLayout passportCertLayout;
    private RelativeLayout otherCertLayout;

    private RelativeLayout wechatCertLayout;
    TextView wechatDescText;

    private boolean hasCert;

    private CommonTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cert_selected);
        initViews();
        loadWeChatDesc();
    }

    private void initViews()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The return button uses the inherited systemBack handler instead of this activity's own
        // onClick.
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.cert_type_selected));


        alipayCertLayout = (RelativeLayout) findViewById(R.id.rl_alipay_cert);
        wechatCertLayout = (RelativeLayout) findViewById(R.id.rl_wechat_cert);
        idCardCertLayout = (RelativeLayout) findViewById(R.id.rl_idcart_cert);
        passportCertLayout = (RelativeLayout) findViewById(R.id.rl_passport_cert);
        otherCertLayout = (RelativeLayout) findViewById(R.id.rl_other_cert);

        wechatDescText = (TextView) findViewById(R.id.tv_wechat_desc);

        alipayCertLayout.setOnClickListener(this);
        wechatCertLayout.setOnClickListener(this);
        idCardCertLayout.setOnClickListener(this);
        passportCertLayout.setOnClickListener(this);
        otherCertLayout.setOnClickListener(this);

        if (null != getIntent())
        {
            hasCert = getIntent().getBooleanExtra("hasID", false);
        }
        // This must run after setOnClickListener, which makes a view clickable again; disabling
        // earlier would be undone by it.
        if (hasCert)
        {
            alipayCertLayout.setClickable(false);
            wechatCertLayout.setClickable(false);
            idCardCertLayout.setClickable(false);

            ((ImageView) findViewById(R.id.iv_alipay)).setImageResource(R.drawable.alipay_cert_lock_icon);
            ((ImageView) findViewById(R.id.iv_wechat)).setImageResource(R.drawable.wechat_cert_lock_icon);
            ((ImageView) findViewById(R.id.iv_telecom)).setImageResource(R.drawable.telecom_cert_lock_icon);
            ((ImageView) findViewById(R.id.iv_idcard)).setImageResource(R.drawable.idcard_lock_icon);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each row maps to the detail screen's kind: Alipay 0, WeChat 1, ID card 2, passport 3,
        // other 4. Kind 5 is never chosen from this screen.
        switch (v.getId())
        {
        case R.id.rl_alipay_cert:
            openCertDetail(0);
            break;
        case R.id.rl_wechat_cert:
            openCertDetail(1);
            break;
        case R.id.rl_idcart_cert:
            openCertDetail(2);
            break;
        case R.id.rl_passport_cert:
            openCertDetail(3);
            break;
        case R.id.rl_other_cert:
            openCertDetail(4);
            break;

        }
    }

    /**
     * 打开添加证件界面
     */
    private void openCertDetail(int i)
    {

        // Mutating getIntent() keeps every extra received here, so the detail screen also gets
        // chnName, surName, givenName and any validate flags.
        Intent intent = getIntent();
        intent.setClass(this, AddCertDetailActivity.class);
        intent.putExtra("certType", i);
        startActivity(intent);
    }

    /**
     * 获取微信认证描述
     */
    private void loadWeChatDesc()
    {
        // The response goes to WeChatDescCallback, which holds this activity, and the request
        // object is a WeChatDescRequestListener; the result presumably fills wechatDescText, which
        // nothing else in this class writes.
        WeChatDescCallback callback = new WeChatDescCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cWeChatAuthDesc.class, "1100067", true,
                new WeChatDescRequestListener(this));
    }


}
