/*
 * Displays a view-only cabin seat map for a check-in flight and lets the passenger start or cancel
 * a seat booking from a bottom bar. getTemplateParam parses the launch JSON into checkInfo and
 * builds three objects from it: the passenger SeatBean, the cabin-map request and the FFP request.
 * onCreate wires the views and title bar and sends the map request. showSeatMap renders whatever
 * response is held in cabinMapResponse, marks the passenger's reserved seat and sets the bottom
 * bar from bookId. A successful return from the booking screen stores the new bookId and seat,
 * then re-requests the map so the bar switches to cancel mode.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.CkiSeatInfo;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.event.CkiEventBus;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sCancelBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetFfplist;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.CheckInfoParameterMagic;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cCancelBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiSeatViewMagic;
import com.norsabex.android.msky.checkin.virtualcabin.view.MyScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the two deck buttons and the tips close icon, and as the seat
 * view's listener; only seat click and release events change the UI here.
 */
public class CkiNonSupportActivity extends AbstractActivity implements
		View.OnClickListener, CkiSeatViewMagic.SeatViewListener {

	
	CommonTitleBar titleBar;


	RadioButton btnDown;


	RadioButton btnUp;

	
	RadioGroup floorSwitchGroup;
	
	
	CkiSeatViewMagic seatView;


	MyScrollView scrollView;


	ImageView closeTipsIcon;


	TextView nonTipsText;


	RelativeLayout nonTipsLayout;


	TextView bottomBookTipsText;


	TextView bottomBookText;


	LinearLayout bottomBookLayout;


	ImageView seatIcon;


	TextView seatNumText;


	TextView seatDescText;


	LinearLayout bottomInfoLayout;


	LinearLayout nonSupportBottomLayout;


	Context context;


	/**
	 * Stays null when jsonStr is empty or malformed; cabinRequest and reservedSeat then stay null
	 * too, and requestSeatMap sends nothing.
	 */
	private CheckInfoParameterMagic checkInfo;
	

	/**
	 * Its getSeatMapInfo list holds one seat grid per deck: index 0 is shown first and bound to
	 * btnDown, and index 1 is bound to btnUp.
	 */
	S2cEmptyCabinMap cabinMapResponse;


	private C2sEmptyCabinMap cabinRequest;
	

	private C2sGetFfplist ffpRequest;
	

	/**
	 * Empty list handed to the seat view; markReservedSeat fills the view through clearPersonSeats
	 * and addPersonSeat instead.
	 */
	private List<SeatBean> personSeats;
	

	/**
	 * Index into the seat map list of the deck on screen; starts at 0 and is flipped only by the
	 * deck buttons.
	 */
	private int currentWing;
	

	private SeatBean reservedSeat;
	

	/**
	 * Copied from checkInfo.isBookSeat; when false, updateBookingButton hides the whole booking
	 * bar.
	 */
	private boolean hasBookSeat = false;
	

	/**
	 * Recomputed on every updateBookingButton call: true exactly when bookId is non-empty.
	 */
	private boolean hasBooking = false;
	

	/**
	 * A non-empty value means a booking exists. cancelBooking sends it, and onActivityResult
	 * replaces it.
	 */
	String bookId;
	

	String bookedSeatNo;
	

	/**
	 * Set to true the first time markSeatInMap finds the seat; nothing here resets it.
	 */
	boolean seatMarked = false;
	

	private ImageView titleRightIcon;


	/**
	 * Must run after setContentView. It also registers this activity as click listener for
	 * btnDown, btnUp and closeTipsIcon.
	 */
	private void initViews() {

		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		btnDown = (RadioButton) findViewById(R.id.bt_down);
		btnDown.setOnClickListener(this);
		btnUp = (RadioButton) findViewById(R.id.bt_up);
		btnUp.setOnClickListener(this);
		floorSwitchGroup = (RadioGroup) findViewById(R.id.ll_ud);
		seatView = (CkiSeatViewMagic) findViewById(R.id.sv);
		scrollView = (MyScrollView) findViewById(R.id.msv);
		closeTipsIcon = (ImageView) findViewById(R.id.non_close_tips_iv);
		closeTipsIcon.setOnClickListener(this);
		nonTipsText = (TextView) findViewById(R.id.non_tips_tv);
		nonTipsLayout = (RelativeLayout) findViewById(R.id.non_tips_rl);
		bottomBookTipsText = (TextView) findViewById(R.id.bottom_book_tips_tv);
		bottomBookText = (TextView) findViewById(R.id.bottom_book_tv);
		bottomBookLayout = (LinearLayout) findViewById(R.id.bottom_book_ll);
		seatIcon = (ImageView) findViewById(R.id.iv_seat_icon);
		seatNumText = (TextView) findViewById(R.id.tv_seat_num);
		seatDescText = (TextView) findViewById(R.id.tv_seat_desc);
		bottomInfoLayout = (LinearLayout) findViewById(R.id.bottom_info_ll);
		nonSupportBottomLayout = (LinearLayout) findViewById(R.id.nonsuport_bottom_ll);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_nonsupport_magic_layout);

		// Registered here so onEventMainThread can finish the screen; onDestroy unregisters it.
		EventBus.getDefault().register(this);

		// initViews has to come first because setupTitleBar uses titleBar, seatView and
		// bottomBookText. requestSeatMap relies on cabinRequest, which only getTemplateParam
		// creates.
		initViews();
		setupTitleBar();
		requestSeatMap();
	}

	@Override
	protected void getTemplateParam() {
		// jsonStr is inherited; a JsonSyntaxException is only printed, which leaves every derived
		// field null.
		super.getTemplateParam();
		try {
			if (jsonStr != null && !"".equals(jsonStr)) {
				checkInfo = new GsonBuilder().create().fromJson(jsonStr,
						CheckInfoParameterMagic.class);
				if (checkInfo != null) {

					reservedSeat = new SeatBean();
					reservedSeat.setTktNo(checkInfo.getTktNo());
					reservedSeat.setCoupon(checkInfo.getCoupon());
					// The certificate number and type are stored in the SeatBean's FFP fields, and
					// the booked seat is kept both on reservedSeat and in bookedSeatNo.
					reservedSeat.setFfpNum(checkInfo.getCertNo());
					reservedSeat.setFfpType(checkInfo.getCertType());
					reservedSeat.setReservedSeatNum(checkInfo
							.getReservedSeatNum());
					reservedSeat.setMobile(checkInfo.getMobile());
					reservedSeat.setBookSeatNo(checkInfo.getBookedSeatNo());
					reservedSeat.name = checkInfo.getPassengerName();

					cabinRequest = new C2sEmptyCabinMap();
					cabinRequest.setCabin(checkInfo.getCabin());
					cabinRequest.setFlightNo(checkInfo.getFlightNo());
					cabinRequest.setDeptCode(checkInfo.getDeptCode());
					cabinRequest.setDestCode(checkInfo.getDestCode());
					cabinRequest.setPlaneType(checkInfo.getPlaneType());
					cabinRequest.setFlightDate(checkInfo.getFlightDate());
					cabinRequest.setHostFlightNo(checkInfo.getHostFlightNo());

					hasBookSeat = checkInfo.isBookSeat();
					bookId = checkInfo.getBookId();
					bookedSeatNo = checkInfo.getBookedSeatNo();

					ffpRequest = new C2sGetFfplist();
					ffpRequest.setHostAirline(checkInfo.getHostAirline());
					ffpRequest.setMarketAirline(checkInfo.getAirline());
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}


	private void setupTitleBar() {
		// showSeatMap, openFeedback and openSeatBooking use context, so this method must run
		// before any of them.
		context = this;
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		// When a flight number is present, it is prefixed to the title string; otherwise the title
		// string alone is used.
		if (cabinRequest != null
				&& !TextUtils.isEmpty(cabinRequest.getFlightNo())) {
			titleBar.setTitle(cabinRequest.getFlightNo()
					+ getString(R.string.magic_non_support_title));
		} else
			titleBar.setTitle(getString(R.string.magic_non_support_title));
		titleRightIcon = (ImageView) titleBar
				.findViewById(R.id.titlebar_iv_right);
		titleRightIcon.setImageResource(R.drawable.ic_question);
		titleRightIcon.setOnClickListener(new NonSupportQuestionClickListener(this));
		titleRightIcon.setVisibility(View.VISIBLE);
		seatView.setSeatViewListener(this);
		personSeats = new ArrayList<SeatBean>();
		seatView.setPersonSeats(personSeats);

		SpannableString ss = new SpannableString(
				context.getString(R.string.magic_records_look));
		// The span covers the whole text. When hasBookSeat is true, updateBookingButton later
		// overwrites this text with a plain string.
		ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);


		bottomBookText.setText(ss);

	}


	final void cancelBooking() {
		// The result is handled by NonSupportCancelBookCallback; only bookId is sent.
		C2sCancelBookSeat r = new C2sCancelBookSeat();
		r.setBookId(bookId);
		OkHttpWrapper request = new OkHttpWrapper(this);
		request.setCallBack(new NonSupportCancelBookCallback(this));
		request.request(S2cCancelBookSeat.class, "1402034",
				true, r);
	}


	final void requestSeatMap() {
		if (cabinRequest != null) {
			// The flag is reset before every send because this one request object is reused for
			// each refresh after a booking.
			cabinRequest.setBookSeatPage(false);
			OkHttpWrapper request = new OkHttpWrapper(this);
			request.setCallBack(new NonSupportCabinMapCallback(this));
			request.request(S2cEmptyCabinMap.class, "1402031",
					true, cabinRequest);
		}
	}


	/**
	 * A missing list, an empty list or a null first deck shows a dialog with the server's errMsg,
	 * or a default tip when that is empty. In every other case, deck 0 is drawn. Both branches
	 * then mark the reserved seat and refresh the booking bar.
	 */
	final void showSeatMap() {
		if (cabinMapResponse != null) {
			List<CkiSeatInfo[][]> seatMap = cabinMapResponse.getSeatMapInfo();
			if (seatMap == null || seatMap.isEmpty() || seatMap.get(0) == null) {
				String msg = cabinMapResponse.getErrMsg();
				if (TextUtils.isEmpty(msg)) {
					msg = getString(R.string.cki_non_support_tips);
				}
				DialogUtil2.showDialog(context, "", msg,
						getString(R.string.dialog_ok), null,
						new NonSupportTipsDialogListener(this), null);
			} else {
				// The deck switcher appears only when a non-null second grid exists.
				if (seatMap.size() > 1 && seatMap.get(1) != null) {
					RadioGroup group = (RadioGroup) findViewById(R.id.ll_ud);
					group.setVisibility(View.VISIBLE);
				}
				seatView.setWings(pickWingLines(cabinMapResponse.getWingLine()));
				seatView.setCabinType(cabinMapResponse.getClazz());
				seatView.setIsDrawCircle(false);
				seatView.setIsSupport(false);
				// The second argument reads the switcher visibility set just above, so it is true
				// only for two-deck maps.
				seatView.setPersonType(0,
						findViewById(R.id.ll_ud).getVisibility() == View.VISIBLE);
				seatView.setSeats(seatMap.get(0));
				seatView.setEnable(true);
			}
			markReservedSeat();
			updateBookingButton();
		}
	}



	/**
	 * A leading U or u is stripped in place on reservedSeat before lookup, so "U12A" becomes
	 * "12A". That stripped value is then used as both the map key and seatNo.
	 */
	private void markReservedSeat() {
		if (reservedSeat != null) {
			if (!TextUtils.isEmpty(reservedSeat.getReservedSeatNum())) {
				// strip a leading 'U'/'u' before looking the seat up
				char firstChar = reservedSeat.getReservedSeatNum().charAt(0);
				if (firstChar == 'U' || firstChar == 'u') {
					reservedSeat.setReservedSeatNum(reservedSeat
							.getReservedSeatNum().substring(1));
				}
				markSeatInMap(reservedSeat.getReservedSeatNum(), reservedSeat);
				reservedSeat.setSeatNo(reservedSeat.getReservedSeatNum());
			}
			// Clearing before adding keeps repeated refreshes from adding the passenger twice.
			seatView.clearPersonSeats();
			seatView.addPersonSeat(reservedSeat);
			// Reassigned after each refresh so a seat returned from the booking screen reaches
			// reservedSeat.
			reservedSeat.setBookSeatNo(bookedSeatNo);
		}
	}


	private void updateBookingButton() {
		if (!TextUtils.isEmpty(bookId))
			hasBooking = true;
		else
			hasBooking = false;

		if (hasBookSeat) {
			bottomBookLayout.setVisibility(View.VISIBLE);
			if (hasBooking) {
				// Example: with bookedSeatNo "30C", the tip reads the cancel tip string + "30C"
				// followed by two spaces, and a tap on the bar cancels the booking.
				bottomBookTipsText.setText(getString(R.string.cki_book_cancel_tips)
						+ bookedSeatNo + "  ");
				bottomBookText.setText(getString(R.string.cki_book_cancel));
				((LinearLayout) findViewById(R.id.bottom_book_ll))
						.setOnClickListener(new NonSupportCancelBookClickListener(this));
			} else {
				bottomBookTipsText.setText(getString(R.string.cki_book_tips));
				bottomBookText.setText(getString(R.string.cki_book));
				((LinearLayout) findViewById(R.id.bottom_book_ll))
						.setOnClickListener(new NonSupportBookClickListener(this));
			}
		} else {
			bottomBookLayout.setVisibility(View.GONE);
		}
	}


	// The seat number is split into its row part and its final seat letter;
	// each deck keeps row headers in column 0 and letter headers in row 0.
	private void markSeatInMap(String seatNo, SeatBean pb) {
		// The last character is the seat letter and the rest is the row: "12A" gives line "12" and
		// row "A".
		String line = seatNo.substring(0, seatNo.length() - 1);
		String row = seatNo.substring(seatNo.length() - 1, seatNo.length());
		if (cabinMapResponse != null
				&& cabinMapResponse.getSeatMapInfo() != null
				&& cabinMapResponse.getSeatMapInfo().size() != 0) {
			List<CkiSeatInfo[][]> seatMapInfo = cabinMapResponse
					.getSeatMapInfo();

			// For each deck, line and row are reset to 0, which means "not found" because index 0
			// holds headers. The first deck where both indices match wins, and its index is stored
			// as the seat's type.
			for (int k = 0; k < seatMapInfo.size(); k++) {
				CkiSeatInfo[][] seatMap = seatMapInfo.get(k);
				pb.setLine(0);
				pb.setRow(0);
				if (seatMap == null) {
					continue;
				}

				for (int i = 1; i < seatMap.length; i++) {
					// The row is searched first; the letter is searched only if a row matched.
					if (seatMap[i][0].getSeatNum().equals(line)) {
						pb.setLine(i);
						break;
					}
				}

				if (pb.getLine() != 0) {
					for (int i = 1; i < seatMap[0].length; i++) {
						if (seatMap[0][i].getSeatNum().equals(row)) {
							pb.setRow(i);
							break;
						}
					}
				}

				if (pb.getLine() != 0 && pb.getRow() != 0) {
					// The grid cell itself is changed, so the mark stays on the response object
					// for later redraws of that deck.
					seatMap[pb.getLine()][pb.getRow()].setSeatSymbol("$");
					pb.setType(k);
					seatMarked = true;
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		onViewClicked(v);
	}


	/**
	 * The info panel is hidden on every deck tap. The grid is swapped only when the tapped deck
	 * differs from currentWing, so repeat taps do nothing else.
	 */
	public void onViewClicked(View v) {
		int id = v.getId();
		if (id == R.id.bt_down) {
			hideSeatInfo();
			if (currentWing == 1) {
				btnDown.setChecked(true);
				seatView.setWings(pickWingLines(cabinMapResponse.getWingLine()));
				seatView.setCabinType(cabinMapResponse.getClazz());
				seatView.setPersonType(0, true);
				seatView.setSeats(cabinMapResponse.getSeatMapInfo().get(0));
				currentWing = 0;
			}
		} else if (id == R.id.bt_up) {
			hideSeatInfo();
			if (currentWing == 0) {
				btnUp.setChecked(true);
				seatView.setWings(pickWingLines(cabinMapResponse.getWingLine()));
				seatView.setCabinType(cabinMapResponse.getClazz());
				seatView.setPersonType(1, true);
				seatView.setSeats(cabinMapResponse.getSeatMapInfo().get(1));
				currentWing = 1;
			}
		} else if (id == R.id.non_close_tips_iv) {
			nonTipsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Open/close requests and assign, switch and revoke events from the seat view are ignored on
	 * this screen.
	 */
	@Override
	public void onOpenRequested() {

	}

	@Override
	public void onCloseRequested() {

	}

	@Override
	public void onSeatClicked(CkiSeatInfo seat, boolean isPerson) {
		showSeatInfo(seat, isPerson);
	}

	@Override
	public void onSeatReleased(int seatType) {
		hideSeatInfo();
	}

	@Override
	public void onSeatAssigned(int seatType) {

	}

	@Override
	public void onSeatSwitched(int seatType) {

	}

	@Override
	public void onSeatRevoked(int seatType) {

	}


	/**
	 * Any seat shows the non-support icon and the response's seat description. For the passenger's
	 * own seat, the text becomes a prefix plus the name plus a reserved or booked suffix; the
	 * reserved match is checked first.
	 */
	private void showSeatInfo(CkiSeatInfo seat, boolean isPerson) {
		bottomInfoLayout.setVisibility(View.VISIBLE);
		seatNumText.setText(seat.getSeatNum());
		seatIcon.setBackgroundResource(R.drawable.seat_bottom_nonsupport);
		seatNumText.setText(seat.getSeatNum());

		if (cabinMapResponse != null
				&& !TextUtils.isEmpty(cabinMapResponse.getSeatDesc())) {
			seatDescText.setText(cabinMapResponse.getSeatDesc());
		}

		if (isPerson) {
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.magic_non_support_this));
			if (!TextUtils.isEmpty(reservedSeat.name)) {
				sb.append(reservedSeat.name);
			}
			if (!TextUtils.isEmpty(seat.getSeatNum())
					&& seat.getSeatNum().equals(reservedSeat.getReservedSeatNum())) {
				sb.append(getString(R.string.magic_seat_reserved));

			} else if (!TextUtils.isEmpty(seat.getSeatNum())
					&& seat.getSeatNum().equals(reservedSeat.getBookSeatNo())) {
				sb.append(getString(R.string.magic_seat_booked));
			}
			seatDescText.setText(sb.toString());
			seatIcon.setBackgroundResource(R.drawable.seat_bottom_reserved);
		}

	}


	final void hideSeatInfo() {
		bottomInfoLayout.setVisibility(View.GONE);
	}


	/**
	 * Keeps only the first and last entries: [3, 4, 5, 9] gives [3, 9], [7] gives [7], and null or
	 * empty gives an empty list.
	 */
	public List<String> pickWingLines(List<String> rowLineData) {
		List<String> result = new ArrayList<String>();
		if (rowLineData != null && rowLineData.size() != 0) {
			result.add(rowLineData.get(0));
			if (rowLineData.size() != 1) {
				result.add(rowLineData.get(rowLineData.size() - 1));
			}
		}
		return result;
	}


	/**
	 * Opens the web view only when a response exists and it carries a non-empty feedback URL.
	 */
	final void openFeedback() {
		if (cabinMapResponse != null) {
			String feedbackUrl = cabinMapResponse.getFeedbackUrl();
			if (!TextUtils.isEmpty(feedbackUrl)) {
				Intent intent = new Intent();
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("url", feedbackUrl);
				intent.putExtra("title",
						getString(R.string.magic_non_support_support));
				startActivity(intent);
			}
		}
	}


	/**
	 * cabinRequest, reservedSeat and ffpRequest are sent as JSON, and cabinRequest must be
	 * non-null here. Request code 100 is matched in onActivityResult.
	 */
	final void openSeatBooking() {
		Intent intent = new Intent(context, CkiSeatBookActivity.class);
		intent.putExtra("seat_json", new Gson().toJson(cabinRequest));
		intent.putExtra("person_json", new Gson().toJson(reservedSeat));
		intent.putExtra("ffp_json", new Gson().toJson(ffpRequest));
		intent.putExtra("flight_no", cabinRequest.getFlightNo());
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with a bookId extra is acted on. The refetch re-runs markReservedSeat and
		// updateBookingButton with the new booking.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (data.hasExtra("bookId")) {
					bookId = data.getStringExtra("bookId");
					bookedSeatNo = data.getStringExtra("bookSeatNo");
					requestSeatMap();
				}
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
		hideSeatInfo();
	}


	@Subscribe
	public void onEventMainThread(CkiEventBus.FinishEvent event) {
		// Only events of type 1 close this screen; all others are ignored.
		if (event.type == 1) {
			finish();
		}
	}
}
