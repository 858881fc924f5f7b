package com.norsabex.android.msky.activity.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sResponseInvitation;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFriendDetailInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.bean.ChatInfo;
import com.norsabex.android.msky.bean.FriendRelation;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.util.helper.RelationParser;

/**
 * Shows an incoming friend request and lets the user accept, reject or block it. onCreate reads
 * the friend details and chat record from the intent extras and parses the chat content into a
 * relation. A status of 0 shows accept and reject; any other status shows only block. The avatar
 * comes from the cached PNG named by the friend id, or a default drawable when there is no friend
 * or no file. responseInvite sends the chosen answer and routes the reply to responseHandler,
 * storing the answer type on the activity first.
 */
public class ApplyFriendSettingActivity extends AbstractActivity {

    S2cGetFriendDetailInfo friendInfo;

    Context context;

    private ChatInfo chatInfo;

    private ImageView avatarView;

    private ImageView backView;

    private TextView nickNameView;

    private TextView remarkView;

    Button acceptButton;

    Button rejectButton;

    Button blockButton;

    /**
     * Holds the last answer type sent by responseInvite; it is null until an answer is sent.
     */
    Integer responseType;

    private View.OnClickListener acceptListener = new ApplyFriendAcceptListener(this);

    private View.OnClickListener rejectListener = new ApplyFriendRejectListener(this);

    private View.OnClickListener blockListener = new ApplyFriendBlockListener(this);

    private View.OnClickListener avatarListener = new ApplyFriendAvatarListener(this);

    private View.OnClickListener backListener = new ApplyFriendBackListener(this);

    /**
     * The listeners and this handler are built at field initialisation with this activity, before
     * onCreate finds any views.
     */
    Handler responseHandler = new ApplyFriendHandler(this);

    // 回复好友邀请
    static void responseInvite(ApplyFriendSettingActivity activity, int type) {
        activity.responseType = type;
        C2sResponseInvitation request = new C2sResponseInvitation();
        // Needs friendInfo to be set; it is only filled when the launching intent carried
        // "friendInfo".
        request.setFriendId(activity.friendInfo.getFriendId());
        request.setType(type);
        // Remarks are always sent as an empty string; only the friend id and the answer type vary.
        request.setRemarks("");
        activity.doBusiness(new BusinessRequest("responseinvite", "200223", request, 2),
                new BusinessCallback(221, "网络不给力哦!!",
                        "cn.hx.msky.mob.p1.s2c.data.S2cResponseInvitation", activity.responseHandler));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applyfriend);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras are optional; without a bundle, friendInfo and chatInfo stay null, the
            // name and buttons keep their layout defaults, and the avatar falls back to the
            // default image.
            friendInfo = (S2cGetFriendDetailInfo)bundle.getSerializable("friendInfo");
            chatInfo = (ChatInfo)(bundle.getSerializable("chatInfo"));
        }
        avatarView = (ImageView)this.findViewById(R.id.iv_applyfriend_avatar);
        backView = (ImageView)this.findViewById(R.id.iv_chat_back);
        nickNameView = (TextView)this.findViewById(R.id.tv_applyfriend_nickname);
        remarkView = (TextView)this.findViewById(R.id.tv_applyfriend_remark);
        acceptButton = (Button)this.findViewById(R.id.bn_applyfriend_accept);
        rejectButton = (Button)this.findViewById(R.id.bn_applyfriend_reject);
        blockButton = (Button)this.findViewById(R.id.bn_applyfriend_block);
        if (friendInfo != null) {
            // Only friendInfo is checked, so chatInfo must be present whenever friendInfo is.
            FriendRelation relation = RelationParser.parse(chatInfo.getContent());
            nickNameView.setText(friendInfo.getNickName());
            remarkView.setText(relation.getDescription());
            if (relation.getStatus() == 0) {
                acceptButton.setVisibility(View.VISIBLE);
                rejectButton.setVisibility(View.VISIBLE);
                blockButton.setVisibility(View.GONE);
            }
            else {
                acceptButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                blockButton.setVisibility(View.VISIBLE);
            }
        }
        // For a friend id of 42 the path is avatarDir + "/42.png".
        String path = friendInfo == null ? null : StoragePaths.avatarDir + "/" + friendInfo.getFriendId() + ".png";
        if (path == null || !CommonUtil.fileExists(path)) {
            avatarView.setImageResource(R.drawable.about_avatar);
        }
        else {
            // The bitmap is read through the shared ImageCache, so a file already loaded elsewhere
            // can be reused.
            Bitmap bitmap = ImageCache.getInstance().getBitmap(path);
            avatarView.setImageDrawable(BitmapUtil.toDrawable(bitmap));
        }

        acceptButton.setOnClickListener(acceptListener);
        rejectButton.setOnClickListener(rejectListener);
        blockButton.setOnClickListener(blockListener);
        avatarView.setOnClickListener(avatarListener);
        backView.setOnClickListener(backListener);

    }

}
