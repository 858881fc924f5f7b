/*
 * Asks the user to confirm account cancellation, showing the stored phone number and a grid of
 * tips decoded from a JSON string-list extra. Confirming opens LogoutAccountReasonsActivity, and
 * declining just finishes. The page is registered with EventBus from onCreate to onDestroy and
 * closes itself when an IntPayload of 1 or 2 is posted, so a posted event can dismiss it while
 * later screens are on top.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyGridView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.LogoutTipsAdapter;
import com.norsabex.android.msky.user.account.event.EventPayloads;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogoutAccountActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    TextView mobText;
    MyGridView tipsGrid;
    Button noButton;
    Button yesButton;

    private Context context;

    private List<String> reasons;
    private LogoutTipsAdapter reasonsAdapter;

    private void bindViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mobText = (TextView) findViewById(R.id.logout_mob_tv);
        tipsGrid = (MyGridView) findViewById(R.id.logout_tips_gv);
        noButton = (Button) findViewById(R.id.logout_no_bt);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yesButton = (Button) findViewById(R.id.logout_yes_bt);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LogoutAccountReasonsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_account);
        // bindViews must run before initViews, because initViews configures titleBar, mobText and
        // tipsGrid.
        bindViews();
        EventBus.getDefault().register(this);
        // context is assigned after the click listeners are set, but they only read it when
        // clicked, by which time it has a value.
        context = this;

        initViews();
        handleParamList();

    }

    private void initViews() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.account_logout));

        // Every "*" in the default string resource is replaced with the phone number; if the
        // number is empty, the layout's own text stays.
        if (!TextUtils.isEmpty(UmeSystem.userInfo.getPmob())) {
            mobText.setText(getString(R.string.account_logout_mob_default)
                    .replace("*", UmeSystem.userInfo.getPmob()));
        }

        reasons = new ArrayList<>();
        reasonsAdapter = new LogoutTipsAdapter(context, reasons);
        tipsGrid.setAdapter(reasonsAdapter);
    }

    private void handleParamList() {
        // Without the extra the grid stays empty. With it, a JSON array such as ["a","b"] becomes
        // two grid entries. The list is replaced rather than filled, so it is passed to the
        // adapter again with setData.
        if (getIntent().hasExtra("param_list")) {
            String listText = getIntent().getStringExtra("param_list");
            reasons = new Gson().fromJson(listText, new TypeToken<List<String>>() {
            }.getType());
            reasonsAdapter.setData(reasons);
        }
    }

    @Subscribe
    public void onEventMainThread(EventPayloads.IntPayload payload) {
        // A payload of 1 or 2 closes the page; every other value is ignored.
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
        return "110010";
    }
}
