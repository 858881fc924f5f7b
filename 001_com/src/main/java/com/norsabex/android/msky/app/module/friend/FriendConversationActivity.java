/*
 * Lists the user's conversations from the friend table through a cursor adapter, and opens a
 * dialog per row to view a profile or delete the conversation. onCreate registers this screen's
 * handler in AppState and sends logged-out users to LoginActivity. Otherwise it builds the title
 * bar, then the list, with an empty adapter. onResume reloads the cursor. That reload also queues
 * friend names not yet seen for a background ContactSyncTask. The processedNames and pendingNames
 * lists are shared between loadFriendList and VisibleItemsLoader.
 */
package com.norsabex.android.msky.app.module.friend;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.FriendCursorAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.social.chat.ChatUtils;
import com.norsabex.android.msky.app.common.util.im.ContactSyncTask;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.FriendDao;
import com.norsabex.android.msky.app.social.friend.FriendsOfPersonalInfoActivity;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfoSub;
import com.norsabex.android.msky.app.constant.AppState;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话页面，显示会话
 * 
 */
public class FriendConversationActivity extends AbstractActivity implements OnClickListener {

	Context context;
	private ListView friendListView;
	Cursor cursor;
	/**
	 * Row index that onClick reads from the list; it must be set to the chosen row before the
	 * dialog is shown.
	 */
	int selectedPosition;
	/**
	 * Names already handed to a sync task; kept for the activity's lifetime so a name is queued at
	 * most once.
	 */
	List<String> processedNames = new ArrayList<String>();
	/**
	 * Batch of names passed to the next ContactSyncTask.
	 */
	List<String> pendingNames = new ArrayList<String>();
	FriendCursorAdapter adapter;
	AlertDialog dialog;
	private NotificationManager notificationManager;
	AbsListView.OnScrollListener scrollListener = new ConversationScrollListener(this);
	Handler handler = new ConversationHandler(this);
	private ContactSyncTask loadTask = null;

	private OnClickListener returnClickListener = new ConversationClickListener(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(R.layout.friendconversation);
		// Publishes this activity's handler globally so other code can post messages to this
		// screen.
		AppState.conversationHandler = handler;
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(R.string.system_chat_message);
		ChatUtils.reset();
		// A null or zero-length session id counts as not logged in; the extra tells the login
		// screen which activity asked for it.
		if (UserSession.getSessionId() == null || UserSession.getSessionId().length() <= 0) {
			// 用户没有登录，跳转至登录页面
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			i.putExtra("startActivity", "FriendConversationActivity");
			startActivity(i);
		} else {
			initTitleBar();
			// The adapter starts with no cursor; onResume supplies the first one through
			// loadFriendList.
			adapter = new FriendCursorAdapter(context, null);
			initListView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
			loadFriendList();
		}

	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes whichever cursor the adapter holds last, since changeCursor closes the earlier
		// ones.
		if (adapter != null && adapter.getCursor() != null) {
			adapter.getCursor().close();
		}
	}

	private void initListView() {// 初始化ListView

		// friendListView is only assigned in initTitleBar, so that call must come first.
		friendListView.setAdapter(adapter);
		friendListView.setOnItemClickListener(new ItemClickListener(this));
		friendListView.setOnItemLongClickListener(new ItemLongClickListener(this));

	}


	/**
	 * Both dialog actions route to this activity's onClick. The nickname TextView is stored as the
	 * view's tag so the caller can fill it in.
	 */
	final View createDialogView() {
		View v = View.inflate(context, R.layout.friendlist_dialog, null);
		v.findViewById(R.id.tv_watchinformation).setOnClickListener(this);
		TextView tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
		TextView tv_deletefriend = (TextView) v.findViewById(R.id.tv_deletefriend);
		tv_deletefriend.setText("删除会话");
		tv_deletefriend.setOnClickListener(this);
		v.setTag(tv_nickname);
		return v;
	}

	private void initTitleBar() {// 初始化标题
		CommonTitleBar bar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		bar.setReturnOrRefreshClick(returnClickListener);
		bar.setReturn(true);
		bar.setLogoVisible(false);
		bar.setTitle("会话");

		// The list lookup lives here, which is why every path calls initTitleBar before
		// initListView.
		friendListView = (ListView) findViewById(R.id.friendconversation_lv_friendlist);

	}

	private void loadFriendList() {
		// A null cursor leaves the adapter and sync state untouched.
		cursor = FriendDao.getInstance(context).queryFriends();
		// The adapter is refreshed whenever the query returns a cursor; an empty result clears the
		// current list.
		if (cursor != null) {
			if (adapter == null) {
				initTitleBar();
				adapter = new FriendCursorAdapter(context, cursor);
				initListView();
			} else {
				adapter.changeCursor(cursor);
				adapter.notifyDataSetChanged();
			}

			// Walks the same cursor the adapter now holds, so its position is moved past the last
			// row.
			while (cursor != null && cursor.moveToNext()) {
				String userName = cursor.getString(cursor.getColumnIndex("FRIEND_NAME"));
				// Names with the "and_" or "ios_" prefix and special users are never synced. For
				// example, "and_42" is skipped, while a new "alice" goes into both lists.
				if (!userName.startsWith("and_") && !userName.startsWith("ios_")
						&& !AppUtils.isSpecialUser(userName)) {
					if (!processedNames.contains(userName)) {

						pendingNames.add(userName);
						processedNames.add(userName);
					}
				}
			}
			// The task reference is dropped at once; the task is started and not tracked
			// afterwards.
			if (!pendingNames.isEmpty()) {
				loadTask = new ContactSyncTask(this, pendingNames, null);
				loadTask.start();
				loadTask = null;
			}
		}

	}

	/**
	 * Runnable that queues the currently visible rows' names for syncing. Its constructor empties
	 * pendingNames so each batch holds only new names.
	 */
	class VisibleItemsLoader implements Runnable {

		String userName = "";
		AbsListView listView;

		public VisibleItemsLoader(AbsListView listView) {
			this.listView = listView;
			pendingNames.clear();

		}

		@Override
		public void run() {
			// Gives the running thread a message loop; Looper.loop at the end blocks this thread
			// after the task starts.
			Looper.prepare();
			// Each visible item is cast to S2cSquareInfoSub, so the adapter bound to listView must
			// return that type.
			for (int i = listView.getFirstVisiblePosition(); i <= listView.getLastVisiblePosition(); i++) {
				S2cSquareInfoSub s2cSquareInfo = (S2cSquareInfoSub) listView.getItemAtPosition(i);
				userName = s2cSquareInfo.getUserName();
				if (!userName.startsWith("and_") && !userName.startsWith("ios_")
						&& !processedNames.contains(userName) && !AppUtils.isSpecialUser(userName)) {
					pendingNames.add(userName);
					processedNames.add(userName);
				}
			}

			if (!pendingNames.isEmpty()) {
				loadTask = new ContactSyncTask(FriendConversationActivity.this, pendingNames, null);
				loadTask.start();
				loadTask = null;
			}
			Looper.loop();
		}

	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before either action runs.
		dialog.dismiss();
		switch (v.getId()) {
		case R.id.tv_watchinformation:
			Cursor temp = (Cursor) friendListView.getItemAtPosition(selectedPosition);
			// Column 3 equal to 1 suppresses the profile screen; columns 6, 2 and 1 supply the id,
			// nickname and user name.
			if (temp.getInt(3) != 1) {

				String friendbid = temp.getString(6);
				String nickName = temp.getString(2);
				String userName = temp.getString(1);
				Intent intent = new Intent(this, FriendsOfPersonalInfoActivity.class);
				intent.putExtra("startActivity", "FriendListActivity");
				Bundle bundle = new Bundle();
				// Column 6 must hold a decimal number, or parseLong throws.
				bundle.putLong("friendid", Long.parseLong(friendbid));
				bundle.putString("userName", userName);
				bundle.putString("nickName", nickName);
				intent.putExtras(bundle);
				this.startActivity(intent);
			}
			break;
		case R.id.tv_deletefriend:
			Cursor temp1 = (Cursor) friendListView.getItemAtPosition(selectedPosition);
			// Deletion is keyed on column 1, the same column read as userName above.
			String nickname = temp1.getString(1);
			FriendDao.getInstance(context).deleteFriend(nickname);
			// Reloads so the list reflects the deletion.
			loadFriendList();
			break;
		}

	}
}
