/*
 * Shows the prediction home screen: a list of recommended flights under a header with best-profit
 * lines, an avatar and earning texts. initViews builds the header and image options and then calls
 * requestHome, which posts the current page with a HomeLoadCallback tied to this activity.
 * handleHomeData either replaces the list and adapter or, while loadingMore is set, appends to the
 * existing list. In both cases it records nextPage and advances page. bindHeader fills the header
 * apart from the list data, and page, nextPage and loadingMore are package-visible so they carry
 * the paging state between requests and responses.
 */
package com.norsabex.android.msky.app.module.skypeas;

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

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.RecommendAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSkypeasGuessCenter;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasPredictHome;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.AlwaysMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预测首页
 */
public class SkypeasPredictHomeActivity extends AbstractActivity {

	PullToRefreshListView listView;
	RecommendAdapter adapter;
	Context context;
	/** 列表头部 */
	private View headerView;

	/**
	 * Backing list held by the adapter; appends add to this same object and then notify the
	 * adapter, so it is only swapped for a new list on a full load.
	 */
	private List<SkypeasFlightInfo> recommends;
	/** 页码 */
	int page = 1;
	/** 下一页 */
	int nextPage = 0;
	/** 是否追加数据 */
	boolean loadingMore;
	/** 显示列表头部view */
	boolean showHeader;
	/** 预测最佳盈利数据 */
	private LinearLayout bestLayout;
	/**
	 * Rebuilt for every marquee row in bindHeader, so each row gets its own params object.
	 */
	private LinearLayout.LayoutParams itemParams;
	/** 头像 */
	private ImageView headImage;
	/** 头像显示配置 */
	private DisplayImageOptions imageOptions;

	/**
	 * 列表项目点击监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);
	/**
	 * 首页数据处理
	 */
	Handler handler = new HomeHandler(this);
	/**
	 * 下拉列表监听器，用于下拉刷新
	 */
	private PullToRefreshBase.OnRefreshListener2 refreshListener = new HomeRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.skypeas_predict_home_layout);
		initTitleBar();
		// initViews ends by sending the first page request, so the list is filled only when the
		// response arrives.
		initViews();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		CommonTitleBar titlebar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
		// The right-side text view is found inside the title bar and given the record-entry click
		// listener below.
		TextView btnRight = (TextView) titlebar.findViewById(R.id.titlebar_tv_right);

		titlebar.setReturnOrRefreshClick(systemBack);
		titlebar.setReturn(true);
		titlebar.setLogoVisible(false);
		titlebar.setTitle(getResources().getString(R.string.skypeas_predict));

		titlebar.setRightText(getResources().getString(R.string.skypeas_guess_record));

		//记录入口
		btnRight.setOnClickListener(new HomeRecordEntryClickListener(this));
	}

	private void initViews() {
		context = this;
		// Set once here; every full (non-append) load in handleHomeData adds the header while this
		// stays true.
		showHeader = true;
		listView = (PullToRefreshListView) findViewById(R.id.lv_skypeas_predit_home);
		headerView = View.inflate(context, R.layout.predict_home_listview_header, null);
		bestLayout = (LinearLayout) headerView.findViewById(R.id.ll_predict_best);
		// The avatar shown here uses imageOptions: the same user icon appears while loading, for
		// an empty URI and on failure, images are cached in memory and on disk, and RGB_565 stores
		// 2 bytes per pixel instead of 4.
		headImage = (ImageView) headerView.findViewById(R.id.iv_user_head);
		// 头像显示配置
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.skypeas_user_icon)
				.showImageForEmptyUri(R.drawable.skypeas_user_icon)
				.showImageOnFail(R.drawable.skypeas_user_icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		// 请求预测首页数据
		requestHome();
	}

	/**
	 * 请求预测首页数据
	 */
	final void requestHome() {
		C2sSkypeasGuessCenter c2sSkypeasGuessCenter = new C2sSkypeasGuessCenter();
		// page starts at 1 and is only advanced in handleHomeData, so calling this again before a
		// response asks for the same page.
		c2sSkypeasGuessCenter.setPage(page);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(new HomeLoadCallback(this));
		// The reply is parsed as S2cSkypeasPredictHome and handed to the callback built above.
		okHttpWrapper.request(S2cSkypeasPredictHome.class, "1102018", true, c2sSkypeasGuessCenter);
	}

	/**
	 * 绑定列表头数据
	 * @param data 预测首页数据
	 */
	final void bindHeader(S2cSkypeasPredictHome data) {
		List<String> predictBest = data.getPredictBest();
		// With no best list in the response, the old rows stay; an empty list clears them and adds
		// none.
		if (predictBest != null) {
			bestLayout.removeAllViews();
			for (int i = 0; i < predictBest.size(); i++) {
				AlwaysMarqueeTextView text = new AlwaysMarqueeTextView(context);
				// MATCH_PARENT width gives each marquee the full row; the bottom margin of 23 is
				// in pixels and spaces the rows.
				itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				itemParams.setMargins(0, 0, 0, 23);

				text.setText(predictBest.get(i));
				// A repeat limit of -1 keeps the marquee scrolling without end; the single-line
				// setting below is also needed for marquee to run, and size 11 is in sp.
				text.setMarqueeRepeatLimit(-1);
				text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				text.setLayoutParams(itemParams);
				text.setTextSize(11);
				text.setSingleLine(true);
				text.setTextColor(getResources().getColor(R.color.tip_black));

				bestLayout.addView(text);
			}
		}
		// 设置头部一些信息
		ImageLoader.getInstance().displayImage(data.getHeadImg(), headImage, imageOptions, null);
		((TextView) headerView.findViewById(R.id.tv_earn_best)).setText(data.getEarnBest());
		((TextView) headerView.findViewById(R.id.tv_earn_desc)).setText(data.getEarnDesc());
	}

	final void handleHomeData(S2cSkypeasPredictHome data) {
		// 下一页
		nextPage = data.getNextPage();
		// The refresh listener is attached only once a response has arrived, so pulls are not
		// handled before data exists.
		listView.setOnRefreshListener(refreshListener);
		// loadingMore selects append; otherwise the list, adapter and header are set up anew, e.g.
		// the first response for page 1 builds a new adapter.
		if (loadingMore) {
			// 追加
			appendRecommends(data);
		} else {
			recommends = data.getRecommends();
			if (recommends == null) {
				// An empty list replaces a missing one so the adapter and later appends always
				// have a list to work on.
				recommends = new ArrayList<SkypeasFlightInfo>();
			}
			adapter = new RecommendAdapter(context, recommends);
			if (showHeader) {
				// Added before setAdapter, with isSelectable false so header taps are not list
				// selections.
				listView.addHeaderView(headerView, null, false);
			}
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		}
		// Advanced after both full and append responses: page 1 answered gives page 2 for the next
		// request.
		page++;
	}

	/**
	 * Needs the list and adapter from an earlier full load; clearing loadingMore makes the next
	 * response a full load unless it is set again.
	 */
	private void appendRecommends(S2cSkypeasPredictHome data) {
		if (data.getRecommends() != null) {
			recommends.addAll(data.getRecommends());
		}
		adapter.notifyDataSetChanged();
		loadingMore = false;
	}
}
