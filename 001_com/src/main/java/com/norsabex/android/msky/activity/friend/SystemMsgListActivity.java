/*
 * Shows the stored system messages in a list and starts a background load of avatars for the
 * friends they mention. onCreate cancels the notification posted under R.string.app_name, wires
 * the back and clear buttons, sets an adapter over FriendDao's system messages, and then calls
 * loadMessages. loadMessages reads the messages again, installs a new adapter with the item click
 * listener, and hands up to five distinct friend ids to a BackgroundTask that reports through
 * loadHandler.
 */
package com.norsabex.android.msky.activity.friend;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.bean.SystemMessage;
import com.norsabex.android.msky.dao.FriendDao;
import com.norsabex.android.msky.util.task.BackgroundTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** 系统消息界面 */
public class SystemMsgListActivity extends AbstractActivity
{

	/* UI控件 */
	ListView listView;
	/**
	 * Replaced with a fresh list from FriendDao on each loadMessages call.
	 */
	private ArrayList<SystemMessage> messages;

	/* 其他 */
	LayoutInflater inflater;

	Context appContext; // 应用上下文

	/* 加载头像 */
	List<Long> pendingIds;

	/**
	 * Ids already queued in the current load, used to skip duplicates. loadMessages recreates this
	 * list and pendingIds on every call.
	 */
	List<Long> loadedIds;


	private NotificationManager notificationManager;

	SystemMsgAdapter adapter;

	SystemMessage currentMessage;

	/** 最后时间格式化为字符串方式 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");

	/* 获取朋友头像任务 */

	BackgroundTask loader = null;

	/** 列表滚动监听 */
	AbsListView.OnScrollListener scrollListener = new MsgScrollListener(this);

	/** 列表点击事件监听 */
	private AdapterView.OnItemClickListener itemClickListener = new MsgItemClickListener(this);

	/** 返回按钮点击监听 */
	private View.OnClickListener backClickListener = new SystemMsgBackClickListener(this);

	/** 加载处理器 */
	Handler loadHandler = new SystemMsgLoadHandler(this);

	/** 加载消息 */
	final void loadMessages()
	{
		// 获取系统消息
		FriendDao.init(getApplicationContext());
		messages = FriendDao.getSystemMessages(SystemMsgListActivity.this);

		pendingIds = new ArrayList<Long>();

		loadedIds = new ArrayList<Long>();

		adapter = new SystemMsgAdapter(
				SystemMsgListActivity.this, messages);

		// 设置列表监听
		listView.setOnItemClickListener(itemClickListener);

		// 设置Adapter
		listView.setAdapter(adapter);

		pendingIds.clear();

		// 最多加载5个朋友头像
		if (messages != null && messages.size() > 0)
		{
			// Collects at most five distinct, non-zero, numeric friend ids in message order. Null
			// messages and ids that fail to parse are skipped without counting. Example: ids "7",
			// "7", "x", "0", "9" give pending ids 7 and 9, and j ends at 2.
			Long friendId = 0l;
			int j = 0;
			for (int i = 0; i < messages.size(); i++)
			{
				if (j >= 5)
				{
					break;
				}
				SystemMessage rec = messages.get(i);

				if (rec == null)
				{
					continue;
				}

				try
				{
					friendId = Long.parseLong(rec.getFriendId());
				}
				catch (Exception e)
				{
					continue;
				}

				if (friendId == 0l || loadedIds.contains(friendId))
				{
					continue;
				}

				pendingIds.add(friendId);

				loadedIds.add(friendId);

				j++;
			}

			// 如果加载头像列表不为空，则启动任务加载
			if (!pendingIds.isEmpty())
			{
				// The field is cleared right after start, so the activity keeps no reference to
				// the running task.
				loader = new BackgroundTask(appContext,
				        pendingIds, loadHandler, (byte) 0);
				loader.start();
				loader = null;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msky_system_message_list);
		appContext = getApplicationContext();

		// 获取通知管理器
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 通知管理器取消通知
		notificationManager.cancel(R.string.app_name);

		// 设置返回和清空按钮监听
		ImageView backImageView = (ImageView) findViewById(R.id.button_back);
		Button clearButton = (Button) findViewById(R.id.msky_system_message_clear);
		backImageView.setOnClickListener(backClickListener);
		// clearView is declared at the end of the class, but as a field initializer it is already
		// set when onCreate runs.
		clearButton.setOnClickListener(clearView);

		listView =  (ListView) this
		        .findViewById(R.id.lv_system_msg);

		// 获取系统消息
		FriendDao.init(getApplicationContext());

		// This first adapter is replaced when loadMessages installs its own adapter over a second
		// read of the messages.
		ArrayList<SystemMessage> msgs = FriendDao
		        .getSystemMessages(SystemMsgListActivity.this);

		// 设置Adapter
		listView.setAdapter(new SystemMsgAdapter(
				SystemMsgListActivity.this, msgs));

		loadMessages();
	}

	/* 清空数据 */
	private View.OnClickListener clearView = new ClearMsgClickListener(this);
}
