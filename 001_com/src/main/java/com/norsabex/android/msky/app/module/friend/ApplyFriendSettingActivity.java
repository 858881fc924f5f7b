package com.norsabex.android.msky.app.module.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.util.FileUtil;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.chat.BitmapCache;
import com.norsabex.android.msky.app.common.util.im.ChatMessageParser;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.norsabex.android.msky.app.entity.IMSysChatMessage;
import com.norsabex.android.msky.app.entity.c2s.param.C2sResponseInvitation;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetFriendDetailInfo;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * Shows one incoming friend message: the sender's nickname, the message text and header image,
 * with agree/refuse buttons or a send-message button depending on the message type.
 */
public class ApplyFriendSettingActivity extends AbstractActivity {
	S2cGetFriendDetailInfo friendInfo;
	private IMChatInfoBean chatInfo;
	Context context;
	private TextView nickNameView;
	private TextView contentView;
	Button agreeButton;
	Button refuseButton;
	Button sendMessageButton;
	private ImageView headerImage;
	Integer responseType;
	private OnClickListener agreeClickListener = new AgreeClickListener(this);
	private OnClickListener refuseClickListener = new RefuseClickListener(this);
	private OnClickListener sendMessageClickListener = new SendMessageClickListener(this);
	private OnClickListener headerClickListener = new HeaderClickListener(this);
	private OnClickListener returnClickListener = new ReturnClickListener(this);
	private Handler handler = new ApplyFriendHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applyfriendsetting);
		context = this;
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Both extras are read from the same bundle; the view setup below uses chatInfo only
			// when friendInfo is present.
			friendInfo = (S2cGetFriendDetailInfo) bundle.getSerializable("friendInfo");
			chatInfo = (IMChatInfoBean) bundle.getSerializable("chatInfo");
		}
		initViews();
	}

	// 初始化界面
	private void initViews() {
		headerImage = (ImageView) findViewById(R.id.applyfriendsetting_iv_header);
		nickNameView = (TextView) findViewById(R.id.applyfriendsetting_tv_nickName);
		contentView = (TextView) findViewById(R.id.applyfriendsetting_tv_content);
		agreeButton = (Button) findViewById(R.id.applyfriendsetting_bt_agree);
		refuseButton = (Button) findViewById(R.id.applyfriendsetting_bt_refuse);
		sendMessageButton = (Button) findViewById(R.id.applyfriendsetting_bt_sendmessage);
		if (friendInfo != null) {
			IMSysChatMessage chatMessage = ChatMessageParser.parse(chatInfo.getChatMessage());
			nickNameView.setText(friendInfo.getNickName());
			contentView.setText(chatMessage.getContent());
			// Type 0 shows agree and refuse; any other type hides them and shows only send
			// message.
			if (chatMessage.getType() == 0) {
				agreeButton.setVisibility(View.VISIBLE);
				refuseButton.setVisibility(View.VISIBLE);
				sendMessageButton.setVisibility(View.GONE);
			} else {
				agreeButton.setVisibility(View.GONE);
				refuseButton.setVisibility(View.GONE);
				sendMessageButton.setVisibility(View.VISIBLE);
			}
		}

		// The header file is named after the friend id, e.g. id 1001 gives imageDir + "/1001.png";
		// with no such file the default top_def image is used.
		String headerPath = friendInfo == null ? null : StoragePaths.imageDir + "/" + friendInfo.getFriendId() + ".png";
		if (headerPath == null || !FileUtil.exists(headerPath)) {
			headerImage.setImageResource(R.drawable.top_def);
		} else {
			Bitmap image = BitmapCache.getInstance().getBitmap(headerPath, 2);
			headerImage.setImageDrawable(BitmapUtil.toDrawable(image));
		}

		agreeButton.setOnClickListener(agreeClickListener);
		refuseButton.setOnClickListener(refuseClickListener);
		sendMessageButton.setOnClickListener(sendMessageClickListener);
		headerImage.setOnClickListener(headerClickListener);
		CommonTitleBar bar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		bar.setReturnOrRefreshClick(returnClickListener);
		bar.setReturn(true);
		bar.setLogoVisible(false);
		bar.setTitle("添加好友");
	}

	// 处理好友邀请请求
	final void respondToInvitation(int responsetype) {
		// Keeps the chosen response type in a field so code outside this method can read it later.
		responseType = responsetype;
		C2sResponseInvitation requestBean = new C2sResponseInvitation();
		// The friend id is converted with Long.valueOf, so a non-numeric id throws
		// NumberFormatException here.
		requestBean.setFriendId(Long.valueOf(friendInfo.getFriendId()));
		requestBean.setType(responsetype);
		// Remarks are always sent as an empty string.
		requestBean.setRemarks("");

	}

}
