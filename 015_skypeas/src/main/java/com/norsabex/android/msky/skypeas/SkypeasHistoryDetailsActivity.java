/*
 * Shows the points history in a pull-to-refresh list loaded by one unpaged request. loadHistory
 * runs on create and on each pull-down, and showHistory refills the points list that the adapter
 * was built with in place.
 */
package com.norsabex.android.msky.skypeas;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.adapter.PointDetailAdapter;
import com.norsabex.android.msky.skypeas.s2c.PointDetailBean;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasHistoryDetailsList;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

public class SkypeasHistoryDetailsActivity extends AbstractActivity {

    private PullToRefreshListView listView;
    private PointDetailAdapter adapter;
    private S2cSkypeasHistoryDetailsList historyList;
    /**
     * Simple class name, used as the log tag in showHistory.
     */
    private String tag = getClass().getSimpleName();
    /**
     * Created once and passed to the adapter; showHistory clears and refills this same instance,
     * so notifyDataSetChanged is enough to update the rows.
     */
    private List<PointDetailBean> points = new ArrayList<PointDetailBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_history_details_activity);

        initViews();
        loadHistory();
    }

    private void initViews() {
        setupToolbar();

        listView = (PullToRefreshListView) findViewById(R.id.lv);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                loadHistory();
            }

            // Pull-up has no action because the request carries no page to advance.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });
        adapter = new PointDetailAdapter(this, points);
        listView.setAdapter(adapter);
    }

    private void setupToolbar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("历史明细");
    }

    private void loadHistory() {
        UmeHttp.defaultRequest()
                .pid("1102025")
                .data(new C2sParamInf() {
                })
                .request(new RequestCallback<S2cSkypeasHistoryDetailsList>(this, true) {
                    @Override
                    public void onRequestSuccess(final S2cSkypeasHistoryDetailsList baseEntity, final boolean asynRequest) {
                        handleResult(baseEntity, asynRequest);
                    }

                    public void handleResult(S2cSkypeasHistoryDetailsList result, boolean assynRequest) {
                        // Ends the pull animation before the result is shown, whether or not it is
                        // null.
                        listView.onRefreshComplete();
                        historyList = result;
                        showHistory(historyList);
                    }

                    @Override
                    public void onRequestError(final int requestTag, final String message) {
                        listView.onRefreshComplete();
                        // The rows already on screen stay after a failed request.
                        UmeSystem.showToast(getApplicationContext(), "失败了，稍后再试吧！");
                    }
                });
    }

    private void showHistory(S2cSkypeasHistoryDetailsList historyList) {
        // A null response or a null points list leaves the current rows unchanged.
        if (historyList != null && historyList.getPointslist() != null) {
            points.clear();
            points.addAll(historyList.getPointslist());
            SystemLog.debug(tag, "list.size():" + points.size());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getPageId() {
        return "110214";
    }

}
