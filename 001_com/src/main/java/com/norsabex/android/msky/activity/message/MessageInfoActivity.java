/*
 * Shows the details of one message, chosen by the "message_id" intent extra. The constructor
 * creates the handler, and onCreate starts AppInitializer when the session is not ready, then sets
 * up the title bar and finds the detail views. onStart loads the message bundle from
 * AppContextHolder. When the bundle's pmsgstatus is 0, it cancels the matching notification and
 * shows the read icon. It then deserializes the "cont_data" bytes into an S2cGetMsgSub and fills
 * the title, sender, content, time and date views. The back key finishes the screen, and it starts
 * SplashActivity first when no main activity is registered.
 */
package com.norsabex.android.msky.activity.message;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cGetMsgSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.SplashActivity;
import com.norsabex.android.msky.app.AppInitializer;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

public class MessageInfoActivity extends Activity {
	 static int readStatus = 1;
	 static int unreadStatus = 2;
	 Bundle msgBundle;
	 private SystemTitle title = null;
	 private Button closeButton = null;
	 ImageView statusIcon = null;
	 TextView titleView = null;
	 TextView dateView = null;
	 TextView timeView = null;
	 TextView senderView = null;
	 TextView contentView = null;
	 Context context = null;
	 /**
	  * Stays 0 when the launching intent has no "message_id" extra.
	  */
	 long messageId = 0L;
	 Handler handler = null;

	public MessageInfoActivity(){
		// Created in the constructor, before onCreate, and bound to this instance.
		handler = new MessageInfoHandler(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("MessageInfoActivity","onCreate()");
		setContentView(R.layout.messagelistinfo);
		// When UserSession.appReady is false, AppInitializer.init runs with this activity and
		// false before any views are used.
		if(!UserSession.appReady){
		 	AppInitializer appInit = new AppInitializer();
			appInit.init(this, false);
		}
		context = this;
		title = (SystemTitle) findViewById(R.id.message_info_systemtitle);
		title.showBackButton();
		title.setBackListener(titleBackListener);
		title.hideRightButton();
		title.requestFocus();
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.title_messageinfo);
		// The close button is the title bar's right button, found by its shared id;
		// hideRightButton runs first, and the button is then made visible again as the close
		// button.
		closeButton = (Button) findViewById(R.id.systemtitle_button_text);
		closeButton.setOnClickListener(closeClickListener);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setText(R.string.message_info_close);
        statusIcon = (ImageView)(findViewById(R.id.message_info_status_icon));
        titleView = (TextView)(findViewById(R.id.message_info_text_title));
        dateView = (TextView)(findViewById(R.id.message_info_text_date));
        timeView = (TextView)(findViewById(R.id.message_info_text_time));
        senderView = (TextView)(findViewById(R.id.message_info_text_sender));
        contentView = (TextView)(findViewById(R.id.message_info_content_text));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (UserSession.mainActivity != null) {
        		this.finish();
        	} else {
        		Intent intent = null;
            	intent = new Intent(MessageInfoActivity.this, SplashActivity.class);
                startActivity(intent);
                this.finish();
        	}
            ret = true;
        }
        return ret;
    }

    public View.OnClickListener titleBackListener = new TitleBackListener(this); 
    
    private View.OnClickListener closeClickListener = new CloseClickListener(this);

	@Override
	protected void onResume() {
		Logger.info("MesageInfoActivity.onResume","MesageInfoActivity.onResume");
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Logger.info("MesageInfoActivity","onStart()");
		S2cGetMsgSub subInfo = null;

		// The launching intent must carry extras; a missing "message_id" key gives 0.
		Bundle utilBundle = getIntent().getExtras();
		messageId = utilBundle.getLong("message_id", 0);
		AppContextHolder.init(getApplicationContext());
		// AppContextHolder must return a non-null bundle; an empty bundle means no stored message,
		// and every view keeps its layout content.
		msgBundle = AppContextHolder.getMessage(messageId);
		if(!msgBundle.isEmpty()){
			// For status 0, the notification id is the message id cast to int: for example,
			// message 42 cancels notification 42. Ids beyond the int range are truncated by the
			// cast.
			if(msgBundle.getInt("pmsgstatus")==0){
				 NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		         notificationManager.cancel((int) messageId);
			}
		}
		long infoId = messageId;
		if(!msgBundle.isEmpty()){
			if(msgBundle.getInt("pmsgstatus")==0){
				 statusIcon.setImageResource(R.drawable.msg_read_icon);// read
			}else{
				 statusIcon.setImageResource(R.drawable.msg_unread_icon);
			}
			// "cont_data" holds a Java-serialized S2cGetMsgSub. Any read or class error is only
			// logged and leaves subInfo null, so the text views are not filled.
			ByteArrayInputStream bais = new ByteArrayInputStream(msgBundle.getByteArray("cont_data")); 
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				subInfo = (S2cGetMsgSub)ois.readObject();
			} catch (StreamCorruptedException e) {
				Logger.info("MessagelistActivity.setDefaultInit",e.toString());
			} catch (IOException e) {
				Logger.info("MessagelistActivity.setDefaultInit",e.toString());
			} catch (ClassNotFoundException e) {
				Logger.info("MessagelistActivity.setDefaultInit",e.toString());
			} finally{
				// Both streams are closed in every case, and a failure while closing is only
				// logged.
				try {
					if (ois != null) {
						ois.close();
					}
					bais.close();
				} catch (IOException e) {
					Logger.info("MessagelistActivity.setDefaultInit",e.toString());
				}
			}
			
			if (subInfo != null ) {
				titleView.setText( subInfo.getPmsgtitle());
				senderView.setText(subInfo.getPsendname());
				contentView.setText(subInfo.getPmsgcont());
                // In date-format letters, the pattern gives the AM/PM marker followed by the
                // 12-hour hour and minutes.
                String timeString = CommonUtil.formatTime(subInfo.getPcreatetime(), "aa hh:mm");
                timeView.setText(timeString);
			}
			if (subInfo != null) {
	            // The date comes from the same creation time through CommonUtil.formatDate's own
	            // format.
	            String dateString = CommonUtil.formatDate(subInfo.getPcreatetime());
	            dateView.setText(dateString);
			}
		}

        Logger.info("MesageInfoActivity", " msgID = " + messageId);
	}
}
