/*
 * Displays a friend's details from an S2cFriendsDetail passed in the intent, and opens a chat with
 * that friend. initViews sets a decoded background bitmap, then fills the name, points and level,
 * phone, city, mail and nick name fields from the detail object. It also loads the head image by
 * URL. The detail object is kept in a field so that the conversation button can later pass its
 * nick name and logon name to ChatActivity.
 */
package com.norsabex.android.msky.app.social.friend;

import android.content.Intent;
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
import com.braranor.android.lib.common.s2c.S2cFriendsDetail;
import com.braranor.android.lib.common.util.BitmapTool;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.social.chat.ChatActivity;
import com.norsabex.android.msky.social.R;

public class UI_Friend_Detail extends AbstractActivity {

    ImageView photoView;
    TextView nameView;
    TextView pointsView;
    TextView phoneView;
    TextView addressView;
    TextView emailView;
    TextView nickNameView;
    Button conversationButton;

    private S2cFriendsDetail friendDetail;
    private String displayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ui_friend_detail);
        initViews();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        LinearLayout vg = (LinearLayout) findViewById(R.id.friend_detail_bg);
        Bitmap bm = BitmapTool.getBitmap(this, R.drawable.friend_detail_bg);
        // The one-argument BitmapDrawable constructor and setBackgroundDrawable are deprecated,
        // which is why the method is annotated with @SuppressWarnings.
        vg.setBackgroundDrawable(new BitmapDrawable(bm));

        photoView = (ImageView) findViewById(R.id.imgPhoto);
        nameView = (TextView) findViewById(R.id.tvName);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        pointsView = (TextView) findViewById(R.id.tvCent);
        addressView = (TextView) findViewById(R.id.tvAddress);
        emailView = (TextView) findViewById(R.id.tvEmail);
        nickNameView = (TextView) findViewById(R.id.tvNickName);

        conversationButton = (Button) findViewById(R.id.ui_friend_detail_btn_convarsation);
        conversationButton.setOnClickListener(conversationListener);

        Bundle bundle = getIntent().getExtras();

        // Requires extras containing a serializable S2cFriendsDetail under "data". Without extras,
        // or with no object under that key, one of these two lines throws before any field is
        // filled.
        friendDetail = (S2cFriendsDetail) bundle.getSerializable("data");
        displayName = friendDetail.getCname();

        nameView.setText(displayName);
        // Points and level share one line. For example, a cert of 120 and a certclass of 3 display
        // as "积分：120   会员等级：3".
        pointsView.setText("积分：" + friendDetail.getCert() + "   会员等级："
                + friendDetail.getCertclass());
        phoneView.setText(friendDetail.getCmobile());
        addressView.setText(friendDetail.getCity());
        emailView.setText(friendDetail.getMail());
        nickNameView.setText(friendDetail.getCnickName());

        // The photo is loaded only when headImg is non-empty; otherwise the image from the layout
        // stays.
        if (!TextUtils.isEmpty(friendDetail.headImg)) {
			ImageLoaderUtil.loadeImage(friendDetail.headImg, photoView);
		}
    }

    private View.OnClickListener conversationListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Unlike the card screen, this passes no friendId to ChatActivity, only the nick name
            // and the logon name as "name".
            Intent intent = new Intent(UI_Friend_Detail.this,
                    ChatActivity.class);
            intent.putExtra("nickName", friendDetail.getCnickName());
            intent.putExtra("name", friendDetail.getLogonName());
            startActivity(intent);
        }
    };

    /**
     * Returns 0 for every instance.
     */
    protected int getActivityId() {
        return 0;
    }

	public String getPageId() {
		return "200591";
	}

}
