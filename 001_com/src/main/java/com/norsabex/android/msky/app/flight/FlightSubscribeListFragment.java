/*
 * Shows the user's subscribed flights in a RecyclerView, with swipe-to-refresh, an empty-state
 * layout and an edit mode whose bottom bar chooses and deletes rows. Deletion runs in order:
 * confirmDelete gathers each selected row's composite key and subscription ids, a confirmation
 * dialog calls deleteSubscriptions to send the ids to the server, and handleCancelResult then
 * deletes them from local SQLite and drops the rows from flightList. The click listeners, item
 * listeners, handler and network callback are separate classes built with this fragment.
 * Pull-to-refresh is handed to the hosting FlightSubListActivity.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sCancelSubFs;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.storage.adapter.SqliteSubFlightStatusAdapter;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.app.common.adapter.SubscribeFlightAdapter;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlightSubscribeListFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {

	Context context;

	private CommonTitleBar titleBar;
	private ImageView editIcon;
	SwipeRefreshLayout swipeRefreshLayout;

	RecyclerView recyclerView;

	LinearLayout bottomLayout;
	LinearLayout chooseLayout;
	ImageView chooseIcon;
	LinearLayout deleteLayout;
	private ImageView deleteIcon;
	private TextView deleteText;

	List<SubscribeFlightBean> flightList;

	SubscribeFlightAdapter adapter;

	String flightNo;
	String flightDate;
	String deptCode;
	String destCode;

	List<Long> subIdList;
	private RelativeLayout emptyLayout;
	private ArrayList<String> subIdStrings;

	int selectCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for building the adapter and for the application context used by the result toasts.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recyclerview_base_layout,
				container, false);
		// initList must run before initViews, because initViews reads flightList to choose between
		// the empty layout and the list and to decide whether to build the adapter.
		initList();
		initViews(view);
		return view;
	}

	@Override
    protected void onVisible() {
        super.onVisible();
        // The edit icon lives in the activity's toolbar, so each time this fragment becomes
        // visible it re-applies the icon's visibility and binds this fragment's click listener to
        // it.
        updateTitleBarButton();

    }

    /**
	 * 初始化List
	 */
	private void initList() {
		flightList = new ArrayList<SubscribeFlightBean>();
	}

	/**
	 * 初始化UI
	 * 
	 * @param view
	 */
	private void initViews(View view) {

		// The toolbar is looked up in the activity rather than in this fragment's view, so this
		// needs the fragment to be attached.
		titleBar = (CommonTitleBar) getActivity().findViewById(R.id.common_toolbar);
		editIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv2);
		editIcon.setImageResource(R.drawable.flight_sub_edit);

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
		swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE,Color.GREEN);
		swipeRefreshLayout.setOnRefreshListener(this);
		//隐藏被关注的控件
		view.findViewById(R.id.rl_attention_empty).setVisibility(View.GONE);
		//订阅空页面
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_subscribe_empty);

		LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(getActivity(), OrientationHelper.VERTICAL, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(layoutManager);

		bottomLayout = (LinearLayout) view.findViewById(R.id.rl_msg_bottom);
		chooseLayout = (LinearLayout) bottomLayout.findViewById(R.id.ll_msg_choose);
		chooseIcon = (ImageView) chooseLayout.findViewById(R.id.iv_msg_choose);
		// Starts the choose button's tag at 0.
		chooseLayout.setTag(0);
		deleteLayout = (LinearLayout) bottomLayout.findViewById(R.id.ll_msg_delete);
		deleteIcon = (ImageView) deleteLayout.findViewById(R.id.iv_delete_msg);
		deleteText = (TextView) deleteLayout.findViewById(R.id.tv_delete);
		// Delete starts disabled because nothing is selected yet; deleteIcon and deleteText must
		// already be found, since setDeleteEnabled changes them.
		setDeleteEnabled(deleteLayout, false);

		chooseLayout.setOnClickListener(bottomClickListener);
		deleteLayout.setOnClickListener(bottomClickListener);

		// 没数据时显示空布局
		if (flightList != null && flightList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}

		// With no entries this returns before the adapter is created, so no adapter or item
		// listeners are attached here in that case.
		if (flightList == null || flightList.size() == 0) {
			return;
		}

		adapter = new SubscribeFlightAdapter(context, flightList, handler);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemChangeListener(new SubscribeItemChangeListener(this));

		adapter.setOnItemSelectListener(new SubscribeItemSelectListener(this));
	}

	/**
	 * Contract for reporting a changed row by its position and bean.
	 */
	public interface OnItemChangeListener {
		void onItemChanged(int position, SubscribeFlightBean bean);
	}

	public interface OnItemSelectListener {
		void onItemSelected(SubscribeFlightBean attentionFlightBean);
	}

	/**
	 * 更新关注和订阅界面titleBar的编辑按钮
	 */
	private void updateTitleBarButton() {
		// editIcon is null until initViews has run, so an earlier onVisible changes nothing.
		if (editIcon != null) {
			if (flightList != null && flightList.size() > 0) {
				editIcon.setVisibility(View.VISIBLE);
				editIcon.setOnClickListener(editClickListener);
			} else {
				editIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefresh() {
		((FlightSubListActivity) getActivity()).refresh();
	}

	/**
	 * 编辑按钮
	 */
	public View.OnClickListener editClickListener = new SubscribeEditClickListener(this);

	public Handler handler = new SubscribeListHandler(this);

	/**
	 * 删除订阅航班
	 */
	final void deleteSubscriptions() {
		// 双重确认之后，删除数据
		C2sCancelSubFs c2sCancelSubFs = new C2sCancelSubFs();
		// Ids go out as decimal strings, for example 12345L becomes "12345"; the list is kept in a
		// field so handleCancelResult deletes the same ids locally. subIdList must already have
		// been filled by confirmDelete.
		subIdStrings = new ArrayList<String>();
		for (int i = 0; i < subIdList.size(); i++) {
			String s = subIdList.get(i)+"";
			subIdStrings.add(s);
		}
		c2sCancelSubFs.setSubidList(subIdStrings);

		SubscribeCancelCallback subscribeCancelCallback = new SubscribeCancelCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
		okHttpWrapper.setCallBack(subscribeCancelCallback);
		// The reply is parsed as S2cCancelSubFs and delivered to SubscribeCancelCallback, which is
		// given this fragment.
		okHttpWrapper.request(S2cCancelSubFs.class, "200305", true, c2sCancelSubFs);
	}

	/**
	 * 处理取消订阅结果
	 * 
	 */
	void handleCancelResult (S2cCancelSubFs result) {
		// A result of 0 means the server accepted the cancellation; any other value only shows the
		// retry-later toast and leaves the list unchanged.
		if (result.getResult() == 0) {
			boolean isSuccess = false;
			for (int i = 0; i < subIdStrings.size(); i++) {
				// isSuccess is reassigned on every pass, so the branch below follows the local
				// delete of the last id only; with an empty subIdStrings it stays false and the
				// failure toast is shown.
				isSuccess = SqliteSubFlightStatusAdapter.deleteSubFlightStatus(Integer.valueOf(subIdStrings.get(i)));
			}
			if (isSuccess) {
				removeSelectedItems();
				Toast.makeText(context.getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context.getApplicationContext(), "删除失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context.getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Also sets whether the layout accepts clicks, and switches the icon and text colour between
	 * red when enabled and grey when disabled.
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
		subIdList = new ArrayList<Long>();
		// selectStates is read by row position alongside flightList; the size check skips states
		// whose index lies beyond the current list.
		for (int i = 0; i < adapter.selectStates.size(); i++) {
			if (adapter.selectStates.get(i)) {
				if (i < flightList.size()) {
					// Each key joins flight number, departure date, departure airport and
					// destination airport with no separator; removeSelectedItems rebuilds the same
					// string to match rows.
					selectedKeys.add(flightList.get(i).getFlightNo() + flightList.get(i).getDeptFlightDate()
							+ flightList.get(i).getDeptAirportCode()
							+ flightList.get(i).getDestAirportCode());
					// One row can hold several subscription ids, and all of them are cancelled.
					subIdList.addAll(flightList.get(i).getSubIds());
				}
			}
		}
		// With nothing selected, no dialog appears and no request is sent.
		if (selectedKeys == null || selectedKeys.size() == 0) {
			return;
		}

		// The request is sent only from the positive button; the negative button gets a null
		// listener, so it just dismisses the dialog.
		DialogUtil2.showDialog(getActivity(), "提示", "您确定删除该记录吗?",
				"确定", "取消", new DialogInterface.OnClickListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteSubscriptions();
					}
				}, null);

	}

	final void exitEditMode() {
		// 首先清空列表的标志

		selectCount = 0;
		bottomLayout.setVisibility(View.GONE);
		recyclerView.setPadding(0, 0, 0, 0);
		adapter.setEditMode(false);
		adapter.setNormalMode(true);
		adapter.setCheckBoxVisible(false);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Filled by confirmDelete, then used and cleared by removeSelectedItems once the server and
	 * local deletes succeed.
	 */
	List<String> selectedKeys = null;

	private void removeSelectedItems() {
		// 从数据中移除这个键值，走起
        for (Iterator<SubscribeFlightBean> iterator = flightList.iterator(); iterator.hasNext();) {
			SubscribeFlightBean userNews = iterator.next();
			for (int i = 0; i < selectedKeys.size(); i++) {
				String key = userNews.getFlightNo()
						+ userNews.getDeptFlightDate()
						+ userNews.getDeptAirportCode()
						+ userNews.getDestAirportCode();
				if (key.equals(selectedKeys.get(i))) {
					iterator.remove();
				}
			}
		}
		// 更新布局
		selectedKeys.clear();
		// The adapter gets the trimmed list, then refreshes rows 0 to the new size; if that
		// throws, it falls back to a full notifyDataSetChanged.
		adapter.setData(flightList);
		try {
			adapter.refreshRange(0, flightList.size());
		} catch(IndexOutOfBoundsException exception){
			adapter.notifyDataSetChanged();
			exception.printStackTrace();
		} catch(Exception e){
			adapter.notifyDataSetChanged();
			e.printStackTrace();
		}
	}

	/**
	 * Shared by the choose and delete buttons in the bottom bar.
	 */
	private View.OnClickListener bottomClickListener = new SubscribeBottomClickListener(this);

}
