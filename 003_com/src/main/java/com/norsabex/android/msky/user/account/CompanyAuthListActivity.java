/*
 * Lists the user's company authorizations fetched from the server, with a footer that opens
 * CompanyAuthAddInfoActivity for request code 1101. When that screen returns RESULT_OK, this list
 * closes as well. Any other result reloads the list, so the list is fetched once in onCreate and
 * again after each non-OK return from the add screen.
 */
package com.norsabex.android.msky.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.CompanyAuthListAdapter;
import com.norsabex.android.msky.user.account.s2c.S2cCompanyAuthList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业（差旅）授权管理
 */

public class CompanyAuthListActivity extends AbstractActivity {
    private RecyclerView authList;
    private CompanyAuthListAdapter authAdapter;
    private CommonTitleBar titleBar;
    private Context context;
    private List<S2cCompanyAuthList.DataBean> companies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_company_list_activity);
        context = this;

        initTitleBar();
        authList = (RecyclerView) findViewById(R.id.rv_auth_list);
        authAdapter = new CompanyAuthListAdapter(context, R.layout.item_auth_company, companies);
        authList.setLayoutManager(new LinearLayoutManagerWrapper(context));
        authList.setAdapter(authAdapter);
        companies = new ArrayList<>();

        View footer = LayoutInflater.from(context).inflate(R.layout.auth_company_footer, null, false);
        // The click listener goes on the adapter's footer layout rather than on the inflated view,
        // so the whole footer area opens the add screen.
        authAdapter.addFooterView(footer);
        authAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyAuthAddInfoActivity.class);
                startActivityForResult(intent, 1101);
            }
        });

        loadAuthList();
    }

    private void loadAuthList() {
        UmeHttp.defaultRequest()
                .pid("1011203")
                .request(new RequestCallback<S2cCompanyAuthList>(context, true) {
                    public void onRequestSuccess(S2cCompanyAuthList result, boolean success) {
                        S2cCompanyAuthList s2c = result;
                        handleAuthList(s2c, success);
                    }

                    public void handleAuthList(S2cCompanyAuthList s2c, boolean success) {
                        // The adapter's rows are replaced only when the error code is not -1 and
                        // the data list is non-null and non-empty. An empty or failed response
                        // leaves whatever rows were shown before.
                        if (s2c.getErrorCode() == -1 || s2c.getData() == null || s2c.getData().size() <= 0) {
                            return;
                        }
                        authAdapter.setNewData(s2c.getData());
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setTitleBarWhiteStyle();
        // Back uses the systemBack listener inherited from the base activity.
        titleBar.setReturnOrRefreshClick(super.systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setCenterTitle("授权管理");
    }

    public String getPageId() {
        return "110143";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, returning RESULT_OK from the add screen finishes this list, while returning
        // RESULT_CANCELED triggers loadAuthList and a fresh server fetch.
        if (requestCode == 1101){
            if (resultCode == Activity.RESULT_OK){
                finish();
            }else {
                loadAuthList();
            }
        }
    }
}
