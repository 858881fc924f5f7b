/*
 * Lets the user add one identity certificate: an ID card, a passport or another type, chosen by
 * three tabs. onCreate reads the starting values from returnParameter. selectTab then sets the
 * shared certType and isChinese fields, which decide two things: whether the Chinese name row or
 * the surname and given-name rows are shown, and which of those fields submitCert sends.
 * handleCertResult takes the server reply; on success it may store the number in the shared user
 * info and returns to AccountListActivity. Error code 10 instead opens a rename flow, whose result
 * fills and locks the English name fields.
 */
package com.norsabex.android.msky.user.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.view.SegmentView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.constant.CertType;
import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class AddCertVerifiedSelectedActivity extends AbstractActivity implements View.OnClickListener {

    private TextView idCardTabText;
    private TextView passportTabText;
    private TextView otherTabText;

    private View idCardTab;
    private View passportTab;
    private View otherTab;

    private EditText chnNameEdit;
    private EditText lastNameEdit;
    private EditText firstNameEdit;
    private EditText certNoEdit;

    private Button submitButton;
    private TextView noTypeText;
    private SegmentView chnNameSegment;
    private SegmentView englishNameSegment;

    private String chineseName;
    private String surName;
    private String givenName;
    /**
     * When true, the ID card tab and its underline are removed and the page opens on the passport
     * tab. A reply from the rename flow can overwrite it.
     */
    private boolean hasId;
    private int validateChnName;
    private int validateEngName;

    /**
     * Index of the selected tab: 0 for ID card, 1 for passport, 2 for other. It is sent as the
     * certificate type and read again when the reply arrives.
     */
    int certType = 0;
    /**
     * True when the single Chinese name field is in use and false when surname and given name are;
     * submitCert sends only the matching fields.
     */
    private boolean isChinese = false;
    /**
     * Label for the number field, indexed by certType; only indexes 0 to 2 are reached through the
     * tabs.
     */
    String certTypeNames[] = {"身份证", "护照号", "证件号", "证件号", "证件号", "证件号"};

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.add_cert_verified_selected);
        // applyPrefill needs both the extras and the views found in initViews, so it must run
        // after both of these calls.
        readExtras();
        initViews();
        applyPrefill();
    }

    private void initViews() {
        setTitleWithReturn("添加证件");

        idCardTabText = (TextView) findView(R.id.tv_tab_idcard);
        passportTabText = (TextView) findView(R.id.tv_tab_passport);
        otherTabText = (TextView) findView(R.id.tv_tab_other);

        idCardTab = findView(R.id.tab_idcard);
        passportTab = findView(R.id.tab_passport);
        otherTab = findView(R.id.tab_other);

        idCardTabText.setOnClickListener(this);
        passportTabText.setOnClickListener(this);
        otherTabText.setOnClickListener(this);

        chnNameEdit = (EditText) findView(R.id.et_chn);
        lastNameEdit = (EditText) findView(R.id.et_last_name);
        firstNameEdit = (EditText) findView(R.id.et_first_name);
        certNoEdit = (EditText) findView(R.id.et_cert_no);

        submitButton = (Button) findView(R.id.account_auth_submit);
        submitButton.setOnClickListener(this);

        noTypeText = (TextView) findView(R.id.account_add_no_type);
        chnNameSegment = (SegmentView) findView(R.id.sv_chn);
        englishNameSegment = (SegmentView) findView(R.id.sv_enn);

        // The two segment controls mirror each other. Position 0 on this one switches to English
        // name entry and moves the other control to position 0; other positions are ignored here.
        chnNameSegment.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            public void onSegmentViewClick(View v, int clickedButtonPosition) {
                if (clickedButtonPosition == 0) {
                    isChinese = false;
                    englishNameSegment.setSelect(0);
                    showEnglishNameLayout();
                }
            }
        });

        // Position 1 on this control switches to the Chinese name field and moves the first
        // control to 1, the counterpart of the listener above.
        englishNameSegment.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            public void onSegmentViewClick(View v, int clickedButtonPosition) {
                if (clickedButtonPosition == 1) {
                    isChinese = true;
                    chnNameSegment.setSelect(1);
                    showChineseNameLayout();
                }
            }
        });
    }

    private void readExtras() {
        // When no parameters came in, the fields keep their defaults: hasId is false, so the ID
        // card tab opens, and the name fields stay empty.
        if (returnParameter != null) {
            chineseName = returnParameter.getString("chnName");
            surName = returnParameter.getString("surName");
            givenName = returnParameter.getString("givenName");
            hasId = returnParameter.getBoolean("hasID");
            validateChnName = returnParameter.getInt("validateChnName");
            validateEngName = returnParameter.getInt("validateEngName");
        }
    }

    private void applyPrefill() {
        // GONE, not INVISIBLE, takes the ID card tab out of the row. updateTabColors leaves it
        // untouched while hasId is true, so it stays hidden.
        if (hasId) {
            idCardTab.setVisibility(View.GONE);
            idCardTabText.setVisibility(View.GONE);
            selectTab(1);
        } else {
            selectTab(0);
        }
        if (!TextUtils.isEmpty(chineseName)) {
            chnNameEdit.setText(chineseName);
        }
        if (!TextUtils.isEmpty(surName)) {
            lastNameEdit.setText(surName);
        }
        if (!TextUtils.isEmpty(givenName)) {
            firstNameEdit.setText(givenName);
        }
    }

    /**
     * Sets certType first so the submit button sends the type shown. Example: type 2 shows both
     * segment controls, sets them to English entry and labels the number field with
     * certTypeNames[2]. Types 0 and 1 hide the controls and force Chinese or English entry. Types
     * 3 to 5 change only the label and colours, and any type outside 0 to 5 throws on the array
     * lookup.
     */
    private void selectTab(int type) {
        certType = type;
        noTypeText.setText(certTypeNames[type]);
        updateTabColors(type);
        switch (type) {
            case 0: // ID Card
                isChinese = true;
                chnNameSegment.setVisibility(View.GONE);
                englishNameSegment.setVisibility(View.GONE);
                showChineseNameLayout();
                break;
            case 1: // Passport
                isChinese = false;
                chnNameSegment.setVisibility(View.GONE);
                englishNameSegment.setVisibility(View.GONE);
                showEnglishNameLayout();
                break;
            case 2:
                isChinese = false;
                chnNameSegment.setVisibility(View.VISIBLE);
                englishNameSegment.setVisibility(View.VISIBLE);
                englishNameSegment.setSelect(0);
                showEnglishNameLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the Chinese name row and its divider and hides both English rows and their dividers;
     * showEnglishNameLayout does the exact inverse.
     */
    private void showChineseNameLayout() {
        findViewById(R.id.ll_chn_name).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_last_name).setVisibility(View.GONE);
        findViewById(R.id.ll_first_name).setVisibility(View.GONE);
        findViewById(R.id.view_lastname_line).setVisibility(View.GONE);
        findViewById(R.id.view_firstname_line).setVisibility(View.GONE);
        findViewById(R.id.view_chnname_line).setVisibility(View.VISIBLE);
    }

    private void showEnglishNameLayout() {
        findViewById(R.id.ll_chn_name).setVisibility(View.GONE);
        findViewById(R.id.ll_last_name).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_first_name).setVisibility(View.VISIBLE);
        findViewById(R.id.view_lastname_line).setVisibility(View.VISIBLE);
        findViewById(R.id.view_firstname_line).setVisibility(View.VISIBLE);
        findViewById(R.id.view_chnname_line).setVisibility(View.GONE);
    }

    /**
     * Highlights the chosen tab's text and shows only its underline. Underlines use INVISIBLE so
     * the row keeps its width. The ID card underline is touched only while hasId is false, since
     * applyPrefill removed it otherwise.
     */
    private void updateTabColors(int type) {
        switch (type) {
            case 0:
                idCardTabText.setTextColor(getResources().getColor(R.color.green_53));
                passportTabText.setTextColor(getResources().getColor(R.color.gray_5e));
                otherTabText.setTextColor(getResources().getColor(R.color.gray_5e));

                idCardTab.setVisibility(View.VISIBLE);
                passportTab.setVisibility(View.INVISIBLE);
                otherTab.setVisibility(View.INVISIBLE);
                break;
            case 1:
                idCardTabText.setTextColor(getResources().getColor(R.color.gray_5e));
                passportTabText.setTextColor(getResources().getColor(R.color.green_53));
                otherTabText.setTextColor(getResources().getColor(R.color.gray_5e));

                if (!hasId) {
                    idCardTab.setVisibility(View.INVISIBLE);
                }
                passportTab.setVisibility(View.VISIBLE);
                otherTab.setVisibility(View.INVISIBLE);
                break;
            case 2:
                idCardTabText.setTextColor(getResources().getColor(R.color.gray_5e));
                passportTabText.setTextColor(getResources().getColor(R.color.gray_5e));
                otherTabText.setTextColor(getResources().getColor(R.color.green_53));

                if (!hasId) {
                    idCardTab.setVisibility(View.INVISIBLE);
                }
                passportTab.setVisibility(View.INVISIBLE);
                otherTab.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_idcard) {
            selectTab(0);
        } else if (id == R.id.tv_tab_passport) {
            selectTab(1);
        } else if (id == R.id.tv_tab_other) {
            selectTab(2);
        } else if (id == R.id.account_auth_submit) {
            // Passes the field certType, the type of the tab shown at the moment of the click.
            submitCert(certType);
        }
    }

    /**
     * Builds the request from trimmed field text without checking for empty input, and sets only
     * the name fields that match isChinese. The parameter shadows the field, but handleCertResult
     * reads the field, which differs if the tab changes before the reply.
     */
    private void submitCert(final int certType) {
        C2sAddCert c2s = new C2sAddCert();
        if (isChinese) {
            c2s.setChnName(chnNameEdit.getText().toString().trim());
        } else {
            c2s.setSurName(lastNameEdit.getText().toString().trim());
            c2s.setGivenName(firstNameEdit.getText().toString().trim());
        }
        c2s.setCertNo(certNoEdit.getText().toString().trim());
        c2s.setCertType(certType);

        UmeHttp.defaultRequest().pid("300316").version("1.0").data(c2s).doRequest(new RequestCallback<S2cAddCert>(getApplicationContext(), false, false) {
            public void onRequestSuccess(S2cAddCert response, boolean batch) {
                handleSuccess(response, batch);
            }

            public void handleSuccess(S2cAddCert data, boolean batch) {
                handleCertResult(data);
            }

            @Override
            public void onRequestError(int code, String msg) {
                // Error code 10 opens the rename dialog in place of the default error handling.
                // Every other code runs the base handler and then shows the message in a dialog.
                if (code == 10) {
                    showRenameDialog(msg);
                } else {
                    super.onRequestError(code, msg);
                    showMessageDialog(msg);
                }
            }
        });
    }

    /**
     * Shows msg in a dialog with one button that dismisses it; a failure in show is only logged.
     */
    private void showMessageDialog(String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_message, null);
        final Dialog dialog = new Dialog(this);
        TextView tvDone = (TextView) view.findViewById(R.id.tv_done);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_id);
        tvMessage.setText(msg);
        dialog.setContentView(view);
        try {
            dialog.show();
        } catch (Exception e) {
            SystemLog.error("AccountListActivity", e);
        }
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows msg with Cancel and Rename actions. Rename opens ReEnglishNameActivity with request
     * code 5 and the current hasId, and onActivityResult reads what it returns.
     */
    private void showRenameDialog(String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_name, null);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        try {
            dialog.show();
        } catch (Exception e) {
            SystemLog.error("AccountListActivity", e);
        }
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvRename = (TextView) view.findViewById(R.id.tv_rename);
        final TextView tvMessage = (TextView) view.findViewById(R.id.tv_title);
        tvMessage.setText(msg);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddCertVerifiedSelectedActivity.this, ReEnglishNameActivity.class);
                intent.putExtra("hasID", hasId);
                startActivityForResult(intent, 5);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply is used only when both the request code and the result code are 5. The returned
        // names replace the English name fields, and clearing their key listener stops further
        // typing, so the next submit sends exactly those names. The tabs are not redrawn for the
        // new hasId.
        if (resultCode == 5 && requestCode == 5) {
            hasId = data.getBooleanExtra("hasID", false);
            lastNameEdit.setText(data.getStringExtra("surName"));
            lastNameEdit.setKeyListener(null);
            firstNameEdit.setText(data.getStringExtra("givenName"));
            firstNameEdit.setKeyListener(null);
        }
    }

    /**
     * A null reply is ignored. Status 1 is handled as success, status 3 as a certificate already
     * verified by another account, and any other status shows a failure toast.
     */
    private void handleCertResult(S2cAddCert data) {
        if (data == null) return;
        if (data.getStatus() == 1) {
            // The number is saved into the user record only when the type equals CertType.PCERT.
            if (certType == CertType.PCERT) {
                saveCertNumberToUser();
            }
            // CLEAR_TOP returns to an AccountListActivity already in the back stack, closing the
            // pages above it.
            new IntentBuilder(UmeSystem.context, AccountListActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).startActivity();
        } else if (data.getStatus() == 3) {
            // The certificate is already verified by another account: offer the stricter verification flow
            DialogUtil.showMaterialDialog(UmeSystem.context, "该证件已被其他账号认证", "如非您本人证件请勿随意添加。如确是您本人证件，为明确身份，请进入严格审核流程，这有可能将影响你已添加的证件。", "继续添加", "返回取消",
                    new MaterialDialog.SingleButtonCallback() {
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Type 0 (ID card) goes to StrictAuthActivity and every other type to
                            // AuthActivity. rushflag is 1 in both. The names passed are the
                            // current field text, as submitted.
                            if (certType == 0) {
                                // The certificate number is passed untrimmed while the names are
                                // trimmed.
                                new IntentBuilder(UmeSystem.context, StrictAuthActivity.class).intParam("type", certType).intParam("rushflag", 1).StringParam("no", certNoEdit.getText().toString()).StringParam("chnName", chnNameEdit.getText().toString().trim())
                                        .StringParam("surName", lastNameEdit.getText().toString().trim()).StringParam("givenName", firstNameEdit.getText().toString().trim()).booleanParam("isChn", isChinese).startActivity();
                            } else {
                                new IntentBuilder(UmeSystem.context, AuthActivity.class).intParam("type", certType).intParam("rushflag", 1).StringParam("no", certNoEdit.getText().toString()).StringParam("chnName", chnNameEdit.getText().toString().trim())
                                        .StringParam("surName", lastNameEdit.getText().toString().trim()).StringParam("givenName", firstNameEdit.getText().toString().trim()).booleanParam("isChn", isChinese).startActivity();
                            }

                        }
                    }, null);
        } else {
            Toast.makeText(
                    getApplicationContext(), R.string.cert_add_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updates the shared in-memory UmeSystem.userInfo first and then writes that same object
     * through SqliteUserInfoAdapter, so both hold the new number.
     */
    private void saveCertNumberToUser() {
        String certNumber = certNoEdit.getText().toString().trim();
        UmeSystem.userInfo.setPcert(certNumber);
        SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
    }

    public String getPageId() {
        return "107110";
    }
}
