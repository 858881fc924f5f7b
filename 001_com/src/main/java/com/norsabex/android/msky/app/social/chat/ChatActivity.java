/*
 * Chat screen for one friend. onCreate wires up the input box, the buttons, the face grid and the
 * pull-to-refresh list. It reads the friend's name and nickname from the intent, marks that
 * friend's messages as read in the chat database and loads the history through ChatHelper into
 * messageList. onStart and onStop record and clear the current chat partner under "nowChatObject"
 * in the config store. Every pause starts a HistoryLoader thread. Back closes open panels before
 * it leaves the screen.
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
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.storage.ChatDatabase;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.chat.adapter.ChatMessageAdapter;
import com.norsabex.android.msky.app.social.chat.adapter.FaceGridAdapter;
import com.norsabex.android.msky.app.social.chat.view.CustomChatListView;
import com.norsabex.android.msky.business.FlightBusiness;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.social.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import liu.smack.packet.Message;

public class ChatActivity extends Activity {
    /**
     * Request codes. onActivityResult treats both the same way, by putting the returned text into
     * the input box.
     */
    final int subscribeView = 1001;
    final int sendingFlag = 1002;
    private ImageView myFlightButton;
    private ImageView subscribeButton;
    private ImageView sendButton;
    private ImageView addButton;
    private ImageView faceButton;
    liu.smack.XMPPConnection connection = null;
    Message pendingMessage;
    String myUserName;
    String friendName;
    String friendUserName;
    String friendNickName;
    long friendId;
    EditText inputText;
    ArrayList<SpannableString> faceSpans;
    ArrayList<String> faceNames;
    private Handler handler = new Handler();
    private NotificationManager notificationManager;
    /**
     * Shared with the adapter, so rows added here show up after notifyDataSetChanged.
     */
    List<IMChatInfoBean> messageList = new ArrayList<IMChatInfoBean>();
    ChatMessageAdapter chatAdapter;
    CustomChatListView chatListView;

    private String serverHost = "im.travel-chat.example";
    InputMethodManager inputMethodManager;
    GridView faceGrid;
    LinearLayout addPanel;

    /**
     * Listener fields are set while the object is built, before onCreate runs, so they exist when
     * onCreate attaches them.
     */
    AdapterView.OnItemClickListener faceItemClickListener = new FaceItemClickListener(this);
    Map<String, String> historyParams = null;
    /**
     * Passed to ChatHelper.loadMessages as its page argument.
     */
    int pageSize = 1;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.chat);

        AppContext.currentActivity = this;
        AppContext.initUser(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification posted under the app_name id once the chat is open.
        notificationManager.cancel(R.string.app_name);

        ChatHelper.init();
        // ChatHelper is set up and the history parameters are read before any view is looked up.
        historyParams = ChatHelper.getHistoryParams(this);

        ChatHelper.prepare();

        inputText = (EditText) findViewById(R.id.chat_tv_sendText);
        // 输入框触碰事件
        inputText.setOnTouchListener(touchListener);
        sendButton = (ImageView) findViewById(R.id.chat_bt_send);
        sendButton.setOnClickListener(sendClickListener);
        addButton = (ImageView) findViewById(R.id.chat_iv_add);
        addButton.setOnClickListener(addClickListener);

        addPanel = (LinearLayout) findViewById(R.id.chat_add_ll);
        myFlightButton = (ImageView) findViewById(R.id.chat_myflight);
        myFlightButton.setOnClickListener(myFlightClickListener);
        subscribeButton = (ImageView) findViewById(R.id.chat_dingyue);
        subscribeButton.setOnClickListener(subscribeClickListener);

        CommonTitleBar bar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        bar.setReturnOrRefreshClick(returnClickListener);
        // 设置右上角logo不可见
        bar.setReturn(true);
        bar.setLogoVisible(false);
        chatListView = (CustomChatListView) findViewById(R.id.chat_listview);
        chatListView.setonRefreshListener(new RefreshListener(this));

        faceButton = (ImageView) findViewById(R.id.chat_iv_facebutton);
        faceButton.setOnClickListener(faceClickListener);
        faceGrid = (GridView) findViewById(R.id.chat_gv_face);
        faceGrid.setOnItemClickListener(faceItemClickListener);
        faceGrid.setAdapter(new FaceGridAdapter(this));

        // 获取我的用户名
        myUserName = NoticeSettingsStore.getUserName(this);

        // 获取聊天对方的name，昵称，好友Id
        friendUserName = getIntent().getStringExtra("name");
        // Defaults to 0 when the intent has no friendId.
        friendId = getIntent().getLongExtra("friendId", 0);
        if (getIntent().getStringExtra("nickName") != null) {
            friendNickName = getIntent().getStringExtra("nickName");
        }
        markMessagesRead(myUserName, friendUserName);
        // 如果聊天对方的name为空，退出
        if (friendUserName == null || friendUserName.length() == 0 || myUserName == null) {
            finish();
        }
        String friendName = ChatHelper.getDisplayName(friendUserName);

        if (friendNickName != null && "".equals(friendNickName.trim()))
            ;
        // A null or blank nickname falls back to ChatHelper's display name. For example, "  "
        // becomes that name.
        if (friendNickName == null || "".equals(friendNickName.trim())) {
            friendNickName = friendName;
        }
        bar.setTitle(friendNickName);
        loadHistory(myUserName, friendUserName);
    }

    /**
     * Sets message_state to "1" on rows sent from the friend to this user only. Replies in the
     * other direction are left as they are. Any database error is logged and swallowed, so the
     * screen still opens.
     */
    private void markMessagesRead(String myUserName, String friendUserName) {
        try {
            ContentValues message = new ContentValues();
            message.put("message_state", "1");// 1已读状态
            String strCauses[] = { friendUserName, myUserName };
            ChatDatabase.getDatabase().update("mskychatmessageof2", message, "speak_from=? and speak_to = ?", strCauses);
        } catch (Exception e) {
            Log.e("insertrecord", e.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stores the partner's name so that other code can read which chat is open.
        if (friendUserName != null && !"".equals(friendUserName)) {
            // 记录现在正在聊天的对象的账号
            SqliteConfigAdapter.updateXmppUandP("nowChatObject", new String(friendUserName));
        }
    }

    // 离开时清除正在聊天的对象
    @Override
    protected void onStop() {
        super.onStop();

        String nowChatObject = SqliteConfigAdapter.getValue("nowChatObject");
        // Clears the value only if it still names this friend. If another chat screen's onStart
        // has already stored a different partner, that value is kept.
        if (!StringUtils.isEmpty(nowChatObject) && nowChatObject.equals(friendUserName)) {
            SqliteConfigAdapter.updateXmppUandP("nowChatObject", new String(""));
        }
    }

    /**
     * 初始化聊天适配器
     */
    final void setupAdapter() {
        // Created once and then reused. A second call only re-attaches the same adapter.
        if (chatAdapter == null) {
            chatAdapter = new ChatMessageAdapter(this, messageList);
        }
        chatListView.setAdapter(chatAdapter);
    }

    /**
     * 回退触碰事件
     */
    private View.OnClickListener returnClickListener = new ReturnClickListener(this);

    /**
     * 结束时的处理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载消息
     */
    final void loadHistory(String myUserName, String friendUserName) {

        // Adds the loaded messages to messageList in reverse order. For example, a result [c, b,
        // a] is added as a, b, c. The first load with results creates the adapter, and later loads
        // only notify it. An empty result changes nothing.
        List<IMChatInfoBean> messages = ChatHelper.loadMessages(friendUserName, pageSize, this);
        if (!messages.isEmpty() && !messages.equals(null)) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                messageList.add(messages.get(i));
            }
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            } else {
                setupAdapter();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back closes the add panel first, then the face grid, and only then leaves. With no home
        // activity registered, it opens the main screen before finishing. Other keys are reported
        // as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果选择图片后，选择其他功能，返回让选择图片那块隐藏
            if (addPanel.getVisibility() == View.VISIBLE) {
                addPanel.setVisibility(View.GONE);
            } else if (faceGrid.getVisibility() == View.VISIBLE) {
                faceGrid.setVisibility(View.GONE);
            } else if (AppContext.homeActivity != null) {
                finish();
            } else {
                FlightBusiness.returnToMain(this);
                finish();
            }
            result = true;
        }
        return result;
    }

    /**
     * 构造表情
     */
    final SpannableString buildFaceSpan(String in) {
        // 获取表情所在静态资源区域的名称字段
        int theImgRes = 0;
        try {
            // 获取字段
            theImgRes = Integer.parseInt(R.drawable.class.getDeclaredField(in).get(null).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 获取到图标
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), theImgRes);
        ImageSpan span = new ImageSpan(this, bmp);
        SpannableString spannableString = new SpannableString(in);
        // The image covers characters 0 to 8, so the face name must be at least eight characters
        // long or setSpan throws.
        spannableString.setSpan(span, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 处理返回的消息文本
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Does nothing without result data. Other request codes are also ignored.
        if (data != null) {
            String resultStr = data.getStringExtra("returnMsg");
            if (requestCode == sendingFlag) {
                inputText.setText(resultStr);
            } else if (requestCode == subscribeView) {
                inputText.setText(resultStr);
            }
        }
    }

    @Override
    protected void onPause() {
        Logger.d("Chatactivity", "onPause()------------------------------");
        super.onPause();
        // Starts a new HistoryLoader thread on every pause. Nothing here waits for it or stops it.
        Thread thread = new Thread(new HistoryLoader(this));
        thread.start();
    }

    /**
     * 输入框触碰事件
     */
    private View.OnTouchListener touchListener = new TouchListener(this);

    /**
     * 发送按钮触碰响应
     */
    private View.OnClickListener sendClickListener = new SendClickListener(this);

    private View.OnClickListener faceClickListener = new FaceClickListener(this);

    /**
     * 添加按钮的点击事件
     */
    private View.OnClickListener addClickListener = new AddClickListener(this);

    private View.OnClickListener myFlightClickListener = new MyFlightClickListener(this);

    private View.OnClickListener subscribeClickListener = new SubscribeClickListener(this);
}
