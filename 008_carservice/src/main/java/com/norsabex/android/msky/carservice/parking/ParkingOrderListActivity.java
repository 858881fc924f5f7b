/*
 * Lists the user's parking orders in two expandable groups, in-progress first and completed
 * second, and opens the detail page when an order is tapped. initGroups builds the two headers and
 * two row lists. initListView hands those same list objects to the adapter. loadOrders, run on
 * every onResume, refills the row lists in place by index and notifies the adapter. Because
 * showOrders changes the lists the adapter already holds rather than replacing them,
 * notifyDataSetChanged is enough to show new rows.
 */
package com.norsabex.android.msky.carservice.parking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.entity.TripGroup;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.ParkingOrderListAdapter;
import com.norsabex.android.msky.carservice.s2c.S2cParkingOrderList;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车订单列表页
 */
public class ParkingOrderListActivity extends AbstractActivity {
    Context context;
    CommonTitleBar titleBar;
    private RefreshablePinnedHeaderExpandableListView listView;
    /**
     * groups and groupedOrders are parallel: groupedOrders.get(i) holds the rows shown under
     * groups.get(i).
     */
    private List<TripGroup> groups = new ArrayList<TripGroup>();
    private List<List<S2cParkingOrderList.ParkingOrderItemsBean>> groupedOrders = new ArrayList<List<S2cParkingOrderList.ParkingOrderItemsBean>>();
    private ParkingOrderListAdapter adapter;
    private TripGroup inProgressGroup;
    private TripGroup completedGroup;
    private List<S2cParkingOrderList.ParkingOrderItemsBean> inProgressOrders = new ArrayList<S2cParkingOrderList.ParkingOrderItemsBean>();
    private List<S2cParkingOrderList.ParkingOrderItemsBean> completedOrders = new ArrayList<S2cParkingOrderList.ParkingOrderItemsBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_total_list);
        initTitleBar();
        initGroups();
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user comes back from the detail
        // page.
        loadOrders();
    }

    private void initTitleBar() {
        context = this;
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setTitle(getString(R.string.parking_order_list));
        titleBar.setLogoVisible(false);
    }

    private void initListView() {
        listView = (RefreshablePinnedHeaderExpandableListView)findViewById(R.id.expandablelist);
        adapter = new ParkingOrderListAdapter(context, groupedOrders,groups);
        listView.setAdapter(adapter);
        // The count comes from the list view right after the adapter is set, and each group up to
        // that count is expanded.
        int count = listView.getCount();
        //展开所有分组
        for(int i =0;i<count;i++){
            listView.expandGroup(i);
        }
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child position of -1 is ignored, but the click is still consumed.
                if(childPosition != -1) {
                    S2cParkingOrderList.ParkingOrderItemsBean itemsBean = groupedOrders.get(groupPosition).get(childPosition);
                    Intent intent = new Intent();
                    intent.setClass(ParkingOrderListActivity.this,ParkingOrderDetailActivity.class);
                    ParkingServiceParam serviceParam = new ParkingServiceParam();
                    serviceParam.setOrderId(itemsBean.getOrderId());
                    // Only the order id is filled in, and the detail page gets it as a JSON string
                    // under the "Parameter" key.
                    intent.putExtra("Parameter",new GsonBuilder().create().toJson(serviceParam));
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    private void loadOrders() {
        // An empty C2sParamInf, so the request sends no fields. A non-zero code shows the server
        // message, and a null response is ignored.
        UmeHttp.defaultRequest().pid("1170005").data(new C2sParamInf() {
        }).request(new RequestCallback<S2cParkingOrderList>(context) {
            @Override
            public void onRequestSuccess(S2cParkingOrderList data, boolean isSucess) {
                handleOrderList(data,isSucess);
            }
            public void handleOrderList(S2cParkingOrderList response, boolean result) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        showOrders(response);
                    } else {
                        Toast.makeText(context.getApplicationContext(), response.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private void showOrders(S2cParkingOrderList orderList) {
        // A list replaces a group's rows. A null list leaves the rows from the previous load in
        // place.
        if(null !=orderList.getInProgressOrders()) {
            groupedOrders.get(0).clear();
            groupedOrders.get(0).addAll(orderList.getInProgressOrders());
        }
        if(null !=orderList.getCompletedOrders()) {
            groupedOrders.get(1).clear();
            groupedOrders.get(1).addAll(orderList.getCompletedOrders());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run before initListView, because the adapter is built over groups and groupedOrders,
     * and showOrders indexes groupedOrders at 0 and 1.
     */
    private void initGroups(){
        try {
            groups.clear();
            inProgressGroup = new TripGroup();
            inProgressGroup.setTitle("进行中订单");
            inProgressGroup.setDes("");
            inProgressGroup.setIconResId(R.drawable.order_processing_icon);
            groups.add(inProgressGroup);
            completedGroup = new TripGroup();
            completedGroup.setTitle("历史订单");
            inProgressGroup.setDes("");
            completedGroup.setIconResId(R.drawable.order_completed_icon);
            groups.add(completedGroup);
            completedOrders = new ArrayList<S2cParkingOrderList.ParkingOrderItemsBean>();
            inProgressOrders = new ArrayList<S2cParkingOrderList.ParkingOrderItemsBean>();
            // The first list added becomes index 0, which showOrders fills with in-progress orders
            // to match the first header. The second becomes index 1 and is filled with completed
            // orders.
            groupedOrders.add(completedOrders);
            groupedOrders.add(inProgressOrders);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns this page's fixed id string.
     */
    public String getPageId() {
        return "109107";
    }
}
