/*
 * Shows the user's parking orders in two expandable groups, in progress and completed, backed by
 * the shared groups and childLists lists. onCreate builds both groups and their empty child lists,
 * then hands those lists to OrderExpandableAdapter. onResume requests the order list every time
 * the screen comes to the foreground, with the response going to ParkingOrderListCallback.
 * showOrders refills the existing child lists in place and notifies the adapter, so the adapter
 * keeps the same list objects it was given.
 */
package com.norsabex.android.msky.carservice.parking;

import android.content.Context;
import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.TripGroup;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.OrderExpandableAdapter;
import com.norsabex.android.msky.carservice.s2c.S2cParkingOrderList;

import java.util.ArrayList;
import java.util.List;

public class ParkingOrderListActivity extends AbstractActivity {
	CommonTitleBar titleBar;
	Context context;
	private RefreshablePinnedHeaderExpandableListView expandableList;
	private TripGroup inProgressGroup;
	private TripGroup completedGroup;
	private OrderExpandableAdapter adapter;
	private List<TripGroup> groups = new ArrayList<TripGroup>();
	/**
	 * There is one list per group, in the same order as groups: index 0 holds in-progress orders
	 * and index 1 holds completed orders.
	 */
	List<List<S2cParkingOrderList.ParkingOrderItemsBean>> childLists = new ArrayList<>();

	/**
	 * These two lists are replaced in initGroups, and the replacements are the objects stored in
	 * childLists.
	 */
	private List<S2cParkingOrderList.ParkingOrderItemsBean> inProgressOrders = new ArrayList<S2cParkingOrderList.ParkingOrderItemsBean>();
	private List<S2cParkingOrderList.ParkingOrderItemsBean> completedOrders = new ArrayList<S2cParkingOrderList.ParkingOrderItemsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_total_list);
		initTitleBar();
		// initGroups must run before initListView, because the adapter is constructed with the
		// already filled groups and childLists.
		initGroups();
		initListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The load runs on every resume, not only on create, so returning from another screen
		// fetches fresh data.
		loadOrders();
	}

	private void initTitleBar() {
		context = this;
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setTitle(getString(R.string.parking_order_list));
		titleBar.setLogoVisible(false);
	}

	private void initListView() {
		expandableList = (RefreshablePinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
		adapter = new OrderExpandableAdapter(context, childLists, groups);
		expandableList.setAdapter(adapter);
		// The count is read right after setAdapter, so both groups start expanded even before any
		// orders arrive.
		int groupCount = expandableList.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandableList.expandGroup(i);
		}

		// The listener gets this activity, so a child click can act on it.
		expandableList.setOnChildClickListener(new ParkingOrderChildClickListener(this));
	}

	private void loadOrders() {
		C2sParamInf req = new C2sParamInf() {
		};
		ParkingOrderListCallback callback = new ParkingOrderListCallback(ParkingOrderListActivity.this);
		OkHttpWrapper wrapper = new OkHttpWrapper(context);
		wrapper.setCallBack(callback);
		wrapper.request(S2cParkingOrderList.class, "1170005", true, req);
	}

	/**
	 * Index 0 holds in-progress orders and index 1 holds completed orders, matching the group
	 * order in initGroups. A null list from the server leaves that group's previous rows
	 * in place.
	 */
	final void showOrders(S2cParkingOrderList orderList) {

		if(orderList.getInProgressOrders() != null){
			childLists.get(0).clear();
			childLists.get(0).addAll(orderList.getInProgressOrders());
		}
		if(orderList.getCompletedOrders() != null){
			childLists.get(1).clear();
			childLists.get(1).addAll(orderList.getCompletedOrders());
		}
		// One notify covers both groups, even when only one of them was refilled.
		adapter.notifyDataSetChanged();


	}

	private void initGroups() {
		try{
			groups.clear();

			inProgressGroup = new TripGroup();
			inProgressGroup.setTitle("进行中订单");
			inProgressGroup.setDes("");
			inProgressGroup.setIconResId(R.drawable.order_processing_icon);
			// The order in which the groups are added decides their index, and that index must
			// match the index in childLists that showOrders fills.
			groups.add(inProgressGroup);

			completedGroup = new TripGroup();
			completedGroup.setTitle("历史订单");
			inProgressGroup.setDes("");
			completedGroup.setIconResId(R.drawable.order_completed_icon);
			groups.add(completedGroup);
			inProgressOrders = new ArrayList<S2cParkingOrderList.ParkingOrderItemsBean>();
			completedOrders = new ArrayList<S2cParkingOrderList.ParkingOrderItemsBean>();

			// Adding to childLists again would create more child lists than groups. initGroups
			// runs only from onCreate, so the two lists are added once.
			childLists.add(inProgressOrders);
			childLists.add(completedOrders);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

}
