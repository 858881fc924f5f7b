/*
 * Hosts the friends area as five tabs, each running its own activity, with an unread-message badge
 * on the "会话" tab. onCreate inflates that tab's indicator and badge first, reads the unread count,
 * adds the tabs in order, and then selects a tab from the startActivity extra. For an unrecognized
 * extra it picks "会话" when FriendDao reports unread messages and "广场" otherwise. While the
 * activity lives, its handler is published in UserSession.friendsTabHandler and cleared in
 * onDestroy. onResume re-reads the unread count and refreshes the badge.
 */
package com.norsabex.android.msky.activity.friend;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.dao.FriendDao;
import com.braranor.android.lib.common.session.UserSession;

/** 朋友主界面 */
public class SpeckFrendsTabhost extends TabActivity
{
	private Context context;
	private TabHost tabHost;
	// 未读数
	private Integer unreadCount = 0;
	// 会话界面显示未读数TextView
	TextView textUnread;
	// 会话Tab
	private View conversationTabView;

	ImageView imageSquare;
	ImageView imageConversation;
	ImageView imageFriendList;
	ImageView imageContacts;
	ImageView imageProfile;

	/** 添加Tab */
	private void addTab(String labelId, int drawableId, Intent intent)
	{
		// The label doubles as the tab tag, which the setCurrentTabByTag calls in onCreate depend
		// on. The "会话" tab discards the freshly inflated indicator and uses conversationTabView,
		// so conversationTabView, textUnread and unreadCount must be set before this runs. Labels
		// not matched below get only a title and no icon.
		TabHost tabHost = this.tabHost;
		TabHost.TabSpec spec = tabHost.newTabSpec(labelId);
		View tabIndicator = LayoutInflater.from(context).inflate(
		        R.layout.msky_friends_tabhost_indicator, null);

		TextView title = (TextView) tabIndicator
		        .findViewById(R.id.title);
		if("广场".equals(labelId)){
			imageSquare = (ImageView) tabIndicator.findViewById(R.id.icon);
			imageSquare.setImageResource(drawableId);
			title.setText(labelId);
		}else if("会话".equals(labelId)){
			imageConversation = (ImageView) this.conversationTabView.findViewById(R.id.icon);
			imageConversation.setImageResource(drawableId);
			if (unreadCount > 0)
			{
				textUnread.setVisibility(View.VISIBLE);
				textUnread.setText(String.valueOf(unreadCount));
			}
			else
			{
				textUnread.setVisibility(View.GONE);
			}
			tabIndicator = this.conversationTabView;
		}else if("好友列表".equals(labelId)){
			imageFriendList = (ImageView) tabIndicator.findViewById(R.id.icon);
			imageFriendList.setImageResource(drawableId);
			title.setText(labelId);
		}else if("通讯录".equals(labelId)){
			imageContacts = (ImageView) tabIndicator.findViewById(R.id.icon);
			imageContacts.setImageResource(drawableId);
			title.setText(labelId);
		}else if("个人资料".equals(labelId)){
			imageProfile = (ImageView) tabIndicator.findViewById(R.id.icon);
			imageProfile.setImageResource(drawableId);
			title.setText(labelId);
		}else{
			title.setText(labelId);
		}
		tabHost.addTab(spec
		        .setIndicator(tabIndicator)
		        .setContent(intent));

	}

	/** 未读数更新处理器 */
	Handler handler = new FriendsTabHandler(this);

	/** Tab切换监听器 */
	private TabHost.OnTabChangeListener tabChangeListener = new FriendsTabChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msky_friend_tab_ments);
		// Must run before the addTab calls, which read conversationTabView and textUnread.
		this.conversationTabView = LayoutInflater.from(this).inflate(
		        R.layout.msky_freends_tab_message, null);
		this.textUnread = (TextView) this.conversationTabView
		        .findViewById(R.id.freends_tab_mesage_Id);
		context = getApplicationContext();

		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(tabChangeListener);

		// Lets code elsewhere post unread updates to this screen. onDestroy resets it to null so
		// no handler of a destroyed activity stays published.
		UserSession.friendsTabHandler = handler;
		FriendDao.init(context);
		// Read before the tabs are added so the badge starts with the current count.
		unreadCount = FriendDao.getUnreadCount(this);
		addTab("广场", R.drawable.tabbar_message_center,
		        new Intent(context, FriendSquareActivity.class));

		addTab("会话", R.drawable.tabbar_home_bg,
		        new Intent(context, FriendConversationActivity.class));
		addTab("好友列表", R.drawable.tabbar_profile,
		        new Intent(context, FriendListActivity.class));
		addTab("通讯录", R.drawable.tabbar_settings_more,
		        new Intent(context, UI_MyContact.class));
		addTab("个人资料", R.drawable.tabbar_more,
		        new Intent(context, ChatPersonInformationActivity.class));

		// 根据启动来源选择Tab
		String startActivity = getIntent().getStringExtra("startActivity");
		// With no startActivity extra, no tab is selected here.
		if (startActivity != null)
		{
			if ("FriendConversationActivity".equals(startActivity))
			{
				tabHost.setCurrentTabByTag("会话");
			}
			else if ("ChatPersonInformationActivity".equals(startActivity))
			{
				tabHost.setCurrentTabByTag("个人资料");
			}
			else if ("FriendListActivity".equals(startActivity))
			{
				tabHost.setCurrentTabByTag("好友列表");
			}
			else
			{
				// 设置默认页
				FriendDao.init(context);
				boolean flag = FriendDao.hasUnread(context);
				if (flag == true)
				{
					tabHost.setCurrentTabByTag("会话");
				}
				else
				{
					tabHost.setCurrentTabByTag("广场");
				}
			}
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		UserSession.friendsTabHandler = null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		FriendDao.init(context);
		unreadCount = FriendDao.getUnreadCount(context);
		// Unlike addTab, which uses GONE, a zero count here hides the badge with INVISIBLE, so it
		// keeps its space.
		if (unreadCount > 0)
		{
			textUnread.setVisibility(View.VISIBLE);
			textUnread.setText(String.valueOf(unreadCount));
		}
		else
		{
			textUnread.setVisibility(View.INVISIBLE);
		}
	}

}
