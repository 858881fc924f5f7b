/*
 * Shows the followed flights held by the host FlightSubListActivity in a swipe-to-refresh list,
 * with an edit mode that selects and deletes rows and a status lookup that opens a flight detail
 * screen. The list reference comes from the host before the views are built, and pull-to-refresh
 * only asks the host to reload. Deleting runs confirmDelete, which gathers the subIds of checked
 * rows into selectedKeys and selectedSubIds and asks for confirmation; cancelSubscription then
 * sends the ids, and handleCancelResult drops matching rows from the list and adapter.
 * queryFlightStatus sends the signed values in flightNo, deptDate and the two airport-code fields,
 * and handleStatusResult opens the detail screen for the returned entry. Listener, handler and
 * callback objects are built with this fragment and reach its package-private state.
 */
package com.norsabex.android.msky.app.module.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.AttentionFlightAdapter;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.norsabex.android.msky.app.module.flightstatus.FlightDetailActivityNew;
import com.norsabex.android.msky.app.module.flightsubscribe.FlightSubListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlightAttentionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	RecyclerView recyclerView;
	SwipeRefreshLayout refreshLayout;
	Context context6;
	AttentionFlightAdapter adapter;
	/**
	 * Holds the list returned by the host's getAttentionList; removeDeletedItems removes rows from
	 * this same object in place.
	 */
	List<AttentionFlightBean> attentionList;
	String flightNo;
	String deptDate;
	String deptAirportCode;
	String destAirportCode;
	private List<S2cFlightStatusBean> flightStatusList = null;
	private S2cFlightStatusBean selectedFlight = null;
	private RelativeLayout emptyLayout;

	private ImageView titleEditIcon;
	private CommonTitleBar titleBar;
	int selectedCount = 0;
	LinearLayout bottomBar;
	/**
	 * Subscription ids of the checked rows as strings, built by confirmDelete and used to match
	 * rows in removeDeletedItems, which then clears it.
	 */
	List<String> selectedKeys = null;
	/**
	 * Same ids as selectedKeys; this copy is the one sent by cancelSubscription.
	 */
	List<String> selectedSubIds;
	LinearLayout chooseLayout, deleteLayout;
	ImageView chooseIcon;
	private ImageView deleteIcon;
	private TextView deleteText;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context6 = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recyclerview_base_layout, container, false);
		// The list must be loaded before initViews, which chooses between the empty view and the
		// list from it. refreshTitleEdit must follow initViews, which finds the title icon.
		loadAttentionList();
		initViews(view);
		refreshTitleEdit();
		return view;
	}

	@Override
	protected void onUserVisible() {
		super.onUserVisible();
		refreshTitleEdit();
	}

	public void loadAttentionList() {
		attentionList = new ArrayList<AttentionFlightBean>();
		// The cast requires the host to be a FlightSubListActivity; any other host throws
		// ClassCastException.
		FlightSubListActivity activity = ((FlightSubListActivity) getActivity());
		attentionList = activity.getAttentionList();
	}

	private void initViews(View view) {
		// The title bar belongs to the host activity, not this fragment's view, so it is looked up
		// through getActivity rather than the inflated view.
		titleBar = (CommonTitleBar) getActivity().findViewById(R.id.common_toolbar);
		titleEditIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv2);
		titleEditIcon.setImageResource(R.drawable.flight_sub_edit);

		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
		refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
		refreshLayout.setOnRefreshListener(this);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		// The shared layout holds both empty views; this fragment hides the subscribe one and uses
		// rl_attention_empty.
		View layout = view.findViewById(R.id.rl_subscribe_empty);
		layout.setVisibility(View.GONE);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_attention_empty);

		LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		bottomBar = (LinearLayout) view.findViewById(R.id.rl_msg_bottom);
		chooseLayout = (LinearLayout) bottomBar.findViewById(R.id.ll_msg_choose);
		chooseIcon = (ImageView) chooseLayout.findViewById(R.id.iv_msg_choose);
		chooseLayout.setTag(0);

		deleteLayout = (LinearLayout) bottomBar.findViewById(R.id.ll_msg_delete);
		deleteIcon = (ImageView) deleteLayout.findViewById(R.id.iv_delete_msg);
		deleteText = (TextView) deleteLayout.findViewById(R.id.tv_delete);

		// Delete starts grey and unclickable until setDeleteEnabled is called with true.
		setDeleteEnabled(deleteLayout, false);
		chooseLayout.setOnClickListener(bottomClickListener);
		deleteLayout.setOnClickListener(bottomClickListener);

		//list为空时，显示添加航班界面
		if (attentionList == null || attentionList.size() <= 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			final ImageView icon = (ImageView) emptyLayout.findViewById(R.id.iv_add);
			icon.setOnClickListener(new AttentionAddClickListener(this));
			recyclerView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
		// The adapter is created in both branches, so the recycler has one even when the list is
		// empty; it also receives handler.
		adapter = new AttentionFlightAdapter(context6, attentionList, handler);
		recyclerView.setAdapter(adapter);
		adapter.setItemClickListener(new AttentionItemClickListener(this));
		adapter.setItemDeleteListener(new AttentionItemDeleteListener(this));
	}

	/**
	 * Initialised as a field when the fragment is constructed, so it is already set when initViews
	 * passes it to the adapter.
	 */
	public Handler handler = new AttentionHandler(this);

	private void refreshTitleEdit() {
		// titleEditIcon is null until initViews runs, so earlier calls do nothing; the icon shows
		// only while the list has rows.
		if (titleEditIcon != null) {
			if (attentionList != null && attentionList.size() > 0) {
				titleEditIcon.setVisibility(View.VISIBLE);
				titleEditIcon.setOnClickListener(titleEditClickListener);
			} else {
				titleEditIcon.setVisibility(View.GONE);
			}
		}
	}

	public View.OnClickListener titleEditClickListener = new AttentionTitleEditClickListener(this);

	private View.OnClickListener bottomClickListener = new AttentionBottomClickListener(this);

	final void cancelSubscription() {
		C2sCancelSubFs request = new C2sCancelSubFs();
		// With nothing selected no request is sent; otherwise the ids go out under code "200305"
		// and the reply goes to AttentionCancelCallback.
		if (selectedSubIds == null || selectedSubIds.size() == 0)
			return;
		request.setSubidList(selectedSubIds);
		AttentionCancelCallback callback = new AttentionCancelCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(getActivity());
		wrapper.setCallBack(callback);
		wrapper.request(S2cCancelSubFs.class, "200305", true, request);
	}

	void handleCancelResult(S2cCancelSubFs response) {
		// Only result 0 removes rows; the response is dereferenced, so it must not be null.
		if (response.getResult() == 0) {
			removeDeletedItems();
			Toast.makeText(context6.getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context6.getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		final FlightSubListActivity activity = (FlightSubListActivity) getActivity();
		// Only asks the host to reload; this method does not stop the refresh spinner itself.
		activity.refreshData();
	}

	final void queryFlightStatus() {
		C2sGetFlightStatusByCode request = new C2sGetFlightStatusByCode();
		request.setFlightNo(flightNo);
		request.setDeptFlightDate(deptDate);
		request.setDeptAirportCode(deptAirportCode);
		request.setDestAirportCode(destAirportCode);

		// The signature covers the flight number, two empty strings and the departure date; an
		// empty result or "ERROR" stops the query with a toast before anything is sent.
		String[] params = new String[]{flightNo, "", "", deptDate};
		String v1Sign = AppUtils.getSignature(4, context6, params);
		if (TextUtils.isEmpty(v1Sign) || v1Sign.equals("ERROR")) {
			Toast.makeText(context6.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
			return;
		}

		FlightStatusCallback callback = new FlightStatusCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(getActivity());
		wrapper.setCallBack(callback);
		wrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, request, 3,
				"1.0", v1Sign);
	}

	void handleStatusResult(S2cGetFlightStatusOrFlightList s2cGetFlightStatusByCode) {
		try {
			// The reply must be successful and of type 1; otherwise a failure toast is shown.
			if (s2cGetFlightStatusByCode != null && s2cGetFlightStatusByCode.isSuccess() && s2cGetFlightStatusByCode.getType() == 1) {
				flightStatusList = s2cGetFlightStatusByCode.getFlightStatusList();
				// With several entries, each one whose departure and destination city codes equal
				// the saved airport codes starts its own detail screen; if none match, nothing
				// opens and no toast is shown.
				if (flightStatusList != null && flightStatusList.size() > 1) {
					for (int i = 0; i < flightStatusList.size(); i++) {
						if (flightStatusList.get(i).getDeptCityCode().equals(deptAirportCode) && flightStatusList.get(i).getDestCityCode().equals(destAirportCode)) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("data", flightStatusList.get(i));
							bundle.putString("date", deptDate);
							Intent intent = new Intent();
							intent.setClass(context6, FlightDetailActivityNew.class);
							intent.putExtras(bundle);
							startActivity(intent);
							SysProgress.closeProgress();
						}
					}
				} else if (flightStatusList != null && flightStatusList.size() == 1) {
					selectedFlight = flightStatusList.get(0);
					if (selectedFlight != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", selectedFlight);
						bundle.putString("date", deptDate);
						Intent intent = new Intent();
						intent.setClass(context6, FlightDetailActivityNew.class);
						intent.putExtras(bundle);
						startActivity(intent);
						SysProgress.closeProgress();
					} else {
						Toast.makeText(context6.getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(context6.getApplicationContext(), "航班动态查询失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any exception in the block above, for example a null city code during the
			// comparison, is logged and shown as a no-data dialog.
			LogUtils.log("FlightAttentionListFragment.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
			DialogUtils.showDialog(context6, context6.getResources().getString(R.string.tip), context6.getResources().getString(R.string.no_data),
					context6.getResources().getString(R.string.dialog_ok), null, null, null);
		}

	}

	/**
	 * Only the passed layout's clickability changes, but the icon and text changed are always the
	 * delete button's.
	 */
	final void setDeleteEnabled(LinearLayout layout, boolean enabled) {
		layout.setClickable(enabled);
		if (enabled) {
			deleteIcon.setImageResource(R.drawable.garbage_can);
			deleteText.setTextColor(getResources().getColor(R.color.bloodred));
		} else {
			deleteIcon.setImageResource(R.drawable.garbage_can_grey);
			deleteText.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	protected void confirmDelete() {
		selectedKeys = new ArrayList<String>();
		selectedSubIds = new ArrayList<String>();
		// selectedStates is read by index against attentionList, and the size check skips states
		// past the end. For example, states [true, false, true] over two rows select only row 0.
		for (int i = 0; i < adapter.selectedStates.size(); i++) {
			if (adapter.selectedStates.get(i) && i < attentionList.size()) {
				selectedKeys.add(attentionList.get(i).getSubId() + "");
				selectedSubIds.add(attentionList.get(i).getSubId() + "");
			}
		}
		if (selectedKeys == null || selectedKeys.size() == 0) {
			return;
		}

		DialogUtils.showDialog(getActivity(), "提示", "您确定删除该记录吗?", "确定", "取消", new AttentionDeleteConfirmListener(this), null);
	}

	final void exitEditMode() {
		selectedCount = 0;
		bottomBar.setVisibility(View.GONE);
		recyclerView.setPadding(0, 0, 0, 0);
		adapter.setEditMode(false);
		adapter.setNormalMode(true);
		adapter.setAllChecked(false);
		adapter.refreshList();
	}


	/**
	 * Removes every row whose subId string is in selectedKeys, then clears the keys and hands the
	 * list back to the adapter.
	 */
	private void removeDeletedItems() {
		Iterator<AttentionFlightBean> itr = attentionList.iterator();

		while (itr.hasNext()) {
			AttentionFlightBean item = itr.next();
			for (int i = 0; i < selectedKeys.size(); i++) {
				if (("" + item.getSubId()).equals(selectedKeys.get(i))) {
					itr.remove();
				}
			}
		}
		selectedKeys.clear();
		adapter.setData(attentionList);
		// If the range refresh throws, the adapter falls back to a full refresh.
		try {
			adapter.refreshRange(0, attentionList.size());
		} catch (IndexOutOfBoundsException e) {
			adapter.refreshList();
			e.printStackTrace();
		} catch (Exception e) {
			adapter.refreshList();
			e.printStackTrace();
		}
	}

	public interface AttentionFlightChangeListener {
		public void onFlightChanged(int type, AttentionFlightBean item);
	}

	public interface AttentionFlightSelectListener {
		public void onFlightSelected(AttentionFlightBean item);
	}
}
