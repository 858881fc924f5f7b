/*
 * Lists the user's taxi orders. onCreate sends query "300770" with an OrderListQueryParam, and its
 * callback is bound to handler. The static showOrders takes the activity and a response Bundle,
 * sorts the orders with orderComparator, stores them in orders and builds a new adapter for the
 * list view. Item taps go through OrderItemClickListener. The open* methods start the detail, call
 * animation, driver order and pickup payment screens, passing their data as Intent extras.
 */
package com.norsabex.android.msky.activity.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.BookBriefInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cCallTaxi;
import cn.hx.msky.mob.p1.s2c.data.S2cTaxiOrderBookBriefInfos;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class TaxiOrderListActivity extends AbstractActivity
{
	SystemTitle titleBar;
	ListView listView;
	TextView titleText;
	TaxiOrderListAdapter adapter;

	S2cCallTaxi taxiCall = new S2cCallTaxi();
	/**
	 * Backed by the sorted response array through Arrays.asList, so it has the array's fixed size.
	 */
	List<BookBriefInfo> orders;

	private Handler handler = new OrderListHandler(this);

	// Shows the returned orders sorted, or a notice when there are none
	static void showOrders(TaxiOrderListActivity activity, Bundle bundle)
	{
		try
		{
			// A Bundle whose "data" is of another type throws ClassCastException, which the catch
			// below handles by finishing the activity.
			S2cTaxiOrderBookBriefInfos serializable = (S2cTaxiOrderBookBriefInfos) bundle.getSerializable("data");
			if (serializable != null && serializable.getBookBriefInfos() != null
					&& serializable.getBookBriefInfos().length != 0)
			{
				BookBriefInfo[] bookBriefInfos = serializable.getBookBriefInfos();
				// The response array is sorted in place, and asList wraps that same array, so
				// orders reflects the sorted order.
				Arrays.sort(bookBriefInfos, activity.orderComparator);
				activity.orders = Arrays.asList(bookBriefInfos);
				// Each non-empty response gets a fresh adapter, which replaces any earlier one on
				// the list view.
				activity.adapter = new TaxiOrderListAdapter(activity, activity);
				activity.listView.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
			}
			else
			{
				// An empty or missing response shows a notice, and an existing adapter is
				// refreshed so that stale rows from an earlier response are cleared.
				Toast.makeText(activity.getApplicationContext(), "没有订单记录！", Toast.LENGTH_SHORT).show();
				if (activity.adapter != null)
				{
					if (activity.orders != null)
					{
						activity.orders.clear();
					}
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while showing the orders prints the trace and closes the screen rather
			// than leaving a half-filled list.
			e.printStackTrace();
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.taxi_orderlist);
		listView = (ListView) findViewById(R.id.listView);
		titleBar = (SystemTitle) this.findViewById(R.id.order_list_title);
		titleBar.showBackButton();
		titleBar.setBackListener(systemBack);
		titleBar.hideRightButton();
		titleBar.requestFocus();
		titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText("叫车订单");

		//发送请求
		doBusiness(new BusinessRequest("query", "300770",
				new OrderListQueryParam(this), 3),
				new BusinessCallback(0, getString(R.string.looking_for_book),
						"cn.hx.msky.mob.p1.s2c.data.S2cTaxiOrderBookBriefInfos", handler));

		// Item taps are handled by OrderItemClickListener, which receives this activity.
		listView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	protected final void openOrderDetail(BookBriefInfo bookBriefInfo)
	{		
		Intent mIntent = new Intent(this, TaxiOrderDetailActivity.class);
		Bundle bundle = new Bundle();
		// The key "mlist_tag" must match the one TaxiOrderDetailActivity reads with
		// getSerializableExtra.
		bundle.putSerializable("mlist_tag", bookBriefInfo);
		mIntent.putExtras(bundle);
		startActivity(mIntent);
	}

	protected final void openCallTaxiAnimation(S2cCallTaxi taxiCall)
	{
		Intent intent = new Intent(this, CallTaxiAnimationActivity.class);
		intent.putExtra("data", taxiCall);
		startActivity(intent);
	}

	protected final void openDriverOrder(S2cCallTaxi taxiCall, String driverTime)
	{
		Intent intent = new Intent(this, TaxiDriverOrderActivity.class);
		intent.putExtra("data", taxiCall);
		// The driver time is passed as a separate "time" extra next to the "data" object.
		intent.putExtra("time", driverTime);
		startActivity(intent);
	}

	protected final void openPickUpPay(S2cCallTaxi taxiCall)
	{
		Intent intent = new Intent(this, TaxiPickUpPayActivity.class);
		intent.putExtra("data", taxiCall);
		startActivity(intent);

	}

	/**
	 * Set with the other fields during construction, so it exists before any response reaches
	 * showOrders.
	 */
	Comparator<BookBriefInfo> orderComparator = new OrderComparator(this);
}
