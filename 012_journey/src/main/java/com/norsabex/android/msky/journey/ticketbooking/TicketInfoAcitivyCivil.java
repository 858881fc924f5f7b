/*
 * Shows one flight's details: a header with the airline, times, airports, terminals, aircraft
 * type, distance and fees sits above a list of cabin entries, and a bottom toolbar offers a
 * booking call, sharing and the airline home page. onCreate reads the flight record from the
 * intent extras, then builds the toolbar and the header. The stopover request is sent only when
 * the flight's stop flag is not "0", and its callback writes into a view inside the header, so
 * initHeader must run before loadStops. All the click handlers and the permission callback read
 * the same flightInfo field.
 */
package com.norsabex.android.msky.journey.ticketbooking;

import app.share.ShareHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.braranor.android.lib.common.log.SystemLog;
import cn.hx.msky.mob.p1.s2c.data.S2cCabinInfo;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.service.ActivityStartHelper;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.ToolBardetail;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Airport;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketbooking.adapter.CabinInfoAdapter;
import com.norsabex.android.msky.journey.ticketbooking.c2s.C2sSearchStop;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStop;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStopSub;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.Date;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

/** 
 * @Description: 航班信息 + 航班舱位详情
 */
@SuppressLint("InflateParams")
public class TicketInfoAcitivyCivil extends AbstractActivity implements
		ShareStatusListener {
	/**
	 * Flight record taken from the "data" extra. When it is null, only the title bar is set up,
	 * and the toolbar and header stay uninitialised.
	 */
	private S2cSearchTkSub flightInfo;
	/**
	 * Passed as the second argument of ShareManager.initData when the share item is tapped.
	 */
	private String emptyValue = "";
	/**
	 * Parsed from getPflydate() in onCreate and reformatted as the date of the stopover query.
	 */
	private Date flyDate;
	/**
	 * Refers to this activity and is used as the Context inside anonymous listeners and callbacks.
	 */
	private TicketInfoAcitivyCivil activityRef;

	private ToolBardetail toolBar;

	/**
	 * Inflated once in initHeader and added as the list header. The stopover callback later looks
	 * up tv_stop_detail inside it.
	 */
	private LinearLayout headerView;
	private RelativeLayout topLayout, blowLayout, typeLayout;
	private CommonTitleBar titleBar;
	private String requestDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemLog.debug("TicketDetailActivity", "onCreate()");

		activityRef = this;
		setContentView(R.layout.ticket_info_civil);
		initTitleBar();
		// getExtras() returns null when the intent carries no extras, so this line assumes the
		// launching code always passes a bundle.
		requestDate = getIntent().getExtras().getString("request_date");
		flightInfo = (S2cSearchTkSub) getIntent().getExtras().getSerializable(
				"data");

		if (flightInfo != null) {
			flyDate = UmeDateTime.getDateFormat3(flightInfo.getPflydate());

			// Copies the flight date into the departure-date field, so later users of the record,
			// such as the share manager, see both fields set.
			flightInfo.setDeptFlightDate(flightInfo.getPflydate());
			initToolBar();
			initHeader();
			// 经停状况
			if (!"0".equals(flightInfo.getStop())) {
				loadStops();
			}
		}
	}

	// 请求经停数据
	private void loadStops() {
		// The query is built from the flight date, formatted through getDateYyyymmdd2, and the
		// flight number.
		C2sSearchStop c2sSearchStop = new C2sSearchStop();
		c2sSearchStop.setFlydate(UmeDateTime.getDateYyyymmdd2(flyDate
				.getTime()));
		c2sSearchStop.setFlyno(flightInfo.getPflynum());

		UmeHttp.defaultRequest().pid("").data(c2sSearchStop)
				.request(new RequestCallback<S2cSearchStop>(this, true) {
					@Override
					public void onRequestSuccess(S2cSearchStop object,
							boolean isLoadinding) {
						handleStops(object, isLoadinding);
					}

					public void handleStops(final S2cSearchStop s2cSearchStop,
							boolean isLoadinding) {
						// Returns without changing the UI when the response has no stops or the
						// stop flag is "0", so the stop container keeps its layout visibility.
						if (s2cSearchStop.getStops() == null
								|| s2cSearchStop.getStops().length == 0 // 没有经停
								|| "0".equals(flightInfo.getStop()) // 判断此时经停状况
								) {
							return;
						}
						// Shows the ll_stop container and writes all stops into one text view, one
						// line per stop.
						if (s2cSearchStop.getStops() != null
								&& s2cSearchStop.getStops().length > 0) {
							((LinearLayout) TicketInfoAcitivyCivil.this.findViewById(R.id.ll_stop))
									.setVisibility(View.VISIBLE);
							TextView tv_stop_detail = (TextView) headerView
									.findViewById(R.id.tv_stop_detail);

							// Stop lines are joined with "\n". With two stops the text is line1 +
							// "\n" + line2. Each line runs arrival time, port and terminal, then
							// departure time, port and terminal, with no separators, because
							// append("") adds nothing.
							StringBuilder stopInfos = new StringBuilder("");
							for (int i = 0; i < s2cSearchStop.getStops().length; i++) {
								if (i != 0) {
									stopInfos.append("\n");
								}
								S2cSearchStopSub enity = s2cSearchStop
										.getStops()[i];

								stopInfos.append(enity.getStoparvtime())
										.append("")
										.append(enity.getStoparvport())
										.append(enity.getStoparvterm())
										.append("")
										.append(enity.getStopdeptime())
										.append("")
										.append(enity.getStopdepport())
										.append(enity.getStopdepterm())
										.append("");
							}
							tv_stop_detail.setText(stopInfos.toString());
						}
					}
				});

	}

	private void initTitleBar() {
		// The return action uses systemBack, which the base activity supplies.
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.messageinfo_title));
	}

	/**
	 * @Title: openAirlineHome
	 * @Description: 跳转至航司首页
	 */
	private void openAirlineHome() {
		// The item is sent even when flightInfo is null, in which case it carries no code or name.
		SearchAirlineItem airlineItem = new SearchAirlineItem();
		if (flightInfo != null) {
			String code = flightInfo.getPaircorpperfix();
			String name = "";
			// The name from the static airline table is preferred. The flight's own airline field
			// is used when the lookup gives null or "".
			String cn_name = StaticDataAircorpAdapter.getAirCorpNameByCode(code);
			if (cn_name == null || "".equals(cn_name)) {
				name = flightInfo.getPaircorp();
			} else {
				name = cn_name;
			}
			airlineItem.setAirlineCode(code);
			airlineItem.setAirlineName(name);
		}
		Intent intent = new Intent();
		intent.setClassName(TicketInfoAcitivyCivil.this,
				UmeClass.TICKET_AIRLINE_HOME_PAGE);
		intent.putExtra("citybean", airlineItem);
		startActivity(intent);
	}

	private void openAirportHome(String airportCode) {
		// The airport code reaches the airport container through preferences, not through intent
		// extras, so it is stored before the container opens.
		PreferenceData.putMQCString("AirPortHomeCityCode", airportCode);
		Airport.goToAirportContainer(TicketInfoAcitivyCivil.this);
	}

	/**
	 * @Title: initToolBar
	 * @Description: 初始化底部工具条
	 */
	private void initToolBar() {
		toolBar = (ToolBardetail) findViewById(R.id.ticket_info_toolbar);
		int[] pressedResource = null;
		String[] textResource = null;
		
		// With share channels there are three items (book, share, airport); without them there are
		// two. Each icon array must match its string array in order and length.
		if(ShareHelper.hasShareChannels(this, "")){
			pressedResource = new int[] { R.drawable.ticket_info_book_selected,
					R.drawable.flight_detail_share_selected,
					R.drawable.ticket_info_airport_selected };
			textResource = getResources()
					.getStringArray(R.array.ticket_info);
		}else{
			pressedResource = new int[] { R.drawable.ticket_info_book_selected,
					R.drawable.ticket_info_airport_selected };
			textResource = getResources()
					.getStringArray(R.array.ticket_info1);
		}

		toolBar.setView(pressedResource, textResource);
		ToolBardetail.OnItemClickListener ticketInfoToolBarListener = new ToolBardetail.OnItemClickListener() {
			@Override
			public void onItemClick(int pos) {
				// pos is compared with drawable ids, so the toolbar reports the pressed item's
				// icon resource, not its index.
				if (pos == R.drawable.ticket_info_book_selected) {
					// An empty booking phone number shows a toast and no dialog.
					if (Tools.isStringEmpty(flightInfo.getPtel())) {
						Toast.makeText(activityRef, "抱歉，暂时没有订票电话！",
								Toast.LENGTH_SHORT).show();
					} else {
						StringBuffer sb = new StringBuffer();
						sb.append(
								activityRef.getResources().getString(
										R.string.ticket_detail_call))
								.append(flightInfo.getPtel());

						// The dialog shows the phone number. Its button callback places the call
						// if CALL_PHONE is granted. Otherwise it requests the permission with code
						// 1002, and the result comes back in onRequestPermissionsResult.
						DialogUtil.showMaterialDialog(TicketInfoAcitivyCivil.this, null, flightInfo.getPtel(),"","",new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								if(PermissionUtils2.isPermissionGranted(TicketInfoAcitivyCivil.this, Manifest.permission.CALL_PHONE)){
									UmeSystem.call(flightInfo.getPtel(), activityRef);
								}else{
									PermissionUtils2.requestPermission(TicketInfoAcitivyCivil.this,Manifest.permission.CALL_PHONE,1002);
								}
							}
						},null);


					}
					return;
				}

				if (pos == R.drawable.flight_detail_share_selected) {
					// 分享sdk初始化
					ShareManager shareManager = new ShareManager(TicketInfoAcitivyCivil.this);
					shareManager.initData(TicketInfoAcitivyCivil.this, emptyValue, flightInfo);
					shareManager.showDialog();
					return;
				}

				// The item using the airport icon opens the airline's home page.
				if (pos == R.drawable.ticket_info_airport_selected) {
					openAirlineHome();
					return;
				}

			}
		};
		toolBar.setOnItemClickListener(ticketInfoToolBarListener);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// requestCode is not checked. The permission is checked again: if granted, the number is
		// dialled; if still denied, a dialog sends the user to settings.
		if(PermissionUtils2.isPermissionGranted(TicketInfoAcitivyCivil.this, Manifest.permission.CALL_PHONE)){
			UmeSystem.call(flightInfo.getPtel(), activityRef);
		} else {
			PermissionUtils2.showSettingsDialog(this, Manifest.permission.CALL_PHONE, "请到设置中为星河出行开启打电话权限！");
		}
	}

	/**
	 * Dereferences flightInfo without a check, so it relies on onCreate calling it only after the
	 * null test.
	 */
	private void initHeader() {
		ListView listView = (ListView) findViewById(R.id.cabinList);
		headerView = (LinearLayout) LayoutInflater.from(activityRef).inflate(
				R.layout.ticket_info_civil_list_top, null);
		topLayout = (RelativeLayout) headerView.findViewById(R.id.ll_top);
		blowLayout = (RelativeLayout) headerView.findViewById(R.id.ll_blow);
		typeLayout = (RelativeLayout) headerView.findViewById(R.id.ll_type);
		topLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the upper row opens the departure airport's page, and the lower row
				// opens the arrival airport's page.
				openAirportHome(flightInfo.getPbegcode());
			}
		});
		blowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAirportHome(flightInfo.getPendcode());
			}
		});
		typeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flightInfo != null) {
					// Starts whatever screen the flight's jump parameters describe.
					ActivityStartHelper.start(TicketInfoAcitivyCivil.this, flightInfo.getJumpParams());
				}
			}
		});
		headerView.setBackgroundColor(Color.WHITE);
		// The header is added before setAdapter, as older Android versions require for ListView.
		listView.addHeaderView(headerView);

		// A missing cabin array becomes an empty one, so the adapter gets zero rows instead of
		// null.
		if (flightInfo.getPcabinInfos() == null) {
			flightInfo.setPcabinInfos(new S2cCabinInfo[0]);
		}
		listView.setAdapter(new CabinInfoAdapter(activityRef, flightInfo
				.getPcabinInfos()));

		// header
		ImageView iv_flight_logo = (ImageView) headerView
				.findViewById(R.id.iv_flight_logo);
		Airline.setAirCorpIcon(iv_flight_logo,
				flightInfo.getPaircorpperfix());
		// An empty airline name is replaced with "" before it is joined into the flight-number
		// text.
		if(Tools.isStringEmpty(flightInfo.getPaircorp())){
			flightInfo.setPaircorp("");
		}
		((TextView) headerView.findViewById(R.id.tv_flight_num)).setText(" "
				+ flightInfo.getPaircorp() + " "
				+ flightInfo.getPflynum());
		((TextView) headerView.findViewById(R.id.tv_flight_date)).setText(flightInfo.getPflydate());
		((TextView) headerView.findViewById(R.id.tv_start_time))
				.setText(flightInfo.getPbegtime());
		TextView startAirportTv = (TextView) headerView
				.findViewById(R.id.tv_start_airport);
		String startAirport = flightInfo.getPbegairport();
		
		// The terminal is added only when it is present and not "--". For example, airport "X"
		// with terminal "T2" shows "X T2", while terminal "--" shows just "X".
		startAirportTv.setText((Tools.isStringEmpty(flightInfo.getPbegterm()) || "--".equals(flightInfo.getPbegterm())) ? 
				startAirport : (startAirport + " " + flightInfo.getPbegterm()));
		
		((TextView) headerView.findViewById(R.id.tv_arrive_time))
				.setText(flightInfo.getPendtime());
		TextView endAirportTv = (TextView) headerView
				.findViewById(R.id.tv_arrive_airport);
		String endAirport = flightInfo.getPendairport();
		// Same rule as the departure label: the arrival terminal is added only when it is present
		// and not "--".
		endAirportTv.setText((Tools.isStringEmpty(flightInfo.getPendterm()) || "--".equals(flightInfo.getPendterm())) ?
				endAirport : (endAirport + " " + flightInfo.getPendterm()));
		
		((TextView) headerView.findViewById(R.id.tv_plane_type))
				.setText(""+flightInfo.getPflytype());
		((TextView) headerView.findViewById(R.id.tv_mile)).setText(flightInfo
				.getPflykilo() + "");
		TextView flyTimeTv = (TextView) headerView
				.findViewById(R.id.tv_mile_time);
		flyTimeTv.setText(flightInfo.getPflytime());

		// The airport fee comes from getPcn() and the fuel surcharge from getPyq().
		TextView acfeeTv = (TextView) headerView.findViewById(R.id.tv_acfee);
		TextView yqTv = (TextView) headerView.findViewById(R.id.tv_oil);
		acfeeTv.setText(flightInfo.getPcn());
		yqTv.setText(flightInfo.getPyq());
		TextView checkinTv = (TextView) headerView
				.findViewById(R.id.tv_checkin);
		if (flightInfo.isPcanCheckin2()) {
			checkinTv.setText("");
		} else {
			checkinTv.setText("");
		}

	}

	@Override
	public String getPageId() {
		return "";
	}

	@Override
	public void notifyServerShareStatus(Activity activity, String type, int ResultStatus, int channel, int icon_status) {
		ShareNotifyServerUtil.staticstics(activity, type, ResultStatus, channel, icon_status);
	}

}
