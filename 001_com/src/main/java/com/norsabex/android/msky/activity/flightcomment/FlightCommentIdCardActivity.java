/*
 * Shows a user's social card. onCreate reads the "userid" extra and, only when it is positive,
 * sends a card request. The reply goes to socialCardHandler, a CardDataHandler bound to this
 * activity. bindCard fills the nickname, gender icon, occupation, head image and role grid from
 * socialCard, so that field must be set before bindCard is called. Taps on grid items go to
 * itemClickListener, a CardItemClickListener.
 */
package com.norsabex.android.msky.activity.flightcomment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.CardRoleAdapter;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 航旅名片
 * 
 */
public class FlightCommentIdCardActivity extends AbstractActivity {
    private static String TAG = FlightCommentIdCardActivity.class.getSimpleName();
    private List<String> titles;
    private Context context;
    private GridView cardGrid;
    private CardRoleAdapter roleAdapter;
    long userId;
    private int screenWidth;
    S2cSocialCard socialCard;
    private ImageView headImage;
    AdapterView.OnItemClickListener itemClickListener = new CardItemClickListener(this);
    private Handler socialCardHandler = new CardDataHandler(this);

    /**
     * Each part is bound only when the card supplies it, so views without data keep their layout
     * defaults.
     */
    protected final void bindCard() {
        // 用户昵称
        if (null != socialCard.getNickName()) {
            ((TextView) findViewById(R.id.nickname)).setText(socialCard.getNickName());
        }
        // 用户性别
        if (socialCard.getGender() != -1) {
            int gender = socialCard.getGender();
            ImageView imageView = (ImageView) findViewById(R.id.person_sex);
            if (gender == 1) {
                imageView.setImageResource(R.drawable.id_card_gender1_icon);
            } else {
                imageView.setImageResource(R.drawable.id_card_gender_other_icon);
            }
        }
        // 用户职业
        if (null != socialCard.getOccupationItem()) {
            ((TextView) findViewById(R.id.person_desc)).setText(socialCard.getOccupationItem().getName());
        }
        headImage = (ImageView) findViewById(R.id.usercard_head);
        // The third loadImage argument is true only when the card belongs to the logged-in user.
        if (userId == UserSession.getUserId()) {
            getApplicationContext();
            CommonUtil.loadImage(socialCard.getHeadUrl(), headImage, true);
        } else {
            getApplicationContext();
            CommonUtil.loadImage(socialCard.getHeadUrl(), headImage, false);
        }
        // 绑定签章
        if (null != socialCard.getRoleList() && socialCard.getRoleList().size() > 0) {
            roleAdapter.setScreenWidth(screenWidth);
            roleAdapter.setRoles(socialCard.getRoleList());
            cardGrid.setAdapter(roleAdapter);
            roleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_comment_id_card);
        context = getApplicationContext();
        // The second assignment wins, so context is the activity itself when it is passed to the
        // role adapter.
        context = this;
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.sports_title);
        systemTitle.init();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        TextView titleText = (TextView) findViewById(R.id.title_info);
        titleText.setText("航旅名片");
        cardGrid = (GridView) findViewById(R.id.usercard_body_role);
        headImage = (ImageView) findViewById(R.id.usercard_head);
        titles = new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            titles.add("Title" + i);
        }
        // The width in pixels is given to the role adapter here and again when roles are bound.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        roleAdapter = new CardRoleAdapter(context);
        roleAdapter.setScreenWidth(screenWidth);
        cardGrid.setOnItemClickListener(itemClickListener);
        // The default is 0, so a missing extra or a non-positive id sends no request and the card
        // stays unfilled.
        userId = getIntent().getLongExtra("userid", 0);
        if (userId > 0) {
            long id = userId;
            C2sSocialCard c2scard = new C2sSocialCard();
            c2scard.setUserId(id);
            BusinessRequest request = new BusinessRequest("query", "1100056", c2scard, 3);
            BusinessCallback callback = new BusinessCallback(0, "获取航旅名片失败", "cn.hx.msky.mob.p1.s2c.data.S2cSocialCard",
                    socialCardHandler);
            doBusiness(request, callback);
        }
    }
}
