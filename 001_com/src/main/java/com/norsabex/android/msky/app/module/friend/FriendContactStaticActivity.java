/*
 * Shows the user's flight-distance ranking among friends found in the phone's contacts, and keeps
 * a local copy of those contacts in step with the server. onCreate loads the stored contacts into
 * the static ContactCache, then checks the "ALLOW_UPLOAD_CONTACT" preference: with consent it
 * sends either a full upload through ContactUploadTask or an empty request "300079", and without
 * consent it imports the contacts once and asks for permission. A server result
 * (S2cFriendsContact) is drawn by showSortResult, which picks a stage from the flown distance,
 * moves MyLoadingView's shared idleFrame, and saves TOTALKILOS and LASTPOSITION so the next result
 * can show the change. ContactCache is shared state: contactMap is keyed by name plus phone,
 * contactList is the batch sent by uploadPendingContacts and later marked by markContactsUploaded,
 * and uploading is a flag set and cleared around uploads.
 */
package com.norsabex.android.msky.app.module.friend;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.contact.ContactCache;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.MyAutoIncrTextView;
import com.norsabex.android.msky.app.common.view.MyLoadingView;
import com.norsabex.android.msky.app.common.view.Scalview;
import com.norsabex.android.msky.app.dao.db.AirportDao;
import com.braranor.android.lib.common.storage.bean.MyContactChild;
import com.norsabex.android.msky.app.social.friend.c2s.C2sContactList;
import com.norsabex.android.msky.app.social.friend.c2s.C2sContactStub;
import com.braranor.android.lib.common.s2c.S2cFriendsContact;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.login.LoginActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import app.share.ShareHelper;

/**
 * 模块: msky 功能描述: 通讯录联系人排名统计
 */
public class FriendContactStaticActivity extends AbstractActivity {

	/**
	 * Carries the DelayedSortTask posted five seconds after a result is drawn; onDestroy clears it
	 * so the task cannot run after the activity is gone.
	 */
	Handler handler = new Handler();

	private CommonTitleBar cTitleBar;

	/**
	 * Reused: initViews and showSortResult assign it to several different text views in turn, so
	 * it holds whichever view was looked up last.
	 */
	TextView tipView;
	TextView tipView_desc;
	private TextView titlebar_tv_right;
	/**
	 * Set only when isSimReady() is true at query time, and kept in the field between calls to
	 * readPhoneAndSimContacts.
	 */
	private Cursor simCursor;

	/**
	 * Stage names indexed by the stage value chosen in showSortResult; the entry at stage + 1 is
	 * the next stage, so stage 3 names the last entry and stage -1 the first.
	 */
	private String[] aisles = { "大气层", "月球", "小行星", "金星", "银河系", };
	/**
	 * Thresholds that run parallel to aisles; showSortResult subtracts the flown distance from
	 * distance[stage + 1] to get what remains, e.g. 500000 km flown gives stage 1 and 6900000 -
	 * 500000 = 6,400,000 left.
	 */
	private Integer[] distance = { 1020, 344410, 6900000, 41500000, 0 };
	/**
	 * readPhoneAndSimContacts reads only column 0 as the name and column 1 as the number from SIM
	 * rows.
	 */
	private static final String[] simProjection = new String[] {
			android.provider.ContactsContract.PhoneLookup.DISPLAY_NAME,
			android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
			android.provider.ContactsContract.PhoneLookup._ID,
			android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER };

	/**
	 * Built afresh by createSendSinaWeiboThread for share type 3; when flag is set, shareRank
	 * interrupts and drops the previous thread before making a new one.
	 */
	private Thread sendSinaWeiboThread;
	/**
	 * Starts as the number of stored contacts and is replaced by the length of the read array in
	 * importContactsOnce; showSortResult subtracts the friend count from it to show how many
	 * contacts are not yet friends.
	 */
	private int contactSum;
	boolean flag;
	private String TAG = "FriendContactStaticActivity";
	private ShareHelper shareHelper;
	/**
	 * The shine animation last started; onDestroy cancels it.
	 */
	Animation animation1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_contact_static_activity);
		// With no session id the login screen is started, but this activity still goes on with the
		// setup below.
		if (null == UserSession.getSessionId()
				|| UserSession.getSessionId().length() <= 0) {
			Intent intent = new Intent();
			intent.setClass(FriendContactStaticActivity.this,
					LoginActivity.class);
			startActivity(intent);
		}
		initViews();
		// The map is replaced with the stored rows before any path below reads it, and contactSum
		// is taken from that size.
		ContactCache.contactMap = AirportDao.getInstance(getApplicationContext())
				.loadContacts();
		contactSum = ContactCache.contactMap.size();
		String isAllowUploadContancts = PreferenceUtils.getString(
				"ALLOW_UPLOAD_CONTACT", "no");

		// Consent path: uploads only happen when the stored preference is exactly "yes"; any other
		// value falls through to the import-and-ask path.
		if (isAllowUploadContancts.equals("yes")) {
			// 同意上传
			long time = PreferenceUtils.getLong("last_upload_time", 0L);
			// 604800000 ms is 7 × 24 × 3600 × 1000, so a full device read happens only when more
			// than seven days have passed since "last_upload_time"; the default 0 makes the first
			// run always qualify.
			boolean shouldUpload = (new Date().getTime() - time > 604800000L);// 大于一周
			if (shouldUpload) {
				// A true result means at least one unseen contact was written to the database, so
				// the full upload task runs; otherwise only the empty request is sent to fetch the
				// ranking.
				boolean hasNewContact = saveNewContacts();
				if (hasNewContact) {
					uploadContacts(true);
				} else {
					uploadContacts(false);
				}
			} else {
				uploadContacts(false);
			}
		} else {
			// 判断是否已导入过通讯录
			String alreadyInitContact = PreferenceUtils.getString(
					"already_import_new", "no");
			// importContactsOnce sets "already_import_new" to "yes" once it has read at least one
			// contact, so later launches skip the device read here.
			if ("no".equalsIgnoreCase(alreadyInitContact)) {
				importContactsOnce();
			}

			// The permission dialog only appears when there is at least one contact to upload.
			if (null != ContactCache.contactMap
					&& ContactCache.contactMap.size() > 0) {
				showTipDialog();
			}
		}
	}

	/**
	 * Confirm/cancel dialog; confirming runs UploadConfirmListener, and cancelling has no
	 * listener, so nothing is uploaded and the dialog returns on the next launch.
	 */
	private void showTipDialog() {

		DialogUtils.showDialog(
				FriendContactStaticActivity.this, getString(R.string.tip),
				getString(R.string.contact_upload_tip_message), "确定", "取消",
				new UploadConfirmListener(this), null);
	}

	/**
	 * Sets up the title bar and invite button, and fills both ranking texts with a "0" placeholder
	 * until a server result arrives.
	 */
	private void initViews() {

		cTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titlebar_tv_right = (TextView) cTitleBar
				.findViewById(R.id.titlebar_tv_right);

		cTitleBar.setReturnOrRefreshClick(systemBack);
		cTitleBar.setReturn(true);
		cTitleBar.setLogoVisible(false);
		cTitleBar.setTitle("云途友人");
		Button invite = (Button) findViewById(R.id.friend_invite);
		invite.setOnClickListener(new InviteClickListener(this));
		tipView_desc = (TextView) findViewById(R.id.tx_total_kilos_desc);

		// 加载排名超过多云文本内容
		tipView = (TextView) findViewById(R.id.tx_friend_loading_exceed);
		String message = getResources().getString(
				R.string.friend_sort_exceed_desc);
		// The span is placed at the first "0" found in the formatted string, so if the template
		// itself holds a "0" before the argument, that earlier character is the one styled.
		String highText = "0";// 待高亮的文字
		int s = highText.length();
		message = String.format(message, highText);
		SpannableString spannable = new SpannableString(message);
		spannable.setSpan(new AbsoluteSizeSpan((int) getResources()
				.getDimension(R.dimen.friend_exceed_size)),
				message.indexOf(highText), message.indexOf(highText) + s,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的大小
		spannable.setSpan(new ForegroundColorSpan(0xFF05B748),
				message.indexOf(highText), message.indexOf(highText) + s,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
		tipView.setText(spannable);

		// 加载被多云超过文本内容
		tipView = (TextView) findViewById(R.id.tx_friend_loading_beenexceeded);
		String message1 = getResources().getString(
				R.string.friend_sort_beenexceeded_desc);
		String highText1 = "0";// 待高亮的文字
		int s1 = highText1.length();
		message1 = String.format(message1, highText1);
		SpannableString spannable2 = new SpannableString(message1);
		spannable2.setSpan(new AbsoluteSizeSpan((int) getResources()
				.getDimension(R.dimen.friend_exceed_size)),
				message1.indexOf(highText1), message1.indexOf(highText1) + s1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的大小
		spannable2.setSpan(new ForegroundColorSpan(0xFFEF7910),
				message1.indexOf(highText1), message1.indexOf(highText1) + s1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipView.setText(spannable2);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// idleFrame is static on MyLoadingView, so it is put back to -10 here so the next screen
		// does not start from this session's frame.
		MyLoadingView.idleFrame = -10;
		// animation1 is null if no result was ever drawn; the resulting exception is swallowed,
		// and the handlers are cleared first so they are emptied either way.
		try {
			messageHandler.removeCallbacksAndMessages(null);
			cleanupHandler.removeCallbacksAndMessages(null);
			resultHandler.removeCallbacksAndMessages(null);
			handler.removeCallbacksAndMessages(null);
			animation1.cancel();
		} catch (Exception e) {

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// On API levels below 11 the frame gets an explicit height from the dimension resource
		// instead of relying on the layout file.
		if (Integer.parseInt(Build.VERSION.SDK) < 11) {
			FrameLayout fGroup = (FrameLayout) findViewById(R.id.friend_contact_fl);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources()
							.getDimension(R.dimen.friend_contact_fl_height));
			fGroup.setLayoutParams(lParams);
		}

		RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.friend_sort_scale_ll);
		// Focus changes can come many times; the flag makes sure only one Scalview is added, and
		// adding it here means rLayout has already been measured, so its width and height are real
		// rather than zero.
		if (scalviewAdded) {
			return;
		}
		scalviewAdded = true;
		Scalview p1 = new Scalview(getApplicationContext());
		p1.setHorizontalOffset(rLayout.getWidth(), rLayout.getHeight());

		rLayout.addView(p1);
	}

	private boolean scalviewAdded;

	/**
	 * Runs one push-up animation with a decelerate interpolator on both planet images; sharing the
	 * same Animation object keeps the two in step, and ShineAnimationListener receives its
	 * callbacks.
	 */
	private void startShineAnimation(View up, View down) {

		Context context = getApplicationContext();

		animation1 = AnimationUtils
				.loadAnimation(context, R.anim.push_up_in);
		Interpolator i = AnimationUtils.loadInterpolator(this,
				android.R.anim.decelerate_interpolator);

		animation1.setInterpolator(i);
		animation1.setAnimationListener(new ShineAnimationListener(this));
		up.startAnimation(animation1);
		down.startAnimation(animation1);
	}

	/**
	 *
	 * 功能描述: 显示服务器端当获取的值
	 */
	void showSortResult(S2cFriendsContact result) {
		try {

			// Stage value: 3 if the distance is above distance[3], 2 if above distance[2], 1 if
			// above distance[1], -1 if at or below distance[0], and otherwise 0; e.g. 1020 gives
			// -1, 1021 and 344410 both give 0.
			int aisles = 0;
			ImageView imgUp = (ImageView) findViewById(R.id.friend_plant_img_up);
			ImageView imgDown = (ImageView) findViewById(R.id.friend_plant_img_down);

			if (result.getFriendFlyKilos() > distance[3]) {// 银河系

				aisles = 3;
			} else if (result.getFriendFlyKilos() > distance[2]) {// 金星

				aisles = 2;
			} else if (result.getFriendFlyKilos() > distance[1]) {// 小行星

				aisles = 1;
			} else if (result.getFriendFlyKilos() <= distance[0]) {// 大气层
				aisles = -1;
			}

			// p scales the number of friends beaten to the cells of MyLoadingView: with 9 friends
			// and user position 4, 6 are beaten out of 10 people, and with a cellCount of 11 that
			// gives 6 × 10 / 10 = 6.
			if (result.getFriendsNum() > 0) {
				int p = ((result.getFriendsNum() + 1 - result.getUserPos())
						* (MyLoadingView.cellCount - 1))
						/ (result.getFriendsNum() + 1);
				// Integer division can round a small lead down to 0, so if at least one person is
				// beaten the frame is raised to 1 to show some progress; with no friends at all
				// the frame is 0.
				if (p == 0
						&& result.getFriendsNum() + 1 - result.getUserPos() >= 1) {
					MyLoadingView.idleFrame = 1;
				} else {
					MyLoadingView.idleFrame = p;
				}
			} else {
				MyLoadingView.idleFrame = 0;
			}

			final MyAutoIncrTextView tvmore = (MyAutoIncrTextView) findViewById(R.id.total_kilos);

			// Hands the flown distance to the counting text view before the shine animation
			// starts.
			tvmore.setTargetValue(result.getFriendFlyKilos());
			startShineAnimation(findViewById(R.id.friend_plant_img_up),
					findViewById(R.id.friend_plant_img_down));

			String message = getResources().getString(
					R.string.friend_sort_status_desc);
			// The ",###" pattern groups thousands, so 6400000 becomes "6,400,000"; if formatting
			// throws, the raw difference is added unformatted.
			DecimalFormat df = new DecimalFormat(",###");
			String highText = "";
			// For stage 3, distance[4] is 0, so the remaining value comes out negative; for stage
			// -1 it is measured against distance[0].
			try {
				highText += df
						.format(distance[aisles + 1] - result.getFriendFlyKilos());
			} catch (Exception e) {

				highText += (distance[aisles + 1] - result.getFriendFlyKilos());
			}
			// The friend count to be coloured; like all highlights here, it is found with indexOf,
			// so the first matching digits in the message get the colour.
			String highText2 = result.getFriendsNum() + ""; // 待高亮的文字

			int s = highText.length();
			int s2 = highText2.length();

			tipView = (TextView) findViewById(R.id.friend_sort_desc);
			try {
				// Stages 0–2 fill the status template with the passed stage, the next stage and
				// the remaining distance, and build a three-colour ranking line; stage 3 and stage
				// -1 use fixed status sentences instead.
				switch (aisles) {
				case 0:
					message = String.format(message, "冲破" + this.aisles[aisles],
							this.aisles[aisles + 1], highText);
					SpannableString spannable = new SpannableString(message);

					spannable.setSpan(new ForegroundColorSpan(0xFF63B33D),
							message.indexOf(highText), message.indexOf(highText) + s,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
					tipView_desc.setText(spannable);
					String message2 = getApplicationContext().getResources()
							.getString(R.string.friend_sort_desc);
					// Contacts that are not yet friends, e.g. 120 contacts and 15 friends gives
					// "105".
					String highText4 = contactSum - result.getFriendsNum() + "";
					String highText3 = "登月计划";
					String highText5 = this.aisles[aisles + 1];
					message2 = String.format(message2, highText2, highText3,
							highText4, highText5);
					SpannableString spannable2 = new SpannableString(message2);
					spannable2.setSpan(
							new ForegroundColorSpan(0xFF63B33D), // 设置指定位置文字的颜色
							message2.indexOf(highText2),
							message2.indexOf(highText2) + s2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					spannable2.setSpan(
							new ForegroundColorSpan(0xFF40BFF5), // 设置指定位置文字的颜色
							message2.indexOf(highText3),
							message2.indexOf(highText3) + highText3.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// lastIndexOf colours the last occurrence of the next stage's name in the
					// ranking line, not the first.
					spannable2.setSpan(
							new ForegroundColorSpan(0xFFEF7910), // 设置指定位置文字的颜色
							message2.lastIndexOf(this.aisles[aisles + 1]),
							message2.lastIndexOf(this.aisles[aisles + 1])
									+ this.aisles[aisles + 1].length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tipView.setText(spannable2);
					break;
				// From this stage on, the two planet images are swapped to match the current
				// position.
				case 1:
					highText2 = result.getFriendsNum() + ""; // 待高亮的文字
					message = String.format(message, "飞跃" + this.aisles[aisles],
							this.aisles[aisles + 1], highText);
					SpannableString spannable3 = new SpannableString(message);

					spannable3.setSpan(new ForegroundColorSpan(0xFF63B33D),
							message.indexOf(highText), message.indexOf(highText) + s,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
					tipView_desc.setText(spannable3);
					imgUp.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.friend_planet));
					imgDown.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.friend_moon));
					String message3 = getApplicationContext().getResources()
							.getString(R.string.friend_sort_desc);
					String highText6 = contactSum - result.getFriendsNum() + "";
					String highText7 = "小行星计划";
					String highText8 = this.aisles[aisles + 1];
					message3 = String.format(message3, highText2, highText7,
							highText6, highText8);
					int s3 = highText2.length();
					SpannableString spannable4 = new SpannableString(message3);
					spannable4.setSpan(new ForegroundColorSpan(0xFF63B33D),
							message3.indexOf(highText2), message3.indexOf(highText2)
									+ s3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
					spannable4.setSpan(new ForegroundColorSpan(0xFF40BFF5),
							message3.indexOf(highText7),
							message3.indexOf(highText7) + highText7.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable4.setSpan(
							new ForegroundColorSpan(0xFFEF7910), // 设置指定位置文字的颜色
							message3.lastIndexOf(this.aisles[aisles + 1]),
							message3.lastIndexOf(this.aisles[aisles + 1])
									+ this.aisles[aisles + 1].length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tipView.setText(spannable4);

					break;
				case 2:

					highText2 = result.getFriendsNum() + ""; // 待高亮的文字
					s2 = highText2.length();

					message = String.format(message, "冲破" + this.aisles[aisles],
							this.aisles[aisles + 1], highText);
					SpannableString spannable5 = new SpannableString(message);
					spannable5.setSpan(new ForegroundColorSpan(0xFF63B33D),
							message.indexOf(highText), message.indexOf(highText) + s,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
					tipView_desc.setText(spannable5);

					imgUp.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.friend_venus));
					imgDown.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.friend_planet));
					String message4 = getApplicationContext().getResources()
							.getString(R.string.friend_sort_desc);
					String highText9 = contactSum - result.getFriendsNum() + "";
					String highText10 = "金星计划";
					String highText11 = this.aisles[aisles + 1];
					message4 = String.format(message4, highText2, highText10,
							highText9, highText11);
					SpannableString spannable6 = new SpannableString(message4);
					spannable6.setSpan(new ForegroundColorSpan(0xFF63B33D),
							message4.indexOf(highText2), message4.indexOf(highText2)
									+ s2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
					spannable6.setSpan(
							new ForegroundColorSpan(0xFF40BFF5), // 设置指定位置文字的颜色
							message4.indexOf(highText10),
							message4.indexOf(highText10) + highText10.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable6.setSpan(
							new ForegroundColorSpan(0xFFEF7910), // 设置指定位置文字的颜色
							message4.lastIndexOf(this.aisles[aisles + 1]),
							message4.lastIndexOf(this.aisles[aisles + 1])
									+ this.aisles[aisles + 1].length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tipView.setText(spannable6);
					break;
				// The top image is cleared and the bottom shows the last planet; the
				// remaining-distance value is not shown in this case.
				case 3:

					tipView_desc.setText("已飞跃金星，即将飞离银河系。一路走好！");
					imgUp.setImageBitmap(null);
					imgDown.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.friend_venus));

					String message5 = getApplicationContext().getResources()
							.getString(R.string.friend_sort_desc);
					String highText12 = result.getFriendsNum() + "";
					String highText13 = "逃离银河系计划";
					String highText14 = contactSum - result.getFriendsNum() + "";
					String highText15 = this.aisles[aisles + 1];
					message5 = String.format(message5, highText12, highText13,
							highText14, highText15);
					int s4 = highText12.length();
					SpannableString spannable7 = new SpannableString(message5);
					spannable7.setSpan(new ForegroundColorSpan(0xFF63B33D),
							message5.indexOf(highText12), message5.indexOf(highText12)
									+ s4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
					spannable7.setSpan(new ForegroundColorSpan(0xFF40BFF5),
							message5.indexOf(highText13),
							message5.indexOf(highText13) + highText13.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable7.setSpan(
							new ForegroundColorSpan(0xFFEF7910), // 设置指定位置文字的颜色
							message5.lastIndexOf(this.aisles[aisles + 1]),
							message5.lastIndexOf(this.aisles[aisles + 1])
									+ this.aisles[aisles + 1].length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tipView.setText(spannable7);
					break;

				// Too little distance: only the plan name is highlighted in the second template,
				// and the status line is a fixed prompt to invite friends.
				case -1:

					tipView_desc.setText("燃料不足！赶紧邀请好友加满燃料吧！");
					String message6 = String.format(
							getApplicationContext().getResources().getString(
									R.string.friend_sort_desc2), "登月计划");
					int s5 = highText2.length();
					SpannableString spannable8 = new SpannableString(message6);
					spannable8.setSpan(new ForegroundColorSpan(0xFF40BFF5),
							message6.indexOf("登月计划"),
							message6.indexOf("登月计划") + "登月计划".length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tipView.setText(spannable8);

					break;
				}
			} catch (Exception e) {
				// If a highlight is not found, indexOf returns -1 and setSpan throws; in that case
				// this fallback sentence replaces the status text.
				e.printStackTrace();
				tipView_desc.setText("已飞跃金星，即将飞离银河系。一路走好！");
			}

			// 加载排名超过多云文本内容
			tipView = (TextView) findViewById(R.id.tx_friend_loading_exceed);
			// Same placeholder texts as in initViews, now filled with real counts: friends + 1 -
			// position people beaten, and position - 1 people ahead; e.g. 9 friends at position 4
			// gives 6 and 3.
			String message9 = getResources().getString(
					R.string.friend_sort_exceed_desc);
			String highText16 = (result.getFriendsNum() + 1 - result
					.getUserPos()) + ""; // 待高亮的文字
			int s6 = highText16.length();
			message9 = String.format(message9, highText16);
			SpannableString spannable10 = new SpannableString(message9);
			spannable10.setSpan(new AbsoluteSizeSpan((int) getResources()
					.getDimension(R.dimen.friend_exceed_size)), message9
					.indexOf(highText16), message9.indexOf(highText16) + s6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的大小
			spannable10.setSpan(new ForegroundColorSpan(0xFF05B748),
					message9.indexOf(highText16),
					message9.indexOf(highText16) + s6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
			tipView.setText(spannable10);

			// 加载被多云超过文本内容
			tipView = (TextView) findViewById(R.id.tx_friend_loading_beenexceeded);
			String message10 = getResources().getString(
					R.string.friend_sort_beenexceeded_desc);
			String highText17 = (result.getUserPos() - 1) + ""; // 待高亮的文字
			int s7 = highText17.length();
			String tem = highText17;
			message10 = String.format(message10, tem);
			SpannableString spannable11 = new SpannableString(message10);
			spannable11
					.setSpan(new AbsoluteSizeSpan((int) getResources()
							.getDimension(R.dimen.friend_exceed_size)),
							message10.indexOf(highText17),
							message10.indexOf(highText17) + s7,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的大小
			spannable11.setSpan(new ForegroundColorSpan(0xFFEF7910),
					message10.indexOf(highText17),
					message10.indexOf(highText17) + s7,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tipView.setText(spannable11);

			// Changes are measured against the values saved by the last call; on the first result
			// the stored defaults are 0, so the whole distance shows as an increase, e.g. 5000
			// before and 8000 now gives "3000km" up.
			long change_kilos = 0;
			int change_position = 0;
			change_kilos = result.getFriendFlyKilos()
					- PreferenceUtils.getLong("TOTALKILOS", 0L);
			change_position = (int) (result.getFriendsNum() + 1
					- result.getUserPos() - PreferenceUtils.getLong(
					"LASTPOSITION", 0L));

			tipView = (TextView) findViewById(R.id.sort_kilos);

			// With zero change neither branch runs, so the view keeps whatever text and visibility
			// it already had.
			if (change_kilos > 0) {
				tipView.setText("增加" + change_kilos + "km");
				tipView.setVisibility(View.VISIBLE);
				tipView.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.friend_sort_up),
						null);

			} else if (change_kilos < 0) {
				tipView.setText("下降" + Math.abs(change_kilos) + "km");
				tipView.setVisibility(View.VISIBLE);
				tipView.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.friend_sort_down),
						null);

			}

			tipView = (TextView) findViewById(R.id.sort_posion);

			if (change_position > 0) {
				tipView.setText("上升" + change_position + "位");
				tipView.setVisibility(View.VISIBLE);
				tipView.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.friend_sort_up),
						null);

			} else if (change_position < 0) {
				tipView.setText("下降" + Math.abs(change_position) + "位");
				tipView.setVisibility(View.VISIBLE);
				tipView.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.friend_sort_down),
						null);

			}

			// Schedules DelayedSortTask five seconds later on the field handler, which onDestroy
			// clears.
			handler.postDelayed(new DelayedSortTask(this), 5000L);

			// Saved only after both changes were worked out; saving earlier would make every
			// change read as zero.
			PreferenceUtils.putLong("TOTALKILOS",
					result.getFriendFlyKilos());
			PreferenceUtils.putLong("LASTPOSITION",
					(long) (result.getFriendsNum() + 1 - result.getUserPos()));
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 *
	 * 功能描述: 分享排名
	 */

	private void shareRank(int type) {

		// Type 3 goes through a background thread; every other type is passed to ShareHelper with
		// a fixed share message.
		if (type == 3) {

			if (flag) {
				sendSinaWeiboThread.interrupt();
				sendSinaWeiboThread = null;
				flag = false;
			}
			createSendSinaWeiboThread();
			sendSinaWeiboThread.start();

		} else {
			if (type == 2) {
				type = 2;
			} else if (type == 1) {
				type = 1;
			}

			String message = "云途旅行可以看我在小伙伴中的飞行排名啦，小伙伴多了，每天都有变化，赶快邀请小伙伴一起使用 @云途旅行 吧，看看你能和多少个土豪做朋友";
			// Kept in a field so onActivityResult can hand platform results back to the same
			// helper.
			shareHelper = new ShareHelper(this, message);

			try {
				shareHelper.share(type);
			} catch (Exception e) {
				// On failure, any progress dialog is closed and a failure toast is shown.
				e.printStackTrace();
				SysProgress.closeProgress();
				AppUtils.showToast(this,
						"分享失败");
			}
		}

	}

	private void createSendSinaWeiboThread() {

		// A fresh object each time, since a Java Thread can only be started once.
		sendSinaWeiboThread = new ShareTask(
				this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			final Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		// Results arrive only after a share has been started, which is what creates shareHelper.
		if (shareHelper != null) {
			shareHelper.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * 保存通讯录
	 */
	private boolean saveNewContacts() {

		// Returns true only if at least one contact was not already in the cache and was written
		// to the database.
		boolean result = false;

		// An empty read or an empty cache returns false at once, so this path adds nothing until
		// importContactsOnce has filled the database.
		C2sContactStub[] contactStubs = readPhoneAndSimContacts();
		if (null == contactStubs || contactStubs.length == 0
				|| null == ContactCache.contactMap
				|| ContactCache.contactMap.size() == 0) {
			return false;
		}
		for (C2sContactStub contact : contactStubs) {
			if (null == contact) {
				continue;
			}
			String name = contact.getName();
			String phone = contact.getMobile();
			// A contact with neither name nor phone is skipped; a missing part is treated as "" so
			// the key matches the one markContactsUploaded builds.
			if (AppUtils.isEmpty(name)
					&& AppUtils.isEmpty(phone)) {
				continue;
			}
			if (AppUtils.isEmpty(name)) {
				name = "";
			}
			if (AppUtils.isEmpty(phone)) {
				phone = "";
			}
			// The key is name followed by phone, e.g. "Li" and "13800000000" give "Li13800000000";
			// matching keys count as the same contact.
			String key = name + phone;
			if (ContactCache.contactMap.containsKey(key)) {
				continue;
			} else {
				MyContactChild myContact = new MyContactChild();
				myContact.setName(contact.getName());
				myContact.setPhone(contact.getMobile());

				ContactCache.contactMap.put(key, myContact);

				AirportDao.getInstance(getApplicationContext()).insertContact(
						myContact);
				result = true;
			}
		}
		// After inserts, the map is reloaded from the database so it mirrors the stored rows
		// rather than the objects built here.
		if (result) {
			ContactCache.contactMap = AirportDao.getInstance(getApplicationContext())
					.loadContacts();
		}
		return result;
	}

	private boolean isCursorEmpty(Cursor s) {

		// A null cursor counts as empty, so a SIM that was never queried falls into the phone-only
		// branch.
		return null == s || s.getCount() == 0;
	}

	private void importContactsOnce() {

		// If nothing is read, it returns before setting "already_import_new", so the import is
		// tried again on the next launch.
		C2sContactStub[] contacts = readPhoneAndSimContacts();

		if (null == contacts || contacts.length == 0) {
			return;
		}
		// The array length also counts null slots left by skipped rows, so contactSum can be
		// larger than the number of real contacts.
		contactSum = contacts.length;

		MyContactChild contact = null;

		for (C2sContactStub c : contacts) {
			if (c == null) {
				continue;
			}
			String key = "";
			if (AppUtils.isEmpty(c.getName())) {
				key += "";
			} else {
				key += c.getName();
			}
			if (AppUtils.isEmpty(c.getMobile())) {
				key += "";
			} else {
				key += c.getMobile();
			}
			// Entries whose name and phone are both empty give an empty key and are skipped.
			if (AppUtils.isEmpty(key)) {
				continue;
			}
			if (ContactCache.contactMap.containsKey(key)) {
				continue;
			} else {
				contact = new MyContactChild();
				contact.setName(c.getName());
				contact.setPhone(c.getMobile());
				contact.setIsTwitterBind(0);
				contact.setIsuser(0);
				contact.setUsed(false);
				ContactCache.contactMap.put(key, contact);
			}
		}
		// The whole map, including entries already loaded from the database, is given to
		// insertContacts, and the map is then reloaded from storage.
		if (null != ContactCache.contactMap
				&& ContactCache.contactMap.size() > 0) {
			AirportDao.getInstance(
					getApplicationContext()).insertContacts(ContactCache.contactMap);

			ContactCache.contactMap = AirportDao.getInstance(
					getApplicationContext()).loadContacts();
		}
		PreferenceUtils.putString("already_import_new", "yes");
	}

	private C2sContactStub[] readPhoneAndSimContacts() {

		C2sContactStub[] contacts = null;
		Log.i(TAG, "getContacts() phone start");
		// Reads all phone-book numbers, plus SIM entries when the SIM is ready, into one array;
		// the array is sized from raw row counts, so rows skipped for an empty name or number
		// leave null slots at the end, which callers skip.
		String[] proj = new String[] {
				android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER };
		Cursor phoneCursor = getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, proj,
				null, null, null);

		if ((null != phoneCursor)) {
			Log.i(TAG, "getContacts() phone cursor size="
					+ phoneCursor.getCount());
			Log.i(TAG, "getContacts() sim start");
			ContentResolver resolver = this.getContentResolver();
			Uri uri = Uri.parse("content://icc/adn");

			if (isSimReady()) {
				simCursor = resolver.query(uri, simProjection, null, null,
						null);
				// A failed SIM query returns null, which callers treat as having no contacts.
				if (simCursor == null) {
					return contacts;
				}
			}
			Log.i(TAG, "getContacts() sim cursor size="
					+ phoneCursor.getCount());

			long total = 0;
			if (isCursorEmpty(phoneCursor)
					&& isCursorEmpty(simCursor)) {
				// With no rows from either source, a what = 0 message goes to messageHandler and
				// the result stays null.
				Message msg = new Message();
				msg.what = 0;
				messageHandler.sendMessage(msg);
			} else if (isCursorEmpty(phoneCursor)
					&& !isCursorEmpty(simCursor)) {
				total = simCursor.getCount();

				contacts = new C2sContactStub[(int) total];

				int index = 0;
				while (simCursor.moveToNext()) {
					if (null == simCursor.getString(0)
							|| simCursor.getString(0).equals("")) {
						continue;
					}
					String name = simCursor.getString(0);
					String phone = simCursor.getString(1);
					if (AppUtils.isEmpty(name)
							|| AppUtils.isEmpty(phone)) {
						continue;
					}
					contacts[index] = new C2sContactStub();
					contacts[index].setName(name);
					// A leading "+86" is removed before AppUtils.formatPhone, so "+8613800000000"
					// and "13800000000" are stored the same way.
					if (phone.startsWith("+86")) {
						phone = phone.substring(3);
					}
					phone = AppUtils.formatPhone(phone);
					contacts[index].setMobile(phone);
					index++;
				}
			} else if (!isCursorEmpty(phoneCursor)
					&& isCursorEmpty(simCursor)) {

				total = phoneCursor.getCount();

				contacts = new C2sContactStub[(int) total];

				int index = 0;
				while (phoneCursor.moveToNext()) {
					if (null == phoneCursor.getString(0)
							|| phoneCursor.getString(0).equals("")) {
						continue;
					}
					String name = phoneCursor.getString(0);
					String phone = phoneCursor.getString(1);
					if (AppUtils.isEmpty(name)
							|| AppUtils.isEmpty(phone)) {
						continue;
					}
					contacts[index] = new C2sContactStub();
					contacts[index].setName(name);
					if (phone.startsWith("+86")) {
						phone = phone.substring(3);
					}
					phone = AppUtils.formatPhone(phone);
					contacts[index].setMobile(phone);
					index++;
				}
			} else if (!isCursorEmpty(phoneCursor)
					&& !isCursorEmpty(simCursor)) {
				// Phone rows are added first and SIM rows after, so the duplicate check below only
				// compares SIM rows against what is already in the array.
				total = phoneCursor.getCount() + simCursor.getCount();

				contacts = new C2sContactStub[(int) total];

				int index = 0;
				while (phoneCursor.moveToNext()) {
					if (null == phoneCursor.getString(0)
							|| phoneCursor.getString(0).equals("")) {
						continue;
					}
					String name = phoneCursor.getString(0);
					String phone = phoneCursor.getString(1);
					if (AppUtils.isEmpty(name)
							|| AppUtils.isEmpty(phone)) {
						continue;
					}
					contacts[index] = new C2sContactStub();
					contacts[index].setName(name);
					if (phone.startsWith("+86")) {
						phone = phone.substring(3);
					}
					phone = AppUtils.formatPhone(phone);
					contacts[index].setMobile(phone);
					index++;
				}
				while (simCursor.moveToNext()) {
					if (null == simCursor.getString(0)
							|| simCursor.getString(0).equals("")) {
						continue;
					}
					String name = simCursor.getString(0);
					String phone = simCursor.getString(1);
					if (AppUtils.isEmpty(name)
							|| AppUtils.isEmpty(phone)) {
						continue;
					}
					if (phone.startsWith("+86")) {
						phone = phone.substring(3);
					}
					// A SIM row is dropped when an earlier entry has the same name and the same
					// formatted number; this is a linear scan over all entries added so far.
					boolean flag = true;
					for (int i = 0; i < index; i++) {

						if (contacts[i].getName().equals(name)
								&& contacts[i].getMobile().equals(
										AppUtils.formatPhone(phone))) {

							flag = false;// 此联系人已存在就不加入到新的数组中
							break;
						} else {
							continue;
						}
					}
					if (flag) {
						contacts[index] = new C2sContactStub();
						contacts[index].setName(name);
						contacts[index].setMobile(AppUtils.formatPhone(phone));
						index++;
					}
				}
			}

			// The phone cursor is closed first, so an exception from a null simCursor does not
			// leave it open; any such exception is ignored.
			try {
				phoneCursor.close();
				simCursor.close();
			} catch (Exception e) {

			}
		}

		return contacts;
	}

	public boolean isSimReady() {

		// Any failure, such as a missing telephony service, is reported as not ready.
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

			return TelephonyManager.SIM_STATE_READY == tm.getSimState();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}

	void uploadContacts(boolean newContacts) {

		// Sets the shared uploading flag for both kinds of request.
		ContactCache.uploading = true;
		if (newContacts) {
			new Thread(new ContactUploadTask(this)).start();
		} else {
			// Without new contacts, the request carries an empty contact array and the current
			// time, so it fetches the ranking without sending any contacts.
			C2sContactList contactsBean = new C2sContactList();

			String userId = UserSession.clientId + "";
			contactsBean.setClientId(userId);
			contactsBean.setTimeStamp(System.currentTimeMillis());
			C2sContactStub[] contacts = new C2sContactStub[0];
			contactsBean.setC2sContactStub(contacts);
			OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
			okHttpWrapper
					.setCallBack(new ContactUploadCallback(this));
			// Request code "300079" is also used by uploadPendingContacts; the response goes to
			// ContactUploadCallback.
			okHttpWrapper.request(S2cFriendsContact.class, "300079", false,
					contactsBean);
		}

	}

	/**
	 * 上传之前没有上传的联系人
	 */
	void uploadPendingContacts(Bundle bundle) {

		// When checkNet reports no connection, the uploading flag is cleared here.
		if (!checkNet()) {
			ContactCache.uploading = false;
		}

		if (null == ContactCache.contactMap
				|| ContactCache.contactMap.size() == 0) {
			return;
		}
		// Collects every cached contact whose isUpdate is 0; contactList stays in ContactCache so
		// markContactsUploaded can mark the same batch later.
		ContactCache.contactList = new ArrayList<MyContactChild>();
		ArrayList<MyContactChild> toRemove = new ArrayList<MyContactChild>();
		Set<String> keys = ContactCache.contactMap.keySet();
		for (String key : keys) {
			MyContactChild contact = ContactCache.contactMap.get(key);
			if (null != contact && contact.getIsUpdate() == 0) {

				ContactCache.contactList.add(contact);
				toRemove.add(contact);

			}
		}

		if (ContactCache.contactList.size() > 0) {
			C2sContactList contactsBean = new C2sContactList();

			String userId = UserSession.clientId + "";
			contactsBean.setClientId(userId);
			// Timestamp 0 here, where uploadContacts sends the current time.
			contactsBean.setTimeStamp(0L);
			C2sContactStub[] contacts = new C2sContactStub[ContactCache.contactList
					.size()];

			int index = 0;
			for (MyContactChild contact : toRemove) {

				C2sContactStub cb = new C2sContactStub();
				cb.setName(contact.getName());
				cb.setMobile(contact.getPhone());
				contacts[index] = cb;
				index++;
			}

			contactsBean.setC2sContactStub(contacts);
			OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
			okHttpWrapper.setCallBack(new PendingUploadCallback(this));
			okHttpWrapper.request(S2cFriendsContact.class, "300079", false,
					contactsBean);

		} else {
			// Nothing left to send, so the flag is cleared without making a request.
			ContactCache.uploading = false;
		}

	}

	/**
	 * All three handlers hold this activity and are emptied in onDestroy.
	 */
	Handler cleanupHandler = new SortStatusHandler(this);

	private Handler messageHandler = new MessageHandler(this);

	private Handler resultHandler = new ResultHandler(this);

	final void handleSortResponse(Bundle bundle) {

		// The response is read from the bundle key "data" as a serialized S2cFriendsContact.
		final S2cFriendsContact result = (S2cFriendsContact) bundle
				.getSerializable("data");

		// The UI task runs on the main thread while SortResultTask runs on its own thread, so
		// neither waits for the other.
		runOnUiThread(new SortResultUiTask(this, result));

		Thread t = new Thread(new SortResultTask(this, result));
		t.start();

	}

	final void markContactsUploaded() {

		// Needs contactList to have been built by uploadPendingContacts; each entry's key is
		// rebuilt the same way saveNewContacts builds it.
		ArrayList<Integer> ids = new ArrayList<Integer>();

		for (MyContactChild child : ContactCache.contactList) {
			String name = child.getName();
			if (AppUtils.isEmpty(name)) {
				name = "";
			}
			String phone = child.getPhone();
			if (AppUtils.isEmpty(phone)) {
				phone = "";
			}
			String key = name + phone;
			MyContactChild tempChild = ContactCache.contactMap
					.get(key);
			// Entries no longer in the map are skipped; found ones are marked in memory with
			// isUpdate 1 and their local ids are gathered.
			if (null != tempChild) {
				ids.add(tempChild.getLocalContactId());
				tempChild.setIsUpdate(1);
			}
		}
		// One DAO call marks all gathered ids as uploaded in storage.
		AirportDao.getInstance(getApplicationContext()).markUploaded(ids);
	}

}
