/*
 * Shows one friend's profile from an S2cFriendsDetail passed in the starting Intent under "data",
 * as openFriendDetail supplies it. It fills the text views, loads the head image when a URL is
 * present, and wires a chat button to ChatClickListener.
 */
package com.norsabex.android.msky.app.social.friend;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.ImageUtil;
import com.norsabex.android.msky.app.social.friend.s2c.S2cFriendsDetail;
import com.norsabex.android.msky.social.R;

/**
 * 好友详细信息
 */
public class UI_Friend_Detail extends AbstractActivity {
	private ImageView photoView;
	TextView nameView;
	TextView pointsView;
	TextView phoneView;
	TextView addressView;
	TextView emailView;
	TextView nickNameView;
	Button chatButton;
	
	S2cFriendsDetail detail;
	
	private String cname;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.ui_friend_detail);
		initViews();
    }

	/**
	 * Requires the starting Intent to carry extras with a "data" entry; neither the extras nor the
	 * detail is null-checked.
	 */
	private void initViews() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.friend_detail_bg);
		Bitmap bitmap = BitmapUtil.getBitmap(this, R.drawable.friend_detail_bg);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		ll.setBackgroundDrawable(bd);
		
		photoView = (ImageView)findViewById(R.id.imgPhoto);
		nameView = (TextView)findViewById(R.id.tvName);
		phoneView = (TextView)findViewById(R.id.tvPhone);
		pointsView = (TextView)findViewById(R.id.tvCent);
		addressView = (TextView)findViewById(R.id.tvAddress);
		emailView = (TextView)findViewById(R.id.tvEmail);
		nickNameView = (TextView)findViewById(R.id.tvNickName);

		// chatClickListener is a field initializer, so it is already set when onCreate runs this.
		chatButton = (Button)findViewById(R.id.ui_friend_detail_btn_convarsation);
		//设置回调
		chatButton.setOnClickListener(chatClickListener);
		
		//取出数据
		Bundle data = getIntent().getExtras();
		detail = (S2cFriendsDetail)data.getSerializable("data");
		cname = detail.getCname();
		
		nameView.setText(cname);
		// Example: points 20 and level 3 display as "积分：20   会员等级：3".
		pointsView.setText("积分：" + detail.getCert()+"   会员等级："+detail.getCertclass());
		phoneView.setText(detail.getCmobile());
		addressView.setText(detail.getCity());
		emailView.setText(detail.getMail());
		nickNameView.setText(detail.getCnickName());
		
		// With no head image URL, the image view keeps whatever the layout gives it.
		if (!TextUtils.isEmpty(detail.headImg)) {
			ImageUtil.loadeImage(detail.headImg, photoView);
		}
	}
	/**
	 * 点击事件：开始聊天操作
	 */
	private View.OnClickListener chatClickListener = new ChatClickListener(this);
	@Override
	protected int getActivityId() {
		return 0;
	}
	
}
