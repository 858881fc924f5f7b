/*
 * Shows one prediction issue: a header with the participant count, prize pool and an earnings
 * title that depends on whether the user has an account, above a pull-to-refresh list of order
 * details. The issue id comes from the launching intent. loadParticular sends it with the current
 * page, and the callback fills the header via showSummary and the list via showDetails. Paging
 * follows the same loadingMore, showHeader, page and nextPage rules as the home screen: the first
 * response builds the adapter and header, and a pull-up appends the next page when the server's
 * flag is 1. Pull-down only closes the indicator.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.SkypeasOrderDetail;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.adapter.PredictDetailAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.skypeas.s2c.S2cPredictParticular;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜预测详情
 */
public class SkypeasPredictParticularActivity extends AbstractActivity {
	
	private PullToRefreshListView listView;
	private View headerView;
	private PredictDetailAdapter adapter;
	private boolean loadingMore;
	private List<SkypeasOrderDetail> details;
	private Context context;
	private boolean showHeader;
	private int page = 1;
	private int nextPage = 0;
	/**
	 * Read from the "issueId" extra. It falls back to 0 when the extra is missing and is sent as
	 * is.
	 */
	private long issueId ;
	
	public String getPageId() {
		return "110217";
	}
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Reuses the home screen's layout, which is why the list id is lv_skypeas_predit_home.
		setContentView(R.layout.skypeas_predict_home_layout);
		initTitleBar();
		initViews();
	}
	
	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getResources().getString(R.string.skypeas_predict_particular));
	}
	
	private void initViews() {
		context = this;
		showHeader = true;
		// Must be read before loadParticular, which puts it in the request.
		issueId = getIntent().getLongExtra("issueId", 0);
		listView = (PullToRefreshListView) findViewById(R.id.lv_skypeas_predit_home);
		headerView = View.inflate(context, R.layout.predict_particular_listview_header, null);
		loadParticular();
	}
	
	private void loadParticular(){
		C2sSkypeasGuessCenter request = new C2sSkypeasGuessCenter();
		request.setIssueId(issueId);
		request.setPage(page);
		UmeHttp.defaultRequest().pid("1102024").data(request).request(
			new RequestCallback<S2cPredictParticular>(this, true) {

				@Override
				public void onRequestSuccess(S2cPredictParticular response, boolean isDataObsoleteError) {
					onParticularLoaded(response, isDataObsoleteError);
				}
				
				void onParticularLoaded(S2cPredictParticular predictParticular, boolean isDataObsoleteError){
					if(predictParticular != null){
						showSummary(predictParticular);
						showDetails(predictParticular);
					}
				}
				
				@Override
				public void onRequestError(int errorCode, String errorMsg) {
					// On error, page and loadingMore stay as they were. A pull-up that fails
					// therefore leaves loadingMore true, and the next success is appended.
					Toast.makeText(SkypeasPredictParticularActivity.this.getApplicationContext(), "请稍后重试！", Toast.LENGTH_LONG).show();
				}
			}
		);
	}
	
	private void showSummary(S2cPredictParticular predictParticular){
		((TextView) headerView.findViewById(R.id.tv_predict_count)).setText(predictParticular.getParticipant() + "");
		((TextView) headerView.findViewById(R.id.tv_prize_pool)).setText(predictParticular.getBonus() + "");
		// A hasAccount of 0 selects the bet-peas title and any other value the net-peas title. The
		// same value is handed to the adapter in showDetails.
		if(predictParticular.getHasAccount() == 0){
			((TextView) headerView.findViewById(R.id.tv_predict_earn_title)).setText(getResources().getString(R.string.skypeas_bet_peas));
		}else{
			((TextView) headerView.findViewById(R.id.tv_predict_earn_title)).setText(getResources().getString(R.string.skypeas_net_peas));
		}
	}
	
	private void showDetails(S2cPredictParticular predictParticular){
		nextPage = predictParticular.getNextPage();
		listView.setOnRefreshListener(refreshListener);
		if(loadingMore){
			appendDetails(predictParticular);
		}else{
			// A full load replaces the list with the response's own list, or with an empty one if
			// it is null, so appendDetails always has a list.
			details = predictParticular.getPredictDetails();
			if(details == null){
				details = new ArrayList<SkypeasOrderDetail>();
			}
			adapter = new PredictDetailAdapter(context, details,predictParticular.getHasAccount());
			if(showHeader){
				// Only the first response attaches the header, because onPullUpToRefresh clears
				// showHeader before loading more.
				listView.addHeaderView(headerView, null, false);
			}
			listView.setAdapter(adapter);
		}
		// Advances after both the replace and the append path. For example, page 1 loaded becomes
		// 2, ready for the first pull-up.
		page++;
	}
	
	private void appendDetails(S2cPredictParticular predictParticular){
		if(predictParticular.getPredictDetails() != null){
			details.addAll(predictParticular.getPredictDetails());
		}
		// Notifies and clears loadingMore even when the page had no details.
		adapter.notifyDataSetChanged();
		loadingMore = false;
	}
	
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listView.onRefreshComplete();
        }
    };
    
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2(){

		@Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Pull-down sends no request. It only closes the indicator straight away.
			handler.sendEmptyMessage(1);
        }

		@Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			handler.sendEmptyMessageDelayed(1, 1000);
			// More details load only when the last response's nextPage is 1. Otherwise a short "no
			// more content" toast is shown.
			if(nextPage == 1){
				loadingMore = true; 
				showHeader = false;
				loadParticular();
			}else{
				Toast.makeText(context,"没有更多内容了",0).show();
			}
        }
	};
}
