/*
 * Shows the signed-in user's friends from a local database cursor, keeps that list in step with
 * the server, and adds keyword search, a short id history and a letter index. onCreate sends users
 * without an id to LoginActivity. Otherwise it builds the views, loads the cursor through
 * refreshFriendList and starts FriendListLoader, whose success callback saves new friends and
 * reloads. The adapter's cursor is swapped by the resume, search, history, delete and refresh
 * paths. The non-search reloads rebuild namePositions, which maps header rows (column 3 equal to
 * 1) to list positions for the letter bar. User names not seen before are batched into
 * ContactSyncTask, which messages the handler to redraw rows; loadedNames and pendingNames are
 * shared by these lookups.
 */
package com.norsabex.android.msky.app.module.friend;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.network.ICallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.FriendListCursorAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.im.ContactSyncTask;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.PulltoRefreshListView;
import com.norsabex.android.msky.app.dao.impl.FriendDao;
import com.norsabex.android.msky.app.social.friend.c2s.C2sChangerelation;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetFriendList;
import com.norsabex.android.msky.app.entity.s2c.data.S2cChangeRelation;
import com.braranor.android.lib.common.s2c.S2cFriendInfo;
import com.braranor.android.lib.common.s2c.S2cGetFriendList;
import com.norsabex.android.msky.app.social.friend.FriendsOfPersonalInfoActivity;
import com.norsabex.android.msky.app.constant.AppState;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表界面，从本地数据库中读取好友列表，并从服务器同步更新
 */
public class FriendListActivity extends AbstractActivity implements
        View.OnClickListener
{

    /**
     * 好友ListView列表显示Adapter类
     */
    FriendListCursorAdapter friendAdapter;

    /**
     * 好友ListView
     */
    PulltoRefreshListView friendListView;

    /**
     * 头部Layout
     */
    LinearLayout headerLayout;

    /**
     * Action Bar的Title Bar
     */
    CommonTitleBar titleBar;

    /**
     * Application的context
     */
    Context context;

    /**
     * 当前点击的展开资料好友的位置
     */
    int selectedPosition;

    /**
     * 搜索输入框
     */
    private EditText searchEdit;

    /**
     * 退出搜索的按钮
     */
    private ImageView clearSearchButton;

    /**
     * 字母中间显示在屏幕的TextView
     */
    private TextView letterOverlay;

    /**
     * 右侧字母索引栏
     */
    private LinearLayout letterBar;

    /**
     * 退出搜索时做动画的主体布局
     */
    private FrameLayout bodyLayout;

    /**
     * Outer layout that hideListLayer slides up by the title bar height when search opens; closing
     * search animates bodyLayout and the title bar instead.
     */
    private LinearLayout allLayout;

    /**
     * 每个字母在字母栏中的纵向位置
     */
    private Map<String, Integer> letterPositions;

    /**
     * 是否在搜索
     */
    private boolean searching;

    /**
     * 手机的键盘控制，主要用来控制搜索时调出系统键盘
     */
    InputMethodManager inputMethodManager;

    /**
     * ListView的ScrollerListener，滚动时隐藏软键盘
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
    {
        // Acts only on a non-empty list and only for touch scrolling or flinging, so the keyboard
        // closes as soon as the user drags the list; the idle state leaves it alone.
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            if (view.getCount() > 0)
            {
                /* LISTVIEW的滚动MOTIONEVENT及SCROLLING时，隐藏软键盘。*/
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState || AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState)
                {
                    inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(friendListView.getWindowToken(), 0);
                    // Clearing focus as well takes the cursor out of whichever view holds it, such
                    // as the search box, after the keyboard has been hidden.
                    if (null != getCurrentFocus())
                    {
                        View view1 = getCurrentFocus();
                        view1.clearFocus();
                    }
                }
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount)
        {
        }
    };

    //获取好友名的处理器
    private final Handler handler = new Handler()
    {
        // Constructed during field initialisation on the thread creating the activity, so messages
        // are handled there; the message content is ignored, and every message just asks the
        // adapter to redraw from its current cursor.
        @Override
        public void handleMessage(Message msg)
        {
            friendAdapter.notifyDataSetChanged();
        }
    };

    //名字列表保存已取得的名字
    private List<String> loadedNames = new ArrayList<String>();

    //列表处可见需要取名称的名字
    private List<String> pendingNames = new ArrayList<String>();

    //名字查询线程
    private ContactSyncTask nameLookupTask = null;

    /**
     * 字母分组标题在列表中的位置
     */
    private Map<String, Integer> namePositions = new HashMap<String, Integer>();

    /**
     * Without a positive user id only the layout is set and LoginActivity is started with an extra
     * naming this screen; views, adapter, loader and listeners are created only on the signed-in
     * branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.friend_list_activity);

        context = getApplicationContext();

        //先检查登录状态，若还没登录，则跳转到登录界面
        if (UserSession.getUserId() <= 0)
        {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("startActivity", "FriendListActivity");
            startActivity(intent);
        }
        else
        {
            // Stored for onClick, which hides the keyboard through this field when search is
            // closed.
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            //初始化View
            initViews();

            //刷新好友列表
            refreshFriendList();

            //列表为空时弹出提示框
            if (friendAdapter.getCount() == 0)
            {
                // The progress dialog is shown only when the local database returned no rows for
                // the first cursor.
                ActivityUtils.showProgress(this, null);
            }

            //开启线程获取和更新好友列表
            new Thread(new FriendListLoader()).start();

            //事件绑定
            bindListeners();
        }
    }

    /**
     * AppState.friendListChanged is a shared static flag; when it is true the full list is
     * reloaded and re-indexed, and clearing it afterwards makes later resumes skip the query.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        //好友列表有变化时刷新好友列表
        if (AppState.friendListChanged)
        {
            Cursor cursor = FriendDao.getInstance(getApplicationContext()).queryAll();
            friendAdapter.changeCursor(cursor);
            buildLetterIndex();
            AppState.friendListChanged = false;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Both null checks are needed: the login branch of onCreate never creates friendAdapter,
        // and the adapter can still hold no cursor.
        super.onDestroy();

        if (null != friendAdapter && null != friendAdapter.getCursor())
        {
            friendAdapter.getCursor().close();
        }
    }

    /**
     * 初始化View
     */
    private void initViews()
    {
        //标题栏
        titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("好友列表");

        //获取UI相关控件
        searchEdit = (EditText) findViewById(R.id.wf_input_edit);
        friendListView = (PulltoRefreshListView) findViewById(R.id.wf_listview_cities);
        letterOverlay = (TextView) findViewById(R.id.tv_show_detail);
        letterBar = (LinearLayout) findViewById(R.id.wf_citychooserightlayout);
        allLayout = (LinearLayout) findViewById(R.id.ll_all);
        clearSearchButton = (ImageView) findViewById(R.id.iv_quitsearch);
        bodyLayout = (FrameLayout) findViewById(R.id.fl_body);

        //绑定点击事件
        searchEdit.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);

        //初始化好友列表控件和adapter
        friendAdapter = new FriendListCursorAdapter(context, null);
        // The adapter starts with no cursor; refreshFriendList, called right after initViews,
        // supplies the first one.
        friendListView.setAdapter(friendAdapter);

        //刷新监听
        friendListView.setonRefreshListener(new PulltoRefreshListView.OnRefreshListener()
        {
            // Each pull starts another FriendListLoader thread; that loader ends the pull
            // indicator itself only when the server sends no friends or the request fails.
            public void onRefresh()
            {
                //刷新好友列表
                new Thread(new FriendListLoader()).start();
            }
        });
    }

    /**
     * 刷新好友列表
     */
    final void refreshFriendList()
    {
        // Reloads every friend row, rebuilds the letter index, and then queues up to three unseen
        // user names per call for ContactSyncTask.
        Cursor cursor = FriendDao.getInstance(getApplicationContext()).queryAll();
        friendAdapter.changeCursor(cursor);
        buildLetterIndex();

        if (null != cursor && cursor.getColumnCount() > 0)
        {
            //检查列表中的名字，条件是本地尚未取得
            String lastName = "";
            int nameCount = 0;
            // buildLetterIndex has just walked this same cursor to its end, so it is rewound to
            // before the first row for the moveToNext calls below.
            cursor.moveToPosition(-1);
            for (int i = 0; i < cursor.getColumnCount(); i++)
            {
                // Once three names are queued the remaining passes do nothing, which caps one call
                // at three new lookups.
                if (nameCount < 3)
                {
                    if (cursor.moveToNext())
                    {
                        // Column 6 is the user name, the same value passed as "userName" when a
                        // row is opened.
                        lastName = cursor.getString(6);
                    }

                    //不以and_或ios_开头、不为空且尚未取过的名字，才去取
                    if (!lastName.startsWith("and_") && !lastName.startsWith("ios_") && !AppUtils.isBlank(lastName) && !loadedNames.contains(lastName))
                    {
                        // A queued name also goes into loadedNames, which nothing here empties, so
                        // each name is sent for lookup at most once while this activity lives.
                        pendingNames.add(lastName);
                        loadedNames.add(lastName);

                        //计数限制到一次请求三个Name
                        nameCount++;
                    }
                }
            }
        }

        // pendingNames is not cleared in this method, so names queued by earlier calls are handed
        // to the task again along with the new ones.
        if (!pendingNames.isEmpty())
        {
            nameLookupTask = new ContactSyncTask(context, pendingNames, handler);
            nameLookupTask.start();
            // The field holds the task only for the start call; results come back through the
            // handler passed in.
            nameLookupTask = null;
        }
    }

    /**
     * 保存好友列表数据
     * @param data 返回数据列表
     * @return 有好友数据时返回true
     */
    private boolean saveFriendsFromBundle(Bundle data)
    {
        // Returns true only when the server sent at least one friend and they were saved; an empty
        // array ends the pull-to-refresh indicator and returns false, so the caller skips a
        // reload.
        boolean hasData = false;

        //获取数据
        S2cGetFriendList friendList = (S2cGetFriendList) data.getSerializable("data");
        // The bundle must carry an S2cGetFriendList under "data", which is where FriendListLoader
        // puts it.
        S2cFriendInfo[] friends = friendList.getFriends();

        //若有效数据长度大于0，把数据添加到数据库，若为0，则结束下拉刷新
        if (friends.length > 0)
        {
            FriendDao.getInstance(context).saveFriends(friends);
            hasData = true;
        }
        else
        {
            friendListView.onRefreshComplete();
        }
        return hasData;
    }

    /**
     * 绑定按键监听相关事件
     */
    private void bindListeners()
    {
        //列表滚动监听
        friendListView.setOnScrollListener(this.scrollListener);

        //列表item点击事件，展开资料
        friendListView.setOnItemClickListener(this.itemClickListener);

        //获取列表焦点时候，先隐藏键盘
        friendListView.setOnTouchListener(new View.OnTouchListener()
        {
            // Returning false hides the keyboard without consuming the touch, so scrolling and
            // item clicks still reach the list.
            public boolean onTouch(View view, MotionEvent event)
            {
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(friendListView.getWindowToken(), 0);
                return false;
            }
        });

        //字母滚动事件
        letterBar.setOnTouchListener(new LetterIndexTouchListener());

        //查询文本框输入事件
        searchEdit.addTextChangedListener(new SearchTextWatcher());

        //长按事件
        friendListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            // Returning true consumes the long press, so onItemClick does not also open the
            // profile; the stored position is what the details and delete buttons in onClick read.
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                //记录长按的好友位置，供资料和删除按钮使用
                selectedPosition = position;
                return true;
            }
        });
    }

    //好友列表item点击事件
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The item is read as a Cursor at the clicked row; columns 1, 3, 6 and 8 hold the
            // nickname, header flag, user name and friend id.
            Cursor cursor = (Cursor) parent.getItemAtPosition(position);

            //字母分组标题行不响应点击
            if (cursor.getInt(3) != 1)
            {
                // Clicking a row also records it as selectedPosition, the same field the
                // long-press listener sets.
                selectedPosition = position;
                // Besides returning column 8, this moves the friend to the front of the saved
                // history; Long.parseLong throws if that value is not a plain number.
                String friendId = saveSearchHistory(cursor);
                Intent intent = new Intent(FriendListActivity.this,
                        FriendsOfPersonalInfoActivity.class);
                intent.putExtra("startActivity", "FriendListActivity");
                Bundle bundle = new Bundle();
                bundle.putLong("friendid", Long.parseLong(friendId));
                bundle.putString("userName", cursor.getString(6));
                bundle.putString("nickName", cursor.getString(1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * 处理搜索、资料和删除按钮的点击
     */
    public void onClick(View view)
    {
        // Handles the screen's own search controls and the details and delete buttons; those two
        // buttons act on selectedPosition.
        switch (view.getId())
        {
            //点击搜索栏
            case R.id.wf_input_edit:
                // The flag keeps repeated taps on the search box from replaying showSearchBar and
                // its animation while search is already open.
                if (!searching)
                {
                    searching = true;
                    showSearchBar();
                }
                break;

            //在搜索栏中点击关闭
            case R.id.iv_quitsearch:
                searching = false;
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                hideSearchBar();
                break;

            //展开所选好友的资料
            case R.id.friendlist_list_item_bt_details:
                //取得点击的按钮的好友资料的数据
                Cursor currentCursor = (Cursor) friendListView
                        .getItemAtPosition(selectedPosition);
                // Same header-row check as the item click, so a selected letter header opens
                // nothing.
                if (currentCursor.getInt(3) != 1)
                {
                    String phoneNum = saveSearchHistory(currentCursor);
                    String nickName = currentCursor.getString(1);
                    String userName = currentCursor.getString(6);
                    Intent friendOfPersonalInfo = new Intent(FriendListActivity.this,
                            FriendsOfPersonalInfoActivity.class);
                    friendOfPersonalInfo.putExtra("startActivity", "FriendListActivity");
                    Bundle bundle = new Bundle();
                    bundle.putLong("friendid", Long.parseLong(phoneNum));
                    bundle.putString("userName", userName);
                    bundle.putString("nickName", nickName);
                    friendOfPersonalInfo.putExtras(bundle);
                    startActivity(friendOfPersonalInfo);
                }
                break;

            //删除所选好友
            case R.id.friendlist_list_item_bt_del:
                // Column 8 is read here, as a long for the request and as a string for the local
                // delete: the shared cursor may have moved or closed when the answer comes.
                final Cursor currentCursor2 = (Cursor) friendListView
                        .getItemAtPosition(selectedPosition);
                final String targetPhoneNum = currentCursor2.getString(8);
                C2sChangerelation friendidParam = new C2sChangerelation();
                friendidParam.setFriendId(currentCursor2.getLong(8));
                friendidParam.setRelationType(1);
                OkHttpWrapper OkHttpWrapper = new OkHttpWrapper(FriendListActivity.this);
                OkHttpWrapper.setCallBack(new ICallBack<S2cChangeRelation>()
                {
                    public void handleSuccess(S2cChangeRelation result)
                    {
                        // On success the friend is deleted locally by the captured id, then the
                        // list is reloaded and re-indexed so letter jumps match the new rows.
                        FriendDao.getInstance(context).deleteFriend(targetPhoneNum);
                        Cursor newC = FriendDao.getInstance(getApplicationContext()).queryAll();
                        friendAdapter.changeCursor(newC);
                        buildLetterIndex();
                    }

                    public void handleError(int responseCode)
                    {
                        //异常信息已处理,此处不必处理
                    }

                    @Override
                    public void handleStart()
                    {
                    }
                });
                OkHttpWrapper.request(S2cChangeRelation.class, "200221", true, friendidParam, 2);
                break;

            default:
                break;
        }
    }

    /*保存搜索历史，返回所选好友的id*/
    private String saveSearchHistory(Cursor currentCursor)
    {
        //save the search history
        final String phoneStr = currentCursor.getString(8);
        //取得原来的搜索历史记录，从中去掉所选择的数据
        String originSearchedItems = PreferenceUtils.getString(
                "SEACHHISTORYDFOFFRIENDS", "");
        // The history is one space-separated string of friend ids, newest first. Removing " " plus
        // the id drops an earlier copy that is not first; for example "7 3 9" with id 3 becomes "7
        // 9", and the next step makes it "3 7 9".
        originSearchedItems = originSearchedItems.replace(" " + phoneStr, "");
        //保存本次的搜索历史，如果有，删除原来的，再插入新的
        if (!originSearchedItems.startsWith(phoneStr))
        {
            // An id already at the front is left in place, so "7 3 9" stays unchanged when 7 is
            // chosen again.
            originSearchedItems = phoneStr + " " + originSearchedItems;
        }
        //如果搜索历史数据数多于5条，删除最后一条记录
        if (!AppUtils.isEmpty(originSearchedItems))
        {
            String[] items = originSearchedItems.split(" ");
            // More than five ids means the text after the last space is cut, dropping the oldest
            // entry.
            if (items.length > 5)
            {
                originSearchedItems = originSearchedItems.substring(0,
                        originSearchedItems.lastIndexOf(" "));
            }
        }
        // Written back under the same key that showSearchHistory reads.
        PreferenceUtils.putString(
                "SEACHHISTORYDFOFFRIENDS", originSearchedItems);
        return phoneStr;
    }

    /*查询本地存储所有符合条件的数据*/
    private void filterFriends(String editorString)
    {
        // The search cursor replaces the list without rebuilding namePositions; the letter bar is
        // hidden while searching, and closing search goes through refreshFriendList, which
        // rebuilds it.
        Cursor cursor = FriendDao.getInstance(getApplicationContext()).queryByKeyword(editorString);
        friendAdapter.changeCursor(cursor);
    }

    //搜索条输入后监听
    private final class SearchTextWatcher implements TextWatcher
    {
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after)
        {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count)
        {
        }

        /**
         * Empty text shows the saved history instead of all friends; any other text is passed on
         * as the keyword for the database query.
         */
        public void afterTextChanged(Editable s)
        {
            if (s.length() == 0)
            {
                showSearchHistory();
            }
            else
            {
                filterFriends(s.toString());
            }
        }
    }

    /**
     * 由查询功能切换到正常列表使用时需要的操作
     */
    private void hideSearchBar()
    {
        //隐藏清除按钮，显示索引
        clearSearchButton.setVisibility(View.INVISIBLE);
        letterBar.setVisibility(View.VISIBLE);
        // Clearing the text fires afterTextChanged, which loads the history cursor, so
        // refreshFriendList must run after it to put the full list back.
        searchEdit.setText(null);

        refreshFriendList();

        //底部body区，逐渐向下移动方法
        TranslateAnimation translateAnimationin = new TranslateAnimation(0, 0, 0, titleBar.getHeight());
        translateAnimationin.setDuration(700);
        translateAnimationin.setFillEnabled(true);
        translateAnimationin.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationStart(Animation arg0)
            {
            }

            public void onAnimationRepeat(Animation arg0)
            {
            }

            public void onAnimationEnd(Animation arg0)
            {
            }
        });
        bodyLayout.setAnimation(translateAnimationin);

        //取消后，顶部ActionBar逐渐向下移动方法
        TranslateAnimation translateAnimationin1 = new TranslateAnimation(0, 0, -titleBar.getHeight(), 0);
        translateAnimationin1.setDuration(700);
        titleBar.setAnimation(translateAnimationin1);

        // Both animations are started together so the title bar and body move in step.
        translateAnimationin1.startNow();
        translateAnimationin.startNow();
    }

    /**
     * 显示查询按钮以及查询条，使用查询功能时需要处理的动作。
     */
    private void showSearchBar()
    {
        clearSearchButton.setVisibility(View.VISIBLE);
        // The letter bar and overlay are hidden during search, since the search and history
        // cursors have no letter index built for them.
        letterBar.setVisibility(View.INVISIBLE);
        letterOverlay.setVisibility(View.GONE);

        // When the box is empty the saved history fills the list until the user types.
        if (searchEdit.getText().length() == 0)
        {
            showSearchHistory();
        }

        //移动动画
        hideListLayer();
    }

    /**
     * 列表整体向上移动标题栏的高度
     */
    private void hideListLayer()
    {
        //动画向上移动
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0 - titleBar.getHeight());

        animation.setDuration(700);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            public void onAnimationStart(Animation arg0)
            {
            }
        });

        animation.setFillEnabled(true);
        // Moves the whole layout up by the title bar height over 700 ms, making room for the
        // search bar.
        allLayout.setAnimation(animation);
        animation.startNow();
    }

    private void showSearchHistory()
    {
        //从sharePreference中取出搜索历史
        String originSearchedItems = PreferenceUtils.getString(
                "SEACHHISTORYDFOFFRIENDS", null);
        String[] queryStrings = null;
        if (originSearchedItems != null)
        {
            // Splitting on single spaces gives the ids newest first, as saveSearchHistory writes
            // them.
            queryStrings = originSearchedItems.split(" ");
        }
        Cursor cursor = FriendDao.getInstance(getApplicationContext()).queryByIds(queryStrings);
        friendAdapter.changeCursor(cursor);
    }

    /**
     * 字母栏的点击事件处理类
     */
    private final class LetterIndexTouchListener implements View.OnTouchListener
    {
        /**
         * 字母栏被按下时切换背景，并在屏幕中间显示当前选定的字母，列表跳到对应分组.
         */
        public boolean onTouch(View v, MotionEvent event)
        {
            // letterPositions is built on the first press rather than in onCreate because it needs
            // the bar's measured height, which exists only after layout.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                letterBar.setBackgroundResource(R.drawable.select_city_background);
                if (letterPositions == null)
                {
                    buildLetterPositions();
                }

                String upperCaseLetter = letterAt(event.getY());
                letterOverlay.setTextSize(36);
                letterOverlay.setText(upperCaseLetter);
                letterOverlay.setVisibility(View.VISIBLE);

                // namePositions keys are the header texts; a letter with no header row leaves the
                // list where it is, although the overlay still shows that letter.
                Integer position = namePositions.get(upperCaseLetter);
                if (position != null)
                {
                    letterOverlay.setText(upperCaseLetter);
                    friendListView.setSelection(position.intValue());
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // Releasing restores the bar background and hides the overlay.
                letterBar.setBackgroundDrawable(null);
                letterOverlay.setVisibility(View.INVISIBLE);
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                // While dragging, the overlay and selection change only when the letter has a
                // header, so passing over empty letters keeps the last one shown.
                String upperCaseLetter = letterAt(event.getY());
                Integer position = namePositions.get(upperCaseLetter);
                if (position != null)
                {
                    letterOverlay.setText(upperCaseLetter);
                    friendListView.setSelection(position.intValue());
                }
            }
            // Returning true for every action claims the gesture, so later MOVE and UP events keep
            // coming to this listener.
            return true;
        }
    }

    /**
     * @desc 传入一个Y坐标值返回相对应的letter
     * @param verticalPosition Y坐标
     * @return 对应的字母
     */
    private String letterAt(float verticalPosition)
    {
        String upperCaseLetter = null;
        // Walks A to Z (char 65 is 'A') and keeps the last letter whose top offset is strictly
        // below y. With 21-pixel slots, y = 50 passes A (0), B (21) and C (42) but not D (63),
        // giving "C"; a y of 0 matches no letter and returns null.
        for (int i = 0; i < letterPositions.size(); i++)
        {
            char letterStr = (char) (65 + i);
            String str = "" + letterStr;
            upperCaseLetter = (int) verticalPosition > letterPositions
                    .get(str) ? str : upperCaseLetter;
        }
        return upperCaseLetter;
    }

    /**
     * 记录每个字母分组标题在列表中的位置
     */
    final void buildLetterIndex()
    {
        // The old map is cleared first so headers removed by a reload or delete cannot leave stale
        // positions.
        namePositions.clear();
        Cursor cursor = friendAdapter.getCursor();
        if (cursor != null && cursor.moveToFirst())
        {
            // Positions count cursor rows from 0, so they are the row indexes later passed to
            // setSelection; the loop leaves the cursor after its last row.
            int position = 0;
            do
            {
                // Rows with column 3 equal to 1 are letter headers; their column 1 text becomes
                // the key the letter bar looks up.
                if (cursor.getInt(3) == 1)
                {
                    String name = cursor.getString(1);
                    namePositions.put(name, position);
                }
                position++;
            }
            while (cursor.moveToNext());
        }
    }

    /**
     * 按字母栏的高度计算每个字母的纵向位置
     */
    private void buildLetterPositions()
    {
        letterPositions = new HashMap<String, Integer>();
        int totalHeight = letterBar.getMeasuredHeight();
        // Adding one rounds the slot height up; a 520-pixel bar gives 520 / 26 + 1 = 21, so A
        // starts at 0, B at 21 and C at 42.
        int charHeight = totalHeight / 26 + 1;
        for (int i = 0; i < 26; i++)
        {
            char letterStr = (char) (65 + i);
            String str = "" + letterStr;
            letterPositions.put(str, i * charHeight);
        }
    }

    /**
     * 取得可见列表处名字的处理类
     */
    class VisibleFriendNamesTask implements Runnable
    {
        AbsListView listView;
        String lastName = "";

        public VisibleFriendNamesTask(AbsListView listView)
        {
            this.listView = listView;
            pendingNames.clear();
        }

        public void run() {
            Looper.prepare();

            for (int position = listView.getFirstVisiblePosition(); position <= listView.getLastVisiblePosition(); position++) {
                if (listView.getItemAtPosition(position).getClass().toString().contains("Cursor")) {
                    lastName = ((Cursor) listView.getItemAtPosition(position)).getString(6);

                    if (!AppUtils.isBlank(lastName) && !lastName.startsWith("and_") && !lastName.startsWith("ios_") && !loadedNames.contains(lastName)) {
                        pendingNames.add(lastName);
                        loadedNames.add(lastName);
                    }
                }
            }

            if (!pendingNames.isEmpty()) {
                nameLookupTask = new ContactSyncTask(context, pendingNames, handler);
                nameLookupTask.start();
                nameLookupTask = null;
            }

            Looper.loop();
        }
    }

    /**
     * 从服务器拉取好友列表
     */
    class FriendListLoader implements Runnable
    {
        @Override
        public void run()
        {
            // Looper.prepare gives this worker thread a message queue, and Looper.loop at the end
            // keeps the thread running to process messages posted to it.
            Looper.prepare();

            C2sGetFriendList okhttpfulParam = new C2sGetFriendList();
            // The stored last timestamp is sent; a value of -1 sends relation type 0, and any
            // other value sends -1.
            Long timestamp = FriendDao.getInstance(getApplicationContext()).getLastTimestamp();
            okhttpfulParam.setTimestamp(timestamp);
            okhttpfulParam.setRelationType(timestamp.longValue() == -1L ? 0 : -1);

            OkHttpWrapper OkHttpWrapper = new OkHttpWrapper(FriendListActivity.this);
            OkHttpWrapper.setCallBack(new ICallBack<S2cGetFriendList>()
            {
                public void handleSuccess(S2cGetFriendList data)
                {
                    // Wrapped under "data" because saveFriendsFromBundle reads that key; the list
                    // is reloaded only when new friends were saved.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    if (saveFriendsFromBundle(bundle))
                    {
                        refreshFriendList();
                    }
                }

                public void handleError(int responseCode)
                {
                    // A failed request only stops the pull-to-refresh indicator; the local list
                    // stays as it was.
                    friendListView.onRefreshComplete();
                }

                public void handleStart()
                {
                }
            });
            OkHttpWrapper.request(S2cGetFriendList.class, "200220", false, okhttpfulParam);

            Looper.loop();
        }
    }
}
