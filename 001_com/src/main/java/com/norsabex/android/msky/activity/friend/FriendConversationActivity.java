/*
 * Shows the logged-in user's conversation list from a local database cursor, and lets a long-press
 * dialog open a friend's profile or delete the conversation. onCreate wires the views only when a
 * user name exists; otherwise it starts the login screen. onResume then calls loadConversations,
 * which either swaps a fresh cursor into the adapter or, if onCreate took the login path, wires
 * the views at that point. Each load also queues friend names not seen before into a
 * BackgroundTask. onClick reads the row at selectedPosition, and a delete re-runs
 * loadConversations to refresh the list.
 */
package com.norsabex.android.msky.activity.friend;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.adapter.ConversationCursorAdapter;
import com.norsabex.android.msky.dao.FriendDao;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.task.BackgroundTask;
import com.norsabex.android.msky.util.storage.PrefWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于显示会话列表
 * */
public class FriendConversationActivity extends AbstractActivity implements
		View.OnClickListener {

	private ListView listView;

	private ImageView headerImage;

	private NotificationManager notificationManager;

	Context context;

	ConversationCursorAdapter adapter;

	AlertDialog dialog;

	Cursor cursor;

	/**
	 * Row index read by onClick; it must point at the long-pressed row before either dialog button
	 * fires.
	 */
	int selectedPosition;

	/**
	 * Every friend name queued so far; it persists across reloads, so a name already in it is
	 * skipped on later loads.
	 */
	List<String> allNames = new ArrayList<String>();
	/**
	 * Names handed to the BackgroundTask; a load starts a task only when this list is non-empty.
	 */
	List<String> pendingNames = new ArrayList<String>();

	BackgroundTask loadTask = null;

	Handler handler = new ConversationHandler(this);

	AbsListView.OnScrollListener scrollListener = new ConversationScrollListener(this);

	private View.OnClickListener itemClickListener = new ConversationHeaderClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getApplicationContext();

		setContentView(R.layout.friend_conversation_activity);

		// Stores this activity's handler in a static session field, where other code can reach it.
		UserSession.conversationHandler = handler;

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Clears the notification posted under the id R.string.remind once the conversation list
		// is opened.
		notificationManager.cancel(R.string.remind);

		PrefWriter.init();

		// Without a user name, the activity only launches the login screen, passing its own name
		// as the "startActivity" extra, and is left with no adapter; loadConversations builds one
		// later.
		if (UserSession.getUserName() == null
				|| UserSession.getUserName().length() <= 0) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("startActivity", "FriendConversationActivity");
			startActivity(intent);
		} else {
			headerImage = (ImageView) findViewById(R.id.sky_bar_header_logo_iv);
			headerImage.setOnClickListener(itemClickListener);

			listView = (ListView) findViewById(R.id.txlv_listview);

			// The adapter starts with no cursor; onResume fills it through loadConversations.
			adapter = new ConversationCursorAdapter(context, null);

			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new ConversationItemClickListener(this));

			listView.setOnItemLongClickListener(new ConversationItemLongClickListener(this));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null && adapter.getCursor() != null) {
			adapter.getCursor().close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UserSession.getUserName() != null
				&& UserSession.getUserName().length() > 0) {

			loadConversations();
		}
	}

	/**
	 * Re-queries conversations on every call, so it serves both the first fill from onResume and
	 * the refresh after a delete.
	 */
	private void loadConversations() {
		FriendDao.init(context);
		cursor = FriendDao.queryConversations();
		// A non-null result replaces the adapter's cursor; an empty one clears the list. A null
		// query leaves the current list untouched.
		if (cursor != null) {
			// adapter is still null only when onCreate took the login path, so the views and
			// listeners are wired here on the first load after logging in.
			if (adapter == null) {
				headerImage = (ImageView) findViewById(R.id.sky_bar_header_logo_iv);
				headerImage.setOnClickListener(itemClickListener);
				listView = (ListView) findViewById(R.id.txlv_listview);
				listView.setOnItemClickListener(new ConversationItemClickListener(this));
				listView.setOnItemLongClickListener(new ConversationItemLongClickListener(this));
				adapter = new ConversationCursorAdapter(context, cursor);
				listView.setAdapter(adapter);
			} else {
				adapter.changeCursor(cursor);
				adapter.notifyDataSetChanged();
			}

			// Names prefixed "and_" or "ios_", blank names and names already queued are skipped;
			// for example, rows "ann", "ios_x", "ann" add only "ann", once.
			int userNameIdx = cursor.getColumnIndex("FRIEND_NAME");
			while (cursor != null && cursor.moveToNext()) {
				String friendName = cursor.getString(userNameIdx);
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
			}
			// A task is started only when at least one name is pending, and its reference is
			// dropped right after load().
			if (!pendingNames.isEmpty()) {
				loadTask = new BackgroundTask(this, pendingNames, null);
				loadTask.load();
				loadTask = null;
			}

		}
	}

	// 长按菜单的视图，标题控件存放在 tag 中
	static View createDialogView(FriendConversationActivity activity) {
		View view = View.inflate(activity.context,
				R.layout.friend_list_long_click_dialog_layout, null);
		// Both buttons send their clicks to the activity's onClick, which tells them apart by view
		// id.
		view.findViewById(R.id.friend_list_long_click_dialog_info)
				.setOnClickListener(activity);
		TextView titleView = (TextView) view.findViewById(R.id.friend_conversation_title_text);
		TextView deleteView = (TextView) view
				.findViewById(R.id.friend_list_long_click_dialog_del);
		deleteView.setText("删除会话");
		deleteView.setOnClickListener(activity);
		view.setTag(titleView);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before either action, so it must have been assigned before any
		// button can be pressed.
		dialog.dismiss();
		switch (v.getId()) {
		// 查看信息
		case R.id.friend_list_long_click_dialog_info:
			Cursor cursor = (Cursor) listView.getItemAtPosition(selectedPosition);

			// Rows whose column 3 equals 1 open nothing; for the others, columns 6, 2 and 1 give
			// the friend id, nickname and user name, and the id must parse as a long or
			// Long.parseLong throws.
			if (cursor.getInt(3) != 1)
			{
				String friendId = cursor.getString(6);
				String nickName = cursor.getString(2);
				String userName = cursor.getString(1);
				Intent intent = new Intent(FriendConversationActivity.this,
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

		// 删除会话
		case R.id.friend_list_long_click_dialog_del:
			// Reuses the local cursor declared in the info case; the conversation is deleted by
			// the user name in column 1.
			cursor = (Cursor) listView.getItemAtPosition(selectedPosition);
			String username = cursor.getString(1);
			FriendDao.init(context);
			FriendDao.deleteConversation(username);
			//重新刷新会话列表
			loadConversations();
			break;
		}
	}

}
