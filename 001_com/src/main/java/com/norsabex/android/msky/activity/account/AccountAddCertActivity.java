/*
 * Shows one certificate of the current user and lets it be added, changed or deleted. onCreate
 * reads names, type, number and id from the starting Intent, fills the views and always opens the
 * read-only result layout; the title button or back key switches to the editable form. Submitting
 * validates the number by type, then either asks for confirmation or sends an add or modify
 * request whose reply goes to addCertHandler. Name rows open AccountChangeInfoActivity, and the
 * names it returns are handed back to the caller in onBack.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.user.account.c2s.C2sDeletCert;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加证件
 * 
 */
public class AccountAddCertActivity extends AbstractActivity implements View.OnClickListener {

	private SystemTitle systemTitle = null;

	TextView chnNameView, engNameView;
	TextView certTypeView;

	EditText certNoEdit;
	LinearLayout formLayout, resultLayout;
	Button submitButton;

	String chnName, engName, surName, givenName;

	boolean editMode = false;
	int certType = 0;
	/**
	 * Labels indexed by certType when an existing number is shown: 0 is ID card, 1 passport, and 2
	 * to 5 all read as other certificate. A type extra must therefore lie in 0..5.
	 */
	String certTypeNames[] = new String[] { "身份证", "护照", "其他证件", "其他证件", "其他证件", "其他证件" };
	/**
	 * Request code given to DialogUtil for the invalid-passport notice, distinct from the 1 used
	 * for the confirm dialog on submit.
	 */
	int validateRequestCode = 10;

	/**
	 * Add, modify and delete all report to addCertHandler; only the first BusinessCallback
	 * argument differs (0, 4 and 1).
	 */
	Handler addCertHandler = new AddCertHandler(this);
	Handler queryHandler = new ServiceState(this);	
	private Handler dialogHandler = new ConnectionManager(this);

	/**
	 * Adds a new certificate by sending the trimmed number and certType as request 300316. Submit
	 * calls it only when the Intent carries no id.
	 */
	final void submitCert() {
		C2sAddCert c2s = new C2sAddCert();
		c2s.setCertNo(certNoEdit.getText().toString().trim());
		c2s.setCertType(certType);

		BusinessCallback back = new BusinessCallback(0, null, "com.norsabex.android.msky.user.account.s2c.S2cAddCert", addCertHandler);
		BusinessRequest request = new BusinessRequest("query", "300316", c2s, 3);
		doBusiness(request, back);
	}

	/**
	 * Modifies an existing certificate: the same payload as submitCert plus the Intent's id, sent
	 * as 300317.
	 */
	void queryCert(long id) {
		C2sAddCert c2s = new C2sAddCert();
		c2s.setCertNo(certNoEdit.getText().toString().trim());
		c2s.setCertType(certType);
		c2s.setId(id);

		BusinessCallback back = new BusinessCallback(4, null, "com.norsabex.android.msky.user.account.s2c.S2cAddCert", addCertHandler);
		BusinessRequest request = new BusinessRequest("query", "300317", c2s, 3);
		doBusiness(request, back);
	}

	/**
	 * true shows the form. If the Intent's hasID flag is set, it also greys out and relabels the
	 * ID-card row and stops its clicks, so certType cannot be switched back to 0. false shows the
	 * result layout and makes a name row editable only when the Intent marks that name as not
	 * validated (flag 0 or absent).
	 */
	private void setFormMode(boolean isForm) {
		if (isForm) {

			formLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.INVISIBLE);
			if (getIntent() != null && getIntent().getBooleanExtra("hasID", false)) {
				RelativeLayout layoutId = (RelativeLayout) findViewById(R.id.list_add_cert_layout_id);
				layoutId.setBackgroundResource(R.drawable.share_row_selector_disablent);
				TextView modifyId = (TextView) findViewById(R.id.list_add_cert_modify_id);
				modifyId.setText(getString(R.string.add_cert_select_id));
				layoutId.setClickable(false);
			}

		} else {
			if (getIntent().getIntExtra("validateChnName", 0) == 0) {
				// 未验证的中文名
				findViewById(R.id.list_add_cert_layout_name_ch).setOnClickListener(this);
				chnNameView.setTextColor(getResources().getColor(R.color.bg_black_not_variable));
			}
			// An ID card (type 0) needs no English name, so that row is hidden; every other type
			// shows it.
			if (certType == 0) {
				findViewById(R.id.list_add_cert_layout_name_en).setVisibility(View.GONE);
			} else {
				findViewById(R.id.list_add_cert_layout_name_en).setVisibility(View.VISIBLE);
				if (getIntent().getIntExtra("validateEngName", 0) == 0) {
					// 未验证的英文名
					View engNameLayout = findViewById(R.id.list_add_cert_layout_name_en);
					engNameView.setTextColor(getResources().getColor(R.color.bg_black_not_variable));
					engNameLayout.setOnClickListener(this);
				}
			}

			formLayout.setVisibility(View.INVISIBLE);
			resultLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Deletes the certificate whose id came in the Intent (-1 when absent), with the isrush flag
	 * (default 0), as request 300349.
	 */
	void deleteCert() {
		C2sDeletCert c2s = new C2sDeletCert();
		c2s.setId(getIntent().getLongExtra("id", -1));
		c2s.setRushFlag(getIntent().getIntExtra("isrush", 0));

		BusinessCallback back = new BusinessCallback(1, null, "com.norsabex.android.msky.user.account.s2c.S2cAddCert", addCertHandler);
		BusinessRequest request = new BusinessRequest("query", "300349", c2s, 3);
		doBusiness(request, back);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is RESULT_OK. requestCode 1 is the Chinese-name editor and 2 the English-name editor,
		// both started in onClick. The new value goes to the field and the view, so onBack returns
		// it.
		if (resultCode == -1) {
			String result = data.getStringExtra("result");
			if (requestCode == 1) {
				chnName = result;
				chnNameView.setText(result);
			} else if (requestCode == 2) {
				engName = result;
				engNameView.setText(result);
			}
		}
	}

	@Override
	protected boolean onBack() {
		// Names are always returned with RESULT_OK; if never edited, they are the values read in
		// onCreate.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("chnName", chnName);
		returnIntent.putExtra("engName", engName);
		AccountAddCertActivity.this.setResult(RESULT_OK, returnIntent);

		return super.onBack();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title text button toggles: the first press opens the form, and a press in edit mode
		// closes the screen.
		case R.id.systemtitle_button_text:
			if (!editMode) {
				editMode = true;
				setFormMode(editMode);
			} else {
				finish();
			}
			break;
		// Type rows only change certType, the label and the number hint; nothing is sent until
		// submit.
		case R.id.list_add_cert_layout_id:
			certType = 0;
			certTypeView.setText(R.string.add_cert_type_buttom_id);
			certNoEdit.setHint(getString(R.string.add_cert_type_hint_id));
			break;
		case R.id.list_add_cert_btn_passport:
			certType = 1;
			certTypeView.setText(R.string.add_cert_type_passport);
			certNoEdit.setHint(getString(R.string.add_cert_type_hint_passport));
			break;
		case R.id.list_add_cert_btn_visa_pass:
			certType = 2;
			certTypeView.setText(R.string.add_cert_type_visa_pass);
			certNoEdit.setHint(getString(R.string.add_cert_type_hint_visa_pass));
			break;
		case R.id.list_add_cert_layout_name_ch:
			// The editor gets the name from the original Intent, not any value edited since, and
			// replies through onActivityResult with code 1.
			Intent i = new Intent(this, AccountChangeInfoActivity.class);
			i.putExtra("type", "chnname");
			i.putExtra("data", getIntent().getStringExtra("chnName"));
			startActivityForResult(i, 1);
			break;
		case R.id.list_add_cert_layout_name_en:
			Intent intentEngName = new Intent(this, AccountChangeInfoActivity.class);
			intentEngName.putExtra("type", "engname");
			intentEngName.putExtra("surname", getIntent().getStringExtra("surName"));
			intentEngName.putExtra("givenname", getIntent().getStringExtra("givenName"));
			startActivityForResult(intentEngName, 2);

			break;
		case R.id.list_add_cert_submitButton:
			// Checks run in order and stop at the first failure: empty number, empty type label,
			// missing pen name for any non-ID type, then the format check for that type. For
			// example, a passport (type 1) with no pen name in the session gets the English-name
			// toast before its format is checked. Only a bad passport number shows a dialog
			// instead of a toast.
			boolean isRet = true;
			if (TextUtils.isEmpty(certNoEdit.getText().toString().trim())) {
				isRet = false;
				Toast.makeText(getApplicationContext(), R.string.add_cert_wrong_no, Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(certTypeView.getText().toString())) {
				isRet = false;
				Toast.makeText(getApplicationContext(), R.string.add_cert_wrong_type, Toast.LENGTH_SHORT).show();
			} else if (certType > 0 && TextUtils.isEmpty(UserSession.currentUser.getPenname())) {
				isRet = false;
				Toast.makeText(getApplicationContext(), R.string.add_cert_wrong_engname, Toast.LENGTH_SHORT).show();
			} else if (certType > 1 && !CommonUtil.isValidOtherCert(certNoEdit.getText().toString().trim())) {
				isRet = false;
				Toast.makeText(getApplicationContext(), R.string.add_cert_wrong_no, Toast.LENGTH_SHORT).show();
			} else if (certType == 0 && !CommonUtil.isValidIdCard(certNoEdit.getText().toString().trim())) {
				isRet = false;
				Toast.makeText(getApplicationContext(), R.string.add_cert_wrong_no, Toast.LENGTH_SHORT).show();
			} else if (certType == 1 && !CommonUtil.isValidPassport(certNoEdit.getText().toString().trim())) {
				isRet = false;
				DialogUtil.showDialog(AccountAddCertActivity.this, dialogHandler, getResources().getString(R.string.dialog_title_tip), getResources().getString(R.string.dialog_add_cert_passport_no), getResources().getString(R.string.dialog_cancel), null, validateRequestCode);
			}

			// Non-ID types go through a confirm dialog with code 1, handled by dialogHandler. An
			// ID card is sent at once: as an add when the Intent has no id (-1), otherwise as a
			// modify.
			if (isRet) {
				if (certType > 0) {
					DialogUtil.showDialog(AccountAddCertActivity.this, dialogHandler, getResources().getString(R.string.dialog_title_tip), getResources().getString(R.string.dialog_add_cert_valiadte), getResources().getString(R.string.dialog_cancel), getResources().getString(R.string.dialog_ok), 1);

				} else {
					if (getIntent().getLongExtra("id", -1) == -1)
						submitCert();
					else
						queryCert(getIntent().getLongExtra("id", -1));
				}
			}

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
		chnNameView = (TextView) findViewById(R.id.list_add_cert_chnName);
		engNameView = (TextView) findViewById(R.id.list_add_cert_engName);
		certTypeView = (TextView) findViewById(R.id.list_add_cert_certTypeName);
		certNoEdit = (EditText) findViewById(R.id.list_add_cert_editText);
		submitButton = (Button) findViewById(R.id.list_add_cert_submitButton);
		Intent getIntent = getIntent();
		if (getIntent != null) {
			chnName = getIntent().getStringExtra("chnName");
			surName = getIntent().getStringExtra("surName");
			givenName = getIntent().getStringExtra("givenName");
			engName = CommonUtil.formatEngName(getIntent().getStringExtra("surName"), getIntent().getStringExtra("givenName"));

		}

		chnNameView.setText(getIntent().getStringExtra("chnName"));
		engNameView.setText(CommonUtil.formatEngName(getIntent().getStringExtra("surName"), getIntent().getStringExtra("givenName")));

		submitButton.setOnClickListener(this);
		// A non-empty no extra means an existing certificate is shown, so the screen starts
		// outside edit mode.
		if (getIntent != null && !TextUtils.isEmpty(getIntent.getStringExtra("no"))) {
			editMode = false;
		} else {
			editMode = true;
		}
		if (getIntent != null) {
			// Label and hint follow the type extra: 0 ID card, 1 passport, any other value the
			// visa/pass texts.
			certType = getIntent().getIntExtra("type", 0);
			if (certType == 0) {
				certTypeView.setText(R.string.add_cert_type_buttom_id);
				certNoEdit.setHint(getString(R.string.add_cert_type_hint_id));
			} else if (certType == 1) {
				certTypeView.setText(R.string.add_cert_type_passport);
				certNoEdit.setHint(getString(R.string.add_cert_type_hint_passport));
			} else {
				certTypeView.setText(R.string.add_cert_type_visa_pass);
				certNoEdit.setHint(getString(R.string.add_cert_type_hint_visa_pass));
			}
		}

		// For an existing certificate, the number is filled in with the cursor at its end, and the
		// label is replaced from certTypeNames. For example, type 3 shows 其他证件.
		if (getIntent != null && !TextUtils.isEmpty(getIntent.getStringExtra("no"))) {
			certNoEdit.setText(getIntent.getStringExtra("no"));
			certNoEdit.setSelection(getIntent.getStringExtra("no").length());
			certType = getIntent.getIntExtra("type", 0);
			certTypeView.setText(certTypeNames[certType]);
		}

		if (getIntent != null && getIntent().getLongExtra("id", -1) != -1) {
			submitButton.setText(R.string.add_cert_type_modify);
		}

		// Whatever editMode is, the screen starts on the result layout.
		setFormMode(false);

		List<String> data = new ArrayList<String>();
		data.add(getString(R.string.ptm_live_people));
		data.add(getString(R.string.ptm_live_people3));
		data.add(getString(R.string.ptm_live_people4));
		ListView listView = (ListView) findViewById(R.id.list_add_cert_listView);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.ptm_list_item_window, R.id.item_name, data);
		listView.setAdapter(adapter);


		systemTitle = (SystemTitle) findViewById(R.id.list_add_cert_system_title);
		systemTitle.init();

		systemTitle.hideRightButton();
		systemTitle.requestFocus();

		Button b = (Button) systemTitle.findViewById(R.id.systemtitle_button_text);

		b.setOnClickListener(this);
		((TextView) findViewById(R.id.layout_can_scroll_textview_title)).setText("添加证件");
		
		// Only an existing certificate gets the visible delete button, wired to
		// AboutClickListener, and the title text changes to the save string.
		if (!editMode) {
			
			Button deleteCert=(Button)findViewById(R.id.delete_person);
			AboutClickListener aboutListener =new AboutClickListener(this);
			deleteCert.setOnClickListener(aboutListener);
			deleteCert.setText("删除 ");
			deleteCert.setVisibility(View.VISIBLE);
			
			((TextView) systemTitle.findViewById(R.id.layout_can_scroll_textview_title)).setText(R.string.save);			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume = true;
		// Only a first back press (repeat count 0) is handled here: outside edit mode it switches
		// to the form and returns false. Other keys go to the superclass.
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
