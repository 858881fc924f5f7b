/*
 * Shows one frequent-flyer card's details (holder, number, level, upgrade and retention mileage,
 * an expiry warning and a progress ring) from the item passed in the launching intent, and lets
 * the user refresh its mileage from the server. loadData copies the item's fields into this
 * activity's fields, reads per-card masking flags from preferences, then calls updateBackground
 * and updateCardView to redraw. It runs in onCreate, again in each onResume, and after each
 * refresh reply. A tap on the top banner either opens the password page, whose return restarts the
 * flow, or goes through an optional image-code dialog to sendMuffpRequest. A successful reply is
 * written into the shared ffpItem, saved, and redrawn.
 */
package com.norsabex.android.msky.app.module.checkin;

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

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.ExceptionMsg;
import com.braranor.android.lib.common.network.IBusinessHandler;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.checkin.checkin.view.CircleView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetMuffp;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.setting.FfpCardSettingsActivity;

import java.io.Serializable;
import com.norsabex.android.msky.checkin.checkin.FFCCardInputPasswordActivity;
import com.norsabex.android.msky.checkin.checkin.FFCCardMakeupMileage;
import com.norsabex.android.msky.checkin.checkin.FFCCardMemberRightsActivity;

public class FFCDetailWithFullDataActivity extends AbstractActivity implements View.OnClickListener
{
	private static String TAG = FFCDetailWithFullDataActivity.class.getSimpleName();
	private String passengerName;
	/**
	 * Per-card preference flags read in loadData. The value "1" makes updateCardView mask the
	 * mileage or the card number; any other value shows them as stored.
	 */
	private String mileageEncrypted;
	private String cardNoEncrypted;
	private String cardNo;
	private String mileage;
	private String airlineCode;
	private String upStageMileage;
	private String keepStageMileage;
	private String expireMileage;
	private String expireDate;
	private int cardClass;
	private int position;
	private ImageView umeIcon;

	private String cardType;
	private String picUrl;
	private TextView passengerNameView;
	private TextView cardNumberView;
	private TextView cardLevelView;
	private TextView keepStageView;
	private TextView upStageView;
	private TextView expireView;
	private TextView airCorpView;

	private CircleView circleView;
	private RelativeLayout cardBackground;
	private LinearLayout checkRightLayout;
	private LinearLayout flightRecordLayout;
	private LinearLayout flightMakeupLayout;

	/**
	 * Fractions from the card item for the ring. updateCardView passes level2 as the sum of both,
	 * so 0.3 and 0.2 put the second mark at 0.5.
	 */
	private float level1Percentage;
	private float level2Percentage;

	private RelativeLayout topInfoLayout;
	TextView tipsText;
	ImageView tipsIcon;
	LinearLayout topLayout;

	S2cGetFFP ffpItem;

	// veriCode
	Dialog vericodeDialog;
	ImageView vericodeImage;
	EditText vericodeInput;
	String unusedText;
	ProgressBar vericodeProgress;
	S2cFFPAirlineVericode vericodeResponse = new S2cFFPAirlineVericode();
	long unusedTime;
	int retryCount;
	private Button vericodeButton;

	/**
	 * Cap for scheduleRetry. With retryCount starting at 0, retries are posted only for counts 0
	 * to 8, so at most nine delayed requests are posted before retryScheduled stays false.
	 */
	private final int maxRetry = 9;
	boolean retryScheduled;

	// 定时重试查询里程
	Handler handler = new Handler()
	{
		// Runs on the delayed message posted by scheduleRetry. It re-enables the banner, clears
		// the pending flag and counts this retry before fetching mileage again.
		public void handleMessage(Message msg)
		{
			topLayout.setClickable(true);
			retryScheduled = false;
			retryCount++;
			requestMileage();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffp_card_detail_layout);
		// initViews must run before loadData, because loadData writes into tipsText and tipsIcon
		// and the update methods use the view fields.
		initViews();
		loadData();
	}

	private void initViews()
	{
		CommonTitleBar toolbar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
		TextView settingView = (TextView) toolbar.findViewById(R.id.titlebar_tv_right);
		toolbar.setReturnOrRefreshClick(systemBack);
		toolbar.setReturn(true);
		toolbar.setLogoVisible(false);
		toolbar.setTitle("常客卡详情");
		cardBackground = (RelativeLayout) findViewById(R.id.ffc_card_bg_rl);
		// 航空公司logo
		umeIcon = (ImageView) findViewById(R.id.iv_ume_icon);
		// 航空公司名字
		airCorpView = (TextView) findViewById(R.id.tv_aircorp_name);
		// 持卡人姓名
		passengerNameView = (TextView) findViewById(R.id.tv_passenger_name);
		// 卡号
		cardNumberView = (TextView) findViewById(R.id.tv_details_cardnum);
		// 卡片等级
		cardLevelView = (TextView) findViewById(R.id.card_level_info);
		cardLevelView.setText(cardType);
		// 升级里程
		upStageView = (TextView) findViewById(R.id.tv_upstage_mileage);
		// 保级里程
		keepStageView = (TextView) findViewById(R.id.tv_keepstage_mileage);
		// 过期里程和过期时间
		expireView = (TextView) findViewById(R.id.tv_expiredate);

		checkRightLayout = (LinearLayout) findViewById(R.id.ll_check_right);
		checkRightLayout.setOnClickListener(this);

		flightRecordLayout = (LinearLayout) findViewById(R.id.flight_record);
		flightMakeupLayout = (LinearLayout) findViewById(R.id.flight_makeup);
		flightRecordLayout.setOnClickListener(this);
		flightMakeupLayout.setOnClickListener(this);

		toolbar.setRightText("设置");
		settingView.setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		topInfoLayout = (RelativeLayout) topLayout.findViewById(R.id.rl_top_info);
		tipsText = (TextView) topLayout.findViewById(R.id.tv_tips);
		tipsIcon = (ImageView) topLayout.findViewById(R.id.iv_tips_icon);
		topLayout.setOnClickListener(this);
	}

	final void updateCardView()
	{
		passengerNameView.setText(passengerName);
		cardLevelView.setText(cardType);
		// Relies on loadData having set the flag first; the preference default "0" keeps it
		// non-null.
		if (cardNoEncrypted.equals("1"))
		{
			cardNumberView.setText(AppUtils.mask(cardNo));
		}
		else
		{
			cardNumberView.setText(cardNo);
		}
		upStageView.setText(upStageMileage);
		keepStageView.setText(keepStageMileage);
		// Missing expiry values are replaced by fixed texts that are stored back into the fields,
		// so the warning line is always complete.
		if (expireMileage == null)
		{
			expireMileage = "108000里";
		}
		if (expireDate == null)
		{
			expireDate = "1万年后";
		}
		expireView.setText("提醒：" + expireMileage + "将于" + expireDate + "过期");

		circleView = (CircleView) findViewById(R.id.cv_ffc);
		// The ring shows real figures only when all three mileage strings are non-empty; otherwise
		// the else branch draws a fixed placeholder ring with "?" in the centre.
		if (!TextUtils.isEmpty(mileage) && !TextUtils.isEmpty(upStageMileage) && !TextUtils.isEmpty(keepStageMileage))
		{
			// Drops the last two characters of the mileage string before parsing, so "1500"
			// followed by two trailing characters gives 1500. A shorter or non-numeric string
			// throws here.
			int upStage = Integer.parseInt(mileage.substring(0, mileage.length() - 2));
			int minUpStage = Integer.parseInt(upStageMileage);
			int minKeepStage = Integer.parseInt(keepStageMileage);
			// The right-hand end of the ring is the mileage plus the upgrade figure: 1500 flown
			// and 3500 for upgrade gives 5000.
			int total = minUpStage + upStage;
			circleView.setLevel1Percentage(level1Percentage);
			circleView.setLevel2Percentage(level1Percentage + level2Percentage);
			// With masking on, the centre shows "?" and the end label is passed through
			// AppUtils.mask instead of showing the plain number.
			if (mileageEncrypted.equals("1"))
			{
				circleView.setTitle(0);
				circleView.setDefaltTitle("?");
				circleView.setRightBottomText(AppUtils.mask(total + ""));// 圆环右下角里程数
			}
			else
			{
				circleView.setTitle(upStage);
				circleView.setRightBottomText(total + "");// 圆环右下角里程数
			}
			circleView.setLeftBottomText("0");// 圆环左下角里程数
			circleView.setInfo(getString(R.string.ffp_used_mileage));// 圆环上的文字
			circleView.startAnimation();
		}
		else
		{
			circleView.setLevel1Percentage(0.5f);
			circleView.setLevel2Percentage(0.8f);
			circleView.setTitle(0);// 圆环中的里程数
			circleView.setDefaltTitle("?");
			circleView.setLeftBottomText("0");// 圆环左下角里程数
			circleView.setRightBottomText("108000");// 圆环右下角里程数
			circleView.setInfo(getString(R.string.ffp_used_mileage));// 圆环上的文字
			circleView.startAnimation();
		}
	}

	private void updateBackground()
	{
		// Picks the background by airline code, ignoring case: "KY" gives yellow, "HU" red, and
		// any other code blue. An empty or null code leaves the background and logo unchanged.
		if (!TextUtils.isEmpty(airlineCode))
		{
			if (airlineCode.equalsIgnoreCase("KY"))
			{
				cardBackground.setBackgroundResource(R.drawable.ffp_card_yellow_bg);
			}
			else if (airlineCode.equalsIgnoreCase("HU"))
			{
				cardBackground.setBackgroundResource(R.drawable.ffp_card_red_bg);
			}
			else
			{
				cardBackground.setBackgroundResource(R.drawable.ffp_card_blue_bg);
			}
			umeIcon.setVisibility(View.VISIBLE);
			// 加载航空公司logo，使用默认icon占位
			ServiceInitializer.loadeImage(ffpItem.getFfpAndPicUrl(), umeIcon, R.drawable.ffp_mu_logo);
		}

	}

	final void loadData()
	{
		// The card arrives as the serializable "ffpitem" extra. Without extras, ffpItem keeps its
		// previous value, which matters because loadData runs again on each resume and after each
		// refresh.
		if (getIntent() != null && getIntent().getExtras() != null)
		{
			ffpItem = (S2cGetFFP) getIntent().getExtras().get("ffpitem");
			position = getIntent().getIntExtra("positon", 0);
			LogUtils.debug(TAG, "ffpno:" + ffpItem.getFfpNo());
		}
		if (ffpItem != null)
		{
			passengerName = ffpItem.getFfpUserName();// 获取持卡人姓名
			cardNo = ffpItem.getFfpNo();// 获取卡号
			mileage = ffpItem.getFfpMileage();// 获取累计已用里程
			airlineCode = ffpItem.getFfpAirlineCode();// 获取航空公司代码
			upStageMileage = ffpItem.getUpStageMileage();// 获取升级里程
			keepStageMileage = ffpItem.getKeepStageMileage();// 获取保级里程
			expireDate = ffpItem.getExpireDate();// 获取过期日期
			cardClass = ffpItem.getClazz();// 获取常客卡级别
			cardType = ffpItem.getCardType();// 获取常客卡类型
			picUrl = ffpItem.getFfpAndPicUrl();// 获取logo图片
			level1Percentage = ffpItem.getFfpToUpStageMileage();// 获取累计乘机所占比例
			level2Percentage = ffpItem.getKeepToUpStageMileage();// 获取累计保级所占比例
			expireMileage = ffpItem.getExpireMileage();// 获取将过期的里程
		}
		String id = "";
		if (ffpItem != null)
			id = id + ffpItem.getFfpId();

		// Keys are the card id followed by a fixed suffix, so each card has its own masking
		// settings. Both default to "0", meaning not masked.
		cardNoEncrypted = PreferenceUtils.getString(id + "FFP_CARD_NO_ENCRYPT", "0");
		mileageEncrypted = PreferenceUtils.getString(id + "FFP_MILEAGE_ENCRYPT", "0");
		if (ffpItem != null)
		{
			// Status text and icon come from FFCCardDetailActivity helpers. For status 4, the text
			// is then replaced by the last update time when one is present.
			com.norsabex.android.msky.checkin.checkin.FFCCardDetailActivity.showStatusText(getApplicationContext(), ffpItem, tipsText);

			if (ffpItem.getStatus() != 4)
			{

			}
			else if (!TextUtils.isEmpty(ffpItem.getUpDate()))
			{
				tipsText.setText("更新于：" + ffpItem.getUpDate());
			}

			com.norsabex.android.msky.checkin.checkin.FFCCardDetailActivity.showStatusIcon(getApplicationContext(), ffpItem, tipsIcon);
		}
		updateBackground();
		updateCardView();
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		switch (v.getId())
		{
		case R.id.titlebar_tv_right:// 设置
			intent = new Intent(this, FfpCardSettingsActivity.class);
			intent.putExtra("ffpitem", ffpItem);
			// onActivityResult acts only on request code 0, so this result is not handled there;
			// the display is refreshed by loadData in onResume.
			this.startActivityForResult(intent, 240);
			break;
		case R.id.top_layout:// 点击更新里程
			onTopLayoutClick();
			break;
		case R.id.ll_check_right:// 常客卡会员权益
			intent = new Intent(this, FFCCardMemberRightsActivity.class);
			intent.putExtra("airlinecode", airlineCode);
			intent.putExtra("cardlevel", cardClass);
			this.startActivityForResult(intent, 240);
			break;

		case R.id.flight_record:// 里程明细
			intent = new Intent(this, FFCMileageListActivity.class);
			intent.putExtra("airlinecode", airlineCode);
			intent.putExtra("ffpno", cardNo);
			startActivity(intent);
			break;
		case R.id.flight_makeup:// 补登里程
			intent = new Intent(this, FFCCardMakeupMileage.class);
			intent.putExtra("ffpitem", ffpItem);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Statuses 1, 3, 9 and 11 open the password page with request code 0. onActivityResult then
	 * calls checkVeriCodeAndRequest, so a refresh follows when that page closes.
	 */
	private void onTopLayoutClick()
	{
		// 这些状态需要重新输入密码
		if (ffpItem.getStatus() == 1 || ffpItem.getStatus() == 3 || ffpItem.getStatus() == 9 || ffpItem.getStatus() == 11)
		{
			Intent passwordPage = new Intent(FFCDetailWithFullDataActivity.this, FFCCardInputPasswordActivity.class);
			passwordPage.putExtra("ifNeedVeriCode", ffpItem.getIfNeedVeriCode());
			passwordPage.putExtra("fpNo", ffpItem.getFfpAirlineCode());
			passwordPage.putExtra("cardnum", ffpItem.getFfpNo());
			passwordPage.putExtra("cardId", ffpItem.getFfpId());
			startActivityForResult(passwordPage, 0);
		}
		else
		{
			// 刷新获取里程
			checkVeriCodeAndRequest();
		}
	}

	/**
	 * When the card needs an image code, the dialog takes over and sends the request itself.
	 * Otherwise the banner is disabled so repeated taps cannot start parallel refreshes, and the
	 * request goes out with an empty code and uuid.
	 */
	private void checkVeriCodeAndRequest()
	{
		if (ffpItem.getIfNeedVeriCode() == 1)
		{
			showVeriCodeDialog();
		}
		else
		{
			topLayout.setClickable(false);

			C2sGetMuffp param = new C2sGetMuffp();
			param.setFfpId(ffpItem.getFfpId());
			param.setVeriCode("");
			param.setUuid("");
			sendMuffpRequest(param);

		}
	}

	/**
	 * Builds a new dialog on each call. The image request starts at once with the progress bar
	 * shown, and the refresh button fetches a new image. Submit dismisses the dialog and sends the
	 * typed code; cancel only dismisses it.
	 */
	private void showVeriCodeDialog()
	{
		if (ffpItem != null)
		{
			vericodeDialog = new Dialog(this, R.style.Theme_dialog);
			vericodeDialog.setContentView(R.layout.dialog_layout_ffvericode);
			vericodeImage = (ImageView) vericodeDialog.findViewById(R.id.vericodeimg);
			vericodeProgress = (ProgressBar) vericodeDialog.findViewById(R.id.vericode_progressbar);
			vericodeProgress.setVisibility(View.VISIBLE);
			vericodeImage.setVisibility(View.GONE);
			requestVeriCode(ffpItem.getFfpAirlineCode());
			vericodeButton = (Button) vericodeDialog.findViewById(R.id.vericodeimg_btn);
			vericodeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					requestVeriCode(ffpItem.getFfpAirlineCode());
				}

			});
			vericodeInput = (EditText) vericodeDialog.findViewById(R.id.et_1);
			vericodeDialog.setCancelable(true);
			((Button) vericodeDialog.findViewById(R.id.bt_getmail)).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String veriCode;

					veriCode = vericodeInput.getText().toString();

					vericodeDialog.dismiss();

					C2sGetMuffp param = new C2sGetMuffp();
					param.setFfpId(ffpItem.getFfpId());
					// 这里加入验证码
					param.setVeriCode(veriCode);
					param.setUuid("");

					sendMuffpRequest(param);
				}
			});
			vericodeDialog.findViewById(R.id.bt_out).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					vericodeDialog.dismiss();
				}
			});
			vericodeDialog.show();
		}
	}

	/**
	 * Requests an image code for the given airline code. On success the progress bar is swapped
	 * for the decoded image; on failure only a toast is shown and the progress bar stays visible.
	 */
	private void requestVeriCode(String fpno)
	{
		C2sAirlineCode param = new C2sAirlineCode();
		param.setAirlineCode(fpno);

		OkHttpWrapper requester = new OkHttpWrapper(this);

		requester.setCallBack(new IBusinessHandler()
		{
			@Override
			public void handleBusiness(Message msg)
			{
				vericodeResponse = (S2cFFPAirlineVericode) msg.obj;
				vericodeProgress.setVisibility(View.GONE);
				vericodeImage.setVisibility(View.VISIBLE);
				showVeriCodeImage();
			}

			@Override
			public void handleFailure(int error, ExceptionMsg msg)
			{
				toast(msg.getErrorMessage());
			}

		});
		requester.request(S2cFFPAirlineVericode.class, "1101011", false, param);

	}

	final void showVeriCodeImage()
	{
		byte[] veriCodeImg = vericodeResponse.getVericodeImg();
		// BitmapFactory returns null for bytes it cannot decode, which leaves the image view
		// empty.
		Bitmap bitmap = BitmapFactory.decodeByteArray(veriCodeImg, 0, veriCodeImg.length);
		vericodeImage.setImageBitmap(bitmap);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloads on every resume, so returning from the settings, member-rights or makeup screens
		// redraws from the current item.
		loadData();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Drops any pending retry message so no mileage request fires while the activity is
		// paused.
		retryScheduled = false;
		handler.removeMessages(95533);
	}

	/**
	 * Posts the retry message with a 10-second delay until maxRetry is reached, setting
	 * retryScheduled while one is pending.
	 */
	final void scheduleRetry()
	{
		if (retryCount < maxRetry)
		{
			this.retryScheduled = true;
			handler.sendEmptyMessageDelayed(95533, 10000);
		}
		else
		{
			this.retryScheduled = false;
		}
	}

	protected void requestMileage()
	{
		topLayout.setClickable(false);

		C2sGetMuffp param = new C2sGetMuffp();
		param.setFfpId(ffpItem.getFfpId());
		param.setVeriCode("");
		param.setUuid("");
		sendMuffpRequest(param);
	}

	/**
	 * Both outcomes re-enable the banner and call loadData, so the screen is redrawn whether the
	 * refresh worked or not.
	 */
	private void sendMuffpRequest(C2sGetMuffp param)
	{
		OkHttpWrapper requester;
		requester = new OkHttpWrapper(this);
		requester.setCallBack(new IBusinessHandler()
		{
			@Override
			public void handleBusiness(Message msg)
			{
				topLayout.setClickable(true);
				retryScheduled = false;
				Serializable resp = (Serializable) msg.obj;
				S2cGetffpmileage param1 = (S2cGetffpmileage) resp;

				// Copies each field of the reply into the shared item and marks it status 4, so
				// loadData shows the update time. It then saves the item with updateAll, matched
				// on the card id, before redrawing.
				ffpItem.setFfpMileage(param1.getMileage());
				ffpItem.setStatus(4);
				ffpItem.setExpireDate(param1.getExpireDate());
				ffpItem.setExpireMileage(param1.getExpireMileage());
				ffpItem.setUpDate(param1.getUpDate());
				ffpItem.setIfNeedVeriCode(param1.getIfNeedVeriCode());
				ffpItem.setKeepStageMileage(param1.getKeepStageMileage());
				ffpItem.setUpStageMileage(param1.getUpStageMileage());
				ffpItem.setFfpUserName(param1.getFfpUserName());
				// The class arrives as a string and is parsed here; a non-numeric value throws
				// before the item is saved.
				ffpItem.setClazz(Integer.parseInt(param1.getClazz()));
				ffpItem.setCardType(param1.getCardType());
				ffpItem.updateAll("ffpId = ?", ffpItem.getFfpId());

				loadData();
			}

			@Override
			public void handleFailure(int error, ExceptionMsg msg)
			{
				topLayout.setClickable(true);
				toast(msg.getErrorMessage());
				loadData();
			}
		});
		requester.request(S2cGetffpmileage.class, "1101041", true, param);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 0, the password page, is handled, and the result code is ignored, so a
		// refresh is attempted whenever that page closes.
		if (requestCode == 0)
		{
			checkVeriCodeAndRequest();
		}
	}
}
