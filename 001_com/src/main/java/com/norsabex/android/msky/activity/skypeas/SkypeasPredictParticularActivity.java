/*
 * Shows the details of one guessing round: a header with the participant count, the bonus and a
 * label that depends on the account state, above a paged list of order details. onCreate reads
 * issueId from the intent and calls requestParticular, which queries that issue at the current
 * page and hands the response to handler. showSummary fills the header. showDetails rebuilds the
 * list or, when startLoadingMore has set loadingMore, appends to it, and then advances page.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sSkypeasGuessCenter;
import cn.hx.msky.mob.p1.s2c.data.S2cPredictParticular;
import cn.hx.msky.mob.p1.s2c.data.SkypeasOrderDetail;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.SkypeasOrderDetailAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜航班场次详情
 */
public class SkypeasPredictParticularActivity extends AbstractActivity {

	Context context;
	PullToRefreshListView listView;
	View headerView;
	SkypeasOrderDetailAdapter detailAdapter;
	boolean loadingMore;
	boolean firstLoad = true;

	/**
	 * page starts at 1 and goes up by one on each showDetails call; nextPage stores the server's
	 * value.
	 */
	int page = 1, nextPage = 0;
	private long issueId;

	List<SkypeasOrderDetail> details;
	private Handler handler = new ParticularHandler(this);

	com.norsabex.android.msky.view.OnLoadMoreListener loadMoreListener = new ParticularLoadMoreListener(this);
	Handler refreshHandler = new ParticularRefreshHandler(this);

	final void requestParticular() {

		C2sSkypeasGuessCenter param = new C2sSkypeasGuessCenter();
		param.setIssueId(issueId);
		param.setPage(page);
		// Service code 1102024; the request carries both issueId and page.
		doBusiness(new BusinessRequest("query", "1102024", param, 3),
				new BusinessCallback(0, null, "cn.hx.msky.mob.p1.s2c.data.S2cPredictParticular", handler));
	}

	// 头部：参与人数、奖金及账户状态
	void showSummary(S2cPredictParticular particular) {
		((TextView) headerView.findViewById(R.id.skypeas_predict_particular_participant_text)).setText("" + particular.getParticipant());
		((TextView) headerView.findViewById(R.id.skypeas_predict_particular_bonus_text)).setText("" + particular.getBonus());
		// A hasAccount value of 0 selects the bet-peas label, and any other value selects the
		// net-peas label.
		if (particular.getHasAccount() == 0) {
			((TextView) headerView.findViewById(R.id.skypeas_predict_particular_account_text)).setText(getResources().getString(R.string.skypeas_bet_peas));
		} else {
			((TextView) headerView.findViewById(R.id.skypeas_predict_particular_account_text)).setText(getResources().getString(R.string.skypeas_net_peas));
		}
	}

	// 首次加载时建立列表，加载更多时追加数据
	void showDetails(S2cPredictParticular particular) {
		nextPage = particular.getNextPage();
		listView.setOnLoadMoreListener(loadMoreListener);
		if (loadingMore) {
			if (particular.getPredictDetails() != null) {
				// Appending relies on details and detailAdapter having been set by an earlier
				// rebuilding load.
				details.addAll(particular.getPredictDetails());
			}
			detailAdapter.notifyDataSetChanged();
			loadingMore = false;
		} else {
			details = particular.getPredictDetails();
			if (details == null) {
				details = new ArrayList<>();
			}
			// hasAccount also goes to the adapter, so the rows follow the same account state as
			// the header label.
			detailAdapter = new SkypeasOrderDetailAdapter(context, details, particular.getHasAccount());
			if (firstLoad) {
				// The header is added only while firstLoad is true; clearFirstLoad turns this off
				// for later rebuilds.
				listView.addHeader(headerView);
			}
			listView.setAdapter(detailAdapter);
		}
		page++;
	}

	boolean startLoadingMore() {
		loadingMore = true;
		return true;
	}

	boolean clearFirstLoad() {
		firstLoad = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skypeas_predict_list);

		context = this;
		// Defaults to 0 when the launching intent carries no issueId extra.
		issueId = getIntent().getLongExtra("issueId", 0);
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();

		((TextView) findViewById(R.id.center_title)).setText(getResources().getString(R.string.skypeas_predict_particular));
		listView = (PullToRefreshListView) findViewById(R.id.guess_list);

		headerView = View.inflate(context, R.layout.skypeas_predict_particular_header, null);

		requestParticular();
	}
}
