/*
 * Shows the cancellation confirmation screen: the user's mobile number inside a prompt, a grid of
 * tips passed in as a JSON string array under the param_list extra, and no and yes buttons. No
 * closes the screen, and yes opens LogoutAccountReasonsActivity. The activity stays registered
 * with the default EventBus from onCreate to onDestroy and closes itself when an IntPayload with
 * value 1 or 2 arrives.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.adapter.LogoutTipsAdapter;
import com.norsabex.android.msky.user.account.event.EventPayloads;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyGridView;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LogoutAccountActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.logout_mob_tv)
    TextView logoutMobTv;
    @Bind(R.id.logout_tips_gv)
    MyGridView logoutTipsGv;
    @Bind(R.id.logout_no_bt)
    Button logoutNoBt;
    @Bind(R.id.logout_yes_bt)
    Button logoutYesBt;

    private List<String> tips;
    private LogoutTipsAdapter tipsAdapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_account);
        ButterKnife.bind(this);
        // Registration is undone in onDestroy; without that pairing the bus would keep delivering
        // events to a finished activity.
        EventBus.getDefault().register(this);

        context = this;

        initViews();

        // Must follow initViews, because it calls setData on the adapter created there.
        loadTipsFromIntent();
    }

    private void initViews() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.account_logout));

        // String.replace swaps every '*' in the resource text for the mobile number; for example,
        // a template 'Cancel *' with mobile 123 gives 'Cancel 123'.
        logoutMobTv.setText(getString(R.string.account_logout_mob_default)
                .replace("*", UserSession.userInfo.getMobile()));

        tips = new ArrayList<String>();
        tipsAdapter = new LogoutTipsAdapter(context, tips);
        logoutTipsGv.setAdapter(tipsAdapter);
    }

    private void loadTipsFromIntent() {
        if (getIntent().hasExtra("param_list")) {
            String param_list = getIntent().getStringExtra("param_list");
            // The parsed list replaces the empty list made in initViews and is handed to the
            // adapter; without the extra, the grid stays empty.
            tips = new Gson().fromJson(param_list,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
            tipsAdapter.setData(tips);
        }
    }

    @OnClick({R.id.logout_no_bt, R.id.logout_yes_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logout_no_bt:
                finish();
                break;
            case R.id.logout_yes_bt:
                context.startActivity(new Intent(context, LogoutAccountReasonsActivity.class));
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventPayloads.IntPayload event) {
        // Only values 1 and 2 close the screen; every other value leaves it open.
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
