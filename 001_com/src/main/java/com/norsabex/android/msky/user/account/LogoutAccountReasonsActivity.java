/*
 * Fetches the list of logout reasons from the server, shows them as a single-choice list, and
 * enables the next button only once a usable reason is chosen. Helper objects built with this
 * activity (list click, text watcher, next click and the two response callbacks) call back into
 * the package-visible methods selectReason, updateNextButton and requestUserInfoInit. reasonId and
 * reasonDesc hold the current choice and are updated both by taps and by typing in the description
 * field. The activity listens on the default EventBus between onCreate and onDestroy and closes on
 * a LogoutEvent of type 1 or 2.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sEmptyRequest;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.LogoutReasonsAdapter;
import com.norsabex.android.msky.user.account.event.AccountEvent;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutReason;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutReasons;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LogoutAccountReasonsActivity extends AbstractActivity {
    Context context;
    CommonTitleBar titleBar;
    MyListView reasonsList;
    EditText reasonEdit;
    Button nextButton;
    List<S2cLogoutReason> reasons;
    LogoutReasonsAdapter reasonsAdapter;
    /**
     * -1 means no reason has been chosen yet. updateNextButton keeps the button disabled in that
     * state.
     */
    int reasonId = -1;
    String reasonDesc;

    private void initViews() {
        titleBar = findViewById(R.id.common_toolbar);
        reasonsList = findViewById(R.id.logout_reasons_lv);
        reasonEdit = findViewById(R.id.logout_reasons_et);
        nextButton = findViewById(R.id.logout_reasons_next_bt);
        nextButton.setOnClickListener(new ReasonsNextClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_account_reasons);
        initViews();
        EventBus.getDefault().register(this);
        context = this;
        initContent();
        requestReasons();
    }

    private void initContent() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.account_logout_reasons));
        reasons = new ArrayList<>();
        reasonsAdapter = new LogoutReasonsAdapter(context, reasons);
        reasonsList.setAdapter(reasonsAdapter);
        reasonsList.setOnItemClickListener(new ReasonItemClickListener(this));
        reasonEdit.addTextChangedListener(new ReasonEditWatcher(this));
    }

    /**
     * Clears the flag on every reason, then sets it on the tapped one, so at most one row is
     * marked. For example, tapping position 2 of 4 leaves only index 2 chosen and copies its id
     * and description. position must be within the list, or reasons.get throws.
     */
    final void selectReason(int position) {
        for (int i = 0; i < reasons.size(); i++) {
            reasons.get(i).setChoosed(false);
        }
        S2cLogoutReason reason = reasons.get(position);
        reason.setChoosed(true);
        reasonsAdapter.setData(reasons);
        reasonId = reason.getReasonId();
        reasonDesc = reason.getReasonDesc();
        updateNextButton();
    }

    /**
     * Example: with reason 9 chosen, typing "x" enables the button and sets reasonDesc to "x".
     * Clearing the text disables the button again, but reasonDesc keeps "x". Choosing any id other
     * than 9 or -1 enables the button at once.
     */
    final void updateNextButton() {
        // reason 9 needs a description typed by the user
        if (reasonId == 9) {
            // The text is not trimmed, so a lone space counts as a description.
            String reasonDesc1 = reasonEdit.getText().toString();
            if (TextUtils.isEmpty(reasonDesc1)) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
                reasonDesc = reasonDesc1;
            }
        } else if (reasonId == -1) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    private void requestReasons() {
        C2sEmptyRequest params = new C2sEmptyRequest();
        ReasonsRequestCallback reasonsRequestCallback = new ReasonsRequestCallback(this);
        OkHttpWrapper<S2cLogoutReasons> s2cLogoutReasonsOkHttpWrapper = new OkHttpWrapper<>(this);
        s2cLogoutReasonsOkHttpWrapper.setCallBack(reasonsRequestCallback);
        // Results are handled by ReasonsRequestCallback. The list and adapter must already exist,
        // which is why this runs after initContent.
        s2cLogoutReasonsOkHttpWrapper.request(S2cLogoutReasons.class, "1100074", true, params);
    }

    /**
     * Sends an anonymous empty C2sParamInf as the request body. Unlike the other requests, the
     * third argument is false. The response goes to UserInfoCallback2.
     */
    final void requestUserInfoInit() {
        OkHttpWrapper<S2cUserinfoinit> s2cUserinfoinitOkHttpWrapper = new OkHttpWrapper<>(context);
        s2cUserinfoinitOkHttpWrapper.setCallBack(new UserInfoCallback2(this));
        s2cUserinfoinitOkHttpWrapper.request(S2cUserinfoinit.class, "300378", false, new C2sParamInf() {
        });
    }

    @Subscribe
    public void onEventMainThread(AccountEvent.LogoutEvent event) {
        // Only types 1 and 2 close this screen; other types are ignored.
        if (event.type == 1 || event.type == 2) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
