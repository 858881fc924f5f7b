/*
 * Shown after registration, with one action to add certificates and a title-bar "跳过" link. The
 * auth_now click runs jumpToAddCerts, which opens AccountListActivity and finishes this screen.
 * The title bar's return button and its right-hand text share one LeadClickListener.
 * dialogCallback holds a LeadDialogCallback built with this activity.
 */
package com.norsabex.android.msky.app.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.module.account.AccountListActivity;

public class LeadActivity extends FragmentActivity{
	com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback dialogCallback = new LeadDialogCallback(LeadActivity.this);
	private View.OnClickListener clickListener = new LeadClickListener(LeadActivity.this);

	@OnClick(R.id.auth_now)
	void jumpToAddCerts(){
		Intent intent = new Intent();
		intent.setClass(LeadActivity.this, AccountListActivity.class);
		LeadActivity.this.startActivity(intent);

		LeadActivity.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView installs the
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lead_layout);
		// Binding must follow setContentView so that the auth_now view exists to be found.
		ButterKnife.bind(this);
		checkIntent();
		initTitleBar();
	}


	// 检查意图
	private void checkIntent() {
		if (getIntent() == null) {
			return;
		}
	}


	/*
	 * 初始化TitleBar
	 */
	private void initTitleBar() {
		// Finds the right-hand text inside the toolbar so it can take the same click listener as
		// the return button.
		TextView tranToLoginButton = (TextView) ((CommonTitleBar) findViewById(R.id.common_toolbar))
				.findViewById(R.id.titlebar_tv_right);
		CommonTitleBar titleBar = ((CommonTitleBar) findViewById(R.id.common_toolbar)); // 标题
		titleBar.setReturn(true);
		titleBar.setReturnOrRefreshClick(clickListener);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("完成注册");
		titleBar.setRightText("跳过");
		tranToLoginButton.setOnClickListener(clickListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
	}

}
