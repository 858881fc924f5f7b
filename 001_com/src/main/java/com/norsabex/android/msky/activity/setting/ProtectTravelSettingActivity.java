/*
 * Screen for the strict trip-protection switch. onCreate wires the title and the switch button,
 * with this activity as its status listener, then sends a query whose response goes to
 * ProtectTravelHandler. Each switch change arrives in updateStatus, which records the state and
 * rewrites the status and tip texts. checkAuthentication shows a one-button notice and returns
 * false when authState is not 1. On back, an "isOpen" result is returned only if the state differs
 * from the one the screen started with.
 */
package com.norsabex.android.msky.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.ProtectStatusListener;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.UmeSwitchBtn;

public class ProtectTravelSettingActivity extends AbstractActivity implements View.OnClickListener, ProtectStatusListener {
	
	/**
	 * Latest switch state recorded by updateStatus; onBack compares it with initialOpen to decide
	 * whether to return a result.
	 */
	private boolean isOpen;
	UmeSwitchBtn switchButton;
	private TextView statusText;
	/**
	 * Package-visible and never written by this class, so it stays 0 until other code sets it;
	 * checkAuthentication treats only the value 1 as authenticated.
	 */
	int authState;
	/**
	 * Starting state of the switch as an int: 1 means it started open; any other value means
	 * closed.
	 */
	int initialOpen;
	private Dialog authDialog;
	private TextView tipText1;
	private TextView tipText2;
	private Handler handler = new ProtectTravelHandler(this);

	@Override
	public final void updateStatus(boolean isOpen) {
		this.isOpen = isOpen;
		if(isOpen) {
			this.statusText.setText("当前为开启状态");
			tipText1.setText("1.他人持有您的身份证件时,也无法提取您的未来行程并替您值机");
			tipText2.setText("2.为进一步保障您的信息安全,请不要在非官方渠道注册时预留完整的身份信息");
		} else {
			this.statusText.setText("当前为关闭状态");
			tipText1.setText("1.如果经常由别人帮您办理值机，建议保持关闭状态");
			tipText2.setText("2.为进一步保障您的信息安全,请不要在非官方渠道注册时预留完整的身份信息");
		}
	}
	
	@Override
	public final boolean checkAuthentication() {
		boolean isAuthUser = true;
		if(this.authState != 1) {
			if(this.authDialog == null) {
				this.authDialog = new Dialog(ProtectTravelSettingActivity.this,R.style.dialog_hint);
		   		this.authDialog.setContentView(R.layout.comm_prompt_dialog);
		   		this.authDialog.setCancelable(true);
		   		
		   		TextView msgText = (TextView)this.authDialog.findViewById(R.id.prompt_dileog_msg);
		   		msgText.setText("非认证用户不支持开启行程严格保护，请进行身份认证");
		   		
		   		Button commitButton = (Button)this.authDialog.findViewById(R.id.prompt_dileog_commit_btn);
		   		commitButton.setText("确定");
		   		// The commit button reports to this activity's onClick, which only dismisses the
		   		// dialog. Hiding the cancel button and the divider leaves a single-button notice.
		   		commitButton.setOnClickListener(this);
		   		
		   		this.authDialog.findViewById(R.id.prompt_dileog_cancel_btn).setVisibility(View.GONE);
		   		this.authDialog.findViewById(R.id.prompt_dialog_middle_line).setVisibility(View.GONE);
			}
		
			this.authDialog.show();
			
			isAuthUser = false;
		}
		
		return isAuthUser;
	}

	@Override
	protected boolean onBack() {
		// Example: initialOpen 0 and the user switched on, so isOpen true differs from false and
		// the result carries isOpen=true; if nothing changed, no result is set.
		if(this.isOpen != (this.initialOpen == 1)) {
			Intent data = new Intent();
			data.putExtra("isOpen", this.isOpen);
			this.setResult(RESULT_OK, data);
		}
		
		return super.onBack();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.prompt_dileog_commit_btn) {
			if(this.authDialog!=null && this.authDialog.isShowing()) {
				this.authDialog.dismiss();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_protect_travel_layout);
		
		SystemTitle title = (SystemTitle) this.findViewById(R.id.system_common_title_include);
		title.showBackButton();
		title.setBackListener(systemBack);
		title.hideRightButton();
		title.requestFocus();
		
		((TextView)this.findViewById(R.id.system_title_center_text)).setText("行程严格保护");
		
		this.switchButton = (UmeSwitchBtn)this.findViewById(R.id.switch_button);
		this.switchButton.setStatusListener(this);
		
		this.statusText = (TextView)this.findViewById(R.id.introduce_text);
		this.tipText1 = (TextView)this.findViewById(R.id.prompt_dileog_msg);
		this.tipText2 = (TextView)this.findViewById(R.id.tip_text_second);
		
		// The callback carries a failure message, the response class name and the handler that
		// receives the parsed result.
		this.doBusiness(new BusinessRequest("query", "1103001", 3),
				new BusinessCallback(0, "初始化数据失败", "cn.hx.msky.mob.p1.s2c.data.S2cInitCkiProtectSwitchRuler", handler));
	}

}
