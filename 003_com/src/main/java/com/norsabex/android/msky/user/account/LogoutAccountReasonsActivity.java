/*
 * Fetches the list of account-cancellation reasons and lets the user pick one, single choice. For
 * reason 9 the user also types a description, and Next is enabled only when the choice is
 * complete. Next asks the server for the real-name verification status and opens
 * LogoutUploadCertifyActivity for status 1, or AuthenticationActivity otherwise, passing the
 * chosen reason id and description in both cases. Like the confirmation page, it listens on
 * EventBus between onCreate and onDestroy and finishes on an IntPayload of 1 or 2.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sEmptyRequest;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.LogoutReasonAdapter;
import com.norsabex.android.msky.user.account.event.EventPayloads;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutReason;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutReasons;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogoutAccountReasonsActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    MyListView reasonsList;
    EditText reasonInput;
    Button nextButton;

    private Context context;

    private List<S2cLogoutReason> reasons;
    private LogoutReasonAdapter reasonsAdapter;

    /**
     * -1 means no reason has been picked yet; updateNextButton keeps Next disabled while it stays
     * -1.
     */
    private int reasonId = -1;
    /**
     * Description sent to the next screen: the server's text for the picked reason, or the typed
     * text when reason 9 is picked and the field is not empty.
     */
    private String reasonDesc;

    private void bindViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        reasonsList = (MyListView) findViewById(R.id.logout_reasons_lv);
        reasonInput = (EditText) findViewById(R.id.logout_reasons_et);
        nextButton = (Button) findViewById(R.id.logout_reasons_next_bt);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCertify();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_account_reasons);
        bindViews();
        EventBus.getDefault().register(this);
        context = this;

        initViews();
        requestReasons();

    }

    private void initViews() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.account_logout_reasons));

        reasons = new ArrayList<>();
        reasonsAdapter = new LogoutReasonAdapter(context, reasons);
        reasonsList.setAdapter(reasonsAdapter);
        reasonsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectReason(position);
            }
        });

        // Every edit re-runs updateNextButton, so for reason 9 the typed text is copied into
        // reasonDesc as it changes.
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void selectReason(int position) {
        // All flags are cleared before the tapped one is set, so at most one reason is marked as
        // chosen; the whole list is then handed back to the adapter to redraw.
        for (int i = 0; i < reasons.size(); i++) {
            reasons.get(i).setChoosed(false);
        }

        S2cLogoutReason s2cLogoutReason = reasons.get(position);
        s2cLogoutReason.setChoosed(true);
        reasonsAdapter.setReasons(reasons);

        reasonId = s2cLogoutReason.getReasonId();
        reasonDesc = s2cLogoutReason.getReasonDesc();

        updateNextButton();
    }

    private void updateNextButton() {
        // 原因 9 需要用户自行填写描述
        if (reasonId == 9) {
            String input = reasonInput.getText().toString();
            if (TextUtils.isEmpty(input)) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
                reasonDesc = input;
            }
        } else {
            if (reasonId == -1) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }
    }

    /** 请求注销账户原因列表*/
    private void requestReasons() {
        C2sEmptyRequest c2sEmptyRequest = new C2sEmptyRequest();
        UmeHttp.defaultRequest()
                .pid("1100074")
                .data(c2sEmptyRequest)
                .request(new RequestCallback<S2cLogoutReasons>(context, true) {
                    public void onRequestSuccess(S2cLogoutReasons result, boolean success) {
                        S2cLogoutReasons s2cLogoutReasons = result;
                        handleReasons(s2cLogoutReasons, success);
                    }

                    public void handleReasons(S2cLogoutReasons s2cLogoutReasons, boolean success) {
                        // The fetched list replaces reasons, so selectReason indexes into the same
                        // list the adapter is showing.
                        reasons = s2cLogoutReasons.getReason();
                        reasonsAdapter.setReasons(reasons);
                    }
                });
    }

    /** 获取实名认证状态*/
    private void goToCertify() {
        // The request body is an anonymous C2sParamInf that declares no fields of its own.
        C2sParamInf c2sParamInf = new C2sParamInf() {
        };

        UmeHttp.defaultRequest()
                .data(c2sParamInf)
                .pid("300378")
                .request(new RequestCallback<S2cUserinfoinit>(context, false) {
                    public void onRequestSuccess(S2cUserinfoinit result, boolean success) {
                        S2cUserinfoinit s2cUserinfoinit = result;
                        handleUserInfo(s2cUserinfoinit, success);
                    }

                    public void handleUserInfo(S2cUserinfoinit s2cUserinfoinit, boolean success) {
                        // A null response or any status other than 1 leads to
                        // AuthenticationActivity. Both targets receive the same reason_desc and
                        // reason_id extras.
                        if (s2cUserinfoinit != null && s2cUserinfoinit.getAuthenStatus() == 1) {
                            Intent intent = new Intent(context, LogoutUploadCertifyActivity.class);
                            intent.putExtra("reason_desc", reasonDesc);
                            intent.putExtra("reason_id", reasonId);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, AuthenticationActivity.class);
                            intent.putExtra("reason_desc", reasonDesc);
                            intent.putExtra("reason_id", reasonId);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(EventPayloads.IntPayload payload) {
        // Same closing rule as the confirmation page, so a single posted payload of 1 or 2 closes
        // both screens.
        if (payload.value == 1 || payload.value == 2) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public String getPageId() {
        return "110011";
    }
}
