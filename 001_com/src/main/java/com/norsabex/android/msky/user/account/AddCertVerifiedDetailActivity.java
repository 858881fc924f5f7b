/*
 * Lets the user enter or edit one identity document (ID card, passport or other) for real-name
 * verification. initViews reads the names, document number, type and record id from the launching
 * intent and lays out the form. The name rows open AccountChangeInfoActivity, and its results come
 * back through onActivityResult. Submit runs validateInput, shows a confirmation dialog whose text
 * comes from appendCertInfo, and then submitCertificate sends an add or update request through
 * OkHttpWrapper, depending on whether an id extra was supplied. When a document number was passed
 * in, a title-bar delete action sends a delete request instead, and onBack hands the current names
 * back to the caller.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.user.account.c2s.C2sDeletCert;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加实名认证证件的界面Activity
 *
 */
public class AddCertVerifiedDetailActivity extends AbstractActivity implements OnClickListener {
    TextView nameView, engNameView, certTypeView, certDescView, nameTipsView, certTitleTipsView;
    EditText certNoEdit;
    Button submitButton;
    /**
     * Current name values: they start from the intent extras, are replaced by the results of the
     * name editing screens, and are returned to the caller in onBack.
     */
    String chnName, engName, surName, givenName;
    private CommonTitleBar titleBar;
    /**
     * These match the values of the "type" extra sent by the selection screen: 0 for ID card, 1
     * for passport, 2 for other documents.
     */
    private final int TYPE_ID_CARD = 0;
    private final int TYPE_PASSPORT = 1;
    private final int TYPE_OTHER = 2;
    /**
     * Set to true when the intent carries no document number, meaning a fresh entry; when false,
     * initViews adds the delete action to the title bar.
     */
    boolean isNew = false;
    /**
     * Overwritten in initViews from the "type" extra, which itself defaults to ID card.
     */
    int certType = TYPE_ID_CARD;

    /**
     * Accepts 1 to 14 ASCII letters or digits and nothing else: "E12345678" passes, "E1234-5678"
     * fails on the hyphen, and any 15-character string fails on length.
     */
    private static boolean isValidPassportNo(String text) {
        Pattern pattern = Pattern.compile("[A-Za-z0-9]{1,14}");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cert_detail_layout);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        nameView = (TextView) findViewById(R.id.account_add_name_tv);
        engNameView = (TextView) findViewById(R.id.account_add_enname_tv);
        certTypeView = (TextView) findViewById(R.id.account_add_no_type);
        certNoEdit = (EditText) findViewById(R.id.account_add_no_et);
        submitButton = (Button) findViewById(R.id.account_add_submit);
        nameTipsView = (TextView) findViewById(R.id.tv_chnname_tips);
        certDescView = (TextView) findViewById(R.id.tv_cert_desc);
        certTitleTipsView = (TextView) findViewById(R.id.tv_cert_title_tips);
        Intent intent = getIntent();
        if (intent != null){
        	chnName = getIntent().getStringExtra("chnName");
        	surName = getIntent().getStringExtra("surName");
        	givenName = getIntent().getStringExtra("givenName");
        	// The English name is built from the surname and given name extras, not read from an
        	// engName extra.
        	engName = StringUtils.buildEngName(getIntent().getStringExtra("surName"), getIntent().getStringExtra("givenName"));
        }
        if(certType == TYPE_ID_CARD) {
            nameView.setText(getResources().getString(R.string.account_chnname_idcard_input));
            nameTipsView.setText(getResources().getString(R.string.cert_name));
        }else {
        	nameView.setText(getResources().getString(R.string.account_chnname_input));
        	engNameView.setText(getResources().getString(R.string.account_engname_input));
        }
        if (!StringUtils.isEmpty (chnName)){
        	nameView.setText (chnName);
        }
        if (!StringUtils.isEmpty (engName)){
        	engNameView.setText (engName);
        }
        submitButton.setOnClickListener(this);
        // A non-empty "no" extra means an existing document is being edited.
        if(intent != null && !TextUtils.isEmpty(intent.getStringExtra("no"))) {
        	isNew = false;
        } else {
        	isNew = true;
        }
        if(intent != null){
            certType = getIntent().getIntExtra("type", TYPE_ID_CARD);
            if(certType == TYPE_ID_CARD) {
                certTypeView.setText(R.string.account_add_cert_type0);
                certNoEdit.setHint(getString(R.string.account_add_cert_type0_hint));
                certDescView.setText("");
                certTitleTipsView.setText("请输入与您身份证信息一致的姓名和身份证号");
            }else if(certType == TYPE_PASSPORT) {
                certTypeView.setText(R.string.account_add_cert_type1);
                certNoEdit.setHint(getString(R.string.account_add_cert_type1_hint));
                certTitleTipsView.setText("·请输入与您护照信息一致的英文姓名和护照号\n·若有多张证件请分别添加");
            }else {
                certTypeView.setText(R.string.account_add_cert_type2);
                certNoEdit.setHint(getString(R.string.account_add_cert_type2_hint));
                certTitleTipsView.setText("·请输入与您证件信息一致的姓名和证件号\n·支持港澳通行证、台胞证、军官证等\n·若有多张证件请分别添加");
                certDescView.setText("");
            }
        }
        if(intent != null && ! TextUtils.isEmpty(intent.getStringExtra("no"))) {
        	certNoEdit.setText(intent.getStringExtra("no"));
            // Puts the cursor after the prefilled number so typing continues at the end.
            certNoEdit.setSelection(intent.getStringExtra("no").length());
        }
        // An "id" extra other than -1 marks an existing record, so the button reads as update and
        // submitCertificate later sends an update.
        if(intent != null && getIntent().getLongExtra("id", -1) != -1) {
            submitButton.setText(R.string.account_add_update);
        }
        // Runs after certType is read from the intent, so the row visibility matches the chosen
        // type.
        updateNameViews(false);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(this);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.cert_input_card_detail));
        // Only documents that arrived with a number get the delete action and the alternative
        // title.
        if (!isNew) {
            TextView tv = (TextView) findViewById(R.id.titlebar_tv_right);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                        deleteCert();
                }
            });
            tv.setText("删除 ");
            tv.setVisibility(View.VISIBLE);
            titleBar.setTitle(getString(R.string.account_add_title));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the Chinese name editor and 2 the English name editor, both started
        // from onClick.
        if (resultCode == RESULT_OK) {
            String returnStr = data.getStringExtra("result");
            if (requestCode == 1) {// 中文姓名
                chnName = returnStr;
                nameView.setText(returnStr);
            } else if (requestCode == 2) { // 英文姓名
                engName = returnStr;
                // The English editor also returns the separate parts, so the next edit can be
                // prefilled with them.
                surName = data.getStringExtra("surName");
                givenName = data.getStringExtra("givenName");
                engNameView.setText(returnStr);
            }
        }
    }

    /**
     * A validateChnName or validateEngName extra of 0, or no extra at all, leaves that name
     * editable: the row gets a click listener and black text. ID cards show only the Chinese name
     * row, passports show only the English one, and other documents show both.
     */
    private void updateNameViews(boolean isNew) {
        if (0 == getIntent().getIntExtra("validateChnName", 0)) {
            findViewById(R.id.account_add_name_ll).setOnClickListener(this);
            nameView.setTextColor(getResources().getColor(R.color.black));
        }
        if (certType == 0) {
            findViewById(R.id.account_add_enname_ll).setVisibility(View.GONE);
            findViewById(R.id.view_engname_line).setVisibility(View.GONE);
        } else {
        	if (certType == 1) {
            	findViewById(R.id.account_add_name_ll).setVisibility(View.GONE);
            	findViewById(R.id.view_chnname_line).setVisibility(View.GONE);
			}
            View view = findViewById(R.id.account_add_enname_ll);
            view.setVisibility(View.VISIBLE);
            if (0 == getIntent().getIntExtra("validateEngName", 0)) {
                engNameView.setTextColor(getResources().getColor(R.color.black));
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Validation runs before anything is sent; a failing check has already shown its own
        // message.
        if (viewId == R.id.account_add_submit && validateInput()) {
            StringBuilder sb = new StringBuilder();
            appendCertInfo(sb);
            // All three defined types go through the confirmation dialog, so for them the request
            // is sent only from the dialog's confirm button.
            if (certType == TYPE_PASSPORT || certType == TYPE_OTHER || certType == TYPE_ID_CARD) {
                DialogUtil2.showDialog(AddCertVerifiedDetailActivity.this,
                        getResources().getString(R.string.tip), sb.toString(),
                        getResources().getString(R.string.dialog_ok),
                        getResources().getString(R.string.dialog_cancel),
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitCertificate();
                            }
                        }, null);
            } else {
                submitCertificate();
            }
        } else if (viewId == R.id.account_add_enname_ll) {
            Intent engNameIntent = new Intent(this, AccountChangeInfoActivity.class);
            engNameIntent.putExtra("type", "engname");
            // Passes the current name parts so the editor opens with them; the result comes back
            // with request code 2.
            engNameIntent.putExtra("surname", surName);
            engNameIntent.putExtra("givenname", givenName);
            startActivityForResult(engNameIntent, 2);
        } else if (viewId == R.id.account_add_name_ll) {
            Intent nameIntent = new Intent(this, AccountChangeInfoActivity.class);
            nameIntent.putExtra("type", "chnname");
            // Prefills with the chnName extra from the intent, not with the chnName field that
            // onActivityResult may have changed.
            nameIntent.putExtra("data", getIntent().getStringExtra("chnName"));
            startActivityForResult(nameIntent, 1);
        } else if (viewId == R.id.titlebar_iv_return) {
            finish();
        }
    }

    /**
     * Builds the dialog text: a begin string, then the names that fit the type, then the document
     * number, each on its own line, then an end string. For a passport this gives begin, English
     * name, number, end.
     */
    private void appendCertInfo(StringBuilder sb) {
        if (certType == TYPE_ID_CARD) {
            sb.append(getResources().getString(R.string.account_add_cert_title_begin));
            sb.append(nameView.getText().toString() + "\n");
            sb.append(certNoEdit.getText().toString() + "\n");
            sb.append(getResources().getString(R.string.account_add_cert_title_end));
        } else if (certType == TYPE_PASSPORT) {
            sb.append(getResources().getString(R.string.account_add_cert_title_begin));
            sb.append(engNameView.getText().toString() + "\n");
            sb.append(certNoEdit.getText().toString() + "\n");
            sb.append(getResources().getString(R.string.account_add_cert_title_end));
        } else if (certType == TYPE_OTHER) {
            sb.append(getResources().getString(R.string.account_add_cert_title_begin));
            sb.append(nameView.getText().toString() + "\n");
            sb.append(engNameView.getText().toString() + "\n");
            sb.append(certNoEdit.getText().toString() + "\n");
            sb.append(getResources().getString(R.string.account_add_cert_title_end));
        }
    }

    final void submitCertificate() {
        // -1 is the default when there is no id extra, so it selects add; any other id updates
        // that record.
        if (getIntent().getLongExtra("id", -1) == -1) {
            addCert();
        } else {
            updateCert(getIntent().getLongExtra("id", -1));
        }
    }

    /**
     * Checks run in order, and the first one that fails shows its message and returns false: empty
     * number, missing required name, then the number format for the type. For other documents
     * either name is enough, but the number must pass isValidCertNo and be at most 14 characters,
     * so a 15-character number is rejected. Passport format failures show a dialog instead of a
     * toast.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(certNoEdit.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
            return false;
        } else if (certType == TYPE_ID_CARD && TextUtils.isEmpty(chnName)) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_need_chnname, Toast.LENGTH_SHORT).show();
            return false;
        } else if (certType == TYPE_PASSPORT && TextUtils.isEmpty(engName)) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_need_enname, Toast.LENGTH_SHORT).show();
            return false;
        } else if (certType == TYPE_OTHER && (TextUtils.isEmpty(chnName) && TextUtils.isEmpty(engName))) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_need_name, Toast.LENGTH_SHORT).show();
            return false;
        } else if (certType == TYPE_OTHER && (!StringUtils.isValidCertNo(certNoEdit.getText().toString().trim()) || certNoEdit.getText().toString().trim().length() >= 15)) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
            return false;
        } else if (certType == TYPE_ID_CARD && !StringUtils.isValidIdCardNo(certNoEdit.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
            return false;
        } else if (certType == TYPE_PASSPORT && !isValidPassportNo(certNoEdit.getText().toString().trim())) {
            DialogUtil2.showDialog(AddCertVerifiedDetailActivity.this,
                    getResources().getString(R.string.tip), getResources().getString(R.string.account_add_passport_no_fail),
                    getResources().getString(R.string.dialog_ok), null, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, null);
            return false;
        }
        return true;
    }

    /**
     * Both methods write the pcert field of the shared AppContext.userInfo and persist it with
     * insertOrUpdate. savePcert stores the trimmed number from the edit field; clearPcert stores
     * an empty string.
     */
    final void clearPcert() {
        AppContext.userInfo.setPcert("");
        SqliteUserInfoAdapter.insertOrUpdate(AppContext.userInfo);
    }

    final void savePcert() {
        AppContext.userInfo.setPcert(certNoEdit.getText().toString().trim());
        SqliteUserInfoAdapter.insertOrUpdate(AppContext.userInfo);
    }

    /**
     * Sends the record id (-1 if absent) and the isrush extra (0 if absent); DeleteCertCallBack
     * receives the response parsed as S2cAddCert.
     */
    final void deleteCert() {
        C2sDeletCert req = new C2sDeletCert();
        req.setId(getIntent().getLongExtra("id", -1));
        req.setRushFlag(getIntent().getIntExtra("isrush", 0));
        DeleteCertCallBack callback = new DeleteCertCallBack(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cAddCert.class, "300349",true, req);

    }

    /**
     * Only the trimmed number and the type are set on the request; no name is added here.
     */
    private void addCert() {
        C2sAddCert c2s = new C2sAddCert();
        c2s.setCertNo(certNoEdit.getText().toString().trim());
        c2s.setCertType(certType);
        AddCertCallBack certCallBack = new AddCertCallBack(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(certCallBack);
        wrapper.request(S2cAddCert.class, "300316", true, c2s);
    }

    /**
     * Same as addCert plus the record id, sent under a different request code and handled by
     * UpdateCertCallBack.
     */
    private void updateCert(long id) {
        C2sAddCert c2s = new C2sAddCert();
        c2s.setCertNo(certNoEdit.getText().toString().trim());
        c2s.setCertType(certType);
        c2s.setId(id);
        UpdateCertCallBack certCallBack = new UpdateCertCallBack(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(certCallBack);
        wrapper.request(S2cAddCert.class, "300317",true, c2s);
    }

    /**
     * Returns the current names with RESULT_OK so the selection screen can keep the edited English
     * name parts.
     */
    @Override
    protected boolean onBack() {
    	Intent intent = new Intent();
    	intent.putExtra("chnName", chnName);
    	intent.putExtra("engName", engName);
    	intent.putExtra("surName", surName);
    	intent.putExtra("givenName", givenName);
    	setResult(RESULT_OK, intent);
        return super.onBack();
    }
    
    /**
     * Only the first back key event (repeat count 0) is handled here. When editing an existing
     * document, the first press sets isNew, reruns updateNameViews and returns false, so the event
     * is reported as not handled. Once isNew is true, later presses are consumed. Repeated key
     * events go to the parent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		if(!isNew) {
    			isNew = true;
    			updateNameViews(isNew);
    			return false;
        	}else {
        		// 返回键已消费，不交给父类处理
        		return true;
        	}
		}
    	return super.onKeyDown(keyCode, event);
    }

}
