/*
 * Lists the user's gift exchange records with pull-to-refresh and opens one of two screens for a
 * tapped record. onCreate binds the views and builds the adapter with an empty view. It then loads
 * records (pid 1102007, no payload) and registers on the EventBus. Records reload on a swipe and
 * on an IntWrapper with value 1, which the confirmation screen posts after a successful submit.
 * The register in onCreate is paired with the unregister in onDestroy.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.skypeas.wrapper.ValueWrappers;
import com.norsabex.android.msky.skypeas.adapter.SkypeasExchangeListAdapter;
import com.norsabex.android.msky.skypeas.s2c.ExchangeRecord;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeRecord;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SkypeasExchangeListActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener {
    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private SkypeasExchangeListAdapter adapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skypeas_exchange_list);
        initViews();
        // Set before initRecyclerView, which uses context for the layout manager, the adapter and
        // the inflater.
        context = this;
        initTitleBar();
        initRecyclerView();
        loadRecords(true);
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

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context));
        // The adapter starts with an empty list, so the empty view shows until the first
        // successful response replaces the data.
        List<ExchangeRecord> recordList = new ArrayList<>();
        adapter = new SkypeasExchangeListAdapter(context, recordList);
        // viewLinear only supplies layout params for inflate. With attachToRoot false, it is never
        // added to the screen.
        LinearLayout viewLinear=new LinearLayout(this);

        View emptyView= LayoutInflater.from(context).inflate(R.layout.activity_skypeas_exchange_list_empty,viewLinear,false);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExchangeRecord record = (ExchangeRecord) baseQuickAdapter.getData().get(position);
                // A recordFlag of 0 opens the confirmation form, and any other value opens the
                // detail screen. Both pass the id under "orderid", the key
                // SkypeasExchangeInfoConfirmActivity reads.
                if (record.getRecordFlag() == 0) { //是否要跳到录入详情页面
                    Intent intent = new Intent();
                    intent.setClass(context, SkypeasExchangeInfoConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("orderid", record.getOrderId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, SkypeasExchangeDetailsActivityNew.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("orderid", record.getOrderId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // The refresh spinner cycles through these three opaque ARGB colours: red, blue and green.
        refreshLayout.setColorSchemeColors(0xffff0000, 0xff0000ff, 0xff00ff00);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * The initial load passes true, while swipe and event reloads pass false. Both callbacks clear
     * the spinner so it cannot stay spinning after a reply or an error.
     */
    private void loadRecords(boolean isBackGround) {
        UmeHttp.defaultRequest().pid("1102007").data(null).request(new RequestCallback<S2cExchangeRecord>(this, isBackGround) {
            @Override
            public void onRequestSuccess(S2cExchangeRecord result, boolean isBackGround) {
                refreshLayout.setRefreshing(false);
                showRecords(result);
            }

            @Override
            public void onRequestError(int errorcode, String cause) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void showRecords(S2cExchangeRecord result) {
        // A null result or null record list keeps the previous rows. Otherwise setNewData replaces
        // the whole list.
        if (result != null && result.getRecord() != null) {
            adapter.setNewData(result.getRecord());
        }
    }

    @Override
    public String getPageId() {
        return "110204";
    }

    @Override
    public void onRefresh() {
        loadRecords(false);
    }

    /**
     * With EventBus's default thread mode, this runs on the thread that posted the event. Wrappers
     * with any value other than 1 are ignored.
     */
    @Subscribe
    public void onEventMainThread(ValueWrappers.IntWrapper wrapper) {
        if (wrapper != null && wrapper.value == 1) {
            loadRecords(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
