/*
 * Lets the user pick a certificate type and then opens the add screen. onCreate reads the user's
 * names from the starting Intent, shows the form layout and sets the title. Tapping the ID-card,
 * passport or visa/pass row stores certType 0, 1 or 2 and starts AccountAddCertActivity with the
 * names and that type. No number or id is passed, so that screen opens in edit mode for a new
 * certificate. onBack returns the names to the caller with RESULT_OK.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.user.account.c2s.C2sDeletCert;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表添加证件
 * 
 */
public class AccountAddCertListActivity extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * Points to the most recently created instance; it is assigned at the end of onCreate and
	 * never cleared in this class.
	 */
	public static AccountAddCertListActivity instance;
	private SystemTitle systemTitle = null;

	EditText certNoEdit;
	LinearLayout formLayout, resultLayout;
	String chnName, engName;
	private String surName, givenName;

	boolean editMode = false;
	int certType = 0;
	/**
	 * Same type-label table as in AccountAddCertActivity, indexed by certType.
	 */
	String certTypeNames[] = new String[] { "身份证", "护照", "其他证件", "其他证件",
			"其他证件", "其他证件" };
	int validateRequestCode = 10;

	Handler addCertHandler = new AddCertHandler(this);
	private Handler deleteCertHandler = new DeleteCertHandler(this);

	private Handler queryHandler = new QueryCertHandler(this);

	/**
	 * Uses startActivity, not startActivityForResult, so no result from the add screen comes back
	 * here.
	 */
	private void openAddCertActivity() {
		Intent i = new Intent();
		i.putExtra("chnName", chnName);
		i.putExtra("surName", surName);
		i.putExtra("givenName", givenName);
		i.putExtra("engName", engName);
		i.putExtra("type", certType);
		i.setClass(this, AccountAddCertActivity.class);
		startActivity(i);
	}

	private void queryCert(long id) {
		C2sAddCert c2s = new C2sAddCert();
		c2s.setCertNo(certNoEdit.getText().toString().trim());
		c2s.setCertType(certType);
		c2s.setId(id);

		BusinessCallback back = new BusinessCallback(4, null,
				"com.norsabex.android.msky.user.account.s2c.S2cAddCert", addCertHandler);
		BusinessRequest request = new BusinessRequest("query", "300317", c2s, 3);
		doBusiness(request, back);
	}
	
	
	/**
	 * Only true has an effect: it shows the form and, when the Intent's hasID flag is set,
	 * disables and relabels the ID-card row so it cannot start an ID-card add.
	 */
	private void setFormMode(boolean isForm) {
		if (isForm) {

			formLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.INVISIBLE);
			if (getIntent() != null
					&& getIntent().getBooleanExtra("hasID", false)) {
				RelativeLayout layoutId = (RelativeLayout) findViewById(R.id.list_add_cert_layout_id);
				layoutId.setBackgroundResource(R.drawable.share_row_selector_disablent);
				TextView modifyId = (TextView) findViewById(R.id.list_add_cert_modify_id);
				modifyId.setText(getString(R.string.add_cert_select_id));
				layoutId.setClickable(false);
			}

		} 
	}

	/**
	 * Sends request 300349 with the Intent's id (-1 if absent) and isrush flag (0 if absent); the
	 * reply goes to addCertHandler with tag 1.
	 */
	private void deleteCert() {
		C2sDeletCert c2s = new C2sDeletCert();
		c2s.setId(getIntent().getLongExtra("id", -1));
		c2s.setRushFlag(getIntent().getIntExtra("isrush", 0));

		BusinessCallback back = new BusinessCallback(1, null,
				"com.norsabex.android.msky.user.account.s2c.S2cAddCert", addCertHandler);
		BusinessRequest request = new BusinessRequest("query", "300349", c2s, 3);
		doBusiness(request, back);
	}

	/**
	 * Sends request 300316 with tag 0; the reply goes to addCertHandler.
	 */
	private void submitCert() {
		C2sAddCert c2s = new C2sAddCert();
		c2s.setCertNo(certNoEdit.getText().toString().trim());
		c2s.setCertType(certType);

		BusinessCallback back = new BusinessCallback(0, null,
				"com.norsabex.android.msky.user.account.s2c.S2cAddCert", addCertHandler);
		BusinessRequest request = new BusinessRequest("query", "300316", c2s, 3);
		doBusiness(request, back);
	}

	@Override
	protected boolean onBack() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("chnName", chnName);
		returnIntent.putExtra("engName", engName);
		AccountAddCertListActivity.this
				.setResult(RESULT_OK, returnIntent);

		return super.onBack();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each row sets the type just before opening the add screen, so the row tapped decides the
		// type sent.
		case R.id.list_add_cert_layout_id:
			certType = 0;
			openAddCertActivity();
			break;
		case R.id.list_add_cert_btn_passport:
			certType = 1;
			openAddCertActivity();
			break;
		case R.id.list_add_cert_btn_visa_pass:
			certType = 2;
			openAddCertActivity();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ptm_list_add_cert);
		formLayout = (LinearLayout) findViewById(R.id.list_add_cert_formLayout);
		resultLayout = (LinearLayout) findViewById(R.id.list_add_cert_resultLayout);
		findViewById(R.id.list_add_cert_layout_id).setOnClickListener(this);
		findViewById(R.id.list_add_cert_btn_passport).setOnClickListener(this);
		findViewById(R.id.list_add_cert_btn_visa_pass).setOnClickListener(this);

		((TextView) findViewById(R.id.layout_can_scroll_textview_title))
				.setText("添加证件");
		
		Intent getIntent = getIntent();
		if (getIntent != null) {
			chnName = getIntent().getStringExtra("chnName");
			surName = getIntent().getStringExtra("surName");
			givenName = getIntent().getStringExtra("givenName");
			// The names are kept separately because the add screen needs them as separate extras;
			// engName is derived from them with CommonUtil.formatEngName.
			engName = CommonUtil.formatEngName(surName, givenName);

		}

		// The form is shown and resultLayout hidden from the start.
		setFormMode(true);

		List<String> data = new ArrayList<String>();
		data.add(getString(R.string.ptm_live_people));
		data.add(getString(R.string.ptm_live_people3));
		data.add(getString(R.string.ptm_live_people4));
		ListView listView = (ListView) findViewById(R.id.list_add_cert_listView);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.ptm_list_item_window, R.id.item_name, data);
		listView.setAdapter(adapter);

		systemTitle = (SystemTitle) findViewById(R.id.list_add_cert_system_title);

		systemTitle.init();

		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();

		((TextView) findViewById(R.id.layout_can_scroll_textview_title))
				.setText("添加证件");
		// Assigned last, once setup is complete.
		instance = this;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume = true;
		// editMode starts false, so the first back press sets it true, shows the form again and
		// returns false. Later back presses return true from here, and other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!editMode) {
				editMode = true;
				setFormMode(editMode);
				isConsume = false;
			}
		} else {
			isConsume = super.onKeyDown(keyCode, event);
		}

		return isConsume;
	}

}
