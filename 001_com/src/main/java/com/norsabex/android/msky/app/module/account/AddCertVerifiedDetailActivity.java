/*
 * Shows and submits one identity document entry, set up from the starting intent: the names, the
 * document type (0, 1 or any other value), and, for an existing entry, its number and id.
 * initViews fills the views from those extras and, through setFieldsEditable, decides which name
 * rows show and which can be tapped; a tapped name row opens AccountChangeInfoActivity, whose
 * result updates the name fields. The submit button runs validateInput and then shows a
 * confirmation dialog whose text appendCertInfo builds. submitCert sends an add or an update
 * request depending on whether an "id" extra is present, and deleteCert sends a delete for that
 * id. On back, the current names go back to the caller.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.user.account.c2s.C2sDeletCert;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;
import com.braranor.android.lib.common.base.AbstractActivity;

public class AddCertVerifiedDetailActivity extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * The two name views show either a placeholder prompt string or the actual name, so their text
	 * is also what appendCertInfo copies into the confirmation message.
	 */
	TextView chnNameView, chnNameTipsView, engNameView, certTitleTipsView, certDescView;
	TextView certTypeView;

	EditText certNoEdit;
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_cert_detail_layout);
		initViews();
	}

	private void initViews() {
		chnNameView = (TextView) findViewById(R.id.account_add_name_tv);
		engNameView = (TextView) findViewById(R.id.account_add_enname_tv);
		certTypeView = (TextView) findViewById(R.id.account_add_no_type);
		certNoEdit = (EditText) findViewById(R.id.account_add_no_et);
		submitButton = (Button) findViewById(R.id.account_add_submit);
		chnNameTipsView = (TextView) findViewById(R.id.tv_chnname_tips);
		certDescView = (TextView) findViewById(R.id.tv_cert_desc);
		certTitleTipsView = (TextView) findViewById(R.id.tv_cert_title_tips);

		Intent i = getIntent();

		if (i != null) {
			chnName = getIntent().getStringExtra("chnName");
			surName = getIntent().getStringExtra("surName");
			givenName = getIntent().getStringExtra("givenName");
			// engName is rebuilt from the surname and given-name extras with
			// AppUtils.formatEngName rather than read from an "engName" extra, so it always
			// matches the two parts kept in surName and givenName.
			engName = AppUtils.formatEngName(getIntent().getStringExtra(
					"surName"), getIntent().getStringExtra("givenName"));
		}

		if (certType == 0) {
			chnNameView.setText(getResources().getString(R.string.account_chnname_idcard_input));
			chnNameTipsView.setText(getResources()
					.getString(R.string.cert_name));
		} else {
			chnNameView.setText(getResources()
					.getString(R.string.account_chnname_input));
			engNameView.setText(getResources()
					.getString(R.string.account_engname_input));
		}

		if (!AppUtils.isBlank(chnName)) {
			chnNameView.setText(chnName);
		}

		if (!AppUtils.isBlank(engName)) {
			engNameView.setText(engName);

		}


		submitButton.setOnClickListener(this);

		// An entry counts as existing when a non-empty "no" extra is present; that flag controls
		// the delete action on the title bar below and the back-key handling in onKeyDown.
		if (i != null && !TextUtils.isEmpty(i.getStringExtra("no"))) {
			isNewCert = false;
		} else {
			isNewCert = true;
		}

		if (i != null) {
			// With no "type" extra the screen falls back to TYPE_ID; any value other than 0 or 1
			// takes the last branch and is treated as the "other" document type.
			certType = getIntent().getIntExtra("type", TYPE_ID);
			if (certType == TYPE_ID) {
				certTypeView.setText(R.string.account_add_cert_type0);
				certNoEdit.setHint(getString(R.string.account_add_cert_type0_hint));
				certDescView.setText("");
				certTitleTipsView.setText("请输入与您身份证信息一致的姓名和身份证号");
			} else if (certType == TYPE_PASSPORT) {
				certTypeView.setText(R.string.account_add_cert_type1);
				certNoEdit.setHint(getString(R.string.account_add_cert_type1_hint));
				certTitleTipsView.setText("·请输入与您护照信息一致的英文姓名和护照号\n·若有多张证件请分别添加");

			} else {
				certTypeView.setText(R.string.account_add_cert_type2);
				certNoEdit.setHint(getString(R.string.account_add_cert_type2_hint));
				certTitleTipsView.setText("·请输入与您证件信息一致的姓名和证件号\n·支持港澳通行证、台胞证、军官证等\n·若有多张证件请分别添加");
				certDescView.setText("");
			}
		}

		if (i != null && !TextUtils.isEmpty(i.getStringExtra("no"))) {
			certNoEdit.setText(i.getStringExtra("no"));
			// The cursor is placed after the prefilled number, so a 9-character number gives
			// selection index 9.
			certNoEdit.setSelection(i.getStringExtra("no").length());
		}

		// An id of -1 means no id was passed; this is the same test submitCert uses, so the button
		// reads "update" exactly when an update request would be sent.
		if (i != null && getIntent().getLongExtra("id", -1) != -1) {
			submitButton.setText(R.string.account_add_update);
		}

		// This runs after certType has been read from the intent, so the name rows shown match the
		// chosen type.
		setFieldsEditable(false);

		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(this);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getResources().getString(R.string.cert_input_card_detail));

		// Only an existing entry gets the right-hand title text that triggers DeleteClickListener,
		// plus a different title.
		if (!isNewCert) {
			TextView tvRight = (TextView) findViewById(R.id.titlebar_tv_right);
			tvRight.setOnClickListener(new DeleteClickListener(this));
			tvRight.setText("删除 ");
			tvRight.setVisibility(View.VISIBLE);
			titleBar.setTitle(getString(R.string.account_add_title));
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 match the ones onClick uses for the Chinese-name and English-name
		// editors.
		if (resultCode == RESULT_OK) {
			String result = data.getStringExtra("result");
			if (requestCode == 1) {
				chnName = result;
				chnNameView.setText(result);
			} else if (requestCode == 2) {
				// The English-name result also carries the surname and given name separately; they
				// are kept so onBack can return them and the next edit can start from them.
				engName = result;
				surName = data.getStringExtra("surName");
				givenName = data.getStringExtra("givenName");
				engNameView.setText(result);
			}
		}
	}

	private CommonTitleBar titleBar;
	String chnName;
	String engName;
	String surName;
	String givenName;

	/**
	 * Document type codes carried in the "type" extra; AddCertVerifiedSelectedActivity uses the
	 * same 0, 1 and 2 values.
	 */
	private final int TYPE_ID = 0;
	private final int TYPE_PASSPORT = 1;
	private final int TYPE_OTHER = 2;
	/**
	 * True when the entry has no prefilled number; onKeyDown sets it to true on the first back
	 * press.
	 */
	boolean isNewCert = false;

	int certType = 0;

	/**
	 * The argument is not read. A name row becomes tappable and its text turns black only when its
	 * "validateChnName" or "validateEngName" extra is 0 or absent. Type ID hides the English row,
	 * passport hides the Chinese row, and the other type shows both.
	 */
	private void setFieldsEditable(boolean editable) {
		if (getIntent().getIntExtra("validateChnName", 0) == 0) {
			findViewById(R.id.account_add_name_ll).setOnClickListener(this);
			chnNameView.setTextColor(getResources().getColor(R.color.black));
		}


		if (certType == TYPE_ID) {
			findViewById(R.id.account_add_enname_ll).setVisibility(View.GONE);
			findViewById(R.id.view_engname_line).setVisibility(View.GONE);
		} else {
			if (certType == TYPE_PASSPORT) {
				findViewById(R.id.account_add_name_ll).setVisibility(View.GONE);
				findViewById(R.id.view_chnname_line).setVisibility(View.GONE);
			}

			View engLayout = findViewById(R.id.account_add_enname_ll);
			engLayout.setVisibility(View.VISIBLE);
			if (getIntent().getIntExtra("validateEngName", 0) == 0) {
				engNameView.setTextColor(getResources().getColor(R.color.black));
				engLayout.setOnClickListener(this);
			}

		}



	}



	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.titlebar_iv_return:
			finish();
			break;
		case R.id.account_add_name_ll:
			intent = new Intent(this, AccountChangeInfoActivity.class);
			intent.putExtra("type", "chnname");
			intent.putExtra("data",
					getIntent().getStringExtra("chnName"));
			startActivityForResult(intent, 1);
			break;
		case R.id.account_add_enname_ll:
			intent = new Intent(this, AccountChangeInfoActivity.class);
			intent.putExtra("type", "engname");
			intent.putExtra("surname", surName);
			intent.putExtra("givenname", givenName);
			startActivityForResult(intent, 2);
			break;
		// Validation runs first; a failure has already shown its own message, so nothing further
		// happens.
		case R.id.account_add_submit:
			if (validateInput()) {
				StringBuilder sb = new StringBuilder();
				appendCertInfo(sb);

				// All three known types go through the confirmation dialog; submitCert is reached
				// directly only for a certType outside 0 to 2.
				if ((certType == TYPE_PASSPORT) || (certType == TYPE_OTHER) || (certType==TYPE_ID)) {

					DialogUtils.showDialog(this, getResources().getString(
							R.string.tip),
							sb.toString(), getResources().getString(
									R.string.dialog_ok), getResources()
									.getString(R.string.dialog_cancel),
							new SubmitConfirmListener(this),
							null);


				} else {
					submitCert();
				}

			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the confirmation text as a begin string, the name lines for the type, the number, and
	 * an end string. For example, a passport gives the begin string, the English name, the number
	 * and the end string, each name and number followed by a newline. The Chinese name is used for
	 * ID, the English name for passport, and both names for the other type.
	 */
	private void appendCertInfo(StringBuilder sb) {
		if ((certType == TYPE_ID)) {

			sb.append(
					getResources().getString(
							R.string.account_add_cert_title_begin));
			sb.append(chnNameView.getText().toString() + "\n");
			sb.append(certNoEdit.getText().toString() + "\n");
			sb.append(getResources().getString(
					R.string.account_add_cert_title_end));
		}
		else if ((certType == TYPE_PASSPORT)) {

			sb.append(
					getResources().getString(
							R.string.account_add_cert_title_begin));
			sb.append(engNameView.getText().toString() + "\n");
			sb.append(certNoEdit.getText().toString() + "\n");
			sb.append(getResources().getString(
					R.string.account_add_cert_title_end));
		} else if (certType == TYPE_OTHER) {

			sb.append(
					getResources().getString(
							R.string.account_add_cert_title_begin));
			sb.append(chnNameView.getText().toString() + "\n");
			sb.append(engNameView.getText().toString() + "\n");
			sb.append(certNoEdit.getText().toString() + "\n");
			sb.append(getResources().getString(
					R.string.account_add_cert_title_end));
		}

	}

	/**
	 * The "id" extra decides the request: -1 (absent) adds a new entry, and any other value
	 * updates the entry with that id.
	 */
	final void submitCert() {

		if ((getIntent().getLongExtra("id", -1)) == -1) {
			addCert();
		} else {
			updateCert(getIntent().getLongExtra("id", -1));
		}
	}

	/**
	 * The checks run in order and only the first failure is reported. For example, an other-type
	 * number "AB1234567890123" has 15 characters after trimming, so it is rejected by the length
	 * check even if AppUtils.isValidCertNo accepts it.
	 */
	private boolean validateInput() {
		boolean result = true;

		if (TextUtils.isEmpty(certNoEdit.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT)
					.show();
			result = false;
		} else if (certType == TYPE_ID
						&& TextUtils.isEmpty(chnName)) {
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_need_chnname, Toast.LENGTH_SHORT)
					.show();
			result = false;
		} else if (certType == TYPE_PASSPORT
			&& (TextUtils.isEmpty(engName))) {
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_need_enname, Toast.LENGTH_SHORT)
					.show();
			result = false;
		} else if (certType == TYPE_OTHER && TextUtils.isEmpty(chnName)
			&& (TextUtils.isEmpty(engName))) {
			// Reached for the other type only when both names are empty; either name on its own is
			// enough.
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_need_name, Toast.LENGTH_SHORT)
					.show();
			result = false;
		} else if (certType == TYPE_OTHER
				&& (!AppUtils.isValidCertNo(certNoEdit
						.getText().toString().trim()) || certNoEdit.getText()
						.toString().trim().length() >= 15)) {
			// Numbers for the other type must pass AppUtils.isValidCertNo and be at most 14
			// characters after trimming.
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT)
					.show();
			result = false;
		} else if (certType == TYPE_ID
				&& !AppUtils.isValidIdCardNo(certNoEdit.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(),
					R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT)
					.show();
			result = false;
		} else if (certType == TYPE_PASSPORT
				&& (!AppUtils.isValidPassportNo(certNoEdit
						.getText().toString().trim()))) {

			// A passport number that fails AppUtils.isValidPassportNo is reported in a dialog with
			// only an OK button instead of a toast.
			DialogUtils.showDialog(this,
					getResources().getString(R.string.tip),
					getResources().getString(
							R.string.account_add_passport_no_fail),
					getResources().getString(R.string.dialog_ok), null,
					new PassportTipListener(this), null);
			result = false;
		}

		return result;
	}

	/**
	 * Clears the number on the session user and persists the user.
	 */
	final void clearSavedCertNo() {
		UserSession.UserManager.setPcert("");

		SqliteUserInfoAdapter.insertOrUpdate(UserSession.UserManager);
	}

	/**
	 * Stores the trimmed number typed into the field on the session user, then writes that user to
	 * SQLite through insertOrUpdate.
	 */
	final void saveCertNo() {

		UserSession.UserManager.setPcert(
				certNoEdit.getText().toString()
						.trim());
		SqliteUserInfoAdapter.insertOrUpdate(UserSession.UserManager);

	}

	/**
	 * Deletes by the "id" extra, which defaults to -1 when absent, and passes the "isrush" extra
	 * (default 0) as the rush flag. The response is parsed as S2cAddCert and handled by
	 * DeleteVerifiedCertCallback.
	 */
	final void deleteCert() {
		C2sDeletCert c2s = new C2sDeletCert();
		c2s.setId(getIntent().getLongExtra("id", -1L));
		c2s.setRushFlag(getIntent().getIntExtra("isrush", 0));
		DeleteVerifiedCertCallback httpCallBack = new DeleteVerifiedCertCallback(this);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(httpCallBack);
		httpWrapper.request(S2cAddCert.class,
				"300349", true, c2s);
	}

	/**
	 * Only the trimmed number and the type are sent; the names shown on screen are not part of the
	 * request.
	 */
	private void addCert() {
		C2sAddCert c2s = new C2sAddCert();
		c2s.setCertNo(certNoEdit.getText().toString().trim());
		c2s.setCertType(certType);
		AddCertVerifiedCallback httpCallBack = new AddCertVerifiedCallback(this);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(httpCallBack);
		httpWrapper.request(S2cAddCert.class
				, "300316", true, c2s);
	}

	/**
	 * Same payload as addCert plus the entry id, sent under a different request code with its own
	 * callback.
	 */
	private void updateCert(long id) {
		C2sAddCert c2s = new C2sAddCert();
		c2s.setCertNo(certNoEdit.getText().toString().trim());
		c2s.setCertType(certType);
		c2s.setId(id);
		UpdateCertCallback httpCallBack = new UpdateCertCallback(this);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(httpCallBack);
		httpWrapper.request(S2cAddCert.class,
				"300317", true, c2s);
	}

	/**
	 * Returns the names as they are now, including any edits made on this screen, with RESULT_OK
	 * before the normal back handling runs.
	 */
	@Override
	protected boolean onBack() {

		Intent intent = new Intent();
		intent.putExtra("chnName", chnName);
		intent.putExtra("engName", engName);
		intent.putExtra("surName", surName);
		intent.putExtra("givenName", givenName);

		setResult(RESULT_OK,intent);
		return super.onBack();
	}

	/**
	 * A first, non-repeated back press on an existing entry sets isNewCert, reruns
	 * setFieldsEditable and returns false. A back press on a new entry returns true without
	 * calling super. Every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (!isNewCert) {

				isNewCert = true;
				setFieldsEditable(isNewCert);
				result = false;
			}

		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
