/*
 * Lists the user's airport-transfer car orders in an expandable list with two groups: in-progress
 * orders and historical orders. onCreate sets up the toolbar, then the two group headers with
 * their child lists, then the list view, which sends the first order-list request and attaches the
 * adapter and listeners. Responses come back through the static bridge methods to handleOrderList.
 * That method sorts each order into group 0 or group 1 by status and refreshes the adapter.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.carservice.adapter.OrderCarListAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.braranor.android.lib.common.entity.TripGroup;
import com.norsabex.android.msky.carservice.c2s.C2sGetCarOrderList;
import com.norsabex.android.msky.carservice.s2c.OrderCarListInfo;
import com.norsabex.android.msky.carservice.s2c.S2cGetCarOrderList;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Car order mine list activity
 */
public class CarOrderMineListActivity extends AbstractActivity {
    /**
     * Holds the application context, not the activity. It is used for the adapter and the network
     * wrapper.
     */
    Context context;
    RefreshablePinnedHeaderExpandableListView listView;
    OrderCarListAdapter adapter;
    private final int pageSize = 10;

    S2cGetCarOrderList orderListResponse = new S2cGetCarOrderList();
    private List<OrderCarListInfo> orderList = new ArrayList<OrderCarListInfo>();
    /**
     * Index 0 holds in-progress orders and index 1 historical orders, matching the order of
     * tripGroups. handleOrderList relies on both entries existing, which initGroups provides.
     */
    List<List<OrderCarListInfo>> groupedOrders = new ArrayList<List<OrderCarListInfo>>();
    private List<OrderCarListInfo> completedOrders = new ArrayList<OrderCarListInfo>();
    private List<OrderCarListInfo> processingOrders = new ArrayList<OrderCarListInfo>();
    private OrderCarListInfo currentOrder = new OrderCarListInfo();
    private List<TripGroup> tripGroups = new ArrayList<TripGroup>();
    private TripGroup processingGroup;
    private TripGroup completedGroup;
    /**
     * Running total of orders received. It grows by the size of each processed list and is passed
     * as the start of the first request.
     */
    int loadedCount = 0;

    // 供回调类调用
    static void loadOrderList(CarOrderMineListActivity activity, int start) {
        activity.requestOrderList(start);
    }

    static void dispatchOrderList(CarOrderMineListActivity activity, S2cGetCarOrderList response) {
        activity.handleOrderList(response);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_total_list);
        context = getApplicationContext();

        initToolbar();
        // initGroups must run before initListView, because the adapter is built over groupedOrders
        // and tripGroups.
        initGroups();
        initListView();
    }

    /**
     * 初始化导航栏
     */
    private void initToolbar() {
        CommonTitleBar commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setTitle("接送机订单");
        commonToolbar.setLogoVisible(false);
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        listView = (RefreshablePinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
        requestOrderList(loadedCount);

        adapter = new OrderCarListAdapter(context, groupedOrders, tripGroups);
        listView.setAdapter(adapter);//绑定数据源
        int count = listView.getCount();
        // Expands every group present once the adapter is attached, so orders show without a tap
        // on the headers.
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);//设置一级列表的初始化状态
        }
        listView.setonLoadMoreListener(new OrderListLoadMoreListener(this));
        listView.setOnChildClickListener(new OrderListChildClickListener(this));
    }

    /**
     * 请求接送机订单列表
     *
     * @param start start item index
     */
    private void requestOrderList(int start) {
        C2sGetCarOrderList carOrderList = new C2sGetCarOrderList();
        OrderListCallback callBack = new OrderListCallback(this);
        OkHttpWrapper okHttp = new OkHttpWrapper(context);
        okHttp.setCallBack(callBack);
        // The response type is S2cGetCarOrderList. It is delivered to an OrderListCallback created
        // for this activity.
        okHttp.request(S2cGetCarOrderList.class, "1090014", true, carOrderList);
    }

    /**
     * 接送机订单列表数据回调
     *
     * @param response response data
     */
    void handleOrderList(S2cGetCarOrderList response) {
        // A null response only shows the no-data toast, and the current lists stay as they are.
        if (response == null) {
            showNoDataToast();
        } else {
            try {
                if (orderListResponse != null && orderListResponse.getCarOrderListInfo() != null) {
                    // Clears both groups before refilling them, so a response replaces what is
                    // shown instead of adding to it.
                    groupedOrders.get(0).clear();
                    groupedOrders.get(1).clear();
                }
                orderList = orderListResponse.getCarOrderListInfo();
                for (int i = 0; i < orderList.size(); i++) {
                    int status = orderList.get(i).getStatus();
                    currentOrder = orderList.get(i);
                    // Statuses 5, 8, 9 and 10 go to history (index 1). Statuses 1–4, 6 and 7 go to
                    // in progress (index 0). For example, status 3 lands in group 0, while status
                    // 11 adds nothing and shows an invalid-status toast.
                    if (status == 8 || status == 9 || status == 10 || status == 5) {
                        //历史订单
                        groupedOrders.get(1).add(currentOrder);
                    } else if (status == 1 || status == 2 || status == 3 || status == 4 || status == 6 || status == 7) {
                        //进行中订单
                        groupedOrders.get(0).add(currentOrder);
                    } else {
                        Toast.makeText(this, "订单状态无效", Toast.LENGTH_SHORT).show();
                    }
                }
                loadedCount += orderList.size();
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Logger.info("CarOrderMineList.dealWithSuccess", e.toString());
                showNoDataToast();
                SysProgress.closeProgress();
            }
        }
    }

    private void showNoDataToast(){
        Toast.makeText(getApplicationContext(), "未找到数据", Toast.LENGTH_SHORT).show();
    }
    /**
     * 初始化列表组数据
     */
    private void initGroups() {
        // Builds the two headers in a fixed order, in-progress first and history second. Each
        // header gets a fresh child list at the same index in groupedOrders.
        try {
            tripGroups.clear();

            processingGroup = new TripGroup();
            processingGroup.setTitle("进行中订单");
            processingGroup.setDes("");
            processingGroup.setIconResId(R.drawable.order_processing_icon);
            tripGroups.add(processingGroup);

            completedGroup = new TripGroup();
            completedGroup.setTitle("历史订单");
            completedGroup.setDes("");
            completedGroup.setIconResId(R.drawable.order_completed_icon);
            tripGroups.add(completedGroup);

            processingOrders = new ArrayList<OrderCarListInfo>();
            completedOrders = new ArrayList<OrderCarListInfo>();

            groupedOrders.add(processingOrders);
            groupedOrders.add(completedOrders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
