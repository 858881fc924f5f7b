/*
 * Lets the user edit an English surname and given name. The submit button runs checkInput, then
 * sends both trimmed values in a rename request. On success the values are handed back to the
 * caller with result code 5, along with the hasID flag received at launch.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sRename;
import com.norsabex.android.msky.user.account.s2c.S2cRename;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.UmeHttpCallback;

public class ReEnglishNameActivity extends AbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refactor_english_name);
        initViews();
    }

    private EditText lastNameEdit;
    private EditText firstNameEdit;
    private Button submitButton;
    /**
     * Read from the launching intent's "hasID" extra and echoed back unchanged in the result, so
     * the caller gets its own flag back.
     */
    private boolean hasId;

    private void initViews() {
        setTitleWithReturn("修改姓名");
        if (getIntent() != null) {
            // The field stays false unless the extra is present and true, which gives the same
            // value as reading the extra directly.
            if (getIntent().getBooleanExtra("hasID", false)) {
                hasId = getIntent().getBooleanExtra("hasID", false);
            }
        }
        this.lastNameEdit = (EditText) findView(R.id.et_last_name);
        this.firstNameEdit = (EditText) findView(R.id.et_first_name);
        this.submitButton = (Button) findView(R.id.account_auth_submit);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    submitRename();
                }
            }
        });
    }

    private void submitRename() {
        final C2sRename request = new C2sRename();
        request.setSurName(lastNameEdit.getText().toString().trim());
        request.setGivenName(firstNameEdit.getText().toString().trim());
        UmeHttp.defaultRequest().pid("300326").version("2.0").data(request).doRequest(new UmeHttpCallback<S2cRename>(this) {
            @Override
            public void onRequestSuccess(S2cRename responeObj, boolean isCache) {
                S2cRename response = responeObj;
                handleRenameResult(response, isCache);
            }

            // Builds the result from the request object rather than the reply, so the caller
            // receives exactly the trimmed strings that were sent; the reply body is not read.
            public void handleRenameResult(S2cRename response, boolean isCache) {
                Intent intent=new Intent();
                intent.putExtra("hasID",hasId);
                intent.putExtra("surName",request.getSurName());
                intent.putExtra("givenName",request.getGivenName());
                // The launching screen must check for result code 5 to pick up surName, givenName
                // and hasID.
                setResult(5,intent);
                finish();
            }

            @Override
            public void onRequestError(int errType, String errMsg) {
                // The base class handling runs first, then a fixed retry message is shown; the
                // page stays open with the input intact.
                super.onRequestError(errType, errMsg);
                ToastUtil.showToast(getApplicationContext(), "失败了，稍后再试吧！");
            }
        });
    }


    private boolean checkInput() {
        String firstName = firstNameEdit.getText().toString().trim();
        String lastName = lastNameEdit.getText().toString().trim();
        boolean result = true;
        // Input fails only when both names are blank after trimming, so a surname alone or a given
        // name alone passes, and the other is sent as an empty string.
        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            ToastUtil.showToast(getApplicationContext(), R.string.account_add_cert_need_enname);
            result = false;
        }
        return result;
    }

    @Override
    public String getPageId() {
        return "110021";
    }

}
