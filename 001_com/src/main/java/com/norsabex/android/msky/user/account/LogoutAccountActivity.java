/*
 * Shows the user's stored mobile number and a grid of tip strings before the user continues or
 * cancels the logout flow. The tips arrive in the "param_list" Intent extra, are parsed by Gson
 * into a list using ParamListTypeToken's type, and are pushed into the grid's adapter. The
 * activity registers with the default EventBus in onCreate, unregisters in onDestroy, and closes
 * itself when a LogoutEvent of type 1 or 2 is posted. The yes and no buttons each get their own
 * listener object, built with this activity.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyGridView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.LogoutTipsAdapter;
import com.norsabex.android.msky.user.account.event.AccountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LogoutAccountActivity extends AbstractActivity {
    Context context;
    CommonTitleBar titleBar;
    TextView mobTv;
    MyGridView tipsGrid;
    Button noButton;
    Button yesButton;
    private List<String> tips;
    private LogoutTipsAdapter tipsAdapter;

    private void initViews() {
        titleBar = findViewById(R.id.common_toolbar);
        mobTv = findViewById(R.id.logout_mob_tv);
        tipsGrid = findViewById(R.id.logout_tips_gv);
        noButton = findViewById(R.id.logout_no_bt);
        noButton.setOnClickListener(new LogoutNoClickListener(this));
        yesButton = findViewById(R.id.logout_yes_bt);
        yesButton.setOnClickListener(new LogoutYesClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_account);
        initViews();
        EventBus.getDefault().register(this);
        // context is assigned before initContent, which passes it to the adapter constructor.
        context = this;
        initContent();
        readParamList();
    }

    private void initContent() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.account_logout));
        if (!TextUtils.isEmpty(AppContext.userInfo.getPmob())) {
            // The "*" in the string template is replaced by the stored number. When the number is
            // empty, the text view keeps whatever its layout sets.
            mobTv.setText(getString(R.string.account_logout_mob_default).replace("*", AppContext.userInfo.getPmob()));
        }
        tips = new ArrayList<>();
        // The adapter starts with an empty list, so the grid is attached and shows nothing when no
        // "param_list" extra is supplied.
        tipsAdapter = new LogoutTipsAdapter(context, tips);
        tipsGrid.setAdapter(tipsAdapter);
    }

    private void readParamList() {
        Intent intent = getIntent();
        if (intent.hasExtra("param_list")) {
            String pList = intent.getStringExtra("param_list");
            Gson gson = new Gson();
            // The parsed list replaces the empty one in both the field and the adapter. The
            // adapter must already exist, which is why readParamList runs after initContent.
            tips = gson.fromJson(pList, new ParamListTypeToken(this).getType());
            tipsAdapter.setData(tips);
        }
    }

    @Subscribe
    public void onEventMainThread(AccountEvent.LogoutEvent event) {
        // Events of any other type are ignored and the screen stays open.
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
