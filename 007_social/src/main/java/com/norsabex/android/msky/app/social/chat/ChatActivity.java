/*
 * Shows a one-to-one chat screen. onCreate reads the partner name, friend id and optional nickname
 * from the launching Intent, marks that partner's messages as read in the local database, and
 * loads a page of history through ChatUtils into chatMessages, which ChatAdapter displays. Sending
 * builds an IMChatInfoBean, replaces emoticon keys with their mapped values, and appends the bean
 * to the list. It sends a Message only when xmppConnection is set, then stores the record and the
 * session row locally. onStart and onStop set and clear the "nowChatObject" config value while
 * this partner's chat is open. The face grid and the "+" panel are never shown together, and Back
 * closes them before leaving.
 */
package com.norsabex.android.msky.app.social.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.braranor.android.lib.common.storage.bean.IMSessionListBean;
import com.braranor.android.lib.common.util.chat.BitmapCache;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.chat.emoticon.ChatAdapter;
import com.norsabex.android.msky.app.social.chat.emoticon.FaceAdapter;
import com.norsabex.android.msky.app.social.chat.view.CustomChatListView;
import com.norsabex.android.msky.business.Social;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.social.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import liu.smack.XMPPConnection;
import liu.smack.packet.Message;

public class ChatActivity extends Activity {
	private CustomChatListView chatListView;
	ChatAdapter chatAdapter;
	/**
	 * Rows shown in the list: loadHistory and a send append to it, a pull-to-refresh clears it,
	 * and it is passed to ChatAdapter when the adapter is first created.
	 */
	private List<IMChatInfoBean> chatMessages = new ArrayList<IMChatInfoBean>();
	private EditText inputText;
	private InputMethodManager inputMethodManager;
	String messageText;
	private ImageView sendButton,addButton ;
	private NotificationManager notificationManager;
	Message pendingMessage;
	private String currentUser;
	private String chatPartner;
	private String partnerNickname;
	private long friendId;
	private Handler handler = new Handler();
	private XMPPConnection xmppConnection = null;
	private ArrayList<SpannableString> faceSpans;
	private Map<String, String> emojiMap = null;
	/**
	 * Emoticon keys found in the text being sent; they are filled and then emptied within a single
	 * send.
	 */
	private ArrayList<String> emojiKeys;
	private ImageView faceButton;
	GridView faceGrid;
	/**
	 * Page number passed to ChatUtils.loadChatHistory; it starts at 1 and each pull-to-refresh
	 * raises it by one before reloading.
	 */
	private int pageIndex = 1;
	private LinearLayout addPanel;
	private ImageView myFlightButton;
	private ImageView subscribeButton;
	/**
	 * 跳转页面的请求码
	 */
	final int homeRequestCode = 1001;
	/**
	 * Both request codes are handled the same way in onActivityResult: the returned "returnMsg"
	 * text replaces the input box.
	 */
	final int flightSubRequestCode = 1002;
	private String serverHost = "im.example";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		// The send listener builds its no-network Toast from UmeSystem.context, so it must point
		// at this activity before any click.
		UmeSystem.context= this;
		UmeSystem.globalUserInfoInit(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes the notification posted under the id R.string.app_name once the chat is opened.
		notificationManager.cancel(R.string.app_name);

		ChatUtils.reset();
		// emojiMap maps each emoticon key to the text that replaces it in an outgoing message.
		emojiMap = ChatUtils.getFaces(this);
		ChatUtils.getFaceCodes();
		
		inputText = (EditText) findViewById(R.id.chat_tv_sendText);
		inputText.setOnTouchListener(touchListener);
		
		sendButton = (ImageView) findViewById(R.id.chat_bt_send);
		sendButton.setOnClickListener(sendClickListener);

		//点击＋的时候添加
		addButton = (ImageView)findViewById(R.id.chat_iv_add);
		addButton.setOnClickListener(addToggleListener);
		//点击＋下面box触发的view
		addPanel = (LinearLayout)findViewById(R.id.chat_add_ll);
		//我的航班
		myFlightButton = (ImageView) findViewById(R.id.chat_myflight);
		myFlightButton.setOnClickListener(myFlightListener);
		//订阅
		subscribeButton = (ImageView) findViewById(R.id.chat_dingyue);
		subscribeButton.setOnClickListener(subscribeListener);
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(backClickListener);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		chatListView = (CustomChatListView) findViewById(R.id.chat_listview);
		// Pull-to-refresh waits on a worker thread, then does the reload on the UI thread, because
		// chatMessages and the list view may only be touched there.
		chatListView.setonRefreshListener(new CustomChatListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
						    // Gives a 500 ms pause before reloading; an interrupt just ends the
						    // wait early.
						    Thread.sleep(500);
                        } catch (Exception e) {
                        };
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pageIndex++;
								// The list is cleared first, so after the reload it holds only
								// what loadChatHistory returns for the new page index.
								chatMessages.clear();
								loadHistory(currentUser, chatPartner);
								chatListView.onRefreshComplete();
							}
						});
					}
				}).start();
			};
		});
		
		faceButton = (ImageView) findViewById(R.id.chat_iv_facebutton);
		faceButton.setOnClickListener(faceToggleListener);
		faceGrid = (GridView) findViewById(R.id.chat_gv_face);
		faceGrid.setOnItemClickListener(faceItemClickListener);
		faceGrid.setAdapter(new FaceAdapter(this));

		currentUser = User.getCurrentXMPPLoginName(this);
		chatPartner = getIntent().getStringExtra("name");
		// friendId is 0 when the Intent carries no "friendId" extra; it is later sent as a string
		// with every message.
		friendId = getIntent().getLongExtra("friendId", 0);
		if (getIntent().getStringExtra("nickName") != null) {
			partnerNickname = getIntent().getStringExtra("nickName");
		}
		// This runs before the check below, so it is also called when the partner or current user
		// is null.
		markMessagesRead(currentUser, chatPartner);//将所有未读信息标记已读
		// finish() only schedules the close; the rest of onCreate still runs with these values.
		if (chatPartner == null || chatPartner.length() == 0
				|| currentUser == null) {
			finish();
		}

		String chatToJID = ChatUtils.toDisplayName(chatPartner);
		if (partnerNickname != null && "".equals(partnerNickname.trim())) {

		}
		// A null or blank nickname falls back to the display name from ChatUtils.toDisplayName, so
		// the title is never left empty.
		if (partnerNickname == null || "".equals(partnerNickname.trim())) {
			partnerNickname = chatToJID;
		}
		titleBar.setTitle(partnerNickname);
		titleBar.setTitleBarWhiteStyle();
		loadHistory(currentUser, chatPartner);
	}

	/**
	 * 将未读标记为已读
	 */
	private void markMessagesRead(String currentUser, String chatPartner2) {
		// Sets message_state to "1" on rows sent from the partner to the current user; any
		// database error is logged and the screen goes on.
		try { 
			ContentValues values = new ContentValues();
			values.put("message_state", "1");
			String schWhere = "speak_from=? and speak_to = ?";
			String[] display = new String[] { chatPartner2 ,currentUser};
			UmeDbHelper.getDb().update("mskychatmessageof2", values, schWhere,
					display);
		} catch (Exception e) {
			Log.e("insertrecord", e.toString());
		}
	}

	/**
	 * 在进入聊天页面时，更新数据库中临时存储“nowChatObject”(当前用户所在的聊天对象)
	 */
	@Override
	protected void onStart() {
		super.onStart();
		StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0, 2);
		// Skipped for a null or empty partner, so an empty name is never stored as the open chat.
		if (chatPartner != null && !"".equals(chatPartner)) {
			SqliteConfigAdapter.updateXmppUandP("nowChatObject", new String(
					chatPartner));
		}
	}

	/**
	 * 将数据库中的“nowChatObject”字段置空
	 */
	@Override
	protected void onStop() {
		super.onStop();
		String nowChat = SqliteConfigAdapter.getValue("nowChatObject");
		// The value is cleared only if it still names this partner, so a value written by another
		// chat screen for a different partner is left alone.
		if (!Tools.isStringEmpty(nowChat) && nowChat.equals(chatPartner)) {
			SqliteConfigAdapter.updateXmppUandP("nowChatObject", new String(""));
		}
	}

	// 初始化聊天的adapter
	private void initChatAdapter() {
		// The adapter is created once; later calls only attach the existing one to the list view.
		if (chatAdapter == null) {
			chatAdapter = new ChatAdapter(this, chatMessages);
		}
		chatListView.setAdapter(chatAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 绑定消息列表adapter
	 */
	private void loadHistory(String from, String to) {
		List<IMChatInfoBean> messages = null;
		// Only the partner name and pageIndex select the history; the from argument is not used
		// here.
		messages = ChatUtils.loadChatHistory(to, pageIndex, this);
		// When the page is empty, nothing is added and the adapter is not touched.
		if (!messages.isEmpty() && !messages.equals(null)) {
			// Rows are appended in the reverse of the returned order; for example, a returned [c,
			// b, a] ends as a, b, c at the end of chatMessages.
			for (int i = messages.size() - 1; i >= 0; i--) {
				chatMessages.add(messages.get(i));
			}
			// The first non-empty load creates and attaches the adapter; later loads only notify
			// it.
			if (chatAdapter != null) {
				chatAdapter.notifyDataSetChanged();
			} else {
				ChatActivity.this.initChatAdapter();
			}
		}
	}
	
	/**
	 * 监听回退按钮，依次收起面板或关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back is always consumed: it closes the "+" panel first, else the face grid, and leaves
		// only when neither is open. Other keys return false, so their default handling applies.
		case KeyEvent.KEYCODE_BACK:
			if(addPanel.getVisibility() == LinearLayout.VISIBLE){
				addPanel.setVisibility(LinearLayout.GONE);
			}else if(faceGrid.getVisibility() == GridView.VISIBLE){
				faceGrid.setVisibility(GridView.GONE);
			}else{
				// With no UmeSystem.currentActivity set, the splash screen is started before
				// closing.
				if(UmeSystem.currentActivity!= null){
					finish();
				}else{
					Social.goToSplash(this);
					finish();
				}
			}
			result = true;
			break;
		}
		return result;
	}
	
	private SpannableString createFaceSpan(String key) {
		SpannableString spannableString = new SpannableString(key);
		int resourceId = 0;
		try {
			// Looks up the drawable id by reading the R.drawable field named by the key; if the
			// lookup fails, resourceId stays 0.
			Field field0 = R.drawable.class.getDeclaredField(key);
			String value = field0.get(null).toString();
			resourceId = Integer.parseInt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), resourceId);
		ImageSpan span = new ImageSpan(this, bmp);
		// Face keys built by the grid listener are eight characters (for example "f_ace005"), so
		// the span covers the whole key; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
		spannableString.setSpan(span, 0, 8, 33);
		return spannableString;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data is ignored, as is any request code other than the two defined
		// above.
		if (data != null) {
			String rtnMsg = data.getStringExtra("returnMsg");
			if (requestCode == flightSubRequestCode) {
				inputText.setText(rtnMsg);
			}else if(requestCode == homeRequestCode){
				inputText.setText(rtnMsg);
			}
		}
	}
	
	/**
	 * 执行bitmapcache的cache清理
	 */
	@Override
	protected void onPause() {
		SystemLog.debug("Chatactivity", "onPause()------------------------------");
		super.onPause();
		//清理不使用的图片
    	new Thread(new Runnable() {
			@Override
			public void run() {
				SystemLog.debug("ChatActivity", "BitmapCache begin to clear cache!!");
				// Runs on a worker thread so clearing the cache does not hold up the UI thread
				// while the screen pauses.
				BitmapCache.getInstance().clearCache();
		    	SystemLog.debug("ChatActivity", "BitmapCache clear cache ended!!");
			}
		}).start();    	
	}
	
	OnItemClickListener faceItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(faceSpans == null){
				faceSpans = new ArrayList<SpannableString>();
			}
			// The grid position becomes a three-digit suffix: position 5 gives "f_ace005" and
			// position 12 gives "f_ace012".
			String faceName = "f_ace";
			if (position > 9){
				faceName = faceName + "0" + position;
			}else{				
				faceName = faceName + "00" + position;
			}
			inputText.append(createFaceSpan(faceName));
		}
	};
	
	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent motionevent) {
			faceGrid.setVisibility(GridView.GONE);
			addPanel.setVisibility(LinearLayout.GONE);
			// Returning false lets the EditText still handle the touch, for focus and the
			// keyboard, after both panels are hidden.
			return false;
		}
	};
	
	private OnClickListener sendClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			//如果网络未连接
			if(NetHelper.checkNetStatus() == 2){
				Toast.makeText(UmeSystem.context.getApplicationContext(),UmeSystem.context.getApplicationContext().getResources().getString(R.string.net_no_connect),Toast.LENGTH_SHORT).show();
			}else{
				// The text is read from the EditText, so it still holds the raw face keys inserted
				// by the grid.
				messageText = inputText.getText().toString();
				if (null == messageText) {
					messageText = messageText==null?messageText:null;
				}
				
				// Blank or whitespace-only input is ignored without sending or storing anything.
				if (!("".equals(messageText.trim()))) {
					//表情转换
					if(chatAdapter != null){
						// Keys are only collected when the adapter exists, since splitFaces
						// belongs to it.
						if(emojiKeys == null){
							emojiKeys = new ArrayList<String>();
						}
						// Pieces at odd indexes of the split are taken as emoticon keys; for
						// example, the pieces [text, key1, text, key2] yield key1 and key2.
						String[] spanTemps = chatAdapter.splitFaces(messageText);
						for(int i=0;spanTemps != null && i<spanTemps.length;i++){
							if(spanTemps[i] != null && spanTemps[i].length()>0){
								if(i%2==1){
									emojiKeys.add(spanTemps[i]);
								}
							}
						}
					}
					if(emojiKeys != null && emojiKeys.size() != 0){
						for(String key : emojiKeys){
							  // Each listed key replaces only its first remaining occurrence, so a
							  // key listed twice replaces two occurrences in turn. For example,
							  // "hi f_ace005!" becomes "hi " + value + "!".
							  int index=messageText.indexOf(key);
							  String value = emojiMap.get(key);
							  if(index != -1){
								  messageText =messageText.substring(0,index)+value+messageText.substring(key.length()+index) ;
							  } 
						}
						// Cleared so the next send starts with no keys.
						emojiKeys.clear();
					}
					IMChatInfoBean chatInfo = new IMChatInfoBean();
					chatInfo.setChatFrom(currentUser);
					chatInfo.setChatTo(chatPartner);
					// The bean's date is the current time in milliseconds, as a string.
					chatInfo.setChatDate(String.valueOf(System.currentTimeMillis()));
					chatInfo.setChatMessage(messageText);
					chatInfo.setFriendId(String.valueOf(friendId));
					chatMessages.add(chatInfo);
					// The adapter is set again here, and is also notified or created further down.
					chatListView.setAdapter(chatAdapter);
					inputText.setText("");

					// The packet addresses the partner name as a chat message and is built whether
					// or not there is a connection to send it on.
					pendingMessage = new Message(chatPartner,Message.Type.chat);
					pendingMessage.a(messageText);
					pendingMessage.b("fromid",String.valueOf(UmeSystem.userInfo.getId()));
					pendingMessage.b("toid", String.valueOf(friendId));
					pendingMessage.b("nickname", UmeSystem.userInfo.getPnickname2());
					// No chat connection is held here: the message is then only kept locally.
					if (xmppConnection != null) {
						xmppConnection.sendPacket(pendingMessage);
					}
					// The message is stored locally even when no packet was sent.
					SqliteChatAdapter_new.insertRecord(chatInfo);// 插入本地数据库
					// A missing nickname is looked up from the stored session, then falls back to
					// the partner name, so the session row always has a name to show.
					if (Tools.isStringEmpty(partnerNickname)
							&& !Tools.isStringEmpty(chatPartner)) {
						// The session row records the friend id, both users, the nickname, the
						// current time and the last message text.
						partnerNickname = SqliteChatAdapter_new
								.selectNickNameFromSession(chatPartner);
						if (Tools.isStringEmpty(partnerNickname)) {
							partnerNickname = chatPartner;
						}
					}
					// 插入聊天列表
					SqliteChatAdapter_new.updateSession(new IMSessionListBean(String
							.valueOf(friendId), currentUser, chatPartner,
							partnerNickname, String.valueOf(System
									.currentTimeMillis()), null, messageText, null,
							null, null));
					// Creates the adapter on the first message when no history was loaded.
					if (chatAdapter != null) {
						chatAdapter.notifyDataSetChanged();
					} else {
						ChatActivity.this.initChatAdapter();
					}
				}
			}
		}
	};
	
	private OnClickListener backClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Hides the soft keyboard first, then leaves the same way as the Back key.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			if(UmeSystem.currentActivity!= null){
				finish();
			}else{
				Social.goToSplash(ChatActivity.this);
				finish();
			}
		}
	};
	
	private OnClickListener faceToggleListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Showing the grid hides the "+" panel and the keyboard; hiding it also hides the
			// panel. An INVISIBLE grid matches neither case and is left as it is.
			switch (faceGrid.getVisibility()) {
			case GridView.VISIBLE:
				faceGrid.setVisibility(GridView.GONE);
				addPanel.setVisibility(LinearLayout.GONE);
				break;
			case GridView.GONE:
				faceGrid.setVisibility(GridView.VISIBLE);
				addPanel.setVisibility(LinearLayout.GONE);
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
				break;
			}
		}
	};
	
	private OnClickListener addToggleListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The panel toggles between GONE and VISIBLE, and the face grid is hidden in both
			// cases.
			if(addPanel.getVisibility() == LinearLayout.GONE){
				addPanel.setVisibility(LinearLayout.VISIBLE);
				faceGrid.setVisibility(GridView.GONE);
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
			}else{
				addPanel.setVisibility(LinearLayout.GONE);
				faceGrid.setVisibility(GridView.GONE);
			}
			
		}
	};
	
	/***
	 * 点击我的航班事件
	 */
	private OnClickListener myFlightListener =new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// With no active session id, the user is sent to log in; otherwise the home container
			// opens with homeRequestCode, and its result arrives in onActivityResult.
			if (Tools.isEmptyString(SqliteUserInfoAdapter.getActiveSid())) {
				Social.goToLogin(ChatActivity.this);
			} else {
				Social.goToHomeContainer(ChatActivity.this, "ChatActivity", homeRequestCode);
			}
        }
	};
	
	private OnClickListener subscribeListener =new OnClickListener() {
		@Override
		public void onClick(View v) {
		    // The flight subscription list answers with flightSubRequestCode, and its "returnMsg"
		    // fills the input box.
		    Social.goToFlightSubList(ChatActivity.this, "ChatActivity", flightSubRequestCode);
	    }
	};
}
