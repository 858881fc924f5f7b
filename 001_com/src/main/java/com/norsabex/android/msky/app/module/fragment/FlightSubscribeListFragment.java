/*
 * Shows subscribed flights in a swipe-to-refresh list with an edit mode for deleting rows, using
 * the same layout and title bar as the followed-flights list. initList starts subscribeList as a
 * new empty list, so on first creation initViews shows the empty view and returns before building
 * an adapter. confirmDelete keys each checked row by its flight number, date and airport codes and
 * collects all its subscription ids. cancelSubscription sends those ids as strings, and
 * handleCancelResult deletes them from the local SQLite store before dropping matching rows.
 * Listener, handler and callback objects are built with this fragment and reach its
 * package-private state.
 */
package com.norsabex.android.msky.app.module.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.SubscribeFlightAdapter;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.storage.adapter.SqliteSubFlightStatusAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.norsabex.android.msky.app.module.flightsubscribe.FlightSubListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlightSubscribeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	RecyclerView recyclerView;
	SwipeRefreshLayout refreshLayout;
	Context context7;
	SubscribeFlightAdapter adapter;
	List<SubscribeFlightBean> subscribeList;
	String flightNo;
	String deptDate;
	String deptAirportCode;
	String destAirportCode;
	private RelativeLayout emptyLayout;

	private ImageView titleEditIcon;
	private CommonTitleBar titleBar;
	int selectedCount = 0;
	LinearLayout bottomBar;
	List<String> selectedKeys = null;
	/**
	 * Ids from every checked row; one row may add several through getSubIds.
	 */
	List<Long> subIds;
	LinearLayout chooseLayout, deleteLayout;
	ImageView chooseIcon;
	private ImageView deleteIcon;
	private TextView deleteText;
	/**
	 * String ids sent by cancelSubscription and reused by handleCancelResult for the local
	 * deletes, so they must not change between request and reply.
	 */
	private ArrayList<String> selectedSubIdStrings;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context7 = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recyclerview_base_layout, container, false);
		initList();
		initViews(view);
		return view;
	}

	@Override
	protected void onUserVisible() {
		super.onUserVisible();
		refreshTitleEdit();
	}

	private void initList() {
		subscribeList = new ArrayList<SubscribeFlightBean>();

	}

	private void initViews(View view) {
		titleBar = (CommonTitleBar) getActivity().findViewById(R.id.common_toolbar);
		titleEditIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv2);
		titleEditIcon.setImageResource(R.drawable.flight_sub_edit);

		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
		refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
		refreshLayout.setOnRefreshListener(this);

		// Here the attention empty view is hidden and the subscribe one is used, with no click
		// handler set on it.
		View layout = view.findViewById(R.id.rl_attention_empty);
		layout.setVisibility(View.GONE);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_subscribe_empty);

		LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(layoutManager);

		bottomBar = (LinearLayout) view.findViewById(R.id.rl_msg_bottom);
		chooseLayout = (LinearLayout) bottomBar.findViewById(R.id.ll_msg_choose);
		chooseIcon = (ImageView) chooseLayout.findViewById(R.id.iv_msg_choose);
		chooseLayout.setTag(0);

		deleteLayout = (LinearLayout) bottomBar.findViewById(R.id.ll_msg_delete);
		deleteIcon = (ImageView) deleteLayout.findViewById(R.id.iv_delete_msg);
		deleteText = (TextView) deleteLayout.findViewById(R.id.tv_delete);

		setDeleteEnabled(deleteLayout, false);
		chooseLayout.setOnClickListener(bottomClickListener);
		deleteLayout.setOnClickListener(bottomClickListener);

		if (subscribeList == null || subscribeList.size() <= 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
		// With an empty list the adapter stays null, and confirmDelete and exitEditMode
		// dereference it, so they need rows to have been present when the view was built.
		if (subscribeList == null || subscribeList.size() == 0) {
			return;
		}
		adapter = new SubscribeFlightAdapter(context7, subscribeList, handler);
		recyclerView.setAdapter(adapter);
		adapter.setItemClickListener(new SubscribeItemClickListener(this));
		adapter.setItemDeleteListener(new SubscribeItemDeleteListener(this));
	}

	/**
	 * Set at construction, so it exists before initViews passes it to the adapter.
	 */
	public Handler handler = new SubscribeHandler(this);

	/**
	 * Called from onUserVisible, not onCreateView; titleEditIcon is null until initViews runs, and
	 * the icon shows only while the list has rows.
	 */
	private void refreshTitleEdit() {
		if (titleEditIcon != null) {
			if (subscribeList != null && subscribeList.size() > 0) {
				titleEditIcon.setVisibility(View.VISIBLE);
				titleEditIcon.setOnClickListener(titleEditClickListener);
			} else {
				titleEditIcon.setVisibility(View.GONE);
			}
		}
	}

	public View.OnClickListener titleEditClickListener = new SubscribeTitleEditClickListener(this);

	private View.OnClickListener bottomClickListener = new SubscribeBottomClickListener(this);

	@Override
	public void onRefresh() {
		FlightSubListActivity activity = (FlightSubListActivity) getActivity();
		activity.refreshData();
	}

	/**
	 * Expects subIds filled by confirmDelete; each Long becomes its decimal string, so 1024 is
	 * sent as "1024", under code "200305".
	 */
	final void cancelSubscription() {
		C2sCancelSubFs request = new C2sCancelSubFs();
		selectedSubIdStrings = new ArrayList<>();
		for (int j = 0; j < subIds.size(); j++) {
			selectedSubIdStrings.add(String.valueOf(subIds.get(j)) + "");
		}
		request.setSubidList(selectedSubIdStrings);
		SubscribeCancelCallback callback = new SubscribeCancelCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(getActivity());
		wrapper.setCallBack(callback);
		wrapper.request(S2cCancelSubFs.class, "200305", true, request);
	}

	void handleCancelResult(S2cCancelSubFs response) {
		if (response.getResult() == 0) {
			// Only the last local delete decides success. With ids "5" and "7", if deleting 5
			// returns true and 7 returns false, a failure toast shows and no rows are removed. An
			// empty id list leaves result false as well.
			boolean result = false;
			for (int i = 0; i < selectedSubIdStrings.size(); i++) {
				// Integer.valueOf parses each id; an id outside int range throws
				// NumberFormatException, which is not caught here.
				result = SqliteSubFlightStatusAdapter.deleteSubFlightStatus(Integer.valueOf(selectedSubIdStrings.get(i)));
			}
			if(result){
				removeDeletedItems();
				Toast.makeText(context7.getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context7.getApplicationContext(), "删除失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context7.getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only the passed layout's clickability changes; the icon and text are always the delete
	 * button's.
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
		subIds = new ArrayList<>();
		// States are read by index against subscribeList, and the size check skips states past its
		// end.
		for (int i = 0; i < adapter.selectedStates.size(); i++) {
			if (adapter.selectedStates.get(i) && i < subscribeList.size()) {
				// The key joins the fields with no separator: flight "X1", date "d1" and codes "A"
				// and "B" give "X1d1AB".
				selectedKeys.add(subscribeList.get(i).getFlightNo() + subscribeList.get(i).getDeptFlightDate() + subscribeList.get(i).getDeptAirportCode() + subscribeList.get(i).getDestAirportCode());
				subIds.addAll(subscribeList.get(i).getSubIds());
			}
		}
		if (selectedKeys == null || selectedKeys.size() == 0) {
			return;
		}
		DialogUtils.showDialog(getActivity(), "提示", "您确定删除该记录吗?", "确定", "取消", new SubscribeDeleteConfirmListener(this), null);
	}

	final void exitEditMode() {
		selectedCount = 0;
		bottomBar.setVisibility(View.GONE);
		recyclerView.setPadding(0, 0, 0, 0);
		adapter.setEditMode(false);
		adapter.setNormalMode(true);
		adapter.setAllChecked(false);
		// This adapter is refreshed with notifyDataSetChanged rather than a refreshList call.
		adapter.notifyDataSetChanged();
	}


	/**
	 * Removes every row whose composite key is in selectedKeys, so all rows sharing a key go
	 * together. It then clears the keys and gives the list back to the adapter; a failed range
	 * refresh falls back to a full one.
	 */
	private void removeDeletedItems() {
		Iterator<SubscribeFlightBean> itr = subscribeList.iterator();
		while (itr.hasNext()) {
			SubscribeFlightBean item = itr.next();
			for (int i = 0; i < selectedKeys.size(); i++) {
				if ((item.getFlightNo() + item.getDeptFlightDate() + item.getDeptAirportCode() + item.getDestAirportCode()).equals(selectedKeys.get(i))) {
					itr.remove();
				}
			}
		}
		selectedKeys.clear();
		adapter.setData(subscribeList);
		try {
			adapter.refreshRange(0, subscribeList.size());
		} catch (IndexOutOfBoundsException e) {
			adapter.notifyDataSetChanged();
			e.printStackTrace();
		} catch (Exception e) {
			adapter.notifyDataSetChanged();
			e.printStackTrace();
		}
	}

	public interface SubscribeFlightChangeListener {
		public void onSubscribeChanged(int type, SubscribeFlightBean item);
	}

	public interface SubscribeFlightSelectListener {
		public void onSubscribeSelected(SubscribeFlightBean item);
	}
}
