/*
 * Shows a live seat map during check-in, where the user picks seats for one or more passengers,
 * attaches frequent-flyer cards and then submits. onCreate builds the views and then fills the
 * screen in one of two ways: it copies a seat map passed in as "first_peer_info" JSON, or it sends
 * a seat-map request built from template, intent or change-seat data and hands the response to
 * SeatMapCallback. The seat view reports taps, assignments and releases through SeatViewListener
 * callbacks, and this class moves the current passenger and the name label to match. persons and
 * seatBeans are read as parallel lists by index. submitSeats packs every SeatBean into
 * C2sPaCheckIns and opens either a web page or the result screen.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sFlightBean;
import com.braranor.android.lib.common.c2s.C2sPaCheckInMessage;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.event.CommonEvent;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ScreenUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerAdapter;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapList;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetFfplist;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cAddPeers;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiSeatViewMagic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views, as the passenger strip's OnPersonSeatListener and
 * as the seat view's SeatViewListener, so all three kinds of event change the same passenger and
 * seat state.
 */
public class CkiLiveSeatMapActivity extends AbstractActivity implements View.OnClickListener, PassengerAdapter.OnPersonSeatListener, CkiSeatViewMagic.SeatViewListener
{
	private RadioButton upButton, downButton;
	private TextView rightTitleText, ffpCardText, nameText;
	private PopupWindow popupWindow;
	private RelativeLayout ffpCardLayout;
	private LinearLayout seatInfoLayout;
	private Dialog dialog;
	private CommonTitleBar titleBar;
	private CkiSeatViewMagic seatView;

	/**
	 * Created each time the done button is tapped; it shows the seatBeans list together with the
	 * notice links.
	 */
	private CheckInfoConfirmWindow confirmWindow;

	/**
	 * Stays null until a seat map is copied from the first peer or set from outside this file; the
	 * deck, seat and submit paths check it or depend on it.
	 */
	S2cSeatMapList seatMapList;
	S2cCkiIndex ckiIndex;
	/**
	 * The same list instance is passed to seatView.setPersonSeats in initViews. This class never
	 * adds to or removes from it, and reads it with the same indexes as persons.
	 */
	List<SeatBean> seatBeans;
	/**
	 * 0 while the first deck of getSeatMapInfo is drawn and 1 while the second is drawn; the
	 * bt_down and bt_up branches of onClick switch it.
	 */
	private int deckIndex;
	Context context;
	/**
	 * currentPersonIndex is the passenger the seat view will assign next. focusedPersonIndex is
	 * set only by onSeatRevoked and is read by updateSeatInfo to name the owner of a reserved
	 * seat.
	 */
	private int currentPersonIndex = 0, focusedPersonIndex = 0;

	private C2sGetFfplist ffpListRequest;
	S2cPassengerRecord mainPassengerRecord;

	private List<CheckInPersonBean> persons = new ArrayList<>();
	private PassengerAdapter personAdapter;

	/**
	 * -1 means the template JSON gave no value, and initData then falls back to the intent's
	 * "resource" extra. An intent "resource" of 2 marks change-seat mode, which hides card
	 * editing, blocks adding passengers and sends c2sChangeSeat on submit.
	 */
	private int resource = -1;

	private ImageView addCardImage;
	private RecyclerView personRecyclerView;

	private BroadcastReceiver resultReceiver;

	/**
	 * Set when the intent carries "first_peer_info". In that case the seat map and notice links
	 * come from firstPeerInfo and no network request is made.
	 */
	private boolean hasFirstPeer = false;
	private S2cAddPeers firstPeerInfo;


	/**
	 * Cuts str to m characters and appends padding only when something was cut. For example,
	 * truncate("1 ABCDEFGHIJ", 9, "...") gives "1 ABCDEFG...", while a string of 9 characters or
	 * fewer comes back unchanged. Empty input or m <= 0 gives "".
	 */
	private static String truncate(String str, int m, String padding)
	{
		if (TextUtils.isEmpty(str) || m <= 0) return "";
		if (padding == null) padding = "";
		return str.length() > m ? str.substring(0, m) + padding : str;
	}

	private S2cCheckinTravelInfo travelInfo;


	/**
	 * initViews must run before initData, because initData writes to titleBar, personAdapter and
	 * personRecyclerView. firstPeerInfo is parsed before initData because initData branches on it.
	 * The index request is skipped for a first peer because copyFromFirstPeer builds ckiIndex from
	 * the peer's notice links.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.checkin_select_seats_magic_layout);

		EventBus.getDefault().register(this);

		initViews();

		if (getIntent().hasExtra("first_peer_info"))
		{
			hasFirstPeer = true;
			String first_peer_info = getIntent().getStringExtra("first_peer_info");
			firstPeerInfo = new Gson().fromJson(first_peer_info, S2cAddPeers.class);
		}

		initData();

		if (!hasFirstPeer) loadCkiIndex();
	}


	/**
	 * Parses the inherited jsonStr into CheckInfoParameter and builds travelInfo and resource from
	 * it. Because travelInfo is then non-null, initData uses this data instead of the intent's
	 * "CheckinTravelInfo". A parse error is only logged, which leaves travelInfo null.
	 */
	@Override
	protected void getTemplateParam()
	{
		super.getTemplateParam();

		try
		{
			if (!TextUtils.isEmpty(jsonStr))
			{
				checkInfoParam = new com.google.gson.GsonBuilder().create().fromJson(jsonStr, CheckInfoParameter.class);

				if (checkInfoParam != null)
				{
					travelInfo = new S2cCheckinTravelInfo();
					resource = checkInfoParam.getResource();
					travelInfo.setFlightDate(checkInfoParam.getFlightDate());
					travelInfo.setFltno(checkInfoParam.getFlightNo());
					travelInfo.setCoupon(checkInfoParam.getCoupon());
					travelInfo.setDeptCode(checkInfoParam.getDeptCode());
					travelInfo.setDestCode(checkInfoParam.getDestCode());
					travelInfo.setHostAirline(checkInfoParam.getHostAirline());
					travelInfo.setTktNo(checkInfoParam.getTktNo());
					travelInfo.std = checkInfoParam.getStd();
					String phoneNumber = checkInfoParam.getUserMobile();
					// The phone number is stored in preferences only when NetHelper.isMobile
					// accepts it; any other value is dropped without a message.
					if (NetHelper.isMobile(phoneNumber))
					{
						PreferenceStorage.putString("CHECKIN_PHONE_NUMBER", phoneNumber);
					}
				}
			}
		}
		catch (JsonSyntaxException e)
		{
			Logger.error("CkiLiveSeatMapActivity", "getTemplateParam", e);
		}
	}

	/**
	 * Posts the index request with an empty anonymous C2sParamInf body. CkiIndexCallback handles
	 * the reply, and ckiIndex later supplies the two notice links shown in the confirm window.
	 */
	private void loadCkiIndex()
	{
		OkHttpWrapper http = new OkHttpWrapper(this);
		http.setCallBack(new CkiIndexCallback(this));
		http.request(S2cCkiIndex.class, "1400001", true, new C2sParamInf()
		{
		});
	}

	private CheckInfoParameter checkInfoParam;

	/**
	 * The name is truncated after the caller has added the "n " index prefix, so the prefix counts
	 * toward the 9 characters. With a seat, the label reads name, a space and the seat, for
	 * example "1 ABC 12C". Without a seat, it shows the name in grey followed by the not-chosen
	 * text in orange, as HTML.
	 */
	private void showPassengerLabel(String name, String selectedSeatNum)
	{
		name = truncate(name, 9, "...");
		if (!TextUtils.isEmpty(selectedSeatNum))
		{
			nameText.setText(name + (" " + selectedSeatNum));
		}
		else
		{
			nameText.setText(Html.fromHtml("<font color=\'#5e5e5e\'>" + name + "</font><font color=\'#fc6120\'>" + getString(R.string.magic_ffc_not_choose2) + "</font>"));
		}
	}

	/**
	 * Defaults to 1 and is overwritten from the intent's "source" extra only when travelInfo came
	 * from the intent. submitSeats forwards it to the next screen.
	 */
	private int source = 1;

	/**
	 * Picks the flight source in this order: travelInfo (from the template or the intent); then
	 * the change-seat info, but only when the intent "resource" is 2; then CheckInInterParam. Each
	 * branch adds exactly one placeholder passenger, and a first peer skips the network entirely.
	 */
	private void initData()
	{
		CheckInInterParam checkInInterParam = (CheckInInterParam) getIntent().getSerializableExtra("CheckInInterParam");
		if (hasFirstPeer || firstPeerInfo != null)
		{
			copyFromFirstPeer();
			showSeatMapView();
		}
		else
		{
			C2sFlightBean c2s = new C2sFlightBean();
			C2sChangeSeat c2SeatInfo = null;
			try
			{
				c2SeatInfo = (C2sChangeSeat) getIntent().getSerializableExtra("c2sSeatInfo");
				mainPassengerRecord = (S2cPassengerRecord) getIntent().getSerializableExtra("mainPassengerInfo");

				// travelInfo set by getTemplateParam wins, so the intent's travel info and
				// "source" are read only when the template supplied none.
				if (travelInfo == null)
				{
					travelInfo = (S2cCheckinTravelInfo) getIntent().getSerializableExtra("CheckinTravelInfo");
					source = getIntent().getIntExtra("source", 1);
				}
			}
			catch (ClassCastException e)
			{
				Logger.error("CkiLiveSeatMapActivity", "initData", e);
			}

			if (travelInfo != null)
			{
				titleBar.setTitle(travelInfo.getFltno() + getString(R.string.magic_seat_map));
				// When the travel info has no passenger name, the logged-in user's real name is
				// used.
				if (TextUtils.isEmpty(travelInfo.getPassengerName())) travelInfo.setPassengerName(AppContext.loginUser.getPrealname());

				CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
				checkInPersonBean.name = travelInfo.getPassengerName();
				persons.add(checkInPersonBean);
				personAdapter.setSelectedPosition(0);
				personRecyclerView.a(0);

				// 显示当前所选乘机人的名字
				showPassengerLabel("1 " + checkInPersonBean.name, "");

				c2s.setTktNo(travelInfo.getTktNo());
				c2s.setDeptCode(travelInfo.getDeptCode());
				c2s.setDestCode(travelInfo.getDestCode());
				c2s.setFlightDate(travelInfo.getFlightDate());
				c2s.setFltno(travelInfo.getFltno());
				c2s.setCoupon(travelInfo.getCoupon());
				// A resource from the template JSON overrides the intent extra; the intent extra
				// falls back to 0 when absent.
				if (resource != -1)
				{
					c2s.setResource(resource);
				}
				else
				{
					c2s.setResource(getIntent().getIntExtra("resource", 0));
				}

				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(travelInfo.getFltno()).append("  ").append(travelInfo.getFlightDate()).append("  ");

				String ptdTime = travelInfo.getPtdTime();
				if (!TextUtils.isEmpty(ptdTime)) stringBuilder.append(ptdTime);
				personAdapter.setCanAddPerson(true);// 可以加乘机人
			}
			else if (c2SeatInfo != null && getIntent().getIntExtra("resource", 0) == 2)
			{
				titleBar.setTitle(c2SeatInfo.getFlightNo() + getString(R.string.magic_seat_map));
				c2s.setTktNo(c2SeatInfo.getTktNum());
				c2s.setCoupon(c2SeatInfo.getCoupon());
				c2s.setDeptCode(c2SeatInfo.getDeptCode());
				c2s.setDestCode(c2SeatInfo.getDestCode());
				c2s.setFltno(c2SeatInfo.getFlightNo());
				c2s.setFlightDate(c2SeatInfo.getFlightDate());
				// Kept so that showSeatMapView can preselect the passenger's current seat and
				// updateSeatInfo can label that seat as already chosen.
				selectedSeatNum = c2SeatInfo.getSelectedSeatNum();
				c2s.setResource(getIntent().getIntExtra("resource", 0));

				new StringBuilder().append(c2SeatInfo.getFlightNo()).append("  ").append(c2SeatInfo.getFlightDate()).append("  ");
				CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
				checkInPersonBean.name = c2SeatInfo.getPassengerName();
				persons.add(checkInPersonBean);
				personAdapter.setSelectedPosition(0);
				personRecyclerView.a(0);
				// 显示名字和座位号
				showPassengerLabel("1 " + checkInPersonBean.name, selectedSeatNum);
				// Change-seat mode applies to the one passenger passed in, so adding passengers is
				// turned off.
				personAdapter.setCanAddPerson(false);// 改座时不能加乘机人

				if (checkInInterParam != null)
				{
					c2s.setMobile(checkInInterParam.getMobile());
					c2s.setSmsCode(checkInInterParam.getSmsCode());
					c2s.setToken(checkInInterParam.getToken());
				}
			}
			else
			{
				// With no travel info, no change-seat data and no CheckInInterParam, the method
				// returns before any request, and the screen keeps only what initViews set.
				if (checkInInterParam == null) return;
				addPassenger("");
				titleBar.setTitle(checkInInterParam.getFlightNo() + getString(R.string.magic_seat_map));
				c2s.setFltno(checkInInterParam.getFlightNo());
				c2s.setDeptCode(checkInInterParam.getDeptCode());
				c2s.setDestCode(checkInInterParam.getDestCode());
				c2s.setTktNo(checkInInterParam.getTktNo());
				c2s.setToken(checkInInterParam.getToken());
				c2s.setFfpNum(checkInInterParam.getFfpNo());
				// This branch always sends resource 1, whatever the intent says.
				c2s.setResource(1);
				c2s.setFlightDate(checkInInterParam.getFlightDate());
				c2s.setCoupon(checkInInterParam.getCoupon());
				c2s.setMobile(checkInInterParam.getMobile());
				c2s.setSmsCode(checkInInterParam.getSmsCode());
			}

			// Every non-peer branch that gets here sends the seat-map request; SeatMapCallback
			// receives the S2cSeatMapList reply.
			OkHttpWrapper request = new OkHttpWrapper(this);
			request.setCallBack(new SeatMapCallback(this));
			request.request(S2cSeatMapList.class, "1400015", true, c2s);
		}
	}

	/**
	 * Adds a passenger with the given name but keeps index 0 selected, not the new entry.
	 */
	private void addPassenger(String name)
	{
		CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
		checkInPersonBean.name = name;
		persons.add(checkInPersonBean);
		personAdapter.setSelectedPosition(0);
		personRecyclerView.a(0);
	}

	/**
	 * Rebuilds the seat-map response and a partial index response from the peer payload. ckiIndex
	 * gets only the two notice links, which is all that onClick reads from it.
	 */
	private void copyFromFirstPeer()
	{
		seatMapList = new S2cSeatMapList();
		seatMapList.setPaUrl(firstPeerInfo.getPaUrl());
		seatMapList.setBigCabin(firstPeerInfo.getBigCabin());
		seatMapList.setWingLine(firstPeerInfo.getWingLine());
		seatMapList.setSeatMapInfo(firstPeerInfo.getSeatMapInfo());
		seatMapList.setSeatTypeDes(firstPeerInfo.getSeatTypeDes());
		seatMapList.setPassengerInfo(firstPeerInfo.getPassengerInfo());
		seatMapList.setIsAllowedAddPeer(firstPeerInfo.getIsAllowedAddPeer());
		seatMapList.setCheckinTravelInfo(firstPeerInfo.getCheckinTravelInfo());
		seatMapList.setIsAllowedChooseSeatNew(firstPeerInfo.getIsAllowedChooseSeatNew());
		seatMapList.setReasonOfNotAllowedChoose(firstPeerInfo.getReasonOfNotAllowedChoose());

		ckiIndex = new S2cCkiIndex();
		ckiIndex.setNoticelink1(firstPeerInfo.getNoticelink1());
		ckiIndex.setNoticelink2(firstPeerInfo.getNoticelink2());
	}

	/**
	 * Both dialog buttons get listener objects that hold this dialog, and the confirm button text
	 * is replaced. A non-empty server reason is shown as is; otherwise the default cannot-choose
	 * text appears.
	 */
	private void showCannotChooseDialog(String note)
	{
		Dialog dialog = new Dialog(CkiLiveSeatMapActivity.this, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_layout_new);

		dialog.findViewById(R.id.bt_cancel).setOnClickListener(new CancelDialogListener(this, dialog));
		Button okButton = (Button) dialog.findViewById(R.id.bt_ok);
		okButton.setText(getString(R.string.magic_seat_confirm));

		okButton.setOnClickListener(new ConfirmDialogListener(this, dialog));
		TextView message = (TextView) dialog.findViewById(R.id.tv_1);
		// 服务端不能选座的定制描述，或框架的默认文本
		if (!TextUtils.isEmpty(note))
		{
			message.setText(note);
		}
		else
		{
			message.setText(getString(R.string.magic_connot_choose_seat));
		}
		DialogUtil2.showDialog(context, dialog);
	}

	/**
	 * Draws the first deck, turns on the deck toggle only when a second deck exists, and replaces
	 * the placeholder passenger with the server's passenger. It marks that passenger's reserved
	 * seat and shows the cannot-choose dialog when the server forbids selection. Any exception is
	 * logged and the screen is left as far as it got.
	 */
	protected void showSeatMapView()
	{
		if (seatMapList ==null)return;

		try
		{
			List<CkiSeatInfo[][]> seatMapInfo = seatMapList.getSeatMapInfo();

			if (seatMapInfo != null && seatMapInfo.get(0) != null)
			{
				// The add-card icon stays inert in change-seat mode; the same rule is applied in
				// initViews and updateFfpInfo.
				if (getIntent().getIntExtra("resource", 0) != 2)
					addCardImage.setOnClickListener(this);
				rightTitleText.setVisibility(View.VISIBLE);

				if (seatMapInfo.size() > 1 && seatMapInfo.get(1) != null)
				{
					((RadioGroup) findViewById(R.id.ll_ud)).setVisibility(View.VISIBLE);
					initDeckButtons();
				}

				seatView.setWings(getFirstAndLastNotice(seatMapList.getWingLine()));
				seatView.setCabinType(seatMapList.getBigCabin());

				// Reads the visibility that was just set above, so a second deck draws the first
				// deck in its two-deck layout.
				boolean hasMoreDeck = findViewById(R.id.ll_ud).getVisibility() == View.VISIBLE;
				seatView.setPersonType(0, hasMoreDeck);

				seatView.setSeats(seatMapInfo.get(0));
				if (!TextUtils.isEmpty(selectedSeatNum)) seatView.setSelectedSeatNum(selectedSeatNum);
				seatView.setEnable(true);
			}

			S2cPassengerInfo passengerInfo = seatMapList.getPassengerInfo();

			if (passengerInfo != null)
			{
				SeatBean seat = toSeatBean(passengerInfo);

				// A server passenger with no name leaves the placeholder list from initData as it
				// is; the seat and card steps below still run.
				if (TextUtils.isEmpty(passengerInfo.getPassengerName())) ;
				else
				{
					persons.clear();

					CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
					checkInPersonBean.name = passengerInfo.getPassengerName();
					persons.add(checkInPersonBean);
					personAdapter.setSelectedPosition(0);
					personRecyclerView.a(0);

					// An allow flag of 0 hides adding passengers; any other value allows it.
					if (seatMapList.getIsAllowedAddPeer() == 0)
					{
						personAdapter.setCanAddPerson(false);
					}
					else
					{
						personAdapter.setCanAddPerson(true);
					}
					showPassengerLabel("1 " + checkInPersonBean.name, passengerInfo.getPaSeatNum());
				}

				updateFfpInfo(passengerInfo.getFfpType(), passengerInfo.getFfpNum());

				String reservedSeatNum = seat.getReservedSeatNum();

				// 有预留座位时，在座位图上标出
				if (!TextUtils.isEmpty(reservedSeatNum))
				{
					// A leading 'U' or 'u' is stripped before the lookup, so "U12C" becomes "12C"
					// and is then matched on the map.
					char first = reservedSeatNum.charAt(0);
					if (first == 'U' || first == 'u') seat.setReservedSeatNum(reservedSeatNum.substring(1));
					markSeat(seat.getReservedSeatNum(), seat);
					seat.setSeatNo(seat.getReservedSeatNum());
					// 显示乘机人名字和座位号
					showPassengerLabel("1 " + persons.get(0).name, seat.getSeatNo());
				}

				// Added after markSeat so that the bean already carries the line, row and deck
				// index of its reserved seat.
				seatView.addPersonSeat(seat);
			}

			// An allow-choose value of 0 shows the dialog even though the map above has been drawn
			// and enabled.
			if (seatMapList.getIsAllowedChooseSeatNew() == 0) showCannotChooseDialog(seatMapList.getReasonOfNotAllowedChoose());
		}
		catch (Exception e)
		{
			Logger.error("CkiLiveSeatMapActivity", "showSeatMapView", e);
		}
	}

	/**
	 * Copies only the ticket, coupon, card and reserved seat; the seat number stays unset until
	 * the seat view assigns one.
	 */
	private SeatBean toSeatBean(S2cPassengerInfo passengerInfo)
	{
		SeatBean seatBean = new SeatBean();
		seatBean.setCoupon(passengerInfo.getCoupon());
		seatBean.setFfpNum(passengerInfo.getFfpNum());
		seatBean.setFfpType(passengerInfo.getFfpType());
		seatBean.setReservedSeatNum(passengerInfo.getReservedSeatNum());
		seatBean.setTktNo(passengerInfo.getTktNum());
		return seatBean;
	}

	/**
	 * Finds the views and wires the click listeners. It also creates seatBeans and shares it with
	 * the seat view. seatInfoLayout is inflated without a parent because it becomes the popup
	 * content in showPopup. The card text is clickable only outside change-seat mode, but
	 * ffpCardLayout always gets the listener.
	 */
	private void initViews()
	{
		context = this;

		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		rightTitleText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);

		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.magic_seat_map));
		titleBar.setRightText(getString(R.string.magic_seat_done));
		rightTitleText.setOnClickListener(this);
		ffpCardText = (TextView) findViewById(R.id.cck);
		nameText = (TextView) findViewById(R.id.name);
		if (getIntent().getIntExtra("resource", 0) != 2) ffpCardText.setOnClickListener(this);
		addCardImage = (ImageView) findViewById(R.id.iv_add_ckk);
		seatView = (CkiSeatViewMagic) findViewById(R.id.sv);
		seatView.setSeatViewListener(this);
		seatBeans = new ArrayList<SeatBean>();
		this.seatView.setPersonSeats(seatBeans);
		this.seatInfoLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.current_seat_info_magic, null);
		this.seatInfoLayout.setOnClickListener(this);
		ffpCardLayout = (RelativeLayout) findViewById(R.id.rl_cck);
		ffpCardLayout.setOnClickListener(this);
		personRecyclerView = (RecyclerView) findViewById(R.id.person_view);
		personAdapter = new PassengerAdapter(persons, this, this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.b(LinearLayoutManager.HORIZONTAL);
		personRecyclerView.setLayoutManager(linearLayoutManager);
		personRecyclerView.setAdapter(personAdapter);
	}

	/**
	 * Called only when a second deck exists, so upButton and downButton stay null otherwise, and
	 * their onClick branches can only be reached once these are set.
	 */
	private void initDeckButtons()
	{
		upButton = (RadioButton) findViewById(R.id.bt_up);
		upButton.setOnClickListener(this);
		downButton = (RadioButton) findViewById(R.id.bt_down);
		downButton.setOnClickListener(this);
	}

	/**
	 * Handles results from the two activities this class starts: 99 from openCommonContacts brings
	 * a contact under "people", and 199 from the card list brings "cardNum" and "cardType".
	 * Results other than RESULT_OK are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 99)
			{
				S2cPassengerInfo linkInfo;
				try
				{
					linkInfo = (S2cPassengerInfo) data.getSerializableExtra("people");
				}
				catch (ClassCastException e)
				{
					Logger.error("CkiLiveSeatMapActivity", "onActivityResult", e);
					return;
				}
				String numWithoutAirline = linkInfo.getTktNum();
				String coupon = linkInfo.getCoupon();
				for (SeatBean seat : seatBeans)
				{
					// A contact whose ticket number and coupon both match an existing seat is
					// treated as a duplicate, and nothing is added.
					if (seat.getTktNo().equals(numWithoutAirline) && seat.getCoupon().equals(coupon)) return;
				}

				// 给添加的常用联系人一个名字
				CheckInPersonBean passenger = new CheckInPersonBean();
				passenger.name = linkInfo.getPassengerName();
				persons.add(passenger);
				personAdapter.d();

				// The new contact's reserved seat goes through the same 'U'-stripping and markSeat
				// step as the main passenger in showSeatMapView.
				SeatBean seat = toSeatBean(linkInfo);

				if (!TextUtils.isEmpty(seat.getReservedSeatNum()))
				{
					char first = seat.getReservedSeatNum().charAt(0);
					if (first == 'U' || first == 'u') seat.setReservedSeatNum(seat.getReservedSeatNum().substring(1));
					markSeat(seat.getReservedSeatNum(), seat);
					seat.setSeatNo(seat.getReservedSeatNum());
				}
				seatView.addPersonSeat(seat);
				seatView.setOpen(false);
				seatView.resolveReservedSeats();
				// After a passenger is added, the first passenger without any seat becomes
				// current, which may be someone other than the new contact.
				selectCurrentPerson();

			}
			else if (requestCode == 199)
			{
				String ffpNumber = data.getStringExtra("cardNum");
				String ffpType = data.getStringExtra("cardType");
				updateFfpInfo(ffpType, ffpNumber);
				// The card goes to the first passenger flagged isFocused, but only if a SeatBean
				// exists at that index; otherwise only the card label changes.
				for (int i = 0; i < persons.size(); i++)
				{
					if (persons.get(i).isFocused && (seatBeans != null && seatBeans.size() != 0) && i < seatBeans.size())
					{
						SeatBean seat = seatBeans.get(i);
						seat.setFfpNum(ffpNumber);
						seat.setFfpType(ffpType);
						break;
					}
				}
			}
			// 滚动到最后一位
			if (persons.size() > 0)
			{
				personRecyclerView.a(persons.size() - 1);
			}
		}
	}

	/**
	 * Makes the first passenger with neither a seat nor a reserved seat the current one, and
	 * updates the seat view, the strip, the label and the card display. If every passenger has a
	 * seat, nothing changes. Exceptions are logged.
	 */
	private void selectCurrentPerson()
	{
		if (seatBeans != null)
		{
			try
			{
				for (int i = 0; i < seatBeans.size(); i++)
				{
					SeatBean psn = seatBeans.get(i);
					if (TextUtils.isEmpty(psn.getSeatNo()) && TextUtils.isEmpty(psn.getReservedSeatNum()))
					{
						seatView.setCurrentPersionIndex(i);

						// 有未选座的同行人
						personAdapter.setSelectedPosition(i);
						personRecyclerView.a(i);
						showPassengerLabel((i + 1) + " " + persons.get(i).name, psn.getSeatNo());
						updateFfpInfo(psn.getFfpType(), psn.getFfpNum());
						currentPersonIndex = i;
						return;
					}
				}
			}
			catch (Exception e2)
			{
				Logger.error("CkiLiveSeatMapActivity", "setCurSelectedPerson", e2);
			}
		}
	}

	/**
	 * A card counts as set only when both type and number are non-empty. For example, type "XX"
	 * and number "12345" display as "XX12345". In change-seat mode the add icon stays hidden even
	 * when no card is set.
	 */
	private void updateFfpInfo(String ffpType, String ffpNumber)
	{
		if (TextUtils.isEmpty(ffpNumber) || TextUtils.isEmpty(ffpType))
		{
			ffpCardText.setText("\u5e38\u5ba2\u5361\u53f7");
			if (getIntent().getIntExtra("resource", 0) != 2)
				addCardImage.setVisibility(View.VISIBLE);
			else addCardImage.setVisibility(View.GONE);
		}
		else
		{
			addCardImage.setVisibility(View.GONE);
			ffpCardText.setText(ffpType + ffpNumber);
		}
	}

	/**
	 * Splits a seat such as "12C" into row label "12" (lineNum) and column letter "C" (rowNum). It
	 * then searches each deck: column 0 of rows 1 and up holds the row labels, and row 0 of
	 * columns 1 and up holds the column letters. Callers pass a non-empty value.
	 */
	private void markSeat(String reservedSeatNum, SeatBean seat)
	{
		int seatNumLength = reservedSeatNum.length();
		String lineNum = reservedSeatNum.substring(0, seatNumLength - 1);
		String rowNum = reservedSeatNum.substring(seatNumLength - 1, seatNumLength);
		if (seatMapList == null || seatMapList.getSeatMapInfo() == null || seatMapList.getSeatMapInfo().size() == 0) return;
		List<CkiSeatInfo[][]> seatMapInfos = seatMapList.getSeatMapInfo();
		for (int deckIndex = 0; deckIndex < seatMapInfos.size(); deckIndex++)
		{
			CkiSeatInfo[][] seats = seatMapInfos.get(deckIndex);
			int line = 0, row = 0;
			for (int i = 1; i < seats.length; i++)
			{
				if (seats[i][0].getSeatNum().equals(lineNum))
				{
					line = i;
					break;
				}
			}
			if (line != 0)
			{
				for (int j = 1; j < seats[0].length; j++)
				{
					if (seats[0][j].getSeatNum().equals(rowNum))
					{
						row = j;
						break;
					}
				}
			}
			// Index 0 is the header row or column, so 0 means "not found on this deck" and the
			// deck is skipped. When several decks match, the last match sets the bean's line, row
			// and type.
			if (line == 0 || row == 0) continue;
			// shows reserved seat
			seats[line][row].setSeatSymbol("$");
			seat.setLine(line);
			seat.setRow(row);
			seat.setType(deckIndex);
		}
	}

	/**
	 * Required by SeatViewListener; closing the seat view needs no work here.
	 */
	@Override
	public void onCloseRequested()
	{
	}

	/**
	 * Required by SeatViewListener; opening the seat view needs no work here.
	 */
	@Override
	public void onOpenRequested()
	{
	}

	/**
	 * Shows the assigned passenger's new seat and then moves on to the next passenger with no
	 * reserved seat and a null seat number. The scan starts at 0 after the last passenger is
	 * assigned, and otherwise at personIndex itself. With three passengers, assigning index 2
	 * scans from 0, and assigning index 1 scans from 1. If no one is left, current stays where it
	 * was.
	 */
	@Override
	public void onSeatAssigned(int personIndex)
	{
		if (personIndex >= seatBeans.size() || personIndex >= persons.size()) return;
		SeatBean person = seatBeans.get(personIndex);
		// 显示当前乘机人名字和选座号
		showPassengerLabel((personIndex + 1) + " " + persons.get(personIndex).name, seatBeans.get(personIndex).getSeatNo());
		updateFfpInfo(person.getFfpType(), person.getFfpNum());
		int nextIndex = personIndex == persons.size() - 1 ? 0 : personIndex;
		for (int i = nextIndex; i < persons.size(); i++)
		{
			SeatBean psn = seatBeans.get(i);
			if (TextUtils.isEmpty(psn.getReservedSeatNum()) && (psn.getSeatNo()) == null)
			{
				seatView.setCurrentPersionIndex(i);
				// 有未选座的同行人
				personAdapter.setSelectedPosition(i);
				personRecyclerView.a(i);
				showPassengerLabel((i + 1) + " " + persons.get(i).name, seatBeans.get(i).getSeatNo());
				updateFfpInfo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
				currentPersonIndex = i;
				return;
			}
		}
	}

	/**
	 * The passenger's existing seat in change-seat mode; it stays null otherwise.
	 */
	private String selectedSeatNum;

	/**
	 * Shows the popup first and then fills the shared seatInfoLayout. In change-seat mode, tapping
	 * the existing seat shows the "chosen" text and stops. Otherwise the description is looked up
	 * by seat type, and the icon is picked for type A, for B or C, or for anything else. A
	 * reserved seat overrides both the text and the icon.
	 */
	private void updateSeatInfo(CkiSeatInfo seat, boolean isReserved)
	{
		showPopup(seatView, seatInfoLayout);
		TextView tvSeatDesc = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_desc);
		TextView tvSeatNum = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_num);
		ImageView icon = (ImageView) seatInfoLayout.findViewById(R.id.iv_seat_icon);
		tvSeatNum.setText(seat.getSeatNum());
		if (this.selectedSeatNum != null && seat.getSeatNum().equals(this.selectedSeatNum))
		{
			icon.setBackgroundResource(R.drawable.seat_bottom_last_select);
			tvSeatDesc.setText(getString(R.string.magic_seat_choosed));
			return;
		}
		if (seatMapList != null && seatMapList.getSeatTypeDes() != null)
			tvSeatDesc.setText(seatMapList.getSeatTypeDes().get(seat.getSeatType()));
		if (seat.getSeatType().equals("A"))
		{
			icon.setBackgroundResource(R.drawable.seat_bottom_select);
		}
		else if (seat.getSeatType().equals("B"))
		{
			icon.setBackgroundResource(R.drawable.seat_bottom_locked);
		}
		else if (seat.getSeatType().equals("C"))
		{
			icon.setBackgroundResource(R.drawable.seat_bottom_locked);
		}
		else
		{
			icon.setBackgroundResource(R.drawable.seat_unblable);
		}

		if (isReserved)
		{
			StringBuilder builder = new StringBuilder();
			builder.append(getString(R.string.magic_seat_this));
			// Uses focusedPersonIndex, which onSeatRevoked sets, to name the owner of the reserved
			// seat.
			if (!TextUtils.isEmpty(persons.get(focusedPersonIndex).name))
			{
				builder.append(persons.get(focusedPersonIndex).name);
			}
			builder.append(getString(R.string.magic_seat_reserved));
			tvSeatDesc.setText(builder.toString());
			icon.setBackgroundResource(R.drawable.seat_bottom_reserved);
		}
	}

	/**
	 * 座位取消后，重新确定当前乘机人。
	 */
	@Override
	public void onSeatReleased(int removedIndex)
	{
		// When the current passenger is at or before the released index, the scan starts at the
		// released index and takes the first passenger with a null seat. If none is found, nothing
		// moves. When current is after it, the released passenger becomes current directly: with
		// current 3 and released 1, current becomes 1.
		this.dismissPopup();
		// 当前乘机人不在该位置之后时，从该位置起查找未选座的乘机人
		if (currentPersonIndex <= removedIndex)
		{
			int i = removedIndex;
			for (; i < persons.size(); i++)
			{
				SeatBean seat = seatBeans.get(i);
				if (seat.getSeatNo() == null)
				{
					this.seatView.setCurrentPersionIndex(i);
					// 有未选座的同行人
					personAdapter.setSelectedPosition(i);
					personRecyclerView.a(i);
					showPassengerLabel((i + 1) + " " + persons.get(i).name, seatBeans.get(i).getSeatNo());
					updateFfpInfo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
					currentPersonIndex = i;
					return;
				}
			}
		}
		else
		{
			this.seatView.setCurrentPersionIndex(removedIndex);
			personAdapter.setSelectedPosition(removedIndex);
			personRecyclerView.a(removedIndex);
			currentPersonIndex = removedIndex;
			showPassengerLabel((removedIndex + 1) + " " + persons.get(removedIndex).name, seatBeans.get(removedIndex).getSeatNo());
			updateFfpInfo(seatBeans.get(removedIndex).getFfpType(), seatBeans.get(removedIndex).getFfpNum());
		}
	}

	@Override
	public void onClick(View v)
	{
		// Each branch first closes the seat popup so that it does not remain over the next view.
		int vId=v.getId();
		if (vId == R.id.titlebar_tv_right)
		{
			dismissPopup();
			// 填入姓名
			for (int i = 0; i < seatBeans.size(); i++)
			{
				// Copies names by index before the confirm window reads the beans, so persons must
				// be at least as long as seatBeans.
				seatBeans.get(i).name = persons.get(i).name;
			}
			List<String> bottomLinks = new ArrayList<>();
			// Without an index response the confirm window gets an empty link list.
			if (ckiIndex != null)
			{
				bottomLinks.add(ckiIndex.getNoticelink1());
				bottomLinks.add(ckiIndex.getNoticelink2());
			}
			confirmWindow = new CheckInfoConfirmWindow(context, new ConfirmWindowListener(this), seatBeans, bottomLinks, false, false);
			confirmWindow.showAtLocation(findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtil.getNavigationBarHeight(context));
		}
		else if (vId == R.id.bt_down)
		{
			dismissPopup();
			// The deck check makes repeated taps on the already shown deck do nothing.
			if (deckIndex == 1)
			{
				downButton.setChecked(true);
				seatView.setWings(getFirstAndLastNotice(seatMapList.getWingLine()));
				seatView.setCabinType(seatMapList.getBigCabin());
				seatView.setPersonType(0, true);

				seatView.setSeats(seatMapList.getSeatMapInfo().get(0));
				deckIndex = 0;
			}
		}
		else if (vId == R.id.bt_up)
		{
			dismissPopup();
			if (deckIndex == 0)
			{
				upButton.setChecked(true);
				seatView.setWings(getFirstAndLastNotice(seatMapList.getWingLine()));
				seatView.setCabinType(seatMapList.getBigCabin());
				seatView.setPersonType(1, true);
				seatView.setSeats(seatMapList.getSeatMapInfo().get(1));
				deckIndex = 1;
			}
		}
		else if (vId == R.id.iv_add_ckk ||vId== R.id.rl_cck)
		{
			dismissPopup();
			Intent intent = new Intent(CkiLiveSeatMapActivity.this, CkiFFCCardListActivity.class);
			// The first focused passenger's current card is passed to the card list so that it can
			// be preselected.
			for (int i = 0; i < persons.size(); i++)
				if (persons.get(i).isFocused)
				{
					if (seatBeans != null && seatBeans.size() != 0 && seatBeans.size() > i)
					{
						SeatBean currentSelectedPerson = seatBeans.get(i);
						intent.putExtra("cardType", currentSelectedPerson.getFfpType());
						intent.putExtra("cardNum", currentSelectedPerson.getFfpNum());
					}
					intent.putExtra("type", "checkin");
					break;
				}
			// The card list opens only when the seat map and its travel info are present. The
			// failure toast appears only when seatMapList is null, so missing travel info does
			// nothing.
			if (seatMapList != null)
			{
				S2cCheckinTravelInfo info = seatMapList.getCheckinTravelInfo();
				if (info != null)
				{
					ffpListRequest = new C2sGetFfplist();
					ffpListRequest.setHostAirline(info.getHostAirline());
					ffpListRequest.setMarketAirline(info.getAirline());

					intent.putExtra("ffp_json", new Gson().toJson(ffpListRequest));
					intent.putExtra("airline", info.getAirline());
					startActivityForResult(intent, 199);
				}
			}
			else
			{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.magic_failed_get_ffc));
			}
		}
		else if (vId == R.id.bt_cancel)
		{
			dismissPopup();
			DialogUtil2.dismissDialog(context, dialog);
		}
		else if (vId == R.id.bt_ok)
		{
			dismissPopup();
			DialogUtil2.dismissDialog(context, dialog);
			submitSeats();
		}
	}

	/**
	 * 选完所有座位后提交信息
	 */
	final void submitIfReady()
	{
		// Checks only that a seat map exists; the check that every passenger has a seat happens
		// inside submitSeats.
		if (seatMapList != null) submitSeats();
	}

	/**
	 * 提交所选座位
	 */
	private void submitSeats()
	{
		// Collects the names of passengers without a seat as space-separated text, for example "A
		// B ". If there are any, it shows a toast and returns. Otherwise it builds one message per
		// seat. caSeat, cardNum, cardType and seatNum end up holding the last passenger's values,
		// and these feed the change-seat extra and the appended URL parameters.
		C2sPaCheckIns paramCheckInfs = new C2sPaCheckIns();
		C2sPaCheckInMessage[] c2sArray = new C2sPaCheckInMessage[seatBeans.size()];
		C2sChangeSeat caSeat = new C2sChangeSeat();
		String peopleHasNoSeat = "";
		for (int i = 0; i < seatBeans.size(); i++)
		{
			peopleHasNoSeat = TextUtils.isEmpty(seatBeans.get(i).getSeatNo()) ? peopleHasNoSeat + persons.get(i).name + " " : peopleHasNoSeat;
		}
		if (!TextUtils.isEmpty(peopleHasNoSeat))
		{
			ToastUtil.showToast(getApplicationContext(), getString(R.string.magic_ffc) + peopleHasNoSeat + getString(R.string.magic_ffc_not_choose));
			return;
		}
		else
		{
			String cardNum = "", cardType = "", seatNum = "";
			for (int i = 0; i < seatBeans.size(); i++)
			{
				SeatBean seat = seatBeans.get(i);
				C2sPaCheckInMessage mssg = new C2sPaCheckInMessage();
				mssg.setFfpType(seat.getFfpType());
				mssg.setFfpNum(seat.getFfpNum());
				mssg.setTktNo(seat.getTktNo());
				mssg.setSelectedSeatNum(seat.getSeatNo());
				seatNum = seat.getSeatNo();
				mssg.setCoupon(seat.getCoupon());
				mssg.setReservedSeatNum(seat.getReservedSeatNum());
				caSeat.setFfpType(seat.getFfpType());
				caSeat.setFfpNum(seat.getFfpNum());
				cardType = seat.getFfpType();
				cardNum = seat.getFfpNum();
				caSeat.setTktNum(seat.getTktNo());
				caSeat.setSelectedSeatNum(seat.getSeatNo());
				caSeat.setCoupon(seat.getCoupon());
				c2sArray[i] = mssg;
			}
			paramCheckInfs.setC2sPaCheckInMessages(c2sArray);
			Intent intent = new Intent();
			// With a non-empty paUrl the next screen is a web view. The URL gets parameters added
			// with '&', for example url + "&seat=12C&ffpType=XX&ffpNo=12345", and empty values are
			// left out. Without a paUrl, the result activity is opened.
			if (seatMapList != null && !TextUtils.isEmpty(seatMapList.getPaUrl()))
			{
				String url = seatMapList.getPaUrl();
				StringBuilder builder = new StringBuilder();
				builder.append(url);
				if (!TextUtils.isEmpty(seatNum)) builder.append("&seat=").append(seatNum);
				if (!TextUtils.isEmpty(cardType)) builder.append("&ffpType=").append(cardType);
				if (!TextUtils.isEmpty(cardNum)) builder.append("&ffpNo=").append(cardNum);
				String realUrl = builder.toString();
				Logger.d("paUrl", realUrl);
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("url", realUrl);
				intent.putExtra("isFromVirtual", true);
			}
			else
			{
				intent.setClass(context, CheckInfoResultActivity.class);
			}
			intent.putExtra("source", source);
			intent.putExtra("c2s", paramCheckInfs);

			// Resource defaults to 1 and is overwritten with 2, together with the change-seat data
			// and the main passenger record, in change-seat mode.
			intent.putExtra("resource", 1);
			if (getIntent().getIntExtra("resource", 0) == 2)
			{
				intent.putExtra("c2sChangeSeat", caSeat);
				intent.putExtra("resource", 2);
				intent.putExtra("mainPassengerInfo", mainPassengerRecord);
			}
			// The receiver is registered before the next screen starts, so its
			// "com.braranor.boardingResult" broadcast is caught. onDestroy unregisters it.
			registerResultReceiver();
			startActivity(intent);
		}
	}

	/**
	 * Creates a new BoardingResultReceiver bound to this activity and registers it dynamically for
	 * that single action.
	 */
	final void registerResultReceiver()
	{
		resultReceiver = new BoardingResultReceiver(CkiLiveSeatMapActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.braranor.boardingResult");
		CkiLiveSeatMapActivity.this.registerReceiver(resultReceiver, filter);
	}

	/**
	 * Undoes the EventBus registration from onCreate. The receiver is unregistered only if
	 * submitSeats registered one, and the field is cleared.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (resultReceiver != null)
		{
			unregisterReceiver(resultReceiver);
			resultReceiver = null;
		}
	}

	/**
	 * Records the passenger so that a later seat tap can name them, then shows a toast naming that
	 * passenger's reserved seat.
	 */
	@Override
	public void onSeatRevoked(int personIndex)
	{
		this.focusedPersonIndex = personIndex;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getString(R.string.magic_ffc));
		if (!TextUtils.isEmpty(persons.get(personIndex).name))
		{
			stringBuilder.append(persons.get(personIndex).name);
		}

		stringBuilder.append(getString(R.string.magic_ffc_reserved)).append(seatBeans.get(personIndex).getReservedSeatNum()).append(getString(R.string.magic_seat));
		ToastUtil.showToast(getApplication(), stringBuilder.toString());
	}

	/**
	 * Sets the symbol of the cell recorded by markSeat (deck in type, indexes in line and row) to
	 * '*', replacing the '$' markSeat wrote. A deck index outside the map is skipped.
	 */
	@Override
	public void onSeatSwitched(int personIndex)
	{
		SeatBean seat = seatBeans.get(personIndex);
		List<CkiSeatInfo[][]> list = seatMapList.getSeatMapInfo();
		if (list != null && seat.getType() < list.size())
		{
			CkiSeatInfo[][] seatInfo = list.get(seat.getType());
			seatInfo[seat.getLine()][seat.getRow()].setSeatSymbol("*");
		}
	}

	/**
	 * The popup is created once, with the first layout passed in; later calls reuse it and ignore
	 * infoView. The window settings are applied again on every show.
	 */
	private void showPopup(View propView, LinearLayout infoView)
	{
		if (this.popupWindow == null) this.createPopup(infoView);
		this.popupWindow.showAtLocation(propView, Gravity.BOTTOM, 0, 0);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setTouchable(false);
	}

	private void createPopup(LinearLayout layout)
	{
		this.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
	}

	/**
	 * Dismisses only while the activity is not finishing and the popup exists and is showing, so
	 * calling it when nothing is open does nothing.
	 */
	private void dismissPopup()
	{
		if (this.context != null && (!isFinishing()) && this.popupWindow != null && this.popupWindow.isShowing()) this.popupWindow.dismiss();
	}

	@Override
	public void onSeatClicked(CkiSeatInfo seat, boolean isReserved)
	{
		updateSeatInfo(seat, isReserved);
	}

	private void showToast(String msg)
	{
		ToastUtil.showToast(this, msg);
	}

	/**
	 * Always returns true, so the back press never falls through to the default. When seats are
	 * chosen, it asks before leaving; otherwise it finishes.
	 */
	@Override
	protected boolean onBack()
	{
		if (hasSeatsChosen())
		{
			DialogUtil2.showDialog(this, getString(R.string.magic_tips), getString(R.string.cki_exit_seat_tips), getString(R.string.cki_exit_btn_ok), getString(R.string.cki_exit_btn_cancel), new ExitConfirmListener(this), null);
		}
		else
		{
			finish();
		}
		return true;
	}

	/**
	 * No beans gives false, and one bean gives true only if its seat number is non-empty. Two or
	 * more beans give true without checking seats.
	 */
	private boolean hasSeatsChosen()
	{
		boolean result = false;
		if (seatBeans == null || seatBeans.size() == 0) return result;
		if (seatBeans.size() <= 1)
		{
			for (int i = 0; i < seatBeans.size(); i++)
			{
				if (!TextUtils.isEmpty(seatBeans.get(i).getSeatNo())) return true;
			}
			return result;
		}
		return true;
	}

	/**
	 * The seat view is always told the new index, but the label and card display change only when
	 * the index is within seatBeans.
	 */
	@Override
	public void onPersonFocused(int index)
	{
		seatView.setCurrentPersionIndex(index);
		if (seatBeans != null && seatBeans.size() > 0 && (index >= 0 && index <= seatBeans.size() - 1))
		{
			SeatBean person = seatBeans.get(index);
			showPassengerLabel((index + 1) + " " + persons.get(index).name, person.getSeatNo());
			updateFfpInfo(person.getFfpType(), person.getFfpNum());
		}
	}

	/**
	 * Result code 99 is handled in onActivityResult, where the chosen contact is added as a
	 * passenger.
	 */
	@Override
	public void openCommonContacts()
	{
		Intent intent = new Intent(this, CkiCommonlyUsedContactActivity.class);
		intent.putExtra("isGetPassenter", false);
		startActivityForResult(intent, 99);
	}

	/**
	 * After removal, the first passenger with a null seat and no reserved seat becomes current. If
	 * there is none, e picks the passenger: it starts at the last index and is updated to each
	 * seated passenger in turn. For seated, reserved, seated, e ends at 2.
	 */
	@Override
	public void removePassenger(int index)
	{
		boolean isSelected = false;
		seatView.removePersonSeat(index);
		persons.remove(index);
		// 当前乘机人change
		int e = persons.size() - 1;
		for (int t = 0; t < persons.size(); t++)
		{
			if (!TextUtils.isEmpty(seatBeans.get(t).getReservedSeatNum()))
			{
				// 有预留座位的乘机人跳过
			}
			else if (seatBeans.get(t).getSeatNo() == null)
			{
				// 存在未选座乘机人
				isSelected = true;
				seatView.setCurrentPersionIndex(t);
				personAdapter.setSelectedPosition(t);
				personRecyclerView.a(t);
				showPassengerLabel(t + 1 + " " + persons.get(t).name, seatBeans.get(t).getSeatNo());
				updateFfpInfo(seatBeans.get(t).getFfpType(), seatBeans.get(t).getFfpNum());
				currentPersonIndex = t;
				break;
			}
			else
			{
				e = t;
			}
		}
		if (!isSelected)
		{
			seatView.setCurrentPersionIndex(e);
			personAdapter.setSelectedPosition(e);
			personRecyclerView.a(e);
			currentPersonIndex = e;
			showPassengerLabel(currentPersonIndex + 1 + " " + persons.get(currentPersonIndex).name, seatBeans.get(currentPersonIndex).getSeatNo());
			updateFfpInfo(seatBeans.get(e).getFfpType(), seatBeans.get(e).getFfpNum());
		}
		// persons is shortened together with the seat list, so the label above reads names
		// from the list after removal.
		personAdapter.d();
	}

	/**
	 * Keeps only the first and last entries: [a, b, c] gives [a, c], [a] gives [a], and null or
	 * empty gives an empty list.
	 */
	public List<String> getFirstAndLastNotice(List<String> wings)
	{
		List<String> showWings = new ArrayList<>();
		if (wings != null && wings.size() != 0)
		{
			showWings.add(wings.get(0));
			if (wings.size() != 1)
			{
				showWings.add(wings.get(wings.size() - 1));
			}
		}
		return showWings;
	}

	@Subscribe
	public void onEventMainThread(CommonEvent.PageEvent event)
	{
		int type = event.type;
		if (type == 1)
		{
			this.finish();
		}
	}

}
