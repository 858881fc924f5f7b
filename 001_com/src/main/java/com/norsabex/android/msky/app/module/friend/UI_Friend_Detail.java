/*
 * Shows one friend's profile from an S2cFriendsDetail passed in the starting intent under the
 * "data" extra. onCreate sets the layout and then calls initViews, which looks up every view
 * before filling in name, points and member level, phone, city, email and nickname. The head image
 * is loaded only when its URL is non-empty. Chat button clicks and handler messages are delegated
 * to FriendDetailChatClickListener and FriendDetailHandler.
 */
package com.norsabex.android.msky.app.module.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.s2c.S2cFriendsDetail;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 好友详情
 */
public class UI_Friend_Detail extends AbstractActivity {

	TextView nameView;
	TextView pointsView;
	TextView phoneView;
	TextView addressView;
	TextView emailView;
	TextView nickNameView;
	Button chatButton;
	Context context;
	private ImageView photoView;
	private String cname;
	S2cFriendsDetail friendDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.ui_friend_detail);
		initViews();
	}

	private void initViews() {

		LinearLayout llayout = (LinearLayout) this
				.findViewById(R.id.friend_detail_bg);
		// The background bitmap is decoded from a drawable resource and wrapped in a
		// BitmapDrawable before it is set on the layout.
		Bitmap bmp = BitmapUtil.getBitmap(this, R.drawable.friend_detail_bg);

		llayout.setBackgroundDrawable(new BitmapDrawable(bmp));
		photoView = (ImageView) this.findViewById(R.id.imgPhoto);
		nameView = (TextView) this.findViewById(R.id.tvName);
		phoneView = (TextView) this.findViewById(R.id.tvPhone);
		pointsView = (TextView) this.findViewById(R.id.tvCent);
		addressView = (TextView) this.findViewById(R.id.tvAddress);
		emailView = (TextView) this.findViewById(R.id.tvEmail);
		nickNameView = (TextView) this.findViewById(R.id.tvNickName);
		chatButton = (Button) findViewById(R.id.ui_friend_detail_btn_convarsation);
		// chatClickListener is a field initializer, so it is already assigned before onCreate runs
		// this line.
		chatButton.setOnClickListener(chatClickListener);
		// The intent must carry extras with a "data" entry; otherwise getCname below is called on
		// null.
		friendDetail = (S2cFriendsDetail) getIntent().getExtras()
				.getSerializable("data");
		cname = friendDetail.getCname();
		nameView.setText(cname);
		// Builds a single label line from the points value and the member level, separated by
		// spaces.
		pointsView.setText("积分：" + friendDetail.getCert() + "   会员等级："
				+ friendDetail.getCertclass());
		phoneView.setText(friendDetail.getCmobile());
		addressView.setText(friendDetail.getCity());
		emailView.setText(friendDetail.getMail());
		nickNameView.setText(friendDetail.getCnickName());
		// When headImg is empty, photoView keeps the image set in its layout.
		if (!TextUtils.isEmpty(friendDetail.headImg)) {
			ServiceInitializer.loadeImage(friendDetail.headImg, photoView);
		}

	}

	private View.OnClickListener chatClickListener = new FriendDetailChatClickListener(this);

	@Override
	protected int getActivityId() {
		return 0;
	}

	private Handler handler = new FriendDetailHandler(this);
}
