/*
 * Activity that shows one friend's profile. onCreate sets the background and title, wires the
 * back, add-friend and action buttons, then reads an S2cFriendsDetail from the launching intent
 * under "data" and copies its fields into the text views. The listeners and the handler are built
 * with this activity at construction time.
 */
package com.norsabex.android.msky.activity.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFriendsDetail;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.util.BitmapUtil;

public class UI_Friend_Detail extends AbstractActivity {

	Context context;
	TextView nameText, pointsText, mobileText, cityText, mailText,nickNameText;
	Button actionButton;
	S2cFriendsDetail detail;
	private String userName ;

	/**
	 * Field initializers run before onCreate, so these objects hold the activity while its view
	 * fields are still null.
	 */
	private View.OnClickListener addFriendListener = new AddFriendClickListener(
			this);
	private View.OnClickListener actionListener = new ActionClickListener(this);
	Handler handler = new DetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_friend_detail);
		context = this;
		// 背景
		LinearLayout bg = (LinearLayout) findViewById(R.id.frienddetail_BG);
		Bitmap st = BitmapUtil.getBitmap(this, R.drawable.bg);
		BitmapDrawable bd = new BitmapDrawable(st);
		bg.setBackgroundDrawable(bd);
		// 返回按钮
		Button bt = (Button) findViewById(R.id.BLANK_Back_Button);
		bt.setText(R.string.app_name);
		bt.setOnClickListener(systemBack);
		// 标题
		((TextView) findViewById(R.id.TitleTextView)).setText(R.string.userInfo);
		// 添加好友按钮
		Button addFriendButton = (Button) findViewById(R.id.userinfo_head_add_friend);
		// INVISIBLE keeps the button's layout space and its listener, unlike GONE.
		addFriendButton.setVisibility(View.INVISIBLE);
		addFriendButton.setText("添加好友");
		addFriendButton.setOnClickListener(addFriendListener);

		// 用户名
		nameText = (TextView) findViewById(R.id.frienddetail_name);
		// 手机
		mobileText = (TextView) findViewById(R.id.frienddetail_mobile);
		// 分数
		pointsText = (TextView) findViewById(R.id.frienddetail_ponits);
		// 城市
		cityText = (TextView) findViewById(R.id.frienddetail_city);
		// 邮箱
		mailText = (TextView) findViewById(R.id.frienddetail_mail);
		// 昵称
		nickNameText = (TextView) findViewById(R.id.frienddetail_nickname);
		actionButton = (Button) findViewById(R.id.frienddetail_action);
		actionButton
				.setOnClickListener(actionListener);

		// The launching intent must carry extras holding a Serializable S2cFriendsDetail under
		// "data"; the fields below are filled from it.
		detail = (S2cFriendsDetail) this.getIntent().getExtras().getSerializable("data");
		userName = detail.getCname();
		nameText.setText(userName);
		// Points and member level share one line, e.g. cert 120 and certclass 3 give "积分：120
		// 会员等级：3".
		pointsText.setText("积分："+detail.getCert()+"   会员等级："+detail.getCertclass());
		mobileText.setText(detail.getCmobile());
		cityText.setText(detail.getCity());
		mailText.setText(detail.getMail());
		nickNameText.setText(detail.getCnickName());
	}

	@Override
	protected int getActivityId() {
		// Always 0, the id this activity reports to AbstractActivity.
		return 0;
	}

}
