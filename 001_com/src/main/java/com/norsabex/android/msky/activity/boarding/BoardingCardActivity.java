/*
 * Displays a boarding pass. When there is no request_data extra, onCreate takes the
 * S2cBoardingPass from the "data" extra, along with optional QR bytes passed as "bitmatBytes".
 * showPassData then builds a BoardingCardInfo, stores it through AppContextHolder, and has
 * generateFill write it into the views. onClick handles the taps: the QR image opens a full-screen
 * view, and the main button may install a launcher shortcut to the passbook list and then requests
 * a pkpass, whose result goes to callbackHandler. Tapping the title's right text asks the user to
 * confirm cancelling check-in. startMobileCheckin checks the account's mobile number and opens
 * BoardingActivity in self check-in mode. The decoded QR bitmap is recycled in onDestroy.
 */
package com.norsabex.android.msky.activity.boarding;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sBoardingPass;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPassbook;
import cn.hx.msky.mob.p1.s2c.data.S2cBoardingPass;
import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.passbook.PassbookListActivity;
import com.norsabex.android.msky.bean.BoardingCardInfo;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.locale.BoardingPassDao;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

/** 登机牌显示界面。 */
public class BoardingCardActivity extends AbstractActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boarding_card);
		titleBar = (SystemTitle) findViewById(R.id.boarding_card_titlebar);
		titleBar.init();
		titleBar.setBackListener(systemBack);
		titleBar.requestFocus();
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(R.string.personal_boarding_card);

		// 右上角的取消值机事件
		titleBar.rightText.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.name_textview); // 乘机人名字
		boardingNoView = (TextView) findViewById(R.id.boarding_no_textview); // 登机号
		timeView = (TextView) findViewById(R.id.time_textview); // 登机时间
		flightView = (TextView) findViewById(R.id.flight_no_textview); // 航班号
		gateView = (TextView) findViewById(R.id.gate_textview); // 登机口
		seatView = (TextView) findViewById(R.id.seat_textview); // 座位号
		fromView = (TextView) findViewById(R.id.from_city_textview); // 起飞城市
		toView = (TextView) findViewById(R.id.to_city_textview); // 到达城市
		promptView = (TextView) findViewById(R.id.hint_textview); // 提示文字
		airlineView = (TextView) findViewById(R.id.company_textview); // 航空公司

		codeImage = (ImageView) findViewById(R.id.boarding_code_imageview); // 登机牌二维码图片
		logoImage = (ImageView) findViewById(R.id.logo_imageview); // 航空公司图标

		actionButton = (Button) findViewById(R.id.main_action_button);
		actionButton.setOnClickListener(this);

		// 登机牌编码图片监听
		codeImage.setOnClickListener(this);

		// 手机值机标记位
		checkinMode = getIntent().getIntExtra("pmobcheckin", 0);

		// When request_data is present, onCreate fills nothing here.
		passRequest = (C2sBoardingPass) getIntent().getExtras().get("request_data");
		flyDate = getIntent().getStringExtra("flydate");

		if (passRequest == null) {
			S2cBoardingPass boardingPass = (S2cBoardingPass) getIntent().getExtras().getSerializable("data");
			S2cTravelSub sub = null;
			if (null != boardingPass.getS2ctravelSub() && boardingPass.getS2ctravelSub().length > 0) {
				sub = boardingPass.getS2ctravelSub()[0];
				if (null == BoardingPassDao.getInstance(getApplicationContext()).query(sub.getPflytknum().replaceAll("-", ""),
						sub.getPcoupon(), UserSession.userInfo.getPnickname())) {
					showCancel = true;
				}
				showCancel = true;
			}
			// The bytes must be read before showPassData, which falls back to them when the server
			// sent no code. The key is read exactly as spelled, so senders must use the same key.
			bitmapBytes = getIntent().getByteArrayExtra("bitmatBytes");
			showPassData(getIntent().getExtras());
		}
	}

	private SystemTitle titleBar = null;

	S2cTravelSub travelSub;

	byte[] bitmapBytes;

	Boolean pendingFlag = false;

	private C2sBoardingPass passRequest;

	private String flyDate;

	private TextView nameView;

	private TextView boardingNoView;

	private TextView timeView;

	private TextView flightView;

	private TextView gateView;

	private TextView seatView;

	private TextView fromView;

	private TextView toView;

	private TextView airlineView;

	TextView promptView;

	ImageView codeImage;

	private ImageView logoImage;

	BoardingCardInfo passInfo;

	Button actionButton;

	private Bitmap codeBitmap;

	/**
	 * While true, a pass with no QR bytes leaves the views as they are. When false, the prompt,
	 * the image, the cancel text and the main button are all hidden.
	 */
	private boolean showEmptyState = true;

	/**
	 * Controls whether the main action button is made visible once a QR code has been shown.
	 */
	private boolean showCancel;

	private int checkinMode;

	/**
	 * 填充登机牌界面UI。
	 */
	final void showPassData(Bundle bundle) {

		// With no pass in the bundle, the screen closes at once.
		S2cBoardingPass boardingPass = (S2cBoardingPass) bundle.getSerializable("data");
		if (boardingPass == null) {
			finish();
			return;
		}

		// This path returns before passInfo is built, so the QR tap handler's null check skips it,
		// and the main button is already hidden.
		if (boardingPass.getS2ctravelSub() == null || boardingPass.getS2ctravelSub().length == 0) {
			codeImage.setVisibility(View.INVISIBLE); // 登机牌不存在
			promptView.setVisibility(View.INVISIBLE);
			actionButton.setVisibility(View.GONE);
			return;
		}

		// Only the first travel segment is shown.
		S2cTravelSub passData = boardingPass.getS2ctravelSub()[0];
		// Kept for the title's "取消值机": check-in is cancelled on this trip's mobile check-in page.
		travelSub = passData;

		passInfo = new BoardingCardInfo();
		passInfo.setName(boardingPass.getRealName());// 乘机人
		passInfo.setCoupon(passData.getPcoupon());
		passInfo.setTicketNo(passData.getPflytknum());// 票号
		passInfo.setPrompt(boardingPass.getPrompt());// 提示

		// A code from the server takes priority over bytes passed from the previous screen. If
		// neither exists, codeBytes stays unset and generateFill treats the code as missing.
		if (boardingPass.getBdPassCode() != null) {
			passInfo.setCodeBytes(boardingPass.getBdPassCode().toByteArray());// 二维码
		} else {
			if (bitmapBytes != null) { // 二维码来自上一个界面传入的数据。
				passInfo.setCodeBytes(bitmapBytes);
			}
		}

		// The holder is initialised before the save so the info can be read elsewhere.
		AppContextHolder.init(this);
		AppContextHolder.save(passInfo);

		// 填充UI
		generateFill(passInfo, passData);
	}

	/**
	 * 判断当前是否已经有桌面快捷方式。
	 * 
	 * @return 如果已经存在快捷方式返回true，否则返回false
	 */
	private boolean hasLauncherShortcut() {
		Cursor cursor = null;
		try {
			// Looks up a shortcut with the passbook title in the stock launcher's provider first,
			// then in launcher2's. A match in either returns true. Any exception, such as a
			// provider that refuses the query, is printed and gives false.
			String url = "content://com.android.launcher.settings/favorites?notify=true";
			Uri CONTENT_URI = Uri.parse(url);
			cursor = getContentResolver().query(CONTENT_URI, new String[] { "title" }, "title=?",
					new String[] { getString(R.string.passbook_title) }, null);
			if (cursor != null && cursor.moveToNext()) {
				return true;
			}
			// The first cursor is closed before the variable is reused, so finally only has to
			// close the second one.
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			url = "content://com.android.launcher2.settings/favorites?notify=true";
			CONTENT_URI = Uri.parse(url);
			cursor = getContentResolver().query(CONTENT_URI, new String[] { "title" }, "title=?",
					new String[] { getString(R.string.passbook_title) }, null);
			if (cursor != null && cursor.moveToNext()) {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/** 跳转到手机值机界面，需要账户中填写了正确的手机号码。 */
	static void startMobileCheckin(BoardingCardActivity activity, S2cTravelSub sub) {
		String airline = null;
		String mobile;
		// Without a signed-in user the mobile is null, and the empty-number message is shown.
		if (UserSession.userInfo != null) {
			mobile = UserSession.userInfo.getPmob();
		} else {
			mobile = null;
		}
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(activity.getApplicationContext(),
					"\u8bf7\u5728\u8d26\u6237\u8bbe\u7f6e\u586b\u5199\u60a8\u7684\u624b\u673a\u53f7\u7801,\u503c\u673a\u77ed\u4fe1\u4f1a\u53d1\u9001\u5230\u60a8\u7684\u624b\u673a\u4e0a",
					Toast.LENGTH_LONG).show();
		} else if (!CommonUtil.isMobile(mobile)) {
			Toast.makeText(activity.getApplicationContext(),
					"\u60a8\u8d26\u6237\u4e2d\u586b\u5199\u7684\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u586b\u5199\uff0c\u503c\u673a\u77ed\u4fe1\u4f1a\u53d1\u9001\u5230\u60a8\u7684\u624b\u673a\u4e0a",
					Toast.LENGTH_LONG).show();
		} else {
			// The airline code is the first two characters of the flight number, so "HU7181" gives
			// "HU". It stays null when there is no flight number.
			if (sub.getPflynum() != null) {
				airline = sub.getPflynum().substring(0, 2);
			}
			if (UserSession.userInfo.getPmob() == null) {
				UserSession.userInfo.setPmob("");
			}
			String deptCity = sub.getPbegaddress();
			Intent intent = new Intent();
			intent.putExtra("certNo", UserSession.userInfo.getPcert());
			// The certificate type is always sent as "NI".
			intent.putExtra("certType", "NI");
			intent.putExtra("airline", airline);
			intent.putExtra("mobile", UserSession.userInfo.getPmob());
			intent.putExtra("name", UserSession.userInfo.getPrealname());
			intent.putExtra("deptCity", deptCity);
			intent.putExtra("flightNo", sub.getPflynum());
			intent.putExtra("flightDate", sub.getPflydate());
			intent.putExtra("destCity", sub.getPendaddress());
			intent.putExtra("tktNo", sub.getPflytknum());
			intent.putExtra("coupon", sub.getPcoupon());
			intent.putExtra("cid", UserSession.clientId);
			intent.putExtra("uid", UserSession.userInfo.getId());
			intent.putExtra("sid", UserSession.getSessionId());
			// Type 2 makes BoardingActivity build its checkinforself URL with all of the flight
			// details above.
			intent.putExtra("type", 2);
			intent.setClass(activity, BoardingActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.boarding_code_imageview: // 二维码
			// passInfo is null when showPassData returned early or never ran, and the tap is then
			// ignored.
			if (null != passInfo) {
				Intent intent = new Intent(this, BoardingCard_ShowActivity.class);
				intent.putExtra("bitmap", passInfo.getCodeBytes());
				startActivity(intent);
			}
			break;
		case R.id.main_action_button:

			// The shortcut preference defaults to true. The install broadcast is sent only when
			// neither launcher reports an existing shortcut, and it asks the launcher not to
			// duplicate one.
			boolean autoFlag = PreferenceData.getMQCBoolean("passbook_shortcut", true);
			if (autoFlag && !hasLauncherShortcut()) {
				Intent addShortcutIntent = new Intent("android.intent.action.MAIN");
				addShortcutIntent.setClassName(this, PassbookListActivity.class.getName());
				addShortcutIntent.addCategory("android.intent.category.LAUNCHER");
				addShortcutIntent.putExtra("uintype", 0);

				Intent shortCutIntent = new Intent();
				shortCutIntent.putExtra("android.intent.extra.shortcut.INTENT", addShortcutIntent);
				shortCutIntent.putExtra("android.intent.extra.shortcut.NAME",
						getString(R.string.passbook_title));
				Intent.ShortcutIconResource shortcutIconRes = Intent.ShortcutIconResource.fromContext(
						this, R.drawable.passbook_shortcut);
				shortCutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
						shortcutIconRes);
				shortCutIntent.putExtra("duplicate", false);
				shortCutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
				sendOrderedBroadcast(shortCutIntent, null);
			}

			// 请求服务器获取passbook。
			C2sGetPassbook c2s = new C2sGetPassbook();
			// The ticket number and coupon identify the pass. The reply is parsed as S2cGetPkPass
			// and handed to callbackHandler under code 220.
			c2s.setTktNo(passInfo.getTicketNo());
			c2s.setCoupon(passInfo.getCoupon());
			BusinessRequest request = new BusinessRequest("getpkpass", "200200",
					c2s, 2);
			doBusiness(request,
					new BusinessCallback(220, this.getString(R.string.abnormal_data),
							"cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass", callbackHandler));

			break;
		case R.id.system_right_text: // 右上角的取消值机

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("确认取消值机?");
			// Only the positive button acts, through ConfirmCancelListener; the negative button
			// just dismisses the dialog.
			builder.setPositiveButton("确定", new ConfirmCancelListener(this));
			builder.setNegativeButton("取消", null);
			builder.create().show();
			break;

		default:
			break;
		}

	}

	/**
	 * Receives the getpkpass reply that the main action button requests.
	 */
	final Handler callbackHandler = new BoardingCardHandler(this);

	/** 根据数据设置各个UI控件的显示 */
	private void generateFill(BoardingCardInfo info, S2cTravelSub travelSub) {
		// 填充数据

		if (travelSub != null) {
			// 起飞和到达航站楼
			String pday = travelSub.getPflybegterm();
			// The begin and end terminal values are appended to the city names unless they are
			// empty or "--". For example, the city Haikou with T1 shows as "HaikouT1".
			String pcity = travelSub.getPflyendterm();
			AirlineNameHelper.init(this);
			// AirlineNameHelper is initialised before each lookup, and each airport code is turned
			// into a city name.
			String fromCity = AirlineNameHelper.getAirportInfo(travelSub.getPbegaddress()).getCityName();// 机场转城市。
			AirlineNameHelper.init(this);
			String toCity = AirlineNameHelper.getAirportInfo(travelSub.getPendaddress()).getCityName();

			if (pday != null && !pday.equals("") && !pday.equals("--")) {
				fromCity += pday;
			}
			if (pcity != null && !pcity.equals("") && !pcity.equals("--")) {
				toCity += pcity;
			}
			if (travelSub.getBdNum() != null && !travelSub.getBdNum().trim().equals("")) {
				boardingNoView.setText("登机号：" + travelSub.getBdNum());
			}
			String pg = travelSub.getPboardinggatenum();
			// A blank gate is shown as 待定.
			if (pg == null || pg.trim().equals("")) {
				pg = "待定";
			}
			timeView.setText(travelSub.getBdTime());
			flightView.setText(travelSub.getPflynum());
			gateView.setText(pg);
			seatView.setText(travelSub.getPseatnum());
			fromView.setText(fromCity);
			toView.setText(toCity);
			airlineView.setText(travelSub.getPflyname());

			// 获取航空公司Logo图片
			String code = travelSub.getPflynum();

			// The flight number must be non-null and at least two characters long here, because
			// its first two characters pick the airline logo.
			String airlineCode = code.substring(0, 2);
			int drawId = CommonUtil.getAirlineLogo(airlineCode);
			logoImage.setImageResource(drawId);

			// The status match ignores case. Any status other than CHECKED IN hides the title's
			// right text.
			if ("CHECKED IN".equalsIgnoreCase(travelSub.getPtkstatus())) { // 已经值机，显示取消值机
				if (checkinMode == 1) {
					titleBar.rightText.setVisibility(View.INVISIBLE);
				}
				titleBar.rightText.setText("取消值机");
			} else {
				titleBar.rightText.setVisibility(View.INVISIBLE);
			}
		}
		// 获取数据
		if (info != null) {
			nameView.setText(info.getName());
			byte[] bytes = info.getCodeBytes(); // 二维码。
			// Missing bytes with showEmptyState still true leave every view unchanged.
			if (bytes == null || bytes.length < 0) {
				if (!showEmptyState) {
					promptView.setVisibility(View.INVISIBLE);
					codeImage.setVisibility(View.INVISIBLE); // 没有获取到二维码
					titleBar.rightText.setVisibility(View.INVISIBLE);
					actionButton.setVisibility(View.GONE);
				}
			} else {
				// The decoded bitmap is kept in codeBitmap so onDestroy can recycle it.
				codeBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				codeImage.setVisibility(View.VISIBLE);
				codeImage.setImageBitmap(codeBitmap);
				String promtp = info.getPrompt();
				if (promtp != null) {
					promptView.setText(promtp);
					promptView.setVisibility(View.VISIBLE);
				} else {
					promptView.setVisibility(View.INVISIBLE);
				}
				if (showCancel) {
					actionButton.setVisibility(View.VISIBLE);
				}
			}
		} else {
			promptView.setVisibility(View.INVISIBLE);
			codeImage.setVisibility(View.INVISIBLE); // 没有获取到二维码
			actionButton.setVisibility(View.GONE);
		}

		if (travelSub != null) {
			String pflynum = travelSub.getPflynum();
			if (pflynum != null && pflynum.length() >= 2) {
				// A flight number starting with "hu" in any case, such as HU7181, always shows the
				// right text, overriding any earlier hiding.
				if (pflynum.substring(0, 2).equalsIgnoreCase("hu")) {
					titleBar.rightText.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check stops a bitmap from being recycled twice, which frees its pixel
		// memory only once.
		if (codeBitmap != null && !codeBitmap.isRecycled()) {
			codeBitmap.recycle();
		}
	}
}
