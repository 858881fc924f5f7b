/*
 * Shows a "square" of other users, as a grid by default, with a title-bar button that switches to
 * a list. Both modes draw the same squareInfo through adapters that are created only when it holds
 * entries. Clicking an entry in either mode opens FriendsOfPersonalInfoActivity with the user's
 * id, names, image URL and gender. Scrolling the list starts a thread that queues unseen user
 * names for ContactSyncTask, whose handler message redraws whichever adapters exist.
 * Pull-to-refresh in either view resets currentPage to 0 and calls prepareSquareRequest, which
 * builds a request parameter asking for ten entries.
 */
package com.norsabex.android.msky.app.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.SquareGridAdapter;
import com.norsabex.android.msky.app.common.adapter.SquareListAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.im.ContactSyncTask;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.PulltoRefreshGridview;
import com.norsabex.android.msky.app.common.view.PulltoRefreshListView;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetSquareInfo;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfo;
import com.norsabex.android.msky.app.social.friend.FriendsOfPersonalInfoActivity;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfoSub;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场
 * 默认以网格的形式展示，按钮切换以列表的形式展示。
 */
public class FriendSquareActivity extends AbstractActivity
{

    /**
     * 所需要的View：1.按钮切换显示广场形式；2.列表模式的ListView；3.网格模式的GridView。
     */
    PulltoRefreshListView squareList;
    LinearLayout listContainer;
    SquareListAdapter listAdapter;
    PulltoRefreshGridview squareGrid;
    LinearLayout gridContainer;
    SquareGridAdapter gridAdapter;
    private LinearLayout gridHeadContainer;
    private ImageView viewToggle;

    /**
     * 广场数据，以及已取得和待取得的用户名List
     */
    List<S2cSquareInfoSub> squareItems = new ArrayList<S2cSquareInfoSub>();
    /**
     * Names already sent for lookup, kept so each is queued once; pendingUserNames holds the
     * current batch and is cleared whenever a VisibleSquareNamesTask is constructed.
     */
    List<String> loadedUserNames = new ArrayList<String>();
    List<String> pendingUserNames = new ArrayList<String>();

    /**
     * Activity的Context，用户名查询线程类，以及接收查询结果的handler
     */
    Context context = null;
    ContactSyncTask nameLookupTask = null;
    /**
     * Created on the activity's thread during construction; the message content is ignored, and
     * each message redraws whichever adapters exist.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Each adapter exists only after its mode was shown with data, so either can still be
            // null.
            if (null != listAdapter)
            {
                listAdapter.notifyDataSetChanged();
            }
            if (null != gridAdapter)
            {
                gridAdapter.notifyDataSetChanged();
            }
        }
    };

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
    {
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            if (view.getCount() > 0)
            {
                // Every state change other than idle, such as touch scrolling or flinging, starts
                // a new lookup thread for the rows visible at that moment; the grid has no scroll
                // listener here.
                if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE != scrollState)
                {
                    loadVisibleUserNames(view);
                }
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount)
        {
        }
    };

    /**
     * 服务器返回的广场信息
     */
    S2cSquareInfo squareInfo = new S2cSquareInfo();
    /**
     * 当前页数
     */
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendsquare);

        // The activity itself serves as the context handed to the grid adapter.
        context = this;

        //初始化View
        initViews();

        //构造广场信息请求参数
        prepareSquareRequest();

        //以网格模式展示
        showGridMode();
    }

    /**
     * 相关组件的初始化，主要包括Action Bar，ListView Grid View容器等，以及事件处理类的绑定。
     */
    private void initViews()
    {
        setupTitleBar();
        listContainer = (LinearLayout) findViewById(R.id.friendsquare_ll_list);
        gridContainer = (LinearLayout) findViewById(R.id.friendsquare_ll_grid);
        squareList = (PulltoRefreshListView) findViewById(R.id.friendsquare_lv_list);
        squareGrid = (PulltoRefreshGridview) findViewById(R.id.friendsquare_gv_grid);

        //添加点击事件的监听处理类
        squareList.setOnItemClickListener(listItemClickListener);
        squareGrid.setOnItemClickListener(gridItemClickListener);

        //列表滚动监听
        squareList.setOnScrollListener(scrollListener);

        //刷新列表的事件监听
        squareList.setonRefreshListener(new PulltoRefreshListView.OnRefreshListener()
        {
            public void onRefresh()
            {
                //刷新后从第一页开始
                currentPage = 0;
                prepareSquareRequest();
            }
        });

        gridHeadContainer = (LinearLayout) findViewById(R.id.friendsquare_ll_gvhead);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 17 is Gravity.CENTER, so the grid's
        // view fills the width and is centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, 17);
        // The grid's own view is placed inside this head container rather than being used where
        // the layout declares it.
        gridHeadContainer.addView(squareGrid.getView(), params);
        //刷新列表监听
        squareGrid.setonRefreshListener(new PulltoRefreshGridview.RefreshListener()
        {
            public void onRefresh()
            {
                //刷新后从第一页开始
                currentPage = 0;
                prepareSquareRequest();
            }
        });
    }

    /**
     * 显示Action Bar的TitleBar，设置相关事件的处理类
     */
    private void setupTitleBar()
    {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(backClickListener);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("广场");

        viewToggle = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        viewToggle.setImageResource(R.drawable.friendsquare_list);
        // The right-hand title-bar image toggles modes; showListMode and showGridMode each reset
        // its icon.
        viewToggle.setOnClickListener(toggleClickListener);
    }

    /**
     * 构造广场信息请求参数
     */
    private void prepareSquareRequest()
    {
        C2sGetSquareInfo squareParams = new C2sGetSquareInfo();
        // Only the page size of 10 is set on the parameter.
        squareParams.setNumber(10);
    }

    /**
     * 转换为列表模式
     */
    final void showListMode()
    {
        viewToggle.setImageResource(R.drawable.friendsquare_menu);

        // A new adapter is built only when squareInfo has entries; otherwise the list keeps
        // whatever adapter it already had.
        if (null != this.squareInfo && null != this.squareInfo.getSquareInfos()
                && this.squareInfo.getSquareInfos().size() > 0)
        {
            listAdapter = new SquareListAdapter(this, squareInfo);
            squareList.setAdapter(listAdapter);
        }
    }

    /**
     * 转换为网格模式
     */
    final void showGridMode()
    {
        viewToggle.setImageResource(R.drawable.friendsquare_list);

        if (null != this.squareInfo && null != this.squareInfo.getSquareInfos()
                && this.squareInfo.getSquareInfos().size() > 0)
        {
            gridAdapter = new SquareGridAdapter(context, squareInfo);
            squareGrid.setAdapter(gridAdapter);
        }
    }

    /**
     * 响应列表模式跟网格模式的切换点击事件的监听类
     */
    private View.OnClickListener toggleClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // The list's visibility decides the direction: when it is GONE the list and its
            // container are shown and the grid is hidden, otherwise the reverse, and the matching
            // show method then refreshes the adapter and icon.
            if (squareList.getVisibility() == View.GONE)
            {
                squareList.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
                squareGrid.setVisibility(View.GONE);
                gridContainer.setVisibility(View.GONE);
                showListMode();
            }
            else
            {
                squareGrid.setVisibility(View.VISIBLE);
                gridContainer.setVisibility(View.VISIBLE);
                squareList.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                showGridMode();
            }
        }
    };

    /**
     * Listview的点击事件监听类
     */
    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id)
        {
            // Entries are S2cSquareInfoSub objects, taken from the list's adapter through the
            // parent view.
            S2cSquareInfoSub item = ((S2cSquareInfoSub) parent.getItemAtPosition(position));

            //查看广场内用户信息
            String name = item.getUserName();
            Intent listItem = new Intent();
            listItem.setClass(FriendSquareActivity.this, FriendsOfPersonalInfoActivity.class);
            listItem.putExtra("startActivity", "FriendSquareActivity");
            Bundle snsInfoBundle = new Bundle();
            snsInfoBundle.putLong("friendid", item.getFriendId());
            snsInfoBundle.putString("userName", name);
            snsInfoBundle.putString("imgUrl", item.getImgUrl());
            snsInfoBundle.putString("nickName", item.getNickName());
            snsInfoBundle.putInt("gender", item.getGender());
            listItem.putExtras(snsInfoBundle);
            startActivity(listItem);
        }
    };

    /**
     * Grid的点击事件监听类
     */
    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id)
        {
            // Reads through gridAdapter rather than the parent; gridAdapter is set by showGridMode
            // whenever the grid had data to show.
            S2cSquareInfoSub item = ((S2cSquareInfoSub) gridAdapter.getItem(position));
            Intent gridItem = new Intent();
            gridItem.setClass(FriendSquareActivity.this, FriendsOfPersonalInfoActivity.class);
            gridItem.putExtra("startActivity", "FriendSquareActivity");
            Bundle snsInfoBundle = new Bundle();
            snsInfoBundle.putLong("friendid", item.getFriendId());
            snsInfoBundle.putString("userName", item.getUserName());
            snsInfoBundle.putString("imgUrl", item.getImgUrl());
            snsInfoBundle.putString("nickName", item.getNickName());
            snsInfoBundle.putInt("gender", item.getGender());
            gridItem.putExtras(snsInfoBundle);
            startActivity(gridItem);
        }
    };

    /**
     * 返回按钮事件处理
     */
    private View.OnClickListener backClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // Only this activity is finished, returning to the previous screen.
            finish();
        }
    };

    /**
     * 取得可见列表处名字的处理类
     */
    public class VisibleSquareNamesTask implements Runnable
    {
        AbsListView listView;
        String lastName = "";

        public VisibleSquareNamesTask(AbsListView listView)
        {
            this.listView = listView;
            // The shared pending list is cleared here, on the thread that handles the scroll,
            // before the worker thread fills it.
            pendingUserNames.clear();
        }

        public void run()
        {
            Looper.prepare();

            // The visible range is inclusive at both ends, and each item is cast to
            // S2cSquareInfoSub before its user name is checked.
            for (int position = listView.getFirstVisiblePosition(); position <= listView.getLastVisiblePosition(); position++)
            {
                lastName = ((S2cSquareInfoSub) listView.getItemAtPosition(position)).getUserName();
                // Blank names, names starting with "and_" or "ios_", and names already loaded are
                // skipped; each accepted name goes into both lists.
                if (!AppUtils.isBlank(lastName) && !lastName.startsWith("and_")
                        && !lastName.startsWith("ios_") && !loadedUserNames.contains(lastName))
                {
                    pendingUserNames.add(lastName);
                    loadedUserNames.add(lastName);
                }
            }

            if (!pendingUserNames.isEmpty())
            {
                // The batch goes to ContactSyncTask together with the handler above, which redraws
                // the adapters when it is messaged.
                nameLookupTask = new ContactSyncTask(FriendSquareActivity.this, pendingUserNames, handler);
                nameLookupTask.start();
                nameLookupTask = null;
            }

            // Looper.loop keeps this worker thread alive to process messages posted to the queue
            // that prepare gave it.
            Looper.loop();
        }
    }

    public void loadVisibleUserNames(AbsListView listView)
    {
        // Each call makes a fresh thread with a fresh task, so quick scroll changes can run
        // several lookups at once.
        Thread lookupThread = new Thread(new VisibleSquareNamesTask(listView));
        lookupThread.start();
    }

    class NoOpRunnable implements Runnable
    {
        public void run()
        {
        }
    }
}
