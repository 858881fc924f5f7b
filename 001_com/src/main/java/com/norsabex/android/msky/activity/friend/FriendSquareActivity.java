/*
 * Shows the friend square as a pull-to-refresh list and grid that both draw from the shared
 * squareInfo. onCreate wires the views and listeners, moves the grid's header view into its
 * container, and sends a request for 10 square entries whose reply goes to the SquareHandler; it
 * then calls refreshGridContent at once. refreshGridContent and refreshListContent change the
 * header image and build a fresh adapter only when squareInfo holds at least one entry. loadMore
 * hands the scrolled view to a LoadMoreRunnable on a new thread.
 */
package com.norsabex.android.msky.activity.friend;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.hx.msky.mob.p1.c2s.param.C2sGetSquareInfo;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfo;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfoSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.SquareGridAdapter;
import com.norsabex.android.msky.adapter.SquareListAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.task.BackgroundTask;
import com.norsabex.android.msky.view.PulltoRefreshGridview;
import com.norsabex.android.msky.view.PulltoRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友广场界面
 * 
 */
public class FriendSquareActivity extends AbstractActivity {

	PulltoRefreshListView listView;
	PulltoRefreshGridview gridView;

	/**
	 * Set to the activity itself in onCreate, not the application context, and used to load
	 * drawables and build the grid adapter.
	 */
	Context context = null;

	// 存放列表项集合
	S2cSquareInfo squareInfo = new S2cSquareInfo();

	List<S2cSquareInfoSub> subItems = new ArrayList<S2cSquareInfoSub>();
	SquareListAdapter listAdapter;
	SquareGridAdapter gridAdapter;

	// 广场分页所需参数
	List<String> listNames = new ArrayList<String>();
	List<String> gridNames = new ArrayList<String>();
	int pageIndex = 0;

	BackgroundTask loadTask = null;

	Handler handler = new SquareHandler(this);

	// 好友广场滚动监听
	AbsListView.OnScrollListener scrollListener = new SquareScrollListener(this);

	private View.OnClickListener backClickListener = new SearchBarClickListener(this);

	private AdapterView.OnItemClickListener listItemClickListener = new SquareListItemClickListener(this);

	private AdapterView.OnItemClickListener gridItemClickListener = new SquareGridItemClickListener(this);

	private View.OnClickListener refreshClickListener = new RefreshClickListener(this);

	ImageView headerImage;
	private ImageView imageView;
	LinearLayout headerLayout;
	LinearLayout tabLayout;
	private LinearLayout gridContainer;
	private LinearLayout searchBar;

	/**
	 * 刷新Grid数据
	 */
	final void refreshGridContent() {
		// The back icon is set even when there is no data, so the header changes although the grid
		// keeps its previous adapter.
		headerImage.setImageDrawable(BitmapUtil
				.loadDrawable(context, R.drawable.back_icon));
		// A null squareInfo, a null entry list or an empty one leaves the grid's current adapter
		// in place; otherwise a new adapter replaces it.
		if (squareInfo != null && squareInfo.getSquareInfos() != null
				&& squareInfo.getSquareInfos().size() > 0) {
			gridAdapter = new SquareGridAdapter(context, squareInfo);
			gridView.setAdapterWithUpdateTime(gridAdapter);
		}
	}

	/**
	 * 加载列表数据
	 */
	static void refreshListContent(FriendSquareActivity activity) {
		// Mirrors refreshGridContent for the list, but shows the square header image and passes
		// the activity itself to SquareListAdapter.
		activity.headerImage.setImageDrawable(BitmapUtil
				.loadDrawable(activity.context, R.drawable.friend_square_header_image));
		if (activity.squareInfo != null && activity.squareInfo.getSquareInfos() != null
				&& activity.squareInfo.getSquareInfos().size() > 0) {
			activity.listAdapter = new SquareListAdapter(activity, activity.squareInfo);
			activity.listView.setAdapterWithUpdateTime(activity.listAdapter);
		}
	}

	/**
	 * 广场列表页面加载效果
	 */
	public final void loadMore(AbsListView view) {
		// Starts a new thread on every call, handing it the view whose scroll triggered the load.
		new Thread(new LoadMoreRunnable(this, view)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.square_list_activity);
		context = this;
		
		imageView = (ImageView)findViewById(R.id.square_list_header_share_iv);
		imageView.setOnClickListener(refreshClickListener);
		headerImage = (ImageView)findViewById(R.id.square_list_header_logo_iv);
		searchBar = (LinearLayout)findViewById(R.id.square_list_search_container);
		searchBar.setOnClickListener(backClickListener);
		headerLayout = (LinearLayout) findViewById(R.id.square_list_header);
		tabLayout = (LinearLayout) findViewById(R.id.square_list_tab_layout);
		listView = (PulltoRefreshListView) findViewById(R.id.square_list_listview);
		gridView = (PulltoRefreshGridview) findViewById(R.id.square_gridview);

		listView.setOnItemClickListener(listItemClickListener);
		gridView.setOnItemClickListener(gridItemClickListener);

		listView.setOnScrollListener(scrollListener);

		listView.setOnRefreshListener(new ListRefreshListener(this));
		gridContainer = (LinearLayout) findViewById(R.id.square_gridview_container);
		// The grid's header view goes into gridContainer at full width, wrap-content height and
		// centered.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		View header = gridView.getHeaderView();
		gridContainer.addView(header, params);
		gridView.setOnRefreshListener(new GridRefreshListener(this));
		// 从服务器同步广场文字信息
		C2sGetSquareInfo c2s = new C2sGetSquareInfo();
		// Asks for 10 entries; the reply is parsed as S2cSquareInfo and passed to this activity's
		// handler, with the askfor_data string given to the callback.
		c2s.setNumber(10);
		BusinessRequest requestVo = new BusinessRequest(
				"getsquareinfo", "200226", c2s, 2);

		BusinessCallback listener = new BusinessCallback(226,
				getString(R.string.askfor_data),
				"com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfo", handler);

		doBusiness(requestVo, listener);
		// Runs right after the request is sent; until squareInfo holds entries, it only sets the
		// back icon.
		refreshGridContent();
	}
}
