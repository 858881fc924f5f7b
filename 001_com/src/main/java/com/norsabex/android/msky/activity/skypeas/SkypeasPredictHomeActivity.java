/*
 * Shows the flight-guessing home screen: a header with scrolling predictor lines, a head image and
 * earnings text, above a paged pull-to-refresh list of recommended flights. onCreate builds the
 * title bar, the header view and the image options, then calls requestHome, which queries the
 * current page and hands the response to homeHandler. showPredictBest fills the header.
 * showRecommends either rebuilds the list or, when startLoadingMore has set loadingMore, appends
 * to it. Each showRecommends call advances page so the next request asks for the following page,
 * and firstLoad keeps the header from being attached on later rebuilds.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sSkypeasGuessCenter;
import cn.hx.msky.mob.p1.s2c.data.S2cSkypeasPredictHome;
import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.util.AlwaysMarqueeTextView;
import com.norsabex.android.msky.adapter.SkypeasFlightListAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜航班首页
 */
public class SkypeasPredictHomeActivity extends AbstractActivity {

	Context context;
	PullToRefreshListView listView;
	SkypeasFlightListAdapter flightAdapter;
	LinearLayout predictBestContainer;
	View headerView;
	LinearLayout.LayoutParams layoutParams;
	/**
	 * When true, the next showRecommends appends to recommends instead of building a new adapter;
	 * showRecommends sets it back to false.
	 */
	boolean loadingMore;
	/**
	 * Stays true until clearFirstLoad runs; while it is true, a rebuilding load adds headerView to
	 * the list.
	 */
	boolean firstLoad;
	List<SkypeasFlightInfo> recommends;
	ImageView headImage;
	DisplayImageOptions imageOptions;
	
	/**
	 * page is the number requestHome sends, starting at 1 and raised after each response; nextPage
	 * holds the server's value from the last response.
	 */
	int page = 1, nextPage = 0;

	private Handler homeHandler = new HomeHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);
	com.norsabex.android.msky.view.OnLoadMoreListener loadMoreListener = new HomeLoadMoreListener(this);
	Handler refreshHandler = new HomeRefreshHandler(this);

	final void requestHome() {

		C2sSkypeasGuessCenter param = new C2sSkypeasGuessCenter();
		param.setPage(page);
		// Service code 1102018 queries the home data; the callback names S2cSkypeasPredictHome as
		// the response class and delivers the result to homeHandler.
		doBusiness(new BusinessRequest("query", "1102018", param, 3),
				new BusinessCallback(0, null, "cn.hx.msky.mob.p1.s2c.data.S2cSkypeasPredictHome", homeHandler));
	}

	// 头部：预测达人滚动列表、头像及收益信息
	void showPredictBest(S2cSkypeasPredictHome home) {
		List<String> predictBest = home.getPredictBest();
		if (predictBest != null) {
			// Removes earlier rows so a repeated response replaces them rather than adding to
			// them; when predictBest is null the old rows stay.
			predictBestContainer.removeAllViews();
			for (int i = 0; i < predictBest.size(); i++) {
				AlwaysMarqueeTextView textView = new AlwaysMarqueeTextView(context);
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; each row gets its own params object
				// with a 23-pixel bottom margin.
				layoutParams = new LinearLayout.LayoutParams(-1, -2);
				layoutParams.setMargins(0, 0, 0, 23);
				textView.setText(predictBest.get(i));
				// -1 repeats the marquee indefinitely; marquee scrolling only runs on single-line
				// text, which is why setSingleLine follows.
				textView.setMarqueeRepeatLimit(-1);
				textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textView.setLayoutParams(layoutParams);
				textView.setTextSize(11.0F);
				textView.setSingleLine(true);
				textView.setTextColor(getResources().getColor(R.color.skypeas_predict_best_text));
				predictBestContainer.addView(textView);
			}
		}
		ImageLoader.getInstance().displayImage(home.getHeadImg(), headImage, imageOptions, null);
		((TextView) headerView.findViewById(R.id.skypeas_predict_home_earn_best_text)).setText(home.getEarnBest());
		((TextView) headerView.findViewById(R.id.skypeas_predict_home_earn_desc_text)).setText(home.getEarnDesc());
	}

	// 首次加载时建立列表，加载更多时追加数据
	void showRecommends(S2cSkypeasPredictHome home) {
		nextPage = home.getNextPage();
		listView.setOnLoadMoreListener(loadMoreListener);
		if (loadingMore) {
			if (home.getRecommends() != null) {
				// This branch only appends, so an earlier rebuilding load must already have set
				// recommends and flightAdapter.
				recommends.addAll(home.getRecommends());
			}
			flightAdapter.notifyDataSetChanged();
			loadingMore = false;
		} else {
			recommends = home.getRecommends();
			if (recommends == null) {
				recommends = new ArrayList<>();
			}
			// A null list from the server becomes an empty list, so the adapter and later addAll
			// calls always have a list to work on.
			flightAdapter = new SkypeasFlightListAdapter(context, recommends);
			if (firstLoad) {
				listView.addHeader(headerView);
			}
			listView.setAdapter(flightAdapter);
			listView.setItemClickListener(itemClickListener);
		}
		// Runs in both branches: after the first response page goes from 1 to 2, and after the
		// next append it goes to 3.
		page++;
	}

	boolean startLoadingMore() {
		loadingMore = true;
		return true;
	}

	/**
	 * Clears firstLoad so a later rebuilding load does not add the header again; always returns
	 * false.
	 */
	boolean clearFirstLoad() {
		firstLoad = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skypeas_predict_list);

		context = this;
		firstLoad = true;
		//初始化标题栏
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		((TextView) findViewById(R.id.center_title)).setText(getResources().getString(R.string.skypeas_predict));
		systemTitle.rightButton.setVisibility(View.VISIBLE);
		systemTitle.rightButton.setText(getResources().getString(R.string.skypeas_guess_record));
		systemTitle.rightButton.setOnClickListener(new TitleClickListener(this));
		listView = (PullToRefreshListView) findViewById(R.id.guess_list);
		headerView = View.inflate(context, R.layout.skypeas_predict_home_header, null);
		predictBestContainer = (LinearLayout) headerView.findViewById(R.id.predict_best_container);
		headImage = (ImageView) headerView.findViewById(R.id.predict_best_flight_image);
		// The same default drawable is used while loading, for an empty URI and on failure;
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.skypeas_predict_head_default_image).showImageForEmptyUri(R.drawable.skypeas_predict_head_default_image)
				.showImageOnFail(R.drawable.skypeas_predict_head_default_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
				.build();
		
		requestHome();
	}
}
