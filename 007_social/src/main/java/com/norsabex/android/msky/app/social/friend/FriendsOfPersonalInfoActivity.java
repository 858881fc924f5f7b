/*
 * Shows a person's card (avatar and title bar) and lets the viewer send them a message or add them
 * as a friend. onCreate reads the friend id, user name and nick name from the launching intent,
 * binds the views and sets up the title bar. It then picks which buttons to show from the
 * "startActivity" extra and loads the avatar from a local PNG when one exists. The two click
 * listeners check login state before opening ChatActivity or building an invite with the stored
 * friendId. Every step of onCreate sits inside one try block, so a failure part way leaves the
 * screen partly set up rather than closing it.
 */
package com.norsabex.android.msky.app.social.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new;
import com.braranor.android.lib.common.util.BitmapTool;
import com.braranor.android.lib.common.util.chat.BitmapCache;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.chat.ChatActivity;
import com.norsabex.android.msky.app.social.friend.c2s.C2sGetFriendDetailInfo;
import com.norsabex.android.msky.app.social.friend.c2s.C2sInviteFriend;
import com.norsabex.android.msky.business.Social;
import com.norsabex.android.msky.social.R;

public class FriendsOfPersonalInfoActivity extends AbstractActivity {

    private LinearLayout careerInfoLayout;//职业信息父布局
    private LinearLayout firstCareerLayout;
    private LinearLayout threeCareerLayout;
    private LinearLayout secondCareerLayout;
    private ImageView headImage; //头像imageView
    private Button sendButton;
    private Context context;
    /**
     * -1 is the "no id" value: refreshAddFriendButton and the add listener both test for it. When
     * the intent has no extras the field keeps its Java default of 0 instead.
     */
    private long friendId;
    private String userName;
    private String nickName;

    private TextView addFriendText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.friendsofpersonalinfo);
            context = this;
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if( bundle != null )
            {
                // A missing "friendid" extra gives -1, which keeps the add text hidden and makes
                // the add click show the "version too low" toast.
                friendId = bundle.getLong( "friendid" , -1 );
                userName = bundle.getString( "userName");
                nickName = bundle.getString( "nickName");
            }
            String source = getIntent().getStringExtra("startActivity");
            careerInfoLayout = (LinearLayout) findViewById( R.id.friendsofpersonalinfo_ll_careerinfo );
            firstCareerLayout = (LinearLayout) findViewById( R.id.friendsofpersonalinfo_ll_firstCareerinfo );
            threeCareerLayout = (LinearLayout) findViewById( R.id.friendsofpersonalinfo_ll_threeCareerinfo );
            secondCareerLayout = (LinearLayout) findViewById( R.id.friendsofpersonalinfo_ll_secendCareerinfo );
            headImage = (ImageView) findViewById( R.id.friendsofpersonalinfo_iv_head );
            sendButton = (Button) findViewById( R.id.friendsofpersonalinfo_bt_send );

            sendButton.setOnClickListener( sendMessageListener );
        	// Must run before the source checks below, because initTitleBar is what assigns
        	// addFriendText. Calling it later would make those checks dereference null.
        	initTitleBar();
        	if(source != null)
        	{
	        	// An unknown or missing source leaves both controls as the layout defines them.
	        	// After that, only refreshAddFriendButton can change the add text.
	        	if("ApplyFriendSettingActivity".equals(source))//申请好友设置界面
	        	{
	        		addFriendText.setVisibility(View.INVISIBLE);
	        		sendButton.setVisibility(View.INVISIBLE);
	        	}
	        	else if ("FriendListActivity".equals(source))//好友列表界面
	        	{
	        		addFriendText.setVisibility(View.INVISIBLE);
	        		sendButton.setVisibility(View.VISIBLE);
	        	}
	        	else if ("FriendSquareActivity".equals(source))//好友广场
	        	{
	        		// From the friend square, the add text depends on the local friend record. The
	        		// send button is shown in either case.
	        		if(SqliteChatAdapter_new.isFriend(friendId))//已是好友则隐藏添加按钮
	        		{
	        			addFriendText.setVisibility(View.INVISIBLE);
	        		}
	        		else
	        		{
	        			addFriendText.setVisibility(View.VISIBLE);
	        		}
	        		sendButton.setVisibility(View.VISIBLE);
	        	}
        	}
            if( userName != null )
            {
                // The avatar path is the default storage directory plus the user name plus ".png".
                // For example, a user name of "u1" gives the directory followed by "u1.png".
                String fileName = UmeStorageManager.getInstance().getDefaultDir()+userName+".png";
                // Falls back to the top_def drawable both when no file exists and when no user
                // name was passed.
                if( !UmeFiles.fileIsExist( fileName ) )
                {
                    headImage.setImageResource( R.drawable.top_def );
                }
                else
                {
                    Bitmap bitmap = BitmapCache.getInstance().getBitmap( fileName , 2);
                    headImage.setImageDrawable( BitmapTool.bitmap2Drawable(bitmap) );
                }
            }
            else
            {
                headImage.setImageResource( R.drawable.top_def );
            }
            // This can only make the add text visible, never hide it. Because it runs after the
            // source checks, it can re-show the text for any id that is not -1 and has no local
            // friend entry, except when opened from the apply-friend settings screen.
            if(!"ApplyFriendSettingActivity".equals(source))
            {
                refreshAddFriendButton();
            }
            //获取朋友的详细信息
            loadFriendDetail();
        }catch(Exception e){
            // The exception is printed and swallowed, so the activity stays open with whatever was
            // set up before the failure.
            e.printStackTrace();
        }
    }
    private void initTitleBar(){
    	CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar );
    	// The right-hand text view of the shared title bar acts as the "add friend" button. That
    	// is why its visibility is toggled directly elsewhere in this class.
    	addFriendText = (TextView) commonTitleBar.findViewById(R.id.titlebar_tv_right);
    	commonTitleBar.setReturnOrRefreshClick(backListener);
    	commonTitleBar.setReturn(true);
    	commonTitleBar.setLogoVisible(false);
    	commonTitleBar.setTitle("名片");
    	commonTitleBar.setRightText("添加好友");

    	addFriendText.setOnClickListener(addFriendListener);
    }
    private void refreshAddFriendButton()
    {
        // The add text is shown only when an id is known and there is no local friend entry for
        // it. This method never hides the text.
        if( friendId != -1 && !SqliteChatAdapter_new.existsFriend( friendId ) )
        {
        	addFriendText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 构建获取朋友详细信息的请求参数
     */
    private void loadFriendDetail()
    {
        // Only builds a C2sGetFriendDetailInfo carrying the id. No result from it is read in this
        // class.
        if (friendId != 0)
        {
        	new C2sGetFriendDetailInfo().setFriendId(friendId);
        }
    }
    
    private View.OnClickListener addFriendListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // A logged-out user is sent to login, with this activity's name as the return tag. For
            // a logged-in user the invite is built only when isNewChat is true; otherwise the
            // click does nothing.
            if (UmeSystem.isNotLogin()) {
				Social.goToLogin(FriendsOfPersonalInfoActivity.this, "FriendsOfPersonalInfoActivity");
			} else if (UmeSystem.userInfo.isNewChat()){
				if (friendId != -1) {
					new C2sInviteFriend().setFriendId(friendId);
				} else {
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(context, "对方版本过低!!", 0).show();
				}
				
			}
        }
    };
    
    private View.OnClickListener sendMessageListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // A non-null, non-empty session id counts as logged in. Otherwise the login screen
            // opens with the "sendMessage" tag.
            if ((UmeSystem.getSid() != null) && (UmeSystem.getSid().length() > 0))
            {
                //发消息
                if( userName != null && !"".equals(userName))
                {
                	// ChatActivity receives the user name as "name" together with the nick name
                	// and friendId. The nick name may be null if it was absent from the launching
                	// extras.
                	Intent intent = new Intent();
                	intent.setClass( FriendsOfPersonalInfoActivity.this , ChatActivity.class );
                	intent.putExtra( "name" , userName );
                	intent.putExtra( "nickName" , nickName );
                	intent.putExtra( "friendId" , friendId );
                	startActivity( intent );
                }
                else
                {
                	Toast.makeText(context, "好友的用户名出现异常!!", 0).show();
                }
            }
            else
            {
            	Social.goToLogin(FriendsOfPersonalInfoActivity.this,"sendMessage");
            }
        }
    };
    
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SystemLog.debug( "RegistActivity.listOneClick", "RegistActivity.listOneClick" );
			onBack();
		}
	};


	/**
	 * A fixed identifier for this page, returned to whatever reads getPageId.
	 */
	public String getPageId() {
		return "200502";
	}	
}
