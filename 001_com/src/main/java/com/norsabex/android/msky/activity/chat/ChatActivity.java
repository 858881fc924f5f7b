/*
 * Runs a one-to-one chat screen. onCreate reads the current user and the friend from preferences
 * and intent extras, opens the conversation store, sets the title and loads the first page of
 * stored messages into the shared messages list that the list adapter shows. Listener and handler
 * objects built on this activity handle input, emoji panels, sending, history paging and incoming
 * packets, and they work through its package-visible fields. onStart registers the chat packet
 * listener when the push connection is up and stores the friend as the active chat target, which
 * onStop clears again.
 */
package com.norsabex.android.msky.activity.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.activity.SplashActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.bean.ChatMessage;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.data.ChatSqliteAdapter;
import com.norsabex.android.msky.dao.FriendDao;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.chat.ChatMessageAdapter;
import com.norsabex.android.msky.app.common.util.chat.FaceGridAdapter;
import com.norsabex.android.msky.util.chat.PrefWriter;
import com.norsabex.android.msky.view.CustomChatListView;

import im.client.ChatSession;
import im.client.ImConnection;
import im.client.filter.MessageTypeFilter;
import im.client.packet.ImPacketListener;
import im.client.packet.MessageSender;
import im.client.packet.MessageType;

import org.elderen.client.PushConnectionHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatActivity extends Activity {
	ArrayList<String> messageTexts;
	ArrayList<SpannableString> spannedMessages;
	private Button submitButton;
	CustomChatListView chatListView;
	Handler uiHandler = new Handler();
	/**
	 * Backing list of chatAdapter: loadMessages appends to it, so any change to it must be
	 * followed by notifyDataSetChanged or setupAdapter.
	 */
	List<ChatMessage> messages = new ArrayList<ChatMessage>();
	private String serverHost = "im.norsabex.com";
	Map<String, String> faceMap = null;
	String friendName;
	String nickName;
	String currentUser;
	long friendId;

	InputMethodManager inputMethodManager;

	/**
	 * Page number passed to FriendDao.selectOfflineMessage; the first load asks for page 1.
	 */
	int pageIndex = 1;

	/****************** member instance ***********************/
	EditText inputEdit;
	String pendingMessage;
	ImageView voiceButton;
	private ImageView sendImageButton;
	LinearLayout emojiPanel;
	GridView emojiGrid;
	private TextView titleText;
	private NotificationManager notificationManager;
	private ImageView moreButton;
	private ImageView addButton;
	private ImageView faceButton;
	/**
	 * Filled lazily by ensureSession; subscribeChat resets it to null first so a new session is
	 * taken from the current connection.
	 */
	ChatSession chatSession = null;
	
	MessageSender messageSender;
	ChatMessageAdapter chatAdapter;

	/**
	 * The same listener instance is passed on every registration in onStart and subscribeChat.
	 */
	private ImPacketListener messageListener = new ChatMessageListener(this);

	// 键盘回调监听器
	private OnTouchListener touchListener = new InputTouchListener(this);

	/**
	 * Fetches one page of stored messages for fromUser and appends it in reverse of the returned
	 * order, e.g. a page returned as [m3, m2, m1] is added as m1, m2, m3. The adapter is created
	 * on the first non-empty page and refreshed on later ones; an empty page changes nothing.
	 */
	final void loadMessages(String fromUser) {
		FriendDao.getInstance(this.getApplicationContext());
		List<ChatMessage> messageList = FriendDao.selectOfflineMessage(fromUser,
				pageIndex, this);
		if (!messageList.isEmpty() && !messageList.equals(null)) {
			for (int i = messageList.size() - 1; i >= 0; i--) {
				messages.add(messageList.get(i));
			}
			if (chatAdapter != null) {
				chatAdapter.notifyDataSetChanged();
			} else {
				setupAdapter();
			}
		}
	}

	Handler historyHandler = new HistoryHandler(this);

	Handler sendResultHandler = new SendResultHandler(this);

	private OnClickListener emojiButtonListener = new EmojiButtonClickListener(this);

	private OnClickListener submitClickListener = new SubmitClickListener(this);

	/**
	 * Looks up key as a field name of R.drawable by reflection to get a drawable id, decodes that
	 * resource to a bitmap and shows it in place of the key text. If the field is missing, the
	 * exception is printed and the id stays 0.
	 */
	final SpannableString buildFaceSpan(String key) {
		int faceValue = 0;
		try {
			Class cls = R.drawable.class;
			Field field = cls.getDeclaredField(key);
			faceValue = Integer.parseInt(field.get(null).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap b = BitmapFactory.decodeResource(getResources(), faceValue);
		ImageSpan span = new ImageSpan(this, b);
		SpannableString spannableString = new SpannableString(key);
		// 用ImageSpan对象替换face
		spannableString.setSpan(span, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	private OnClickListener faceClickListener = new FaceClickListener(this);


	AdapterView.OnItemClickListener gridItemClickListener = new GridItemClickListener(this);


	/**
	 * Creates the adapter over messages only once; later calls reattach the same adapter to the
	 * list.
	 */
	final void setupAdapter() {
		if (chatAdapter == null) {
			chatAdapter = new ChatMessageAdapter(this, messages);
		}
		chatListView.setAdapter(chatAdapter);
	}

	/**
	 * Request code checked in onActivityResult; this code and emojiRequestCode both copy the
	 * returned returnMsg extra into the input box.
	 */
	final int imageRequestCode = 1001;
	/**
	 * 订阅聊天消息（订阅的是消息广播，filter是chat），并实现自己的Listener<br> 订阅聊天消息类型
	 */
	public final void subscribeChat() {
		ImConnection dcxmpp = PushConnectionHolder.getInstance()
				.getConnection();
		// With no connection yet, nothing is registered and chatSession is left as it was.
		if (dcxmpp != null) {
			chatSession = null;
			ensureSession();
			MessageTypeFilter mf = new MessageTypeFilter(MessageType.chat);
			PushConnectionHolder.getInstance().getConnection().addPacketListener(messageListener, mf);
			
		}
	}

	/**
	 * Fetches a session only when none is held. It calls getConnection() without a null check, so
	 * callers must first confirm that a connection exists, as subscribeChat and onStart do.
	 */
	public final void ensureSession() {
		if (chatSession == null) {
			String target = friendName;
			if (target.indexOf("@") < 0) {
				target = target + "@" + serverHost;
			}
			chatSession = PushConnectionHolder.getInstance().getConnection().getChatSession();
		}
	}

	private OnClickListener moreClickListener = new MoreClickListener(this);

	final int emojiRequestCode = 1002;
	private OnClickListener addClickListener = new AddClickListener(this);

	private OnClickListener voiceClickListener = new VoiceClickListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent leaves the input box untouched, and unknown request codes are
		// ignored.
		if (null != data) {
			String result = data.getStringExtra("returnMsg");
			if (requestCode == emojiRequestCode) {
				inputEdit.setText(result);
			} else if (requestCode == imageRequestCode) {
				inputEdit.setText(result);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		// Publishes this instance through UserSession; onDestroy clears chatActivity but not
		// currentActivity.
		UserSession.currentActivity = this;
		UserSession.chatActivity = this;

		UserSession.addActivity(this);

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
		notificationManager.cancel(R.string.notification_chatSound);// 取消聊天消息通知
		// Preferences are opened only around the face map read and closed straight after.
		PrefWriter.open();
		faceMap = PrefWriter.readFaceMap(this);
		PrefWriter.close();
		inputEdit = (EditText) findViewById(R.id.chat_input_et);

		inputEdit.setOnTouchListener(touchListener);
		voiceButton = (ImageView) findViewById(R.id.chat_voice_iv);
		voiceButton.setOnClickListener(emojiButtonListener);

		sendImageButton = (ImageView) findViewById(R.id.chat_addimg_iv);
		sendImageButton.setOnClickListener(moreClickListener);

		emojiPanel = (LinearLayout) findViewById(R.id.chat_addpanel_ll);
		moreButton = (ImageView) findViewById(R.id.chat_addpanel_left_iv);
		moreButton.setOnClickListener(addClickListener);
		addButton = (ImageView) findViewById(R.id.chat_addpanel_middle_iv);
		addButton.setOnClickListener(voiceClickListener);

		titleText = (TextView) findViewById(R.id.upmp_destitle_tv);

		submitButton = (Button) findViewById(R.id.chat_in_listen_btn);
		submitButton.setOnClickListener(submitClickListener);
		chatListView = (CustomChatListView) findViewById(R.id.chat_list);
		chatListView.setOnRefreshListener(new ChatRefreshListener(this));
		faceButton = (ImageView) findViewById(R.id.chat_face_iv);
		faceButton.setOnClickListener(faceClickListener);
		emojiGrid = (GridView) findViewById(R.id.chat_emojigrid);
		emojiGrid.setOnItemClickListener(gridItemClickListener);
		emojiGrid.setAdapter(new FaceGridAdapter(this));

		// load config file
		currentUser = PrefWriter.readCurrentUser(this);
		Intent intent = getIntent();
		friendName = intent.getStringExtra("name");
		// friendId is 0 when the extra is absent.
		friendId = getIntent().getLongExtra("friendId", 0);
		if (getIntent().getStringExtra("nickName") != null) {
			nickName = getIntent().getStringExtra("nickName");
		}
		ChatSqliteAdapter.getInstance(getApplicationContext());
		ChatSqliteAdapter.openConversation(currentUser, friendName);
		
		// finish() only schedules the close, so the setup below still runs when the name or user
		// is missing.
		if (friendName == null || friendName.length() == 0 || currentUser == null) {
			finish();
		}
		String existingFriendName = PrefWriter.readDisplayName(friendName);
		if (nickName != null && !"".equals(nickName.trim())) {
		}
		// A missing or blank nickName extra falls back to the display name stored for friendName.
		if (nickName == null || "".equals(nickName.trim())) {
			nickName = existingFriendName;
		}
		titleText.setText(nickName);
		loadMessages(friendName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserSession.chatActivity = null;
	}

	/**
	 * Back closes one open panel per press, the add panel before the emoji grid. Only when both
	 * are hidden does it leave: it simply finishes if the main activity exists, or opens
	 * SplashActivity first otherwise. Other keys return false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果面板表情显示就关闭面板
			if (emojiPanel.getVisibility() == View.VISIBLE) {
				emojiPanel.setVisibility(View.GONE);
			}
			// 如果表情窗口显示就关闭窗口
			else if (emojiGrid.getVisibility() == View.VISIBLE) {
				emojiGrid.setVisibility(View.GONE);
			} else if(UserSession.mainActivity!=null){
				this.finish();
			}
			else{
				Intent intent = new Intent(this, SplashActivity.class);
				startActivity(intent);
				this.finish();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		Logger.debug("Chatactivity", "onPause()------------------------------");
		super.onPause();
		// The pause work runs on a new thread, not the UI thread, so it must not touch views
		// directly.
		new Thread(new ChatPauseRunnable(this)).start();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Stores a copy of friendName under nowChatObject while this screen is started.
		if (!(friendName == null || "".equals(friendName))) {
			AppContextHolder.getInstance(
					this.getApplicationContext());
			AppContextHolder.setProperty("nowChatObject", new String(friendName));
		}

		ImConnection dx = PushConnectionHolder.getInstance()
				.getConnection();
		// The listener is registered only if the connection is already up; otherwise incoming chat
		// packets are not delivered here until subscribeChat runs.
		if (dx != null && dx.isConnected()) {
			ensureSession();

			MessageTypeFilter mf = new MessageTypeFilter(
					MessageType.chat);

			PushConnectionHolder.getInstance().getConnection().addPacketListener(messageListener, mf);
			if (chatAdapter != null) {
				chatAdapter.notifyDataSetChanged();
			} else {
				setupAdapter();
			}
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		AppContextHolder.getInstance(
				this.getApplicationContext());
		String alreadyPutChatObject = AppContextHolder.getProperty("nowChatObject");
		// The entry is cleared only when it still names this friend, so an entry written meanwhile
		// for another chat is kept.
		if(!CommonUtil.isBlank(alreadyPutChatObject))
			if(alreadyPutChatObject.equals(friendName)){
				AppContextHolder.getInstance(
						this.getApplicationContext());
				AppContextHolder.setProperty("nowChatObject", new String(""));
			}
	}
}
