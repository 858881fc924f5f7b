/*
 * Shows a titled pull-to-refresh list of point detail rows loaded by a network request. onCreate
 * binds the layout and wires the list to an adapter over pointDetails, then sends the first
 * request. The refresh listener and both request callbacks are separate objects that are given
 * this activity. updateList is where new rows enter the list.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.skypeas.adapter.PointDetailAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.s2c.PointDetailBean;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasHistoryDetailsList;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class SkypeasHistoryDetailsActivity extends AbstractActivity {

    PullToRefreshListView listView;
    private String tag = getClass().getSimpleName();
    private PointDetailAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter when it is built; updateList clears and
     * refills this same object rather than assigning a new list, so the adapter's reference stays
     * current.
     */
    private List<PointDetailBean> pointDetails = new ArrayList<>();
    S2cSkypeasHistoryDetailsList historyList;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_history_details_activity);
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews so the adapter already exists by the time updateList can be
        // reached.
        requestDetails();
    }

    private void initViews() {
        initTitleBar();
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        listView.setOnRefreshListener(new HistoryRefreshListener(this));
        adapter = new PointDetailAdapter(this, pointDetails);
        listView.setAdapter(adapter);
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("历史明细");
    }

    /**
     * Package-private, so other classes in this package can call it; each call builds a fresh
     * OkHttpWrapper with new callbacks.
     */
    final void requestDetails() {
        OkHttpWrapper mOkHttpWrapper = new OkHttpWrapper(this);
        mOkHttpWrapper.setCallBack(new HistoryRequestCallback(this));
        mOkHttpWrapper.request(S2cSkypeasHistoryDetailsList.class, "1102025", true,
                new HistoryResponseCallback(this));
    }

    final void updateList(S2cSkypeasHistoryDetailsList data) {
        // Null data or a null list keeps the current rows, while an empty list clears them.
        if (data == null || data.getPointslist() == null) { return; }
        pointDetails.clear();
        pointDetails.addAll(data.getPointslist());
        LogUtils.log(tag, "list.size():" + pointDetails.size());
        adapter.notifyDataSetChanged();
    }

}
