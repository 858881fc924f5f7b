/*
 * Shows the user's gift-exchange records in a list with pull-to-refresh. onCreate sets up the list
 * with an empty adapter and empty view, then asks for records with code "1102007";
 * `ExchangeRecordCallback` receives the reply, and showRecords replaces the list data. A swipe, or
 * an `ExchangeRecordRefreshEvent` with flag 1 from the bus, requests the records again without the
 * waiting flag.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.adapter.ExchangeRecordAdapter;
import com.norsabex.android.msky.skypeas.event.SkypeasEvents;
import com.norsabex.android.msky.skypeas.s2c.ExchangeRecord;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SkypeasExchangeListActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener {

    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private ExchangeRecordAdapter adapter;

    Context context;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_skypeas_exchange_list);
        initViews();
        // context must be set before initList, which passes it to the layout manager, the adapter
        // and the inflater.
        context = this;
        initTitleBar();
        initList();
        requestRecords(true);
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("礼品记录");
    }

    private void initList() {

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<ExchangeRecord> records = new ArrayList<>();
        adapter = new ExchangeRecordAdapter(context, records);

        // The throwaway parent only supplies layout params for inflating; with attachToRoot false
        // the empty view is not added to it.
        LinearLayout parent = new LinearLayout(this);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.activity_skypeas_exchange_list_empty, parent,false);
        // The adapter is given an empty view to show while the record list holds no items.
        adapter.setEmptyView(emptyView);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecordListScrollListener(this));
        // The refresh spinner cycles through red, blue and green.
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

    }

    /**
     * needWait is true for the first load and false for swipe or event refreshes; no request body
     * is sent.
     */
    private void requestRecords(boolean needWait) {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new ExchangeRecordCallback(this));
        okHttpWrapper.request(S2cExchangeRecord.class, "1102007", needWait, null);
    }

    void showRecords(S2cExchangeRecord response) {

        // A null response or null record list keeps the rows already shown; an empty list replaces
        // them, so the empty view appears.
        if(response != null && response.getRecord() != null) {
            adapter.setNewData(response.getRecord());
        }

    }

    @Override
    public void onRefresh() {
        requestRecords(false);
    }

    @Subscribe
    public void onEventMainThread(final SkypeasEvents.ExchangeRecordRefreshEvent event) {
        if(event != null) {
            // Only flag 1 triggers a reload; other flag values are ignored.
            if(event.flag == 1) {
                requestRecords(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
