/*
 * Displays a flight boarding card and its barcode. It either fetches the card from the server or
 * renders one passed in the launching intent. When the intent carries a C2sBoardingPass under
 * "request_data", a business request is sent and its result goes to callbackHandler. Otherwise
 * showBoardingCard renders the intent extras directly. showBoardingCard checks the error code,
 * builds a BoardingCardInfo that is kept in cardInfo and AppContextHolder, fills the labels and
 * decodes the barcode into cardBitmap. The click handlers read cardInfo and guideUrl, so they rely
 * on showBoardingCard having run first; onDestroy recycles cardBitmap.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sBoardingPass;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPassbook;
import cn.hx.msky.mob.p1.s2c.data.S2cBoardingCard;
import cn.hx.msky.mob.p1.s2c.data.S2cBoardingPass;
import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.passbook.PassbookListActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.bean.BoardingCardInfo;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.locale.BoardingPassDao;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

public class BoardingCardActivityNew extends AbstractActivity implements
		View.OnClickListener {

	private SystemTitle titleBar = null;
	ImageView barcodeImage;
	TextView placeholderText;
	BoardingCardInfo cardInfo;
	private Button passbookButton;
	private Button guideButton;// 使用指南
	S2cTravelSub travelSub;
	/**
	 * Barcode bytes from the intent's "bitmatBytes" extra, used only when the card itself carries
	 * no bdPassCode.
	 */
	byte[] bitmapBytes;
	Boolean loaded = false;
	private C2sBoardingPass boardingRequest;
	private LinearLayout firstSection;
	private LinearLayout secondSection;
	private TextView nameLabel;
	private TextView passengerNameView;
	private TextView cabinLabel;
	private TextView cabinView;
	private TextView seatLabel;
	private TextView seatView;
	private TextView boardTimeLabel;
	private TextView boardTimeView;
	private TextView gateLabel;
	private TextView gateView;
	private TextView ffpLabel;
	private TextView ffpView;
	private ImageView headerImage;
	private String flyDate;
	/**
	 * When true, the passbook button is made visible once a barcode has been decoded.
	 */
	private boolean needPassbook;
	/**
	 * Set only when the card has a non-empty guide URL; the guide button does nothing while it is
	 * null.
	 */
	private String guideUrl;
    private int pmobCheckinType;
    private TextView airlineNameView;//航空公司名称
	private ImageView airlineLogo;//航空公司图标
	private TextView flightNoView;//航班号
	private TextView flightDateView;//航班日期
	private TextView deptView;//起飞航站信息
	private TextView destView;//降落航站信息
	/**
	 * True by default and cleared when a server request is made; while false, a card without
	 * barcode bytes also hides the barcode image and the title bar's right button.
	 */
	private boolean showPlaceholder = true;
	/**
	 * Decoded barcode owned by this activity and recycled in onDestroy.
	 */
	private Bitmap cardBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boardingcardinfo);
		// 初始化标头条
		titleBar = (SystemTitle) findViewById(R.id.boarding_title_bar);
		titleBar.init();
		titleBar.setBackListener(systemBack);
		titleBar.requestFocus();
		
		TextView title = (TextView) findViewById(R.id.systab_title);
		title.setText(R.string.travel_cal_ticket_list_info);
		titleBar.rightButton.setOnClickListener(this);

		firstSection = (LinearLayout) findViewById(R.id.first_section);
		secondSection = (LinearLayout) findViewById(R.id.second_section);
		 // 姓名
        nameLabel = (TextView) firstSection.findViewById(R.id.item_header);
        nameLabel.setText("姓名");
        passengerNameView = (TextView) firstSection.findViewById(R.id.item_value);

        cabinLabel = (TextView) firstSection.findViewById(R.id.item_second_header);
        cabinLabel.setText("舱位等级");
        cabinView = (TextView) firstSection.findViewById(R.id.item_second_value);

        seatLabel = (TextView) firstSection.findViewById(R.id.item_third_header);
        seatLabel.setText("座位号");
        seatView = (TextView) firstSection.findViewById(R.id.item_third_value);

        boardTimeLabel = (TextView) secondSection.findViewById(R.id.item_header);
        boardTimeLabel.setText("登机时间");
        boardTimeView = (TextView) secondSection.findViewById(R.id.item_value);

        gateLabel = (TextView) secondSection.findViewById(R.id.item_second_header);
        gateLabel.setText("登机口");
        gateView = (TextView) secondSection.findViewById(R.id.item_second_value);

        ffpLabel = (TextView) secondSection.findViewById(R.id.item_third_header);
        ffpLabel.setText("常客卡");
        ffpView = (TextView) secondSection.findViewById(R.id.item_third_value);
        
        airlineNameView = (TextView) findViewById(R.id.airline_name);
        airlineLogo = (ImageView) findViewById(R.id.airline_logo);
        flightNoView = (TextView) findViewById(R.id.flight_no);
        flightDateView = (TextView) findViewById(R.id.flight_date);
        deptView = (TextView) findViewById(R.id.dept_city_name);
        destView = (TextView) findViewById(R.id.dest_city_name);
        placeholderText = (TextView) findViewById(R.id.placeholder_text);
        barcodeImage = (ImageView) findViewById(R.id.barcode_image);
        headerImage = (ImageView) findViewById(R.id.boarding_title_image);
        passbookButton = (Button) findViewById(R.id.show_passbook);
		guideButton = (Button) findViewById(R.id.guide_view);
		passbookButton.setOnClickListener(this);
		guideButton.setOnClickListener(this);
		barcodeImage.setOnClickListener(this);
	    pmobCheckinType = getIntent().getIntExtra("pmobcheckin", 0);
		// A missing "request_data" extra yields null, which selects the branch that renders the
		// intent's own data.
		boardingRequest = (C2sBoardingPass) getIntent().getExtras().get("request_data");
		flyDate = getIntent().getStringExtra("flydate");
		
		if (boardingRequest != null) {
			BoardingPassDao mDao = BoardingPassDao.getInstance(getApplicationContext());
			// The ticket number is stripped of hyphens before the local lookup, so "123-4567" is
			// queried as "1234567", together with the coupon and the current user's nickname.
			if (null == mDao.query(boardingRequest.getTktNo().replaceAll("-", ""),boardingRequest.getCoupon(),UserSession.user.getPnickname())) {
				needPassbook = true;
			}	
			else
			{
				needPassbook=true;
			}
			// With the placeholder off, a card that comes back without barcode bytes hides the
			// barcode area instead of leaving it shown.
			showPlaceholder = false;
			try {
				CommonUtil.formatDate(flyDate, CommonUtil.getTodayDate());
			} catch (Exception e) {
			}
			// The callback takes id 129, a progress message, the fully qualified name of
			// S2cBoardingCard and callbackHandler, which receives the result.
			BusinessCallback callBack = new BusinessCallback(
					129,
					getString(R.string.phonsky_get_boardingpass_msg),
					"cn.hx.msky.mob.p1.s2c.data.S2cBoardingCard",
					callbackHandler);
			BusinessRequest request = new BusinessRequest("query","1401001",boardingRequest,3);
			doBusiness(request, callBack);

		} else {
			// The instanceof check turns any other type under "data" into null instead of throwing
			// on the cast; only the first travel segment is kept.
			Object passData = getIntent().getExtras().getSerializable("data");
			S2cBoardingPass Boardingpass = passData instanceof S2cBoardingPass ? (S2cBoardingPass) passData : null;
			if (Boardingpass != null && Boardingpass.getS2ctravelSub() != null) {
				travelSub = Boardingpass.getS2ctravelSub()[0];
				BoardingPassDao mDao = BoardingPassDao.getInstance(getApplicationContext());

				if (null == mDao.query(travelSub.getPflytknum().replaceAll("-", ""),travelSub.getPcoupon(),UserSession.user.getPnickname())) {
					needPassbook = true;
				}	
				else
				{
					needPassbook=true;
				}
			}
			bitmapBytes = getIntent().getByteArrayExtra("bitmatBytes");
			// showBoardingCard reads the same "data" extra as an S2cBoardingCard and finishes the
			// activity when it holds anything else.
			showBoardingCard(getIntent().getExtras());
		}

	}

	/**
	 * Renders an S2cBoardingCard taken from the bundle's "data" key. A negative error code shows
	 * the server message in a dialog and fills nothing; a missing card finishes the activity.
	 */
	final void showBoardingCard(Bundle b) {
		
	    Object cardData = b.getSerializable("data");
	    S2cBoardingCard s2cBoardingCard = cardData instanceof S2cBoardingCard ? (S2cBoardingCard) cardData : null;
		if (s2cBoardingCard != null) {
			if (s2cBoardingCard.getErrCode() < 0) {
				String message = s2cBoardingCard.getErrMsg();
				DialogUtil.showDialog(UserSession.context, uiHandler,null, message, getResources().getString(R.string.determine), null, 1);
			} else {

				// With no server barcode, the barcode, placeholder and both buttons are hidden up
				// front; the decode step below can still show the barcode again from the intent's
				// fallback bytes.
				if (s2cBoardingCard.getBdPassCode() == null) {
					barcodeImage.setVisibility(View.INVISIBLE);
					placeholderText.setVisibility(View.INVISIBLE);
					passbookButton.setVisibility(View.GONE);
					guideButton.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(s2cBoardingCard.getGuideUrl()))
				{
					guideUrl = s2cBoardingCard.getGuideUrl();
				}

				BoardingCardInfo boardingInfo = new BoardingCardInfo();
				boardingInfo.setPassengerName(s2cBoardingCard.getPassengerName());
				boardingInfo.setCoupon(s2cBoardingCard.getCoupon());
				boardingInfo.setTktNo(s2cBoardingCard.getTktNo());
				boardingInfo.setPrompt(s2cBoardingCard.getPrompt());

				// The server's barcode takes priority over bytes passed in the intent, and the
				// barcode stays null when neither exists.
				if (s2cBoardingCard.getBdPassCode() != null) {
					boardingInfo.setBarcode(s2cBoardingCard.getBdPassCode().toByteArray());
				} else {
					if (bitmapBytes != null) {
						boardingInfo.setBarcode(bitmapBytes);
					}

				}
				// boardingInfo is published through AppContextHolder and also kept in cardInfo,
				// which the barcode and passbook click handlers read.
				AppContextHolder.init(this);
				AppContextHolder.setBoardingCardInfo(boardingInfo);
	            cardInfo =boardingInfo;
				if (s2cBoardingCard != null)
				{	
				if(!CommonUtil.isEmpty(s2cBoardingCard.getFlightNo())){
					// A flight number needs more than two characters; its first two letters pick
					// the airline name and, lowercased, the logo. "AB123" gives "AB" for the name
					// and "ab" for the logo, while a two-character number leaves all three views
					// untouched.
					if(s2cBoardingCard.getFlightNo().length()>2)
					{
						AirlineNameHelper.init(this);
						airlineNameView.setText(AirlineNameHelper.getAirlineName(s2cBoardingCard.getFlightNo().substring(0, 2)));
						airlineLogo.setImageResource(CommonUtil.getAirlineLogo(s2cBoardingCard.getFlightNo().substring(0, 2).toLowerCase()));
						flightNoView.setText(s2cBoardingCard.getFlightNo());
					}	
				}
				if(!TextUtils.isEmpty(s2cBoardingCard.getFlightDate()))
				{
					flightDateView.setText(s2cBoardingCard.getFlightDate());
				}
				if(!TextUtils.isEmpty(s2cBoardingCard.getDeptCityName()))
				{	
				// City and terminal are joined with no separator, so "Xcity" with terminal "T2"
				// shows as "XcityT2".
				StringBuilder detpStr  = new StringBuilder();	
				detpStr.append(s2cBoardingCard.getDeptCityName());
				if(!TextUtils.isEmpty(s2cBoardingCard.getDeptTerminal()))
				{
					detpStr.append(s2cBoardingCard.getDeptTerminal());
				}
				deptView.setText(detpStr.toString());
				}
				if(!TextUtils.isEmpty(s2cBoardingCard.getDestCityName()))
				{
				StringBuilder destStr = new StringBuilder();
				destStr.append(s2cBoardingCard.getDestCityName());
				if(!TextUtils.isEmpty(s2cBoardingCard.getDestTerminal()))
				{
					destStr.append(s2cBoardingCard.getDestTerminal());
				}
				destView.setText(destStr.toString());
				}
				// Each detail is written only when non-empty, so an absent value keeps whatever
				// the layout shows by default.
				if(!TextUtils.isEmpty(s2cBoardingCard.getPassengerName()))
				{
				passengerNameView.setText(s2cBoardingCard.getPassengerName());
				}
				if(!TextUtils.isEmpty(s2cBoardingCard.getCabin()))
				{
				cabinView.setText(s2cBoardingCard.getCabin());
				}
				if(!TextUtils.isEmpty(s2cBoardingCard.getSeatNo()))
				{
				seatView.setText(s2cBoardingCard.getSeatNo());
				}
				if(!TextUtils.isEmpty(s2cBoardingCard.getBdTime()))
				{
				boardTimeView.setText(s2cBoardingCard.getBdTime());
				}
				if(!TextUtils.isEmpty(s2cBoardingCard.getBdGate()))
				{
				gateView.setText(s2cBoardingCard.getBdGate());
				}
				if(!TextUtils.isEmpty(s2cBoardingCard.getFfp()))
				{
				ffpView.setText(s2cBoardingCard.getFfp());
				}
				}
				
				if (boardingInfo != null) {
					byte[] barcodeByte = boardingInfo.getBarcode();
					if (null != barcodeByte && barcodeByte.length >= 0) {
						// decodeByteArray returns null for bytes it cannot decode, in which case
						// the image view is given no bitmap.
						cardBitmap = BitmapFactory.decodeByteArray(barcodeByte, 0,barcodeByte.length);
						barcodeImage.setVisibility(View.VISIBLE);
						barcodeImage.setImageBitmap(cardBitmap);
						if (needPassbook) {
							passbookButton.setVisibility(View.VISIBLE);
						}
					} else if(!showPlaceholder) {
						barcodeImage.setVisibility(View.INVISIBLE);
						titleBar.rightButton.setVisibility(View.INVISIBLE);
					}
				} else {
					barcodeImage.setVisibility(View.INVISIBLE);
				}

				// travelSub is set only on the intent-data path. A flight number starting with
				// "hu" in any case shows the title bar's right button; 0 equals View.VISIBLE.
				if (travelSub != null) {
					String pflyNum = travelSub.getPflynum();
					if (null != pflyNum && pflyNum.length() >= 2) {
						pflyNum = pflyNum.substring(0, 2);
						if (pflyNum.equalsIgnoreCase("hu")) {
							titleBar.rightButton.setVisibility(0);
						}
					}

				}
			}
		}
		else{
			finish();
		}
	}

	// 检查手机号后跳转到值机页面
	static void startCheckin(BoardingCardActivityNew activity, S2cTravelSub sub) {
		String airline = null;
		String mobile;
		if (UserSession.user != null) {
			mobile = UserSession.user.getPmob();
		} else {
			mobile = null;
		}
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(activity.getApplicationContext(),
					"请在账户设置填写您的手机号码,值机短信会发送到您的手机上",
					Toast.LENGTH_LONG).show();
		} else if (!CommonUtil.isMobile(mobile)) {
			Toast.makeText(activity.getApplicationContext(),
					"您账户中填写的手机号码格式不正确，请重新填写，值机短信会发送到您的手机上",
					Toast.LENGTH_LONG).show();
		} else {
			// The airline code is the flight number's first two characters and stays null when
			// there is no flight number.
			if (sub.getPflynum() != null) {
				airline = sub.getPflynum().substring(0, 2);
			}
			if (UserSession.user.getPmob() == null) {
				UserSession.user.setPmob("");
			}
			String deptCity = sub.getPbegaddress();
			Intent intent = new Intent();
			intent.putExtra("certNo", UserSession.user.getPcert());
			// The certificate type is always sent as "NI", with request type 2.
			intent.putExtra("certType", "NI");
			intent.putExtra("airline", airline);
			intent.putExtra("mobile", UserSession.user.getPmob());
			intent.putExtra("name", UserSession.user.getPrealname());
			intent.putExtra("deptCity", deptCity);
			intent.putExtra("flightNo", sub.getPflynum());
			intent.putExtra("flightDate", sub.getPflydate());
			intent.putExtra("destCity", sub.getPendaddress());
			intent.putExtra("tktNo", sub.getPflytknum());
			intent.putExtra("coupon", sub.getPcoupon());
			intent.putExtra("cid", UserSession.clientId);
			intent.putExtra("uid", UserSession.user.getId());
			intent.putExtra("sid", UserSession.getSessionId());
			intent.putExtra("type", 2);
			intent.setClass(activity, BoardingActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * Looks for a launcher favorites row titled with the passbook shortcut name, trying the
	 * launcher provider first and then launcher2. Any exception counts as not found, and the
	 * finally block closes whichever cursor is still open.
	 */
	private boolean hasPassbookShortcut()    
    {    
        Cursor c = null;
        try
        {    
            c = getContentResolver().query(Uri.parse("content://com.android.launcher.settings/favorites?notify=true"), new String[] {    
                "title"    
            }, "title=?", new String[] {    
            getString(R.string.passbook_shortcut_name)   
            }, null);    
            if (c != null && c.moveToNext())
            {    
                return true;    
            }    
            if (c != null)
            {    
                c.close();    
                // Nulling c after closing it keeps the finally block from closing the first cursor
                // a second time if the second query throws.
                c = null;
            }    
            // 再查 launcher2 的快捷方式
            c = getContentResolver().query(Uri.parse("content://com.android.launcher2.settings/favorites?notify=true"), new String[] {    
                "title"    
            }, "title=?", new String[] {    
               getString(R.string.passbook_shortcut_name)   
            }, null);    
            if (c != null && c.moveToNext())
            {    
                return true;    
            }    
            return false;
        }    
        catch (Exception e)
        {    
            e.printStackTrace();    
            return false;
        } 
        finally
        {    
            if (c != null)
            {    
                c.close();    
            }    
        } 
    }    


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.barcode_image:
            if (cardInfo != null) {
                Intent intent = new Intent(this, BoardingCard_ShowActivity.class);
                // The raw barcode bytes are passed rather than a bitmap, and the viewer decodes
                // them itself.
                intent.putExtra("bitmap", cardInfo.getBarcode());
                startActivity(intent);
            }
            break;
		case R.id.show_passbook:
			// A shortcut is offered only while the "passbook_shortcut" preference is true (the
			// default) and no shortcut is already present. The passbook request below is sent in
			// every case.
			if (PreferenceData.getMQCBoolean("passbook_shortcut", true) && !hasPassbookShortcut()) {
				Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);    			
				shortcutIntent.setClassName(
						this, PassbookListActivity.class
							.getName());
		        
				shortcutIntent
		        .addCategory(Intent.CATEGORY_LAUNCHER);
				shortcutIntent.putExtra("uintype", 0);
				
				
		        Intent addShortcutIntent = new Intent();    
		        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
		        		shortcutIntent);    // 将Intent封装后再添加到Intent中
		        
		        // 给intent添加图标资源和Intent名称属性
		        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.passbook_shortcut_name) );
		        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.shortcut_passbook);
		        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,iconResource);
		        // 设置添加快捷广播
		        addShortcutIntent.putExtra("duplicate", false);
		        
		        addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		        // 发送广播
		        this.sendOrderedBroadcast(addShortcutIntent, null);
			}
			 	// The ticket number and coupon come from cardInfo, so this relies on
			 	// showBoardingCard having stored a card.
			 	C2sGetPassbook passbook = new C2sGetPassbook();
				passbook.setTktNo(cardInfo.getTktNo());
				passbook.setCoupon(cardInfo.getCoupon());
				BusinessCallback callBack = new BusinessCallback(220,
						getString(R.string.passbook_please_later),
						"cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass",
						callbackHandler);
				BusinessRequest request = new BusinessRequest("query","1401002", passbook,3);
				doBusiness(request, callBack);
			
			break;
		case R.id.guide_view:
			if(!TextUtils.isEmpty(guideUrl))
			{
				Intent intent2 = new Intent();
				intent2.setClass(this,WebViewActivity.class);
				intent2.putExtra("url",guideUrl);
				intent2.putExtra("title","使用指导");
				startActivity(intent2);
			}
			break;
		// Asks for confirmation first; only the positive button acts, through
		// CancelConfirmListener.
		case R.id.boarding_title_prompt_image:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("确认取消值机?");
			builder.setPositiveButton("确定", new CancelConfirmListener(this));
			builder.setNegativeButton("取消", null);
			builder.create().show();
			break;
		default:
			break;
		}
	}

	/**
	 * uiHandler is handed to the error dialog, and callbackHandler is handed to every business
	 * request this screen sends.
	 */
	private Handler uiHandler = new UiMessageHandler(this);

	final Handler callbackHandler = new CallbackMessageHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check keeps the bitmap from being recycled twice; it stays null when no
		// barcode was decoded.
		if (cardBitmap != null && !cardBitmap.isRecycled()) {
			cardBitmap.recycle();
		}
	}
	
	@Override
	protected void onResume() {
		// Page tracking is notified before the superclass resume.
		PageTracker.onResume(this);
		super.onResume();
	}
}
