/*
 * Shows one frequent-flyer card passed as "ffpitem", its tier privileges as pager tabs, and lets
 * the user refresh the mileage. onCreate fills the card fields with loadCardInfo and requests
 * privileges; the reply reaches handler as message 0, and onPrivilegeLoaded builds the tabs.
 * Tapping the mileage row either opens FFCCardInputPasswordActivity for some card statuses or
 * calls checkAndQueryMileage, which may first show a verification-code dialog. Each mileage reply
 * (message 1101041) schedules a repeat query after 10 seconds through message 95533 until
 * retryCount reaches maxRetry. onPause cancels pending repeats.
 */
package com.norsabex.android.msky.activity.checkin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetFfpPrivilege;
import cn.hx.msky.mob.p1.c2s.param.C2sGetMuffp;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;
import com.braranor.android.lib.common.s2c.S2cFfpPrivilegeInfoBean;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFfpPrivilege;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.setting.FfpCardSettingsActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.checkin.checkin.view.UmeTabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常客卡详情
 */
public class FFCCardDetailActivity extends AbstractActivity implements
		View.OnClickListener {

	FFCCardTypeDetailsFragment detailsFragment;
	LinearLayout mileageLayout;
	private RelativeLayout infoLayout;
	TextView updateTimeText;
	private TextView nameText;
	private TextView cardTypeText;
	private TextView cardNoText;
	TextView mileageText;

	ImageView logoImage;
	private String ffpUserName;
	private String cardNo;
	String mileage;
	private String airlineCode;
	private int cardClass;

	// 查询里程的轮询状态
	long lastRequestTime;
	/**
	 * Counts delayed repeat queries. It is incremented on each 95533 message and reset only when a
	 * verification code is submitted.
	 */
	int retryCount;
	/**
	 * With retries counted from 0, schedulePolling posts a repeat while retryCount is 0 to 8, so
	 * one query plus up to 9 repeats run before polling stops.
	 */
	final private int maxRetry = 9;

	String mileageEncrypt;
	private String cardNoEncrypt;

	// 验证码弹出框
	Dialog veriDialog;
	private Button verifyButton;
	EditText vericodeInput;
	/**
	 * These are views inside veriDialog, and they stay null until checkAndQueryMileage first
	 * builds the dialog; this is why handler checks them.
	 */
	ImageView vericodeImage;
	ProgressBar progressBar;
	/**
	 * Code typed by the user; queryMileage sends it once and then clears it.
	 */
	String vericodeText;

	S2cGetFFP ffpItem;
	/**
	 * True while a delayed repeat query is wanted; case 95533 ignores its message when this is
	 * false.
	 */
	boolean polling;

	// 获取验证码
	S2cFFPAirlineVericode vericodeBean = new S2cFFPAirlineVericode();

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message ids match the first argument given to each BusinessCallback: 0 for
			// privileges, 6 for the code image, 1101041 for the mileage reply. Only
			// schedulePolling posts 95533.
			switch (msg.what) {
			case 0: {
				// 常客卡权益
				onPrivilegeLoaded(msg.getData());
				break;
			}
			case 6: {
				// 绘制验证码图片
				S2cFFPAirlineVericode data = (S2cFFPAirlineVericode) msg.getData().getSerializable("data");
				// The extra null checks cover a code reply arriving before the dialog's views were
				// looked up.
				if (data != null && data.getVericodeImg() != null
						&& vericodeImage != null && progressBar != null) {
					vericodeBean = data;
					progressBar.setVisibility(View.GONE);
					showVericodeImage();
					vericodeImage.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 1101041: {
				// 查询里程返回
				mileageLayout.setClickable(true);
				schedulePolling();
				break;
			}
			case 95533: {
				// 轮询查询里程
				if (polling) {
					// A repeat counts toward maxRetry before its query is sent.
					retryCount++;
					queryMileage();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	Bundle args;

	/**
	 * 根据航空公司简码获取验证码.
	 * 
	 * @param airLinecode
	 *            航空公司简码
	 */
	final void fetchVericode(String airLinecode) {
		// The reply comes to handler as message 6 and is drawn in the dialog's image view. No
		// progress dialog is shown because the dialog has its own spinner.
		C2sAirlineCode c2sobj = new C2sAirlineCode();
		c2sobj.setAirlineCode(airLinecode);
		BusinessRequest request = new BusinessRequest(
				"query",
				"1101011", c2sobj,
				3);
		BusinessCallback callback = new BusinessCallback(
				6, "获取验证码失败！",
				"com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode", handler);
		doBusinessNoProgress(request, callback);
	}

	/**
	 * 加载常客卡信息
	 */
	private void loadCardInfo() {
		// The card and tab position come from the launch intent ("ffpitem", "positon"). tabIndex
		// is recalculated later by getCurrentTabIndex.
		if (getIntent() != null && getIntent().getExtras() != null) {
			ffpItem = (S2cGetFFP) getIntent().getExtras().get("ffpitem");
			tabIndex = getIntent().getIntExtra("positon", 0);
		}
		String id = "";
		if (ffpItem != null) {
			id += ffpItem.getFfpId();
		}
		// Preference keys are prefixed with the card id; for example, id 42 reads
		// "42FFP_CARD_NO_ENCRYPT". A missing key defaults to "0", and only "1" masks the value.
		cardNoEncrypt = PreferenceData.getMQCString(id + "FFP_CARD_NO_ENCRYPT", "0");
		mileageEncrypt = PreferenceData.getMQCString(id + "FFP_MILEAGE_ENCRYPT", "0");

		if (ffpItem != null) {
			ffpUserName = ffpItem.getFfpUserName();
			cardNo = ffpItem.getFfpNo();
			mileage = ffpItem.getFfpMileage();
			airlineCode = ffpItem.getFfpAirlineCode();
			cardClass = ffpItem.getClazz();
			this.nameText.setText(ffpUserName);
			// The tier name follows the class: 0 普通卡, 1 银卡, 2 金卡, 3 白金卡, and any other value 普通卡.
			// For example, class 2 with airline code "XX" shows "XX金卡".
			this.cardTypeText
					.setText(airlineCode
							+( cardClass == 0 ?"普通卡":cardClass == 1 ?"银卡":cardClass == 2?"金卡":cardClass == 3 ? "白金卡":"普通卡"));
			
			// 将卡号加密显示
			if(cardNoEncrypt.equals("1")) cardNoText.setText(CommonUtil.mask(cardNo));
			else
				cardNoText.setText(cardNo);

			if (!TextUtils.isEmpty(mileage)) {
				// Only the text before the first "公" is shown, so "12000公里" shows "12000". An
				// empty mileage leaves the previous text in place.
				mileageParts = mileage.split("公");
				
				if(mileageEncrypt.equals("1")) mileageText.setText(CommonUtil.mask(mileageParts[0]));
				else
				mileageText.setText(mileageParts[0]);
			}

		}
		if (ffpItem != null) {
			// The status text is set first. Status 4 with a non-empty update date then replaces it
			// with the update time.
			CommonUtil.setCardStatusText(getApplicationContext(),
					ffpItem, updateTimeText);
			// 图片以及更新时间的显示
			if (ffpItem.getStatus() == 4
					&& !TextUtils.isEmpty(ffpItem.getUpDate())) {
				updateTimeText.setText("更新于：" + ffpItem.getUpDate());
			}
			getApplicationContext();
			CommonUtil.setCardStatusIcon(
					ffpItem, logoImage);
		}
	}

	String[] mileageParts;
	List<String> tabTitles;
	int tabIndex;

	// 常客卡权益 相关成员
	Map<Integer, List<S2cFfpPrivilegeInfoBean>> privilegeMap;
	List<S2cFfpPrivilegeInfoBean> normalPrivileges;
	List<S2cFfpPrivilegeInfoBean> silverPrivileges;
	List<S2cFfpPrivilegeInfoBean> goldPrivileges;
	List<S2cFfpPrivilegeInfoBean> platinumPrivileges;

	/**
	 * 常客卡权益返回后按卡类型分类，并生成对应的tab
	 */
	void onPrivilegeLoaded(Bundle bundle) {
		S2cGetFfpPrivilege privilege = (S2cGetFfpPrivilege) bundle.getSerializable("data");
		if (privilege != null) {
			// Map keys 0 to 3 are the tier classes. Absent or null entries stay as empty lists,
			// and a null map is treated as empty.
			privilegeMap = privilege.getPrivilegeMap();
			if (privilegeMap == null) {
				privilegeMap = new HashMap<Integer, List<S2cFfpPrivilegeInfoBean>>();
			}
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
			// On a missing reply only a toast is shown, and no tabs or adapter are set.
			Toast.makeText(getApplicationContext(), "操作失败,请稍后再试",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Tabs are appended in fixed tier order and only for tiers with privileges. For example,
		// non-empty normal and gold lists give the tabs 普通卡 and 金卡.
		if (!normalPrivileges.isEmpty()) {
			tabTitles.add("普通卡");
		}
		if (!silverPrivileges.isEmpty()) {
			tabTitles.add("银卡");
		}
		if (!goldPrivileges.isEmpty()) {
			tabTitles.add("金卡");
		}
		if (!platinumPrivileges.isEmpty()) {
			tabTitles.add("白金卡");
		}
		ViewPager pager = (ViewPager) findViewById(R.id.ffc_card_view_pager);
		pager.setAdapter(new FFCCardDetailActivity$SelectPagerAdapter(this, getSupportFragmentManager()));
		((UmeTabPageIndicator) findViewById(R.id.ffc_card_tab_indicator)).setViewPager(pager);
		// Opens on the tab of the card's own tier when that tab exists.
		pager.setCurrentItem(getCurrentTabIndex());
	}

	/**
	 * 常客卡权益列表分类对应的tab索引
	 */
	final int getCurrentTabIndex() {
		// Overwrites tabIndex, so the "positon" extra does not affect the page shown. It keeps the
		// index whose title equals the card's tier name: tabs 普通卡, 金卡 with class 2 give 1. An
		// unmatched class, left as "null", gives 0.
		tabIndex = 0;
		for (int i = 0; i < tabTitles.size(); i++) {
			String title = tabTitles.get(i);
			String ffcCardType = "null";
			switch (cardClass) {
			case 0:
				ffcCardType = "普通卡";
				break;
			case 1:
				ffcCardType = "银卡";
				break;
			case 2:
				ffcCardType = "金卡";
				break;
			case 3:
				ffcCardType = "白金卡";
				break;
			}
			if (title.equals(ffcCardType)) {
				tabIndex = i;
			}

		}
		return tabIndex;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_right:
			intent = new Intent(FFCCardDetailActivity.this,
					FfpCardSettingsActivity.class);
			intent.putExtra("ffpitem", ffpItem); // 直接将常客卡对象传到设置界面
			startActivity(intent);
			break;
		case R.id.mileage_linear_layout:

			// Statuses 1, 3, 9 and 11 go to the password screen with request code 0. Its return,
			// whatever the result code, calls checkAndQueryMileage. All other statuses query
			// directly.
			if (ffpItem.getStatus() == 1
					|| ffpItem.getStatus() == 3
					|| ffpItem.getStatus() == 9
					|| ffpItem.getStatus() == 11) {
				intent = new Intent(FFCCardDetailActivity.this,
						FFCCardInputPasswordActivity.class);
				intent.putExtra("ifNeedVeriCode", ffpItem.getIfNeedVeriCode());
				intent.putExtra("fpNo", ffpItem.getFfpAirlineCode());
				intent.putExtra("cardnum", ffpItem.getFfpNo());
				intent.putExtra("cardId", ffpItem.getFfpId());
				FFCCardDetailActivity.this.startActivityForResult(intent, 0);
			} else {
				checkAndQueryMileage();
			}

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffpdetailactivity);

		SystemTitle title = (SystemTitle) findViewById(R.id.ffc_card_detail_system_title);
		title.init();
		title.setBackListener(systemBack);
		title.hideRightButton();
		title.requestFocus();

		((TextView) findViewById(R.id.tv_title)).setText("常客卡详情");
		// The right title button opens the settings screen through onClick.
		title.rightButton.setOnClickListener(this);
		title.rightButton.setVisibility(View.VISIBLE);
		title.rightButton.setText("设置");

		nameText = (TextView) findViewById(R.id.username_text);
		cardNoText = (TextView) findViewById(R.id.ffp_card_no_text);
		mileageText = (TextView) findViewById(R.id.apply_cod_mileage);
		cardTypeText = (TextView) findViewById(R.id.ffp_card_type_text);

		mileageLayout = (LinearLayout) findViewById(R.id.mileage_linear_layout);
		infoLayout = (RelativeLayout) mileageLayout
				.findViewById(R.id.apply_cod_mileage_layout);
		updateTimeText = (TextView) mileageLayout
				.findViewById(R.id.mileage_update_time_text);
		logoImage = (ImageView) mileageLayout.findViewById(R.id.mileage_logo);
		mileageLayout.setOnClickListener(this);

		// args and tabTitles must exist before the privilege reply reaches onPrivilegeLoaded and
		// the adapter.
		args = new Bundle();
		tabTitles = new ArrayList<String>();
		// loadCardInfo must run first so that airlineCode is set for the privilege request.
		loadCardInfo();

		C2sGetFfpPrivilege privilege = new C2sGetFfpPrivilege();
		privilege.setAirlineCode(airlineCode);
		BusinessRequest request = new BusinessRequest(
				"query",
				"1101071", privilege,
				3);
		// The reply arrives in handler as message 0.
		BusinessCallback callback = new BusinessCallback(0,
				"常客卡数据查询失败,请稍后再试",
				"cn.hx.msky.mob.p1.s2c.data.S2cGetFfpPrivilege", handler);

		RequestSender sender = new RequestSender(this);
		sender.execute(request, callback, this);

	}

	/**
	 * 查询里程，需要验证码时先弹出验证码框
	 */
	private void checkAndQueryMileage() {
		// 需要验证码
		if (ffpItem.getIfNeedVeriCode() == 1) {

			if (ffpItem != null) {
				// A fresh dialog and fresh view lookups are made on each call. The first code
				// fetch starts as soon as the image view and spinner are found.
				veriDialog = new Dialog(FFCCardDetailActivity.this,
						R.style.dialog_style);
				veriDialog.setContentView(R.layout.vericode_brief2);

				vericodeImage = (ImageView) veriDialog
						.findViewById(R.id.ffp_vericode_image);
				progressBar = (ProgressBar) veriDialog
						.findViewById(R.id.ffp_progressBar);
				progressBar.setVisibility(View.VISIBLE);
				vericodeImage.setVisibility(View.GONE);

				fetchVericode(ffpItem.getFfpAirlineCode());
				verifyButton = (Button) veriDialog
						.findViewById(R.id.vericodeButton);

				verifyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 刷新验证码
						progressBar.setVisibility(View.VISIBLE);
						vericodeImage.setVisibility(View.GONE);
						fetchVericode(ffpItem.getFfpAirlineCode());
					}
				});

				vericodeInput = (EditText) veriDialog
						.findViewById(R.id.vericodeinput);
				veriDialog.setCancelable(true);

				Button okBtn = (Button) veriDialog
						.findViewById(R.id.vericodesubmit);
				okBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String veriCodeInput = vericodeInput.getText()
								.toString().trim();
						if (TextUtils.isEmpty(veriCodeInput)) {
							Toast.makeText(FFCCardDetailActivity.this, "请输入验证码",
									Toast.LENGTH_SHORT).show();
						} else {
							// Submitting clears the repeat flag, so an already queued 95533 is
							// ignored. It also resets the retry budget before the new query.
							veriDialog.dismiss();
							clearVeriDialog();
							stopPolling();
							resetRetryCount();
							vericodeText = veriCodeInput;
							queryMileage();
						}
					}
				});

				veriDialog.findViewById(R.id.verify_code_close)
						.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						veriDialog.dismiss();
						clearVeriDialog();
					}
				});

				veriDialog.show();
			}
		}
		else {
			// Without a code requirement, the query goes out with an empty code and uuid. The row
			// stays unclickable until the reply arrives.
			mileageLayout.setClickable(false);
			C2sGetMuffp c2sobj = new C2sGetMuffp();
			c2sobj.setFfpId(ffpItem.getFfpId());
			c2sobj.setVeriCode("");
			c2sobj.setUuid("");
			BusinessRequest request = new BusinessRequest(
					"query",
					"1101041", c2sobj,
					3);
			BusinessCallback callback = new BusinessCallback(
					1101041, "查询里程失败",
					"cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage", handler);

			doBusiness(request, callback);
		}

	}

	/**
	 * Only drops the dialog reference; vericodeImage and progressBar still point at its views.
	 */
	private void clearVeriDialog() {
		veriDialog = null;
	}

	private void showVericodeImage() {
		byte[] imgByteArray = vericodeBean.getVericodeImg();
		Bitmap img = BitmapFactory.decodeByteArray(imgByteArray, 0,
				imgByteArray.length);
		vericodeImage.setImageBitmap(img);
	}

	private void stopPolling() {
		polling = false;
	}

	private void resetRetryCount() {
		retryCount = 0;
	}

	// 未超过最大次数时，10秒后再次查询里程
	private void schedulePolling() {
		// Posts 95533 after 10 seconds while retries remain. Once retryCount reaches 9, the flag
		// is cleared and the current reply ends the cycle.
		if (retryCount < maxRetry) {
			polling = true;
			handler.sendEmptyMessageDelayed(95533, 10000L);
		} else {
			polling = false;
		}
	}

	/**
	 * 查询里程
	 */
	protected final void queryMileage() {
		mileageLayout.setClickable(false);
		C2sGetMuffp c2sobj = new C2sGetMuffp();
		c2sobj.setFfpId(ffpItem.getFfpId());
		// The typed code is sent with the uuid of the image it was read from, and the uuid is sent
		// only together with a code. Clearing vericodeText makes later repeats send empty strings.
		c2sobj.setVeriCode(vericodeText == null ? "" : vericodeText);
		c2sobj.setUuid(vericodeText == null || vericodeBean.getUuid() == null ? "" : vericodeBean.getUuid());
		vericodeText = null;
		BusinessRequest request = new BusinessRequest(
				"query",
				"1101041", c2sobj,
				3);
		BusinessCallback callback = new BusinessCallback(
				1101041, "查询里程失败",
				"cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage", handler);

		doBusiness(request, callback);
	}

	/**
	 * 授权返回后重新查询里程
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent ResultIntnt) {
		// Any result from the password screen, including a cancel, starts a mileage query.
		if (requestCode == 0) {

			checkAndQueryMileage();

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the flag and removing queued 95533 messages stops repeats while the screen is
		// hidden; onResume does not restart them.
		polling = false;
		handler.removeMessages(95533);
	}

	// 返回本页时刷新常客卡信息
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the fields from the launch intent's card object.
		loadCardInfo();
	}

}
