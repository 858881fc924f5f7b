/*
 * Lets the user pick one of three document types and opens AddCertVerifiedDetailActivity for it.
 * The names from the starting intent are kept in fields and forwarded together with the chosen
 * type. The surname and given name returned under request code 530 replace the stored ones. When
 * the caller passes "hasID", the ID row is shown as already present and locked, and on back the
 * Chinese name and the formatted English name go back to the caller.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

public class AddCertVerifiedSelectedActivity extends AbstractActivity implements View.OnClickListener {

	private CommonTitleBar titleBar;
	private RelativeLayout idRow;
	private TextView idStatusText;
	private String chnName;
	private String engName;
	private String surName;
	private String givenName;
	/**
	 * Set in onClick just before launchDetail: 0 for ID, 1 for passport, 2 for other, the codes
	 * the detail screen reads from "type".
	 */
	int certType = 0;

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

		if (getIntent() != null) {
			chnName = getIntent().getStringExtra("chnName");
			surName = getIntent().getStringExtra("surName");
			givenName = getIntent().getStringExtra("givenName");
			engName = AppUtils.formatEngName(surName, givenName);
		}

		// Runs after the click listeners are attached, because setOnClickListener makes a view
		// clickable again and would undo setClickable(false).
		showExistingIdStatus();

		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("添加证件");


	}



	private void showExistingIdStatus() {
		if (getIntent() != null && getIntent().getBooleanExtra("hasID", false)) {
			idRow = (RelativeLayout)findViewById(R.id.account_add_id_ll);
			idStatusText = (TextView) findViewById(R.id.tv_idcard_status);
			ImageView idIcon = (ImageView) findViewById(R.id.iv_idcard);
			idIcon.setImageResource(R.drawable.idcard_lock_icon);
			idStatusText.setText(getString(R.string.account_add_id_exist));
			idStatusText.setBackground(null);
			idRow.setClickable(false);


		}
	}

	@Override
	public void onClick(View v) {


		switch (v.getId()) {
			case R.id.account_add_id_ll:
				certType = 0;
				launchDetail();
				break;
			case R.id.account_add_pp_ll:
				certType = 1;
				launchDetail();
				break;
			case R.id.account_add_other_ll:
				certType = 2;
				launchDetail();
				break;
			default:
				break;
		}
	}

	private void launchDetail() {
		// Reuses this activity's own intent, so any other extras it was started with (such as
		// "hasID", "no", "id" or the validate flags) travel to the detail screen along with the
		// names and type.
		Intent i = getIntent();
		i.putExtra("chnName", chnName);
		i.putExtra("surName", surName);
		i.putExtra("givenName", givenName);
		i.putExtra("engName", engName);
		i.putExtra("type", certType);
		i.setClass(this, AddCertVerifiedDetailActivity.class);
		startActivityForResult(i, 530);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 530) {
				// Only the surname and given name are read back; chnName keeps its earlier value
				// and engName is rebuilt from the two parts.
				surName = data.getStringExtra("surName");
				givenName = data.getStringExtra("givenName");
				engName = AppUtils.formatEngName(surName, givenName);


			}
		}
	}


	@Override
	protected boolean onBack() {
		Intent intent = new Intent();
		intent.putExtra("chnName", chnName);
		intent.putExtra("engName", engName);
		setResult(RESULT_OK,intent);
		return super.onBack();
	}
}
