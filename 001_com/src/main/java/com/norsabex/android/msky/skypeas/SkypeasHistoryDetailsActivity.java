/*
 * Fetches the history detail list when the screen starts and shows it in a pull-to-refresh list.
 * onCreate builds the title bar and the list. requestDetails then sends a request with an empty
 * parameter object and attaches a HistoryCallBack built on this activity. showDetails fills the
 * shared points list from a reply, and the adapter reads from that same list.
 */
package com.norsabex.android.msky.skypeas;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.adapter.PointDetailAdapter;
import com.norsabex.android.msky.skypeas.s2c.PointDetailBean;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasHistoryDetailsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史明细界面
 */
public class SkypeasHistoryDetailsActivity extends AbstractActivity {

    PullToRefreshListView listView;
    S2cSkypeasHistoryDetailsList response;
    private PointDetailAdapter adapter;
    /**
     * Log tag, taken from the runtime class's simple name.
     */
    private String tag = this.getClass().getSimpleName();
    /**
     * Created here so that the adapter built in initViews and showDetails work on the same list.
     */
    private List<PointDetailBean> points = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_history_details_activity);
        initViews();
        // 获取历史明细
        requestDetails();
    }

    private void initViews(){
        // 初始化标题栏
        initTitleBar();
        listView = (PullToRefreshListView)findViewById(R.id.lv);
        // The refresh listener is built on this activity.
        listView.setOnRefreshListener(new HistoryRefreshListener(this));
        adapter = new PointDetailAdapter(this, points);
        listView.setAdapter(adapter);
    }

    /** 初始化标题栏 */
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("历史明细");
    }


    final void requestDetails() {
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new HistoryCallBack(this));
        // An anonymous C2sParamInf with no members, so the request carries no paging or filter
        // fields.
        wrapper.request(S2cSkypeasHistoryDetailsList.class, "1102025", true, new C2sParamInf() {
        });
    }

    final void showDetails(S2cSkypeasHistoryDetailsList response) {
        // A null reply or a null list leaves the rows already shown unchanged.
        if(response==null|| response.getPointslist()==null){
            return ;
        }
        // Clearing and then adding replaces the rows in place. Because the adapter holds this same
        // list, notifyDataSetChanged alone redraws it.
        points.clear();
        points.addAll(response.getPointslist());
        Logger.d(tag, "list.size():" + points.size());
        adapter.notifyDataSetChanged();
    }
}
