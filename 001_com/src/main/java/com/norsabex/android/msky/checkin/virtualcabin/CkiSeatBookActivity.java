/*
 * Lets one passenger pick a seat on a cabin map and book it. onCreate binds the views, wires the
 * passenger strip and seat view, then reads the flight number, cabin-map request, passenger seat
 * and frequent-flyer list from JSON intent extras and sends the cabin-map request. Its success
 * callback runs showSeatMap, which fills the strip with the one passenger and draws deck 0.
 * Tapping a seat opens a popup through showSeatInfo, which stores a seat of type "A" on
 * currentSeat; the title bar's right text opens a confirm window whose confirm runs submitBooking,
 * and showBookResult sets the activity result and finishes. The card row opens a card list with
 * request code 199, whose result onActivityResult writes back, and the up/down buttons swap decks
 * through seatMapIndex.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.network.OkHttpCallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.IS2cBase;
import com.braranor.android.lib.common.util.DisplayUtil;
import com.braranor.android.lib.common.util.PublicDialog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerAdapter;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetFfplist;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.view.CheckinfoPersonView;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiSeatViewMagic;
import com.norsabex.android.msky.checkin.virtualcabin.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import share.util.ShareToast;

/**
 * 值机选座，魔术选座
 */
public class CkiSeatBookActivity extends AbstractActivity implements
		View.OnClickListener, PassengerAdapter.OnPersonSeatListener, CkiSeatViewMagic.SeatViewListener {

	/**
	 * Cabin map reply; null until queryCabinMap succeeds, then read by showSeatMap, the deck
	 * buttons, the confirm window's notice links and showSeatInfo.
	 */
	S2cEmptyCabinMap cabinResponse;
	/**
	 * Parsed from the "seat_json" extra; when it is null queryCabinMap sends nothing and the map
	 * stays empty.
	 */
	C2sEmptyCabinMap cabinRequest;
	/**
	 * One SeatBean per passenger, handed to seatView in initContent; the loops in onViewClicked,
	 * onClick and onActivityResult treat its index i as the same passenger as personBeans index i.
	 */
	private List<SeatBean> personSeats;
	/**
	 * Backs personAdapter; showSeatMap replaces its contents with a single entry.
	 */
	private List<CheckInPersonBean> personBeans;
	private LinearLayout seatInfoLayout;
	/**
	 * Created on the first showPopup call and reused for every later seat tap.
	 */
	private PopupWindow popupWindow;
	CkiSeatViewMagic seatView;
	CommonTitleBar titleBar;
	ImageView backIcon;
	TextView ffpCardText;
	TextView nameText;
	TextView seatNumText;
	TextView ckTitleText, ckContentText;
	private TextView rightTitleText;
	ImageView seatIcon;
	ImageView lineIcon;
	ImageView addCardIcon;
	RelativeLayout cardLayout;
	private CheckInfoConfirmWindow confirmWindow;
	Context context;
	/**
	 * Passenger being seated, parsed from "person_json"; its book seat number is what
	 * submitBooking sends and what showSeatInfo and onSeatReleased change.
	 */
	SeatBean currentSeat;
	CheckinfoPersonView personView;
	private PassengerAdapter personAdapter;
	/**
	 * Parsed from "ffp_json"; when null the card list screen cannot be opened.
	 */
	private C2sGetFfplist ffpList;
	private String flightNo;
	/**
	 * 0 while deck 0 is drawn, 1 while deck 1 is; onViewClicked checks it so a tap on the deck
	 * already shown does nothing.
	 */
	private int seatMapIndex;
	RadioButton upButton;
	RadioButton downButton;
	RadioGroup upDownGroup;
	MyScrollView scrollView;
	LinearLayout hideLayout;
	ImageView infoIcon;
	RelativeLayout ffpCardLayout;
	RecyclerView personRecycler;

	/**
	 * Routes the card row and deck button clicks into onViewClicked, apart from the activity's own
	 * onClick, which handles the title bar's right text.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			onViewClicked(view);
		}
	};

	/**
	 * Binds the layout's widgets; it must run before initContent, which uses titleBar, seatView
	 * and personRecycler.
	 */
	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		personView = (CheckinfoPersonView) findViewById(R.id.book_cpv);
		personRecycler = (RecyclerView) findViewById(R.id.book_person_view);
		nameText = (TextView) findViewById(R.id.book_name_tv);
		backIcon = (ImageView) findViewById(R.id.book_back_iv);
		ffpCardText = (TextView) findViewById(R.id.book_cck_tv);
		ffpCardText.setOnClickListener(clickListener);
		ffpCardLayout = (RelativeLayout) findViewById(R.id.book_cck_rl);
		ffpCardLayout.setOnClickListener(clickListener);
		seatNumText = (TextView) findViewById(R.id.book_seatNum_tv);
		seatIcon = (ImageView) findViewById(R.id.book_seaticon_iv);
		lineIcon = (ImageView) findViewById(R.id.book_line_iv);
		ckTitleText = (TextView) findViewById(R.id.cktitle_tv);
		ckContentText = (TextView) findViewById(R.id.ckcontent_tv);
		addCardIcon = (ImageView) findViewById(R.id.add_ckk_iv);
		cardLayout = (RelativeLayout) findViewById(R.id.book_card_rl);
		infoIcon = (ImageView) findViewById(R.id.book_aa_iv);
		hideLayout = (LinearLayout) findViewById(R.id.book_hide_ll);
		seatView = (CkiSeatViewMagic) findViewById(R.id.book_sv);
		scrollView = (MyScrollView) findViewById(R.id.book_msv);
		upDownGroup = (RadioGroup) findViewById(R.id.ud_rg);
		downButton = (RadioButton)findViewById(R.id.down_rb);
		downButton.setOnClickListener(clickListener);
		upButton = (RadioButton)findViewById(R.id.up_rb);
		upButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cki_seat_book);
		// Views, then adapters, then extras: readIntentExtras starts the request whose callback
		// uses the adapter and seat view set up here.
		initViews();
		initContent();
		readIntentExtras();
	}

	private void initContent() {
		context = this;
		// The right text is looked up inside the title bar so onClick can recognise it by the id
		// titlebar_tv_right.
		rightTitleText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.magic_seat_map));
		titleBar.setRightText(getString(R.string.magic_seat_done));
		rightTitleText.setOnClickListener(this);

		seatView.setSeatViewListener(this);
		personSeats = new ArrayList<SeatBean>();
		// The seat view gets the still-empty passenger seat list before any map data arrives.
		seatView.setPersonSeats(personSeats);
		personBeans = new ArrayList<CheckInPersonBean>();
		personAdapter = new PassengerAdapter(personBeans, context, this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.b(LinearLayoutManager.HORIZONTAL);
		personRecycler.setLayoutManager(linearLayoutManager);
		personRecycler.setAdapter(personAdapter);

		// Inflated once with no parent to serve as the seat popup's content; its click goes to
		// onClick, which acts only on titlebar_tv_right.
		seatInfoLayout = (LinearLayout) LinearLayout.inflate(this,
				R.layout.current_seat_info_magic, null);
		seatInfoLayout.setOnClickListener(this);
	}

	/**
	 * Gson returns null for a missing extra, so each absent extra leaves its field null rather
	 * than throwing here.
	 */
	private void readIntentExtras() {
		Intent info = getIntent();
		flightNo = info.getStringExtra("flight_no");
		String seatJson = info.getStringExtra("seat_json");
		String personJson = info.getStringExtra("person_json");
		String ffpJson = info.getStringExtra("ffp_json");
		cabinRequest = new Gson().fromJson(seatJson, C2sEmptyCabinMap.class);
		currentSeat = new Gson().fromJson(personJson, SeatBean.class);
		ffpList = new Gson().fromJson(ffpJson, C2sGetFfplist.class);

		queryCabinMap();
	}

	/**
	 * Marks the request as coming from the booking page and sends it; on error the message is
	 * shown and the activity closes, since nothing can be drawn without a map.
	 */
	final void queryCabinMap() {
		if (cabinRequest != null) {
			cabinRequest.setBookSeatPage(true);
			OkHttpWrapper wrapper = new OkHttpWrapper(this);
			wrapper.setCallBack(new OkHttpCallBack() {
				@Override
				public void onSuccess(IS2cBase resultObject) {
					cabinResponse = (S2cEmptyCabinMap) resultObject;
					showSeatMap();
				}

				@Override
				public void onError(String errCode, String errMsg) {
					dismissCkiProgressDialog();
					ShareToast.show(getApplicationContext(), errMsg);
					finish();
				}
			});
			wrapper.request(S2cEmptyCabinMap.class, "1402031", true, cabinRequest);
		}
	}

	/**
	 * Does nothing unless currentSeat was parsed. The strip gets one passenger labelled "1 " plus
	 * the name, and the up/down toggle appears only when the map holds a second, non-null deck,
	 * e.g. two deck lists show the toggle, one keeps it hidden.
	 */
	final void showSeatMap() {
		if (currentSeat != null) {
			String personName = currentSeat.name;
			if (!TextUtils.isEmpty(personName)) {
				personBeans.clear();
				CheckInPersonBean person = new CheckInPersonBean();
				person.name = currentSeat.name;
				personBeans.add(person);
				personAdapter.g(0);
				personRecycler.a(0);
				personAdapter.c(false);
				personAdapter.d();
				setNameText(1+" "+currentSeat.name, "");
				setFfpCardText(currentSeat.getFfpType(), currentSeat.getFfpNum());
			}
			if(cabinResponse.getSeatMapInfo().size()> 1 && cabinResponse
				.getSeatMapInfo().get(1) != null ){
				upDownGroup.setVisibility(View.VISIBLE);
			}
			
			// pickNoticeLinks keeps only the first and last entries of the wing line list.
			seatView.setWings(pickNoticeLinks(cabinResponse.getWingLine()));
			seatView.setCabinType(cabinResponse.getClazz());
			seatView.setDisplayMode(true, true);
			// Deck 0 is drawn first; the toggle's visibility tells the view whether a second deck
			// exists.
			seatView.showDeck(0, upDownGroup.getVisibility() == View.VISIBLE);
			seatView.setSeats(cabinResponse.getSeatMapInfo().get(0));
			seatView.setEnable(true);
			seatView.setCurrentSeat(currentSeat);
		}
	}

	/**
	 * Handles the card row and the two deck buttons; each path first closes the seat popup.
	 */
	public void onViewClicked(View view) {
		int id = view.getId();
		if (id == R.id.book_cck_tv || id == R.id.book_cck_rl) {
			dismissPopup();
			Intent data = new Intent(CkiSeatBookActivity.this, CkiFFCCardListActivity.class);
			// Finds the focused passenger and passes its seat's card type and number to prefill
			// the list; when personSeats is empty only "type" is added.
			for (int i = 0; i < personBeans.size(); i++) {
				CheckInPersonBean bean = personBeans.get(i);
				if (bean.isFocused) {
					if(personSeats!=null&&personSeats.size()>0){
						SeatBean seat = personSeats.get(i);
						data.putExtra("cardType", seat.getFfpType());
						data.putExtra("cardNum", seat.getFfpNum());
					}
					data.putExtra("type", "checkin");
					break;
				}
			}
			// The card list needs the frequent-flyer list; without it a toast is shown and nothing
			// opens. Request code 199 is the one onActivityResult handles.
			if(ffpList!=null){
				data.putExtra("ffp_json", new Gson().toJson(ffpList));
				data.putExtra("airline", ffpList.getMarketAirline());
				startActivityForResult(data, 199);
			}else{
				ShareToast.show(getApplicationContext(),
						getString(R.string.magic_failed_get_ffc));
			}
		} else if (id == R.id.up_rb) {
			dismissPopup();
			// Switches to deck 1 only when deck 0 is showing, redrawing wings, cabin type and
			// seats for that deck.
			if(seatMapIndex==0){
				upButton.setChecked(true);
				seatView.setWings(pickNoticeLinks(cabinResponse.getWingLine()));
				seatView.setCabinType(cabinResponse.getClazz());
				seatView.showDeck(1, true);
				seatView.setSeats(cabinResponse.getSeatMapInfo().get(1));
				seatMapIndex = 1;
			}
		} else if (id == R.id.down_rb) {
			dismissPopup();
			// Mirror of the up case: returns to deck 0 only when deck 1 is showing.
			if(seatMapIndex==1){
				downButton.setChecked(true);
				seatView.setWings(pickNoticeLinks(cabinResponse.getWingLine()));
				seatView.setCabinType(cabinResponse.getClazz());
				seatView.showDeck(0, true);
				seatView.setSeats(cabinResponse.getSeatMapInfo().get(0));
				seatMapIndex = 0;
			}
		}
	}

	/**
	 * Title bar's right text ("done"): fills in passenger names and opens the confirm window.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_tv_right) {
			dismissPopup();
			// Copies names by index for indexes both lists have; seats past the end of personBeans
			// keep their own names.
			for (int i = 0; i < personSeats.size(); i++) {
				if (i < personBeans.size()) {
					personSeats.get(i).name = personBeans.get(i).name;
				}
			}
			// Notice links 1, 2 and 3 in that order; the list stays empty when no cabin reply
			// arrived.
			List<String> noticeLinks = new ArrayList<String>();
			if(cabinResponse != null){
				noticeLinks.add(cabinResponse.getNoticelink1());
				noticeLinks.add(cabinResponse.getNoticelink2());
				noticeLinks.add(cabinResponse.getNoticelink3());
			}
			// The window's confirm starts the booking; the two trailing flags are passed as given.
			confirmWindow = new CheckInfoConfirmWindow(context, new CheckInfoConfirmWindow.ConfirmWindowListener() {
				@Override
				public void onAA() {}

				@Override
				public void onConfirm() {
					submitBooking();
				}
			}, personSeats, noticeLinks, false, true);
			
			confirmWindow.showAtLocation(
					findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					DisplayUtil.getBottomOffset(context));
		}
	}

	/**
	 * Without a chosen seat, a tip with the passenger's name is shown and nothing is sent;
	 * otherwise the request is built only from currentSeat's ticket, card, phone, coupon, name and
	 * chosen seat.
	 */
	final void submitBooking() {
		if (currentSeat != null) {
			String passengerName = currentSeat.name;
			if (TextUtils.isEmpty(currentSeat.getBookSeatNo())) {
				com.braranor.android.lib.common.tip.TipToast.show(
						getApplicationContext(),getString(R.string.magic_ffc)+
								passengerName+getString(R.string.magic_ffc_not_choose));
			} else {
				C2sBookSeat request = new C2sBookSeat();
				request.setTktNo(currentSeat.getTktNo());
				request.setFfpType(currentSeat.getFfpType());
				request.setMobile(currentSeat.getMobile());
				request.setCoupon(currentSeat.getCoupon());
				request.setFfpNo(currentSeat.getFfpNum());
				request.setPassengerName(currentSeat.name);
				request.setSeatNo(currentSeat.getBookSeatNo());
				OkHttpWrapper wrapper = new OkHttpWrapper(this);
				wrapper.setCallBack(new OkHttpCallBack() {

					@Override
					public void onSuccess(IS2cBase result) {
						dismissCkiProgressDialog();
						S2cBookSeat response = (S2cBookSeat) result;
						showBookResult(response);
						// Set on every onSuccess, whatever errCode showBookResult then finds.
						CkiQueryFlightResultActivity.isRefresh = true;
					}

					@Override
					public void onError(String code, String message) {
						ShareToast.show(CkiSeatBookActivity.this,message);
						dismissCkiProgressDialog();
					}
				});
				wrapper.request(S2cBookSeat.class, "1402033",true, request);
			}
		}
	}

	/**
	 * errCode 0 shows the success dialog, whose OK returns RESULT_OK with the seat, a true
	 * "seatSuccess" flag and the booked seat. -11601, -11605 and every other code show the server
	 * message and return CkiQueryFlightResultActivity.RESULT_CANCEL, the three branches acting
	 * alike.
	 */
	private void showBookResult(final S2cBookSeat response) {
		switch (response.getErrCode()) {
		case 0:
			PublicDialog.show(
					context,
					getString(R.string.cki_seat_book_success),
					getResources().getString(R.string.cki_seat_book_tips3),
					getResources().getString(R.string.dialog_ok),
					null,new PublicDialog.OnDialogClickListener() {
						@Override
						public void onConfirm() {
							Intent data = new Intent();
							data.putExtra("seat",currentSeat);
							data.putExtra("seatSuccess",true);
							data.putExtra("bookSeat",response.getBookSeat());
							setResult(RESULT_OK,data);
							finish();
						}

						@Override
						public void onCancel() {}
					},null);
			break;
		case -11601:
			PublicDialog.show(
					context,
					null,
					response.getErrMsg(),
					getResources().getString(R.string.dialog_ok),null,new PublicDialog.OnDialogClickListener() {
						@Override
						public void onConfirm() {
							CkiSeatBookActivity.this.setResult(CkiQueryFlightResultActivity.RESULT_CANCEL);
							finish();
						}

						@Override
						public void onCancel() {}
					},null);
			break;
		case -11605:
			PublicDialog.show(
					context,
					null,
					response.getErrMsg(),
					getResources().getString(R.string.dialog_ok),
					null,new PublicDialog.OnDialogClickListener() {
						@Override
						public void onConfirm() {
							CkiSeatBookActivity.this.setResult(CkiQueryFlightResultActivity.RESULT_CANCEL);
							finish();
						}

						@Override
						public void onCancel() {}
					},null);
			break;
		default:
			PublicDialog.show(
					context,
					null,
					response.getErrMsg(),
					getResources().getString(R.string.dialog_ok),null,new PublicDialog.OnDialogClickListener() {

						@Override
						public void onConfirm() {
							CkiSeatBookActivity.this.setResult(CkiQueryFlightResultActivity.RESULT_CANCEL);
							finish();
						}

						@Override
						public void onCancel() {
						}
					},null);
			break;
		}
	}

	@Override
	public void onOpenRequested() {

	}

	@Override
	public void onCloseRequested() {

	}

	@Override
	public void onSeatRevoked(int personIndex) {
	}

	/**
	 * Returns at once if either passenger list is empty. Otherwise shows the assigned passenger
	 * and then moves focus to the first passenger with neither a reserved nor a booked seat.
	 */
	@Override
	public void onSeatAssigned(int personIndex) {
		if (isPersonListEmpty())
			return;
		SeatBean seat = personSeats.get((int) personIndex);
		setNameText((personIndex+1)+" "+personBeans.get(personIndex).name,
				personSeats.get(personIndex).getBookSeatNo());
		setFfpCardText(seat.getFfpType(), seat.getFfpNum());
		// The scan wraps to 0 only from the last passenger: with 3 passengers, index 2 scans from
		// 0 and index 1 scans from 1.
		int seatIdx = personIndex == personBeans.size() - 1 ? 0 : personIndex;
		for (int i = seatIdx; i < personBeans.size(); i++) {
			if (TextUtils.isEmpty(personSeats.get(i).getReservedSeatNum())
					&& TextUtils.isEmpty(personSeats.get(i).getBookSeatNo())) {
				seatView.setCurrentPersionIndex(i);
				personAdapter.g(i);
				personRecycler.a(i);
				setNameText((seatIdx+1)+" "+personBeans.get(seatIdx).name,
						personSeats.get(seatIdx).getBookSeatNo());
				setFfpCardText(personSeats.get(i).getFfpType(), personSeats.get(i).getFfpNum());
				// Remembered so onSeatReleased can tell whether the released passenger lies before
				// the focused one.
				lastPersonIndex = i;
				break;
			}
		}
	}

	private int lastPersonIndex = 0;
	@Override
	public void onSeatReleased(int personIndex) {
		dismissPopup();
		currentSeat.setBookSeatNo("");
		if (lastPersonIndex <= personIndex) {
			for (int i = personIndex; i < personBeans.size(); i++) {
				if (TextUtils.isEmpty(personSeats.get(i).getBookSeatNo())) {
					seatView.setCurrentPersionIndex(i);
					personAdapter.g(i);
					personRecycler.a(i);
					setNameText((i+1)+" "+personBeans.get(i).name,
							personSeats.get(i).getBookSeatNo());
					setFfpCardText(personSeats.get(i).getFfpType(), personSeats.get(i).getFfpNum());
					lastPersonIndex = i;
					break;
				}
			}
		} else {
			seatView.setCurrentPersionIndex(personIndex);
			personAdapter.g(personIndex);
			personRecycler.a(personIndex);
			lastPersonIndex = personIndex;
			setNameText((personIndex+1)+" "+personBeans.get(personIndex).name,
					personSeats.get(personIndex).getBookSeatNo());
			setFfpCardText(personSeats.get(personIndex).getFfpType(), personSeats.get(personIndex).getFfpNum());
		}

	}

	/**
	 * True when either list is null or empty; both must hold a passenger before seat callbacks
	 * index into them.
	 */
	private boolean isPersonListEmpty() {
		return personBeans == null || personBeans.size() <= 0
				|| personSeats == null || personSeats.size() <= 0;
	}

	@Override
	public void onSeatClicked(CkiSeatInfo seatInfo, boolean seatStatus) {
		showSeatInfo(seatInfo, seatStatus);
	}

	/**
	 * Handles only RESULT_OK for request 199: the chosen card is shown and stored on the focused
	 * passenger's seat; with no passenger seats only the label changes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 199:
				String cardNum = data.getStringExtra("cardNum");
				String cardType = data.getStringExtra("cardType");
				setFfpCardText(cardType, cardNum);
				for (int i = 0; i < personBeans.size(); i++) {
					CheckInPersonBean bean = personBeans.get(i);
					if (bean.isFocused) {
						if(personSeats!=null&&personSeats.size()>0){
							SeatBean seat = personSeats.get(i);
							seat.setFfpNum(cardNum);
							seat.setFfpType(cardType);
						}
						break;
					}
				}
			}
		}
	}

	@Override
	public void onPersonEdited(int personIndex) {
	}

	@Override
	public void onPersonDeleted(int personIndex) {
	}

	@Override
	public void onAddPersonClicked() {
	}

	@Override
	public void onPersonSelected(int personIndex) {
	}

	/**
	 * With a seat the text is the label, a space and the seat, e.g. "2 " plus name and "12C"; with
	 * none the label is followed by the not-chosen string in a second colour via Html.fromHtml.
	 */
	private void setNameText(String name, String seat) {
		if(!TextUtils.isEmpty(seat)){
			nameText.setText(name+" "+seat);
		}else{
			nameText.setText(Html.fromHtml("<font color='#5e5e5e'>"+name+"</font>"+
					"<font color='#fc6120'>"+getString(R.string.magic_ffc_not_choose2)+"</font>"));
		}
	}

	/**
	 * Both type and number are needed; if either is empty the add icon and fixed placeholder label
	 * are shown, else they are joined with no separator, e.g. "XY" and "123" give "XY123".
	 */
	private void setFfpCardText(String type, String num) {
		if (TextUtils.isEmpty(num) || TextUtils.isEmpty(type)) {
			addCardIcon.setVisibility(View.VISIBLE);
			ffpCardText.setText("常客卡号");
		} else {
			addCardIcon.setVisibility(View.GONE);
			ffpCardText.setText(type + num);
		}

	}

	/**
	 * Opens the popup and then fills it: the description comes from the reply's seat type
	 * descriptions keyed by the seat's type.
	 */
	private void showSeatInfo(CkiSeatInfo seatInfo, boolean available) {
		showPopup(seatView, seatInfoLayout);
		TextView seatDescText = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_desc);
		TextView seatNumText = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_num);
		ImageView seatIconView = (ImageView) seatInfoLayout.findViewById(R.id.iv_seat_icon);
		seatNumText.setText(seatInfo.getSeatNum());
		if(cabinResponse != null && cabinResponse.getSeatTypeDes() != null )
			seatDescText.setText(cabinResponse.getSeatTypeDes().get(
					seatInfo.getSeatType()));
		// Only a type "A" seat is recorded as currentSeat's chosen seat; "B" and "C" share the
		// locked icon and any other type gets the unavailable icon.
		if (seatInfo.getSeatType().equals("A")) {
			seatIconView.setBackgroundResource(R.drawable.seat_bottom_select);
			currentSeat.setBookSeatNo(seatInfo.getSeatNum());
		} else if (seatInfo.getSeatType().equals("B")) {
			seatIconView.setBackgroundResource(R.drawable.seat_bottom_locked);
		} else if (seatInfo.getSeatType().equals("C")) {
			seatIconView.setBackgroundResource(R.drawable.seat_bottom_locked);
		} else {
			seatIconView.setBackgroundResource(R.drawable.seat_unblable);
		}
	}

	/**
	 * Shows the single popup at the bottom of the seat view, then sets its background, outside
	 * touch, focus and touch flags again on every call.
	 */
	private void showPopup(View parent, LinearLayout popupLayout) {
		if (popupWindow == null) {
			createPopup(popupLayout);
		}
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(false);
	}

	/**
	 * Full width, content height, with the community popup animation.
	 */
	private void createPopup(LinearLayout popupLayout) {
		popupWindow = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissPopup();
	}

	/**
	 * Acts only after initContent has set context and while the activity is not finishing, and
	 * only if the popup is showing; callers use it so the seat popup never stays over other
	 * screens or windows.
	 */
	private void dismissPopup() {
		if (context != null && !isFinishing()) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * Returns at most two entries, the first and the last: ["a","b","c"] gives ["a","c"], ["a"]
	 * gives ["a"], and null or empty gives an empty list.
	 */
	public List<String> pickNoticeLinks(List<String> wingLinks) {
		List<String> links = new ArrayList<String>();
		if (wingLinks == null || wingLinks.size() == 0) {
			return links;
		}

		links.add(wingLinks.get(0));
		
		if (wingLinks.size() != 1) {
			links.add(wingLinks.get(wingLinks.size() - 1));
		}
		return links;
	}
}
