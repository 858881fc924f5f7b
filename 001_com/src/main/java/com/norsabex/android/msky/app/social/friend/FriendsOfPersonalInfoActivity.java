/*
 * Shows a friend's card with a head image, a send-message button and an add-friend action in the
 * title bar. onCreate reads the friend id and names from the intent extras and builds the title
 * bar. It then uses the "startActivity" extra, which names the calling screen, to decide which
 * controls are visible. It loads the head image from the head-image directory or falls back to a
 * default drawable, and it may reveal the add-friend text again when existsFriend reports false.
 * Last, it builds a friend-detail request. Clicks go to listener objects that receive this
 * activity.
 */
package com.norsabex.android.msky.app.social.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.constant.PathConstants;
import com.braranor.android.lib.common.storage.FileStorage;
import com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.bitmap.BitmapLoader;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.friend.c2s.C2sGetFriendDetailInfo;
import com.norsabex.android.msky.social.R;

/**
 * 好友的个人关系信息
 * 
 */
public class FriendsOfPersonalInfoActivity extends AbstractActivity {
	Context appContext;
	String userName;
	private LinearLayout careerInfoLayout;
	private LinearLayout firstCareerLayout;
	private LinearLayout secondCareerLayout;
	private ImageView headImage;
	private Button sendButton;
	private LinearLayout threeCareerLayout;
	/**
	 * Stays 0 when the intent has no extras and becomes -1 when the extras lack "friendid";
	 * updateAddFriendVisibility skips only -1 and loadFriendDetail skips only 0.
	 */
	long friendId;

	String nickName;
	/**
	 * 添加好友
	 */
	private TextView addFriendText;

	private View.OnClickListener addFriendListener = new AddFriendClickListener(this);

	private View.OnClickListener sendListener = new SendMessageClickListener(this);

	private View.OnClickListener returnListener = new ReturnClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every step, including super.onCreate, sits inside this try; an exception is only
		// printed, and the screen stays set up only as far as it got.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.friendsofpersonalinfo);

			appContext = getApplicationContext();

			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				friendId = bundle.getLong("friendid", -1);
				userName = bundle.getString("userName");
				nickName = bundle.getString("nickName");
			}

			String flag = getIntent().getStringExtra("startActivity");

			careerInfoLayout = (LinearLayout) findViewById(R.id.friendsofpersonalinfo_ll_careerinfo);
			firstCareerLayout = (LinearLayout) findViewById(R.id.friendsofpersonalinfo_ll_firstCareerinfo);
			threeCareerLayout = (LinearLayout) findViewById(R.id.friendsofpersonalinfo_ll_threeCareerinfo);
			secondCareerLayout = (LinearLayout) findViewById(R.id.friendsofpersonalinfo_ll_secendCareerinfo);
			headImage = (ImageView) findViewById(R.id.friendsofpersonalinfo_iv_head);
			sendButton = (Button) findViewById(R.id.friendsofpersonalinfo_bt_send);
			sendButton.setOnClickListener(sendListener);

			// Must run before the flag checks, which dereference addFriendText, and addFriendText
			// is assigned only here.
			initTitleBar();

			// A null or unrecognized flag leaves both controls as the layout and title bar set
			// them.
			if (flag != null) {
				if ("ApplyFriendSettingActivity".equals(flag)) {
					addFriendText.setVisibility(View.INVISIBLE);
					sendButton.setVisibility(View.INVISIBLE);
				} else if ("FriendListActivity".equals(flag)) {
					addFriendText.setVisibility(View.INVISIBLE);
					sendButton.setVisibility(View.VISIBLE);

				} else if ("FriendSquareActivity".equals(flag)) {
					if (SqliteChatAdapter_new.isFriend(this.friendId)) {
						addFriendText.setVisibility(View.INVISIBLE);
					} else {
						addFriendText.setVisibility(View.VISIBLE);
					}
					sendButton.setVisibility(View.VISIBLE);
				}
			}

			if (userName != null) {
				// Example: user name u1 gives HEAD_IMAGE_DIR + "/u1.png".
				String filepah = PathConstants.HEAD_IMAGE_DIR + "/" + userName + ".png";
				if (!FileStorage.fileExists(filepah)) {
					headImage.setImageResource(R.drawable.top_def);
				} else {
					Bitmap bmp = BitmapLoader.getInstance().loadBitmap(filepah, 2);
					headImage.setImageDrawable(BitmapUtil.bitmap2Drawable(bmp));
				}
			} else {
				headImage.setImageResource(R.drawable.top_def);
			}
			
			// Runs after the flag checks and can make the add-friend text visible again, even for
			// FriendListActivity; ApplyFriendSettingActivity keeps it hidden.
			if (!"ApplyFriendSettingActivity".equals(flag)) {
				updateAddFriendVisibility();
			}

			loadFriendDetail();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initTitleBar() {
		CommonTitleBar topBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		
		addFriendText = (TextView) topBar.findViewById(R.id.titlebar_tv_right);
		topBar.setReturnOrRefreshClick(returnListener);
		topBar.setReturn(true);
		topBar.setLogoVisible(false);
		topBar.setTitle("名片");
		topBar.setRightText("添加好友");
		addFriendText.setOnClickListener(addFriendListener);
	}

	private void updateAddFriendVisibility() {
		// This can only make the text visible, never hide it; with no extras friendId is 0, which
		// passes the -1 test, so the lookup decides.
		if ((this.friendId != -1) && !SqliteChatAdapter_new.existsFriend(this.friendId)) {
			this.addFriendText.setVisibility(View.VISIBLE);
		}
	}

	private void loadFriendDetail() {
		// Builds a C2sGetFriendDetailInfo carrying the id only when friendId is nonzero.
		if (this.friendId != 0) {
			C2sGetFriendDetailInfo friendDetail = new C2sGetFriendDetailInfo();
			friendDetail.setFriendId(this.friendId);
		}
	}

}
