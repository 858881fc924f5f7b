/*
 * Shows three rows for choosing which kind of document to add, then opens
 * AddCertVerifiedDetailActivity for the chosen one. Names from the launching intent are kept in
 * fields, passed on with the choice, and refreshed from the English name parts that the detail
 * screen returns in onActivityResult; onBack reports them to the caller. A hasID extra marks the
 * ID card row as already present and stops it from taking clicks.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;

/**
 * 添加实名认证证件的界面，选择不同的证件
 */
public class AddCertVerifiedSelectedActivity extends AbstractActivity implements
		OnClickListener {
	
	private CommonTitleBar titleBar;
	private RelativeLayout idLayout;
	private TextView idStatusView;
	// 0: 身份证, 1: 护照, 2: 其他证件
	int selectedType = 0;
	private String chnName, engName, surName, givenName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_cert_verified_selected);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.account_add_id_ll).setOnClickListener(this);
		findViewById(R.id.account_add_pp_ll).setOnClickListener(this);
		findViewById(R.id.account_add_other_ll).setOnClickListener(this);
		if (getIntent() != null){
			chnName = getIntent().getStringExtra("chnName");
			surName = getIntent().getStringExtra("surName");
			givenName = getIntent().getStringExtra("givenName");
			engName = StringUtils.buildEngName(surName, givenName);
		}
		showExistingIdCard();
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("添加证件");
	}
	
	private void showExistingIdCard() {
		// Runs after initViews sets the row listeners; setOnClickListener makes a view clickable,
		// so clearing clickable afterwards is what keeps the ID row from responding.
		if(getIntent() != null && getIntent().getBooleanExtra("hasID", false)) {
			idLayout = (RelativeLayout)findViewById(R.id.account_add_id_ll);
			idStatusView = (TextView)findViewById(R.id.tv_idcard_status);
			ImageView ivIdCard = (ImageView)findViewById(R.id.iv_idcard);
			ivIdCard.setImageResource(R.drawable.idcard_lock_icon);
			idStatusView.setText(getString(R.string.account_add_id_exist));
			idStatusView.setBackground(null);
			idLayout.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.account_add_id_ll) {
			selectedType = 0;
			openDetailActivity();
		} else if (viewId == R.id.account_add_pp_ll) {
			selectedType = 1;
			openDetailActivity();
		} else if (viewId == R.id.account_add_other_ll) {
			selectedType = 2;
			openDetailActivity();
		}
	}

	private void openDetailActivity() {
		// Reuses the incoming intent, so every extra the caller passed, such as hasID, also
		// reaches the detail screen along with the names and the type.
		Intent intent = getIntent();
		intent.putExtra("chnName", chnName);
		intent.putExtra("surName", surName);
		intent.putExtra("givenName", givenName);
		intent.putExtra("engName", engName);
		intent.putExtra("type", selectedType);
		intent.setClass(this, AddCertVerifiedDetailActivity.class);
		// 530 identifies this request in onActivityResult.
		startActivityForResult(intent, 530);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the English name parts are taken from the result; chnName keeps its original value.
		if (resultCode == RESULT_OK && requestCode == 530) {
			surName = data.getStringExtra("surName");
			givenName = data.getStringExtra("givenName");
			engName = StringUtils.buildEngName(surName, givenName);
		}
	}

	@Override
	protected boolean onBack() {
		// Only chnName and engName go back; the surname and given name are not included.
		Intent intent = new Intent();
    	intent.putExtra("chnName", chnName);
    	intent.putExtra("engName", engName);
    	setResult(RESULT_OK, intent);
		return super.onBack();
	}
}
