/*
 * Lets the user pick one of their certificates while adding a trip. On every resume it requests
 * the user info (request code "300378") through UserInfoInitCallback. loadAccountList fetches the
 * account list through AccountListCallback, and showCerts then renders it. The "selectedPosition"
 * and "engName" intent extras, read once in onCreate, reach the CertListAdapter built in showCerts
 * and set its preselected row and the name it is given. updateViewState switches between the empty
 * hint and the list, and the add-certificate row opens AccountListActivity.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.journey.myjourney.adapter.CertListAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sVerifyETk;
import com.braranor.android.lib.common.s2c.S2cAccountIDItem;
import com.braranor.android.lib.common.s2c.S2cAccountList;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.account.AccountListActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加行程-选择证件页面
 */
public class AddTripChooseCertActivity extends AbstractActivity{

    /**
     * The two view states that updateViewState understands; any other value leaves both views as
     * they are.
     */
    private final int STATE_EMPTY = 0,STATE_LIST = 1;
    /**
     * selectedPosition stays -1 when the intent has no "selectedPosition" extra, and the adapter
     * receives it unchanged as the preselected row.
     */
    int certIndex,selectedPosition = -1;
    /**
     * Taken from the "engName" extra and passed straight to CertListAdapter, so it is null when
     * the extra is absent.
     */
    String englishName;
    private CommonTitleBar titleBar;
    @Bind(R.id.cert_empty_ll)
    LinearLayout certEmptyLl;
    @Bind(R.id.rl_papers)
    RelativeLayout addCertRl;
    @Bind(R.id.cert_listview)
    ListView certListview;

    /**
     * Opens the account list so the user can add a certificate; onResume reloads afterwards, so
     * the list reflects any change made there.
     */
    @OnClick(R.id.rl_papers)
    void jumpToAddCert(){
        Intent jumpIntent = new Intent();
        jumpIntent.setClass(this, AccountListActivity.class);
        startActivity(jumpIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_trip_choose_cert);
        ButterKnife.bind(this);
        initTitleBar();

        selectedPosition = getIntent().getIntExtra("selectedPosition",-1);
        englishName = getIntent().getStringExtra("engName");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the certificates each time the user
        // returns, for example from AccountListActivity.
        loadCerts();
    }

    private void updateViewState(int state){
        switch (state) {
            case STATE_EMPTY:
                certEmptyLl.setVisibility(View.VISIBLE);
                certListview.setVisibility(View.GONE);
                break;
            case STATE_LIST:
                certEmptyLl.setVisibility(View.GONE);
                certListview.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择证件");
    }

    private void loadCerts(){
        // The callback holds this activity so it can act on the response once it arrives.
        UserInfoInitCallback callback = new UserInfoInitCallback(this);

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cUserinfoinit.class, "300378", false, null);
    }

    final void loadAccountList() {
        AccountListCallback dataCallback = new AccountListCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(dataCallback);
        // The account list request carries a C2sVerifyETk parameter, and its response is handled
        // by AccountListCallback.
        okHttpWrapper.request(S2cAccountList.class, "300318", true, new C2sVerifyETk());
    }

    final void showCerts(S2cAccountList data, int loginType) {
        List<S2cAccountIDItem> certList = filterCerts(data,loginType);
        // An empty filtered list shows the empty hint and leaves any earlier adapter untouched.
        if (certList.size() == 0) {
            updateViewState(STATE_EMPTY);
        } else {
            updateViewState(STATE_LIST);
            CertListAdapter adapter = new CertListAdapter(
                    getApplicationContext(),certList,englishName,null);
            adapter.setSelectedPosition(selectedPosition);
            certListview.setAdapter(adapter);
            // The listener gets the filtered list, so a clicked position indexes certList and not
            // the raw data.getCerts().
            certListview.setOnItemClickListener(new CertItemClickListener(this, adapter, certList));
            AppUtils.setListViewHeight(certListview);
        }
    }

    /**
     * A certificate is kept only when its type is non-zero, loginType is 1 and its rushFlag is 0.
     * For example, types 0, 1, 2 with rushFlags 0, 0, 1 under loginType 1 keep only the second.
     * Any other loginType yields an empty list.
     */
    private List<S2cAccountIDItem> filterCerts(S2cAccountList data,int loginType){
        List<S2cAccountIDItem> certList = new ArrayList<>();
        // Returns an empty list and never null, so showCerts always gets something it can size.
        if (data == null || data.getCerts() == null || data.getCerts().size() == 0) {
            return certList;
        }
        for (int i = 0; i < data.getCerts().size(); i++) {
            S2cAccountIDItem item = data.getCerts().get(i);
            if(item.getCertType() != 0 && loginType == 1 && item.getRushFlag() == 0){
                certList.add(item);
            }
        }
        return certList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
