/*
 * Shows the international boarding pass for one check-in and handles the actions on it. onCreate
 * binds the views, reads the checkinId extra and sends the pass request, whose reply reaches
 * BoardingPassCallback. showBoardingPass then fills the text, applies the server colours, decodes
 * the QR image, loads the logos and renders the remarks HTML. The change-seat, cancel-seat and
 * add-to-wallet buttons are routed through listener objects that hold this activity. The fields
 * boardingPassResult, boardingCard, tktNo, coupon and the two city names are shared state.
 * fillPassInfo must run before buildBoardingCard, or the card gets null city names.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sRecordHuaweiWallet;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetPkPass;
import com.braranor.android.lib.common.s2c.S2cRecordHuaweiWallet;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.ImageLoader;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetIntlPkPassRuler;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sIntlShowCkiInfoRuler;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cBoardingCard;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cBoardingPassInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cBoardingPassStyle;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetBoardingPass;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cRemarks;
import com.norsabex.android.msky.checkin.passbook.PassbookListActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 国际登机牌
 */
public class BoardingCardInternationalActivity extends AbstractActivity {

	/**
	 * Each view field is assigned once in bindViews from the content layout. They stay null until
	 * onCreate has called bindViews, so no fill or style method may run before that.
	 */
	TextView boardingPassGateView;
	TextView boardingPassNoView;
	TextView cabinView;
	TextView deptCodeView;
	TextView destCodeView;
	TextView destCityView;
	TextView deptCityView;
	TextView boardingView;
	TextView flightDateTitleView;
	TextView flightNoView;
	TextView loungeContentView;
	TextView loungeTitleView;
	TextView nameWithTitleView;
	ImageView qrCodeView;
	WebView remarksView;
	ImageView airlineLogoView;
	ImageView allianceLogoView;
	TextView boardingPassTitleView;
	TextView flightNoTitleView;
	TextView seatNumberTitleView;
	TextView seatNumberView;
	TextView deptTimeTitleView;
	TextView deptTimeView;
	TextView nameWithTitleTitleView;
	TextView boardingPassGateTitleView;
	TextView ffpNoTitleView;
	TextView ffpNoView;
	TextView ffpClassTitleView;
	TextView ffpClassView;
	TextView addToWalletView;
	TextView attentionView;
	LinearLayout topLayout;// 登机牌中标题和密匙的那整个部分
	LinearLayout bottomLayout;// 登机牌中除标题和密匙外(包含联程登机牌)的部分
	LinearLayout dividerLayout;// 登机牌中虚线分割部分
	RelativeLayout addToWalletLayout;//导入证件卡包
	LinearLayout importantReminderLayout;//重要提醒
	LinearLayout loungeTipsLayout;//休息室提醒
	/**
	 * This is the container for the check-in attention text. fillPassInfo makes it visible only
	 * when the result carries a non-empty attention string.
	 */
	LinearLayout attentionNewLayout;
	
	/**
	 * Stays null when the launching intent has no non-empty checkinId extra. requestBoardingPass
	 * and requestPkPass send it as it is.
	 */
	private String checkinId;// 登提id
	private C2sIntlShowCkiInfoRuler showCkiInfoRuler;// 请求登机牌的c2s
	/**
	 * Read by showHuaweiWalletDialog, recordHuaweiWallet and sendHuaweiBroadcast.
	 * buildBoardingCard returns a new card and does not assign this field.
	 */
	S2cBoardingCard boardingCard;//登機牌
	/**
	 * Read by onAddToWalletClick and requestPkPass. The methods that take a result as a parameter
	 * use that parameter, not this field.
	 */
	S2cGetBoardingPass boardingPassResult;//登機牌結果
	/**
	 * Set by fillPassInfo only on its branch that has pass info. buildBoardingCard copies these
	 * names into the card, so they must be filled first.
	 */
	private String deptCityName;//出發地名稱
	private String destCityName;//目的地名稱

	/**
	 * Within this class neither tktNo nor coupon is reassigned after starting empty. Joined as
	 * tktNo + coupon, they form the wallet request id and the preference key checked in
	 * showHuaweiWalletDialog.
	 */
	String tktNo = "";
	private String coupon = "";
	final Handler uiHandler = new UiHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bindViews must come before setupTitleBar and any fill method, because those use the
		// bound views. The request is sent last so that checkinId is already read.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boarding_card_international);
		bindViews();
		setupTitleBar();
		
		// The emptiness check keeps checkinId null, not "", when the extra is missing or blank.
		if (!StringUtils.isEmpty(getIntent().getStringExtra("checkinId"))) {
			checkinId = getIntent().getStringExtra("checkinId");
		}
		// 发起请求获取国际登机牌
		requestBoardingPass();
	}

	private void bindViews() {
		boardingPassGateView = (TextView) findViewById(R.id.boarding_pass_gate_tv);
		boardingPassNoView = (TextView) findViewById(R.id.boarding_pass_no_tv);
		cabinView = (TextView) findViewById(R.id.cabin_tv);
		deptCodeView = (TextView) findViewById(R.id.dept_code_tv);
		destCodeView = (TextView) findViewById(R.id.dest_code_tv);
		destCityView = (TextView) findViewById(R.id.dest_city_tv);
		deptCityView = (TextView) findViewById(R.id.dept_city_tv);
		boardingView = (TextView) findViewById(R.id.boarding_tv);
		flightDateTitleView = (TextView) findViewById(R.id.flight_date_title_tv);
		flightNoView = (TextView) findViewById(R.id.flight_no_tv);
		loungeContentView = (TextView) findViewById(R.id.lounge_content_tv);
		loungeTitleView = (TextView) findViewById(R.id.lounge_title_tv);
		nameWithTitleView = (TextView) findViewById(R.id.name_with_title_tv);
		qrCodeView = (ImageView) findViewById(R.id.qr_code_imag_iv);
		remarksView = (WebView) findViewById(R.id.remarks_wv);
		airlineLogoView = (ImageView) findViewById(R.id.airline_logo_iv);
		allianceLogoView = (ImageView) findViewById(R.id.alliance_logo_iv);
		boardingPassTitleView = (TextView) findViewById(R.id.boarding_pass_title_tv);
		flightNoTitleView = (TextView) findViewById(R.id.flight_no_title_tv);
		seatNumberTitleView = (TextView) findViewById(R.id.seat_number_title_tv);
		seatNumberView = (TextView) findViewById(R.id.seat_number_tv);
		deptTimeTitleView = (TextView) findViewById(R.id.dept_time_title_tv);
		deptTimeView = (TextView) findViewById(R.id.dept_time_tv);
		nameWithTitleTitleView = (TextView) findViewById(R.id.name_with_title_title_tv);
		boardingPassGateTitleView = (TextView) findViewById(R.id.boarding_pass_gate_title_tv);
		ffpNoTitleView = (TextView) findViewById(R.id.ffp_no_title_tv);
		ffpNoView = (TextView) findViewById(R.id.ffp_no_tv);
		ffpClassTitleView = (TextView) findViewById(R.id.ffp_class_title_tv);
		ffpClassView = (TextView) findViewById(R.id.ffp_class_tv);
		addToWalletView = (TextView) findViewById(R.id.add_to_wallet_tv);
		attentionView = (TextView) findViewById(R.id.attention);
		topLayout = (LinearLayout) findViewById(R.id.ll_top);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		dividerLayout = (LinearLayout) findViewById(R.id.divider_ll);
		addToWalletLayout = (RelativeLayout) findViewById(R.id.add_to_wallet_rl);
		importantReminderLayout = (LinearLayout) findViewById(R.id.important_reminder_ll);
		loungeTipsLayout = (LinearLayout) findViewById(R.id.lounge_tips_ll);
		attentionNewLayout = (LinearLayout) findViewById(R.id.ll_attention_new);
		
		findViewById(R.id.btn_change_seat).setOnClickListener(
				new ChangeSeatClickListener(this));
		findViewById(R.id.btn_cancel_seat).setOnClickListener(
				new CancelSeatClickListener(this));
		addToWalletLayout.setOnClickListener(new AddToWalletClickListener(this));
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		try {
			// 获取上一个页面传过来的参数
			if (!TextUtils.isEmpty(jsonStr)) {
				Gson gson = new GsonBuilder().create();
				showCkiInfoRuler = new C2sIntlShowCkiInfoRuler();
				CheckinInfoBean info = gson.fromJson(jsonStr,
						CheckinInfoBean.class);
				// Gson yields null for a JSON null literal, so the id is copied only when a bean
				// was actually built.
				if(info != null) {
					showCkiInfoRuler.setCheckinId(info.getCheckinId());
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
	
	private void setupTitleBar() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("座位信息");
	}

	/**
	 * 设置登机牌样式
	 */
	private void applyPassStyle(S2cBoardingPassStyle boardingPassStyle) {
		// Each of the four colours is optional. An empty value leaves the layout's own colour in
		// place. Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
		// IllegalArgumentException on other text, which is not caught here. For example, a main
		// title colour of "#1A5FB4" recolours the eleven label and airport-code views.
		if (boardingPassStyle != null) {
			if (!StringUtils.isEmpty(boardingPassStyle.getMainTitleColor())) {
				int color = Color.parseColor(boardingPassStyle
						.getMainTitleColor());
				boardingPassTitleView.setTextColor(color);
				flightNoTitleView.setTextColor(color);
				seatNumberTitleView.setTextColor(color);
				deptCodeView.setTextColor(color);
				destCodeView.setTextColor(color);
				flightDateTitleView.setTextColor(color);
				deptTimeTitleView.setTextColor(color);
				nameWithTitleTitleView.setTextColor(color);
				boardingPassGateTitleView.setTextColor(color);
				ffpNoTitleView.setTextColor(color);
				ffpClassTitleView.setTextColor(color);
			}

			if (!StringUtils.isEmpty(boardingPassStyle.getFontColor())) {
				int color = Color.parseColor(boardingPassStyle.getFontColor());
				flightNoView.setTextColor(color);
				seatNumberView.setTextColor(color);
				boardingView.setTextColor(color);
				deptTimeView.setTextColor(color);
				nameWithTitleView.setTextColor(color);
				boardingPassGateView.setTextColor(color);
				ffpNoView.setTextColor(color);
				ffpClassView.setTextColor(color);
			}
			// The top bar colour only fills the background of the cabin text bar.
			if (!StringUtils.isEmpty(boardingPassStyle.getTopBarColor())) {
				int color = Color.parseColor(boardingPassStyle.getTopBarColor());
				cabinView.setBackgroundColor(color);
			}
			// topLayout and bottomLayout must have GradientDrawable backgrounds, or the casts
			// throw ClassCastException. setColor repaints the fill of the existing shape, while
			// the divider gets a plain background colour.
			if (!StringUtils.isEmpty(boardingPassStyle.getBackgroundColor())) {
				int color = Color.parseColor(boardingPassStyle
						.getBackgroundColor());
				((GradientDrawable) topLayout.getBackground()).setColor(color);
				((GradientDrawable) bottomLayout.getBackground()).setColor(color);
				dividerLayout.setBackgroundColor(color);
			}
		}
	}

	/**
	 * 发送获取登机牌的请求
	 */
	private void requestBoardingPass() {
		// A new ruler is built on every call, so it always carries the current checkinId. The
		// reply goes to BoardingPassCallback, which holds this activity.
		showCkiInfoRuler = new C2sIntlShowCkiInfoRuler();
		showCkiInfoRuler.setCheckinId(checkinId);

		BoardingPassCallback intlCkiCallback2 = new BoardingPassCallback(this);
		OkHttpWrapper okHttpWrapper2 = new OkHttpWrapper(this);
		okHttpWrapper2.setCallBack(intlCkiCallback2);

		okHttpWrapper2.request(S2cGetBoardingPass.class, "1402009", true, showCkiInfoRuler, 3, "2.0");
	}

	private void showBoardingPass(S2cGetBoardingPass boardingPassResult) {
		// A null result changes nothing on screen. Text is filled first, then colours, QR, logos
		// and remarks, each guarded by its own null check.
		if (boardingPassResult != null) {
			fillPassInfo(boardingPassResult);
			// Without a boarding pass, only fillPassInfo's fallback text is shown, with no
			// styling, QR, logos or remarks.
			if (boardingPassResult.getBoardingPass() != null) {
				applyPassStyle(boardingPassResult.getBoardingPass().boardingPassStyle);
				if (boardingPassResult.getBoardingPass().boardingPassInfo != null) {
					showQrCode(boardingPassResult.getBoardingPass().boardingPassInfo.getQrCodeImag());
				}
				if (boardingPassResult.getBoardingPass().boardingPassStyle != null) {
					loadLogos(boardingPassResult.getBoardingPass().boardingPassStyle);
				}
				showRemarks(boardingPassResult.getBoardingPass().boardingPassInfo);
			}
		}
	}

	private void fillPassInfo(S2cGetBoardingPass boardingPassResult) {
		// Chooses between two branches. With pass info, every field comes from boardingPassInfo.
		// Without it, the cabin bar shows the empty-pass tips and fields come from the top-level
		// result.
		if (boardingPassResult != null) {
			if(!StringUtils.isEmpty(boardingPassResult.getCheckinAttention())) {
				attentionNewLayout.setVisibility(View.VISIBLE);
				attentionView.setText(boardingPassResult.getCheckinAttention());
			}
			nameWithTitleView.setText(boardingPassResult.getPassengerName());
			if (boardingPassResult.getBoardingPass() != null && boardingPassResult.getBoardingPass().boardingPassInfo != null) {//有登機牌的情況
				S2cBoardingPassInfo boardingPassInfo = boardingPassResult.getBoardingPass().boardingPassInfo;
				if(!StringUtils.isEmpty(boardingPassInfo.getCabinDesc())) {//先取cabinDesc. 如无，再取cabin
					cabinView.setText(boardingPassInfo.getCabinDesc());
				} else {
					if(!StringUtils.isEmpty(boardingPassInfo.getCabin())) {
						cabinView.setText(boardingPassInfo.getCabin());
					}
				}
				boardingPassNoView.setText(boardingPassInfo.getBoardingPassNum());
				flightNoView.setText(boardingPassInfo.getFlightNo());
				seatNumberView.setText(boardingPassInfo.getSeatNumber());
				deptCodeView.setText(boardingPassInfo.getDeptCode());
				destCodeView.setText(boardingPassInfo.getDestCode());
				// The resolved city names are kept in fields as well as shown, because
				// buildBoardingCard later copies them into the wallet card.
				deptCityName = getCityName(boardingPassInfo.getDeptCode());
				destCityName = getCityName(boardingPassInfo.getDestCode());
				deptCityView.setText(deptCityName);
				destCityView.setText(destCityName);
				boardingView.setText(boardingPassInfo.getBoardingPassGate());
				deptTimeView.setText(boardingPassInfo.getDeptTime());
				ffpNoView.setText(boardingPassInfo.getFfpNo());
				ffpClassView.setText(boardingPassInfo.getFfpClass());
				//该航班来存在休息室信息时才显示
				if(!StringUtils.isEmpty(boardingPassInfo.getLoungeTitle()) && !StringUtils.isEmpty(boardingPassInfo.getLoungeContent())) {
					// The lounge section stays hidden unless both the title and the content are
					// non-empty.
					loungeTipsLayout.setVisibility(View.VISIBLE);
					loungeTitleView.setText(boardingPassInfo.getLoungeTitle());
					loungeContentView.setText(boardingPassInfo.getLoungeContent());
				}
				boardingPassGateView.setText(boardingPassInfo.getBoardingPassGate());
				ffpNoView.setText(boardingPassInfo.getFfpNo());
				ffpClassView.setText(boardingPassInfo.getFfpClass());
				// The wallet row is revealed only in the branch with pass info. requestPkPass also
				// needs that info before it sends anything.
				if(boardingPassResult.isAndSupportWallet()) {
					addToWalletLayout.setVisibility(View.VISIBLE);
				}
			} else {//无登機牌的情況
				// In this branch each field is overwritten only when the result value is
				// non-empty, so any text already in the view stays otherwise.
				cabinView.setText(boardingPassResult.getBoardingPassEmptyTips());
				if(!StringUtils.isEmpty(boardingPassResult.getDeptCode())) {
					deptCodeView.setText(boardingPassResult.getDeptCode());//起飞机场三字码
				}
				if(!StringUtils.isEmpty(boardingPassResult.getDestCode())) {
					destCodeView.setText(boardingPassResult.getDestCode());//到达机场三字码
				}
				if(!StringUtils.isEmpty(boardingPassResult.getFfpNo())) {
					ffpNoView.setText(boardingPassResult.getFfpNo());//常旅客编号
				}
				if(!StringUtils.isEmpty(boardingPassResult.getFlightDate())) {
					deptTimeView.setText(boardingPassResult.getFlightDate());//航班日期
				}
				if(!StringUtils.isEmpty(boardingPassResult.getFlightNo())) {
					flightNoView.setText(boardingPassResult.getFlightNo());//航班班次
				}
				if(!StringUtils.isEmpty(boardingPassResult.getPassengerName())) {
					nameWithTitleView.setText(boardingPassResult.getPassengerName());
				}
				//起飞机场城市
				if(!StringUtils.isEmpty(getCityName(boardingPassResult.getDeptCode()))) {
					// getCityName is called twice per code, once for the emptiness test and once
					// for the text.
					deptCityView.setText(getCityName(boardingPassResult.getDeptCode()));
				}
				//到达机场城市
				if(!StringUtils.isEmpty(getCityName(boardingPassResult.getDestCode()))) {
					destCityView.setText(getCityName(boardingPassResult.getDestCode()));
				}
			}
		}
	}

	private void showQrCode(byte[] imgs) {
		// Null or empty bytes leave the current image. decodeByteArray returns null for data it
		// cannot decode, which also leaves the image unchanged.
		if (imgs == null || imgs.length == 0) {
			return;
		}
		Bitmap picBitmap = BitmapFactory.decodeByteArray(imgs, 0, imgs.length);
		if (picBitmap != null) {
			qrCodeView.setImageBitmap(picBitmap);
		}
	}

	private void loadLogos(S2cBoardingPassStyle boardingPassStyle) {
		// Each logo URL is loaded only when non-empty. A missing airline logo does not block the
		// alliance logo.
		if (!StringUtils.isEmpty(boardingPassStyle.getAirlineLogo())) {
		    ImageLoader.loadImage(boardingPassStyle.getAirlineLogo(), airlineLogoView, null);
		}
		if (!StringUtils.isEmpty(boardingPassStyle.getAllianceLogo())) {
		    ImageLoader.loadImage(boardingPassStyle.getAllianceLogo(), allianceLogoView, null);
		}
	}

	private void showRemarks(S2cBoardingPassInfo boardingPassInfo) {
		// A null remarks list keeps the reminder section hidden, but an empty list still shows it
		// with empty HTML. The contents are joined with no separator, so "<p>A</p>" and "<p>B</p>"
		// become "<p>A</p><p>B</p>". A null content is appended as the text "null".
		if (boardingPassInfo != null) {
			if(boardingPassInfo.getRemarks() != null) {
				importantReminderLayout.setVisibility(View.VISIBLE);
				ArrayList<S2cRemarks> remarksArrays = boardingPassInfo.getRemarks();
				StringBuilder remarkBuilder = new StringBuilder();
				
				for(S2cRemarks remark : remarksArrays) {
					remarkBuilder.append(remark.getContent());
				}
				
				// A null base URL means relative links in the HTML have no base to resolve
				// against.
				remarksView.loadDataWithBaseURL(null, remarkBuilder.toString(), "text/html", "utf-8", null);
				WebSettings webSettings = remarksView.getSettings();
				webSettings.setJavaScriptEnabled(true);
			}
		}
	}

	/**
	 * 修改座位按钮监听器
	 */
	final void onChangeSeatClick(S2cGetBoardingPass boardingPassResult) {
		// Only an isAllowedModifySeat value of exactly 1 opens the seat map. Any other value shows
		// the server's reason in a dialog, and a null result does nothing. The seat number is
		// copied only when pass info exists, while the passenger name is needed for either field
		// to be set.
		Intent intent = new Intent();
		C2sChangeSeat c2sSeatInfo = new C2sChangeSeat();
		if (boardingPassResult != null) {
			if (boardingPassResult.getIsAllowedModifySeat() == 1) {
				intent.setClass(this, CkiLiveSeatMap.class);
				// An extra value of 2 marks the request as international for the seat map screen.
				intent.putExtra("resource", 2);// 国际的标识
				if (boardingPassResult != null && boardingPassResult.getPassengerName() != null) {
					if (boardingPassResult.getBoardingPass() != null && boardingPassResult.getBoardingPass().boardingPassInfo != null) {
						c2sSeatInfo.setSelectedSeatNum(boardingPassResult.getBoardingPass().boardingPassInfo.getSeatNumber());
					}
					c2sSeatInfo.setPassengerName(boardingPassResult.getPassengerName());
				}
				intent.putExtra("c2sSeatInfo", c2sSeatInfo);
				startActivity(intent);
			} else {
				showMessageDialog(boardingPassResult.getReasonOfNotAllowedModify());
			}
		}
	}

	/**
	 * 取消座位按钮监听器
	 */
	final void onCancelSeatClick(S2cGetBoardingPass boardingPassResult) {
		// Same rule as changing seats: only 1 allows cancelling, and any other value shows the
		// server's reason.
		if (boardingPassResult != null) {
			if (boardingPassResult.getIsAllowedCancel() == 1) {
				openCancelSeatPage(boardingPassResult);
			} else {
				showMessageDialog(boardingPassResult.getReasonOfNotAllowedCancel());
			}
		}
	}

	/**
	 * 进入取消选座web页面
	 */
	private void openCancelSeatPage(S2cGetBoardingPass boardingPassResult) {
		// Does nothing when the URL is empty. Otherwise it opens the web page and finishes this
		// activity, so going back does not return to the old seat data.
		if (boardingPassResult != null && !TextUtils.isEmpty(boardingPassResult.getPwUrl())) {
			String url = boardingPassResult.getPwUrl();
			Intent intent = new Intent(this, WebViewActivity.class);
			Logger.d("cancel_cki_url", url);
			intent.putExtra("url", url);
			intent.putExtra("title", "取消选座");
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 弹出dialog
	 */
	private void showMessageDialog(String text) {
		// Shows the text with a single OK button and no click handler.
		DialogUtil2.showDialog(this, null, text, getApplicationContext().getResources().getString(R.string.dialog_ok), null, null, null);
	}

	/**
	 * 导入证件卡包
	 */
	final void onAddToWalletClick() {
		// Build.DEVICE and Build.BRAND are compared exactly and case-sensitively. Only that one
		// device and brand pair gets the import dialog. Every other device gets the shortcut step,
		// unless the preference turned it off (it defaults to true), and then the pass request.
		if (Build.DEVICE.equals("HWNTS") && Build.BRAND.equals("HONOR")) {
			showHuaweiWalletDialog(false, boardingPassResult);
		} else {
			if (PreferenceStorage.getBoolean("passbook_shortcut", true)) {
				addPassbookShortcut();
			}

			requestPkPass();
		}
	}

	/**
	 * 华为登机牌显示是否添加卡包弹窗
	 */
	private void showHuaweiWalletDialog(final boolean openDirectly, final S2cGetBoardingPass boardingPass) {
		// Relabels the wallet row before deciding on the dialog. onAddToWalletClick passes
		// openDirectly as false, which always shows the dialog. With true, the dialog appears only
		// when the pass is null or no value is stored under the key tktNo + coupon.
		addToWalletView.setText("添加航旅登机牌至卡包");
		if (!openDirectly || (boardingPass == null || TextUtils.isEmpty( PreferenceStorage.getString(tktNo + boardingCard.getCoupon(), ""))) ) {
			DialogUtil2.showDialog(BoardingCardInternationalActivity.this,
					getString(R.string.huawei_wallet_title), getString(R.string.huawei_wallet_tips),
					"导入", "取消",
					new HuaweiWalletClickListener(this),
					null);
		}
	}

	private void addPassbookShortcut() {
		// The shortcut opens PassbookListActivity with uintype 0. The "duplicate" extra set to
		// false asks the launcher not to add a second copy.
		if (!hasPassbookShortcut()) {
			Intent launcherIntent = new Intent(Intent.ACTION_MAIN);

			launcherIntent.setClassName(this, PassbookListActivity.class.getName());
			launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launcherIntent.putExtra("uintype", 0);

			Intent shortCutIntent = new Intent();
			shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
			shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.passbook));
			shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.passbook_icon));
			shortCutIntent.putExtra("duplicate", false);
			shortCutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

			sendOrderedBroadcast(shortCutIntent, null);
		}
	}

	private boolean hasPassbookShortcut() {
		// Queries two launcher favourites providers in turn for a shortcut titled with the
		// passbook string. A row found in either returns true, and any exception returns false.
		// The finally block closes whichever cursor is open last.
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
			cursor = getContentResolver().query(uri, new String[] { "title" }, "title=?", new String[] { getString(R.string.passbook) }, null);
			if (cursor != null && cursor.moveToNext()) {
				return true;
			} else {
				// The first cursor is closed before the variable is reused, because finally only
				// sees the second one.
				if (cursor != null) {
					cursor.close();
				}
				uri = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
				cursor = getContentResolver().query(uri, new String[] { "title" }, "title=?", new String[] { getString(R.string.passbook) }, null);
				if (cursor != null && cursor.moveToNext()) {
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 发送获取PKPass的请求
	 */
	private void requestPkPass() {
		C2sGetIntlPkPassRuler c2sRuler = new C2sGetIntlPkPassRuler();

		// Nothing is sent unless the stored result has pass info, which supplies the airline.
		// Source "AndWallet" and the current checkinId go with it, and the reply goes to
		// PkPassCallback.
		if (boardingPassResult != null 
				&& boardingPassResult.getBoardingPass() != null 
				&& boardingPassResult.getBoardingPass().boardingPassInfo != null) {
			c2sRuler.setAirline(boardingPassResult.getBoardingPass().boardingPassInfo.getAirline());
			c2sRuler.setCheckinId(checkinId);
			c2sRuler.setSource("AndWallet");

			PkPassCallback pkPassCallback = new PkPassCallback(this);
			OkHttpWrapper pkPassHttp = new OkHttpWrapper(this);
			pkPassHttp.setCallBack(pkPassCallback);
			pkPassHttp.request(S2cGetPkPass.class, "1402010", true, c2sRuler);
		}
	}

	private void handlePkPassResult(S2cGetPkPass result) {
		if (result != null) {
			// Any non-zero errCode shows the server message as a toast. Only errCode 0 starts
			// PkPassRunnable on a new thread, off the UI thread.
			if (result != null && result.getErrCode() != 0L) {
				ToastUtil.showToast(getApplicationContext(), result.getErrMsg());
			} else {
				Thread qrThread = new Thread(new PkPassRunnable(this, result));
				qrThread.start();
			}
		}
	}

	/**
	 * 发送华为的使用记录
	 */
	final void recordHuaweiWallet() {
		// Sends the flight date, flight number and seat from boardingCard, so that card must be
		// set first. Using the application context keeps the request tied to the application
		// rather than to this activity.
		C2sRecordHuaweiWallet c2sRecordHuaweiWallet = new C2sRecordHuaweiWallet();
		c2sRecordHuaweiWallet.setFlightDate(boardingCard.getFlightDate());
		c2sRecordHuaweiWallet.setFlightNo(boardingCard.getFlightNo());
		c2sRecordHuaweiWallet.setSeatNo(boardingCard.getSeatNo());

		OkHttpWrapper http = new OkHttpWrapper(getApplicationContext());
		http.setCallBack(new RecordWalletCallback(this));
		http.request(S2cRecordHuaweiWallet.class, "1401003", false, c2sRecordHuaweiWallet, 3);
	}

	/**
	 * 华为发送广播
	 */
	final void sendHuaweiBroadcast() {
		// Does nothing without a card or its pass code. The QR bytes are Base64-encoded in one
		// unbroken ASCII line, so the default charset in new String does not alter them.
		if (boardingCard != null && boardingCard.getBdPassCode() != null) {

			ByteArrayOutputStream bdPassCode = boardingCard.getBdPassCode();
			byte[] qrcode = bdPassCode.toByteArray();
			String codeBase64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(qrcode));

			Intent intent = new Intent();
			intent.setAction("com.huawei.imax.passbook.flight");

			JsonObject json = new JsonObject();
			json.addProperty("flightNo", boardingCard.getFlightNo());
			json.addProperty("flightDate", boardingCard.getFlightDate());
			json.addProperty("passengerName", boardingCard.getPassengerName());
			json.addProperty("seatNo", boardingCard.getSeatNo());
			json.addProperty("boardingGate", boardingCard.getBdGate());
			json.addProperty("boardingTime", boardingCard.getBdTime());
			json.addProperty("boardingPass", codeBase64);
			json.addProperty("description", boardingCard.getPrompt());
			// Uri.encode percent-escapes the guide URL so it fits as a single JSON string value.
			json.addProperty("descriptionUrl", Uri.encode(boardingCard.getGuideUrl()));
			json.addProperty("deptCode", boardingCard.getDept());
			json.addProperty("destCode", boardingCard.getDest());

			intent.putExtra("flightInfo", json.toString());
			// The request id joins the ticket number and coupon, the same pair used as the
			// preference key in showHuaweiWalletDialog.
			intent.putExtra("reqId", boardingCard.getTktNo() + boardingCard.getCoupon());

			Logger.info("HuaweiUtil", "sendBroadCast action:com.huawei.imax.passbook.flight");

			HuaweiUtil.sendToSystemReceivers(this, intent);
		}
	}

	/**
	 * 生成HuaweiCard
	 */
	final S2cBoardingCard buildBoardingCard(S2cGetBoardingPass boardingPassResult) {
		// boardingPassResult must not be null. Without pass info, an empty card is returned. The
		// terminals, prompt and guide URL are always set to empty strings.
		S2cBoardingCard boardingCard = new S2cBoardingCard();
		if (boardingPassResult.getBoardingPass() != null && boardingPassResult.getBoardingPass().boardingPassInfo != null) {
			S2cBoardingPassInfo boardingPassInfo = boardingPassResult
					.getBoardingPass().boardingPassInfo;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// A null QR array makes write throw NullPointerException, which is caught, so the card
			// is still filled but has no pass code. Closing a ByteArrayOutputStream has no effect,
			// so its bytes stay readable later.
			try {
				baos.write(boardingPassInfo.getQrCodeImag());
			    boardingCard.setBdPassCode(baos);
			    baos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			boardingCard.setFlightNo(boardingPassInfo.getFlightNo());
			boardingCard.setDept(boardingPassInfo.getDeptCode());
			boardingCard.setDest(boardingPassInfo.getDestCode());
			boardingCard.setDeptCityName(deptCityName);
			boardingCard.setDestCityName(destCityName);
			boardingCard.setDeptTerminal("");
			boardingCard.setDestTerminal("");
			boardingCard.setBdGate(boardingPassInfo.getBoardingPassGate());
			boardingCard.setBdTime(boardingPassInfo.getDeptTime());
			boardingCard.setTktNo(tktNo);
			boardingCard.setCoupon(coupon);
			boardingCard.setPassengerName(boardingPassResult.getPassengerName());
			boardingCard.setSeatNo(boardingPassInfo.getSeatNumber());
			boardingCard.setCabin(boardingPassInfo.getCabin());
			boardingCard.setFfp(boardingPassInfo.getFfpNo());
			boardingCard.setPrompt("");
			boardingCard.setGuideUrl("");
			boardingCard.setErrCode(boardingPassResult.getErrCode());
			boardingCard.setErrMsg(boardingCard.getErrMsg());
			boardingCard.setFlightDate(boardingPassInfo.getFlightDate());
		}
		return boardingCard;
	}
	
	/**
	 * Delegates to AirportCityResolver. fillPassInfo uses the result both for display and for the
	 * stored city names.
	 */
	private String getCityName(String code) {
		return AirportCityResolver.getCityName(code);
	}
}
