/*
 * Runs a one-to-one chat screen. onCreate registers the activity in AppState, wires the input box
 * and the send, emoji and add-panel controls, reads the contact from the intent, saves the
 * conversation and loads the first history page into the list. While the screen is started,
 * onStart and onStop mark the contact as "nowChatObject" in AirportDao. Sending, emoji taps,
 * paging, incoming messages and pause work go to helper classes built with this activity. Back
 * hides the add panel first, then the emoji grid, then leaves the screen.
 */
package com.norsabex.android.msky.app.module.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.PushMessageHelper;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.norsabex.android.msky.app.common.util.chat.ChatBootstrap;
import com.norsabex.android.msky.app.social.chat.ChatUtils;
import com.norsabex.android.msky.app.common.util.chat.ChatMessageAdapter;
import com.norsabex.android.msky.app.common.util.chat.FaceGridAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.chat.view.CustomChatListView;
import com.norsabex.android.msky.app.dao.db.AirportDao;
import com.norsabex.android.msky.app.dao.impl.ConversationDao;
import com.norsabex.android.msky.app.dao.impl.FriendDao;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.norsabex.android.msky.app.module.SplashActivity;
import com.norsabex.android.msky.app.constant.AppState;

import im.client.ImSession;
import im.client.chat.ChatSession;
import im.client.chat.MessageListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatActivity extends Activity
{

    /** 历史消息的页码 */
	int pageIndex = 1;
    /** 好友id */
    long friendId;
    /** 聊天对象 */
    String contactName;
    /** 聊天对象的名字 */
    String nickName;
    /** 聊天消息列表 */
    CustomChatListView chatListView;
    /** 登录的用户id */
    String userId;
    /** 与好友聊天的所有信息 */
    List<IMChatInfoBean> chatMessages = new ArrayList<IMChatInfoBean>();
    /** 聊天界面的适配器 */
    ChatMessageAdapter messageAdapter;
    /** 通知 */
    private NotificationManager notificationManager;
    /** 输入法管理 */
    InputMethodManager inputMethodManager;

    /** 表情页的切换按钮 */
    private ImageView faceButton;
    /** 输入框 */
    EditText inputText;
    /** 发送按钮 */
    ImageView sendButton;
    /** 表情框 */
    GridView faceGrid;
    // 表情列表
    Map<String, String> faceMap = null;
    ArrayList<String> messageTexts = null;
    ArrayList<SpannableString> spannableMessages = null;
    String chatTitle;

	/**
	 * Request codes for activities started from here; onActivityResult treats both the same way.
	 */
	final int requestCodeFirst = 1001;
    final int requestCodeSecond = 1002;


	ChatSession chatHelper;

	private String imHost = "im.example";

	/**
	 * Built during field setup, before onCreate, and holds this activity.
	 */
	private MessageListener messageListener = new ChatMessageListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        // Stores this instance in static AppState fields; onDestroy clears chatActivity but not
        // currentActivity.
        AppState.currentActivity = this;
        AppState.chatActivity = this;

        AppState.addActivity(this);
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // Removes any notification posted under the app_name id.
        notificationManager.cancel(R.string.app_name);

        ChatUtils.reset();

        faceMap = ChatBootstrap.loadFaceMap(this);
        ChatBootstrap.complete();

        inputText = (EditText)findViewById(R.id.chat_tv_sendText);
        inputText.setOnTouchListener(inputTouchListener);

        sendButton = (ImageView)findViewById(R.id.chat_bt_send);
        sendButton.setOnClickListener(sendClickListener);
        // 添加面板及其按钮
		addButton = (ImageView) findViewById(R.id.chat_iv_add);
		addButton.setOnClickListener(addClickListener);
		addPanel = (LinearLayout) findViewById(R.id.chat_add_ll);
		myFlightButton = (ImageView) findViewById(R.id.chat_myflight);
		myFlightButton.setOnClickListener(myFlightClickListener);
		subscribeButton = (ImageView) findViewById(R.id.chat_dingyue);
		subscribeButton.setOnClickListener(subscribeClickListener);

        // 设置标题栏
        CommonTitleBar mCommonTitleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        TextView tvRefresh = (TextView) mCommonTitleBar.findViewById(R.id.titlebar_tv_right);
        mCommonTitleBar.setReturnOrRefreshClick(returnClickListener);
        mCommonTitleBar.setReturn(true);
        mCommonTitleBar.setLogoVisible(false);
        // 设置上拉响应listview
        chatListView = (CustomChatListView)findViewById(R.id.chat_listview);
        chatListView.setonRefreshListener(new ChatRefreshListener(this));

        // 设置表情
        faceButton = (ImageView)findViewById(R.id.chat_iv_facebutton);
        faceButton.setOnClickListener(faceClickListener);
        faceGrid = (GridView)findViewById(R.id.chat_gv_face);
        faceGrid.setOnItemClickListener(faceItemClickListener);
        faceGrid.setAdapter(new FaceGridAdapter(this));

        userId = ChatBootstrap.getUserId(this);
        contactName = getIntent().getStringExtra("name");
        // friendId is 0 when the extra is absent.
        friendId = getIntent().getLongExtra("friendId", 0);
        if(getIntent().getStringExtra("nickName")!=null){
            nickName = getIntent().getStringExtra("nickName");
        }
 
		// The conversation is saved before the check below. finish() does not return, so the rest
		// of onCreate still runs even when the screen is closing.
		ConversationDao.getInstance(getApplicationContext()).saveConversation(userId, contactName);
        if (contactName == null || contactName.length() == 0 || userId == null){finish();}
		String closeActivityName = ChatBootstrap.getDisplayName(contactName);
		if(nickName != null && "".equals(nickName.trim())){
        }
		// A missing or blank nickname falls back to ChatBootstrap's display name for the contact.
		if(nickName == null||"".equals(nickName.trim())){
			nickName = closeActivityName;
		}
		mCommonTitleBar.setTitle(nickName);
        // Loads page pageIndex, which starts at 1.
        loadHistory(userId, contactName);
		if (PushMessageHelper.isEnabled(this)) {
			StatusBarUtil.setColor(this,getResources().getColor((R.color.primary_dark)));
		}
    }
  	LinearLayout addPanel;
  	private ImageView myFlightButton;
  	private ImageView subscribeButton;
  	private ImageView addButton;
    @Override
	protected void onStart() {

		super.onStart();
		// Marks this contact as the chat currently on screen.
		if(contactName!=null&&!"".equals(contactName)){
			AirportDao.getInstance(getApplicationContext()).put("nowChatObject", new String(contactName));
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		// Clears the mark only if it still names this contact, so another chat that has taken the
		// mark keeps it.
		String nowChatObject = AirportDao.getInstance(getApplicationContext()).get("nowChatObject");
		if(!AppUtils.isEmpty(nowChatObject)){
			if(nowChatObject.equals(contactName)){
				AirportDao.getInstance(getApplicationContext()).put("nowChatObject", new String(""));
			}
		}
	}

	/**
     * 设置聊天列表的适配器
     */
    final void setupAdapter()
    {
        // Creates the adapter once over chatMessages; later calls only attach that same adapter to
        // the list again.
        if(messageAdapter==null){
            messageAdapter = new ChatMessageAdapter(this, chatMessages);
        }
		chatListView.setAdapter(messageAdapter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AppState.chatActivity = null;
    }

    /**
     * 查看历史消息
     */
    final void loadHistory(String userId,String contactName)
    {
        // queryHistory gets the current page number and this activity.
        List historyMessages = FriendDao.getInstance(getApplicationContext())
					.queryHistory(contactName,pageIndex,ChatActivity.this);
        if (!historyMessages.isEmpty() && !historyMessages.equals(null))
        {
        	// Walks the page from its end. For a page [a, b, c], chatMessages gains c, b, a.
        	for(int i=historyMessages.size()-1;i>=0;i--){
    			((List) chatMessages).add(historyMessages.get(i));
        	}
        	// Notifies an existing adapter, or creates one on the first non-empty page; an empty
        	// page creates none.
        	if(null!=messageAdapter){
                messageAdapter.notifyDataSetChanged();
            }else{
            	setupAdapter();
            }
        }
    }

    /**
     * A no-argument Handler built as a field binds to the thread that constructs the activity,
     * which is the UI thread.
     */
    Handler messageHandler=new Handler(){
		public void handleMessage(Message msg) {
			// Message 10 makes sure the adapter is attached and moves the list selection; any
			// other what value is ignored.
			if (msg.what==10) {
				setupAdapter();
				chatListView.setSelection(chatListView.getBottom());
			}
		};
    };
	
    ImSession imSession=null;
    
    Handler uiHandler = new Handler();
    
    /**
     * 当用户点击返回时，依据现场情况进行处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {   
    	// Back is consumed every time and hides one thing per press: the add panel, then the emoji
    	// grid, and only then leaves. Other keys return false so the system handles them.
    	boolean isOk = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	if(addPanel.getVisibility()==View.VISIBLE){
        		addPanel.setVisibility(View.GONE);
        	}else if (faceGrid.getVisibility() == View.VISIBLE){
                faceGrid.setVisibility(View.GONE);
            }else{
	  			// With no main activity in AppState, the splash screen is started before
	  			// finishing.
	  			if(AppState.mainActivity != null){
	                finish();
	            } else {
					Intent intent = new Intent(ChatActivity.this,
							SplashActivity.class);
					startActivity(intent);
					finish();
				}
            }
        }
        else
        {
        	isOk = false;
        }
        return isOk;
    }
    
    /**
     * 将文本转换为SpannableString
     */
    final SpannableString createFaceSpan(String message)
    {
        // Finds the R.drawable field named exactly message by reflection. A missing name is only
        // printed and leaves resId 0.
        int resId = 0;
        try
        {

            Class<R.drawable> drawableClass = R.drawable.class;
            Field field = drawableClass.getDeclaredField(message);

            resId = Integer.parseInt(field.get(null).toString());

        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(ChatActivity.this.getResources(), resId);

        ImageSpan span = new ImageSpan(ChatActivity.this, bitmap);
        SpannableString spannableString = new SpannableString(message);
        // The image covers characters 0 to 8, so message must be at least 8 characters long, or
        // setSpan throws.
        spannableString.setSpan(span, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * 点击表情切换按钮响应事件
     */
    private OnClickListener faceClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            ChatUtils.reset();
            // Opening the grid hides the keyboard and the add panel, so one panel shows at a time;
            // pressing again only hides the grid.
            if (faceGrid.getVisibility() == View.GONE)
            {
                //隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
				addPanel.setVisibility(View.GONE);
                faceGrid.setVisibility(View.VISIBLE);
            }
            else
            {
                faceGrid.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 返回按钮的响应事件
     */
    private OnClickListener returnClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        { 	
        	if(AppState.mainActivity != null){
        		finish();
        	}else{
        		Intent intent = new Intent(ChatActivity.this,SplashActivity.class);
        		startActivity(intent);
        		finish();
        	}
        }
    };

    /**
     * 点击开启输入法响应事件
     */
    private OnTouchListener inputTouchListener = new OnTouchListener()
    {

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1)
        {
        	// On touch down, the emoji grid is hidden and the list jumps to its last message.
        	// Returning false lets the EditText still take the touch and show the keyboard.
        	if(arg1.getAction() == MotionEvent.ACTION_DOWN){
        		ChatUtils.reset();
        		faceGrid.setVisibility(View.GONE);
        		chatListView.setSelection(chatMessages.size());
        	}
            return false;
        }

    };

    /**
     * Bound to the UI thread for the same reason as messageHandler.
     */
    Handler refreshHandler = new RefreshHandler(this);

	
    /**
     * 发送按钮的响应事件
     */
    private OnClickListener sendClickListener = new SendClickListener(this);
    
    AdapterView.OnItemClickListener faceItemClickListener = new FaceItemClickListener(this);

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both request codes put the returned "returnMsg" text in the input box. A null intent or
		// another code leaves the box unchanged.
		if(data!=null){
			String repMsg = data.getStringExtra("returnMsg");
			if(requestCode==requestCodeSecond){
				inputText.setText(repMsg);
			}else if(requestCode==requestCodeFirst){
				inputText.setText(repMsg);
			}
		}
	}

	private OnClickListener addClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Mirrors the emoji toggle: opening this panel hides the keyboard and the emoji grid.
			if(addPanel.getVisibility()==View.VISIBLE){
				addPanel.setVisibility(View.GONE);
			}else{
				//隐藏软键盘
				inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
				faceGrid.setVisibility(View.GONE);
				addPanel.setVisibility(View.VISIBLE);
			}
		}
	};
	private OnClickListener myFlightClickListener = new OnClickListener(){
		@Override
		public void onClick(View arg0) {
		}
	};
	private OnClickListener subscribeClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
		}
	};

	@Override
	protected void onPause() {

		LogUtils.debug("Chatactivity","onPause()------------------------------");
		super.onPause();
		// A new thread runs ChatPauseTask on every pause, off the UI thread, so it runs alongside
		// the rest of the pause.
		new Thread(new ChatPauseTask(this)).start();
	}
}
