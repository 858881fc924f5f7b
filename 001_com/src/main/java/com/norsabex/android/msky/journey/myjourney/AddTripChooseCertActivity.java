/*
 * Shows the user's certificates as a list so one can be chosen for a trip, or an empty view when
 * none qualify. Each resume first requests user info (code "300378"); requestAccountList then
 * fetches the certificate list (code "300318"), and showCerts filters and binds it. The previously
 * chosen position and the English name come from the intent in onCreate, before onResume starts
 * any request. On destroy the activity is unregistered from the default EventBus.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sVerifyETk;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cAccountIDItem;
import com.braranor.android.lib.common.s2c.S2cAccountList;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.CertAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择证件页面
 *
 */
public class AddTripChooseCertActivity extends AbstractActivity {
    private CommonTitleBar titleBar;
    LinearLayout emptyLayout;
    RelativeLayout papersLayout;
    ListView certListView;
    String engName;
    /**
     * A field separate from the requestCode parameter of showCerts and filterCerts, which decides
     * the filtering there.
     */
    int requestCode;
    // 已选择的证件位置
    int selectedPosition = -1;

    /**
     * 界面状态：空状态
     */
    private final int emptyState = 0;

    /**
     * 界面状态：证件列表显示状态
     */
    private final int listState = 1;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_trip_choose_cert);

        initViews();
        initTitleBar();
        // Read after the views exist but before onResume, so the adapter always sees the caller's
        // choice; -1 means nothing is preselected.
        selectedPosition = getIntent().getIntExtra("selectedPosition", -1);
        engName = getIntent().getStringExtra("engName");
    }

    private void initViews() {
        // 空页面
        emptyLayout = (LinearLayout) findViewById(R.id.cert_empty_ll);
        // 展示证件的页面
        papersLayout = (RelativeLayout) findViewById(R.id.rl_papers);
        certListView = (ListView) findViewById(R.id.cert_listview);

        // Clicks on the papers container go to PapersClickListener, which holds this activity.
        papersLayout.setOnClickListener(new PapersClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume rather than once in onCreate, so the list reflects
        // certificates changed on another screen.
        requestCerts();
    }

    /**
     * 更新页面状态:空状态，还是列表状态
     *
     * @param state
     */
    private void updateViewState(int state) {
        // Any state other than emptyState or listState leaves both views as they are.
        if (state == emptyState) {
            emptyLayout.setVisibility(View.VISIBLE);
            certListView.setVisibility(View.GONE);
        } else if (state == listState) {
            emptyLayout.setVisibility(View.GONE);
            certListView.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择证件");
    }

    /**
     * 请求用户信息
     */
    private void requestCerts() {
        CertsCallback certsCallback = new CertsCallback(this);
        // 网络请求
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(certsCallback);
        okHttpWrapper.request(S2cUserinfoinit.class, "300378", false, null);
    }


    /**
     * 请求证件列表
     */
    final void requestAccountList() {
        C2sVerifyETk c2s = new C2sVerifyETk();
        AccountListCallback accountListCallback = new AccountListCallback(this);
        // 网络请求
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(accountListCallback);
        // The C2sVerifyETk is sent as built, with no fields set.
        okHttpWrapper.request(S2cAccountList.class, "300318", true, c2s);
    }

    /**
     * 绑定adapter,ListView
     *
     * @param result
     */
    final void showCerts(S2cAccountList result, int requestCode) {
        // An empty filtered list shows the empty view, and the list view keeps no new adapter.
        List<S2cAccountIDItem> certList = filterCerts(result, requestCode);
        if (certList.size() == 0) {
            updateViewState(emptyState);
        } else {
            updateViewState(listState);

            CertAdapter certAdapter = new CertAdapter(this.getApplicationContext(), certList, engName);
            // The adapter gets the intent's selected position and the English name.
            certAdapter.setSelectedPosition(selectedPosition);
            certListView.setAdapter(certAdapter);
            certListView.setOnItemClickListener(new CertItemClickListener(this, certAdapter, certList));
            // Runs after the adapter is set, so the list view is adjusted against the rows just
            // bound.
            StringUtils.adjustListView(certListView);
        }
    }

    /**
     * 证件列表过滤,
     *
     * @param result
     * @param requestCode
     * @return
     */
    private List<S2cAccountIDItem> filterCerts(S2cAccountList result, int requestCode) {
        // A null result, a null list or an empty list all give an empty list, never null.
        List<S2cAccountIDItem> certList = new ArrayList<>();
        if (result != null) {
            if (result.getCerts() != null && result.getCerts().size() != 0) {
                for (int i = 0; i < result.getCerts().size(); i++) {
                    S2cAccountIDItem cert = (S2cAccountIDItem) result.getCerts().get(i);
                    // A certificate is kept only when its type is non-zero, requestCode is 1 and
                    // its rush flag is 0. With any other requestCode nothing is kept.
                    if (cert.getCertType() != 0) {
                        if (requestCode == 1) {
                            if (cert.getRushFlag() == 0) {
                                certList.add(cert);
                            }
                        }
                    }
                }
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
