/*
 * Lists the user's pick-up and drop-off car orders in an expandable list with two pinned groups,
 * in-progress first and history second. onCreate builds the groups and their backing lists before
 * initList, because the adapter and handleOrderList index groupedOrders at 0 and 1. initList
 * requests the orders and attaches the adapter to those lists. handleOrderList sorts each received
 * order into one group by its status and refreshes the adapter. The load-more and child-click
 * listeners are built with this activity, so they can call back into it.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.TripGroup;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.CarOrderExpandableAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sGetCarOrderList;
import com.norsabex.android.msky.carservice.s2c.OrderCarListInfo;
import com.norsabex.android.msky.carservice.s2c.S2cGetCarOrderList;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 我的约租车订单页
 */
public class CarOrderMineListActivity extends AbstractActivity {

    private final int pageSize = 10;//每页展示几条数据
    S2cGetCarOrderList orderListResponse = new S2cGetCarOrderList();
    private List<TripGroup> groups = new ArrayList<>();
    private List<OrderCarListInfo> orderInfos = new ArrayList<>();
    private List<OrderCarListInfo> historyOrders = new ArrayList<>();//历史订单
    private List<OrderCarListInfo> processingOrders = new ArrayList<>();//正在进行的订单
    List<List<OrderCarListInfo>> groupedOrders = new ArrayList<>();
    private TripGroup processingGroup;//进行中订单Group
    private TripGroup historyGroup;//历史订单Group
    private OrderCarListInfo currentInfo = new OrderCarListInfo();
    CarOrderExpandableAdapter listAdapter;
    RefreshablePinnedHeaderExpandableListView listView;
    /**
     * Running total of orders received. handleOrderList adds each response's size to it, so a
     * first response of 10 orders takes it from 0 to 10.
     */
    int loadedCount = 0;            //已经加载的订单数
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_total_list);
        context = getApplicationContext();
        initTitleBar();
        initGroups();
        initList();


    }

    private void initTitleBar() {
        /*获取标题栏*/
        CommonTitleBar tb = (CommonTitleBar) findViewById(R.id.common_toolbar);
        tb.setReturnOrRefreshClick(systemBack);
        tb.setReturn(true);
        tb.setTitle("接送机订单");
        tb.setLogoVisible(false);
    }

    private void initList() {
        listView = (RefreshablePinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
        //发送请求
        loadOrders(loadedCount);

        //创造新的适配器为列表关联数组
        listAdapter = new CarOrderExpandableAdapter(context, groupedOrders, groups);
        listView.setAdapter(listAdapter);
        int count = listView.getCount();
        // Every group is expanded once at setup, so both headers start open.
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
        //设置加载
        listView.setonLoadMoreListener(new LoadMoreListener(this));
        //设置单击响应
        listView.setOnChildClickListener(new OrderChildClickListener(this));

    }


    //请求订单列表
    void loadOrders(int loadedCount) {
        C2sGetCarOrderList c2sGetCarOrderList = new C2sGetCarOrderList();
        OrderListCallback callback = new OrderListCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(callback);
        wrapper.request(S2cGetCarOrderList.class, "1090014", true, c2sGetCarOrderList);
    }


    //展示订单
    void handleOrderList(S2cGetCarOrderList s2cGetCarOrderList) {
        // A null response only shows the no-data toast.
        if (s2cGetCarOrderList != null) {
        try {
            if (orderListResponse != null&&orderListResponse.getCarOrderListInfo()!=null) {
                //如果数据集不为空，就把原来的数据集清空
                groupedOrders.get(0).clear();
                groupedOrders.get(1).clear();
            }
            orderInfos = orderListResponse.getCarOrderListInfo();
            for (int i = 0; i < orderInfos.size(); i++) {
                /*把接收到的数据按订单状态分为进行中和历史两个组*/

                int status = orderInfos.get(i).getStatus();
                currentInfo = orderInfos.get(i);
                //按订单状态分组
                switch (status) {
                    case 5:
                    case 8:
                    case 9:
                    case 10:
                        groupedOrders.get(1).add(currentInfo); //历史订单
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                        groupedOrders.get(0).add(currentInfo); //进行中订单
                        break;

                    default:
                        Toast.makeText(this, "订单状态无效", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            this.loadedCount += orderInfos.size();
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any failure while sorting is logged, reported to the user as no data and passed to
            // the shared error handler.
            Logger.error("CarOrderMineList.dealWithSuccess", e.toString());
            showNoDataToast();
            ActivityUtil.handleError();
        }
        }else{ showNoDataToast();}

    }

    private void showNoDataToast() {
        Toast.makeText(getApplicationContext(), "未找到数据", Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化订单的组，包括分组的名称，图标
     */
    private void initGroups() {
        try {
            groups.clear();

            processingGroup = new TripGroup();
            processingGroup.setTitle("进行中订单");
            processingGroup.setDes("");
            processingGroup.setIconResId(R.drawable.order_processing_icon);
            groups.add(processingGroup);

            historyGroup = new TripGroup();
            historyGroup.setTitle("历史订单");
            processingGroup.setDes("");
            historyGroup.setIconResId(R.drawable.order_completed_icon);
            groups.add(historyGroup);

            processingOrders = new ArrayList<OrderCarListInfo>();
            historyOrders = new ArrayList<OrderCarListInfo>();

            // This add order fixes index 0 as in-progress and index 1 as history, matching the
            // order of groups above and the switch in handleOrderList.
            groupedOrders.add(processingOrders);
            groupedOrders.add(historyOrders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
