/*
 * Shows a frequent-flyer card's details, taken from the card object in the launching intent's
 * extras, and lets the user refresh its mileage from the server. onCreate and onResume both run
 * loadFfpData, which copies the card into fields, reads per-card masking flags from preferences,
 * sets the status tips and then redraws the card background and mileage circle. Tapping the top
 * strip opens a password screen to rebind the card or asks for mileage, going through a
 * verification-code dialog first when the card needs one. A mileage reply with status 2 starts a
 * ten-second poll in pollHandler that repeats the request up to maxPollCount times, while status 4
 * or onPause stops it. topLayout stops taking clicks while a request runs and takes them again
 * when a reply, an error or a poll tick arrives.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Card;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMuffp;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.msky.checkin.checkin.view.CircleView;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

/**
 * 常客卡获取到所有的信息
 */
public class FFCDetailWithFullDataActivity extends AbstractActivity implements View.OnClickListener {

	private static String logTag = FFCDetailWithFullDataActivity.class.getSimpleName();
	/**
	 * Level number from the card, passed as the "cardlevel" extra to the member-rights screen.
	 */
	private int cardClass; // 卡级别
	private String ffpAndPicUrl;
	private int position;

	private LinearLayout topLayout;
	private RelativeLayout topInfoLayout;
	private TextView tipsText;
	private ImageView tipsIcon;

	/**
	 * Per-card preference flags where "1" masks the value on screen and anything else shows it;
	 * both default to "0".
	 */
	private String cardNoEncryptFlag;
	private String mileageEncryptFlag;

	private ImageView veriCodeImage;
	private Button veriCodeButton;
	private EditText veriCodeInput;
	private Dialog veriCodeDialog;
	/**
	 * Id returned with the last verification image; a code is only submitted while this is
	 * non-empty, and it is cleared whenever the dialog closes.
	 */
	private String veriCodeUuid;
	private ProgressBar veriCodeProgress;
	/**
	 * Time of the last manual image refresh; it starts at 0, so the first tap on the refresh
	 * button always sends a request.
	 */
	private long lastVeriCodeRequestTime;

	/**
	 * Poll ticks run since the last reset; schedulePoll stops scheduling once this reaches
	 * maxPollCount.
	 */
	private int pollCount; // 轮询刷新次数
	/**
	 * True while a poll tick is pending; a status-2 reply resets pollCount only when this is
	 * false.
	 */
	private boolean polling;

	/**
	 * Card on show, re-read from the "ffpitem" extra on every loadFfpData; its status is also
	 * changed in place by replies and code submission.
	 */
	S2cGetFFP ffpItem; // 返回是常客卡的详情

	private TextView passengerNameText; // 乘机人
	private TextView cardNumText; // 卡号
	private TextView cardLevelText; // 卡等级
	private TextView keepMileageText;// 保级公里数
	private TextView upMileageText; // 升级公里数
	private TextView expireText; // 过期文字
	private TextView airlineNameText; // 航空公司
	private ImageView logoImage; // 航空公司logo
	private CircleView mileageCircle; // 公里圆圈
	/**
	 * Arc fractions from the card: the first fills to level1Percentage, the second is drawn
	 * cumulatively to the sum of both.
	 */
	private float level1Percentage;
	private float level2Percentage;

	private RelativeLayout cardBgLayout; // 卡背景
	private LinearLayout checkRightLayout;
	private LinearLayout flightRecordLayout;
	private LinearLayout flightMakeupLayout;

	private String cardType;
	private String passengerName;
	private String cardNo; // 常客卡号
	private String mileage;// 总公里数
	private String airlineCode;
	private String upStageMileage; // 升级公里数
	private String keepStageMileage; // 保级公里数
	private String expireMileage;// 过期里程数
	private String expireDate; // 过期日期
	/**
	 * With ticks ten seconds apart, nine ticks give about ninety seconds of polling after a reset.
	 */
	private final int maxPollCount = 9; // 最大轮询次数
	/**
	 * Latest verification-code reply; showVeriCodeImage reads its image bytes from here.
	 */
	private S2cFFPAirlineVericode veriCodeResult = new S2cFFPAirlineVericode();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ffp_card_detail_layout);
		// Views must be bound before loadFfpData, because it writes card data into them.
		bindViews();
		loadFfpData();
	}

	private void bindViews() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		TextView settingView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right); // 设置
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("常客卡详情");
		cardBgLayout = (RelativeLayout) findViewById(R.id.ffc_card_bg_rl);
		logoImage = (ImageView) findViewById(R.id.iv_ume_icon);
		airlineNameText = (TextView) findViewById(R.id.tv_aircorp_name);
		passengerNameText = (TextView) findViewById(R.id.tv_passenger_name);
		cardNumText = (TextView) findViewById(R.id.tv_details_cardnum);
		cardLevelText = (TextView) findViewById(R.id.card_level_info);
		// cardType is not loaded yet at this point; refreshCardInfo sets the real level text.
		cardLevelText.setText(cardType);
		upMileageText = (TextView) findViewById(R.id.tv_upstage_mileage);
		keepMileageText = (TextView) findViewById(R.id.tv_keepstage_mileage);
		expireText = (TextView) findViewById(R.id.tv_expiredate);

		// 检查权益
		checkRightLayout = (LinearLayout) findViewById(R.id.ll_check_right);
		checkRightLayout.setOnClickListener(this);
		// 飞行记录
		flightRecordLayout = (LinearLayout) findViewById(R.id.flight_record);
		flightMakeupLayout = (LinearLayout) findViewById(R.id.flight_makeup);
		flightRecordLayout.setOnClickListener(this);
		flightMakeupLayout.setOnClickListener(this);

		titleBar.setRightText("设置");
		settingView.setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		dm = this.getResources().getDisplayMetrics();

		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		topInfoLayout = (RelativeLayout) topLayout.findViewById(R.id.rl_top_info);
		tipsText = (TextView) topLayout.findViewById(R.id.tv_tips);
		tipsIcon = (ImageView) topLayout.findViewById(R.id.iv_tips_icon);
		// A tap on the top strip goes to checkFfpStatus through onClick.
		topLayout.setOnClickListener(this);

	}

	/**
	 * Writes the card's text fields and sets up and animates the mileage circle from the fields
	 * filled by loadFfpData.
	 */
	private void refreshCardInfo() {
		// 乘机人
		passengerNameText.setText(passengerName);
		cardLevelText.setText(cardType);
		// 卡号
		if (cardNoEncryptFlag.equals("1")) {
			cardNumText.setText(FFCCardDetailActivity.maskString(cardNo));
		} else {
			cardNumText.setText(cardNo);
		}
		upMileageText.setText(upStageMileage);
		keepMileageText.setText(keepStageMileage);
		// Missing expiry values get placeholder text, which is kept in the fields until the next
		// loadFfpData overwrites them.
		if (expireMileage == null) {
			expireMileage = "108000里";
		}
		if (expireDate == null) {
			expireDate = "1万年后";
		}
		expireText.setText("提醒：" + expireMileage + "将于" + expireDate + "过期");
		mileageCircle = (CircleView) findViewById(R.id.cv_ffc);
		// 刷新圆圈
		if (!TextUtils.isEmpty(mileage) && !TextUtils.isEmpty(upStageMileage)
				&& !TextUtils.isEmpty(keepStageMileage)) {
			// The last two characters of mileage are cut before parsing, so "3200xx" reads as
			// 3200; the rest must be digits or parseInt throws NumberFormatException.
			int upMileage = Integer.parseInt(mileage.substring(0, mileage.length() - 2));
			int upStageMileageValue = Integer.parseInt(upStageMileage);
			int keepStageMileageValue = Integer.parseInt(keepStageMileage);
			// Right-hand label is the total needed to upgrade: for example 3200 used plus 4800
			// still needed gives 8000.
			int level2Mileage = upStageMileageValue + upMileage;
			mileageCircle.setLevel1Percentage(level1Percentage);
			// Second arc is cumulative: fractions 0.3 and 0.2 end the arcs at 0.3 and 0.5.
			mileageCircle.setLevel2Percentage(level1Percentage + level2Percentage);

			// When mileage is masked the circle shows "?" instead of the count, and the total is
			// masked too.
			if (mileageEncryptFlag.equals("1")) {
				mileageCircle.setTitle(0);
				mileageCircle.setDefaltTitle("?");
				mileageCircle.setRightBottomText(FFCCardDetailActivity
						.maskString(level2Mileage + ""));
			} else {
				mileageCircle.setTitle(upMileage);
				mileageCircle.setRightBottomText(level2Mileage + "");
			}

			mileageCircle.setLeftBottomText("0");
			mileageCircle.setInfo(this.getString(R.string.ffp_used_mileage));
			mileageCircle.startAnimation();
		} else {
			// 没有信息的时候初始化为0
			mileageCircle.setLevel1Percentage(0.5f);
			mileageCircle.setLevel2Percentage(0.8f);
			mileageCircle.setTitle(0);
			mileageCircle.setDefaltTitle("?");
			mileageCircle.setLeftBottomText("0");
			mileageCircle.setRightBottomText("108000");
			mileageCircle.setInfo(this.getString(R.string.ffp_used_mileage));
			mileageCircle.startAnimation();
		}

	}

	/**
	 * Picks the card colour by airline code, ignoring case: "KY" yellow, "HU" red, any other
	 * non-empty code blue; an empty code leaves background and logo untouched.
	 */
	private void refreshCardBackground() {
		if (!TextUtils.isEmpty(airlineCode)) {
			if (airlineCode.equalsIgnoreCase("KY")) { // 昆明航空
				cardBgLayout.setBackgroundResource(R.drawable.ffp_card_yellow_bg);
			} else if (airlineCode.equalsIgnoreCase("HU")) {// 海南航空
				cardBgLayout.setBackgroundResource(R.drawable.ffp_card_red_bg);
			} else {
				cardBgLayout.setBackgroundResource(R.drawable.ffp_card_blue_bg);
			}
			logoImage.setVisibility(View.VISIBLE);
			// Logo comes from the card's picture URL, with ffp_mu_logo passed as the default
			// image.
			ImageLoaderUtil.loadeImage(ffpItem.getFfpAndPicUrl(), logoImage,
					R.drawable.ffp_mu_logo);
		}
	}

	/**
	 * Runs on create, on every resume and after a new-version mileage reply; because it reads the
	 * intent each time, a card put into the extras later wins.
	 */
	private void loadFfpData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			ffpItem = (S2cGetFFP) getIntent().getExtras().get("ffpitem");
			position = getIntent().getIntExtra("positon", 0);
			SystemLog.debug(logTag, "ffpno:" + ffpItem.getFfpNo());
		}

		// 信息初始化
		if (ffpItem != null) {
			passengerName = ffpItem.getFfpUserName();
			cardNo = ffpItem.getFfpNo();
			mileage = ffpItem.getFfpMileage();
			airlineCode = ffpItem.getFfpAirlineCode();
			upStageMileage = ffpItem.getUpStageMileage();
			keepStageMileage = ffpItem.getKeepStageMileage();
			expireDate = ffpItem.getExpireDate();
			cardClass = ffpItem.getClazz();
			cardType = ffpItem.getCardType();
			ffpAndPicUrl = ffpItem.getFfpAndPicUrl();
			level1Percentage = ffpItem.getFfpToUpStageMileage();
			level2Percentage = ffpItem.getKeepToUpStageMileage();
			expireMileage = ffpItem.getExpireMileage();

		}

		// The card id prefixes the preference keys so each card keeps its own masking flags; with
		// no card the prefix is empty.
		String cardno = "";
		if (ffpItem != null)
			cardno = ffpItem.getFfpId() + "";
		// 判断卡号是否加密 默认没有加密
		// 0-没有加密 1-加密
		cardNoEncryptFlag = PreferenceData.getMQCString(cardno
				+ "FFP_CARD_NO_ENCRYPT", "0");
		mileageEncryptFlag = PreferenceData.getMQCString(cardno
				+ "FFP_MILEAGE_ENCRYPT", "0");

		if (ffpItem != null) {
			// 提示信息
			FFCCardDetailActivity.showStatusText(getApplicationContext(), ffpItem, tipsText);
			// For status 4 with an update time, the time replaces the status text.
			if (ffpItem.getStatus() == 4 && !TextUtils.isEmpty(ffpItem.getUpDate())) {
				tipsText.setText("更新于：" + ffpItem.getUpDate());
			}

			FFCCardDetailActivity.showStatusIcon(getApplicationContext(), ffpItem, tipsIcon);
		}

		// 刷新卡背景
		refreshCardBackground();
		// 刷新卡的信息，包括升级和保级
		refreshCardInfo();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_check_right) {
			// go to 检查权益
			Intent intent = new Intent(FFCDetailWithFullDataActivity.this,
					FFCCardMemberRightsActivity.class);
			intent.putExtra("airlinecode", airlineCode);
			intent.putExtra("cardlevel", cardClass);
			// onActivityResult only handles request code 0, so returning from here starts no
			// refresh; the resume reload still runs.
			startActivityForResult(intent, 240);
		} else if (id == R.id.flight_record) {
			// go to 飞行记录界面
			Intent intent2 = new Intent(FFCDetailWithFullDataActivity.this,
					FFCMileageListActivity.class);
			intent2.putExtra("airlinecode", airlineCode);
			// The mileage list gets the unmasked card number, whatever the masking flag.
			intent2.putExtra("ffpno", cardNo);
			startActivity(intent2);
		} else if (id == R.id.flight_makeup) {
			// go to 里程补录界面
			Intent intent3 = new Intent(FFCDetailWithFullDataActivity.this,
					FFCCardMakeupMileage.class);
			intent3.putExtra("ffpitem", ffpItem);
			startActivity(intent3);
		} else if (id == R.id.titlebar_tv_right) {
			// 设置
			Card.openSettingsForResult(this, ffpItem, 240);
		} else if (id == R.id.top_layout) {
			checkFfpStatus();
		}

	}

	/**
	 * 检查常客卡的状态
	 */
	private void checkFfpStatus() {
		// Statuses 1, 3, 9 and 11 lead to rebinding on the password screen; every other status
		// asks for fresh mileage.
		if (ffpItem.getStatus() == 1
				|| ffpItem.getStatus() == 3
				|| ffpItem.getStatus() == 9
				|| ffpItem.getStatus() == 11) {
			// 重新绑定
			Intent intent = new Intent(FFCDetailWithFullDataActivity.this,
					FFCCardInputPasswordActivity.class);
			intent.putExtra("ifNeedVeriCode", ffpItem.getIfNeedVeriCode());
			intent.putExtra("fpNo", ffpItem.getFfpAirlineCode());
			intent.putExtra("cardnum", ffpItem.getFfpNo());
			intent.putExtra("cardId", ffpItem.getFfpId());
			// Request code 0 makes onActivityResult start a mileage refresh on return, whatever
			// result the screen gives.
			startActivityForResult(intent, 0);
		} else {
			startMileageRefresh();
		}
	}

	private void startMileageRefresh() {
		// A needs-code flag of 1 sends the request only after the user enters the code shown in
		// the dialog.
		if (ffpItem.getIfNeedVeriCode() == 1) {
			// 需要验证码
			showVeriCodeDialog();
		} else {
			// Blocks repeat taps while a request is in flight. Clickability is restored when the
			// reply or a poll message arrives.
			topLayout.setClickable(false);
			// Without a code, the request carries empty code and uuid strings.
			C2sGetMuffp c2s = new C2sGetMuffp();
			c2s.setFfpId(ffpItem.getFfpId());
			c2s.setVeriCode("");
			c2s.setUuid("");
			requestMileage(c2s);
		}
	}

	/**
	 * 显示验证码对话框
	 */
	private void showVeriCodeDialog() {
		if (ffpItem == null) {
			return;
		}
		// Each call builds a new dialog and asks for a fresh image; the spinner stays until the
		// image arrives.
		veriCodeDialog = new Dialog(this, R.style.Theme_dialog);
		veriCodeDialog.setContentView(R.layout.dialog_layout_ffvericode);
		veriCodeImage = (ImageView) veriCodeDialog.findViewById(R.id.vericodeimg);
		veriCodeProgress = (ProgressBar) veriCodeDialog.findViewById(R.id.vericode_progressbar);
		veriCodeProgress.setVisibility(View.VISIBLE);
		veriCodeImage.setVisibility(View.GONE);
		requestVeriCode(ffpItem.getFfpAirlineCode());
		veriCodeButton = (Button) veriCodeDialog.findViewById(R.id.vericodeimg_btn);
		veriCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Manual refresh is limited to one request per 3000 ms; faster taps do nothing.
				if (System.currentTimeMillis() - lastVeriCodeRequestTime > 3000) {
					lastVeriCodeRequestTime = System.currentTimeMillis();
					requestVeriCode(ffpItem.getFfpAirlineCode());
					veriCodeProgress.setVisibility(View.VISIBLE);
					veriCodeImage.setVisibility(View.GONE);
				}
			}
		});
		veriCodeInput = (EditText) veriCodeDialog.findViewById(R.id.et_1);
		veriCodeDialog.setCancelable(true);
		Button btn_getmail = (Button) veriCodeDialog.findViewById(R.id.bt_getmail);
		btn_getmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Input is checked first, then the image id, so an empty code and a failed image
				// both show their own toast without sending anything.
				if (Tools.isEmptyString(veriCodeInput.getText().toString().trim())) {
					Toast.makeText(getApplication(), "请输入验证码", Toast.LENGTH_SHORT).show();
				} else if (Tools.isEmptyString(veriCodeUuid)) {
					Toast.makeText(getApplication(), "验证码获取失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				} else {
					veriCodeDialog.dismiss();
					topLayout.setClickable(false);
					// 需要是否验证code
					C2sGetMuffp c2s = new C2sGetMuffp();
					c2s.setFfpId(ffpItem.getFfpId());
					c2s.setVeriCode(veriCodeInput.getText().toString().trim());
					c2s.setUuid(veriCodeUuid);
					// The card is marked as fetching before the request goes out, and the reply
					// may set a new status.
					ffpItem.setStatus(2);
					ffpItem.setDisplayMsg(getResources().getString(
							R.string.ffp_card_status_getting_des));
					requestMileage(c2s);
					// Clearing the dialog and id makes the next attempt start with a new image and
					// id.
					veriCodeDialog = null;
					veriCodeUuid = null;
				}

			}
		});

		// 关闭对话框
		veriCodeDialog.findViewById(R.id.bt_out).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				veriCodeDialog.dismiss();
				veriCodeDialog = null;
				veriCodeUuid = null;
			}
		});
		veriCodeDialog.show();
	}

	/**
	 * Requests a verification image for the airline; success stores the id and shows the image,
	 * failure shows a toast and leaves the spinner up.
	 */
	private void requestVeriCode(String airlineCode) {
		C2sAirlineCode c2s = new C2sAirlineCode();
		c2s.setAirlineCode(airlineCode);
		UmeHttp
				.defaultRequest()
				.pid("1101011")
				.data(c2s)
				.request(
						new RequestCallback<S2cFFPAirlineVericode>(FFCDetailWithFullDataActivity.this, false) {
							public void onRequestSuccess(S2cFFPAirlineVericode data, boolean fromCache) {
								onVeriCodeResult(data, fromCache);
							}

							public void onVeriCodeResult(S2cFFPAirlineVericode vericodeObj,
									boolean fromCache) {
								veriCodeResult = vericodeObj;
								// Only result code 0 counts as success; a null or other reply
								// keeps the spinner visible.
								if (veriCodeResult != null
										&& veriCodeResult.getResultCode() == 0) {
									veriCodeUuid = veriCodeResult.getUuid();
									veriCodeProgress.setVisibility(View.GONE);
									veriCodeImage.setVisibility(View.VISIBLE);
									showVeriCodeImage();
								} else {
									Toast.makeText(getApplicationContext(), "获取验证码失败，请稍后重试",
											Toast.LENGTH_SHORT).show();
									veriCodeProgress.setVisibility(View.VISIBLE);
									veriCodeImage.setVisibility(View.GONE);
								}
							}

							@Override
							public void onRequestError(int statusCode, final String message) {
								// A network error only shows a toast; the dialog keeps showing the
								// spinner.
								UmeSystem.showToast(getApplicationContext(), "失败了，稍后再试吧!");
							}

						});
	}

	/**
	 * 显示验证码图片
	 */
	private void showVeriCodeImage() {
		// Decodes the image bytes from the last successful reply into a bitmap for the dialog.
		byte[] veriCodeImagebyte = veriCodeResult.getVericodeImg();
		Bitmap bmp = BitmapFactory.decodeByteArray(veriCodeImagebyte, 0, veriCodeImagebyte.length);
		veriCodeImage.setImageBitmap(bmp);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on resume shows the card from the intent again after the settings, rights or
		// rebind screens close.
		loadFfpData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops polling while paused; with polling false, the next status-2 reply starts the tick
		// count again from zero.
		polling = false;
		pollHandler.removeMessages(95533);
	}

	/**
	 * Runs poll ticks on the thread that created the activity, so its view calls happen on the UI
	 * thread.
	 */
	private Handler pollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SysProgress.closeProgress();
			topLayout.setClickable(true);
			Bundle data = msg.getData();
			switch (msg.what) {
				case 95533:
					// Counting before the request: after a reset, tick 9 raises pollCount to 9 and
					// its status-2 reply fails the check in schedulePoll, so nine ticks is the
					// most per reset.
					pollCount++;
					refreshMileage();
					break;

			}
		}

	};

	/**
	 * 请求完成后的尝试轮询刷新
	 */
	private void schedulePoll() {
		// Each call replaces any pending tick with one 10 000 ms later, and only while fewer than
		// maxPollCount ticks have been counted since pollCount was last reset. The polling flag
		// stays true until onPause, a status 4 response or the last tick.
		if (pollCount < maxPollCount) {
			polling = true;
			pollHandler.removeMessages(95533);
			pollHandler.sendEmptyMessageDelayed(95533, 10 * 1000);
		} else {
			polling = false;
		}
	}

	/**
	 * 获取当前的公里数，用以刷新界面
	 */
	protected void refreshMileage() {
		// Same request as the no-code path, sent once per poll tick.
		topLayout.setClickable(false);
		C2sGetMuffp c2s = new C2sGetMuffp();
		c2s.setFfpId(ffpItem.getFfpId());
		c2s.setVeriCode("");
		c2s.setUuid("");
		requestMileage(c2s);
	}

	/**
	 * Sends the mileage request; the reply updates the status text and icon, may start or stop
	 * polling and may replace the whole card.
	 */
	private void requestMileage(C2sGetMuffp c2s) {
		UmeHttp.defaultRequest().pid("1101041").data(c2s)
				.request(new RequestCallback<S2cGetffpmileage>(FFCDetailWithFullDataActivity.this, true) {

					public void onRequestSuccess(S2cGetffpmileage data, boolean fromCache) {
						// Clicks come back as soon as any reply arrives, before it is handled.
						topLayout.setClickable(true);
						onMileageResult(data, fromCache);
					}

					public void onMileageResult(S2cGetffpmileage mileageObj, boolean fromCache) {
						if (null != mileageObj) {
							S2cGetFFP s2cFfp = mileageObj.getS2cFfp();
							if (null != s2cFfp) {
								// A reply status of 0 leaves the card's own status as it was.
								if (s2cFfp.getStatus() != 0)
									ffpItem.setStatus(s2cFfp.getStatus());
								FFCCardDetailActivity.showStatusText(getApplicationContext(),
										s2cFfp, tipsText);
								FFCCardDetailActivity.showStatusIcon(getApplicationContext(),
										s2cFfp, tipsIcon);
								// Status 4 means the update finished: the pending tick is
								// cancelled and the update time is shown.
								if (s2cFfp.getStatus() == 4) {
									pollHandler.removeMessages(95533);
									polling = false;
									tipsText.setText("更新于：" + s2cFfp.getUpDate());
								} else {
									tipsText.setText(s2cFfp.getDisplayMsg());
								}
								// 更新状态成等待中
								if (s2cFfp.getStatus() == 2) {
									// A waiting status resets the tick count only when no poll is
									// running, and schedules the next tick, which replaces a pending
									// one, so two timers never run at once.
									if (!polling) {
										pollCount = 0;
									}
									// 非定时器更新改为启动定时器
									schedulePoll();
								}

								// 圆圈外围的信息变动
								if (s2cFfp.getIsNewVersion() != null
										&& s2cFfp.getIsNewVersion().equals("1")) {
									// 刷新: loadFfpData reads the card from the extras, so the
									// answer's card takes the place of the one the screen opened with.
									getIntent().putExtra("ffpitem", s2cFfp);
									loadFfpData();
									// 刷新卡的信息，包括升级和保级
									refreshCardInfo();
								}

							}
						}
					}

					@Override
					public void onRequestError(int statusCode, final String message) {
						// Errors only re-enable clicks and show a toast; polling is neither
						// scheduled nor stopped here.
						topLayout.setClickable(true);
						UmeSystem.showToast(getApplicationContext(), "失败了，稍后再试吧!");
					}

				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the rebind screen's request code 0 triggers a refresh; other request codes are
		// ignored.
		if (requestCode == 0) {
			// 重新刷新当前的信息
			startMileageRefresh();
		}
	}

	public String getPageId() {
		return "211010";
	}

}
