/*
 * Shows one frequent-flyer card received in the launching intent, masking its number and mileage
 * when per-card preferences say so, and fills a tabbed pager with privilege lists fetched per card
 * tier. Tapping the top area either opens a password activity or fetches mileage, sometimes after
 * a verification-code dialog whose uuid must arrive before it can be submitted. Mileage replies
 * update the shared ffpInfo status and the tips views, and a status-2 reply schedules delayed
 * re-requests through the handler until status 4, the retry limit or onPause. onCreate must bind
 * views before loadCardInfo fills them, and loadCardInfo must set airlineCode before
 * requestPrivileges sends it.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.braranor.android.lib.common.s2c.S2cFfpPrivilegeInfoBean;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Card;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetFfpPrivilege;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMuffp;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFfpPrivilege;
import com.norsabex.android.msky.checkin.checkin.view.UmeTabPageIndicator;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the title bar's right text and the top layout, both
 * dispatched through onClick.
 */
public class FFCCardDetailActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * Card being shown, read from the intent; mileage replies overwrite its status unless they
	 * report 0, and handleCardClick branches on that status.
	 */
	private S2cGetFFP ffpInfo;
	private LinearLayout topLayout;
	private Handler handler;
	/**
	 * Per-card preference flags; the value "1" makes the card number or mileage display as
	 * asterisks, and any other value shows it plainly.
	 */
	private String cardNoEncrypted;
	private String mileageEncrypted;
	/**
	 * Read from the intent in loadCardInfo and used by the handler to build the delete request id,
	 * but getCurrentTabIndex also overwrites it with the selected tab index.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffc_card_details_layout);
		// Order matters: loadCardInfo writes into views that initViews binds, and
		// requestPrivileges sends the airlineCode that loadCardInfo sets.
		initViews();
		loadCardInfo();
		requestPrivileges();
	}

	private TextView passengerNameView;
	private TextView cardNumView;
	private TextView mileageView;
	private TextView cardLevelView;
	private String passengerName;
	private String cardNo;
	private String mileage;
	private String airlineCode;
	private int cardClass;
	/**
	 * Result of splitting the mileage text on 公; only element 0 is ever displayed.
	 */
	private String[] mileageParts;
	private Bundle arguments;
	private List<String> cardTypes;
	FFCCardTypeDetailsFragment typeDetailsFragment;

	private void initViews() {
		// Every message first re-enables the top layout and closes the progress dialog, then
		// branches on msg.what: 3 opens network settings, 1 carries a response bundle identified
		// by requestid, 2 shows a failure toast, and MSG_AUTO_REFRESH runs the next polling
		// request.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				topLayout.setClickable(true);
				SysProgress.closeProgress();
				Bundle b = msg.getData();
				int requestid = b.getInt("requestid");
				switch (msg.what) {
				case 3:
					showNetSetting();
					break;
				case 1:
					// A request id of (position + 1) * 100 marks a delete response; for example,
					// position 2 matches request id 300. Status 1 returns RESULT_OK to the caller
					// and closes the screen.
					if ((position + 1) * 100 == requestid) {
						// 删除常客卡
						if (((S2cUpdateUserInfoItem) b.getSerializable("data"))
								.getStatus() == 1) {
							Intent i = new Intent();
							setResult(RESULT_OK, i);
							finish();
							Toast.makeText(getApplicationContext(), "删除常客卡成功", 0)
									.show();
						} else {
							Toast.makeText(getApplicationContext(), "删除常客卡失败",
									Toast.LENGTH_SHORT).show();
						}
					} else if (requestid == 1101041) {
						// 获取里程里
						S2cGetffpmileage data = (S2cGetffpmileage) b
								.getSerializable("data");
						// Request id 1101041 is the mileage pid; this branch applies the same
						// update as onMileageResult inside requestMileage.
						if (data != null) {
							S2cGetFFP s2cFfp = data.getS2cFfp();
							if (s2cFfp != null) {// 成功
								// Status 0 is not copied into ffpInfo, so the card keeps its
								// previous status for the next click.
								if (s2cFfp.getStatus() != 0) {
									ffpInfo.setStatus(s2cFfp.getStatus());
								}
								showStatusText(getApplicationContext(), s2cFfp,
										tipsView);
								showStatusIcon(getApplicationContext(), s2cFfp,
										tipsIcon);
								// Status 4 ends polling and replaces the tip with the update time;
								// any other status shows the server's display message.
								if (s2cFfp.getStatus() == 4) {
									handler.removeMessages(MSG_AUTO_REFRESH);
									polling = false;
									tipsView.setText("更新于：" + s2cFfp.getUpDate());
								} else {
									tipsView.setText(s2cFfp.getDisplayMsg());
								}

								// Once polling is true it stays true until a status 4 response or
								// onPause. A status 2 response therefore resets the retry count only
								// when no refresh is marked active.
								if (s2cFfp.getStatus() == 2) {
									// 正在获取中，延时自动刷新
									if (!polling) {
										retryCount = 0;
									}
									scheduleAutoRefresh();
								}

								// Only the text before 公 is shown; for example, "12000公里" splits
								// to ["12000", "里"] and displays 12000, or ***** when mileage
								// masking is on. Without 公, the whole string is shown.
								mileage = s2cFfp.getFfpMileage();
								if (!TextUtils.isEmpty(mileage)) {
									mileageParts = mileage.split("公");
								}

								if (!TextUtils.isEmpty(mileage)) {
									mileageParts = mileage.split("公");

									if (mileageEncrypted.equals("1")) {
										mileageView.setText(maskString(mileageParts[0]));
									} else {
										mileageView.setText(mileageParts[0]);
									}
								}
							}
						}
					}
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！",
							Toast.LENGTH_SHORT).show();
					break;

				// Delayed message from scheduleAutoRefresh; the counter is raised before the
				// request so that scheduleAutoRefresh can stop once it reaches maxRetryCount.
				case MSG_AUTO_REFRESH:
					retryCount++;
					retryMileageRefresh();
					break;
				}
			}
		};
		CommonTitleBar tb = (CommonTitleBar) findViewById(R.id.common_toolbar);
		TextView rightText = (TextView) tb.findViewById(R.id.titlebar_tv_right);
		tb.setReturnOrRefreshClick(systemBack);
		tb.setReturn(true);
		tb.setLogoVisible(false);
		tb.setTitle("常客卡详情");
		tb.setRightText("设置");
		// The title bar's right text opens the card settings through onClick.
		rightText.setOnClickListener(this);
		passengerNameView = (TextView) findViewById(R.id.tv_ffccard_passenger_name);
		cardNumView = (TextView) findViewById(R.id.tv_details_cardnum);
		mileageView = (TextView) findViewById(R.id.tv_details_mileage);
		cardLevelView = (TextView) findViewById(R.id.tv_card_level);

		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		topInfoLayout = (RelativeLayout) topLayout
				.findViewById(R.id.rl_top_info);
		tipsView = (TextView) topLayout.findViewById(R.id.tv_tips);
		tipsIcon = (ImageView) topLayout.findViewById(R.id.iv_tips_icon);
		// Tapping the card's top area goes through onClick to handleCardClick.
		topLayout.setOnClickListener(this);

		// Starting values only: the pager adapter replaces arguments for each fragment it creates,
		// and applyPrivileges appends tier titles to cardTypes.
		arguments = new Bundle();
		cardTypes = new ArrayList<String>();
	}

	private void loadCardInfo() {
		// Runs from both onCreate and onResume, so the mask preferences and the card text are
		// re-read each time the activity comes back to the foreground.
		if (getIntent() != null && getIntent().getExtras() != null) {
			ffpInfo = (S2cGetFFP) getIntent().getExtras().get("ffpitem");
			position = getIntent().getIntExtra("positon", 0);
		}
		String cardid = "";
		if (ffpInfo != null) {
			cardid = ffpInfo.getFfpId() + "";
		}
		// Preference keys are the card id followed by a fixed suffix, so each card keeps its own
		// mask settings; the default "0" leaves values unmasked.
		cardNoEncrypted = PreferenceData.getMQCString(cardid
				+ "FFP_CARD_NO_ENCRYPT", "0");
		mileageEncrypted = PreferenceData.getMQCString(cardid
				+ "FFP_MILEAGE_ENCRYPT", "0");
		if (ffpInfo != null) {
			passengerName = ffpInfo.getFfpUserName();
			cardNo = ffpInfo.getFfpNo();
			mileage = ffpInfo.getFfpMileage();
			airlineCode = ffpInfo.getFfpAirlineCode();
			cardClass = ffpInfo.getClazz();
			passengerNameView.setText(passengerName);
			cardLevelView.setText(buildCardTypeTitle(cardClass));

			if (cardNoEncrypted.equals("1")) {
				cardNumView.setText(maskString(cardNo));
			} else {
				cardNumView.setText(cardNo);
			}

			if (!TextUtils.isEmpty(mileage)) {
				mileageParts = mileage.split("公");
				if (mileageEncrypted.equals("1")) {
					mileageView.setText(maskString(mileageParts[0]));
				} else {
					mileageView.setText(mileageParts[0]);
				}
			}
		}

		if (ffpInfo != null) {
			showStatusText(getApplicationContext(), ffpInfo, tipsView);
			// Status 4 shows the update time only when the card carries one; otherwise the message
			// set by showStatusText stays.
			if (ffpInfo.getStatus() == 4 && !TextUtils.isEmpty(ffpInfo.getUpDate())) {
				tipsView.setText("更新于：" + ffpInfo.getUpDate());
			}
			showStatusIcon(getApplicationContext(), ffpInfo, tipsIcon);
		}
	}

	/**
	 * Tabs come from cardTypes in the order applyPrivileges added them; each page is a new
	 * FFCCardTypeDetailsFragment holding that tier's privilege list under the key
	 * ffc_card_details.
	 */
	public class SelectPagerAdapter extends FragmentPagerAdapter {
		public SelectPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			List<S2cFfpPrivilegeInfoBean> privileges = getPrivilegesByTitle(cardTypes
					.get(position));
			// Overwrites the shared typeDetailsFragment and arguments fields, so they always refer
			// to the most recently created page.
			typeDetailsFragment = new FFCCardTypeDetailsFragment();
			arguments = new Bundle();
			arguments.putSerializable("ffc_card_details",
					(Serializable) privileges);
			typeDetailsFragment.setArguments(arguments);
			return typeDetailsFragment;
		}

		/**
		 * Maps a tab title back to its tier list; a title outside the four tiers yields null.
		 */
		private List<S2cFfpPrivilegeInfoBean> getPrivilegesByTitle(String title) {
			if (title.equals("普通卡")) {
				return normalPrivileges;
			} else if (title.equals("银卡")) {
				return silverPrivileges;
			} else if (title.equals("金卡")) {
				return goldPrivileges;
			} else if (title.equals("白金卡")) {
				return platinumPrivileges;
			} else {
				return null;
			}
		}

		@Override
		public CharSequence getPageTitle(int index) {
			return cardTypes.get(index);
		}

		@Override
		public int getCount() {
			return cardTypes.size();
		}
	}

	/**
	 * Privilege lists keyed 0 to 3, the same indexes that buildCardTypeTitle and getCardTypeName
	 * use for the four tiers.
	 */
	private Map<Integer, List<S2cFfpPrivilegeInfoBean>> privilegeMap;
	private List<S2cFfpPrivilegeInfoBean> normalPrivileges;
	private List<S2cFfpPrivilegeInfoBean> silverPrivileges;
	private List<S2cFfpPrivilegeInfoBean> goldPrivileges;
	private List<S2cFfpPrivilegeInfoBean> platinumPrivileges;

	/**
	 * Fetches privileges for the current airlineCode under pid 1101071; the callback hands the
	 * result to applyPrivileges, which builds the tabs.
	 */
	private void requestPrivileges() {
		C2sGetFfpPrivilege c2sGetFfpPrivilege = new C2sGetFfpPrivilege();
		c2sGetFfpPrivilege.setAirlineCode(airlineCode);
		UmeHttp
				.defaultRequest()
				.pid("1101071")
				.data(c2sGetFfpPrivilege)
				.request(
						new RequestCallback<S2cGetFfpPrivilege>(this, true) {

				            public void onPrivilegeResult(S2cGetFfpPrivilege privilegeResult,boolean sessionTimeout) {
								applyPrivileges(privilegeResult); 
							}

							@Override
							public void onRequestSuccess(S2cGetFfpPrivilege t,
									boolean sessionTimeout) {
								onPrivilegeResult(t,sessionTimeout);
							}
				         });
	}

	/**
	 * A null response shows a toast and returns before the pager is set up, so no tabs appear.
	 */
	private void applyPrivileges(S2cGetFfpPrivilege privilegeResult) {
		if (privilegeResult != null) {
			privilegeMap = privilegeResult.getPrivilegeMap();
			if (privilegeMap == null) {
				privilegeMap = new HashMap<Integer, List<S2cFfpPrivilegeInfoBean>>();
			}
			// Each tier starts as an empty list and is replaced only when the map has a non-null
			// entry for its key.
			normalPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();
			silverPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();
			goldPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();
			platinumPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();

			if (privilegeMap.get(0) != null) {
				normalPrivileges = privilegeMap.get(0);
			}
			if (privilegeMap.get(1) != null) {
				silverPrivileges = privilegeMap.get(1);
			}
			if (privilegeMap.get(2) != null) {
				goldPrivileges = privilegeMap.get(2);
			}
			if (privilegeMap.get(3) != null) {
				platinumPrivileges = privilegeMap.get(3);
			}
		} else {
			Toast.makeText(getApplicationContext(), "操作失败,请稍后再试",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Only tiers with at least one privilege get a tab, always in normal, silver, gold,
		// platinum order; for example, entries for keys 0 and 2 give the tabs [普通卡, 金卡].
		if (!normalPrivileges.isEmpty()) {
			cardTypes.add("普通卡");
		}
		if (!silverPrivileges.isEmpty()) {
			cardTypes.add("银卡");
		}
		if (!goldPrivileges.isEmpty()) {
			cardTypes.add("金卡");
		}
		if (!platinumPrivileges.isEmpty()) {
			cardTypes.add("白金卡");
		}

		// 第一次进入界面默认选ffpitem中clazz对应的card等级选项卡
		ViewPager rightViewPager = (ViewPager) findViewById(R.id.ll_fragment_conten);
		// The adapter is attached only after cardTypes is complete, because getCount reads its
		// size.
		rightViewPager.setAdapter(new SelectPagerAdapter(
				getSupportFragmentManager()));
		UmeTabPageIndicator userTypeTabPageIndicator = (UmeTabPageIndicator) findViewById(R.id.ffc_laucher_tab_top);
		userTypeTabPageIndicator.setViewPager(rightViewPager);
		// Opens on the tab that matches the card's own class.
		rightViewPager.setCurrentItem(getCurrentTabIndex());
	}

	/**
	 * Unknown classes fall back to the normal-card title, prefixed by airlineCode as in the other
	 * cases.
	 */
	private String buildCardTypeTitle(int cardTypeIndex) {
		String result = null;
		switch (cardTypeIndex) {
		case 0:
			result = airlineCode + "普通卡";
			break;
		case 1:
			result = airlineCode + "银卡";
			break;
		case 2:
			result = airlineCode + "金卡";
			break;
		case 3:
			result = airlineCode + "白金卡";
			break;
		default:
			result = airlineCode + "普通卡";
			break;
		}
		return result;
	}

	/**
	 * Unlike buildCardTypeTitle, an unknown class returns the literal text "null", which matches
	 * no tab title.
	 */
	private String getCardTypeName(int cardType) {
		String result = null;
		switch (cardType) {
		case 0:
			result = "普通卡";
			break;
		case 1:
			result = "银卡";
			break;
		case 2:
			result = "金卡";
			break;
		case 3:
			result = "白金卡";
			break;
		default:
			result = "null";
			break;
		}
		return result;
	}

	/**
	 * Picks the last tab whose title equals the card class name, defaulting to 0; for example,
	 * class 2 with tabs [普通卡, 金卡] gives 1, and class 5 gives 0. The result is also stored in
	 * position.
	 */
	private int getCurrentTabIndex() {
		position = 0;
		for (int i = 0; i < cardTypes.size(); i++) {
			if (cardTypes.get(i).equals(getCardTypeName(cardClass))) {
				position = i;
			}
		}

		return position;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.titlebar_tv_right) {
			Card.openSettings(FFCCardDetailActivity.this, ffpInfo);
		} else if (id == R.id.top_layout) {
			handleCardClick();
		}
	}

	/**
	 * Statuses 1, 3, 9 and 11 open FFCCardInputPasswordActivity with request code 0, and
	 * onActivityResult then continues to fetchMileageOrVericode; other statuses fetch directly.
	 */
	private void handleCardClick() {
		if (ffpInfo.getStatus() == 1 || ffpInfo.getStatus() == 3
				|| ffpInfo.getStatus() == 9 || ffpInfo.getStatus() == 11) {
			Intent intent = new Intent(FFCCardDetailActivity.this,
					FFCCardInputPasswordActivity.class);
			intent.putExtra("ifNeedVeriCode", ffpInfo.getIfNeedVeriCode());
			intent.putExtra("fpNo", ffpInfo.getFfpAirlineCode());
			intent.putExtra("cardnum", ffpInfo.getFfpNo());
			intent.putExtra("cardId", ffpInfo.getFfpId());
			startActivityForResult(intent, 0);
		} else {
			fetchMileageOrVericode();
		}
	}

	/**
	 * Verification-code dialog state; uuid is set only by a successful verification-code response
	 * and is cleared when the dialog is submitted or closed.
	 */
	private Dialog vericodeDialog;
	private ProgressBar vericodeProgress;
	private EditText vericodeEdit;
	private Button vericodeButton;
	private ImageView vericodeImage;
	private String uuid;
	/**
	 * Time of the last manual image refresh; because it starts at 0, the first tap always gets
	 * through.
	 */
	private long lastVericodeTime;

	/**
	 * With ifNeedVeriCode 1, the request waits for the dialog's submit button; otherwise it is
	 * sent at once with an empty code and uuid.
	 */
	private void fetchMileageOrVericode() {
		if (ffpInfo.getIfNeedVeriCode() == 1) {// 需要验证码
			showVericodeDialog();
		} else {// 不需要验证码
			// The top layout stays unclickable until a handler message, the only place that
			// re-enables it.
			topLayout.setClickable(false);
			C2sGetMuffp c2sGetMuffp = new C2sGetMuffp();
			c2sGetMuffp.setFfpId(ffpInfo.getFfpId());
			c2sGetMuffp.setVeriCode("");
			c2sGetMuffp.setUuid("");
			requestMileage(c2sGetMuffp);
		}
	}

	/**
	 * Sends the mileage request under pid 1101041; the callback updates the ffpInfo status, tips,
	 * polling and mileage in the same way as the handler's branch for that id.
	 */
	private void requestMileage(C2sGetMuffp c2sGetMuffp) {
		UmeHttp
				.defaultRequest()
				.pid("1101041")
				.data(c2sGetMuffp)
				.request(
						new RequestCallback<S2cGetffpmileage>(this, true) {

						public void onMileageResult(S2cGetffpmileage data,boolean sessionTimeout) {
							if (data != null) {
								S2cGetFFP s2cFfp = data.getS2cFfp();
								if (s2cFfp != null) {// 成功
									if (s2cFfp.getStatus() != 0) {
										ffpInfo.setStatus(s2cFfp.getStatus());
									}
									showStatusText(getApplicationContext(),
											s2cFfp, tipsView);
									showStatusIcon(getApplicationContext(),
											s2cFfp, tipsIcon);
									if (s2cFfp.getStatus() == 4) {
										handler.removeMessages(MSG_AUTO_REFRESH);
										polling = false;
										tipsView.setText("更新于："
												+ s2cFfp.getUpDate());
									} else {
										tipsView.setText(s2cFfp.getDisplayMsg());
									}

									// A status-2 reply schedules another request in 10 seconds;
									// retryCount resets only when no polling is active.
									if (s2cFfp.getStatus() == 2) {
										// 正在获取中，延时自动刷新
										if (!polling) {
											retryCount = 0;
										}
										scheduleAutoRefresh();
									}

									mileage = s2cFfp.getFfpMileage();
									if (!TextUtils.isEmpty(mileage)) {
										mileageParts = mileage.split("公");
									}

									if (!TextUtils.isEmpty(mileage)) {
										mileageParts = mileage.split("公");

										if (mileageEncrypted.equals("1")) { // 加密显示
											mileageView
													.setText(maskString(mileageParts[0]));
										} else { // 不加密显示
											mileageView
													.setText(mileageParts[0]);
										}
									}
								}
							}
						}

						@Override
						public void onRequestSuccess(S2cGetffpmileage t,
								boolean sessionTimeout) {
							onMileageResult(t,sessionTimeout);
						}

				         });

	}

	/**
	 * Builds a fresh dialog each time and requests the first image immediately, showing the
	 * progress bar until the response arrives.
	 */
	private void showVericodeDialog() {
		if (ffpInfo != null) {
			vericodeDialog = new Dialog(this, R.style.Theme_dialog);
			vericodeDialog
					.setContentView(R.layout.dialog_layout_ffvericode);
			vericodeImage = (ImageView) vericodeDialog
					.findViewById(R.id.vericodeimg);
			vericodeProgress = (ProgressBar) vericodeDialog
					.findViewById(R.id.vericode_progressbar);
			vericodeProgress.setVisibility(View.VISIBLE);
			vericodeImage.setVisibility(View.GONE);
			requestVericode(ffpInfo.getFfpAirlineCode());
			vericodeButton = (Button) vericodeDialog
					.findViewById(R.id.vericodeimg_btn);
			vericodeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Refresh taps less than 3000 ms after the previous one are ignored, so rapid
					// tapping sends at most one request per three seconds.
					if (System.currentTimeMillis() - lastVericodeTime > 3000) {
						lastVericodeTime = System.currentTimeMillis();
						requestVericode(ffpInfo.getFfpAirlineCode());
						vericodeProgress.setVisibility(View.VISIBLE);
						vericodeImage.setVisibility(View.GONE);
					}
				}
			});
			// 验证码的输入框
			vericodeEdit = (EditText) vericodeDialog.findViewById(R.id.et_1);
			vericodeDialog.setCancelable(true);
			Button bt_getmail = (Button) vericodeDialog
					.findViewById(R.id.bt_getmail);
			bt_getmail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Submission needs both typed text and a uuid from a successful image request;
					// if either is missing, a toast is shown and the dialog stays open.
					if (Tools.isEmptyString(vericodeEdit.getText()
							.toString().trim())) {
						Toast.makeText(getApplication(), "请输入验证码",
								Toast.LENGTH_SHORT).show();
					} else if (Tools.isEmptyString(uuid)) {
						Toast.makeText(getApplication(), "验证码获取失败，请稍后重试！",
								Toast.LENGTH_SHORT).show();
					} else {
						vericodeDialog.dismiss();
						topLayout.setClickable(false);

						C2sGetMuffp c2sGetMuffp = new C2sGetMuffp();
						c2sGetMuffp.setFfpId(ffpInfo.getFfpId());
						c2sGetMuffp.setVeriCode(vericodeEdit
								.getText().toString().trim());
						c2sGetMuffp.setUuid(uuid);
						// 正在获取里程----开始
						ffpInfo.setStatus(2);
						ffpInfo.setDisplayMsg(getResources().getString(
								R.string.ffp_card_status_getting_des));
						requestMileage(c2sGetMuffp);
						// Clearing uuid means the next dialog cannot submit until its own image
						// request succeeds.
						uuid = null;
						vericodeDialog = null;
					}
				}
			});
			Button close = (Button) vericodeDialog.findViewById(R.id.bt_out);
			close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					vericodeDialog.dismiss();
					uuid = null;
					vericodeDialog = null;
				}
			});
			vericodeDialog.show();
		}
	}

	/**
	 * Holds the latest verification-code response; showVericodeImage reads its image bytes.
	 */
	private S2cFFPAirlineVericode vericodeResult = new S2cFFPAirlineVericode();

	/**
	 * Requests a verification-code image for the airline under pid 1101011; on result code 0 it
	 * stores the uuid and shows the image, otherwise it keeps the progress bar visible and shows a
	 * toast.
	 */
	private void requestVericode(String ffpAirlineCode) {
		C2sAirlineCode c2sAirlineCode = new C2sAirlineCode();
		c2sAirlineCode.setAirlineCode(ffpAirlineCode);
		UmeHttp
				.defaultRequest()
				.pid("1101011")
				.data(c2sAirlineCode)
				.request(
						new RequestCallback<S2cFFPAirlineVericode>(this, false) {

							public void onVericodeResult(S2cFFPAirlineVericode result,boolean sessionTimeout) {
								vericodeResult=result;
								if (vericodeResult != null && vericodeResult.getResultCode() == 0) {
									uuid = vericodeResult.getUuid();
									vericodeProgress.setVisibility(View.GONE);
									vericodeImage.setVisibility(View.VISIBLE);
									showVericodeImage();
								} else {
					                Toast.makeText(getApplicationContext(), "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
									vericodeProgress.setVisibility(View.VISIBLE);
									vericodeImage.setVisibility(View.GONE);
								}
							}

							@Override
							public void onRequestSuccess(S2cFFPAirlineVericode t,
									boolean sessionTimeout) {
								onVericodeResult(t,sessionTimeout);
							}

				         });
	}


	/**
	 * Decodes the byte array held by vericodeResult, which onVericodeResult assigns just before
	 * calling this.
	 */
	private void showVericodeImage() {
		byte[] date = vericodeResult.getVericodeImg();
		Bitmap bitmap = BitmapFactory.decodeByteArray(date, 0, date.length);
		vericodeImage.setImageBitmap(bitmap);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from the password activity started by handleCardClick; the result
		// code is not checked before fetching continues.
		if (requestCode == 0) {
			fetchMileageOrVericode();
		}
	}

	private RelativeLayout topInfoLayout;
	private TextView tipsView;
	private ImageView tipsIcon;

	/**
	 * Does nothing when the display message is empty, keeping the previous text and colour.
	 * Statuses 1, 2, 4 and 6 get black text and all others red; showStatusIcon uses the same
	 * grouping to pick the icon.
	 */
	public static void showStatusText(Context context, S2cGetFFP item,
			TextView tv_tips) {
		if (item != null && !TextUtils.isEmpty(item.getDisplayMsg())
				&& tv_tips != null) {
			tv_tips.setText(item.getDisplayMsg());
			int status = item.getStatus();
			if (status == 1 || status == 2 || status == 4 || status == 6) {
				if (tv_tips != null)
					tv_tips.setTextColor(context.getResources().getColor(
							R.color.general_text_black));
			} else {
				if (tv_tips != null)
					tv_tips.setTextColor(context.getResources().getColor(
							R.color.bloodred));
			}
		}
	}

	/**
	 * Statuses 1, 2, 4 and 6 show the refresh_green drawable; any other status shows error_tips.
	 */
	public static void showStatusIcon(Context context, S2cGetFFP item,
			ImageView iv_tips) {
		if (item != null && iv_tips != null) {
			int status = item.getStatus();
			if (status == 1 || status == 2 || status == 4 || status == 6) {
				iv_tips.setImageResource(R.drawable.refresh_green);
			} else {
				iv_tips.setImageResource(R.drawable.error_tips);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCardInfo();
	}

	/**
	 * Message code kept distinct from the codes 1, 2 and 3 handled in the handler's switch.
	 */
	private static final int MSG_AUTO_REFRESH = 95533;

	/**
	 * 自动刷新已重试的次数
	 */
	private int retryCount;
	/**
	 * false=未刷新或已经刷新完毕 true=正在刷新
	 */
	private boolean polling;
	/**
	 * Because the counter is incremented before each retry, polling sends at most 9 automatic
	 * requests: retries 1 through 9 run, then the next status-2 reply finds 9 not below 9 and
	 * stops.
	 */
	private final int maxRetryCount = 9;

	/**
	 * Removing pending messages first keeps at most one refresh queued, 10 seconds out, even when
	 * replies arrive through both the handler and requestMileage.
	 */
	private void scheduleAutoRefresh() {
		if (retryCount < maxRetryCount) {
			polling = true;
			handler.removeMessages(MSG_AUTO_REFRESH);
			handler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH, 10 * 1000);
		} else {
			polling = false;
		}
	}

	/**
	 * Sends the same request as the no-verification-code branch of fetchMileageOrVericode, with an
	 * empty code and uuid.
	 */
	protected void retryMileageRefresh() {
		topLayout.setClickable(false);
		C2sGetMuffp c2sGetMuffp = new C2sGetMuffp();
		c2sGetMuffp.setFfpId(ffpInfo.getFfpId());
		c2sGetMuffp.setVeriCode("");
		c2sGetMuffp.setUuid("");
		requestMileage(c2sGetMuffp);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops polling while the activity is hidden; because polling is then false, the next
		// status-2 reply resets retryCount.
		polling = false;
		handler.removeMessages(MSG_AUTO_REFRESH);
	}

	/**
	 * Replaces every character with an asterisk and keeps the length; "12000" becomes "*****", and
	 * null or empty input gives an empty string.
	 */
	public static String maskString(String input) {
		if (TextUtils.isEmpty(input)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			sb.append("*");
		}
		return sb.toString();
	}

	@Override
	public String getPageId() {
		// Constant page identifier returned for this activity.
		return "198079";
	}
}
