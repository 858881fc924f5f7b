/*
 * Lets the user choose a cancellation reason from a list requested from the server, with reason 9
 * taking its description from a free-text field, and enables the next button only once the choice
 * is complete. onCreate binds views, registers with EventBus, builds the adapter and listeners,
 * then requests the reason list. selectReason and updateNextButton share the reasonId and
 * reasonDesc fields. Next sends a user-info request whose response goes to UserInfoCallback, and
 * the screen closes itself on an IntPayload of 1 or 2 until onDestroy unregisters it.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.LogoutAccountReasonsAdapter;
import com.norsabex.android.msky.user.account.event.EventPayloads;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.braranor.android.lib.common.c2s.C2sEmptyRequest;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutReason;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutReasons;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LogoutAccountReasonsActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.logout_reasons_lv)
    MyListView logoutReasonsLv;
    @Bind(R.id.logout_reasons_et)
    EditText logoutReasonsEt;
    @Bind(R.id.logout_reasons_next_bt)
    Button logoutReasonsNextBt;
    /**
     * The same list object is given to the adapter, and selectReason changes its items in place
     * before passing it back.
     */
    List<S2cLogoutReason> reasons;
    LogoutAccountReasonsAdapter reasonsAdapter;
    /**
     * -1 marks that no reason has been chosen yet; updateNextButton keeps the next button disabled
     * while it holds.
     */
    int reasonId = -1;
    String reasonDesc;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_account_reasons);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        context = this;

        initViews();

        requestReasons();
    }

    private void initViews() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.account_logout_reasons));

        reasons = new ArrayList<S2cLogoutReason>();
        reasonsAdapter = new LogoutAccountReasonsAdapter(context, reasons);
        logoutReasonsLv.setAdapter(reasonsAdapter);
        logoutReasonsLv.setOnItemClickListener(new ReasonItemClickListener(this));

        logoutReasonsEt.addTextChangedListener(new ReasonsTextWatcher(this));
    }

    final void selectReason(int position) {
        // Clearing every flag first keeps at most one reason marked; a position outside the list
        // throws from reasons.get.
        for (int i = 0; i < reasons.size(); i++) {
            reasons.get(i).setChoosed(false);
        }
        S2cLogoutReason reason = reasons.get(position);
        reason.setChoosed(true);
        reasonsAdapter.setReasons(reasons);

        // For example, picking an item with id 3 stores 3 and its description and enables the
        // button. Picking id 9 stores the item's own description, which updateNextButton replaces
        // with the typed text when that text is non-empty.
        reasonId = reason.getReasonId();
        reasonDesc = reason.getReasonDesc();

        updateNextButton();
    }

    final void updateNextButton() {
        // reason 9 takes its description from the text field; -1 means nothing is chosen yet
        if (reasonId == 9) {
            String reason = logoutReasonsEt.getText().toString();
            if (TextUtils.isEmpty(reason)) {
                // With id 9 and an empty field, reasonDesc keeps the item description stored
                // earlier, but the button stays disabled.
                logoutReasonsNextBt.setEnabled(false);
            } else {
                logoutReasonsNextBt.setEnabled(true);
                reasonDesc = reason;
            }
        } else if (reasonId == -1) {
            logoutReasonsNextBt.setEnabled(false);
        } else {
            logoutReasonsNextBt.setEnabled(true);
        }
    }

    @OnClick(R.id.logout_reasons_next_bt)
    public void onViewClicked() {
        requestUserInfoInit();
    }

    private void requestReasons() {
        C2sEmptyRequest params = new C2sEmptyRequest();

        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new ReasonsCallback(this));
        httpWrapper.request(S2cLogoutReasons.class, "1100074", true, params);
    }

    private void requestUserInfoInit() {
        OkHttpWrapper httpWrapper = new OkHttpWrapper(context);
        httpWrapper.setCallBack(new UserInfoCallback(this));
        httpWrapper.request(S2cUserinfoinit.class, "300378", false, new UserInfoRequest(this));
    }

    @Subscribe
    public void onEventMainThread(EventPayloads.IntPayload event) {
        if (event.value == 1 || event.value == 2) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
