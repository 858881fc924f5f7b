/*
 * Shows the prediction home screen: a header with the user's avatar, best-result lines and
 * earnings text, above a pull-to-refresh list of recommended flights. onCreate builds the title
 * bar and header, then loadPredictHome requests the page held in `page`. The callback fills the
 * header through showPredictBest and the list through showRecommends. The refresh listener and the
 * response handler share loadingMore, showHeader, page and nextPage. Together these decide whether
 * a response replaces or extends the list, whether the header is attached, and which page is asked
 * for next. Tapping a row opens the detail screen for that flight.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.norsabex.android.msky.app.module.util.AlwaysMarqueeTextView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.skypeas.adapter.FlightRecommendAdapter;
import com.norsabex.android.msky.skypeas.c2s.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasPredictHome;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜预测首页
 */
public class SkypeasPredictHomeActivity extends AbstractActivity {
	
	private PullToRefreshListView listView;
	private FlightRecommendAdapter adapter;
	private View headerView;
	private LinearLayout bestLayout;
	/**
	 * Reassigned for every best line in showPredictBest, so each text view gets its own params
	 * object.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;
	private ImageView headImage;
	private DisplayImageOptions headImageOptions;
	/**
	 * True only while a pull-up request is pending. onPullUpToRefresh sets it, and
	 * appendRecommends clears it once the response is merged.
	 */
	private boolean loadingMore;
	/**
	 * Backing list shared with the adapter. appendRecommends adds into this same instance, so
	 * notifyDataSetChanged shows the new rows.
	 */
	private List<SkypeasFlightInfo> recommends;
	private Context context;
	/**
	 * Whether the next full-list response attaches headerView. It starts true and both pull
	 * handlers clear it, so the header is added only by the first load.
	 */
	private boolean showHeader;
	/**
	 * Page sent with the next request. It starts at 1 and rises after every handled response.
	 * Pull-down resets it to 1.
	 */
	private int page = 1;
	/**
	 * The next-page flag from the last response. Pull-up loads more only when it equals 1.
	 */
	private int nextPage = 0;
	
	public String getPageId() {
		return "110218"; 
	}
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleBar and initViews look up their views.
		setContentView(R.layout.skypeas_predict_home_layout);
		initTitleBar();
		initViews();
	}
	
	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		TextView rightTitle = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getResources().getString(R.string.skypeas_predict));
		titleBar.setRightText(getResources().getString(R.string.skypeas_guess_record));
		// The right-hand title text opens the prediction record screen.
		rightTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
            public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SkypeasPredictHomeActivity.this,SkypeasPredictRecordActivity.class);
		        startActivity(intent);
            }
		});
	}
	
    private void initViews() {
		context = this;
		showHeader = true;
		listView = (PullToRefreshListView) findViewById(R.id.lv_skypeas_predit_home);
		
		headerView = View.inflate(context, R.layout.predict_home_listview_header, null);
		bestLayout = (LinearLayout) headerView.findViewById(R.id.ll_predict_best);
		headImage = (ImageView) headerView.findViewById(R.id.iv_user_head);
		// The placeholder icon is used while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4.
		headImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.skypeas_user_icon)
		.showImageForEmptyUri(R.drawable.skypeas_user_icon)
		.showImageOnFail(R.drawable.skypeas_user_icon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
		// The first load runs with page 1, loadingMore false and showHeader true, so its response
		// builds the adapter and attaches the header.
		loadPredictHome();
	}
	
	private void loadPredictHome(){
		C2sSkypeasGuessCenter request = new C2sSkypeasGuessCenter();
		request.setPage(page);
		UmeHttp.defaultRequest().pid("1102018").data(request).request(
			new RequestCallback<S2cSkypeasPredictHome>(this, true) {

				@Override
				public void onRequestSuccess(S2cSkypeasPredictHome response, boolean isDataObsoleteError) {
					onHomeLoaded(response, isDataObsoleteError);
				}
				
				// A null response leaves the screen as it is and does not advance page.
				void onHomeLoaded(S2cSkypeasPredictHome predictHome, boolean isDataObsoleteError){
					if(predictHome != null){
						showPredictBest(predictHome);
						showRecommends(predictHome);
					}
				}
			}
		);
	}
	
	private void showPredictBest(S2cSkypeasPredictHome predictHome){
		List<String> bestContents = predictHome.getPredictBest();
		if(bestContents != null){
			// Cleared before refilling so repeated loads do not stack old lines. A null list skips
			// this and keeps the previous lines.
			bestLayout.removeAllViews();
			for(int i = 0; i < bestContents.size(); i++){
				AlwaysMarqueeTextView bestText = new AlwaysMarqueeTextView(context);
				itemLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				itemLayoutParams.setMargins(0, 0, 0, 23);
				bestText.setText(bestContents.get(i));
				// A limit of -1 makes the marquee scroll without end. Together with single-line
				// and MARQUEE ellipsize, long text scrolls instead of wrapping.
				bestText.setMarqueeRepeatLimit(-1);
				bestText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				bestText.setLayoutParams(itemLayoutParams);
				bestText.setTextSize(11);
				bestText.setSingleLine(true);
				bestText.setTextColor(getResources().getColor(R.color.tip_black));
				bestLayout.addView(bestText);
			}
		}
		// The avatar loads asynchronously. An empty URL or a failed load shows the placeholder
		// icon set up in initViews.
		ImageLoader.getInstance().displayImage(predictHome.getHeadImg(), headImage, headImageOptions, null);
		((TextView) headerView.findViewById(R.id.tv_earn_best)).setText(predictHome.getEarnBest());
		((TextView) headerView.findViewById(R.id.tv_earn_desc)).setText(predictHome.getEarnDesc());
	}
	
	private void showRecommends(S2cSkypeasPredictHome predictHome){
		nextPage = predictHome.getNextPage();
		// Installed on every response, so pull gestures only trigger loads after the first page
		// has arrived.
		listView.setOnRefreshListener(refreshListener);
		if(loadingMore){
			appendRecommends(predictHome);
		}else{
			// On a full load, the response's own list becomes the backing list. A null list
			// becomes an empty one so a later append has something to add to.
			recommends = predictHome.getRecommends();
			if(recommends == null){
				recommends = new ArrayList<SkypeasFlightInfo>();
			}
			adapter = new FlightRecommendAdapter(context, recommends);
			if(showHeader){
				// The header is passed as not selectable, so tapping it does not reach
				// itemClickListener.
				listView.addHeaderView(headerView,null,false);
			}
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		}
		// Runs on both paths. For example, the first load moves page from 1 to 2, and a pull-up
		// then requests page 2 and moves it to 3.
		page++;
	}
	
	private void appendRecommends(S2cSkypeasPredictHome predictHome){
		if(predictHome.getRecommends() != null){
			recommends.addAll(predictHome.getRecommends());
		}
		// This still notifies and clears loadingMore when the response has no recommendations, so
		// a later pull-up can load again.
		adapter.notifyDataSetChanged();
		loadingMore = false;
	}
	
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the pull indicator whatever the message. Both pull handlers post it with a
            // 1000 ms delay, so the indicator closes after one second regardless of the request.
            listView.onRefreshComplete();
        }
    };
    
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2(){

		@Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			handler.sendEmptyMessageDelayed(1,1000); 
			// Reset before the request so page 1 is fetched and the response replaces the list
			// (loadingMore is cleared here).
			page = 1;
			loadingMore = false;
			loadPredictHome(); 
			// Cleared so the replacing response does not attach headerView a second time.
			showHeader = false;
			adapter.notifyDataSetChanged();
        }

		@Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			handler.sendEmptyMessageDelayed(1, 1000);
			// Pull-up loads only when the last response set nextPage to 1. Otherwise it shows the
			// short "no more content" toast (duration 0 is LENGTH_SHORT).
			if(nextPage == 1){
				loadingMore = true; 
				showHeader = false;
				loadPredictHome();
			}else{
				Toast.makeText(context,"没有更多内容了",0).show();
			}
        }
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override  
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(SkypeasPredictHomeActivity.this,SkypeasPredictDetailActivity.class);
				// With a header present, the list view's adapter wraps the header. The raw
				// position therefore maps straight to the row's SkypeasFlightInfo.
				Object object = parent.getAdapter().getItem(position);
				// If the item is null, the detail screen still opens, but with no extras.
				if(object != null){
					intent.putExtra("issueId",((SkypeasFlightInfo)object).getIssueId());
					intent.putExtra("flightInfo", (Serializable) object);
				}
		        startActivity(intent);
        }
	};
}
