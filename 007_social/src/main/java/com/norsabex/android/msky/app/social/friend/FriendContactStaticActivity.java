/*
 * Shows how far the user's contacts have carried them in a friend-ranking "space flight" and keeps
 * the phone book in step with the server. onCreate loads the SQLite contact table into the static
 * LocalContactCache.contacts map, keyed by name plus phone. It then either reads phone and SIM
 * contacts and uploads them, or sends a request carrying no contacts, depending on the
 * ALLOW_UPLOAD_CONTACT preference and the time since last_upload_time. Each S2cFriendsContact
 * response is drawn on the UI thread by updateFriendView and merged into the cache and SQLite on a
 * worker thread. uploadPendingContacts fills LocalContactCache.contactList, which markContactsUsed
 * reads afterwards, and LocalContactCache.syncing and MyLoadingView.idleIndex are static state
 * shared with other classes.
 */
package com.norsabex.android.msky.app.social.friend;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFriendsContact;
import com.braranor.android.lib.common.s2c.S2cFriendsStub;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteContactsAdapter;
import com.braranor.android.lib.common.storage.bean.MyContactChild;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.friend.c2s.C2sContactList;
import com.norsabex.android.msky.app.social.friend.c2s.C2sContactStub;
import com.norsabex.android.msky.app.social.friend.view.MyAutoIncrTextView;
import com.norsabex.android.msky.app.social.friend.view.MyLoadingView;
import com.norsabex.android.msky.app.social.friend.view.Scalview;
import com.norsabex.android.msky.business.Social;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 功能：通讯录模块
 * 
 */
public class FriendContactStaticActivity extends AbstractActivity {
	//标题栏
	private CommonTitleBar titleBar;
	private TextView titleRightText;

	/**
	 * Columns requested from the SIM contacts provider. readPhoneContacts reads column 0 as the
	 * name and column 1 as the number, so the first two entries must keep this order.
	 */
	private static final String[] iccProjection = { "display_name", "data1", ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.NUMBER, };

	/**
	 * Holds the SIM cursor between the query and the branch tests in readPhoneContacts. It is
	 * assigned only when the SIM is ready; otherwise it keeps its earlier value, which starts as
	 * null, and isEmptyCursor treats null as empty.
	 */
	private Cursor iccCursor;

	/**
	 * A scratch reference that is pointed at several different TextViews in turn. Every block
	 * reassigns it with findViewById before writing, so it refers to whichever view was looked up
	 * last.
	 */
	TextView sortTextView;

	/**
	 * Line describing the current flight stage, filled in by updateFriendView for each stage.
	 */
	TextView totalKilosDesc;

	/**
	 * Runs the delayed hide of the change indicators; onDestroy clears it so the hide never
	 * touches a destroyed activity.
	 */
	Handler handler = new Handler();

	/**
	 * Indexed by stage: updateFriendView reads planetNames[stage] as the body just passed and
	 * planetNames[stage + 1] as the next target, so stage 3 targets the last entry.
	 */
	private String[] planetNames = { "大气层", "月球", "小行星", "金星", "银河系" };

	/**
	 * Created anew by each startPlantAnimation call and null until the first response arrives,
	 * which is why onDestroy cancels it inside a try.
	 */
	Animation pushUpAnimation;

	/**
	 * Starts as the size of the cached contact map. importAllContacts overwrites it with the
	 * length of the read array, and updateFriendView shows contactCount minus the friend count as
	 * the number of contacts who are not yet friends.
	 */
	private int contactCount;

	/**
	 * Stage boundaries in kilometres. updateFriendView compares the flown distance with entries 3,
	 * 2, 1 and 0 to pick a stage, then shows kilosThresholds[stage + 1] minus the distance as what
	 * remains. For 500000 km the stage is 1, because 500000 is above 344410 but not above 6900000,
	 * and the remainder is 6900000 - 500000 = 6,400,000.
	 */
	private Integer[] kilosThresholds = { 1020, 344410, 6900000, 41500000, 0 };

	private String tag = "FriendContactStaticActivity";
	
	private Handler rankSavedHandler = new Handler () {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 999:
				SysProgress.closeProgress();
				Toast.makeText(getApplicationContext(), "我的排名已保存到您的相册中", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Receives what == 0 from readPhoneContacts when both the phone-book and SIM cursors are
	 * empty, then closes the progress dialog and shows an "address book is empty" toast on the
	 * main looper.
	 */
	private Handler emptyLogHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				SysProgress.closeProgress();
				Toast.makeText(FriendContactStaticActivity.this, "通讯录为空", Toast.LENGTH_SHORT).show();
				SysProgress.closeProgress();
				break;
			}
		}
	};

	private Handler requestHandler = new Handler() {
		public void handleMessage(Message msg) {
			SysProgress.closeProgress();

			Bundle bundle = msg.getData();
			int requestid = bundle.getInt("requestid");

			switch (msg.what) {
			// 请求成功
			case 1:
				switch (requestid) {
				case 78:
					handleFriendsData(bundle);
					break;
				}
				break;
			// 请求失败
			case 2:
				LocalContactCache.syncing = false;
				MyLoadingView.idleIndex = 0;
				Toast.makeText(getApplicationContext(), "失败了，稍后再试试吧", Toast.LENGTH_SHORT).show();
				break;
			// 网络错误
			case 3:
				LocalContactCache.syncing = false;
				showNetSetting();
				break;
			}
		}
	};

	/**
	 * Loads the cache, then picks one sync path. The order matters: the cache must be loaded
	 * before importNewContacts or importAllContacts compare phone contacts against it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_contact_static_activity);
		if (UmeSystem.isNotLogin()) {
			// 未登录
			Social.goToLogin(this);
		}
		initViews();
		// Replaces the static cache with every row from SQLite, so changes made by earlier screens
		// are picked up. contactCount starts from this size.
		LocalContactCache.contacts = SqliteContactsAdapter.getAllContacts();
		contactCount = LocalContactCache.contacts.size();

		// Upload is allowed. A full import runs only after more than seven days, which is
		// 7*24*60*60*1000 = 604,800,000 ms; with no stored time the default 0 makes the gap the
		// whole epoch time, so the import runs. Contacts are uploaded only if the import added new
		// ones; every other case sends the empty request, which still returns the ranking.
		if (PreferenceData.getMQCString("ALLOW_UPLOAD_CONTACT", "no").equals("yes")) {
			long lastUploadTime = PreferenceData.getMQLong("last_upload_time", 0);
			if (new Date().getTime() - lastUploadTime > 7 * 24 * 60 * 60 * 1000) {
				if (importNewContacts()) {
					syncContacts(true);
				} else {
					syncContacts(false);
				}
			} else {
				syncContacts(false);
			}
		} else {
			// Upload not yet allowed. The one-time full import is guarded by already_import_new.
			// The permission dialog appears only when the cache holds contacts, and confirming it
			// switches onCreate to the upload branch on later launches.
			if ("no".equalsIgnoreCase(PreferenceData.getMQCString("already_import_new", "no"))) {
				importAllContacts();
			}
			if (LocalContactCache.contacts != null && LocalContactCache.contacts.size() > 0) {
				showImportDialog();
			}
		}

	}

	/**
	 * The confirm button stores ALLOW_UPLOAD_CONTACT = yes before starting the upload. The null
	 * negative callback means cancelling only closes the dialog and nothing is synced.
	 */
	private void showImportDialog() {
			DialogUtil.showMaterialDialog(
					this, 
					getString(R.string.tip), 
					getString(R.string.contact_upload_tip_message), 
					"确定", 
					"取消",
					new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog,DialogAction which) {
							PreferenceData.putMQCString("ALLOW_UPLOAD_CONTACT", "yes");
							syncContacts(true);
						}
					},
					null);
	}

	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		
		//标题栏
		titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("纵横友人");
		
		// 邀请好友
		Button friendInvite = (Button) findViewById(R.id.friend_invite);
		// Opens MyContactActivity, where the user picks contacts to invite.
		friendInvite.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(), MyContactActivity.class);
				FriendContactStaticActivity.this.startActivity(intent);

			}
		});

		totalKilosDesc = (TextView) findViewById(R.id.tx_total_kilos_desc);

		// 状态2文字处理
		sortTextView = (TextView) findViewById(R.id.tx_friend_loading_exceed);

		// Shows a placeholder "0" until the first response. The span is placed on the first
		// occurrence of the number in the formatted text, found with indexOf, and enlarges and
		// colours only those digits.
		String descExceed = getResources().getString(R.string.friend_sort_exceed_desc);
		String exceedNum = "0";
		int numLenght = exceedNum.length();
		String str = String.format(descExceed, exceedNum);
		SpannableString exceedSpan = new SpannableString(str);
		exceedSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.friend_exceed_size)), str.indexOf(exceedNum), str.indexOf(exceedNum) + numLenght,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		exceedSpan.setSpan(new ForegroundColorSpan(-16402616), str.indexOf(exceedNum), str.indexOf(exceedNum) + numLenght, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sortTextView.setText(exceedSpan);

		// Same placeholder treatment for the "been exceeded by" counter. updateFriendView later
		// rebuilds both texts with real numbers.
		sortTextView = (TextView) findViewById(R.id.tx_friend_loading_beenexceeded);

		String beenDesc = getResources().getString(R.string.friend_sort_beenexceeded_desc);
		String beenNum = "0";
		numLenght = beenNum.length();
		str = String.format(beenDesc, beenNum);
		SpannableString beenSpan = new SpannableString(str);
		beenSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.friend_exceed_size)), str.indexOf(beenNum), str.indexOf(beenNum) + numLenght,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		beenSpan.setSpan(new ForegroundColorSpan(-1083120), str.indexOf(beenNum), str.indexOf(beenNum) + numLenght, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sortTextView.setText(beenSpan);
	}

	/**
	 * Sets the shared progress index to -10, which MyLoadingView reads. It removes pending
	 * messages and posted runnables from every handler so the 5-second hide and late toasts do not
	 * run after teardown. The catch absorbs the failure when pushUpAnimation was never created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyLoadingView.idleIndex = -10;
		try {
			emptyLogHandler.removeCallbacksAndMessages(null);
			rankSavedHandler.removeCallbacksAndMessages(null);
			requestHandler.removeCallbacksAndMessages(null);
			handler.removeCallbacksAndMessages(null);
			pushUpAnimation.cancel();
		} catch (Exception e) {

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Build.VERSION.SDK is the API level as a string. Below API 11 the frame gets a fixed
		// height taken from a dimension resource.
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		if (sdkVersion < 11) {
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.friend_contact_fl);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(R.dimen.friend_contact_fl_height));
			frameLayout.setLayoutParams(p);
		}

		RelativeLayout scalRelativeLayout = (RelativeLayout) findViewById(R.id.friend_sort_scale_ll);
		// Focus arrives only after layout, so the container's width and height are real here. The
		// flag stops a second Scalview from being added each time the window regains focus.
		if (scalviewAdded) {
			return;
		}
		scalviewAdded = true;
		Scalview scalview = new Scalview(getApplicationContext());
		scalview.setOffset(scalRelativeLayout.getWidth(), scalRelativeLayout.getHeight());
		scalRelativeLayout.addView(scalview);
	}

	private boolean scalviewAdded;

	/**
	 * Loads the push-up animation with a decelerating interpolator and starts the same Animation
	 * instance on both planet images, so they move together. The listener callbacks are empty.
	 */
	private void startPlantAnimation(View view1, View view2) {
		pushUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in);
		pushUpAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));

		pushUpAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			}
		});

		view1.startAnimation(pushUpAnimation);
		view2.startAnimation(pushUpAnimation);
	}

	/**
	 * Draws one server response: it picks the stage, sets the progress cell index, animates the
	 * total, builds the stage and plan texts, shows the changes since the previous response, and
	 * stores the current values for next time. The outer try means a failure part-way leaves the
	 * earlier views updated and skips the rest, including the stored values.
	 */
	private void updateFriendView(S2cFriendsContact ret) {
		try {
			ImageView planetImg = (ImageView) findViewById(R.id.friend_plant_img_up);
			ImageView moonImg = (ImageView) findViewById(R.id.friend_plant_img_down);

			// Stage 0 is the default and covers distances above kilosThresholds[0] and up to
			// kilosThresholds[1]. Distances at or below kilosThresholds[0] give -1. For example,
			// 1020 gives -1 and 1021 gives 0.
			int libraIndex = 0;

			if (ret.getFriendFlyKilos() > kilosThresholds[3]) {
				libraIndex = 3;
			} else if (ret.getFriendFlyKilos() > kilosThresholds[2]) {
				libraIndex = 2;
			} else if (ret.getFriendFlyKilos() > kilosThresholds[1]) {
				libraIndex = 1;
			} else if (ret.getFriendFlyKilos() <= kilosThresholds[0]) {
				libraIndex = -1;
			}

			// friendsNum + 1 - userPos is the number of people ranked below the user among the
			// friends plus the user. It is scaled onto cellCount - 1 cells with integer division.
			// With cellCount 11, friendsNum 9 and userPos 4, the result is (10-4)*10/10 = 6. When
			// the division rounds a non-zero count down to 0, the index is raised to 1 so any
			// overtaking shows at least one cell.
			if (ret.getFriendsNum() > 0) {
				int libraIndex2 = ((ret.getFriendsNum() + 1 - ret.getUserPos()) * (MyLoadingView.cellCount - 1)) / (ret.getFriendsNum() + 1);
				// 排名换算为进度格数，有超越人数时至少为1
				if ((libraIndex2 == 0) && ((ret.getFriendsNum() + 1 - ret.getUserPos()) >= 1)) {
					MyLoadingView.idleIndex = 1;
				} else {
					MyLoadingView.idleIndex = libraIndex2;
				}
			} else {
				MyLoadingView.idleIndex = 0;
			}

			// 触发数值动画
			MyAutoIncrTextView totalKilos = (MyAutoIncrTextView) findViewById(R.id.total_kilos);
			totalKilos.setTargetValue(ret.getFriendFlyKilos());

			startPlantAnimation(findViewById(R.id.friend_plant_img_up), findViewById(R.id.friend_plant_img_down));

			String statusDesc = getResources().getString(R.string.friend_sort_status_desc);

			// The grouping pattern gives 6400000 as "6,400,000". For stage -1 the target is
			// kilosThresholds[0]. If formatting throws, the plain number string is used.
			String remainKilos = "0";
			try {
				DecimalFormat df = new DecimalFormat(",###");
				remainKilos = df.format(kilosThresholds[libraIndex + 1] - ret.getFriendFlyKilos());
			} catch (Exception ex) {
				remainKilos = (kilosThresholds[libraIndex + 1] - ret.getFriendFlyKilos()) + "";
			}
			String friendNum = ret.getFriendsNum() + "";
			// The length of the remaining-distance string is taken here so the spans below cover
			// exactly that number once it is found by indexOf.
			int numLength = remainKilos.length();

			sortTextView = (TextView) findViewById(R.id.friend_sort_desc);

			try {
				// Each stage writes both the stage line and the plan line. Stage -1 shows a
				// low-fuel message and colours only the plan name. Stage 0 keeps the layout's
				// planet images, stages 1 to 3 swap them, and any exception falls back to the
				// final-stage sentence.
				switch (libraIndex) {
				case -1:
					totalKilosDesc.setText("燃料不足！赶紧邀请好友加满燃料吧！");

					String planTxt = getApplicationContext().getResources().getString(R.string.friend_sort_desc2);
					String target = "登月计划";
					int targetNum1Lenght = target.length();
					String fomatStr = String.format(planTxt, target);

					SpannableString planSpan = new SpannableString(fomatStr);
					int a = friendNum.length();
					planSpan.setSpan(new ForegroundColorSpan(-12533771), fomatStr.indexOf(target), fomatStr.indexOf(target) + targetNum1Lenght,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					sortTextView.setText(planSpan);
					break;
				case 0:
					String tempName = "冲破" + planetNames[(libraIndex)];
					String planetDesc1 = String.format(statusDesc, tempName, planetNames[libraIndex + 1], remainKilos);
					SpannableString set1 = new SpannableString(planetDesc1);

					set1.setSpan(new ForegroundColorSpan(-10243267), planetDesc1.indexOf(remainKilos), planetDesc1.indexOf(remainKilos) + numLength,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					totalKilosDesc.setText(set1);

					String planTxt1 = getApplicationContext().getResources().getString(R.string.friend_sort_desc);
					String target1 = "登月计划";
					int targetNum2Lenght = target1.length();
					// Template arguments are the friend count, the plan name, the number of
					// contacts who are not friends and the next planet. The friend count and plan
					// name are coloured at their first occurrence. The planet is found with
					// lastIndexOf, so the span lands on that argument even if the same name
					// appears earlier in the template.
					String fomatStr1 = String.format(planTxt1, friendNum, target1, contactCount - ret.getFriendsNum() + "", planetNames[libraIndex + 1]);

					SpannableString planSpan1 = new SpannableString(fomatStr1);
					int b = friendNum.length();
					planSpan1.setSpan(new ForegroundColorSpan(-10243267), fomatStr1.indexOf(friendNum), fomatStr1.indexOf(friendNum) + b, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					planSpan1.setSpan(new ForegroundColorSpan(-12533771), fomatStr1.indexOf(target1), fomatStr1.indexOf(target1) + targetNum2Lenght,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					int targetEnd = fomatStr1.lastIndexOf(planetNames[libraIndex + 1]);
					planSpan1.setSpan(new ForegroundColorSpan(-1083120), targetEnd, targetEnd + planetNames[libraIndex + 1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					sortTextView.setText(planSpan1);
					break;
				case 1:
					String planetDesc2 = String.format(statusDesc, "飞跃" + planetNames[(libraIndex)], planetNames[libraIndex + 1], remainKilos);
					SpannableString set2 = new SpannableString(planetDesc2);
					set2.setSpan(new ForegroundColorSpan(-10243267), planetDesc2.indexOf(remainKilos), planetDesc2.indexOf(remainKilos) + numLength,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					totalKilosDesc.setText(set2);

					// From stage 1 on, the upper image shows the body being approached and the
					// lower one the body just passed; each stage decodes new bitmaps for this.
					planetImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.friend_planet));
					moonImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.friend_moon));

					String planTxt2 = getApplicationContext().getResources().getString(R.string.friend_sort_desc);
					String target2 = "小行星计划";
					int targetNum2Lenght1 = target2.length();
					String fomatStr2 = String.format(planTxt2, friendNum, target2, contactCount - ret.getFriendsNum() + "", planetNames[libraIndex + 1]);

					SpannableString planSpan2 = new SpannableString(fomatStr2);
					int c = friendNum.length();
					planSpan2.setSpan(new ForegroundColorSpan(-10243267), fomatStr2.indexOf(friendNum), fomatStr2.indexOf(friendNum) + c, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					planSpan2.setSpan(new ForegroundColorSpan(-12533771), fomatStr2.indexOf(target2), fomatStr2.indexOf(target2) + targetNum2Lenght1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					int targetEnd1 = fomatStr2.lastIndexOf(planetNames[libraIndex + 1]);
					planSpan2.setSpan(new ForegroundColorSpan(-1083120), targetEnd1, targetEnd1 + planetNames[libraIndex + 1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					sortTextView.setText(planSpan2);
					break;
				case 2:
					String planetDesc3 = String.format(statusDesc, "冲破" + planetNames[(libraIndex)], planetNames[libraIndex + 1], remainKilos);
					SpannableString set3 = new SpannableString(planetDesc3);
					set3.setSpan(new ForegroundColorSpan(-10243267), planetDesc3.indexOf(remainKilos), planetDesc3.indexOf(remainKilos) + numLength,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					totalKilosDesc.setText(set3);

					planetImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.friend_venus));
					moonImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.friend_planet));

					String planTxt3 = getApplicationContext().getResources().getString(R.string.friend_sort_desc);
					String target3 = "金星计划";
					int targetNum3Lenght = target3.length();
					String fomatStr3 = String.format(planTxt3, friendNum, target3, contactCount - ret.getFriendsNum() + "", planetNames[libraIndex + 1]);

					SpannableString planSpan3 = new SpannableString(fomatStr3);
					int ooo = friendNum.length();
					planSpan3.setSpan(new ForegroundColorSpan(-10243267), fomatStr3.indexOf(friendNum), fomatStr3.indexOf(friendNum) + ooo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					planSpan3.setSpan(new ForegroundColorSpan(-12533771), fomatStr3.indexOf(target3), fomatStr3.indexOf(target3) + targetNum3Lenght,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					int targetEnd3 = fomatStr3.lastIndexOf(planetNames[libraIndex + 1]);
					planSpan3.setSpan(new ForegroundColorSpan(-1083120), targetEnd3, targetEnd3 + planetNames[libraIndex + 1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					sortTextView.setText(planSpan3);
					break;
				case 3:
					totalKilosDesc.setText("已飞跃金星，即将飞离银河系。一路走好！");

					// At the last stage there is no further body above, so the upper image is
					// cleared and the lower one shows the last body passed.
					planetImg.setImageBitmap(null);
					moonImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.friend_venus));

					String planTxt4 = getApplicationContext().getResources().getString(R.string.friend_sort_desc);
					String target4 = "逃离银河系计划";
					int targetLength4 = target4.length();
					String fomatStr4 = String.format(planTxt4, friendNum, target4, contactCount - ret.getFriendsNum() + "", planetNames[libraIndex + 1]);

					SpannableString planSpan4 = new SpannableString(fomatStr4);
					int ooo1 = friendNum.length();
					planSpan4.setSpan(new ForegroundColorSpan(-10243267), fomatStr4.indexOf(friendNum), fomatStr4.indexOf(friendNum) + ooo1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					planSpan4.setSpan(new ForegroundColorSpan(-12533771), fomatStr4.indexOf(target4), fomatStr4.indexOf(target4) + targetLength4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					int targetEnd4 = fomatStr4.lastIndexOf(planetNames[libraIndex + 1]);
					planSpan4.setSpan(new ForegroundColorSpan(-1083120), targetEnd4, targetEnd4 + planetNames[libraIndex + 1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					sortTextView.setText(planSpan4);

					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				totalKilosDesc.setText("已飞跃金星，即将飞离银河系。一路走好！");
			}

			// 状态2文字处理
			sortTextView = (TextView) findViewById(R.id.tx_friend_loading_exceed);

			String descExceed = getResources().getString(R.string.friend_sort_exceed_desc);
			// These are the real counts for the two counters drawn in initViews. People exceeded
			// is friendsNum + 1 - userPos and people ahead is userPos - 1. With friendsNum 9 and
			// userPos 4 the counters read 6 and 3.
			String exceedNum = (ret.getFriendsNum() + 1 - ret.getUserPos()) + "";
			int numLenght1 = exceedNum.length();
			String str1 = String.format(descExceed, exceedNum);
			SpannableString exceedSpan = new SpannableString(str1);
			exceedSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.friend_exceed_size)), str1.indexOf(exceedNum), str1.indexOf(exceedNum)
					+ numLenght1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			exceedSpan.setSpan(new ForegroundColorSpan(-16402616), str1.indexOf(exceedNum), str1.indexOf(exceedNum) + numLenght1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sortTextView.setText(exceedSpan);

			sortTextView = (TextView) findViewById(R.id.tx_friend_loading_beenexceeded);

			String beenDesc = getResources().getString(R.string.friend_sort_beenexceeded_desc);
			String beenNum = (ret.getUserPos() - 1) + "";
			int len = beenNum.length();
			String str2 = String.format(beenDesc, beenNum);
			SpannableString beenSpan = new SpannableString(str2);
			beenSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.friend_exceed_size)), str2.indexOf(beenNum), str2.indexOf(beenNum) + len,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			beenSpan.setSpan(new ForegroundColorSpan(-1083120), str2.indexOf(beenNum), str2.indexOf(beenNum) + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sortTextView.setText(beenSpan);

			// 显示排名变化值
			long kilosIncOrDecr = ret.getFriendFlyKilos() - PreferenceData.getMQLong("TOTALKILOS", 0);
			int positionIncOrDecr = (int) ((ret.getFriendsNum() + 1 - ret.getUserPos()) - PreferenceData.getMQLong("LASTPOSITION", 0));

			sortTextView = (TextView) findViewById(R.id.sort_kilos);
			// An indicator is made visible only when its change is non-zero. A zero change leaves
			// the view's visibility as it was.
			if (kilosIncOrDecr > 0) {
				sortTextView.setText("增加" + kilosIncOrDecr + "km");
				sortTextView.setVisibility(View.VISIBLE);
				Drawable drawable = getResources().getDrawable(R.drawable.friend_sort_up);
				sortTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			} else if (kilosIncOrDecr < 0) {
				sortTextView.setText("下降" + Math.abs(kilosIncOrDecr) + "km");
				sortTextView.setVisibility(View.VISIBLE);
				Drawable drawable = getResources().getDrawable(R.drawable.friend_sort_down);
				sortTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}

			sortTextView = (TextView) findViewById(R.id.sort_posion);
			if (positionIncOrDecr > 0) {
				sortTextView.setText("上升" + positionIncOrDecr + "位");
				sortTextView.setVisibility(View.VISIBLE);
				Drawable drawable = getResources().getDrawable(R.drawable.friend_sort_up);
				sortTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			} else if (positionIncOrDecr < 0) {
				sortTextView.setText("下降" + Math.abs(positionIncOrDecr) + "位");
				sortTextView.setVisibility(View.VISIBLE);
				Drawable drawable = getResources().getDrawable(R.drawable.friend_sort_down);
				sortTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}

			// Hides both indicators after 5000 ms. onDestroy removes this runnable if the screen
			// closes first.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					findViewById(R.id.sort_posion).setVisibility(View.INVISIBLE);
					findViewById(R.id.sort_kilos).setVisibility(View.INVISIBLE);
				}
			}, 5000);

			// LASTPOSITION stores the number of people exceeded, not the rank, because that is
			// what the next comparison subtracts from.
			PreferenceData.putMQLong("TOTALKILOS", ret.getFriendFlyKilos());
			PreferenceData.putMQLong("LASTPOSITION", (ret.getFriendsNum() + 1 - ret.getUserPos()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds phone contacts that are missing from the cache, inserting each new one into SQLite on
	 * its own, and returns whether any were added. It returns false without changes when the phone
	 * read gives nothing or the cache is empty. After insertion the cache is reloaded so entries
	 * carry the fields SQLite assigns.
	 */
	private boolean importNewContacts() {

		boolean hasNewContacts = false;

		C2sContactStub[] c2sContactStubs = readPhoneContacts();

		if (c2sContactStubs == null || c2sContactStubs.length == 0) {
			return false;
		}

		if (LocalContactCache.contacts == null || LocalContactCache.contacts.size() == 0) {
			return false;
		}

		for (int i = 0; i < c2sContactStubs.length; i++) {

			if (c2sContactStubs[i] == null) {
				continue;
			}

			String name = c2sContactStubs[i].getName();
			String phone = c2sContactStubs[i].getMobile();

			if (Tools.isEmptyString(name) && Tools.isEmptyString(phone)) {
				continue;
			} else {
				if (Tools.isEmptyString(name)) {
					name = "";
				}
				if (Tools.isEmptyString(phone)) {
					phone = "";
				}
			}

			// The key must match the name-plus-phone concatenation used by the other lookups in
			// this file. A contact named "Ann" with mobile "12345" is keyed "Ann12345", and an
			// empty part contributes nothing.
			String key = name + phone;

			if (!LocalContactCache.contacts.containsKey(key)) {
				MyContactChild newContact = new MyContactChild();
				newContact.setName(c2sContactStubs[i].getName());
				newContact.setPhone(c2sContactStubs[i].getMobile());
				LocalContactCache.contacts.put(key, newContact);
				SqliteContactsAdapter.insertContacts(newContact);
				hasNewContacts = true;
			}

		}

		if (hasNewContacts) {
			LocalContactCache.contacts = SqliteContactsAdapter.getAllContacts();
		}

		return hasNewContacts;

	}

	private boolean isEmptyCursor(Cursor cursor) {
		// A null cursor counts as empty, which lets the callers treat an unqueried SIM the same as
		// an empty one.
		return cursor == null || cursor.getCount() == 0;
	}

	/**
	 * 导入所有联系人
	 */
	private void importAllContacts() {

		// 读取手机中的通讯录信息
		C2sContactStub[] c2sContactStubs = readPhoneContacts();
		// Returning here leaves already_import_new unset, so onCreate retries the import on the
		// next launch.
		if (c2sContactStubs == null || c2sContactStubs.length == 0) {
			return;
		}
		// This is the array length, which also counts slots left null for skipped rows.
		contactCount = c2sContactStubs.length;
		// 保存到本地缓存中（实例变量和持久化）
		for (int i = 0; i < c2sContactStubs.length; i++) {

			if (c2sContactStubs[i] == null) {
				continue;
			}

			// Builds the same name-plus-phone key and skips entries where both parts are empty.
			// New entries start as not a user, not bound and unused, so they count as pending for
			// upload.
			String key = "";

			if (Tools.isEmptyString(c2sContactStubs[i].getName())) {
				key = "" + key + "";
			} else {
				key = "" + key + c2sContactStubs[i].getName();
			}

			if (Tools.isEmptyString(c2sContactStubs[i].getMobile())) {
				key = key + "";
			} else {
				key = key + c2sContactStubs[i].getMobile();
			}

			if (Tools.isEmptyString(key)) {
				continue;
			}

			if (!LocalContactCache.contacts.containsKey(key)) {
				MyContactChild newContact = new MyContactChild();
				newContact.setName(c2sContactStubs[i].getName());
				newContact.setPhone(c2sContactStubs[i].getMobile());
				newContact.setIsTwitterBind(0);
				newContact.setIsuser(0);
				newContact.setUsed(false);
				LocalContactCache.contacts.put(key, newContact);
			}
		}
		// Writes the whole map in one bulk insert, reloads the cache from SQLite, then sets the
		// flag so the full import runs once.
		if (LocalContactCache.contacts != null && LocalContactCache.contacts.size() > 0) {
			SqliteContactsAdapter.insertContacts(LocalContactCache.contacts);
			LocalContactCache.contacts = SqliteContactsAdapter.getAllContacts();
		}

		PreferenceData.putMQCString("already_import_new", "yes");
	}

	/**
	 * 读取手机中的通讯录信息
	 */
	private C2sContactStub[] readPhoneContacts() {
		// Returns null when the phone-book query fails, or when the SIM is ready but its query
		// returns null. The array is sized to the cursor counts, and rows skipped for a missing
		// name or number leave null slots at the end, which every caller skips.
		C2sContactStub[] c2sContactStubs = null;
		final String[] project = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, };

		Cursor phonesCursor = getContentResolver().query(Phone.CONTENT_URI, project, null, null, null);
		ContentResolver cr;

		if (null != phonesCursor) {

			cr = getContentResolver();
			final Uri SIM_URI = Uri.parse("content://icc/adn");
			if (isSimReady()) {
				iccCursor = cr.query(SIM_URI, iccProjection, null, null, null);
				if (null == iccCursor) {
					return c2sContactStubs;
				}
			}

			// The four branches cover every combination of empty and non-empty phone and SIM
			// results; only the both-empty case signals emptyLogHandler and leaves the result
			// null.
			if (isEmptyCursor(phonesCursor) && isEmptyCursor(iccCursor)) {
				Message msg = new Message();
				msg.what = 0;
				emptyLogHandler.sendMessage(msg);
			} else if (isEmptyCursor(phonesCursor) && !isEmptyCursor(iccCursor)) {
				c2sContactStubs = new C2sContactStub[iccCursor.getCount()];
				int i = 0;
				while (iccCursor.moveToNext()) {
					if ((iccCursor.getString(0) == null) || (iccCursor.getString(0).equals(""))) {
						continue;
					}
					String name = iccCursor.getString(0);
					String phone = iccCursor.getString(1);

					if (Tools.isEmptyString(name) || Tools.isEmptyString(phone)) {
						continue;
					}

					c2sContactStubs[i] = new C2sContactStub();
					c2sContactStubs[i].setName(name);
					// A leading "+86" is removed before Tools.getNum, so the same number stored
					// with and without the prefix produces the same key.
					if (phone.startsWith("+86")) {
						phone = phone.substring(3);
					}
					c2sContactStubs[i].setMobile(Tools.getNum(phone));
					i++;
				}
			} else if (!isEmptyCursor(phonesCursor) && isEmptyCursor(iccCursor)) {
				c2sContactStubs = new C2sContactStub[phonesCursor.getCount()];
				int i = 0;
				while (phonesCursor.moveToNext()) {
					if ((phonesCursor.getString(0) == null) || (phonesCursor.getString(0).equals(""))) {
						continue;
					}
					String name = phonesCursor.getString(0);
					String phone = phonesCursor.getString(1);

					if (Tools.isEmptyString(name) || Tools.isEmptyString(phone)) {
						continue;
					}

					c2sContactStubs[i] = new C2sContactStub();
					c2sContactStubs[i].setName(name);
					if (phone.startsWith("+86")) {
						phone = phone.substring(3);
					}
					c2sContactStubs[i].setMobile(Tools.getNum(phone));
					i++;
				}
			} else if (!isEmptyCursor(phonesCursor) && !isEmptyCursor(iccCursor)) {
				c2sContactStubs = new C2sContactStub[phonesCursor.getCount() + iccCursor.getCount()];
				int i = 0;
				while (phonesCursor.moveToNext()) {
					if ((phonesCursor.getString(0) == null) || (phonesCursor.getString(0).equals(""))) {
						continue;
					}
					String name = phonesCursor.getString(0);
					String phone = phonesCursor.getString(1);

					if (Tools.isEmptyString(name) || Tools.isEmptyString(phone)) {
						continue;
					}

					c2sContactStubs[i] = new C2sContactStub();
					c2sContactStubs[i].setName(name);
					if (phone.startsWith("+86")) {
						phone = phone.substring(3);
					}
					c2sContactStubs[i].setMobile(Tools.getNum(phone));
					i++;
				}

				while (iccCursor.moveToNext()) {
					if ((iccCursor.getString(0) == null) || (iccCursor.getString(0).equals(""))) {
						continue;
					}
					String name = iccCursor.getString(0);
					String phone = iccCursor.getString(1);

					if (Tools.isEmptyString(name) || Tools.isEmptyString(phone)) {
						continue;
					}

					if (phone.startsWith("+86")) {
						phone = phone.substring(3);
					}

					// A SIM entry is added only if no phone-book entry already taken has the same
					// name and the same number after normalisation. The check is a linear scan
					// over the i entries filled so far.
					boolean isflag = true;

					for (int j = 0; j < i; j++) {
						if (c2sContactStubs[j].getName().equals(name) && c2sContactStubs[j].getMobile().equals(Tools.getNum(phone))) {
							isflag = false;
							break;
						}
					}

					if (isflag) {
						c2sContactStubs[i] = new C2sContactStub();
						c2sContactStubs[i].setName(name);
						c2sContactStubs[i].setMobile(Tools.getNum(phone));
						i++;
					}

				}

			}

			// Both cursors are closed here. The catch absorbs the exception when iccCursor was
			// never assigned.
			try {
				phonesCursor.close();
				iccCursor.close();
			} catch (Exception e) {
			}
		}
		return c2sContactStubs;
	}

	/**
	 * Reports true only for SIM_STATE_READY; any exception while reading the state is logged and
	 * treated as not ready.
	 */
	public boolean isSimReady() {
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			boolean result = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Marks the sync as running in shared state that other classes can read. Uploading runs on its
	 * own thread, which calls Looper.prepare before the request because the HTTP callback may need
	 * a looper on the calling thread. Looper.loop then blocks and keeps that thread alive.
	 */
	private void syncContacts(boolean isUpload) {
		LocalContactCache.syncing = true;
		if (isUpload) {
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					uploadPendingContacts(null);
					Looper.loop();
				}
			}).start();
		} else {
			// The non-upload request sends an empty contact array with the current time, which
			// still returns the ranking and the matched friends.
			C2sContactList content = new C2sContactList();
			content.setClientId(UmeSystem.getClientId() + "");
			content.setTimeStamp(System.currentTimeMillis());
			content.setC2sContactStub(new C2sContactStub[0]);
			// The response is handled in two parts: the view update is posted to the UI thread,
			// and the cache and SQLite merge runs on a new worker thread.
			UmeHttp.defaultRequest().pid("300079").data(content).request(new RequestCallback<S2cFriendsContact>(this, false) {
				public void onRequestSuccess(final S2cFriendsContact ret, boolean isCache) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateFriendView(ret);
						}
					});
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Friends are matched to cached contacts with the same name-plus-phone
							// key. The server's fields overwrite the cached ones and isuser is
							// then forced to 1. SQLite is written only while UmeSystem.context is
							// set, and last_upload_time takes the server timestamp used by the
							// seven-day check in onCreate.
							markContactsUsed();
							S2cFriendsStub[] friends = ret.getContacts();
							if (friends != null && friends.length > 0) {
								for (int i = 0; i < friends.length; i++) {
									if (friends[i] != null) {
										String key = "";
										if (Tools.isEmptyString(friends[i].getName())) {
											key = key + "";
										} else {
											key = key + friends[i].getName();
										}
										if (Tools.isEmptyString(friends[i].getMobile())) {
											key = key + "";
										} else {
											key = key + friends[i].getMobile();
										}
										MyContactChild contact = LocalContactCache.contacts.get(key);
										if (contact != null) {
											contact.setClientId(friends[i].getClientId());
											contact.setId(friends[i].getFriendID() + "");
											contact.setIsTwitterBind(friends[i].getIsTwitterBind());
											contact.setIsuser(friends[i].getIsuser());
											contact.setName(friends[i].getName());
											contact.setPhone(friends[i].getMobile());
											contact.setUsed(true);
											contact.setIsuser(1);
											if (UmeSystem.context != null) {
												SqliteContactsAdapter.updateContact(contact);
											}
										}
									}
								}
							}
							PreferenceData.putMQLong("last_upload_time", ret.getTimeStamp());
						}
					}).start();
				}
			});
		}
	}

	/**
	 * Collects every cached contact with isUpdate == 0 into LocalContactCache.contactList and into
	 * matching request stubs. The static list is read later by markContactsUsed, so it must be
	 * filled before the response arrives.
	 */
	private void uploadPendingContacts(Bundle bundle) {
		if (!checkNet()) {
			LocalContactCache.syncing = false;
		}
		if (LocalContactCache.contacts == null || LocalContactCache.contacts.size() == 0) {
			return;
		}
		LocalContactCache.contactList = new ArrayList<MyContactChild>();
		ArrayList<MyContactChild> contactChilds = new ArrayList<MyContactChild>();
		Iterator<String> iterator = LocalContactCache.contacts.keySet().iterator();
		while (iterator.hasNext()) {
			MyContactChild contactChild = LocalContactCache.contacts.get(iterator.next());
			if (contactChild != null && contactChild.getIsUpdate() == 0) {
				LocalContactCache.contactList.add(contactChild);
				contactChilds.add(contactChild);
			}
		}
		if (LocalContactCache.contactList.size() > 0) {
			C2sContactList content = new C2sContactList();
			content.setClientId(UmeSystem.getClientId() + "");
			// Unlike the non-upload request, this one sends timestamp 0.
			content.setTimeStamp(0);
			C2sContactStub[] c2sContactStubs = new C2sContactStub[LocalContactCache.contactList.size()];
			int i = 0;
			for (MyContactChild contactChild : contactChilds) {
				C2sContactStub stub = new C2sContactStub();
				stub.setName(contactChild.getName());
				stub.setMobile(contactChild.getPhone());
				c2sContactStubs[i] = stub;
				i++;
			}
			content.setC2sContactStub(c2sContactStubs);

			// Handled the same way as the response in syncContacts: the view update runs on the UI
			// thread, and the merge and timestamp save run on a worker thread.
			UmeHttp.defaultRequest().pid("300079").data(content).request(new RequestCallback<S2cFriendsContact>(this, false) {
				public void onRequestSuccess(final S2cFriendsContact ret, boolean isCache) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateFriendView(ret);
						}
					});
					new Thread(new Runnable() {
						@Override
						public void run() {
							markContactsUsed();
							S2cFriendsStub[] friends = ret.getContacts();
							if (friends != null && friends.length > 0) {
								for (int i = 0; i < friends.length; i++) {
									if (friends[i] != null) {
										String key = "";
										if (Tools.isEmptyString(friends[i].getName())) {
											key = key + "";
										} else {
											key = key + friends[i].getName();
										}
										if (Tools.isEmptyString(friends[i].getMobile())) {
											key = key + "";
										} else {
											key = key + friends[i].getMobile();
										}
										MyContactChild contact = LocalContactCache.contacts.get(key);
										if (contact != null) {
											contact.setClientId(friends[i].getClientId());
											contact.setId(friends[i].getFriendID() + "");
											contact.setIsTwitterBind(friends[i].getIsTwitterBind());
											contact.setIsuser(friends[i].getIsuser());
											contact.setName(friends[i].getName());
											contact.setPhone(friends[i].getMobile());
											contact.setUsed(true);
											contact.setIsuser(1);
											if (UmeSystem.context != null) {
												SqliteContactsAdapter.updateContact(contact);
											}
										}
									}
								}
							}
							PreferenceData.putMQLong("last_upload_time", ret.getTimeStamp());
						}
					}).start();
				}
			});
		} else {
			// With nothing pending no request is sent, so the syncing flag is cleared here.
			LocalContactCache.syncing = false;
		}
	}

	private void handleFriendsData(Bundle bundle) {
		final S2cFriendsContact ret = (S2cFriendsContact) bundle.getSerializable("data");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateFriendView(ret);
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				markContactsUsed();

				S2cFriendsStub[] friends = ret.getContacts();
				if (friends != null && friends.length > 0) {
					for (int i = 0; i < friends.length; i++) {
						if (friends[i] != null) {
							String key = "";
							if (Tools.isEmptyString(friends[i].getName())) {
								key = key + "";
							} else {
								key = key + friends[i].getName();
							}
							if (Tools.isEmptyString(friends[i].getMobile())) {
								key = key + "";
							} else {
								key = key + friends[i].getMobile();
							}
							MyContactChild contact = LocalContactCache.contacts.get(key);
							if (contact != null) {
								contact.setClientId(friends[i].getClientId());
								contact.setId(friends[i].getFriendID() + "");
								contact.setIsTwitterBind(friends[i].getIsTwitterBind());
								contact.setIsuser(friends[i].getIsuser());
								contact.setName(friends[i].getName());
								contact.setPhone(friends[i].getMobile());
								contact.setUsed(true);
								contact.setIsuser(1);
								if (UmeSystem.context != null) {
									SqliteContactsAdapter.updateContact(contact);
								}
							}
						}
					}
				}
				PreferenceData.putMQLong("last_upload_time", ret.getTimeStamp());
			}
		}).start();
	}

	/**
	 * For each contact that was sent, looks up the cached entry by key and sets isUpdate to 1 so
	 * later uploads skip it. It also collects the entry's local id for one bulk SQLite update.
	 * Contacts no longer in the cache are ignored.
	 */
	private void markContactsUsed() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (MyContactChild contactChild : LocalContactCache.contactList) {
			String key = "";
			if (Tools.isEmptyString(contactChild.getName())) {
				key = key + "";
			} else {
				key = key + contactChild.getName();
			}
			if (Tools.isEmptyString(contactChild.getPhone())) {
				key = key + "";
			} else {
				key = key + contactChild.getPhone();
			}
			MyContactChild child = LocalContactCache.contacts.get(key);
			if (child != null) {
				ids.add(child.getLocalContactId());
				child.setIsUpdate(1);
			}
		}
		// Updates all collected ids in a single call; an empty list is passed unchanged when
		// nothing matched.
		SqliteContactsAdapter.updateContact(ids);
	}

	public String getPageId() {
		return "110100";
	}

}
