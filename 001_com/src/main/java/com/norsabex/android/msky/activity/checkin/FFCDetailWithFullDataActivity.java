/*
 * Shows one frequent-flyer card's details and starts its mileage query. loadCardData runs from
 * onCreate and again from every onResume. It copies fields from the S2cGetFFP in the "ffpitem"
 * extra, reads the per-card masking preferences and sets status text, background and card picture,
 * then calls bindCardData to fill the texts and progress circle. Tapping the card either opens
 * FFCCardInputPasswordActivity, whose return reaches checkVeriCodeAndQuery through
 * onActivityResult, or calls checkVeriCodeAndQuery directly. That method shows a verification code
 * dialog or sends the mileage query. One handler receives the request callbacks and the delayed
 * retry message.
 */
package com.norsabex.android.msky.activity.checkin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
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

import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import cn.hx.msky.mob.p1.c2s.param.C2sGetMuffp;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;
import com.braranor.android.lib.common.s2c.S2cGetFFP;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.setting.FfpCardSettingsActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.checkin.checkin.view.CircleView;
import com.norsabex.android.msky.view.SystemTitle;

public class FFCDetailWithFullDataActivity extends AbstractActivity implements View.OnClickListener {

	private static String simpleName = FFCDetailWithFullDataActivity.class.getSimpleName();
	LinearLayout cardLayout;
	private RelativeLayout cardInfoLayout;
	TextView updateTimeText;
	ImageView cardImage;

	private TextView userNameText;
	private TextView ffpNoText;
	private TextView cardTypeText;
	private TextView upStageMileageText;
	private TextView keepMileageText;
	private TextView expireText;
	private DisplayImageOptions displayOptions;

	private TextView subtitleText;
	private String ffpUserName;
	private String ffpNo;
	private String ffpMileage;
	private String airlineCode;
	private String upStageMileage;
	private String keepStageMileage;
	private String expireMileage;
	private String expireDate; // 过期时间
	private int clazz; // 卡级别,0=普通卡,1=银卡,2=金卡,3=白金卡
	private String cardType; // 卡类型
	/**
	 * Both flags are read in loadCardData and compared with "1" in bindCardData, so loadCardData
	 * must run first or those equals calls are made on null.
	 */
	private String cardNoEncrypted; // 卡号是否加密
	private String mileageEncrypted;// 积分是否加密
	S2cGetFFP ffpItem;
	private int position;

	Handler handler = new DetailHandler(this);// 创建了Handler
	/**
	 * Compared with maxRetry in scheduleVeriCodeRetry; once it reaches 9, no further retry message
	 * is posted.
	 */
	int retryCount;
	long timeStamp;
	private final int maxRetry = 9;

	/**
	 * 航空公司图片显示
	 */
	private ImageView cardPicImage;
	private String ffpPicUrl;
	private CircleView progressCircle;
	/**
	 * Progress circle fractions: bindCardData draws level 1 as given and adds level 2 on top of
	 * it.
	 */
	private float level1Percentage;
	private float level2Percentage;
	private RelativeLayout backgroundLayout;

	private LinearLayout cardRightsLayout;
	private LinearLayout mileageListLayout;
	private LinearLayout makeupLayout;

	ImageView veriCodeImage;
	private Button refreshButton;
	EditText veriCodeInput;
	Dialog veriCodeDialog;
	String lastVeriCode;
	ProgressBar veriCodeProgress;
	/**
	 * Set while a retry message is scheduled; cleared when retries run out and in onPause.
	 */
	boolean waitingVeriCode; // 是否正在等待验证码
	S2cFFPAirlineVericode vericodeResult = new S2cFFPAirlineVericode();

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.ffc_detail_vector_new);

		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.systemTitle);
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.showTitleText();
		systemTitle.requestFocus();
		((TextView) findViewById(R.id.tv_systemtitle)).setText("常客卡详情");
		backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
		// 加载Imageview
		cardPicImage = (ImageView) findViewById(R.id.cardPicImage);
		subtitleText = (TextView) findViewById(R.id.subtitle_information);
		userNameText = (TextView) findViewById(R.id.username_text);
		ffpNoText = (TextView) findViewById(R.id.cardno_text);
		cardTypeText = (TextView) findViewById(R.id.carttype_text);
		cardTypeText.setText(cardType);
		upStageMileageText = (TextView) findViewById(R.id.upstagemileage_text);
		keepMileageText = (TextView) findViewById(R.id.keepmileage_text);
		expireText = (TextView) findViewById(R.id.tv_mileage_expire);

		cardRightsLayout = (LinearLayout) findViewById(R.id.layout_memberrights);
		cardRightsLayout.setOnClickListener(this);
		mileageListLayout = (LinearLayout) findViewById(R.id.layout_milagelist);
		makeupLayout = (LinearLayout) findViewById(R.id.layout_makeup);

		mileageListLayout.setOnClickListener(this);
		makeupLayout.setOnClickListener(this);
		// 设置按钮
		systemTitle.rightText.setOnClickListener(this);
		systemTitle.rightText.setVisibility(View.VISIBLE);
		systemTitle.rightText.setText("设置");
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		cardLayout = (LinearLayout) findViewById(R.id.layout_card);
		cardInfoLayout = (RelativeLayout) cardLayout.findViewById(R.id.layout_stamp_info);
		updateTimeText = (TextView) cardLayout.findViewById(R.id.stamp_update);
		cardImage = (ImageView) cardLayout.findViewById(R.id.iv_card_image);
		// The card, rights, mileage list and makeup areas all send their taps to onClick.
		cardLayout.setOnClickListener(this);
		// 加载卡数据
		loadCardData();
	}

	/**
	 * 请求验证码
	 */
	final void requestVeriCode(String airlineCode) {

		// Sends only the airline code; the callback is bound to the shared handler. The request
		// goes through doBusinessNoProgress, while the mileage query uses doBusiness.
		C2sAirlineCode reqParam = new C2sAirlineCode();
		reqParam.setAirlineCode(airlineCode);
		BusinessRequest searchRequest = new BusinessRequest("query", "1101011", reqParam, 3);
		BusinessCallback rateCallback = new BusinessCallback(6, "获取验证码失败！", "com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode", handler);
		doBusinessNoProgress(searchRequest, rateCallback);
	}

	/**
	 * 刷新卡片上显示的数据
	 */
	final void bindCardData() {
		userNameText.setText(ffpUserName);
		cardTypeText.setText(cardType);

		// The card number goes through CommonUtil.mask only when the stored flag is "1"; any other
		// value, including the default "0", shows it plain.
		if (cardNoEncrypted.equals("1")) {
			ffpNoText.setText(CommonUtil.mask(ffpNo));
		} else {
			ffpNoText.setText(ffpNo);
		}
		upStageMileageText.setText(upStageMileage);
		keepMileageText.setText(keepStageMileage);
		// A null expiry amount or date falls back to fixed placeholder text, which stays in the
		// field until loadCardData reads the item again.
		if (expireMileage == null)
			expireMileage = "108000里";
		if (expireDate == null)
			expireDate = "1万年后";
		this.expireText.setText("提醒：" + expireMileage + "将于" + expireDate + "过期");
		progressCircle = (CircleView) this.findViewById(R.id.veiw_milageprogress);

		// Real progress is drawn only when all three mileage strings are non-empty; otherwise
		// fixed fractions 0.5 and 0.8 are shown, with "?" as title and 108000 on the right.
		if (!TextUtils.isEmpty(ffpMileage) && !TextUtils.isEmpty(upStageMileage) && !TextUtils.isEmpty(keepStageMileage)) {
			// Drops the last two characters of the current mileage before parsing. The rest must
			// be an integer or parseInt throws NumberFormatException, and a string shorter than
			// two characters makes substring throw.
			int tempCurrentMileage = Integer.parseInt(ffpMileage.substring(0, ffpMileage.length() - 2));
			int tempUpStageMileage = Integer.parseInt(upStageMileage);
			Integer.parseInt(keepStageMileage);

			// The right-hand figure is current plus up-stage mileage; e.g. 3000 and 2000 give
			// 5000.
			int newupstagemileage = tempCurrentMileage + tempUpStageMileage;

			// 三项里程都有值时才按实际数据显示
			progressCircle.setLevel1Percentage(level1Percentage);
			// Level 2 is cumulative: fractions 0.3 and 0.4 set the circle to 0.3 and 0.7.
			progressCircle.setLevel2Percentage(level1Percentage + level2Percentage);
			// With masking on, the title shows "?" and the total is masked, while the fractions
			// still follow the real values.
			if (mileageEncrypted.equals("1")) {// 积分加密
				progressCircle.setTitle(0);
				progressCircle.setDefaltTitle("?");

				progressCircle.setRightBottomText(CommonUtil.mask("" + newupstagemileage));
			} else {
				progressCircle.setTitle(tempCurrentMileage);
				progressCircle.setRightBottomText("" + newupstagemileage);
			}
			progressCircle.setLeftBottomText("0");

			progressCircle.setInfo(getString(R.string.ffc_circleview_text));
			progressCircle.startAnimation(); // 开始动画
		} else {
			progressCircle.setLevel1Percentage(0.5f);
			progressCircle.setLevel2Percentage(0.8f);
			progressCircle.setTitle(0);
			progressCircle.setDefaltTitle("?");
			progressCircle.setLeftBottomText("0");
			progressCircle.setRightBottomText("108000");
			progressCircle.setInfo(getString(R.string.ffc_circleview_text));
			progressCircle.startAnimation(); // 开始动画
		}
	}

	/**
	 * 初始化常客卡数据
	 */
	final void loadCardData() {
		// 获取传入的常客卡数据
		if (getIntent() != null && getIntent().getExtras() != null) {
			// The item arrives under "ffpitem" and the position under "positon", spelled as the
			// sender must spell them.
			ffpItem = (S2cGetFFP) getIntent().getExtras().get("ffpitem");
			position = getIntent().getIntExtra("positon", 0);
			// Dereferences ffpItem, so extras that lack "ffpitem" make this line throw.
			Logger.debug(simpleName, "ffpno:" + ffpItem.getFfpNo());
		}

		if (ffpItem != null) {
			ffpUserName = ffpItem.getFfpUserName();
			ffpNo = ffpItem.getFfpNo();
			ffpMileage = ffpItem.getFfpMileage();
			airlineCode = ffpItem.getFfpAirlineCode();
			upStageMileage = ffpItem.getUpStageMileage();
			keepStageMileage = ffpItem.getKeepStageMileage();
			expireDate = ffpItem.getExpireDate();
			clazz = ffpItem.getClazz();
			cardType = ffpItem.getCardType();
			ffpPicUrl = ffpItem.getFfpAndPicUrl();

			level1Percentage = ffpItem.getFfpToUpStageMileage();
			level2Percentage = ffpItem.getKeepToUpStageMileage();
			expireMileage = ffpItem.getExpireMileage(); // 本次过期的
		}

		// 加密设置按卡ID分别保存在PreferenceData中
		String idPrefix = "";
		// Without an item the prefix is empty and the plain key names are used. With an item whose
		// id is 42, the keys become "42FFP_CARD_NO_ENCRYPT" and "42FFP_MILEAGE_ENCRYPT".
		if (ffpItem != null)
			idPrefix += ffpItem.getFfpId();

		cardNoEncrypted = PreferenceData.getMQCString(idPrefix + "FFP_CARD_NO_ENCRYPT", "0");
		mileageEncrypted = PreferenceData.getMQCString(idPrefix + "FFP_MILEAGE_ENCRYPT", "0");
		if (ffpItem != null) {
			CommonUtil.setStatusText(this.getApplicationContext(), ffpItem, updateTimeText);
			// For status 4 with a non-empty update date, this replaces the status text set just
			// above.
			if (ffpItem.getStatus() == 4 && !TextUtils.isEmpty(ffpItem.getUpDate())) {

				updateTimeText.setText("更新于：" + ffpItem.getUpDate());
			}
			this.getApplicationContext();
			CommonUtil.setStatusImage(ffpItem, cardImage);
		}

		// 加载Image
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ffc_def).showImageForEmptyUri(R.drawable.ffc_def).showImageOnFail(R.drawable.ffc_def)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
		if (!TextUtils.isEmpty(airlineCode)) { // 根据 airlineCode 确定背景
			// Codes compare case-insensitively: KY and HU get their own backgrounds and any other
			// code gets the default. With an empty code, the background and picture visibility
			// stay as the layout defines them.
			if (airlineCode.equalsIgnoreCase("KY")) {
				backgroundLayout.setBackgroundResource(R.drawable.ffc_detail_vector_bg3);
			} else if (airlineCode.equalsIgnoreCase("HU")) {
				backgroundLayout.setBackgroundResource(R.drawable.ffc_detail_vector_bg2);
			} else {
				backgroundLayout.setBackgroundResource(R.drawable.ffc_detail_vector_bg);
			}
			cardPicImage.setVisibility(View.VISIBLE);

			// airlineCode is only assigned from ffpItem, so ffpItem is non-null here. The loader
			// shows ffc_def while loading, for an empty URL and on failure.
			ImageLoader.getInstance().displayImage(ffpItem.getFfpAndPicUrl(), cardPicImage, displayOptions, null);

		}
		// Runs last so it sees the values and masking flags set above.
		bindCardData();
	}

	// 需要验证码时弹出验证码对话框，否则直接查询里程
	private void checkVeriCodeAndQuery() {
		// Requires a loaded ffpItem. A value of 1 leads to the code dialog; any other value sends
		// the query with an empty code and uuid.
		if (ffpItem.getIfNeedVeriCode() == 1) {
			if (ffpItem != null) {
				veriCodeDialog = new Dialog(this, R.style.Dialog_Or_Activity);

				veriCodeDialog.setContentView(R.layout.ffc_input_veri_code_dialog);

				veriCodeImage = (ImageView) veriCodeDialog.findViewById(R.id.cardno_vericode_image);
				veriCodeProgress = (ProgressBar) veriCodeDialog.findViewById(R.id.cardno_vericode_progress);
				// The progress bar shows and the image stays hidden until a code image is set; the
				// code request goes out before the dialog's buttons are wired.
				veriCodeProgress.setVisibility(View.VISIBLE);
				veriCodeImage.setVisibility(View.GONE);
				requestVeriCode(ffpItem.getFfpAirlineCode());
				refreshButton = (Button) veriCodeDialog.findViewById(R.id.btn_vericode_refresh);
				refreshButton.setOnClickListener(new VeriCodeRefreshListener(this));
				veriCodeInput = (EditText) veriCodeDialog.findViewById(R.id.cardno_vericode_text);
				veriCodeDialog.setCancelable(true);

				((Button) veriCodeDialog.findViewById(R.id.btn_vericode_ok)).setOnClickListener(new VeriCodeConfirmListener(this));
				veriCodeDialog.findViewById(R.id.btn_vericode_cancel).setOnClickListener(new VeriCodeCancelListener(this));

				veriCodeDialog.show();
			}
		} else {
			// A non-clickable card no longer delivers taps to onClick while the query is pending.
			cardLayout.setClickable(false);
			C2sGetMuffp c2sGetMuffp = new C2sGetMuffp();

			c2sGetMuffp.setFfpId(ffpItem.getFfpId());
			c2sGetMuffp.setVeriCode("");
			c2sGetMuffp.setUuid("");

			BusinessRequest searchRequest = new BusinessRequest("query", "1101041", c2sGetMuffp, 3);
			BusinessCallback queryCallback = new BusinessCallback(1101041, "查询里程失败", "cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage", handler);
			doBusiness(searchRequest, queryCallback);
		}
	}

	/**
	 * 未超过最大次数时延时继续等待验证码，否则停止等待
	 */
	void scheduleVeriCodeRetry() {
		// Posts a message only while retryCount is below 9, each one 10 seconds later; retryCount
		// itself is not changed here.
		if (retryCount < maxRetry) {
			waitingVeriCode = true;
			// onPause removes this message, so a pending retry never fires while the activity is
			// paused. A new one replaces a pending one.
			handler.removeMessages(95533);
			handler.sendEmptyMessageDelayed(95533, 10000L);
		} else {
			waitingVeriCode = false;
		}
	}

	/**
	 * 显示返回的验证码图片
	 */
	void showVeriCodeImage() {
		byte[] vericodeImg = vericodeResult.getVericodeImg();
		// Needs non-null image bytes; decodeByteArray returns null for bytes it can't decode,
		// which leaves the image view empty.
		Bitmap bitmap = BitmapFactory.decodeByteArray(vericodeImg, 0, vericodeImg.length);
		veriCodeImage.setImageBitmap(bitmap);
	}

	/**
	 * Sends the same request as the no-code branch of checkVeriCodeAndQuery, with empty code and
	 * uuid.
	 */
	protected final void queryMileage() {
		cardLayout.setClickable(false);
		C2sGetMuffp c2sGetMuffp = new C2sGetMuffp();

		c2sGetMuffp.setFfpId(ffpItem.getFfpId());
		c2sGetMuffp.setVeriCode("");
		c2sGetMuffp.setUuid("");

		BusinessRequest searchRequest = new BusinessRequest("query", "1101041", c2sGetMuffp, 3);
		BusinessCallback queryCallback = new BusinessCallback(1101041, "查询里程失败", "cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage", handler);
		doBusiness(searchRequest, queryCallback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request 0, from the password screen, is handled, and it proceeds whatever the
		// result code is; results for request 240 match no case.
		switch (requestCode) {
		case 0:
			checkVeriCodeAndQuery();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.layout_card:
			// Statuses 1, 3, 9 and 11 go through the password screen first, which receives the
			// airline code under "fpNo"; every other status queries at once.
			if (ffpItem.getStatus() == 1 || ffpItem.getStatus() == 3
					|| ffpItem.getStatus() == 9 || ffpItem.getStatus() == 11) {
				Intent ffc_detail = new Intent(FFCDetailWithFullDataActivity.this, FFCCardInputPasswordActivity.class);
				ffc_detail.putExtra("ifNeedVeriCode", ffpItem.getIfNeedVeriCode());
				ffc_detail.putExtra("fpNo", ffpItem.getFfpAirlineCode());
				ffc_detail.putExtra("cardnum", ffpItem.getFfpNo());
				ffc_detail.putExtra("cardId", ffpItem.getFfpId());
				startActivityForResult(ffc_detail, 0);
			} else {
				checkVeriCodeAndQuery();// 验证码
			}
			break;

		case R.id.layout_memberrights:

			Intent tempIntent = new Intent(FFCDetailWithFullDataActivity.this, FFCCardMemberRightsActivity.class);

			tempIntent.putExtra("airlinecode", airlineCode);
			// clazz is sent as "cardlevel", which FFCCardMemberRightsActivity uses to preselect
			// the matching tab.
			tempIntent.putExtra("cardlevel", clazz);

			startActivityForResult(tempIntent, 240);
			break;

		case R.id.layout_milagelist:
			Intent milageIntent = new Intent(FFCDetailWithFullDataActivity.this, FFCMileageListActivity.class);
			milageIntent.putExtra("airlinecode", airlineCode);
			milageIntent.putExtra("ffpno", ffpNo);
			startActivity(milageIntent);
			break;
		case R.id.layout_makeup:
			Intent makeupIntent = new Intent(FFCDetailWithFullDataActivity.this, FFCCardMakeupMileage.class);
			makeupIntent.putExtra("ffpitem", ffpItem);
			startActivity(makeupIntent);
			break;
			// 点击设置进入常客卡设置界面
		case R.id.systemTitle_text_right:
			Intent  cardLevelIntent =new Intent(this, FfpCardSettingsActivity.class);
			cardLevelIntent.putExtra("ffpitem", ffpItem);
			startActivityForResult(cardLevelIntent, 240);
			
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the flag together with the removed message means nothing counts as waiting
		// while the activity is paused.
		waitingVeriCode = false;
		handler.removeMessages(95533);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means that returning from settings or any other started screen re-reads
		// the masking preferences and redraws the card.
		loadCardData();
	}

}
