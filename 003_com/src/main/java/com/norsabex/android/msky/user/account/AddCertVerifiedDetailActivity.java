/*
 * Lets the user enter, edit or delete one identity certificate (ID card, passport or other) and
 * sends it to the server. initViews fills the screen from the launching Intent: names, "type",
 * "no", "id" and the "validateChnName"/"validateEngName" flags. The submit button runs
 * validateInput, shows a summary dialog from appendCertInfo, and then submit() chooses addCert or
 * updateCert by whether an "id" extra is present. Name edits open AccountChangeInfoActivity and
 * come back through onActivityResult with request codes 1 and 2. For ID cards, the number is
 * copied into the shared UmeSystem.userInfo and persisted through SqliteUserInfoAdapter after an
 * add or update, and cleared after a delete.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.user.account.c2s.C2sDeletCert;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCertVerifiedDetailActivity extends AbstractActivity implements View.OnClickListener {
    EditText userNameEdit, certNoEdit;
    TextView engNameText, certTypeText, chnNameTips;
    Button submitButton;
    /**
     * The three type codes are compared with the "type" Intent extra and sent unchanged through
     * setCertType, so their values must match what callers and the server use.
     */
    private final int CERT_TYPE_ID_CARD = 0;
    private final int CERT_TYPE_PASSPORT = 1;
    private final int CERT_TYPE_OTHER = 2;

    /**
     * Chinese name; set from the "chnName" extra and replaced when the name-edit screen returns
     * with request code 1.
     */
    private String chnName;
    private String engName;
    /**
     * English name parts; kept apart from engName so they can be passed back to the name editor
     * and returned to the caller.
     */
    private String surName, givenName;
    private CommonTitleBar titleBar;
    /**
     * True when the Intent carries no "no" extra (or there is no Intent); false shows the delete
     * action in the title bar.
     */
    boolean isNewCert = false;
    /**
     * Starts at CERT_TYPE_ID_CARD and is overwritten from the "type" extra partway through
     * initViews; every later branch on the type reads this field.
     */
    int certType = 0;
    TextView certDescText;
    TextView tvCertTitleTips;

    /**
     * Accepts 1 to 14 ASCII letters or digits and nothing else; for example "E12345678" matches,
     * while "E-1234" or a 15-character string does not.
     */
    private static boolean isValidPassportNo(String passportNo) {
        Pattern pattern = Pattern.compile("[A-Za-z0-9]{1,14}");
        Matcher matcher = pattern.matcher(passportNo);
        return matcher.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cert_detail_layout);
        initViews();
    }

    private void initViews() {
        userNameEdit = (EditText) findViewById(R.id.et_user_name);
        engNameText = (TextView) findViewById(R.id.account_add_enname_tv);
        certTypeText = (TextView) findViewById(R.id.account_add_no_type);
        certNoEdit = (EditText) findViewById(R.id.account_add_no_et);
        submitButton = (Button) findViewById(R.id.account_add_submit);
        chnNameTips = (TextView) findViewById(R.id.tv_chnname_tips);
        certDescText = (TextView) findViewById(R.id.tv_cert_desc);
        tvCertTitleTips = (TextView) findViewById(R.id.tv_cert_title_tips);
        Intent intent = getIntent();
        if (intent != null) {
            chnName = getIntent().getStringExtra("chnName");
            surName = getIntent().getStringExtra("surName");
            givenName = getIntent().getStringExtra("givenName");
            // The display English name is built by Tools.formatEngName from the two raw parts
            // rather than taken from an extra of its own.
            engName = Tools.formatEngName(getIntent().getStringExtra("surName"), getIntent().getStringExtra("givenName"));
        }

        // This check runs before certType is read from the Intent at the "type" extra below, so at
        // this point it sees the field's initial value.
        if (certType == CERT_TYPE_ID_CARD) {
            userNameEdit.setText(getResources().getString(R.string.account_chnname_idcard_input));
            chnNameTips.setText(getResources().getString(R.string.cert_name));
        } else {
            userNameEdit.setText(getResources().getString(R.string.account_chnname_input));
            engNameText.setText(getResources().getString(R.string.account_engname_input));
        }

        // Real names from the Intent replace the placeholder texts set just above; an empty name
        // leaves the placeholder in place.
        if (!Tools.isEmptyString(chnName)) userNameEdit.setText(chnName);
        if (!Tools.isEmptyString(engName)) engNameText.setText(engName);

        submitButton.setOnClickListener(this);

        if (intent != null) {
            // A non-empty "no" extra means an existing certificate is being shown, which enables
            // the delete action later in this method.
            if (!TextUtils.isEmpty((intent.getStringExtra("no")))) {
                isNewCert = false;
            } else {
                isNewCert = true;
            }
        } else {
            isNewCert = true;
        }

        if (intent != null) {
            // Defaults to ID card when the caller sends no "type"; any value other than 0 or 1
            // falls into the "other" branch for the labels.
            certType = getIntent().getIntExtra("type", CERT_TYPE_ID_CARD);

            if (certType == CERT_TYPE_ID_CARD) {
                certTypeText.setText(R.string.account_add_cert_type0);
                certNoEdit.setHint(getString(R.string.account_add_cert_type0_hint));
                certDescText.setText("");
                tvCertTitleTips.setText("请输入与您身份证信息一致的姓名和身份证号");

            } else if (certType == CERT_TYPE_PASSPORT) {
                certTypeText.setText(R.string.account_add_cert_type1);
                certNoEdit.setHint(getString(R.string.account_add_cert_type1_hint));
                tvCertTitleTips.setText("·请输入与您护照信息一致的英文姓名和护照号\n" +
                        "·若有多张证件请分别添加");
            } else {
                certTypeText.setText(R.string.account_add_cert_type2);
                certNoEdit.setHint(getString(R.string.account_add_cert_type2_hint));
                tvCertTitleTips.setText("·请输入与您证件信息一致的姓名和证件号\n" +
                        "·支持港澳通行证、台胞证、军官证等\n" +
                        "·若有多张证件请分别添加");
                certDescText.setText("");
            }
        }

        if (intent != null) {
            if (!TextUtils.isEmpty((intent.getStringExtra("no")))) {
                certNoEdit.setText(intent.getStringExtra("no"));
                // Puts the cursor after the prefilled number so the user can edit from its end.
                certNoEdit.setSelection(intent.getStringExtra("no").length());
            }
        }

        // An "id" extra other than -1 marks an update, matching the test submit() uses, so the
        // button label and the request sent agree.
        if (intent != null && getIntent().getLongExtra("id", -1) != -1l) {
            submitButton.setText(R.string.account_add_update);
        }

        // Must run after certType is set above, because it hides or shows the name rows by type.
        setupNameFields(false);

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(this);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.cert_input_card_detail));

        // The delete action is offered only for an existing certificate; confirming the dialog
        // calls deleteCert, and cancelling does nothing.
        if (!isNewCert) {
            TextView tvRight = (TextView) findViewById(R.id.titlebar_tv_right);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showMaterialDialog(AddCertVerifiedDetailActivity.this,
                            getResources().getString(R.string.tip),
                            getResources().getString(R.string.account_add_delete_des),
                            getResources().getString(R.string.dialog_ok),
                            getResources().getString(R.string.dialog_cancel),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    deleteCert();
                                }
                            }, null);
                }
            });
            tvRight.setText("删除 ");
            tvRight.setVisibility(View.VISIBLE);

            titleBar.setTitle(getString(R.string.account_add_title));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String value = data.getStringExtra("result");

            if (requestCode == 1) {
                chnName = value;
                userNameEdit.setText(chnName);
            } else if (requestCode == 2) {
                engName = value;
                surName = data.getStringExtra("surName");
                givenName = data.getStringExtra("givenName");
                engNameText.setText(engName);
            }
        }
    }

    /**
     * Shows the name rows that suit the type: ID card shows only the Chinese name, passport shows
     * only the English name, and "other" shows both. A row becomes clickable (and its text black)
     * only when its "validate…" extra is 0 or absent; a non-zero flag leaves the name fixed. The
     * boolean argument is not read.
     */
    private void setupNameFields(boolean isEnabled) {
        if (getIntent().getIntExtra("validateChnName", 0) == 0) {
            findViewById(R.id.account_add_name_ll).setOnClickListener(this);
            userNameEdit.setTextColor(getResources().getColor(R.color.black));
        }

        if (certType == CERT_TYPE_ID_CARD) {
            findViewById(R.id.account_add_enname_ll).setVisibility(View.GONE);
            findViewById(R.id.view_engname_line).setVisibility(View.GONE);
        } else {
            if (certType == CERT_TYPE_PASSPORT) {
                findViewById(R.id.account_add_name_ll).setVisibility(View.GONE);
                findViewById(R.id.view_chnname_line).setVisibility(View.GONE);
            }
            View view = findViewById(R.id.account_add_enname_ll);
            view.setVisibility(View.VISIBLE);

            if (getIntent().getIntExtra("validateEngName", 0) == 0) {
                engNameText.setTextColor(getResources().getColor(R.color.black));
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Handles the submit button, the two name rows and the title-bar return icon; this activity is
     * registered as their click listener in initViews and setupNameFields.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // A failed validateInput shows its own message, so nothing more happens here.
        if (vId == R.id.account_add_submit && validateInput()) {
            StringBuilder msg = new StringBuilder();
            appendCertInfo(msg);
            // This covers all three known types, so the direct submit() below is reached only when
            // the "type" extra held some other number.
            if (certType == CERT_TYPE_PASSPORT || certType == CERT_TYPE_OTHER || certType == CERT_TYPE_ID_CARD) {
                DialogUtil.showMaterialDialogContentCenter(this,
                        getResources().getString(R.string.tip),
                        msg.toString(),
                        getResources().getString(R.string.dialog_ok),
                        getResources().getString(R.string.dialog_cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                submit();
                            }
                        }, null);
            } else {
                submit();
            }
        } else if (vId == R.id.account_add_enname_ll) {
            // 修改姓名
            Intent intent = new Intent(this, AccountChangeInfoActivity.class);
            intent.putExtra("type", "engname");
            intent.putExtra("surname", surName);
            intent.putExtra("givenname", givenName);
            startActivityForResult(intent, 2);
        } else if (vId == R.id.account_add_name_ll) {
            Intent intent = new Intent(this, AccountChangeInfoActivity.class);
            intent.putExtra("type", "chnname");
            // Passes the Chinese name from the original Intent, not the current chnName field, as
            // the editor's starting value.
            intent.putExtra("data", getIntent().getStringExtra("chnName"));
            startActivityForResult(intent, 1);
        } else if (vId == R.id.titlebar_iv_return) {
            finish();
        }
    }

    /**
     * Builds the confirmation text between the begin and end resource strings: ID card lists the
     * Chinese name and number, passport the English name and number, and "other" both names and
     * the number, one per line. It reads the on-screen text, so placeholder texts appear if no
     * name was set.
     */
    private void appendCertInfo(StringBuilder msg) {

        if (certType == CERT_TYPE_ID_CARD) {
            msg.append(getResources().getString(R.string.account_add_cert_title_begin));
            msg.append(userNameEdit.getText().toString() + "\n");
            msg.append(certNoEdit.getText().toString() + "\n");
            msg.append(getResources().getString(R.string.account_add_cert_title_end));
        } else if (certType == CERT_TYPE_PASSPORT) {
            msg.append(getResources().getString(R.string.account_add_cert_title_begin));
            msg.append(engNameText.getText().toString() + "\n");
            msg.append(certNoEdit.getText().toString() + "\n");
            msg.append(getResources().getString(R.string.account_add_cert_title_end));
        } else if (certType == CERT_TYPE_OTHER) {
            msg.append(getResources().getString(R.string.account_add_cert_title_begin));
            msg.append(userNameEdit.getText().toString() + "\n");
            msg.append(engNameText.getText().toString() + "\n");
            msg.append(certNoEdit.getText().toString() + "\n");
            msg.append(getResources().getString(R.string.account_add_cert_title_end));
        }
    }

    /**
     * An "id" extra of -1 (or none) means a new certificate; any other value is the server id to
     * update.
     */
    private void submit() {
        if (getIntent().getLongExtra("id", -1) == -1l) {
            addCert();
        } else {
            updateCert(getIntent().getLongExtra("id", -1));
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one message shows per tap. The
     * number must be non-empty after trimming; the name required depends on the type (Chinese for
     * ID card, English for passport, either for "other"). The number must then pass the type's
     * format check.
     */
    private boolean validateInput() {
        boolean flag = true;

        if (TextUtils.isEmpty(certNoEdit.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (certType == CERT_TYPE_ID_CARD && TextUtils.isEmpty(chnName)) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_need_chnname, Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (certType == CERT_TYPE_PASSPORT && TextUtils.isEmpty(engName)) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_need_enname, Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (certType == CERT_TYPE_OTHER && TextUtils.isEmpty(chnName) && TextUtils.isEmpty(engName)) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_need_name, Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (certType == CERT_TYPE_OTHER && !(Tools.isCheckCertNormal(certNoEdit.getText().toString().trim()) && certNoEdit.getText().toString().trim().length() < 15)) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (certType == CERT_TYPE_ID_CARD && !Tools.isCertId(certNoEdit.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail, Toast.LENGTH_SHORT).show();
            flag = false;
        } else if (certType == CERT_TYPE_PASSPORT && !isValidPassportNo(certNoEdit.getText().toString().trim())) {
            // An invalid passport number does not block outright: the dialog's confirm button
            // calls submit() directly, skipping the summary confirmation in onClick, while
            // validateInput still returns false.
            DialogUtil.showMaterialDialog(AddCertVerifiedDetailActivity.this,
                    getResources().getString(R.string.tip),
                    getResources().getString(R.string.account_add_passport_no_fail),
                    getResources().getString(R.string.dialog_ok),
                    null,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            submit();
                        }
                    }, null);
            flag = false;
        }
        return flag;
    }

    /**
     * Clears the certificate number on the shared user record and writes the record back, so other
     * screens reading UmeSystem.userInfo see the change.
     */
    private void clearPcert() {
        UmeSystem.userInfo.setPcert("");
        SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
    }

    /**
     * Stores the trimmed number from the input field, the same text that was sent to the server.
     */
    private void savePcert() {
        UmeSystem.userInfo.setPcert(certNoEdit.getText().toString().trim());
        SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
    }

    /**
     * Sends the "id" and "isrush" extras to the server; a null response or any status other than 1
     * only shows the failure toast and leaves the screen open.
     */
    private void deleteCert() {
        C2sDeletCert req = new C2sDeletCert();
        req.setId(getIntent().getLongExtra("id", -1));
        req.setRushFlag(getIntent().getIntExtra("isrush", 0));
        com.norsabex.android.umehttp.UmeHttp.defaultRequest().pid("300349").data(req)
                .request(new RequestCallback<S2cAddCert>(this, true) {
                    @Override
                    public void onRequestSuccess(S2cAddCert result, boolean isCache) {
                        handleResult(result, isCache);
                    }

                    public void handleResult(S2cAddCert s2c, boolean isCache) {
                        // On success the current names go back to the caller with RESULT_OK before
                        // finishing, so the caller can refresh without reading them again.
                        if (s2c != null && s2c.getStatus() == 1) {
                            Toast.makeText(getApplicationContext(), R.string.account_add_cert_success, Toast.LENGTH_SHORT)
                                    .show();
                            if (certType == CERT_TYPE_ID_CARD) {
                                clearPcert();
                            }

                            Intent intent = new Intent();
                            intent.putExtra("chnName", chnName);
                            intent.putExtra("surName", surName);
                            intent.putExtra("givenName", givenName);
                            intent.putExtra("engName", engName);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.account_add_cert_fail, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    /**
     * Sends a new certificate with no id. Status 1 saves the ID-card number and shows a dialog
     * that returns to the list; status 3 moves on to authentication; any other status shows a
     * failure toast. A null response does nothing.
     */
    private void addCert() {
        C2sAddCert req = new C2sAddCert();
        req.setCertNo(certNoEdit.getText().toString().trim());
        req.setCertType(certType);
        com.norsabex.android.umehttp.UmeHttp.defaultRequest().pid("300316").data(req)
                .request(new RequestCallback<S2cAddCert>(this, true) {
                    @Override
                    public void onRequestSuccess(S2cAddCert result, boolean isCache) {
                        handleResult(result, isCache);
                    }

                    public void handleResult(S2cAddCert s2c, boolean isCache) {
                        if (s2c != null) {
                            if (s2c.getStatus() == 1) {
                                if (certType == CERT_TYPE_ID_CARD) {
                                    savePcert();
                                }
                                //点击确定返回列表且不能返回当前页
                                DialogUtil.showMaterialDialog(AddCertVerifiedDetailActivity.this, null, getResources().getString(R.string.account_add_cert_success),
                                        getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                Intent intent = new Intent(AddCertVerifiedDetailActivity.this, AccountListActivity.class);
                                                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing
                                                // AccountListActivity and removes the screens above
                                                // it, this one included, so back does not return
                                                // here.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        }, null);
                            } else if (s2c.getStatus() == 3) {
                                // Reuses the launching Intent, retargeted to AuthActivity, so its
                                // original extras travel too; the number, the server-assigned id
                                // and rushflag 1 are added on top.
                                Intent intent = getIntent();
                                intent.setClass(AddCertVerifiedDetailActivity.this, AuthActivity.class);
                                intent.putExtra("type", certType);
                                intent.putExtra("rushflag", 1);
                                intent.putExtra("backtoList", true);
                                intent.putExtra("no", certNoEdit.getText().toString().trim());
                                intent.putExtra("id", s2c.getId());
                                intent.putExtra("chnName", chnName);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.account_add_cert_fail,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the edited number and type with the existing id. Status 1 is success, status 4 shows
     * the duplicate message, and anything else shows the general failure.
     */
    private void updateCert(long id) {
        C2sAddCert req = new C2sAddCert();
        req.setCertNo(certNoEdit.getText().toString().trim());
        req.setCertType(certType);
        req.setId(id);
        com.norsabex.android.umehttp.UmeHttp.defaultRequest().pid("300317").data(req)
                .request(new RequestCallback<S2cAddCert>(this, true) {
                    @Override
                    public void onRequestSuccess(S2cAddCert result, boolean isCache) {
                        handleResult(result, isCache);
                    }

                    public void handleResult(S2cAddCert s2c, boolean isCache) {
                        if (s2c != null && s2c.getStatus() == 1) {
                            Toast.makeText(getApplicationContext(), R.string.account_add_cert_success, Toast.LENGTH_SHORT)
                                    .show();
                            if (certType == CERT_TYPE_ID_CARD) {
                                savePcert();
                            }
                        } else if (s2c != null && s2c.getStatus() == 4) {
                            Toast.makeText(getApplicationContext(), R.string.account_add_cert_fail_dup,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.account_add_cert_fail, Toast.LENGTH_SHORT)
                                    .show();
                        }

                        // The screen closes with RESULT_OK for every non-null response except
                        // statuses 2 and 4, so those stay open for correction. Any other failure
                        // status still shows the failure toast and then closes.
                        if (s2c != null && s2c.getStatus() != 2 && s2c.getStatus() != 4) {
                            Intent intent = new Intent();
                            intent.putExtra("chnName", chnName);
                            intent.putExtra("engName", engName);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Hands the current names back with RESULT_OK even when leaving without saving, so name edits
     * made through the editor still reach the caller.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isNewCert) {
                isNewCert = true;
                setupNameFields(isNewCert);
                return false;
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageId() {
        return "107119";
    }
}
