/*
 * Lists the user's pickup and drop-off orders in an expandable list with two groups, in-progress
 * and history. initGroups builds the two group headers and the two order lists held at indexes 0
 * and 1 of groupedOrders. initListView then requests orders and binds an adapter that holds those
 * same list objects. Each reply is stored in orderListResponse, and handleOrderList empties both
 * groups and refills them by order status, so notifyDataSetChanged is enough to redraw. Load-more
 * asks again only while the last reply had at least 10 orders, and tapping an order opens
 * CarServiceOrderDetailActivity with its agent and order ids.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.entity.TripGroup;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.OrderCarListAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sGetCarOrderList;
import com.norsabex.android.msky.carservice.s2c.OrderCarListInfo;
import com.norsabex.android.msky.carservice.s2c.S2cGetCarOrderList;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

public class CarOrderMineListActivity extends AbstractActivity {

    private final int           pageSize = 10;

    private Context             context;

    /**
     * Index 0 holds the in-progress header and index 1 the history header, matching the order of
     * the lists in groupedOrders.
     */
    private List<TripGroup>     groups                  = new ArrayList<TripGroup>(); // 订单分类组内容，包括“进行中订单组”和“历史订单组”

    private TripGroup           processingGroup;        // 进行中订单，组的标题，副标题，图标等

    private TripGroup           historyGroup;           // 历史(完成)订单，组的标题，副标题，图标等

    private S2cGetCarOrderList  orderListResponse       = new S2cGetCarOrderList();

    private List<OrderCarListInfo> orderList             = new ArrayList<OrderCarListInfo>();      // 返回订单列表

    /**
     * Holds exactly the two lists added in initGroups; handleOrderList indexes them directly as 0
     * and 1.
     */
    private List<List<OrderCarListInfo>> groupedOrders   = new ArrayList<List<OrderCarListInfo>>();// 订单，按照类型，全部放在一个链表中，组信息groups中有每个链表的信息

    private List<OrderCarListInfo> completedOrders       = new ArrayList<OrderCarListInfo>();      // 完成订单，包含已取消

    private List<OrderCarListInfo> processingOrders      = new ArrayList<OrderCarListInfo>();      // 进行的订单

    private OrderCarListInfo    currentOrder             = new OrderCarListInfo();

    private OrderCarListAdapter adapter;

    private RefreshablePinnedHeaderExpandableListView listView;

    /**
     * Grows by the size of every successful reply and is passed to requestOrderList on each
     * load-more.
     */
    private int                 loadedCount              = 0;         // 已经刷出来的订单数量

    /**
     * 入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_total_list);
        this.context = this;
        initTitleBar();
        // initGroups must run first: the adapter built in initListView takes groups and
        // groupedOrders, and handleOrderList needs both inner lists to exist.
        initGroups();
        initListView();
    }

    /**
     * 标题栏初始化
     */
    private void initTitleBar() {
        CommonTitleBar title_bar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        title_bar.setReturnOrRefreshClick(systemBack);
        title_bar.setReturn(true);
        title_bar.setTitle("接送机订单");
        title_bar.setLogoVisible(false);
    }

    /**
     * 初始化订单显示列表
     */
    private void initListView() {
        listView = (RefreshablePinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
        requestOrderList(loadedCount);
        // The adapter keeps these same list objects, so changes made in handleOrderList show up
        // after notifyDataSetChanged.
        adapter = new OrderCarListAdapter(context, groupedOrders, groups);
        listView.setAdapter(adapter);
        // Expands every group row counted right after the adapter is set.
        int groupCount = listView.getCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }

        listView.setonLoadMoreListener(new RefreshablePinnedHeaderExpandableListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no stored reply or no order list in it, loading just stops.
                if (orderListResponse == null || orderListResponse.getCarOrderListInfo() == null) {
                    SystemLog.debug("onLoadMore", "s2c null");
                    listView.finishLoadMore();
                    return;
                }

                // A reply with fewer than 10 orders is taken as the end; for example, 7 orders
                // ends loading with the all-loaded toast.
                if (orderListResponse.getCarOrderListInfo().size() < 10) {
                    listView.finishLoadMore();
                    Toast.makeText(getApplicationContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
                }

                // With 10 or more orders in the last reply, another request is made, and loading
                // is finished when its reply or error arrives.
                if (orderListResponse.getCarOrderListInfo().size() >= 10) {
                    requestOrderList(loadedCount);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
                SystemLog.debug("MySky", "onItemClickgroupPosition:" + groupPosition + "childPosition" + childPosition);
                // Child taps map directly onto groupedOrders, so group and child positions must
                // follow the adapter's layout.
                if (childPosition != -1) {
                    OrderCarListInfo orderItem = groupedOrders.get(groupPosition).get(childPosition);
                    Intent intent = new Intent(context, CarServiceOrderDetailActivity.class);
                    CarServiceParam serviceParam = new CarServiceParam();
                    serviceParam.setAgentId(orderItem.getAgentId());
                    serviceParam.setOrderId(orderItem.getOrderId());
                    Bundle bundleObject = new Bundle();
                    // Uses the same "CarServiceParam" key that the detail flow reads elsewhere in
                    // this module.
                    bundleObject.putSerializable("CarServiceParam", serviceParam);
                    intent.putExtras(bundleObject);
                    startActivity(intent);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * 请求订单列表
     */
    private void requestOrderList(int startIndex) {
        C2sGetCarOrderList c2s = new C2sGetCarOrderList();

        UmeHttp.defaultRequest().pid("1090014").data(c2s).request(new RequestCallback<S2cGetCarOrderList>(context) {
            @Override
            public void onRequestSuccess(S2cGetCarOrderList s2c, boolean notify) {
                onOrderListReceived(s2c, notify);
            }

            public void onOrderListReceived(S2cGetCarOrderList s2c, boolean notify) {
                // The reply is stored before handleOrderList runs, because that method reads the
                // field rather than its parameter for the list.
                orderListResponse = s2c;
                handleOrderList(orderListResponse);
                listView.finishLoadMore();
            }

            @Override
            public void onRequestError(int errno, String errmsg) {
                // Any error shows one generic toast and stops the load-more indicator.
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
                listView.finishLoadMore();
            }
        });
    }

    private void handleOrderList(S2cGetCarOrderList s2c) {
        int orderListlength = 0;
        // A null reply only shows the no-data toast; the lists keep their current contents.
        if (s2c == null) {
            showNoDataToast();
            return;
        }

        try {
            //刷新时删除原有数据
            if (orderListResponse != null && orderListResponse.getCarOrderListInfo() != null) {
                groupedOrders.get(0).clear();
                groupedOrders.get(1).clear();
            }

            orderList = orderListResponse.getCarOrderListInfo();
            for (int i = 0; i < orderList.size(); i++) {

                int status = orderList.get(i).getStatus();

                currentOrder = orderList.get(i);

                // Status codes 1, 2, 3, 4, 6 and 7 go to the in-progress group, and 5, 8, 9 and 10
                // go to history.
                switch (status) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                        groupedOrders.get(0).add(currentOrder);
                        break;
                    case 5:
                    case 8:
                    case 9:
                    case 10:
                        groupedOrders.get(1).add(currentOrder);
                        break;
                    default:
                        // Orders with any other status are left out of both groups, and a toast is
                        // shown for each one.
                        Toast.makeText(this, "订单状态无效", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            orderListlength = orderList.size();

            // For example, two replies of 10 orders each bring loadedCount to 20.
            loadedCount += orderListlength;
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            SystemLog.error("CarOrderMineList.dealWithSuccess", e.toString());
            showNoDataToast();
            SysProgress.closeProgress();
        }
    }

    /**
    * 找不到数据显示的信息
    */
    private void showNoDataToast() {
        Toast.makeText(getApplicationContext(), "未找到数据", Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化订单分组组信息，分组包括进行中的订单和历史（完成的）订单
     *
     */
    private void initGroups() {
        try {
            // Clears the headers so repeated calls do not add duplicates; groupedOrders itself is
            // not cleared here.
            groups.clear();
            processingGroup = new TripGroup();
            processingGroup.setTitle("进行中订单"); // 标题
            processingGroup.setDes("");
            processingGroup.setIconResId(R.drawable.order_processing_icon);
            groups.add(processingGroup);
            historyGroup = new TripGroup();
            historyGroup.setTitle("历史订单"); // 标题
            processingGroup.setDes("");
            historyGroup.setIconResId(R.drawable.order_completed_icon);
            groups.add(historyGroup);
            // 进行中订单
            processingOrders = new ArrayList<OrderCarListInfo>();
            completedOrders = new ArrayList<OrderCarListInfo>();
            groupedOrders.add(processingOrders);
            groupedOrders.add(completedOrders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPageId() {
        return "108001";
    }
}
