/*
 * Shows the prediction details for one issue: a header with participant count, prize pool and an
 * earning title above a paged list of order details. initViews reads issueId from the intent and
 * calls requestDetails, which sends issueId and the current page with a ParticularLoadCallback
 * tied to this activity. handleData either builds a new PredictDetailAdapter with the response's
 * hasAccount flag or, while loadingMore is set, appends to the existing list, then advances page.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.skypeas.adapter.PredictDetailAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.skypeas.s2c.S2cPredictParticular;
import com.braranor.android.lib.common.c2s.SkypeasOrderDetail;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预测明细
 */
public class SkypeasPredictParticularActivity extends AbstractActivity {

	PullToRefreshListView listView;
	private PredictDetailAdapter adapter;
	Context context;
	/** 列表头部 */
	private View headerView;

	private List<SkypeasOrderDetail> details;
	/** 页码 */
	private int page = 1;
	/** 下一页 */
	int nextPage = 0;
	/** 是否追加数据 */
	boolean loadingMore;
	/** 显示列表头部 */
	boolean showHeader = true;
	/** 预测期次 */
	private long issueId;

	/**
	 * 明细数据处理
	 */
	Handler handler = new ParticularHandler(this);
	/**
	 * 下拉列表监听器，用于下拉刷新
	 */
	private PullToRefreshBase.OnRefreshListener2 refreshListener = new ParticularRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reuses the home screen layout and its list id.
		setContentView(R.layout.skypeas_predict_home_layout);
		initTitleBar();
		initViews();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		CommonTitleBar titlebar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);

		titlebar.setReturnOrRefreshClick(systemBack);
		titlebar.setReturn(true);
		titlebar.setLogoVisible(false);
		titlebar.setTitle(getResources().getString(R.string.skypeas_predict_particular));
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		context = this;
		// A missing extra gives 0, which is then sent as the issue id.
		issueId = getIntent().getLongExtra("issueId", 0);
		listView = (PullToRefreshListView) findViewById(R.id.lv_skypeas_predit_home);
		headerView = View.inflate(context, R.layout.predict_particular_listview_header, null);
		// 请求明细数据
		requestDetails();
	}

	/**
	 * 请求预测明细数据
	 */
	final void requestDetails() {
		C2sSkypeasGuessCenter c2sSkypeasGuessCenter = new C2sSkypeasGuessCenter();
		c2sSkypeasGuessCenter.setIssueId(issueId);
		c2sSkypeasGuessCenter.setPage(page);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(new ParticularLoadCallback(this));
		okHttpWrapper.request(S2cPredictParticular.class, "1102024", true, c2sSkypeasGuessCenter);
	}

	/**
	 * 绑定列表头数据
	 * @param data 预测明细数据
	 */
	final void bindHeader(S2cPredictParticular data) {
		((TextView) headerView.findViewById(R.id.tv_predict_count)).setText(data.getParticipant() + "");
		((TextView) headerView.findViewById(R.id.tv_prize_pool)).setText(data.getBonus() + "");
		// The numbers above are joined with "" so setText gets them as text. hasAccount 0 picks
		// the bet-peas title; any other value picks the net-peas title.
		if (data.getHasAccount() == 0) {
			((TextView) headerView.findViewById(R.id.tv_predict_earn_title)).setText(getResources().getString(R.string.skypeas_bet_peas));
		} else {
			((TextView) headerView.findViewById(R.id.tv_predict_earn_title)).setText(getResources().getString(R.string.skypeas_net_peas));
		}
	}

	final void handleData(S2cPredictParticular data) {
		nextPage = data.getNextPage();
		// The refresh listener is attached only once data has arrived.
		listView.setOnRefreshListener(refreshListener);
		if (loadingMore) {
			// 追加
			appendDetails(data);
		} else {
			// Full load: replaces details and the adapter, and the adapter keeps this response's
			// hasAccount until the next full load.
			details = data.getPredictDetails();
			if (details == null) {
				details = new ArrayList<SkypeasOrderDetail>();
			}
			adapter = new PredictDetailAdapter(context, details, data.getHasAccount());
			if (showHeader) {
				// Added as a non-selectable header before setAdapter.
				listView.addHeaderView(headerView, null, false);
			}
			listView.setAdapter(adapter);
		}
		// Advanced after every response, e.g. page 1 answered means the next request asks for page
		// 2.
		page++;
	}

	/**
	 * Depends on details and adapter from an earlier full load; a page with no details adds
	 * nothing but still refreshes the list.
	 */
	private void appendDetails(S2cPredictParticular data) {
		if (data.getPredictDetails() != null) {
			details.addAll(data.getPredictDetails());
		}
		adapter.notifyDataSetChanged();
		loadingMore = false;
	}
}
