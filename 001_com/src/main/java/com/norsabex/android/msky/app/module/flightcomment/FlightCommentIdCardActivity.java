/*
 * Shows a user's social card screen. onCreate finds the views, then loadData reads the "userid"
 * extra; for a positive id it sends request "1100056" with a C2sSocialCard through OkHttpWrapper,
 * and the results go to a SocialCardCallback built on this activity. bindCard copies the
 * socialCard field into the name, gender icon, occupation, head image and medal grid. bindCard
 * reads socialCard without a null check, and nothing in this class assigns it, so that field must
 * be set before bindCard is called.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.adapter.CardRoleAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;
import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 个人名片
 */
public class FlightCommentIdCardActivity extends AbstractActivity {

	/**
	 * Package-visible; bindCard dereferences it without a null check.
	 */
	S2cSocialCard socialCard;
	private GridView medalGrid;
	long userId;
	private CardRoleAdapter medalAdapter;
	private ImageView headView;
	private int screenWidth;
	private Context context;
	// 勋章(GridView)的侦听器
	private final AdapterView.OnItemClickListener itemClickListener = new CardItemClickListener(FlightCommentIdCardActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flightcomment_idcard_activity);
		// initViews replaces this with the activity itself, so the adapter built in loadData
		// receives the activity rather than the application context.
		context = getApplicationContext();
		initViews();
		loadData();
	}

	private void initViews() {
		context = this;
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("航旅名片");
		medalGrid = (GridView) findViewById(R.id.gv_flightcomment_medal);
		headView = (ImageView) findViewById(R.id.iv_social_head);
	}

	private void loadData() {
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		medalAdapter = new CardRoleAdapter(context);
		medalAdapter.setScreenWidth(screenWidth);
		medalGrid.setOnItemClickListener(itemClickListener);

		// A missing extra gives 0, and any id of 0 or below skips the request, which leaves the
		// layout's default views.
		userId = getIntent().getLongExtra("userid", 0);
		if (userId > 0) {
			loadSocialCard(userId);
		}
	}

	/**
	 * 请求名片数据
	 */
	private void loadSocialCard(long userId) {
		C2sSocialCard c2s = new C2sSocialCard();
		c2s.setUserId(userId);
		OkHttpWrapper request = new OkHttpWrapper(this);
		request.setCallBack(new SocialCardCallback(this));
		request.request(S2cSocialCard.class, "1100056", true, c2s);
	}

	final void bindCard() {
		if (socialCard.getNickName() != null) {
			((TextView) findViewById(R.id.tv_name)).setText(socialCard.getNickName());
		}
		// A value of -1 leaves the layout's gender icon untouched; 1 shows the female icon and any
		// other value shows the male one.
		if (socialCard.getGender() != -1) {
			int gender = socialCard.getGender();
			ImageView iv_gender = (ImageView) findViewById(R.id.iv_user_gender);
			if (gender == 1) {
				iv_gender.setImageResource(R.drawable.flightcomment_female_ic);
			} else {
				iv_gender.setImageResource(R.drawable.flightcomment_male_ic);
			}
		}
		if (socialCard.getOccupationItem() != null) {
			((TextView) findViewById(R.id.tv_occupation)).setText(socialCard.getOccupationItem().getName());
		}
		headView = (ImageView) findViewById(R.id.iv_social_head);

		// The last argument is true only when the card belongs to the signed-in user, as compared
		// through UserSession.getUserId().
		if (userId==UserSession.getUserId()){
			AppUtils.loadHeadImage(getApplicationContext(),socialCard.getHeadUrl(),headView,true);
		}else{
			AppUtils.loadHeadImage(getApplicationContext(), socialCard.getHeadUrl(), headView, false);
		}

		// The adapter is attached to the grid only when roles exist; with a null or empty list the
		// grid has no adapter and shows nothing.
		if (socialCard.getRoleList() != null && socialCard.getRoleList().size() > 0) {
			medalAdapter.setScreenWidth(screenWidth);
			medalAdapter.setRoles(socialCard.getRoleList());
			medalGrid.setAdapter(medalAdapter);
			medalAdapter.notifyDataSetChanged();
		}
	}
}
