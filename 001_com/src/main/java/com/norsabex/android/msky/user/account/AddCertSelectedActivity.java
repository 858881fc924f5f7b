/*
 * Lists five certificate kinds and opens AddCertDetailActivity with certType 0 to 4 for the row
 * tapped. It reuses this activity's own intent, so incoming extras such as names pass on to the
 * detail page. When the "hasID" extra is true, the Alipay, WeChat and ID-card rows are locked:
 * they become non-clickable and show lock icons. On creation it also fetches the WeChat
 * authorization description with request "1100067".
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatAuthDesc;

public class AddCertSelectedActivity extends AbstractActivity implements View.OnClickListener {
	
	private RelativeLayout alipayLayout,wechatLayout,idCardLayout,passportLayout,otherLayout;
	private CommonTitleBar titleBar;
	/**
	 * Taken from the "hasID" extra and false when the extra is absent; it only decides whether the
	 * rows are locked.
	 */
	private boolean hasId;
	TextView wechatDescView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_cert_selected);
		initViews();
		loadWeChatDesc();
	}

	private void initViews() {
		titleBar = ((CommonTitleBar) findViewById(R.id.common_toolbar));
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getResources().getString(R.string.cert_type_selected));

		alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay_cert);
		wechatLayout = (RelativeLayout) findViewById(R.id.rl_wechat_cert);
		idCardLayout = (RelativeLayout) findViewById(R.id.rl_idcart_cert);
		passportLayout = (RelativeLayout) findViewById(R.id.rl_passport_cert);
		otherLayout = (RelativeLayout) findViewById(R.id.rl_other_cert);
		wechatDescView = (TextView) findViewById(R.id.tv_wechat_desc);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		idCardLayout.setOnClickListener(this);
		passportLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);
		
		if (getIntent()!=null) {
			hasId = getIntent().getBooleanExtra("hasID", false);
		}

		// 已有身份证件时，锁定支付宝、微信、身份证认证入口
		if (hasId) {
			// This must come after setOnClickListener above, because registering a click listener
			// makes a view clickable again.
			alipayLayout.setClickable(false);
			wechatLayout.setClickable(false);
			idCardLayout.setClickable(false);
			
			((ImageView)findViewById(R.id.iv_alipay)).setImageResource(R.drawable.alipay_cert_lock_icon);
			((ImageView)findViewById(R.id.iv_wechat)).setImageResource(R.drawable.wechat_cert_lock_icon);
			((ImageView)findViewById(R.id.iv_telecom)).setImageResource(R.drawable.telecom_cert_lock_icon);
			((ImageView)findViewById(R.id.iv_idcard)).setImageResource(R.drawable.idcard_lock_icon);
		}		
	}

	@Override
	public void onClick(View v) {
		// Row-to-type mapping: Alipay 0, WeChat 1, ID card 2, passport 3, other 4.
		int viewId = v.getId();
		if (viewId == R.id.rl_alipay_cert) {
			openCertDetail(0);
		} else if (viewId == R.id.rl_wechat_cert) {
			openCertDetail(1);
		} else if (viewId == R.id.rl_idcart_cert) {
			openCertDetail(2);
		} else if (viewId == R.id.rl_passport_cert) {
			openCertDetail(3);
		} else if (viewId == R.id.rl_other_cert) {
			openCertDetail(4);
		}
	}
	
	private void openCertDetail(int certType){
		// The same intent object is changed and resent, so hasID and any name extras reach the
		// detail page along with certType.
		Intent intent = getIntent();
		intent.setClass(this, AddCertDetailActivity.class);
		intent.putExtra("certType", certType);
		startActivity(intent);
	}
	
	private void loadWeChatDesc(){
		// Same request code and response type as the detail page's WeChat description request;
		// CertDescCallback receives the response.
		CertDescCallback callback = new CertDescCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callback);
		wrapper.request(S2cWeChatAuthDesc.class, "1100067", true, new C2sParamInf() {});
	}

}
