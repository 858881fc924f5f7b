/*
 * Lists a user's guess or prediction records in one pull-to-refresh list, chosen by getPageMode():
 * mode 1 shows guess records, any other mode shows prediction records. initList creates only the
 * adapter for that mode, and showRecords uses the same check, so the adapter it updates is the one
 * created. requestRecords asks for 20 records of the current page with the mode as business
 * source, and RecordLoadCallback receives the reply. loadMode decides whether showRecords replaces
 * the list (0) or appends to it (1).
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.adapter.GuessRecordAdapter;
import com.norsabex.android.msky.adapter.PredictRecordAdapter;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.c2s.C2sGetGuessRecord;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasRecordList;
import cn.hx.msky.mob.p1.s2c.data.SkypeasGuessRecord;
import cn.hx.msky.mob.p1.s2c.data.SkypeasPredictRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜与预测记录页面
 */
public class SkypeasRecordFragment extends BaseFragment {

	private final String TAG = "SkypeasRecordFragment";
	private View rootView10;
	private GuessRecordAdapter guessAdapter;
	private PredictRecordAdapter predictAdapter;
	private List<SkypeasGuessRecord> guessRecords;
	/** 列表 */
	PullToRefreshListView listView;
	/** 记录数据 */
	S2cSkypeasRecordList recordList;
	/** 预测历史 */
	List<SkypeasPredictRecord> predictRecords;

	/** 当前页码 */
	int page = 1;
	/** 刷新方式：0为默认，1为加载更多 **/
	int loadMode = 0;
	/** 是否还有下一页 */
	boolean hasNextPage = true;
	/** 当前Tab位置 */
	private int tabIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView10 = inflater.inflate(R.layout.skypeas_detail_fragment, null);
		initList(rootView10);
		if (getArguments() != null) {
			// The "currentItem" argument gives the tab position; without arguments it stays 0.
			tabIndex = getArguments().getInt("currentItem");
		}

		// Loads at once only when the mode matches the tab, e.g. tabIndex 0 with mode 1; otherwise
		// the load waits for onPrepareData.
		if (getPageMode() == tabIndex + 1) {
			requestRecords();
		}

		return rootView10;
	}

	/**
	 * 准备数据
	 */
	@Override
	public void onPrepareData() {
		super.onPrepareData();
		// Sends the same request as onCreateView, using the current page and mode.
		requestRecords();
	}

	/**
	 * 请求记录数据
	 */
	final void requestRecords() {
		int type = getPageMode();
		C2sGetGuessRecord request = new C2sGetGuessRecord();
		request.setPage(page);
		// Fixed page size of 20 records.
		request.setLimit(20);
		request.setBusinessSource(type);
		OkHttpWrapper from = new OkHttpWrapper(getActivity());
		from.setCallBack(new RecordLoadCallback(this));
		from.request(S2cSkypeasRecordList.class, "1102021", true, request, 3, "2.0");
	}

	/**
	 * 初始化异步列表
	 *
	 * @param view
	 */
	private void initList(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.lv);
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.skypeas_detail_list_empty_view, null);
		TextView emptyDes = (TextView) emptyView.findViewById(R.id.tv_empty_des);
		// 数据为空时提示
		if (getPageMode() == 1) {
			emptyDes.setText(getString(R.string.skypeas_empty_guess));
		} else {
			emptyDes.setText(getString(R.string.skypeas_empty_predict));
		}
		// The empty view, carrying the hint chosen for this mode above, shows when the adapter has
		// no rows.
		listView.setEmptyView(emptyView);
		listView.setOnRefreshListener(new RecordRefreshListener(this));
		guessRecords = new ArrayList<SkypeasGuessRecord>();
		predictRecords = new ArrayList<SkypeasPredictRecord>();
		// 需要用于动态更新，所以设置为成员变量
		if (getPageMode() == 1) {
			guessAdapter = new GuessRecordAdapter(getActivity(), guessRecords);
			listView.setAdapter(guessAdapter);
		} else {
			predictAdapter = new PredictRecordAdapter(getActivity(), predictRecords);
			listView.setAdapter(predictAdapter);
		}
		listView.setOnItemClickListener(new RecordItemClickListener(this));
	}

	/**
	 * 功能描述：展示记录数据
	 *
	 * @param records
	 */
	void showRecords(S2cSkypeasRecordList records) {
		// A null response changes nothing, including hasNextPage. Otherwise, after the lists are
		// updated, hasNextPage is read from the response only when appending (1 means more pages);
		// a full load resets it to true.
		if (records != null) {
			if (getPageMode() == 1) {
				// 默认刷新或新数据
				if (loadMode == 0) {
					// A full load adopts the response's list object itself, so later appends add
					// to that list.
					guessRecords = records.getGuessRecord();
				} else {
					// 添加于后面
					guessRecords.addAll(records.getGuessRecord());
				}
				LogUtils.log(TAG, "mSkypeasGuessRecords.size:" + guessRecords.size());
				// setData is needed because a full load replaces the list object the adapter held
				// before.
				guessAdapter.setData(guessRecords);
				guessAdapter.notifyDataSetChanged();
			} else {
				// 默认刷新或新数据
				if (loadMode == 0) {
					// Same replace-or-append rule as for guess records, applied to the prediction
					// list.
					predictRecords = records.getPredictRecord();
				} else {
					predictRecords.addAll(records.getPredictRecord());
				}
				LogUtils.log(TAG, "mSkypeasPredictRecords.size:" + predictRecords.size());
				predictAdapter.setData(predictRecords);
				predictAdapter.notifyDataSetChanged();
			}
			// hasNextpage为1的时候，表示还有下一页
			if (loadMode == 1)
				hasNextPage = records.getHasNextPage() == 1 ? true : false;
			else
				hasNextPage = true;
		}
	}
}
