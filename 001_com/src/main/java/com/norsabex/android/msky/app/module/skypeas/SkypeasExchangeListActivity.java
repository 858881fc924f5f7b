/*
 * Lists the user's exchange records in a pull-to-refresh RecyclerView. onCreate binds the views
 * and sets up the toolbar. It also creates an adapter that starts with an empty list and an
 * empty-state header, then sends the first request with the cache allowed. Responses go to an
 * ExchangeListCallback, and addRecord hands a received record list to the adapter. A swipe, or an
 * EventBus RefreshEvent of type 1, repeats the request without the cache; the activity stays
 * registered on the default EventBus from onCreate until onDestroy.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.skypeas.adapter.SkypeasExchangeListAdapter;
import com.norsabex.android.msky.app.common.event.ExchangeEvents;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.s2c.ExchangeRecord;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeRecord;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class SkypeasExchangeListActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    Context context;
    private SkypeasExchangeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skypeas_exchange_list);
        ButterKnife.bind(this);
        context = this;
        setupToolbar();
        setupRecyclerView();
        loadRecords(true);

        EventBus.getDefault().register(this);
    }

    private void setupToolbar() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("礼品记录");
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty; records only reach it later through addRecord.
        ArrayList<ExchangeRecord> records = new ArrayList<>();
        adapter = new SkypeasExchangeListAdapter(context, records);

        //add header for no data:empty layout
        LinearLayout layout = new LinearLayout(this);
        // The throwaway LinearLayout only gives the inflater a parent for layout params;
        // attachToRoot is false, so the view is not added to it.
        View v = LayoutInflater.from(context).inflate(R.layout.activity_skypeas_exchange_list_empty, layout, false);
        adapter.addHeaderView(v);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ExchangeListScrollListener(this));
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * cache is passed straight to OkHttpWrapper: true on the first load, false from swipe refresh
     * and from refresh events.
     */
    private void loadRecords(boolean cache) {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new ExchangeListCallback(this));
        okHttpWrapper.request(S2cExchangeRecord.class, "1102007", cache, null);
    }

    void addRecord(S2cExchangeRecord s2c) {
        // A null response or a null record list leaves the current list untouched.
        if (s2c != null && s2c.getRecord() != null) {
            adapter.setNewData(s2c.getRecord());
        }
    }

    @Override
    public void onRefresh() {
        loadRecords(false);
    }

    /**
     * EventBus
     */
    @Subscribe
    public void onEventMainThread(ExchangeEvents.RefreshEvent event) {
        if (event == null) {
            return;
        }
        // Only type 1 triggers a reload; any other type is ignored.
        if (event.type == 1) {
            loadRecords(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
