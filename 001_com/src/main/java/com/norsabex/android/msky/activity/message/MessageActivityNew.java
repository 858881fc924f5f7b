/*
 * Displays the message list and keeps it current while the screen is visible. onCreate cancels the
 * notification posted under the R.string.connected id and wires the back icon, drop-menu button,
 * both tab layouts and the list to their listener objects. It then fills a MessageListAdapter from
 * AppContextHolder. onStart reloads the message bundles, marks the unread tab selected and
 * rebuilds the adapter. It also publishes this screen's handler in UserSession.messageHandler, and
 * onStop clears it, so the handler is reachable only between start and stop. Each pause empties
 * the shared ImageCache.
 */
package com.norsabex.android.msky.activity.message;

import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.bean.MessageItem;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.util.adapter.MessageListAdapter;

import java.util.List;

/**
 * 消息列表画面
 *
 */
public class MessageActivityNew extends AbstractActivity{

	/**
	 * Type codes for the adapter; only systemType is passed in this class.
	 */
	final Integer systemType = 1;
	final Integer userType = 2;
	List<Bundle> messageBundles;
	LinearLayout unreadLayout;
	LinearLayout readLayout;
	private ImageView backIcon;
	private Button actionButton;
	ListView messageList;	
	List<MessageItem> messages;
	/**
	 * Static, so its value is shared by every instance of this screen.
	 */
	static Integer defaultType = 1;
	String pendingText;
	NotificationManager notificationManager;
	/**
	 * Built during field initialisation and bound to this instance; onStart exposes it through
	 * UserSession.
	 */
	Handler handler = new MessageHandler(MessageActivityNew.this);
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = new MessageLongClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
	
	private View.OnClickListener layoutClickListener = new LayoutClickListener(this);
	
	private View.OnClickListener actionClickListener = new ActionClickListener(this);

	private View.OnClickListener backClickListener = new BackClickListener(this);
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("MessageListActivity.onCreate","MessageListActivity.onCreate");
        setContentView(R.layout.messagelist);

        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    	// Cancels the notification whose id is the R.string.connected resource id.
    	notificationManager.cancel(R.string.connected);

        backIcon = (ImageView) findViewById(R.id.message_back_icon);
        backIcon.setOnClickListener(backClickListener);
        
        actionButton = (Button) findViewById(R.id.message_drop_menu);
        actionButton.setOnClickListener(actionClickListener);

    	// AppContextHolder is initialised with the application context before messages are read;
    	// onStart repeats the same order.
    	AppContextHolder.init(getApplicationContext());

        messageBundles = AppContextHolder.getMessages();
        
        unreadLayout = (LinearLayout) findViewById(R.id.message_unread_layout);
        unreadLayout.setOnClickListener(layoutClickListener);
        
        readLayout = (LinearLayout) findViewById(R.id.message_read_layout);
        readLayout.setOnClickListener(layoutClickListener);
        
        messageList = (ListView) findViewById(R.id.message_data_list);        
        // onStart runs right after onCreate and replaces this adapter with one built on the
        // application context.
        messageList.setAdapter(new MessageListAdapter(MessageActivityNew.this, messageBundles,systemType));
        messageList.setOnItemClickListener(itemClickListener);
        messageList.setOnItemLongClickListener(itemLongClickListener);
        // The returned preferences object is discarded; the call only opens the private
        // "mqc_private" file.
        getSharedPreferences("mqc_private",MODE_PRIVATE);
    }
   
	@Override
    protected void onPause() {
		Log.i("MessageActivityNew","onPause()------------------------------");
        super.onPause();
        // Images cached for list rows are dropped on every pause, so they have to be loaded again
        // when the list returns.
        ImageCache.getInstance().clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
	    Logger.info("MessageListActivity.onResume","MessageListActivity.onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		UserSession.messageHandler = handler;
		AppContextHolder.init(getApplicationContext());
		messageBundles = AppContextHolder.getMessages();
		// Resets the tabs on every start: the unread tab gets the selected background and resource
		// 0 removes the read tab's background.
		unreadLayout.setBackgroundResource(R.drawable.msg_message_tab_selected);
		readLayout.setBackgroundResource(0);
        messageList.setAdapter(new MessageListAdapter(getApplicationContext(), messageBundles,systemType));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops messages from being routed to this screen's handler while it is not visible.
		UserSession.messageHandler = null;
	}
}
