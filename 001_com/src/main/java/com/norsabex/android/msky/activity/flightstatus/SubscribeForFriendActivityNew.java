/*
 * Lists the friend subscriptions stored for one flight, passed as an S2cFlightStatusBean under
 * "flightStatus", and lets the user add or delete them. onCreate queries FlightStatusDao and fills
 * a header view with the flight details. It then switches between the empty layout and the list
 * layout and binds the adapter with that header and a footer holding a second add button. Both add
 * buttons open SubscribeAddContactsActivity, and onActivityResult reloads the list from the
 * database using the flight the result carries. Deleting goes from the long-press dialog through
 * cancelSubscription to doBusiness, whose answer reaches cancelHandler and then onCancelResult,
 * which removes the entry at selectedIndex.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 为好友订阅页面
 */
public class SubscribeForFriendActivityNew extends AbstractActivity implements
		View.OnClickListener, AdapterView.OnItemLongClickListener {
	LinearLayout emptyLayout;
	LinearLayout listLayout;
	private ListView listView;
	private Button addButton;
	FriendSubscriptionListAdapter adapter;
	List<C2sAddAttention> subscriptions;
	/**
	 * Index used by onCancelResult for both the database delete and the list removal; it must be
	 * in range when the cancel answer arrives.
	 */
	int selectedIndex;
	C2sAddAttention newAttention;
	private S2cFlightStatusBean flightStatus;
	private View headerView;
	private View footerView;
	/**
	 * Chooses what bindAdapter does: true only refreshes the adapter, while false re-attaches
	 * header and footer and sets the adapter again. onActivityResult sets it.
	 */
	private boolean dataChanged = false;
	private Context context;
	private Button footerAddButton;

	private C2sAddAttention tempAttention;

	Handler cancelHandler = new CancelFriendSubscriptionHandler(this);

	/**
	 * 控制无记录和有记录显示内容的转换
	 */
	private void updateListVisibility() {
		// A null list counts as empty, which happens when the activity started without a flight.
		if (subscriptions != null && subscriptions.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
		} else {
			listLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	// 处理取消订阅的返回结果，成功时从本地库和列表中删除所选记录
	static void onCancelResult(SubscribeForFriendActivityNew activity, Bundle bundle) {
		// Result 0 is success. The row leaves the list only when the local delete returns true;
		// otherwise a "删除失败！" (delete failed) toast appears. Removing the last row hides the list
		// layout and shows the empty layout.
		if (((S2cCancelSubFs) bundle.getSerializable("data")).getResult() == 0) {
			C2sAddAttention attention = activity.subscriptions.get(activity.selectedIndex);
			if (FlightStatusDao.getInstance(activity.getApplicationContext()).deleteSubscription(attention.getSubid())) {
				activity.subscriptions.remove(activity.selectedIndex);
				activity.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, "删除失败！", Toast.LENGTH_SHORT).show();
			}
			if (activity.subscriptions.size() == 0) {
				activity.listLayout.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
		}
	}

	private void bindAdapter() {
		// The adapter is created once and reused by every later call.
		if (adapter == null) {
			adapter = new FriendSubscriptionListAdapter(this);
		}
		// Each view is removed before it is added again, so repeated calls never attach a second
		// header or footer. Both are added before setAdapter, the order older Android versions
		// require, and false keeps them from being selectable.
		if (dataChanged) {
			adapter.notifyDataSetChanged();
		} else {
			listView.removeHeaderView(headerView);
			listView.addHeaderView(headerView, null, false);
			listView.removeFooterView(footerView);
			listView.addFooterView(footerView, null, false);
			listView.setAdapter(adapter);
		}
	}

	// 向服务器发送取消指定位置订阅的请求
	static void cancelSubscription(SubscribeForFriendActivityNew activity, int position) {
		// The request carries a one-element list holding the row's subid as a string. It goes out
		// as "cancelsubfs0111", and the parsed S2cCancelSubFs answer is sent to cancelHandler.
		C2sAddAttention item = activity.adapter.getItem(position);
		C2sCancelSubFs param = new C2sCancelSubFs();
		ArrayList<String> subidList = new ArrayList<String>();
		subidList.add(String.valueOf(item.getSubid()));
		param.setSubidList(subidList);
		activity.doBusiness(new BusinessRequest("cancelsubfs0111", "200305", param, 2),
				new BusinessCallback(77, "对不起，删除关注失败",
						"com.braranor.android.lib.common.s2c.S2cCancelSubFs", activity.cancelHandler));
	}

	private void loadSubscriptions() {
		// The adapter must already exist, since it is refreshed right after the query; bindAdapter
		// in onCreate creates it.
		subscriptions = FlightStatusDao.getInstance(getApplicationContext())
				.querySubscriptions(flightStatus.getFlightNo(),
						flightStatus.getDeptFlightDate(),
						flightStatus.getDeptCityCode(),
						flightStatus.getDestCityCode(), 0);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Marking data as changed makes the bindAdapter call in onResume, which Android runs after
		// this method, only refresh the adapter. The request-1 branch resets the flag to false, so
		// that resume binds the adapter afresh with header and footer.
		dataChanged = true;
		// Both branches read data without a null check, so a result of 100 must come with an
		// intent. Code 1 comes from the empty-state button, where the list may still be null, so a
		// new list is started with the returned contact. When the result also carries a flight
		// under "data", the list is reloaded from the database and the temporary entry is
		// replaced.
		if (requestCode == 1
				&& resultCode == 100) {
			tempAttention = new C2sAddAttention();
			subscriptions = new ArrayList<C2sAddAttention>();
			String name = data.getStringExtra("name");
			String number = data.getStringExtra("number");
			tempAttention.setRname(name);
			tempAttention.setRmobile(number);
			subscriptions.add(tempAttention);
			if (data.getExtras() != null) {
				flightStatus = (S2cFlightStatusBean) data.getExtras()
						.getSerializable("data");
				if (flightStatus != null) {
					loadSubscriptions();
				}
			}
			dataChanged = false;
		} else if (requestCode == 2
				&& resultCode == 100) {
			// Code 2 comes from the footer button inside the list layout and appends to the
			// existing list, which must be non-null here.
			tempAttention = new C2sAddAttention();
			String name = data.getStringExtra("name");
			String number = data.getStringExtra("number");
			tempAttention.setRname(name);
			tempAttention.setRmobile(number);
			subscriptions.add(tempAttention);
			if (data.getExtras() != null) {
				flightStatus = (S2cFlightStatusBean) data.getExtras()
						.getSerializable("data");
				if (flightStatus != null) {
					loadSubscriptions();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons pass the current flight under "flightStatus" and differ only in request
		// code, which onActivityResult uses to tell them apart.
		Intent i = new Intent();
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.addButton:
			i.setClass(SubscribeForFriendActivityNew.this,
					SubscribeAddContactsActivity.class);
			b.putSerializable("flightStatus", flightStatus);
			i.putExtras(b);
			startActivityForResult(i, 1);
			break;
		case R.id.add:
			i.setClass(SubscribeForFriendActivityNew.this,
					SubscribeAddContactsActivity.class);
			b.putSerializable("flightStatus", flightStatus);
			i.putExtras(b);
			startActivityForResult(i, 2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe_for_friend_new);

		Bundle bundle = this.getIntent().getExtras();
		// Without extras, flightStatus stays null, so subscriptions stay null, the header stays
		// blank and the empty layout shows.
		if (bundle != null) {
			flightStatus = (S2cFlightStatusBean) bundle
					.getSerializable("flightStatus");
		}

		if (flightStatus != null) {
			subscriptions = FlightStatusDao.getInstance(getApplicationContext()).querySubscriptions(
					flightStatus.getFlightNo(),
					flightStatus.getDeptFlightDate(),
					flightStatus.getDeptCityCode(),
					flightStatus.getDestCityCode(), 0);
		}

		context = SubscribeForFriendActivityNew.this;

		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.sysTitle_subscribeFriend);
		// 生成系统标题栏
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();

		TextView centerText = (TextView) findViewById(R.id.center_text);
		centerText.setText("为他人订阅");

		addButton = (Button) findViewById(R.id.addButton);
		emptyLayout = (LinearLayout) findViewById(R.id.linear_empty);
		listLayout = (LinearLayout) findViewById(R.id.linear_list);
		listView = (ListView) findViewById(R.id.listView2);
		listView.setOnItemLongClickListener(this);
		// Header and footer are inflated without a parent; bindAdapter attaches them to the list.
		headerView = View.inflate(context, R.layout.subscribe_for_friend_header, null);
		footerView = View.inflate(context, R.layout.subscribe_for_friend_footer, null);
		footerAddButton = (Button) footerView.findViewById(R.id.add);
		addButton.setOnClickListener(SubscribeForFriendActivityNew.this);
		footerAddButton.setOnClickListener(SubscribeForFriendActivityNew.this);
		TextView airlineCodeView = (TextView) headerView
				.findViewById(R.id.airlineCode);
		TextView airlineNameText = (TextView) headerView
				.findViewById(R.id.airlineName);
		TextView departureTimeText = (TextView) headerView
				.findViewById(R.id.departureTime);
		TextView departureCityText = (TextView) headerView
				.findViewById(R.id.departureCity);
		TextView arrivalTimeText = (TextView) headerView
				.findViewById(R.id.arrivalTime);
		TextView arrivalCityText = (TextView) headerView
				.findViewById(R.id.arrivalCity);
		if (flightStatus != null) {
			airlineCodeView.setText(flightStatus.getFlightNo());
			airlineNameText.setText(flightStatus.getAirlineName());
			departureTimeText.setText(flightStatus.getStd());
			arrivalTimeText.setText(flightStatus.getSta());
			departureCityText.setText(flightStatus.getDeptAirportName());
			arrivalCityText.setText(flightStatus.getDestAirportName());
		}
		// Visibility is set before binding; onResume repeats both steps.
		updateListVisibility();
		bindAdapter();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Uses the context field set in onCreate; the confirm listener gets the pressed position
		// and the list view.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("提示").setMessage("确定要删除此条订阅信息？")
				.setPositiveButton("确定", new FriendSubscriptionDeleteListener(this, position, parent))
				.setNegativeButton("取消", new FriendSubscriptionDeleteCancelListener(this)).show();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateListVisibility();
		// On resume the adapter is rebound only when there is data; dataChanged then decides
		// between a refresh and a full rebind.
		if (subscriptions != null && subscriptions.size() > 0) {
			bindAdapter();
		}
	}

}
