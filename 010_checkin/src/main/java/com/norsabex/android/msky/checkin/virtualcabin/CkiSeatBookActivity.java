/*
 * Lets one passenger choose and book a seat on a cabin map. onCreate binds the views and sets up
 * the title, the one-row person list and the seat-detail layout. parseIntent then reads three JSON
 * extras (cabin map request, passenger seat, frequent-flyer list request) and requests the cabin
 * map; on success refreshSeatMap fills the person row and gives deck 0 to the seat view. Seat view
 * callbacks move focus and show a bottom popup whose "A"-type seats become currentSeat's booking
 * number. The title's right text opens a confirm window that calls bookSeat, and handleBookResult
 * acts on the server reply. Shared state is currentSeat, cabinMap, deckIndex and the popup.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ScreenUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PersonAdapter;
import com.norsabex.android.msky.checkin.virtualcabin.event.CabinEvents;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetFfplist;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.view.CheckinfoPersonView;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiSeatViewMagic;
import com.norsabex.android.msky.checkin.virtualcabin.view.MyScrollView;
import share.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as listener for three sources: its own onClick (title right text and the seat-detail
 * layout), the person adapter, and the seat view's seat callbacks. Frequent-flyer card and deck
 * buttons go through clickListener to onViewClicked instead.
 */
public class CkiSeatBookActivity extends AbstractActivity implements View.OnClickListener, PersonAdapter.PersonAdapterListener, CkiSeatViewMagic.SeatViewListener {
    /**
     * Passenger being seated, parsed from the "person_json" extra. showSeatInfo sets its booking
     * seat number for an "A" seat and onSeatCleared blanks it; bookSeat and the success dialog
     * read that number back.
     */
    private SeatBean currentSeat;
    CommonTitleBar titleBar;
    /**
     * Built anew each time the title's right text is pressed.
     */
    private CheckInfoConfirmWindow confirmWindow;
    private String flightNo;
    private TextView titleRightText;
    /**
     * Built lazily on the first showPopup and then reused, always holding seatInfoLayout as
     * content.
     */
    private PopupWindow popupWindow;
    private LinearLayout seatInfoLayout;
    /**
     * Set to this in initView, so it is non-null once setup has run; dismissPopup checks it for
     * that reason.
     */
    private Context hostContext;
    /**
     * Given to the seat view at setup and read by the same index as persons, so the two lists are
     * expected to line up entry for entry.
     */
    private ArrayList<SeatBean> seatBeans;
    /**
     * Rebuilt by refreshSeatMap to hold exactly one entry, the current passenger.
     */
    private List<CheckInPersonBean> persons;
    CheckinfoPersonView personView;
    RecyclerView personList;
    TextView nameText;
    ImageView backIcon;
    TextView cardText;
    RelativeLayout cardLayout;
    TextView seatNumText;
    ImageView seatIcon;
    ImageView lineIcon;
    TextView cardTitleText;
    TextView cardContentText;
    ImageView addCardIcon;
    RelativeLayout cardRowLayout;
    ImageView aaIcon;
    LinearLayout hideLayout;
    CkiSeatViewMagic seatView;
    MyScrollView scrollView;
    RadioGroup deckGroup;
    RadioButton downButton;
    RadioButton upButton;
    /**
     * Null until the first successful cabin map response; deck switching and the notice links read
     * it.
     */
    private S2cEmptyCabinMap cabinMap;
    /**
     * Reused for every cabin map reload and as the source of flight number, airports and date when
     * handing over to the live seat map.
     */
    private C2sEmptyCabinMap emptyCabinMapReq;
    /**
     * Null when the "ffp_json" extra is missing, because Gson returns null for null input;
     * onViewClicked then shows a toast instead of opening the card list.
     */
    private C2sGetFfplist ffpListReq;
    /**
     * 0 for the lower deck and 1 for the upper deck; starts at 0 and is changed only by the deck
     * buttons.
     */
    private int deckIndex;

    /**
     * Routes card and deck button clicks to onViewClicked, apart from the activity's own onClick.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    /**
     * Must run after setContentView and before initView, because initView uses titleBar, seatView
     * and personList found here. The card and deck views get clickListener.
     */
    private void bindViews() {
        titleBar = findViewById(R.id.common_toolbar);
        personView = findViewById(R.id.book_cpv);
        personList = findViewById(R.id.book_person_view);
        nameText = findViewById(R.id.book_name_tv);
        backIcon = findViewById(R.id.book_back_iv);
        cardText = findViewById(R.id.book_cck_tv);
        cardText.setOnClickListener(clickListener);
        cardLayout = findViewById(R.id.book_cck_rl);
        cardLayout.setOnClickListener(clickListener);
        seatNumText = findViewById(R.id.book_seatNum_tv);
        seatIcon = findViewById(R.id.book_seaticon_iv);
        lineIcon = findViewById(R.id.book_line_iv);
        cardTitleText = findViewById(R.id.cktitle_tv);
        cardContentText = findViewById(R.id.ckcontent_tv);
        addCardIcon = findViewById(R.id.add_ckk_iv);
        cardRowLayout = findViewById(R.id.book_card_rl);
        aaIcon = findViewById(R.id.book_aa_iv);
        hideLayout = findViewById(R.id.book_hide_ll);
        seatView = findViewById(R.id.book_sv);
        scrollView = findViewById(R.id.book_msv);
        deckGroup = findViewById(R.id.ud_rg);
        downButton = findViewById(R.id.down_rb);
        downButton.setOnClickListener(clickListener);
        upButton = findViewById(R.id.up_rb);
        upButton.setOnClickListener(clickListener);
    }

    /**
     * The view passed in is only used when the window is first built; later calls reuse the
     * existing window. It is shown at the bottom of the anchor's window with no offset, and the
     * background, outside-touch, focus and touch flags are then set on every call.
     */
    private void showPopup(View anchor, LinearLayout seatInfoView) {
        if (popupWindow == null)
            createPopup(seatInfoView);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(false);
    }

    private void createPopup(LinearLayout seatInfoView) {
        // Full screen width, height wrapped to the seat-detail content.
        popupWindow = new PopupWindow(seatInfoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
    }

    /**
     * Routes the booking reply by error code. 0 shows a success dialog and returns the result to
     * the caller. -11605 and -11601 show the server message and then reload the map or leave for
     * the live seat map. Any other code only shows the message, so the user stays on this page and
     * can pick again.
     */
    private void handleBookResult(S2cBookSeat resp) {
        switch (resp.getErrCode()) {
            // server error: reload the cabin map after the dialog
            case -11605:
                DialogUtil.showMaterialDialog(hostContext, null
                        , resp.getErrMsg()
                        , getResources().getString(R.string.dialog_ok)
                        , null, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                DialogUtil.dismissDialog(hostContext, dialog);
                                requestCabinMap();
                            }
                        }, null);
                break;
            // server error: switch to the live seat map after the dialog
            case -11601:
                DialogUtil.showMaterialDialog(hostContext, null
                        , resp.getErrMsg()
                        , getResources().getString(R.string.dialog_ok)
                        , null, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                DialogUtil.dismissDialog(hostContext, dialog);
                                // Builds travel info from the passenger's ticket, coupon and name
                                // plus the flight fields of the cabin map request, so the live
                                // seat map opens for the same passenger and flight.
                                Intent intent = new Intent();
                                S2cCheckInTravelInfo s2cCheckinTravelInfo = new S2cCheckInTravelInfo();
                                s2cCheckinTravelInfo.setTktNo(currentSeat.getTktNo());
                                s2cCheckinTravelInfo.setCoupon(currentSeat.getCoupon());
                                s2cCheckinTravelInfo.setPassengerName(currentSeat.name);
                                s2cCheckinTravelInfo.setFltno(emptyCabinMapReq.getFlightNo());
                                s2cCheckinTravelInfo.setDeptCode(emptyCabinMapReq.getDeptCode());
                                s2cCheckinTravelInfo.setDestCode(emptyCabinMapReq.getDestCode());
                                s2cCheckinTravelInfo.setFlightDate(emptyCabinMapReq.getFlightDate());
                                intent.putExtra("CheckInTravelInfo", s2cCheckinTravelInfo);
                                intent.putExtra("resource", 1);
                                intent.setClass(hostContext, CkiLiveSeatMapActivity.class);
                                startActivity(intent);
                                // This page finishes before the SeatSelectedEvent with value 1 is
                                // posted on the default EventBus.
                                CkiSeatBookActivity.this.finish();
                                EventBus.getDefault().post(new CabinEvents.SeatSelectedEvent(1));
                            }
                        }, null);
                break;
            case 0:
                DialogUtil.showMaterialDialog(hostContext, getString(R.string.cki_seat_book_success),
                        getResources().getString(R.string.cki_seat_book_tips3),
                        getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                DialogUtil.dismissDialog(hostContext, dialog);
                                Intent intent = new Intent();
                                // The caller gets the booking id from the server and the seat
                                // number the user picked on this page.
                                intent.putExtra("bookId", resp.getBookId());
                                intent.putExtra("bookSeatNo", currentSeat.getBookSeatNo());
                                setResult(Activity.RESULT_OK, intent);
                                CkiSeatBookActivity.this.finish();
                            }
                        }, null);
                break;
            default:
                DialogUtil.showMaterialDialog(hostContext, null
                        , resp.getErrMsg()
                        , getResources().getString(R.string.dialog_ok)
                        , null, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                DialogUtil.dismissDialog(hostContext, dialog);
                            }
                        }, null);
                break;
        }
    }

    /**
     * A non-empty code gives plain "name code". An empty code gives the name in grey followed by a
     * highlighted "not chosen" string. refreshSeatMap passes "1 " + name and an empty code, so
     * after a load the label always takes the second form.
     */
    private void setNameText(String name, String code) {
        if (!TextUtils.isEmpty(code)) {
            nameText.setText(name + " " + code);
        } else {
            nameText.setText(Html.fromHtml("<font color='#5e5e5e'>" + name +
                    "</font><font color='#fc6120'>" + this.getString(R.string.magic_ffc_not_choose2) + "</font>"));
        }
    }

    /**
     * Shows the popup first, then fills seatInfoLayout, which is the popup's content, with the
     * seat number, the type description from cabinMap and an icon. Only type "A" sets
     * currentSeat's booking seat number. "B" and "C" show the locked icon and leave the current
     * pick unchanged, and any other type shows the unavailable icon.
     */
    private void showSeatInfo(CkiSeatInfo seat, boolean showHint) {
        showPopup(seatView, seatInfoLayout);
        TextView textSeatDesc = seatInfoLayout.findViewById(R.id.tv_seat_desc);
        TextView textSeatNum = seatInfoLayout.findViewById(R.id.tv_seat_num);
        ImageView ivSeatIcon = seatInfoLayout.findViewById(R.id.iv_seat_icon);
        textSeatNum.setText(seat.getSeatNum());
        if (cabinMap != null && cabinMap.getSeatTypeDes() != null) {
            // seatTypeDes is looked up by the seat type, so the type string is the key for the
            // description text.
            textSeatDesc.setText(cabinMap.getSeatTypeDes().get(seat.getSeatType()));
        }
        if (seat.getSeatType().equals("A")) {
            ivSeatIcon.setBackgroundResource(R.drawable.seat_bottom_select);
            currentSeat.setBookSeatNo(seat.getSeatNum());
        } else if (seat.getSeatType().equals("B")) {
            ivSeatIcon.setBackgroundResource(R.drawable.seat_bottom_locked);

        } else if (seat.getSeatType().equals("C")) {
            ivSeatIcon.setBackgroundResource(R.drawable.seat_bottom_locked);
        } else {
            ivSeatIcon.setBackgroundResource(R.drawable.seat_unblable);
        }
    }

    /**
     * Both parts must be non-empty for the card to show. For example, type "X" and number "123"
     * give "X123" with the add icon hidden. A missing part shows a fixed placeholder label and
     * brings the add icon back.
     */
    private void setCardText(String cardType, String cardNum) {
        if (!TextUtils.isEmpty(cardNum) && !TextUtils.isEmpty(cardType)) {
            addCardIcon.setVisibility(View.GONE);
            cardText.setText(cardType + cardNum);
        } else {
            addCardIcon.setVisibility(View.VISIBLE);
            cardText.setText("常客卡号");
        }
    }

    /**
     * Order matters: views are bound, then listeners and lists are set up, and only then is the
     * intent parsed, because the network callback writes into those lists and views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cki_seat_book);
        bindViews();
        initView();
        parseIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the seat-detail popup if dismissPopup's conditions allow it.
        dismissPopup();
    }

    /**
     * hostContext is set first because dialogs, toasts and the adapter all use it. The person row
     * scrolls horizontally. seatInfoLayout is inflated once and reused as the popup content for
     * every seat shown.
     */
    private void initView() {
        hostContext = this;
        initTitle();
        seatView.setSeatViewListener(this);
        seatBeans = new ArrayList<>();
        seatView.setPersonListDisplayOnTopBar(seatBeans);
        persons = new ArrayList<>();
        personAdapter = new PersonAdapter(persons, hostContext, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personList.setLayoutManager(layoutManager);
        personList.setAdapter(personAdapter);
        seatInfoLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.current_seat_info_magic, null);
        seatInfoLayout.setOnClickListener(this);
    }

    /**
     * The right text in the title bar is the "done" action; its click reaches this activity's
     * onClick, which opens the confirm window.
     */
    private void initTitle() {
        titleRightText = titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.magic_seat_map));
        titleBar.setRightText(getString(R.string.magic_seat_done));
        titleRightText.setOnClickListener(this);
    }

    /**
     * Reads the flight number and three JSON strings from the intent. A missing extra gives a null
     * object, which requestCabinMap and refreshSeatMap check before use.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        flightNo = intent.getStringExtra("flight_no");
        String cabinMapReqStr = intent.getStringExtra("seat_json");
        String curPersonSeatInfo = intent.getStringExtra("person_json");
        String ffpInfo = intent.getStringExtra("ffp_json");
        emptyCabinMapReq = new Gson().fromJson(cabinMapReqStr, C2sEmptyCabinMap.class);
        currentSeat = new Gson().fromJson(curPersonSeatInfo, SeatBean.class);
        ffpListReq = new Gson().fromJson(ffpInfo, C2sGetFfplist.class);
        requestCabinMap();
    }

    /**
     * Does nothing without a cabin map request. It marks the request as coming from the booking
     * page before each send. It is also called again after the -11605 dialog to reload the map.
     */
    private void requestCabinMap() {
        if (emptyCabinMapReq != null) {
            emptyCabinMapReq.setBookSeatPage(true);
            OkHttpWrapper cabinmapWrapper = new OkHttpWrapper(this);
            cabinmapWrapper.setCallBack(new OkRequestCallBack() {
                @Override
                public void onError(String resultId, Exception exception, String... params) {
                    // On failure cabinMap keeps its previous value and the map is not redrawn.
                    ToastUtil.showToast(hostContext, getString(R.string.cki_non_support_failure));
                }

                @Override
                public void onSuccess(Object response, String desc, String... params) {
                    cabinMap = (S2cEmptyCabinMap) response;
                    // The cast assumes the wrapper returns the response class passed to request
                    // below.
                    refreshSeatMap();
                }
            });
            cabinmapWrapper.request(S2cEmptyCabinMap.class, "1402031", true, emptyCabinMapReq);
        }
    }

    /**
     * Without a passenger there is nothing to seat, so nothing is drawn. With a name, the person
     * row is reset to that one passenger, focused at index 0 and made read-only, and the label and
     * card text come from the passenger's own data.
     */
    private void refreshSeatMap() {
        if (currentSeat == null) return;
        if (!TextUtils.isEmpty(currentSeat.name)) {
            persons.clear();
            CheckInPersonBean personBean = new CheckInPersonBean();
            personBean.name = currentSeat.name;
            persons.add(personBean);
            personAdapter.setFocusedIndex(0);
            personList.scrollToPosition(0);
            personAdapter.setEditable(false);
            personAdapter.notifyDataSetChanged();
            setNameText("1 " + currentSeat.name, "");
            setCardText(currentSeat.getFfpType(), currentSeat.getFfpNum());
        }
        // The deck switch appears only when a second deck entry exists and is non-null. For
        // example, two decks with the second filled show it, while a single deck leaves it as the
        // layout set it.
        if (cabinMap.getSeatMapInfo().size() > 1 && cabinMap.getSeatMapInfo().get(1) != null) {
            deckGroup.setVisibility(View.VISIBLE);
        }
        // Only the first and last wing line entries are passed on; see firstAndLast.
        seatView.setWings(firstAndLast(cabinMap.getWingLine()));
        seatView.setCabinType(cabinMap.getClazz());
        seatView.setSelectionMode(true, true);
        // The second argument tells the seat view whether the deck switch is showing, and the map
        // always opens on deck 0 seats.
        seatView.setPersonType(0, deckGroup.getVisibility() == View.VISIBLE);
        seatView.setSeats(cabinMap.getSeatMapInfo().get(0));
        seatView.setEnable(true);
        seatView.addPerson(currentSeat);
    }


    private PersonAdapter personAdapter;


    /**
     * True when either list is null or empty; onSeatSelected uses it before reading both lists by
     * index.
     */
    private boolean isPersonListEmpty() {
        return persons == null
                || persons.size() <= 0
                || seatBeans == null
                || seatBeans.size() <= 0;
    }

    /**
     * Closes the popup only while it is showing and the activity is not finishing.
     */
    private void dismissPopup() {
        if (hostContext != null && !isFinishing() && popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Needs a passenger and a picked seat number. With no seat picked, a toast names the passenger
     * between two fixed strings and no request is sent. The request copies ticket, coupon, mobile,
     * frequent-flyer data, name and seat from currentSeat.
     */
    private void bookSeat() {
        if (currentSeat == null)
            return;
        String personName = currentSeat.name;
        if (TextUtils.isEmpty(currentSeat.getBookSeatNo())) {
            ToastUtil.showToast(getApplicationContext(),
                    getString(R.string.magic_ffc) + personName + getString(R.string.magic_ffc_not_choose));
            return;
        }
        C2sBookSeat req = new C2sBookSeat();
        req.setTktNo(currentSeat.getTktNo());
        req.setFfpType(currentSeat.getFfpType());
        req.setMobile(currentSeat.getMobile());
        req.setCoupon(currentSeat.getCoupon());
        req.setFfpNo(currentSeat.getFfpNum());
        req.setPassengerName(currentSeat.name);
        req.setSeatNo(currentSeat.getBookSeatNo());
        OkHttpWrapper bookWrapper = new OkHttpWrapper(this);
        bookWrapper.setCallBack(new OkRequestCallBack() {
            @Override
            public void onError(String resultId, Exception exception, String... params) {
                // A network failure only shows a toast; the picked seat stays so the user can try
                // again.
                ToastUtil.showToast(hostContext, getString(R.string.cki_book_book_failed));
            }

            @Override
            public void onSuccess(Object response, String desc, String... params) {
                S2cBookSeat resp = (S2cBookSeat) response;
                handleBookResult(resp);
            }
        });
        bookWrapper.request(S2cBookSeat.class, "1402033", true, req);
    }

    /**
     * Keeps the first and last entries of the wing line. For example ["3","7","12"] gives
     * ["3","12"], ["5"] gives ["5"], and null or empty gives a new empty list.
     */
    public List<String> firstAndLast(List<String> wingLine) {
        List<String> newLine = new ArrayList<>();
        if (wingLine == null || wingLine.size() == 0)
            return newLine;
        newLine.add(wingLine.get(0));
        if (wingLine.size() != 1)
            newLine.add(wingLine.get(wingLine.size() - 1));
        return newLine;
    }

    /**
     * Always blanks currentSeat's booking number, then moves focus. If the cleared index is before
     * lastPersonIndex, focus goes back to that index. Otherwise it scans forward from the index
     * for the first entry in seatBeans with no booking number, and stops at the first match.
     */
    @Override
    public void onSeatCleared(int index) {
        dismissPopup();
        currentSeat.setBookSeatNo("");
        // For example, lastPersonIndex 2 and a cleared index 0 put focus on passenger 0 and set
        // lastPersonIndex to 0.
        if (lastPersonIndex > index) {
            seatView.setCurrentPersonIndex(index);
            personAdapter.setFocusedIndex(index);
            personList.scrollToPosition(index);
            lastPersonIndex = index;
            setNameText(index + 1 + " " + persons.get(index).name,
                    seatBeans.get(index).getBookSeatNo());
            setCardText(seatBeans.get(index).getFfpType(),
                    seatBeans.get(index).getFfpNum());
        } else {
            for (; index < persons.size(); index++) {
                String bookSeatNo = seatBeans.get(index).getBookSeatNo();
                if (TextUtils.isEmpty(bookSeatNo)) {
                    seatView.setCurrentPersonIndex(index);
                    personAdapter.setFocusedIndex(index);
                    personList.scrollToPosition(index);
                    setNameText(index + 1 + " " + persons.get(index).name,
                            seatBeans.get(index).getBookSeatNo());
                    setCardText(seatBeans.get(index).getFfpType(),
                            seatBeans.get(index).getFfpNum());
                    lastPersonIndex = index;
                    break;
                }
            }
        }
    }

    /**
     * Index of the last passenger given focus; starts at 0 and is updated only by onSeatCleared
     * and onSeatSelected.
     */
    private int lastPersonIndex = 0;

    /**
     * Updates the label and card for the selected passenger, then looks for the next one with
     * neither a reserved nor a booked seat. When the last passenger was selected, the search
     * starts again from 0. With one passenger, index 0 is also the last, so the search restarts at
     * 0.
     */
    @Override
    public void onSeatSelected(int personIndex, CkiSeatInfo seatInfo) {
        if (isPersonListEmpty())
            return;
        SeatBean bean = seatBeans.get(personIndex);
        setNameText(personIndex + 1 + " " + persons.get(personIndex).name,
                seatBeans.get(personIndex).getBookSeatNo());
        setCardText(bean.getFfpType(), bean.getFfpNum());
        if (personIndex == persons.size() - 1)
            personIndex = 0;
        for (int index = personIndex; index < persons.size(); index++) {
            String seatNum = seatBeans.get(index).getReservedSeatNum();
            String bookSeatNo = seatBeans.get(index).getBookSeatNo();
            if ((TextUtils.isEmpty(seatNum) && TextUtils.isEmpty(bookSeatNo))) {
                seatView.setCurrentPersonIndex(index);
                personAdapter.setFocusedIndex(index);
                personList.scrollToPosition(index);
                setNameText(personIndex + 1 + " " + persons.get(personIndex).name,
                        seatBeans.get(personIndex).getBookSeatNo());
                setCardText(seatBeans.get(index).getFfpType(),
                        seatBeans.get(index).getFfpNum());
                lastPersonIndex = index;
                break;
            }
        }
    }

    /**
     * This is the path by which tapping an "A" seat becomes the seat sent to the server.
     */
    @Override
    public void onSeatChanged(CkiSeatInfo seat, boolean showHint) {
        showSeatInfo(seat, showHint);
    }

    /**
     * This and the following seat view callbacks do nothing on this page.
     */
    @Override
    public void onSeatSwitched(int toIndex) {

    }

    @Override
    public void onSeatReleased(int index) {

    }

    @Override
    public void onDragUp() {

    }

    @Override
    public void onDragDown() {

    }

    @Override
    public void onSeatMapRefreshed() {

    }

    @Override
    public void onWingSelected(int wingIndex) {

    }

    @Override
    public void onColumnSelected(int index) {

    }

    /**
     * Only a RESULT_OK reply to request 199, opened from the card row in onViewClicked, is
     * handled. The returned card is shown, then stored on the seatBeans entry at the index of the
     * first focused passenger, if seatBeans has entries.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // result of the frequent-flyer card list
                case 199:
                    String cardNum = data.getStringExtra("cardNum");
                    String cardType = data.getStringExtra("cardType");
                    setCardText(cardType, cardNum);
                    for (int i = 0; i < persons.size(); i++) {
                        if (persons.get(i).isFocused && seatBeans != null
                                && seatBeans.size() > 0) {
                            SeatBean bean = seatBeans.get(i);
                            bean.setFfpNum(cardNum);
                            bean.setFfpType(cardType);
                            break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only the title's right text does anything here. It copies names from persons into seatBeans
     * by index, stopping at the shorter list, and collects three notice links once the map has
     * loaded. It then opens the confirm window, whose next button triggers bookSeat.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.titlebar_tv_right) {
            dismissPopup();
            // For example, one passenger and an empty seatBeans run the loop zero times.
            for (int i = 0; i < seatBeans.size() && i < persons.size(); i++) {
                seatBeans.get(i).name = persons.get(i).name;
            }
            List<String> restrictionUrls = new ArrayList<>();
            if (cabinMap != null) {
                restrictionUrls.add(cabinMap.getNoticelink1());
                restrictionUrls.add(cabinMap.getNoticelink2());
                restrictionUrls.add(cabinMap.getNoticelink3());
            }
            confirmWindow = new CheckInfoConfirmWindow(hostContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int vId = v.getId();
                    if (vId == R.id.bt_next) {
                        bookSeat();
                    }
                }
            }, seatBeans, restrictionUrls, false, true);
            // The y offset equals the virtual navigation bar height, so the window sits above that
            // bar at the bottom centre.
            confirmWindow.showAtLocation((View) findViewById(R.id.root),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtil.getVirtualBarHeight(hostContext));
        }
    }

    /**
     * The card row opens the card list with the focused passenger's current card and the type
     * "checkin", but only when the frequent-flyer request exists. The deck buttons redraw the seat
     * view with the other deck's seats and the shared wing and cabin data.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.book_cck_tv || id == R.id.book_cck_rl) {
            dismissPopup();
            Intent intent = new Intent(this, CkiFFCCardListActivity.class);
            for (int i = 0; i < persons.size(); i++) {
                if (persons.get(i).isFocused) {
                    if (seatBeans != null && seatBeans.size() > 0) {
                        SeatBean bean = seatBeans.get(i);
                        intent.putExtra("cardType", bean.getFfpType());
                        intent.putExtra("cardNum", bean.getFfpNum());
                    }
                    intent.putExtra("type", "checkin");
                    break;
                }
            }
            if (ffpListReq != null) {
                intent.putExtra("ffp_json", new Gson().toJson(ffpListReq));
                intent.putExtra("airline", ffpListReq.getMarketAirline());
                // The chosen card comes back through onActivityResult with request code 199.
                startActivityForResult(intent, 199);
            } else {
                ToastUtil2.showToast(getApplicationContext(), getString(R.string.magic_failed_get_ffc));
            }
        } else if (id == R.id.up_rb) {
            dismissPopup();
            // Acts only on a real change. For example, on deck 0 pressing up loads deck 1 and sets
            // deckIndex to 1; pressing up again does nothing.
            if (deckIndex == 0) {
                upButton.setChecked(true);
                seatView.setWings(firstAndLast(cabinMap.getWingLine()));
                seatView.setCabinType(cabinMap.getClazz());
                seatView.setPersonType(1, true);
                seatView.setSeats(cabinMap.getSeatMapInfo().get(1));
                deckIndex = 1;
            }
        } else if (id == R.id.down_rb) {
            dismissPopup();
            // Mirror of the up button: only a switch from deck 1 reloads deck 0.
            if (deckIndex == 1) {
                downButton.setChecked(true);
                seatView.setWings(firstAndLast(cabinMap.getWingLine()));
                seatView.setCabinType(cabinMap.getClazz());
                seatView.setPersonType(0, true);
                seatView.setSeats(cabinMap.getSeatMapInfo().get(0));
                deckIndex = 0;
            }
        }
    }
}
