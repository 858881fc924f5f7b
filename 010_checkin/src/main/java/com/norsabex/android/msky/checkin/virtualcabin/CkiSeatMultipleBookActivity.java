/*
 * Drives a seat-booking screen for a main passenger plus optional companions. Launch data comes
 * from intent extras or from a JSON template; it builds the cabin-map request, the main
 * passenger's seat record and the frequent-flyer request. Once the cabin map loads, renderCabinMap
 * wires the shared SeatManager, the cabin view and the horizontal passenger strip around one
 * bookPersons list. The bottom dialog then leads to either a frequent-flyer card picker or a
 * confirmation window. On confirmation it submits a multi-passenger booking (or a single seat
 * exchange when jumpType is 2), and jumpType also decides how the page exits on success.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.s2c.CheckInServiceRecommendParameter2;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cPeer;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ScreenUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerNavigateAdapter;
import com.norsabex.android.msky.checkin.infoflow.CheckInChatBaseActivity;
import com.norsabex.android.msky.checkin.virtualcabin.a.Indexes;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sExchangeSeat;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetFfp;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sMultipleBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sPassengerBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinDesc;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;
import com.norsabex.android.msky.checkin.virtualcabin.dialog.CabinBottomDialog;
import com.norsabex.android.msky.checkin.virtualcabin.dialog.CabinDialogState;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cMultipleBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiTitleBar;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CabinLevelController;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CkiAllCabinView;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.CheckInPersonMapper;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatManager;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinDataTraversal;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionDesc;
import com.norsabex.android.msky.lib_xlog.XlogUtil;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 真实选座页
 */

public class CkiSeatMultipleBookActivity extends CheckInChatBaseActivity {

    /**
     * Hides the cabin notice banner; it is attached to the close icon only when renderCabinMap
     * finds a non-empty notice.
     */
    private View.OnClickListener hideTipsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bottomTipsLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Receives seat events from the cabin view; each handler refreshes the bottom dialog so it
     * shows the passenger the event affected.
     */
    public CkiAllCabinView.SeatSelectListener seatSelectListener = new CkiAllCabinView.SeatSelectListener() {
        @Override
        public void onSelectSeat(int seatIndex, CheckInPersonBean person, SeatPositionDesc seatRowInfoDescIgnored) {
            // The person passed in is not used here; the passenger is looked up by the seat
            // manager's clamped index, and that same index moves the strip's focus so the strip
            // and dialog agree.
            int position = seatMapManager.getClampedIndex();
            CheckInPersonBean person1 = seatMapManager.getPersons().get(position);


            showPersonDialog(person1);
            passengerAdapter.setFocusedPosition(position);
        }

        @Override
        public void onUnselectedSeat(int seatIndex, CheckInPersonBean person, SeatPositionDesc seatRowInfoDesc) {
            showPersonDialog(person);
        }

        @Override
        public void onTouchTips(SeatTipsType type) {
            // Forwards the touched legend or tip type, together with the loaded cabin map, to the
            // bottom dialog, which decides what to show for it.
            bottomDialogController.dispatchAction(CkiSeatMultipleBookActivity.this, cabinMap, type);
        }

        @Override
        public void onReservePersonPut(CheckInPersonBean person) {
            showPersonDialog(person);
        }


    };

    /**
     * Handles taps on the passenger strip: selecting a name, adding companions and deleting a
     * passenger.
     */
    private PassengerNavigateAdapter.OnPassengerActionListener navigateListener = new PassengerNavigateAdapter.OnPassengerActionListener() {


        @Override
        public void onNameClicked(int position) {
            // seatMapManager is only assigned after the cabin map has rendered, so a tap before
            // then skips the index change.
            if (seatMapManager != null) {
                seatMapManager.setCurrentIndex(position);
            }
            // The bounds check keeps the lookup within 0 to size-1; for example, with two
            // passengers, positions 0 and 1 open a dialog and any other value does nothing.
            if (bookPersons != null && bookPersons.size() > 0 && position >= 0 && position <= (bookPersons.size() - 1)) {
                CheckInPersonBean person = bookPersons.get(position);
                showPersonDialog(person);
            }
        }

        @Override
        public void onAddClicked() {
            // Opens the contact picker in add-companion mode, passing the flight details from the
            // cabin-map request; its result comes back to onActivityResult under request code 99.
            Intent intent = new Intent(CkiSeatMultipleBookActivity.this, CkiCommonlyUsedContactActivity.class);
            intent.putExtra("isBook", true);
            intent.putExtra("isRequestPeerDetailAndReturn", true);
            intent.putExtra("isFirstAddPeer", true);
            intent.putExtra("cabin", cabinMapRequest.getCabin());
            intent.putExtra("deptCode", cabinMapRequest.getDeptCode());
            intent.putExtra("destCode", cabinMapRequest.getDestCode());
            intent.putExtra("hostFlightNo", cabinMapRequest.getHostFlightNo());
            intent.putExtra("flightNo", flightNo);
            intent.putExtra("flightDate", cabinMapRequest.getFlightDate());
            intent.putExtra("tktNo", mainSeat.getTktNo());
            // Caps how many companions may be picked: with maxPeerCount 3 and one passenger
            // already listed, the picker gets 2.
            intent.putExtra("peerNumCanBeChoose", maxPeerCount - bookPersons.size());
            CkiSeatMultipleBookActivity.this.startActivityForResult(intent, 99);
        }

        @Override
        public void onDeleteClicked(int position) {
            CheckInPersonBean person = bookPersons.get(position);
            // Removes the passenger from the seat manager first, so the index read below already
            // reflects the removal.
            seatMapManager.removePerson(person);
            showPersonDialog(person);

            // Refocuses the strip on the manager's clamped index, then resets the adapter's list
            // and redraws the cabin so the freed seat disappears.
            final int idx =  seatMapManager.getClampedIndex();
            passengerAdapter.setFocusedPosition(idx);
            passengerAdapter.setPersons(bookPersons);
            cabinView.postInvalidate();
        }
    };


    /**
     * Links the two bottom-dialog buttons: the primary action goes to the card picker, and submit
     * opens the booking confirmation window.
     */
    private CabinBottomDialog.CabinBottomListener dialogListener = new CabinBottomDialog.CabinBottomListener() {
        @Override
        public void onPrimaryAction() {
            createOutgoingMessage();
        }

        @Override
        public void onSubmitAction() {
            addFakeMessage();
        }
    };


    private CkiTitleBar titleBar;
    /**
     * Shared seat manager taken from SeatManager.getInstance in renderCabinMap; it stays null
     * until a cabin map has loaded successfully.
     */
    private SeatManager seatMapManager;
    private CabinBottomDialog bottomDialogController;

    private RecyclerView personRecyclerView;
    private CabinLevelController cabinViewController;
    private CkiAllCabinView cabinView;
    private RadioGroup radioGroup;
    private PassengerNavigateAdapter passengerAdapter;
    /**
     * Passengers being booked, in strip order. The main passenger is added first unless
     * justNeedAddPeer is set, and companions are appended with duplicates skipped.
     */
    private List<CheckInPersonBean> bookPersons;

    private RelativeLayout bottomTipsLayout;
    private TextView bottomTipsText;
    private ImageView bottomTipsCloseIcon;


    /**
     * Last cabin map accepted with errCode 0; its notice links are passed to the confirmation
     * window and it is handed to the bottom dialog for tips.
     */
    private S2cEmptyCabinMap cabinMap;

    private ViewGroup bottomDialogRoot;

    /**
     * Main passenger's seat record, built either from the template parameters or from the
     * person_json extra; bookSeatNo for exchanges is read from it.
     */
    private SeatBean mainSeat;
    private C2sGetFfp ffpRequest;
    /**
     * Request used to load the cabin map; loadHistoryMessages returns early while it is null.
     */
    private C2sEmptyCabinMap cabinMapRequest;
    private String flightNo;

    /**
     * Launch mode taken from the jump_type extra. It selects the add-button rule, exchange versus
     * booking on confirm, and the exit path in dismissAndFinish.
     */
    private int jumpType;
    /**
     * Context used by dialogs, toasts and request callbacks; scrollIfReady sets it to this
     * activity before any other setup runs.
     */
    private Context context3;
    private CheckInServiceRecommendParameter2 recommendParameter;

    private CheckInfoConfirmWindow confirmWindow;

    private String bookId;
    private String bookSeatNo;
    /**
     * Companion limit from the peerNumCanBeChoose extra, defaulting to 3.
     */
    private int maxPeerCount;


    @Override
    protected int getLayoutId() {
        return R.layout.check_in_book_seats_layout;
    }

    @Override
    protected boolean needsScrollToEnd() {
        return true;
    }

    @Override
    public String getPageId() {
        return "104124";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, so older devices keep the default bar colour;
        // this is set before super.onCreate.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.check_in_legend_background));
        }
        super.onCreate(savedInstanceState);
        // Launch extras must be read before the title bar and request are used: setupChat reads
        // cabinMapRequest, and loadHistoryMessages is skipped if it is still null.
        scrollIfReady();
        initManagers();
        setupChat();

        initRoom();

        loadHistoryMessages();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                jumpType = 0;
                recommendParameter = new GsonBuilder().create().fromJson(jsonStr, CheckInServiceRecommendParameter2.class);
                if (recommendParameter != null) {
                    flightNo = recommendParameter.getFlightNo();
                    initCabinMapRequest(recommendParameter);
                    initMainSeat(recommendParameter);
                    initFfpRequest(recommendParameter);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * The frequent-flyer request only needs the host and marketing airlines; createOutgoingMessage
     * serialises it for the card picker.
     */
    private void initFfpRequest(CheckInServiceRecommendParameter2 recommendParameter) {
        ffpRequest = new C2sGetFfp();
        ffpRequest.setHostAirline(recommendParameter.getHostAirline());
        ffpRequest.setMarketAirline(recommendParameter.getAirline());

    }

    /**
     * Marks the record as the passenger's own (self true); the booking request later sends each
     * person's isSelf flag.
     */
    private void initMainSeat(CheckInServiceRecommendParameter2 recommendParameter) {

        mainSeat = new SeatBean();
        mainSeat.setTktNo(recommendParameter.getTktNo());
        mainSeat.setCoupon(recommendParameter.getCoupon());
        mainSeat.setFfpNum(recommendParameter.getFfpNo());
        mainSeat.setFfpType(recommendParameter.getFfpType());
        mainSeat.setReservedSeatNum(recommendParameter.getReservedSeatNum());
        mainSeat.setMobile(recommendParameter.getMobile());
        mainSeat.setBookSeatNo(recommendParameter.getBookedSeatNo());
        mainSeat.name = recommendParameter.getPassengerName();
        mainSeat.setSelf(true);

    }

    /**
     * Builds the cabin-map request from flight fields, plus a main-passenger block holding the
     * name, ticket number and coupon.
     */
    private void initCabinMapRequest(CheckInServiceRecommendParameter2 recommendParameter) {

        cabinMapRequest = new C2sEmptyCabinMap();

        cabinMapRequest.setDestCode(recommendParameter.getDestCode());
        cabinMapRequest.setDeptCode(recommendParameter.getDeptCode());
        cabinMapRequest.setHostFlightNo(recommendParameter.getHostFlightNo());
        cabinMapRequest.setFlightNo(recommendParameter.getFlightNo());
        cabinMapRequest.setFlightDate(recommendParameter.getFlightDate());
        cabinMapRequest.setCabin(recommendParameter.getCabin());
        cabinMapRequest.setPlaneType(recommendParameter.getPlaneType());
        C2sEmptyCabinMap.MainPassengerInfo mainInfo = new C2sEmptyCabinMap.MainPassengerInfo();

        mainInfo.setPassengerName(recommendParameter.getPassengerName());
        mainInfo.setTktNo(recommendParameter.getTktNo());
        mainInfo.setCoupon(recommendParameter.getCoupon());
        cabinMapRequest.setMainPassengerInfo(mainInfo);


    }

    /**
     * Only looks up views and creates the bottom dialog; the dialog starts in a seat-locked state
     * and routes its buttons to dialogListener.
     */
    private void initManagers() {

        titleBar = findViewById(R.id.cki_title_bar);

        bottomDialogRoot = findView(R.id.bottom_operation_dialog_root_rl);
        CabinDialogState initialState = new CabinDialogState();
        initialState.setSeatLocked(true);
        bottomDialogController = new CabinBottomDialog(bottomDialogRoot, initialState);
        bottomDialogController.setListener(dialogListener);

        personRecyclerView = findViewById(R.id.person_view);


        cabinView = findViewById(R.id.book_sv);


        radioGroup = findViewById(R.id.ll_ud);

        bottomTipsLayout = findView(R.id.check_in_operation_dialog_bottom_tips_rl);
        bottomTipsText = findView(R.id.check_in_operation_dialog_bottom_tips_tv);
        bottomTipsCloseIcon = findView(R.id.check_in_operation_dialog_bottom_tips_close_iv);

    }


    /**
     * Creates a fresh bookPersons list and binds the strip to it horizontally; this must run
     * before renderCabinMap fills the list.
     */
    private void initRoom() {

        bookPersons = new ArrayList<>();

        passengerAdapter = new PassengerNavigateAdapter(bookPersons, context3, navigateListener);

        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        personRecyclerView.setLayoutManager(layoutManager);

        personRecyclerView.setAdapter(passengerAdapter);
    }

    /**
     * Builds a new cabin description from the cabin-map request, flagged open and in booking mode;
     * renderCabinMap calls it once for the seat manager and once for the view controller.
     */
    private CabinDesc initViews() {
        CabinDesc cabinDesc = new CabinDesc(cabinMapRequest);
        cabinDesc.setOpen(true);
        cabinDesc.setBook(true);

        return cabinDesc;
    }


    private void setupChat() {
        titleBar.setOnBackClickListener(systemBack);

        if (cabinMapRequest != null) {
            titleBar.setFlightNo(cabinMapRequest.getFlightNo());
        }
    }

    /**
     * Reads launch extras. A non-zero jump_type means the caller passed the flight number, cabin
     * request, main seat and card request as JSON strings, and the original seat number is kept
     * for exchanges.
     */
    private void scrollIfReady() {
        context3 = this;

        Intent intent = getIntent();
        maxPeerCount = intent.getIntExtra("peerNumCanBeChoose", 3);

        jumpType = intent.getIntExtra("jump_type", 0);
        if (jumpType != 0) {
            flightNo = intent.getStringExtra("flight_no");
            String seatMapJson = intent.getStringExtra("seat_json");
            String personJson = intent.getStringExtra("person_json");
            String ffpJson = intent.getStringExtra("ffp_json");
            cabinMapRequest = new Gson().fromJson(seatMapJson, C2sEmptyCabinMap.class);
            mainSeat = new Gson().fromJson(personJson, SeatBean.class);
            ffpRequest = new Gson().fromJson(ffpJson, C2sGetFfp.class);
            bookSeatNo = mainSeat.getBookSeatNo();
        }

    }

    /**
     * Fetches the cabin map for the current request, marking it as a booking page first. It runs
     * at creation and again when every passenger in a booking fails.
     */
    private void loadHistoryMessages() {
        if (cabinMapRequest == null) {
            return;
        }
        cabinMapRequest.setBookSeatPage(true);
        UmeHttp.defaultRequest()
            .version("2.0")
            .pid("1402036")
            .data(cabinMapRequest)
            .doRequest(new RequestCallback<S2cEmptyCabinMap>(context3) {
                public void onRequestSuccess(S2cEmptyCabinMap data, boolean isRecheckRequest) {


                    S2cEmptyCabinMap response = data;
                    handleCabinMap(response, isRecheckRequest);
                }

                @Override
                public void onRequestError(int errorCode, final String errMsg) {
                    // Transport failures show a generic unsupported-failure toast rather than the
                    // server text.
                    UmeSystem.showLongToast(context3, getString(R.string.cki_non_support_failure));
                }

                public void handleCabinMap(S2cEmptyCabinMap cabinMapResponse, boolean isRecheckRequest) {

                    // Only a zero errCode replaces cabinMap and re-renders; otherwise the server
                    // message is shown and the previous map stays in place.
                    if (cabinMapResponse.getErrCode() == 0) {
                        cabinMap = cabinMapResponse;
                        renderCabinMap(cabinMap);
                    } else {
                        UmeSystem.showLongToast(context3, cabinMapResponse.getErrMsg());
                    }

                }
            });


    }

    /**
     * Returns the justNeedAddPeer extra; when it is true, renderCabinMap leaves the main passenger
     * out and only companions are booked.
     */
    private boolean initAdapter() {
        Intent intent = getIntent();
        return intent.getBooleanExtra("justNeedAddPeer", false);
    }

    /**
     * Decides whether the add-companion button is hidden: always for jumpType 2, and for jumpType
     * 1 only once the list exceeds the limit. Otherwise it is hidden at the limit; for example,
     * with limit 3 and 3 passengers, 3 >= 3 hides it.
     */
    private boolean subscribeNotices() {
        int jumpType = getIntent().getIntExtra("jump_type", 0);
        if (jumpType == 2) {
            return true;
        }
        if (jumpType == 1) {
            return bookPersons.size() > maxPeerCount;
        } else {
            return bookPersons.size() >= maxPeerCount;
        }
    }

    /**
     * Rebuilds the whole screen from a cabin map. Because it runs from a network callback, it
     * returns early if the activity is finishing or destroyed.
     */
    private void renderCabinMap(S2cEmptyCabinMap cabinMap) {
        if (cabinMap == null || isFinishing() || isDestroyed()) {
            return;
        }

        // The shared traversal helper must hold this map's seats before the controller and seat
        // manager read positions from it.
        CabinDataTraversal.getInstance().resetCabinMap(cabinMap.getWholeSeatMap());


        cabinViewController = new CabinLevelController(cabinView, radioGroup); //主要处理上下两舱的选择点击

        titleBar.setPlaneTypeAndSeatCount(cabinMap.getPlaneType(), cabinMap.getWholeCabinSeatCount());

        seatMapManager = SeatManager.getInstance();
        seatMapManager.init(initViews(), cabinMap.getWholeSeatMap(), cabinMap.getSeatTypeDes(), seatSelectListener, bookPersons);
        seatMapManager.clearSeats();

        cabinViewController.setData((S2cParamInf) cabinMap, initViews());

        // Evaluated before bookPersons is cleared, so on a reload the button state reflects the
        // passengers already listed; on the first load the list is empty.
        if (subscribeNotices()) {
            passengerAdapter.setShowAddButton(false);
        } else {
            passengerAdapter.setAddButtonWithMax(true, maxPeerCount);
        }
        // Clearing and then refilling the list means a reload after a failed booking starts from
        // the launch passengers again.
        bookPersons.clear();

        if (!initAdapter()) {
            // Copies the main seat's name, ticket, coupon, reserved seat, card and mobile into the
            // passenger bean shown first in the strip.
            CheckInPersonBean mainPax = new CheckInPersonBean(mainSeat.name, mainSeat.getTktNo(), mainSeat.getCoupon());

            mainPax.reservedSeatNum = mainSeat.getReservedSeatNum();
            mainPax.setFfpNum(mainSeat.getFfpNum());
            mainPax.setFfpType(mainSeat.getFfpType());
            mainPax.setMobile(mainSeat.getMobile());

            bottomDialogController.showPassengerInfo(mainPax);

            bookPersons.add(mainPax);

            seatMapManager.refreshSeats();

        }


        // Companions handed over at launch in the peerList extra are added here, after the main
        // passenger, so they follow it in order.
        handlePeerResult(getIntent());

        // Shows the dialog for whichever passenger the adapter reports as focused after the list
        // has been rebuilt.
        final CheckInPersonBean focusedPerson = passengerAdapter.getFocusedPerson();
        showPersonDialog(focusedPerson);

        String tips = cabinMap.getNotice();

        if (!TextUtils.isEmpty(tips)) {
            bottomTipsLayout.setVisibility(View.VISIBLE);
            bottomTipsText.setText(tips);
            bottomTipsCloseIcon.setOnClickListener(hideTipsListener);

        } else {
            bottomTipsLayout.setVisibility(View.GONE);
        }

        cabinView.postInvalidate();
    }

    /**
     * Passes the seat manager to the bottom dialog before each display, then shows the given
     * person's details.
     */
    private void showPersonDialog(CheckInPersonBean person) {
        bottomDialogController.setSeatFormatter(seatMapManager);
        bottomDialogController.showPassengerInfo(person);
    }

    /**
     * Opens the card picker for the first focused passenger, carrying that passenger's current
     * card; the result returns under request code 199.
     */
    private void createOutgoingMessage() {
        addServiceUser();

        Intent intent = new Intent(this, CkiFFCCardListActivity.class);
        for (int i = 0; i < bookPersons.size(); i++) {
            if (!bookPersons.get(i).isFocused) continue;
            CheckInPersonBean bookPerson = bookPersons.get(i);
            intent.putExtra("cardType", bookPerson.ffpType);
            intent.putExtra("cardNum", bookPerson.ffpNum);
            intent.putExtra("type", "checkin");
            break;
        }
        // Without the frequent-flyer request the picker is not opened and a failure toast is shown
        // instead.
        if (ffpRequest != null) {

            intent.putExtra("ffp_json", new Gson().toJson(ffpRequest));
            intent.putExtra("airline", ffpRequest.getMarketAirline());
            startActivityForResult(intent, 199);
        } else {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.magic_failed_get_ffc));
        }
    }

    /**
     * Opens the booking confirmation window with the seat manager and the map's three notice links
     * in order; the list is empty when no map is loaded.
     */
    private void addFakeMessage() {
        if (null == seatMapManager) {
            return;
        }
        addServiceUser();

        List<String> linkList = new ArrayList<>();
        if (cabinMap != null) {

            linkList.add(cabinMap.getNoticelink1());
            linkList.add(cabinMap.getNoticelink2());
            linkList.add(cabinMap.getNoticelink3());
        }
        confirmWindow = new CheckInfoConfirmWindow(context3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Only the next button acts: jumpType 2 exchanges the existing booking identified
                // by the book_id extra, and every other mode submits a multi-passenger booking.
                if (id == R.id.bt_next) {
                    if (jumpType == 2) {
                        bookId = getIntent().getStringExtra("book_id");
                        submitExchangeSeat();
                    } else {
                        fetchSelfInfo();
                    }
                }
            }
        }, seatMapManager, linkList, false, true);
        // Anchored to the bottom of the root view and raised by the virtual navigation bar height
        // so it is not covered.
        confirmWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtil.getVirtualBarHeight(context3));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either picker are ignored.
        if (resultCode != RESULT_OK) {

            return;
        }
        switch (requestCode) {
            case 99:
                // Companions chosen in the contact picker are merged like launch companions, with
                // duplicates skipped.
                handlePeerResult(data);
                break;
            case 199:
                String cardNum = data.getStringExtra("cardNum");
                String cardType = data.getStringExtra("cardType");

                // The chosen card is stored on the first focused passenger only, and the dialog is
                // refreshed to show it.
                for (int i = 0; i < bookPersons.size(); i++) {
                    if (!bookPersons.get(i).isFocused) continue;
                    CheckInPersonBean bookPerson = bookPersons.get(i);
                    bookPerson.setFfpNum(cardNum);
                    bookPerson.setFfpType(cardType);

                    showPersonDialog(bookPerson);
                    break;
                }
                break;


            default:
                break;
        }
    }

    /**
     * Shows any peerErrMsg in a non-cancelable dialog, even when peers are also returned, then
     * appends the valid peers and refreshes seats once after the loop.
     */
    private void handlePeerResult(Intent data) {

        ArrayList<S2cPeer> peers = (ArrayList) data.getSerializableExtra("peerList");
        String error = data.getStringExtra("peerErrMsg");
        if (!TextUtils.isEmpty(data.getStringExtra("peerErrMsg"))) {
            error = data.getStringExtra("peerErrMsg");
            DialogUtil.showNotCancelableMaterialDialog(context3,
                getString(R.string.magic_tips), error, getResources().getString(R.string.dialog_ok), null, null, null);
        }

        if (peers == null || peers.isEmpty()) {
            return;
        }

        for (S2cPeer peer : peers) {
            addPeer(peer);//添加从同行人回来的peer，若有队员，全都要加进来
        }
        seatMapManager.refreshSeats();

    }

    /**
     * A peer is skipped when a listed passenger already has the same ticket number and coupon, so
     * picking someone twice does not duplicate them.
     */
    private void addPeer(S2cPeer peer) {
        if (!isPeerValid(peer)) {
            return;
        }
        String tktNum = peer.getPassengerInfo().getTktNum();
        String coupon = peer.getPassengerInfo().getCoupon();

        for (CheckInPersonBean person : bookPersons) {
            if (person.getTktNo().equals(tktNum) && person.getCoupon().equals(coupon)) {
                return;
            }
        }


        bookPersons.add(CheckInPersonMapper.fromPassengerInfo(peer.getPassengerInfo()));
        passengerAdapter.notifyDataSetChanged();

    }


    /**
     * A null peer or one without passenger info is dropped silently; a non-zero error code shows
     * the peer's message and drops it as well.
     */
    private boolean isPeerValid(S2cPeer peer) {
        boolean isValid = false;
        if (peer == null || peer.getPassengerInfo() == null) {
            return isValid;
        }

        long code = peer.getErrCode();
        if (code == 0) {
            isValid = true;
        } else {
            ToastUtil.showLongToast(context3, peer.getErrMsg());
        }

        return isValid;
    }


    /**
     * Hides the bottom dialog's selection panels; it is called before leaving for the card picker,
     * before the confirmation window opens, and on destroy.
     */
    private void addServiceUser() {
        bottomDialogController.hideSelectionPanels();
    }


    // 选座
    private void fetchSelfInfo() {

        // Builds one booking entry per passenger, carrying ticket, coupon, card, mobile, name,
        // self flag and the seat the manager holds for that person.
        C2sMultipleBookSeat c2sMultipleBookSeat = new C2sMultipleBookSeat();
        List<C2sPassengerBookSeat> personList = new ArrayList<>();
        if (bookPersons == null || bookPersons.isEmpty()) {
            return;
        }
        for (CheckInPersonBean person : bookPersons) {

            C2sPassengerBookSeat c2sPassengerBookSeat = new C2sPassengerBookSeat();

            c2sPassengerBookSeat.setCoupon(person.getCoupon());
            c2sPassengerBookSeat.setFfpNo(person.getFfpNum());
            c2sPassengerBookSeat.setFfpType(person.getFfpType());
            c2sPassengerBookSeat.setMobile(person.getMobile());
            c2sPassengerBookSeat.setPassengerName(person.name);
            c2sPassengerBookSeat.setTktNo(person.getTktNo());
            c2sPassengerBookSeat.setSelf(person.isSelf);

            CkiSeatInfo seatInfo = seatMapManager.getSeatInfoOf(person);

            // When a passenger has a reserved seat number, it is written onto the seat info
            // returned by the manager, so the reserved seat is sent instead of the picked one.
            if (!TextUtils.isEmpty(person.getReservedSeatNum()) && seatInfo != null) {  //就取已保留的座位

                seatInfo.setSeatNum(person.getReservedSeatNum());
            }


            c2sPassengerBookSeat.setSeatInfo(seatInfo);

            personList.add(c2sPassengerBookSeat);
        }


        c2sMultipleBookSeat.setBookList(personList);

        UmeHttp.defaultRequest().pid("1402035")
            .data(c2sMultipleBookSeat)
            .request(new RequestCallback<S2cMultipleBookSeat>(this) {
                public void onRequestSuccess(S2cMultipleBookSeat data, boolean isRecheckRequest) {
                    S2cMultipleBookSeat response = data;
                    handleBookResponse(response, isRecheckRequest);
                }

                public void handleBookResponse(S2cMultipleBookSeat response, boolean isRecheckRequest) {
                    if (null != response)
                        showBookResult(response);
                }
            });

    }


    /**
     * A top-level error, or an empty or missing book list, shows only the server message.
     * Otherwise per-passenger failures are collected as message:name lines.
     */
    private void showBookResult(S2cMultipleBookSeat response) {
        if (response.getErrCode() == 0 && response.getBookList() != null && response.getBookList().size() > 0) {

            StringBuffer error = new StringBuffer();
            int successNum = 0;

            for (int i = 0; i < response.getBookList().size(); i++) {
                if (response.getBookList().get(i).getErrCode() != 0) {
                    S2cMultipleBookSeat.BookListBean bookListBean = response.getBookList().get(i);
                    error.append(bookListBean.getErrMsg() + "：" + bookListBean.getPassengerName() + "\n");
                } else {
                    successNum++;
                }
            }

            // With three entries and one failure, successNum is 2, which differs from 3, so the
            // error-lines dialog is shown instead of the success dialog.
            if (successNum == response.getBookList().size()) {//全部成功
                DialogUtil.showMaterialDialog(context3,
                    getString(R.string.cki_seat_book_success), response.getBookList().get(0).getErrMsg(), getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            dismissAndFinish(dialog);
                        }
                    }, null);
            } else {
                int finalSuccessNum = successNum;
                DialogUtil.showNotCancelableMaterialDialog(context3,
                    getString(R.string.magic_tips), error.toString(), getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Zero successes dismiss the dialog and reload the cabin map so the
                            // user can pick again; partial success exits the page like full
                            // success.
                            if (finalSuccessNum == 0) { //如果一个都没成功就执行
                                DialogUtil.dismissDialog(context3, dialog);
                                loadHistoryMessages();
                            } else {
                                dismissAndFinish(dialog);
                            }
                        }
                    }, null);
            }

        } else {
            DialogUtil.showMaterialDialog(context3,
                null, response.getErrMsg(), getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DialogUtil.dismissDialog(context3, dialog);
                    }
                }, null);
        }
    }

    /**
     * Exits by launch mode: 1 and 2 return the passenger list as JSON, 0 opens
     * CkiNonSupportActivity with the request and template parameters, and 3 posts Indexes.Index(1)
     * on EventBus. Any other mode only dismisses the dialog.
     */
    private void dismissAndFinish(Dialog dialog) {
        DialogUtil.dismissDialog(context3, dialog);
        if (jumpType == 1 || jumpType == 2) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("bookPerson", new Gson().toJson(bookPersons));
            setResult(RESULT_OK, resultIntent);
            finish();
        } else if (jumpType == 0) {
            Intent intent = new Intent();
            intent.setClass(context3, CkiNonSupportActivity.class);

            if (cabinMapRequest != null) {
                intent.putExtra("bookMapData", new Gson().toJson(cabinMapRequest));
                intent.putExtra("parameterData", new Gson().toJson(recommendParameter));
            }
            XlogUtil.debug("CkiSeatMultipleBookActi", "-------> start to CkiNonSupportActivity");
            startActivity(intent);
            finish();
        } else if (jumpType == 3) {
            EventBus.getDefault().post(new Indexes.Index(1));
            finish();
        }
    }


    /**
     * Swaps the booking's old seat for the seat manager's current seat, using the first listed
     * passenger's frequent-flyer card.
     */
    private void submitExchangeSeat() {
        C2sExchangeSeat c2sExchangeSeat = new C2sExchangeSeat();
        c2sExchangeSeat.setBookId(bookId);
        c2sExchangeSeat.setOldSeatNo(bookSeatNo);
        c2sExchangeSeat.setFfpNo(bookPersons.get(0).getFfpNum());
        c2sExchangeSeat.setFfpType(bookPersons.get(0).getFfpType());
        c2sExchangeSeat.setNewSeatInfo(seatMapManager.getCurrentSeatInfo());

        UmeHttp.defaultRequest().pid("1402037")
            .data(c2sExchangeSeat)
            .request(new RequestCallback<S2cBookSeat>(CkiSeatMultipleBookActivity.this) {
                public void onRequestSuccess(S2cBookSeat data, boolean isRecheckRequest) {
                    handleExchangeResponse(data, isRecheckRequest);
                }

                @Override
                public void onRequestError(int errorCode, final String errMsg) {
                    UmeSystem.showLongToast(context3, getString(R.string.cki_book_exchange_failed));
                }

                public void handleExchangeResponse(S2cBookSeat response, boolean isRecheckRequest) {
                    // On success the passenger list is returned as JSON with RESULT_OK once the
                    // dialog is confirmed; on failure the page stays open with the server message.
                    if (response.getErrCode() == 0) {

                        DialogUtil.showMaterialDialog(context3,

                            getString(R.string.cki_seat_book_success), response.getTip(), getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    DialogUtil.dismissDialog(context3, dialog);
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("bookPerson", new Gson().toJson(bookPersons));
                                    setResult(RESULT_OK, resultIntent);
                                    finish();
                                }
                            }, null);
                    } else {
                        DialogUtil.showMaterialDialog(context3,
                            null, response.getErrMsg(), getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    DialogUtil.dismissDialog(context3, dialog);
                                }
                            }, null);
                    }
                }
            });
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregisters the dialog from its event bus and hides panels after the base teardown.
        bottomDialogController.unregisterEventBus();
        addServiceUser();
        // The traversal helper and seat manager are shared instances from getInstance, so clearing
        // them drops this page's seat map and listener references.
        CabinDataTraversal.getInstance().resetCabinMap((HashMap) null);
        SeatManager.getInstance().init(null, null, null, null, null);
    }

}
