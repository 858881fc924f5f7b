/*
 * Shows the friend list from a local database cursor with an A–Z side bar, a search mode with a
 * stored history, and long-press actions to open a profile or delete a friend. For a logged-in
 * user, onCreate loads friends from the DAO, shows progress if there are no rows yet and starts a
 * sync thread. onResume reloads only when UserSession.friendsChanged is set. Full-list reloads are
 * followed by buildLetterIndex, which maps marker rows to list positions, while
 * buildLetterPositions and letterForY turn a touch height into a letter. Search swaps in history
 * or result cursors, and cancelling search restores the full list through loadFriends.
 */
package com.norsabex.android.msky.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.social.friend.c2s.C2sChangerelation;
import com.braranor.android.lib.common.s2c.S2cFriendInfo;
import com.braranor.android.lib.common.s2c.S2cGetFriendList;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.adapter.FriendCursorAdapter;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.dao.FriendDao;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.task.BackgroundTask;
import com.norsabex.android.msky.view.PulltoRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListActivity extends AbstractActivity
		implements View.OnClickListener {

	Context context;

	FriendCursorAdapter friendAdapter;

	// 字母 A-Z 对应的纵向偏移
	Map<String, Integer> letterIndex;

	/**
	 * Maps the column 1 text of each row whose column 3 is 1 to that row's position in the list;
	 * rebuilt by buildLetterIndex.
	 */
	Map<String, Integer> friendPositions = new HashMap<String, Integer>();

	InputMethodManager inputMethodManager;

	LinearLayout contentLayout;

	LinearLayout headerLayout;

	TextView titleView;
	
	// 当前被长按的联系人位于联系人列表中的位置
	int selectedPosition;

	private ImageView cancelView;

	private EditText searchEdit;

	private LinearLayout searchPanel;

	private FrameLayout resultsLayout;

	/**
	 * Guards onClick so that tapping the search box while already searching does not restart the
	 * slide-up.
	 */
	private boolean searching;

	RelativeLayout titleBar;

	PulltoRefreshListView friendListView;

	List<String> allNames = new ArrayList<String>();
	List<String> pendingNames = new ArrayList<String>();
	BackgroundTask loadTask = null;

	AbsListView.OnScrollListener scrollListener = new FriendListScrollListener(this);

	final Handler handler = new FriendListHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_list_activity);

		context = getApplicationContext();

		if (UserSession.getUserName() == null
				|| UserSession.getUserName().length() <= 0) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("startActivity", "FriendListActivity");
			startActivity(intent);
		} else {

			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// 初始化UI控件

			Button friendBtnCancel = (Button) findViewById(R.id.friend_main_cancle_btn);

			searchEdit = (EditText) findViewById(R.id.friend_main_search_map_edittext);

			friendListView = (PulltoRefreshListView) findViewById(R.id.markers_list_listview);

			titleView = (TextView) findViewById(R.id.friend_list_title);

			contentLayout = (LinearLayout) findViewById(R.id.listview_content_layout);

			searchPanel = (LinearLayout) findViewById(R.id.friend_main_title_layout);
			titleBar = (RelativeLayout) findViewById(R.id.title_layout);

			cancelView = (ImageView) findViewById(R.id.friend_main_cancel_img);
			resultsLayout = (FrameLayout) findViewById(R.id.friend_list_search_layout);

			// 注册事件处理器
			friendBtnCancel.setOnClickListener(this);
			searchEdit.setOnClickListener(this);
			cancelView.setOnClickListener(this);

			friendAdapter = new FriendCursorAdapter(context);
			friendListView.setAdapterWithUpdateTime(friendAdapter);

			friendListView.setOnRefreshListener(new FriendRefreshListener(this));

			// 加载联系人信息
			loadFriends();

			// Progress is shown only when the local query gave no rows.
			if (friendAdapter.getCount() == 0) {
				ProgressHelper.show(this, null);
			}

			// The sync runs on its own thread, started after the local rows are already in the
			// adapter.
			new Thread(new FriendSyncRunnable(this, (byte) 0)).start();
			friendListView.setOnScrollListener(scrollListener);
			friendListView.setOnItemClickListener(itemClickListener);

			friendListView.setOnTouchListener(new FriendListTouchListener(this));

			contentLayout.setOnTouchListener(new LetterTouchListener(this, (byte) 0));

			searchEdit.addTextChangedListener(new SearchTextWatcher(this, (byte) 0));
			friendListView.setOnItemLongClickListener(new FriendItemLongClickListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (friendAdapter != null && friendAdapter.getCursor() != null) {
			friendAdapter.getCursor().close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when the session flag is set, then clears the flag so later resumes keep
		// the current cursor.
		if (UserSession.friendsChanged) {
			FriendDao.init(getApplicationContext());
			Cursor cursor = FriendDao.queryFriends();
			friendAdapter.changeCursor(cursor);
			buildLetterIndex();
			UserSession.friendsChanged = false;
		}
	}

	// 根据纵向位置找出对应的字母
	static String letterForY(FriendListActivity activity, float y) {
		// Offsets grow with the letter, so the last letter whose offset is strictly below y wins.
		// With step 21, y = 50 passes A (0), B (21) and C (42) but not D (63), giving "C"; y = 0
		// passes none and returns null. letterIndex must already be built by buildLetterPositions,
		// with keys running from "A" without gaps.
		String letter = null;
		for (int i = 0; i < activity.letterIndex.size(); i++) {
			String key = "" + (char) (i + 65);
			letter = (int) y > activity.letterIndex.get(key).intValue() ? key : letter;
		}
		return letter;
	}

	/**
	 * Swaps in the full friend cursor, rebuilds the letter index, then queues at most three new
	 * user names from column 6 per call.
	 */
	final void loadFriends() {
		FriendDao.init(getApplicationContext());
		Cursor cursor = FriendDao.queryFriends();
		friendAdapter.changeCursor(cursor);
		buildLetterIndex();
		if (cursor != null && cursor.getColumnCount() > 0) {
			int count = 0;
			String friendName = "";
			// Rewinds because buildLetterIndex has just walked the cursor past its last row.
			cursor.moveToPosition(-1);
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				if (count >= 3) {
					break;
				}
				// When the rows run out, friendName keeps its last value, which was either skipped
				// or is already in allNames, so nothing more is queued; the initial empty string
				// is skipped as blank.
				if (cursor.moveToNext()) {
					friendName = cursor.getString(6);
				}
				if (friendName.startsWith("and_")
						|| friendName.startsWith("ios_")) {
					continue;
				}
				if (CommonUtil.isBlank(friendName)) {
					continue;

				}
				if (allNames.contains(friendName)) {
					continue;
				}
				pendingNames.add(friendName);
				allNames.add(friendName);
				count++;
			}
		}
		if (!pendingNames.isEmpty()) {
			// This task is given the activity's handler, whereas the conversation screen passes
			// null.
			loadTask = new BackgroundTask(context, pendingNames, handler);
			loadTask.load();
			loadTask = null;
		}
	}

	// 加载搜索结果
	static void loadSearchResults(FriendListActivity activity, String keyword) {
		// Only swaps the cursor; the letter index is not rebuilt for search results.
		FriendDao.init(activity.getApplicationContext());
		Cursor cursor = FriendDao.searchFriends(keyword);
		activity.friendAdapter.changeCursor(cursor);
	}

	// 保存从服务器获取的好友列表，没有好友时结束刷新
	static boolean saveFriendList(FriendListActivity activity, Bundle bundle) {
		// Expects a serialized S2cGetFriendList under "data". An empty friends array ends the
		// pull-to-refresh and returns false; a non-empty one is saved and returns true, without
		// ending the refresh here.
		S2cFriendInfo[] friends = ((S2cGetFriendList) bundle.getSerializable("data")).getFriends();
		boolean saved;
		if (friends.length > 0) {
			FriendDao.init(activity.context);
			FriendDao.saveFriends(friends);
			saved = true;
		} else {
			activity.friendListView.refreshComplete();
			saved = false;
		}
		return saved;
	}

	static String saveSearchCursor(Cursor cursor) {
		// Column 8 holds the friend id, which becomes the history entry and the return value.
		String friendId = cursor.getString(8);

		// 搜索记录
		String searchStr = PreferenceData.getMQCString(
				"SEACHHISTORYDFOFFRIENDS", "");
		// History is a space-separated id list, newest first. Clicking 9 with "3 7 9 2 5" removes
		// " 9" to give "3 7 2 5", then prepends to give "9 3 7 2 5"; clicking 3 leaves the string
		// as is, since it already starts with 3.
		searchStr = searchStr.replace(" " + friendId, "");
		searchStr = (searchStr.startsWith(friendId)) ? searchStr : friendId
				+ " " + searchStr;
		if (!CommonUtil.isEmpty(searchStr)) {
			String[] searchStrs = searchStr.split(" ");
			// When the split gives more than five ids, the text after the last space is dropped,
			// so "1 9 3 7 2 5" becomes "1 9 3 7 2".
			if (searchStrs.length > 5) {
				searchStr = searchStr.substring(0, searchStr.lastIndexOf(" "));
			}
		}
		PreferenceData.putMQCString("SEACHHISTORYDFOFFRIENDS", searchStr);
		return friendId;
	}

	// 加载搜索历史记录
	final void loadSearchHistory() {
		String searchStr = PreferenceData.getMQCString(
				"SEACHHISTORYDFOFFRIENDS", null);
		// With no stored history, null is passed to queryFriendsByIds; otherwise the stored ids
		// are passed, newest first.
		String[] searchStrs = searchStr == null ? null : searchStr.split(" ");
		FriendDao.init(getApplicationContext());
		Cursor cursor = FriendDao.queryFriendsByIds(searchStrs);
		friendAdapter.changeCursor(cursor);
	}

	final void buildLetterIndex() {
		// Clearing first means a null or empty cursor leaves the map empty. Positions count every
		// row, so marker rows A, ann, bob, B give A→0 and B→3; a repeated marker text keeps its
		// later position.
		friendPositions.clear();
		Cursor cursor = friendAdapter.getCursor();
		if (cursor != null && cursor.moveToFirst()) {
			int position = 0;
			do {
				if (cursor.getInt(3) == 1) {
					String letter = cursor.getString(1);
					friendPositions.put(letter, position);
				}
				position++;
			} while (cursor.moveToNext());
		}
	}

	// 将字母栏的高度平均分给 A-Z
	static void buildLetterPositions(FriendListActivity activity) {
		activity.letterIndex = new HashMap<String, Integer>();
		// The + 1 keeps the step above zero and makes the 26 slots cover at least the full height:
		// 520 px gives step 21 and offsets 0, 21, …, 525, and an unmeasured layout gives step 1.
		int step = activity.contentLayout.getMeasuredHeight() / 26 + 1;
		for (int i = 0; i < 26; i++) {
			String letter = "" + (char) (i + 65);
			activity.letterIndex.put(letter, i * step);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回上级画面
		case R.id.friend_main_cancle_btn:
			finish();
			break;
		// 进入搜索模式，面板 slide up
		case R.id.friend_main_search_map_edittext:
			if (!searching) {
				searching = true;
				cancelView.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.INVISIBLE);
				titleView.setVisibility(View.GONE);
				String text = searchEdit.getText().toString();
				// An empty search box shows the history list instead of all friends.
				if (text.length() == 0) {
					loadSearchHistory();
				}
				// Slides the search panel up by the title bar's height over 700 ms;
				// SlideUpAnimationListener receives the animation events.
				TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 0
						- titleBar.getHeight());
				ta.setDuration(700);
				ta.setAnimationListener(new SlideUpAnimationListener(this));

				ta.setFillEnabled(true);
				searchPanel.setAnimation(ta);
				ta.startNow();
			}
			break;
		// 退出搜索模式，面板 slide down
		case R.id.friend_main_cancel_img: {
			searching = false;
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			cancelView.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			// Clearing the text and calling loadFriends restore the full list and its letter
			// index. The results panel then slides down by the title bar's height while the title
			// bar slides back in from above.
			searchEdit.setText(null);
			loadFriends();

			TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
					titleBar.getHeight());
			ta.setDuration(700);
			ta.setFillEnabled(true);
			ta.setAnimationListener(new SlideDownAnimationListener(this));
			resultsLayout.setAnimation(ta);
			TranslateAnimation ta2 = new TranslateAnimation(0, 0, 0
					- titleBar.getHeight(), 0);
			ta2.setDuration(700);
			titleBar.setAnimation(ta2);
			ta2.startNow();
			ta.startNow();
			break;
		}
		case R.id.contacts_list_item_nickname:
			Cursor cursor = (Cursor) friendListView
					.getItemAtPosition(selectedPosition);

			// Rows whose column 3 is 1 open nothing. For the others, the friend id is first moved
			// to the front of the search history, then passed with column 1 as nickname and column
			// 6 as user name; the id must parse as a long.
			if (cursor.getInt(3) != 1) {
				String friendId = saveSearchCursor(cursor);
				String nickName = cursor.getString(1);
				String userName = cursor.getString(6);
				Intent intent = new Intent(this,
						FriendsOfPersonalInfoActivity.class);
				intent.putExtra("startActivity", "FriendListActivity");
				Bundle bundle = new Bundle();
				bundle.putLong("friendid", Long.parseLong(friendId));
				bundle.putString("userName", userName);
				bundle.putString("nickName", nickName);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		case R.id.friend_delete_this_btn:
			cursor = (Cursor) friendListView.getItemAtPosition(selectedPosition);

			// Sends a relation change of type 1 for the friend id in column 8; the reply goes to
			// ChangerelationS2CHandler together with the selected cursor.
			C2sChangerelation c2s = new C2sChangerelation();
			c2s.setFriendId(cursor.getLong(8));
			c2s.setRelationType(1);
			BusinessRequest requestVo = new BusinessRequest(
					"changerelation", "200221", c2s, 2);
			BusinessCallback listener = new BusinessCallback(226, null,
					"cn.hx.msky.mob.p1.s2c.data.S2cChangeRelation",
					new ChangerelationS2CHandler(this, cursor));
			doBusiness(requestVo, listener);
			break;
		}

	}
}
