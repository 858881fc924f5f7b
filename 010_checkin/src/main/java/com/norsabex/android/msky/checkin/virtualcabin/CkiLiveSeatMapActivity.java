/*
 * Runs a seat-selection screen where the user picks cabin seats for a main passenger and any added
 * companions, then submits them. After views are bound and intent extras read, setupChat chooses
 * one of three sources for the cabin: an international seat-map request when the parameter is
 * flagged as a foreign airline, a domestic request built from whichever flight data arrived, or an
 * add-peers response already carried in the intent. Every load resets the shared
 * CabinDataTraversal map and re-initialises the SeatManager singleton with the same passengers
 * list that backs the passenger strip adapter. The cabin view, passenger strip and bottom dialog
 * report back through three listener fields. Submitting copies seats onto passengers and then
 * either posts an international seat, opens a seat-change screen, or sends a check-in request
 * whose result picks the next screen; onDestroy clears both singletons.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.c2s.C2sAddPeers;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sFlightBean;
import com.braranor.android.lib.common.c2s.C2sPaCheckInMessage;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.CheckInServiceRecommendParameter2;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cAddPeers;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cCheckInfo;
import com.braranor.android.lib.common.s2c.S2cInternationalSeatMap;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;
import com.braranor.android.lib.common.s2c.S2cPeer;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ScreenUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerDetailActivity;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerNavigateAdapter;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInServiceRecommendParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapData;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
import com.norsabex.android.msky.checkin.infoflow.CheckInChatBaseActivity;
import com.norsabex.android.msky.checkin.virtualcabin.a.Holders;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetFfp;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetInternationalCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sSubmitSeatNumInternational;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinDesc;
import com.norsabex.android.msky.checkin.virtualcabin.dialog.CabinBottomDialog;
import com.norsabex.android.msky.checkin.virtualcabin.dialog.CabinDialogState;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cSubmitSeatNumInternational;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiTitleBar;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CabinLevelController;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CkiAllCabinView;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.CheckInPersonMapper;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatManager;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinDataTraversal;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionDesc;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CkiLiveSeatMapActivity extends CheckInChatBaseActivity
        implements View.OnClickListener {
    /**
     * Bottom panel that shows the focused passenger and hosts the FFP-card and submit buttons;
     * bindViews creates it in a seat-locked state and wires dialogListener to it.
     */
    private CabinBottomDialog operationDialog;
    /**
     * Recreated on every seat-map load, bound to the cabin view and the radio group with id ll_ud,
     * and then fed the response with its CabinDesc.
     */
    private CabinLevelController cabinRenderer;
    private CkiTitleBar titleBar;
    /**
     * Shared list: bindViews replaces it with a fresh list handed to a new
     * PassengerNavigateAdapter, and each seat-map load passes it to SeatManager.init, so additions
     * and removals here go through seatMapController.addPerson and removePerson as well.
     */
    private List<CheckInPersonBean> passengers = new ArrayList<>();
    private InternationalCheckInParam internationalParam;
    private PassengerNavigateAdapter navigateAdapter;
    /**
     * Holds the domestic seat-map response, a copy built from the add-peers response, or on the
     * international path a bare instance carrying only the response context.
     */
    private S2cSeatMapData seatMapData;
    private S2cInternationalSeatMap internationalSeatMap;
    private CheckInfoConfirmWindow confirmWindow;
    private Context appContext;
    private S2cAddPeers addPeersResponse;
    private C2sAddPeers addPeersRequest;
    /**
     * Set only when the intent carries "first_peer_info"; it picks the data source for tip taps
     * and turns off the single-passenger records shortcut after check-in.
     */
    private boolean fromFirstPeer = false;
    /**
     * Main passenger record, filled by initAdapter from the intent or by initViews at the end of
     * setupChat; used for ticket matching after check-in and forwarded to later screens.
     */
    private S2cPassengerRecord mainPassenger;
    private C2sGetFfp ffpRequest;
    private CheckInServiceRecommendParameter recommendParam;
    private S2cCheckInTravelInfo travelInfo;
    private CkiAllCabinView cabinSeatView;
    /**
     * Points at the SeatManager singleton after a load; stays null before the first load and is
     * set back to null when a SeatChoice event triggers a reload.
     */
    public SeatManager seatMapController;
    private C2sChangeSeat changeSeatRequest;
    private RecyclerView personRecyclerView;
    /**
     * Zero means unset: filled from the template JSON, else from the intent "resource" extra in
     * initAdapter, then sent with the flight request and the records parameter.
     */
    private int resource = 0;
    /**
     * Defaults to 1 and is read from the intent only when travelInfo did not come from the
     * template JSON; it is forwarded to whichever screen follows submission.
     */
    private int source = 1;
    private ViewGroup bottomDialogRoot;
    private C2sFlightBean flightBean;
    private RadioGroup udRadioGroup;
    /**
     * Created only on the seat-change path just before the next screen starts, and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver resultReceiver;

    /**
     * Receives selection events from CkiAllCabinView and keeps the bottom dialog and passenger
     * strip in step with SeatManager's focused passenger.
     */
    private CkiAllCabinView.SeatSelectListener seatSelectListener = new CkiAllCabinView.SeatSelectListener() {
        @Override
        public void onSelectSeat(int row, CheckInPersonBean canvasSeat, SeatPositionDesc seat) {
            CheckInPersonBean person;
            int index = 0;
            if (seatMapController != null) {
                // SeatManager clamps its focus index into range, so the strip and the dialog
                // follow the passenger the manager moved focus to after the seat was taken.
                index = seatMapController.getClampedIndex();
            }
            person = seatMapController.getPersons().get(index);
            updateDialogPerson(person);
            navigateAdapter.setFocusedPosition(index);
        }

        @Override
        public void onUnselectedSeat(int row, CheckInPersonBean canvasSeat, SeatPositionDesc seat) {
            // Shows the passenger whose seat was just released, as passed by the cabin view,
            // rather than the focused one.
            updateDialogPerson(canvasSeat);
        }

        @Override
        public void onTouchTips(SeatTipsType type) {
            // Tips are resolved against the add-peers response when the screen was opened from the
            // first peer, otherwise against the loaded seat map; the dialog picks what to do from
            // the tip type.
            if (fromFirstPeer) {
                operationDialog.dispatchAction(CkiLiveSeatMapActivity.this, addPeersResponse, type);
            } else {
                operationDialog.dispatchAction(CkiLiveSeatMapActivity.this, seatMapData, type);
            }
        }

        @Override
        public void onReservePersonPut(CheckInPersonBean person) {
            operationDialog.showPassengerInfo(person);
        }
    };
    /**
     * Reacts to taps on the horizontal passenger strip: focus changes, adding companions, and
     * removing a passenger.
     */
    private PassengerNavigateAdapter.OnPassengerActionListener navigateListener = new PassengerNavigateAdapter.OnPassengerActionListener() {

        @Override
        public void onNameClicked(int index) {
            if (seatMapController != null) {
                // SeatManager's focus moves even if the index is outside the list; the dialog only
                // updates when the index is a valid position in passengers.
                seatMapController.setCurrentIndex(index);
            }

            if (passengers != null && passengers.size() > 0 && index >= 0 && index <= passengers.size() - 1) {
                CheckInPersonBean person = passengers.get(index);
                updateDialogPerson(person);
            }
        }

        @Override
        public void onAddClicked() {
            // Opens the contact picker with request code 99, handled in onActivityResult, passing
            // how many more companions can be added (for example a limit of 6 with 2 passengers
            // gives 4).
            Intent intent = new Intent(CkiLiveSeatMapActivity.this, CkiCommonlyUsedContactActivity.class);
            intent.putExtra("peerNumCanBeChoose", getPeerSlotsLeftCount());
            intent.putExtra("isGetPassenter", false);
            CkiLiveSeatMapActivity.this.startActivityForResult(intent, 99);
        }

        @Override
        public void onDeleteClicked(int index) {
            if (navigateAdapter == null || seatMapController == null) {
                return;
            }

            // The person is removed from SeatManager first, then focus is re-read from the
            // manager's clamped index and the adapter is re-bound to passengers so its rows match
            // the list after removal.
            CheckInPersonBean person = passengers.get(index);
            seatMapController.removePerson(person);
            updateDialogPerson(person);

            int selectedIndex = seatMapController.getClampedIndex();
            navigateAdapter.setFocusedPosition(selectedIndex);
            navigateAdapter.setPersons(passengers);

            // postInvalidate asks the cabin view to redraw from any thread so the released seat
            // appears free again.
            cabinSeatView.postInvalidate();
        }
    };
    /**
     * The primary button opens the FFP card list; the submit button runs the confirmation check
     * before any request is sent.
     */
    private CabinBottomDialog.CabinBottomListener dialogListener = new CabinBottomDialog.CabinBottomListener() {
        @Override
        public void onPrimaryAction() {
            openFfpCardList();
        }

        @Override
        public void onSubmitAction() {
            confirmSeats();
        }
    };
    /**
     * Mirrors the last SeatChoice event; volatile so a write is visible to whichever thread reads
     * it next.
     */
    private volatile boolean reloadSeatMap = false;

    @Override
    public String getPageId() {
        return "104121";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.check_in_select_seats_layout;
    }

    @Override
    protected boolean needsScrollToEnd() {
        return true;
    }

    /**
     * The status bar colour is set on API 21 and above before super.onCreate; bindViews must run
     * before initManagers and setupChat because both touch the adapter, title bar and dialog it
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.check_in_legend_background));
        }

        super.onCreate(savedInstanceState);
        bindViews();
        initManagers();
        setupChat();
    }

    /**
     * The add-peer payload is read first so fromFirstPeer is known; the change-seat request is
     * read only when the intent's "resource" is 2.
     */
    private void initManagers() {
        extractAddPeerPayload();
        if (scrollIfReady()) {
            changeSeatRequest = (C2sChangeSeat) getIntent().getSerializableExtra("c2sChangeSeat");
        }
        // Reassigns internationalParam from the intent extra, replacing any value parsed earlier
        // and leaving null when the extra is absent; setupChat re-reads it if still null.
        internationalParam = (InternationalCheckInParam) getIntent().getSerializableExtra(
                "InternationalCheckInParam");
    }

    /**
     * Parses the same jsonStr twice with Gson, once as InternationalCheckInParam and once as
     * CheckInServiceRecommendParameter, so one template JSON feeds both the international and the
     * recommend paths.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();
                internationalParam = gson.fromJson(jsonStr, InternationalCheckInParam.class);
                // Forced to true for every template-driven entry, whatever the JSON held.
                internationalParam.setAllowChange(true);

                // When SMS validation is required but not done, the validation screen opens and
                // this activity finishes; setupChat then returns at its isFinishing check, so no
                // seat map loads.
                if (needsSmsVerification(internationalParam)) {
                    openPhoneValidation(internationalParam);
                    finish();
                    return;
                }
                recommendParam = gson.fromJson(jsonStr,
                        CheckInServiceRecommendParameter.class);
                if (recommendParam != null) {
                    // Building travelInfo here makes initAdapter skip the intent's
                    // "CheckInTravelInfo" and "source" extras and take the travel-info branch
                    // instead.
                    travelInfo = new S2cCheckInTravelInfo();
                    travelInfo.setFlightDate(recommendParam.getFlightDate());
                    travelInfo.setFltno(recommendParam.getFlightNo());
                    travelInfo.setCoupon(recommendParam.getCoupon());
                    travelInfo.setDeptCode(recommendParam.getDeptCode());
                    travelInfo.setDestCode(recommendParam.getDestCode());
                    travelInfo.setHostAirline(recommendParam.getHostAirline());
                    travelInfo.setTktNo(recommendParam.getTktNo());
                    travelInfo.setStd(recommendParam.getStd());
                    travelInfo.setPassengerName(recommendParam.getPassengerName());

                    resource = recommendParam.getResource();
                    String cellMobile = recommendParam.getUserMobile();
                    // The phone number is stored in preferences only when NetHelper.isMobile
                    // accepts it.
                    if (NetHelper.isMobile(cellMobile)) {
                        PreferenceData.putMQCString("CHECKIN_PHONE_NUMBER", cellMobile);
                    }
                }
            }


        } catch (JsonSyntaxException e) {
            // On malformed JSON the error is only logged; any field assigned before the failure
            // keeps its value and the screen continues.
            SystemLog.error("CkiLiveSeatMapActivity",
                    "getTemplateParam", e);
        }
    }

    private boolean needsSmsVerification(InternationalCheckInParam param) {
        // True only for a non-null parameter that needs an SMS code and has not been validated
        // yet.
        return null != param && param.isNeedSMSCode() && !param.isHasValidate();
    }

    private void openPhoneValidation(InternationalCheckInParam param) {
        Intent intent = new Intent();
        intent.setClass(this, ValidatePhoneNumberActivity.class);
        intent.putExtra("h5Url", param.getH5Url());
        intent.putExtra("InternationalCheckInParam", param);
        startActivity(intent);
    }

    /**
     * True only when an international parameter exists and is flagged as a foreign airline; this
     * one test chooses the international branch for loading, airline lookup, notice links and
     * submission.
     */
    private boolean initRoom() {
        if (null != internationalParam) {
            return internationalParam.isForeignAirline();
        }
        return false;
    }

    private void extractAddPeerPayload() {
        // Presence of the extra alone marks the first-peer entry; the JSON response and the
        // matching C2sAddPeers request are read together and later reused instead of a network
        // call.
        if (getIntent().hasExtra("first_peer_info")) {
            fromFirstPeer = true;
            String fromPeerJson = getIntent().getStringExtra("first_peer_info");
            addPeersResponse = new Gson().fromJson(fromPeerJson, S2cAddPeers.class);
            addPeersRequest = (C2sAddPeers) getIntent()
                    .getSerializableExtra("C2sAddPeers");
        }
    }

    /**
     * Builds the main passenger record from the first source available, in this priority:
     * first-peer intent extra, recommend parameter, international parameter, loaded seat-map
     * passenger, and finally the intent extra again.
     */
    private S2cPassengerRecord initViews() {
        S2cPassengerRecord record = new S2cPassengerRecord();
        if (fromFirstPeer) {
            // On this path the record is whatever the intent carries under "mainPassengerInfo",
            // and may be null.
            record = (S2cPassengerRecord) getIntent().getSerializableExtra(
                    "mainPassengerInfo");
        } else if (recommendParam != null) {
            record.setPassengerName(recommendParam.getPassengerName());
            record.setTktNo(recommendParam.getTktNo());
            record.setCoupon(recommendParam.getCoupon());
        } else if (internationalParam != null) {
            record.setPassengerName(internationalParam.getPassengerName());
            record.setTktNo(internationalParam.getTktNo());
            record.setCoupon(internationalParam.getCoupon());
        } else if (seatMapData != null) {
            S2cPassengerInfo passenger = seatMapData.getPassengerInfo();
            if (passenger != null) {
                record.setCoupon(passenger.getCoupon());
                record.setPassengerName(passenger.getPassengerName());
                record.setTktNo(passenger.getTktNum());
            }
        } else {
            record = (S2cPassengerRecord) getIntent().getSerializableExtra(
                    "mainPassengerInfo");
        }
        return record;
    }

    private void updateDialogPerson(CheckInPersonBean person) {
        operationDialog.showPassengerInfo(person);
    }

    /**
     * Returns early when getTemplateParam already finished the activity, for example to open SMS
     * validation.
     */
    private void setupChat() {
        if (isFinishing()) {
            return;
        }
        if (null == internationalParam) {
            internationalParam = (InternationalCheckInParam) getIntent().getSerializableExtra(
                    "InternationalCheckInParam");
        }
        // subscribeNotices is false on the first-peer path, so the else branch draws the cabin
        // synchronously from the add-peers response with no request and takes the flight number
        // from addPeersRequest.
        if (subscribeNotices()) {
            if (initRoom()) {// 国际线
                if (internationalParam != null) {
                    titleBar.setFlightNo(internationalParam.getFlightNo());
                }
                loadInternationalSeatMap(internationalParam);
            } else {// 国内线
                // initAdapter also seeds passengers and sets the flightBean field that
                // buildCabinDescFromFlight and fillPassengerName read once the response arrives.
                flightBean = initAdapter();
                if (flightBean != null) {
                    titleBar.setFlightNo(flightBean.getFltno());
                }
                loadSeatMapByFlight(flightBean);
            }
        } else {
            seatMapData = toSeatMapData(addPeersResponse);
            onSeatMapLoaded(seatMapData);
            titleBar.setFlightNo(addPeersRequest.getFlightNo());
        }

        // initAdapter may already have set mainPassenger from the intent; initViews only fills the
        // gap.
        if (null == mainPassenger) {
            mainPassenger = initViews();
        }
    }

    private boolean scrollIfReady() {
        // True when the intent's "resource" extra is 2 (the seat-change entry); a missing extra
        // counts as 0.
        return 2 == getIntent().getIntExtra("resource", 0);
    }

    private void loadSeatMapByFlight(C2sFlightBean flightBean) {
        // A null bean sends no request, leaving the cabin empty.
        if (flightBean != null) {
            UmeHttp.requestFor(3).pid("1400015").version("2.0").data(flightBean)
                    .request(new RequestCallback<S2cSeatMapData>(CkiLiveSeatMapActivity.this) {
                        @Override
                        public void onRequestSuccess(S2cSeatMapData result, boolean isOldData) {
                            handleSeatMapResult(result, isOldData);
                        }

                        public void handleSeatMapResult(S2cSeatMapData data, boolean isOldData) {
                            seatMapData = data;
                            if (seatMapData != null) {
                                // Error code 0 draws the map, first showing the reserved-seat tip
                                // when the response's isConcealReservedSeatTip flag is set; any
                                // other code shows the server message in an error dialog, and a
                                // null response is ignored.
                                if (seatMapData.getErrCode() == 0) {
                                    if (seatMapData.isConcealReservedSeatTip()) {
                                        DialogUtil.showMaterialDialog(appContext, null, seatMapData.getReservedSeatTip(), null, "我知道了", null,
                                                new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                    }
                                    onSeatMapLoaded(seatMapData);
                                } else {
                                    sendTextMessage(seatMapData.getErrMsg());
                                }
                            }
                        }

                        @Override
                        public void onRequestError(int errorCode, String errMsg) {
                            // Network failures are only logged, so the screen stays without a
                            // cabin.
                            SystemLog.error("CkiLiveSeatMapActivity", errMsg);
                        }
                    });
        }
    }

    /**
     * Also called again after an international seat submit reports another seat map, and when a
     * SeatChoice event asks for a reload.
     */
    private void loadInternationalSeatMap(InternationalCheckInParam param) {
        C2sGetInternationalCabinMap request = CheckInPersonMapper.toCabinMapRequest(param);
        // Shows a progress dialog, passing false as its second argument; it is closed after a
        // successful result is handled and before the base error handling on failure.
        SysProgress
                .showProgress(this, false, "正在加载座位图，约需20秒，请您耐心等待", null, 0);

        UmeHttp.defaultRequest().pid("1402004").version("1.0")
                .data(request).request(this,
                new RequestCallback<S2cInternationalSeatMap>(this, false) {

                    @Override
                    public void onRequestSuccess(S2cInternationalSeatMap result, boolean isOldData) {
                        S2cInternationalSeatMap response = result;
                        handleInternationalSeatMapResult(response, isOldData);
                    }

                    public void handleInternationalSeatMapResult(S2cInternationalSeatMap result, boolean isOldData) {
                        internationalSeatMap = result;
                        // An existing seatMapData is kept and only its context is replaced with
                        // the international response's context.
                        if (null == seatMapData) {
                            seatMapData = new S2cSeatMapData();
                        }
                        seatMapData.setContext(internationalSeatMap.getContext());
                        onInternationalSeatMapLoaded(internationalSeatMap);

                        SysProgress.closeProgress();
                    }

                    @Override
                    public void onRequestError(int errorCode, String errMsg) {
                        SysProgress.closeProgress();
                        super.onRequestError(errorCode, errMsg);
                    }

                });
    }

    /**
     * Only a positive error code counts as failure and shows a toast; zero or negative codes draw
     * the map, provided the activity is still alive.
     */
    private void onInternationalSeatMapLoaded(S2cInternationalSeatMap internationalSeatMap) {
        if (internationalSeatMap.getErrCode() > 0) {
            UmeSystem.showToast(internationalSeatMap.getErrMsg());
        } else if (!isFinishing() && !isDestroyed()) {
            CabinDesc cabinDesc;
            // The traversal singleton must hold this seat map before SeatManager and the
            // reserved-seat lookup in loadHistoryMessages query it.
            CabinDataTraversal.getInstance().resetCabinMap(internationalSeatMap.getWholeSeatMap());
            cabinRenderer = new CabinLevelController(cabinSeatView, udRadioGroup);

            this.internationalSeatMap = internationalSeatMap;
            CheckInPersonBean person = CheckInPersonMapper.fromInterPassengerInfo(internationalSeatMap
                    .getPassengerInfo());
            // The strip is reduced to the single passenger the response describes; a null mapping
            // leaves the previous list untouched.
            if (person != null) {
                passengers.clear();
                passengers.add(person);
            }
            cabinDesc = buildInternationalCabinDesc(internationalParam, internationalSeatMap);

            seatMapController = SeatManager.getInstance();
            seatMapController.init(cabinDesc, internationalSeatMap.getWholeSeatMap(),
                    internationalSeatMap.getSeatTypeDes(),seatSelectListener,passengers);
            operationDialog.setSeatFormatter(seatMapController);

            cabinRenderer.setData(internationalSeatMap, cabinDesc);

            // When the response's showFfpCard is anything other than 1, the companion panel is
            // hidden, and updateFfpButton hides the card tips.
            if (internationalSeatMap.getShowFfpCard() != 1) {
                operationDialog.hidePassengerAddPanel();
            }
            titleBar.setPlaneTypeAndSeatCount(internationalSeatMap.getPlaneType(),internationalSeatMap.getWholeCabinSeatCount());
            titleBar.setOnBackClickListener(systemBack);

            loadHistoryMessages();
            updateFfpButton(internationalSeatMap);
        }
    }

    /**
     * Finishes an international load: sets the strip's add button, shows the first passenger, and
     * marks a reserved seat already held by the passenger.
     */
    private void loadHistoryMessages() {
        // getPeerSlotsLeft reads seatMapData, which on this path carries only the response
        // context.
        if (getPeerSlotsLeft()) {// 可以加人
            navigateAdapter.setShowAddButton(true);
        } else {
            navigateAdapter.setShowAddButton(false);
        }
        navigateAdapter.notifyDataSetChanged();
        addServiceUser();
        if(passengers!=null && !passengers.isEmpty()){
            updateDialogPerson(passengers.get(0));
        }
        try {
            String seatNo = internationalSeatMap.getPassengerInfo().getIntlReservedSeatNum();
            if (null != seatNo && !"".equals(seatNo)) {
                SeatPositionDesc toSeat = CabinDataTraversal.getInstance().findSeatInLine(0,
                        internationalSeatMap.getPassengerInfo().getIntlReservedSeatNum());
                seatMapController.bindSeatBitmaps(cabinSeatView.getSeatBitmapManager(),toSeat);
                seatMapController.deselectSeat(toSeat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cabin description for an international map: exit column from the foreign-airline
     * flag, empty cabin key and host flight number, always open, and airport codes from the
     * activity info when it is present.
     */
    private CabinDesc buildInternationalCabinDesc(InternationalCheckInParam param,
                                                  S2cInternationalSeatMap internationalSeatMap) {
        CabinDesc cabinDesc;
        cabinDesc = new CabinDesc();
        cabinDesc.setHasExitColumn(param.isForeignAirline());
        cabinDesc.setCabinKey("");
        cabinDesc.setFlightNo(param.getFlightNo());
        cabinDesc.setHostFlightNo("");
        cabinDesc.setOpen(true);

        if (internationalSeatMap.getActivityInfo() != null) {
            cabinDesc.setDeptCode(internationalSeatMap.getActivityInfo().getDeptCode());
            cabinDesc.setDestCode(internationalSeatMap.getActivityInfo().getDeptCode());
        }
        return cabinDesc;
    }

    private void updateFfpButton(S2cInternationalSeatMap internationalSeatMap) {
        // A value of 1 shows the FFP card tips in the dialog; any other value hides them.
        if (internationalSeatMap.getShowFfpCard() == 1) {
            operationDialog.showRootFfcTips();
        } else {
            operationDialog.hideRootFfcTips();
        }
    }

    /**
     * Reads the change-seat, main passenger and travel-info extras, then builds the domestic
     * seat-map request from the first usable source: travelInfo, a change-seat request with
     * resource 2, or the international parameter; returns null when none applies.
     */
    private C2sFlightBean initAdapter() {
        C2sChangeSeat cos = null;
        try {
            cos = (C2sChangeSeat) getIntent().getSerializableExtra(
                    "c2sSeatInfo");
            mainPassenger = (S2cPassengerRecord) getIntent().getSerializableExtra(
                    "mainPassengerInfo");
            if(null ==travelInfo){
                travelInfo = (S2cCheckInTravelInfo) getIntent().getSerializableExtra(
                        "CheckInTravelInfo");
                source = getIntent().getIntExtra("source", 1);
            }
        } catch (ClassCastException e) {
            SystemLog.error("CkiLiveSeatMapActivity",
                    "initData", e);
        }

        C2sFlightBean bean = new C2sFlightBean();
        if (travelInfo != null) {
            // A blank name is filled on travelInfo from the logged-in user's real name, and in
            // that case the request bean carries no passenger name; a non-blank name goes into the
            // bean only.
            if(TextUtils.isEmpty(travelInfo.getPassengerName())){
                travelInfo.setPassengerName(UmeSystem.userInfo.getPrealname());
            }else{
                bean.setPassengerName(travelInfo.getPassengerName());
            }
            CheckInPersonBean person = CheckInPersonMapper.fromTravelInfo(travelInfo);

            passengers.add(person);
            navigateAdapter.setFocusedPosition(0);
            personRecyclerView.scrollToPosition(0);

            bean.setTktNo(travelInfo.getTktNo());
            bean.setDeptCode(travelInfo.getDeptCode());
            bean.setDestCode(travelInfo.getDestCode());
            bean.setFlightDate(travelInfo.getFlightDate());
            bean.setFltno(travelInfo.getFltno());
            bean.setCoupon(travelInfo.getCoupon());

            if(resource==0) {
                // Falls back to the intent only when the template JSON did not already set a
                // non-zero resource.
                resource = getIntent().getIntExtra(
                        "resource", 0);
            }
            bean.setResource(resource);
            StringBuilder flightBuilder = new StringBuilder();
            flightBuilder.append(travelInfo.getFltno()).append("  ");
            flightBuilder.append(travelInfo.getFlightDate()).append("  ");
            if (!TextUtils.isEmpty(travelInfo.getPtdTime())) {
                flightBuilder.append(travelInfo.getPtdTime());
            }
            // Travel-info entries may add companions; the change-seat branch below hides the add
            // button instead.
            navigateAdapter.setShowAddButton(true);
        } else if (cos != null
                && getIntent().getIntExtra("resource", 0) == 2) {
            bean.setTktNo(cos.getTktNum());
            bean.setCoupon(cos.getCoupon());
            bean.setDeptCode(cos.getDeptCode());
            bean.setDestCode(cos.getDestCode());
            bean.setFltno(cos.getFlightNo());
            bean.setFlightDate(cos.getFlightDate());
            bean.setPassengerName(cos.getPassengerName());
            bean.setResource(getIntent().getIntExtra(
                    "resource", 0));

            StringBuilder flightBuilder = new StringBuilder();
            flightBuilder.append(cos.getFlightNo()).append("  ");
            flightBuilder.append(cos.getFlightDate()).append("  ");

            CheckInPersonBean person = CheckInPersonMapper.fromChangeSeat(cos);
            passengers.add(person);
            navigateAdapter.setFocusedPosition(0);
            personRecyclerView.scrollToPosition(0);
            navigateAdapter.setShowAddButton(false);

            // Credentials from the international parameter (mobile, SMS code, token, captcha) are
            // copied when present.
            if(internationalParam!=null){
                bean.setMobile(internationalParam.getMobile());
                bean.setSmsCode(internationalParam.getSmsCode());
                bean.setToken(internationalParam.getToken());
                bean.setCaptcha(internationalParam.getCaptcha());
            }
        } else if (internationalParam != null) {
            focusFirstPassenger();
            bean.setFltno(internationalParam.getFlightNo());
            bean.setDeptCode(internationalParam.getDeptCode());
            bean.setDestCode(internationalParam.getDestCode());
            bean.setTktNo(internationalParam.getTktNo());
            bean.setPassengerName(internationalParam.getPassengerName());
            bean.setToken(internationalParam.getToken());
            bean.setFfpNum(internationalParam.getFfpNo());
            // International-parameter requests always send resource 1, ignoring the field and the
            // intent.
            bean.setResource(1);
            bean.setFlightDate(internationalParam.getFlightDate());
            bean.setCoupon(internationalParam.getCoupon());
            bean.setMobile(internationalParam.getMobile());
            bean.setSmsCode(internationalParam.getSmsCode());
            bean.setCaptcha(internationalParam.getCaptcha());
        } else {
            bean = null;
        }
        return bean;
    }

    private boolean subscribeNotices() {
        // False when the screen came from the first peer or holds an add-peers response; setupChat
        // then skips any network request.
        return !(fromFirstPeer || (addPeersResponse != null));
    }

    private void focusFirstPassenger() {
        navigateAdapter.setFocusedPosition(0);
        personRecyclerView.scrollToPosition(0);
    }

    /**
     * Copies the fields the seat screen reads from an add-peers response into an S2cSeatMapData so
     * onSeatMapLoaded can treat both sources alike.
     */
    private S2cSeatMapData toSeatMapData(S2cAddPeers addPeersResponse) {
        S2cSeatMapData data = new S2cSeatMapData();
        data.setPaUrl(addPeersResponse.getPaUrl());
        data.setBigCabin(addPeersResponse.getBigCabin());
        data.setWingLine(addPeersResponse.getWingLine());
        data.setSeatMapInfo(addPeersResponse.getSeatMapInfo());
        data.setSeatTypeDes(addPeersResponse.getSeatTypeDes());

        data.setPassengerInfo(addPeersResponse.getPassengerInfo());
        data.setIsAllowedAddPeer(addPeersResponse.getIsAllowedAddPeer());
        data.setCheckinTravelInfo(addPeersResponse.getCheckinTravelInfo());
        data.setIsAllowedChooseSeatNew(addPeersResponse.getIsAllowedChooseSeatNew());
        data.setReasonOfNotAllowedChoose(addPeersResponse.getReasonOfNotAllowedChoose());
        data.setNoticelink1(addPeersResponse.getNoticelink1());
        data.setNoticelink2(addPeersResponse.getNoticelink2());
        data.setPlaneType(addPeersResponse.getPlaneType());
        data.setWholeCabinSeatCount(addPeersResponse.getWholeCabinSeatCount());

        return data;
    }

    /**
     * Does nothing for null data or a finishing or destroyed activity, which guards against late
     * network callbacks.
     */
    protected void onSeatMapLoaded(S2cSeatMapData data) {
        if (data != null && !isFinishing() && !isDestroyed()) {
            CabinDataTraversal tree = CabinDataTraversal.getInstance();
            tree.resetCabinMap(data.getWholeSeatMap());
            cabinRenderer = new CabinLevelController(cabinSeatView, udRadioGroup);
            titleBar.setOnBackClickListener(systemBack);
            titleBar.setPlaneTypeAndSeatCount(data.getPlaneType(),data.getWholeCabinSeatCount());

            // Both callers pass the object already stored in seatMapData, which applyPassengerInfo
            // reads directly for the seat map and seat types.
            applyPassengerInfo(data, data.getPassengerInfo());

            String peerErrMsg = getIntent().getStringExtra("peerErrMsg");
            // With an add-peers response the traversal and SeatManager are initialised a second
            // time from that response, replacing the setup applyPassengerInfo just made, and then
            // the carried peers are added.
            if (addPeersResponse != null) {
                CabinDesc desc = buildCabinDescFromPeers(addPeersResponse);
                tree.resetCabinMap(addPeersResponse.getWholeSeatMap());

                seatMapController = SeatManager.getInstance();
                seatMapController.init(desc, data.getWholeSeatMap(),
                        data.getSeatTypeDes(),seatSelectListener, passengers);

                cabinRenderer.setData(addPeersResponse, desc);
                operationDialog.setSeatFormatter(seatMapController);
                showPeerList(addPeersResponse.getPeerDetailList(), peerErrMsg);
                addServiceUser();
            }
        }
    }

    /**
     * Maps the server passenger into the strip, initialises SeatManager for the domestic cabin and
     * restores a seat on the seat-change path; does nothing when no passenger info came back.
     */
    private void applyPassengerInfo(S2cParamInf data, S2cPassengerInfo personDetails) {
        if (personDetails != null) {
            CheckInPersonBean person = CheckInPersonMapper.fromPassengerInfo(personDetails);
            fillPassengerName(person);

            // The list is replaced only when the server gave a name; otherwise the passengers
            // seeded by initAdapter stay, and the mapped person is used only for the self flag.
            if (!TextUtils.isEmpty(personDetails.getPassengerName())) {
                passengers.clear();
                passengers.add(person);
                navigateAdapter.setFocusedPosition(0);
                personRecyclerView.scrollToPosition(0);
                if (getPeerSlotsLeft()) {
                    navigateAdapter.setShowAddButton(true);
                } else {
                    navigateAdapter.setShowAddButton(false);
                }
            }
            // The passenger is marked self when its ticket number matches the international or
            // recommend parameter's ticket.
            if (loadGroupMembers(person.getTktNo())) {
                person.setSelf(true);
            } else {
                person.setSelf(false);
            }

            CabinDesc desc = buildCabinDescFromFlight(flightBean);
            seatMapController = SeatManager.getInstance();
            seatMapController.init(desc,  seatMapData.getWholeSeatMap(),  seatMapData.getSeatTypeDes(),
                    seatSelectListener,passengers);

            cabinRenderer.setData(data, desc);
            // On the seat-change entry the first passenger's seat is set to the previously
            // selected seat and restored in SeatManager so the map starts from the current
            // assignment.
            if (scrollIfReady()) {
                if ((changeSeatRequest != null) && !passengers.isEmpty()) {
                    passengers.get(0).setSeatNo(
                            changeSeatRequest.getSelectedSeatNum());
                }
                seatMapController.restoreSeat(passengers.get(0));
            }

            operationDialog.setSeatFormatter(seatMapController);
            // Runs after SeatManager.init so that refreshSeats has an initialised manager to
            // redraw.
            markReservedSeats(personDetails);

            addServiceUser();
        }
    }

    private boolean getPeerSlotsLeft() {
        // Any non-zero allow flag on the loaded seat map counts as room for more companions.
        return ((seatMapData != null)
                && (seatMapData.getIsAllowedAddPeer() != 0));
    }

    /**
     * Copies the server's reserved seat onto every passenger whose ticket number matches, unless
     * Tools.hasEmptyString reports the seat or ticket empty, then redraws the seats.
     */
    private void markReservedSeats(S2cPassengerInfo personDetails) {
        if (null != personDetails) {
            String coupon = personDetails.getTktNum();
            String seatNo = personDetails.getReservedSeatNum();
            if (!Tools.hasEmptyString(seatNo, coupon)) {
                for (CheckInPersonBean p : passengers) {
                    if (coupon.equals(p.getTktNo())) {
                        p.setReservedSeatNum(seatNo);
                    }
                }
                if (null != seatMapController) {
                    seatMapController.refreshSeats();
                }
            }
        }
    }

    private void addServiceUser() {
        CheckInPersonBean person = navigateAdapter.getFocusedPerson();
        operationDialog.showPassengerInfo(person);
    }

    /**
     * Fills a missing name from the change request, the flight bean and the recommend parameter in
     * that order, each later source overwriting the earlier; with all three present the recommend
     * name wins.
     */
    private void fillPassengerName(CheckInPersonBean person) {
        if (TextUtils.isEmpty(person.getName())) {
            if (changeSeatRequest != null) {
                person.setName(changeSeatRequest.getPassengerName());
            }
            if (flightBean != null) {
                person.setName(flightBean.getPassengerName());
            }
            if (recommendParam != null) {
                person.setName(recommendParam.getPassengerName());
            }
        }
    }

    /**
     * True when the ticket number is non-empty and equals the ticket of the international or the
     * recommend parameter.
     */
    private boolean loadGroupMembers(String coupon) {
        return ((internationalParam != null && !TextUtils.isEmpty(coupon) && coupon
                .equals(internationalParam.getTktNo())) || (recommendParam != null
                && !TextUtils.isEmpty(coupon) && coupon.equals(recommendParam.getTktNo())
        ));
    }

    private void bindViews() {
        appContext = this;
        bottomDialogRoot = (ViewGroup) findView(R.id.bottom_operation_dialog_root_rl);
        CabinDialogState state = new CabinDialogState().setSeatLocked(true);
        operationDialog = new CabinBottomDialog(bottomDialogRoot, state);
        operationDialog.setListener(dialogListener);

        titleBar = (CkiTitleBar) findViewById(R.id.cki_title_bar);

        cabinSeatView = (CkiAllCabinView) findViewById(R.id.sv);
        // Replaces the list created by the field initialiser; the adapter is built on this new
        // list, so every later add, remove or clear is seen by the strip.
        passengers = new ArrayList<>();
        personRecyclerView = (RecyclerView) findViewById(R.id.person_view);
        navigateAdapter = new PassengerNavigateAdapter(passengers, this, navigateListener);
        LinearLayoutManagerWrapper lm = new LinearLayoutManagerWrapper(this);
        // The passenger strip scrolls horizontally.
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRecyclerView.setLayoutManager(lm);
        personRecyclerView.setAdapter(navigateAdapter);
        udRadioGroup = (RadioGroup) findViewById(R.id.ll_ud);
    }

    private CabinDesc buildCabinDescFromFlight(C2sFlightBean flightBean) {
        return new CabinDesc(flightBean);
    }

    private CabinDesc buildCabinDescFromPeers(S2cAddPeers addPeersResponse) {
        return new CabinDesc(addPeersResponse);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored, including the final scroll.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 99 returns companions chosen in the contact picker together with an
        // optional error message.
        if (requestCode == 99) {
            ArrayList<S2cPeer> peerList = (ArrayList<S2cPeer>) data
                    .getSerializableExtra("peerList");
            String msg = data.getStringExtra("peerErrMsg");
            showPeerList(peerList, msg);
        } else if(requestCode==199) {
            String cardNum = data.getStringExtra("cardNum");
            String cardType = data.getStringExtra("cardType");
            for (int i = 0; i < passengers.size(); i++) {
                if (passengers.get(i).isFocused) {
                    CheckInPersonBean person = passengers.get(i);
                    person.setFfpNum(cardNum);
                    person.setFfpType(cardType);
                   updateDialogPerson(person);
                    break;
                }
            }
        }
        // After either result the strip scrolls to its last passenger, where new companions
        // appear.
        if(passengers.size()>0) {
            personRecyclerView.scrollToPosition(passengers.size() -1);
        }
    }

    private void showPeerList(ArrayList<S2cPeer> peerList, String msg) {
        // A non-empty message is shown in a dialog that cannot be cancelled, before any companions
        // are added.
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                DialogUtil.showNotCancelableMaterialDialog(appContext,
                        getString(R.string.magic_tips), msg,
                        getResources().getString(R.string.dialog_ok), null,
                        null,
                        null);
            }
        }
        if (peerList != null) {
            for (S2cPeer peer : peerList) {
                addPeerPassenger(peer);
            }
        }
    }

    /**
     * Adds one companion unless it has an error, no passenger info, or the same ticket number and
     * coupon as someone already listed.
     */
    private void addPeerPassenger(S2cPeer peerInfo) {
        if (isValidPeer(peerInfo)) {
            S2cPassengerInfo passenger = peerInfo.getPassengerInfo();
            String coupon = passenger.getTktNum();
            String couponcode = passenger.getCoupon();
            for (CheckInPersonBean p : passengers) {
                if (p.getTktNo().equals(coupon) && p.getCoupon().equals(couponcode)) {
                    return;
                }
            }
            CheckInPersonBean person = CheckInPersonMapper.fromPassengerInfo(passenger);
            passengers.add(person);
            navigateAdapter.notifyDataSetChanged();
            if(seatMapController!=null) {
                seatMapController.addPerson(person);
            }
            // After each addition focus jumps to the first passenger still without a seat; for A
            // (seat 12A), B (no seat) and a new C, focus goes to B at index 1.
            selectFirstEmptySeat();
        }
    }

    private boolean isValidPeer(S2cPeer peerInfo) {
        return peerInfo != null && peerInfo.getPassengerInfo() != null && peerInfo
                .getErrCode() == 0;
    }

    /**
     * Leaves focus unchanged when every passenger has a selected or reserved seat.
     */
    private void selectFirstEmptySeat() {
        // 选中第一个未选座的乘机人
        if (null == passengers) {
            return;
        }

        for (int index = 0; index < passengers.size(); index++) {
            CheckInPersonBean person = passengers.get(index);
            if (TextUtils.isEmpty(person.getSeatNo())
                    && TextUtils.isEmpty(person.getReservedSeatNum())) {
                // 将下标处信息置为选中状态
                if (seatMapController != null) {
                    seatMapController.setCurrentIndex(index);
                }
                navigateAdapter.setFocusedPosition(index);
                personRecyclerView.scrollToPosition(index);
                updateDialogPerson(person);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_cancel) {
            hideBottomDialog();
        } else if (id == R.id.bt_ok) {
            // The OK button submits straight away, without the all-seated check confirmSeats
            // makes.
            hideBottomDialog();
            submitSeats();
        }
    }

    private void openFfpCardList() {
        // Opens only when the seat map has check-in travel info; the focused passenger's current
        // card type and number are passed so the list can preselect them.
        if (seatMapData != null && seatMapData.getCheckinTravelInfo() != null) {
            hideBottomDialog();
            Intent intent = new Intent(this, CkiFFCCardListActivity.class);
            for (int i = 0; i < passengers.size(); i++) {
                if (passengers.get(i).isFocused) { // 找出选中的乘机人，带到添加航空卡界面
                    if (passengers != null
                            && passengers.size() != 0
                            && passengers.size() > i) {
                        CheckInPersonBean person = passengers.get(i);
                        intent.putExtra("cardType", person.getFfpType());
                        intent.putExtra("cardNum", person.getFfpNum());
                    }
                    intent.putExtra("type", "checkin");
                    break;
                }
            }
            prepareFfpRequest();
            String airline = getAirlineCode();
            // ffpRequest is built by prepareFfpRequest only on the domestic path, so on the
            // international path it holds whatever an earlier call left, possibly null.
            intent.putExtra("ffp_json", new Gson().toJson(ffpRequest));
            intent.putExtra("airline", airline);
            if (internationalParam != null) {
                intent.putExtra("ffp_token", internationalParam.getToken());
                intent.putExtra("isForeignAirline", internationalParam.isForeignAirline());
            }

            // Request code 199 pairs with the FFP branch of onActivityResult.
            startActivityForResult(intent, 199);
        }
    }

    /**
     * International flights use the parameter's airline; domestic ones prefer the seat map's host
     * airline and fall back to the recommend parameter, else an empty string.
     */
    private String getAirlineCode() {
        String airline = "";
        if (initRoom()) {// 国际线
            airline = internationalParam.getAirline();
        } else {// 国内线
            if( seatMapData != null && seatMapData.getCheckinTravelInfo() != null){
                airline = seatMapData.getCheckinTravelInfo().getHostAirline();
            } else if(recommendParam!=null ){
                airline = recommendParam.getHostAirline();
            }
        }
        return airline;
    }

    private void prepareFfpRequest() {
        // Only domestic flights build the host and marketing airline request.
        if (!initRoom()) {
            S2cCheckInTravelInfo travelInfo = seatMapData.getCheckinTravelInfo();
            if (travelInfo != null) {
                ffpRequest = new C2sGetFfp();
                ffpRequest.setHostAirline(travelInfo.getHostAirline());
                ffpRequest.setMarketAirline(travelInfo.getAirline());
            }
        }
    }

    /**
     * Does nothing until a seat map has initialised SeatManager.
     */
    private void confirmSeats() {
        if(null != seatMapController) {
            hideBottomDialog();
            for (int i = 0; i < passengers.size(); i++) {
                CheckInPersonBean person = passengers.get(i);
                // SeatManager holds the live selection; each passenger's seat number is copied
                // from it before the all-seated check and any submission.
                person.setSeatNo(seatMapController.getSeatNumOf(person));
                passengers.set(i, person);
            }
            List<String> notiList = new ArrayList<>();
            if (initRoom()) {// 国际航班
                if (internationalSeatMap != null) {
                    notiList.add(internationalSeatMap.getNoticelink1());
                    notiList.add(internationalSeatMap.getNoticelink2());
                }
            } else {// 国内航班
                if (seatMapData != null) {
                    notiList.add(seatMapData.getNoticelink1());
                    notiList.add(seatMapData.getNoticelink2());
                }
            }

            // When SeatManager reports everyone seated, a confirmation window with the two notice
            // links opens at the bottom, lifted by the virtual navigation bar height; its next
            // button calls submitSeats.
            if (seatMapController.isAllPersonsSeated()) {
                confirmWindow = new CheckInfoConfirmWindow(appContext,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.bt_next) {
                                    submitSeats();
                                }
                            }
                        }, seatMapController, notiList, false, false);
                confirmWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, ScreenUtil.getVirtualBarHeight(appContext));
            } else {

                String optionTip = "";
                if (seatMapData != null) {
                    optionTip = seatMapData.getOptionalSeatTip();
                }
                // A null, empty or whitespace-only server tip is replaced by the built-in prompt.
                if (null == optionTip || "".equals(optionTip.trim())) {
                    optionTip = "请选择蓝色可选座位后再点击完成";
                }
                ToastUtil.showLongToast(appContext, optionTip);
            }
        }
    }

    /**
     * Checks every passenger has a seat, builds one check-in message per passenger, and routes to
     * international submission, the seat-change screen, or the check-in request.
     */
    private void submitSeats() {
        C2sPaCheckIns checkIns = new C2sPaCheckIns();
        C2sPaCheckInMessage[] checkInMessages = new C2sPaCheckInMessage[passengers
                .size()];
        C2sChangeSeat changeSeatInfo;
        String idOrPassport = "";
        if (changeSeatRequest != null) {
            changeSeatInfo = changeSeatRequest;
        } else {
            changeSeatInfo = new C2sChangeSeat();
        }
        // 判空
        for (int i = 0; i < passengers.size(); i++) {
            // A reserved seat satisfies the check even without a selected seat.
            if (!TextUtils.isEmpty(passengers.get(i).getReservedSeatNum())) {
                continue;
            }
            if (TextUtils.isEmpty(passengers.get(i).getSeatNo())) {
                // Missing names are joined with trailing spaces, so passengers named Li and Wang
                // give "Li Wang " between the two resource strings in the toast.
                idOrPassport += passengers.get(i).name + " ";
            }
        }
        if (!TextUtils.isEmpty(idOrPassport)) {
            UmeSystem.showToast(getApplicationContext(), getString(R.string.magic_passenger) + idOrPassport
                    + getString(R.string.magic_ffc_not_choose));// 提示语
        } else {
            String ticketNumber = "";
            String type = ""; // 航空卡类型
            String number = ""; // 航空卡卡号
            for (int i = 0; i < passengers.size(); i++) {
                CheckInPersonBean person = passengers.get(i);
                C2sPaCheckInMessage checkInMessage = new C2sPaCheckInMessage();
                checkInMessage.setFfpType(person.getFfpType());
                checkInMessage.setFfpNum(person.getFfpNum());
                checkInMessage.setTktNo(person.getTktNo());
                checkInMessage.setSelectedSeatNum(person.getSeatNo());
                // Overwritten on each pass, so ticketNumber ends up holding the last passenger's
                // selected seat number, and type and number that passenger's card.
                ticketNumber = person.getSeatNo();
                checkInMessage.setCoupon(person.getCoupon());
                checkInMessage.setReservedSeatNum(person.getReservedSeatNum());

                // changeSeatInfo is also overwritten per passenger, so it carries the last
                // passenger's ticket, coupon, card and seat.
                changeSeatInfo.setFfpType(person.getFfpType());
                changeSeatInfo.setFfpNum(person.getFfpNum());
                type = person.getFfpType();
                number = person.getFfpNum();
                changeSeatInfo.setTktNum(person.getTktNo());
                changeSeatInfo.setSelectedSeatNum(person.getSeatNo());
                changeSeatInfo.setCoupon(person.getCoupon());

                checkInMessages[i] = checkInMessage;
            }
            checkIns.setC2sPaCheckInMessages(checkInMessages);

            Intent intent = new Intent();

            if (seatMapData != null
                    && !TextUtils.isEmpty(seatMapData.getPaUrl())) {// 跳转PA页
                String paUrl = seatMapData.getPaUrl();
                StringBuilder paUrlStringBuilder = new StringBuilder();
                paUrlStringBuilder.append(paUrl);
                if (!TextUtils.isEmpty(ticketNumber)) {
                    // Query parameters are appended with "&" directly, so the stored URL has to
                    // already carry a query; for seat 12A the URL gains "&seat=12A".
                    paUrlStringBuilder.append("&seat=").append(ticketNumber);
                }
                if (!TextUtils.isEmpty(type)) {
                    paUrlStringBuilder.append("&ffpType=").append(type);
                }
                if (!TextUtils.isEmpty(number)) {
                    paUrlStringBuilder.append("&ffpNo=").append(number);
                }

                String targetUrl = paUrlStringBuilder.toString();
                SystemLog.debug("paUrl", targetUrl);

                intent.setClass(appContext, WebViewActivity.class);
                intent.putExtra("url", targetUrl);
                intent.putExtra("isFromVirtual", true);
            } else {
                intent.setClass(appContext, CheckInfoResultActivity.class);
            }
            intent.putExtra("source", source);
            // Defaults to 1; the seat-change branch replaces it with 2.
            intent.putExtra("resource", 1);

            if (initRoom()) { // 国际航班划位
                // The prepared intent is not started on this path; the submit callback decides the
                // next screen.
                submitInternationalSeat();


            } else if (isSeatChangeResource()) {
                // 改座位
                intent.putExtra("c2sChangeSeat", changeSeatInfo);
                intent.putExtra("resource", 2);
                intent.putExtra("mainPassengerInfo",
                        mainPassenger);
                // The receiver is registered before the next screen starts, so its result
                // broadcast can close this screen.
                registerResultReceiver();
                startActivity(intent);
            } else {
                // Certificate code and session id are null on this path.
                submitCheckIns(checkIns, null, null, intent);
            }
        }

    }

    private void submitInternationalSeat() {
        C2sSubmitSeatNumInternational request = buildSubmitSeatRequest(internationalParam);
        UmeHttp.defaultRequest().pid("1402014").data(request)
                .request(new RequestCallback<S2cSubmitSeatNumInternational>(this) {

                    public void onRequestSuccess(S2cSubmitSeatNumInternational result, boolean isOldData) {
                        S2cSubmitSeatNumInternational response = result;
                        handleSubmitSeatResult(response, isOldData);
                    }

                    public void handleSubmitSeatResult(S2cSubmitSeatNumInternational result, boolean isOldData) {
                        // A non-zero error code only shows the message; on success a
                        // haveNextSeatMap of 1 loads the next seat map and any other value opens
                        // the passenger detail screen.
                        if (result.getErrCode() != 0) {
                            UmeSystem.showToast(result.getErrMsg());
                        } else {
                            if (result.getHaveNextSeatMap() == 1) {
                                loadInternationalSeatMap(internationalParam);
                            } else {
                                openPassengerDetail(internationalParam);
                            }
                        }
                    }
                });
    }

    /**
     * Takes the seat from SeatManager's last seat info and the card from its first person; returns
     * null when the parameter, seat or person is missing.
     */
    private C2sSubmitSeatNumInternational buildSubmitSeatRequest(InternationalCheckInParam param) {
        C2sSubmitSeatNumInternational request = new C2sSubmitSeatNumInternational();
        CkiSeatInfo cabinSeat = seatMapController.getLastSeatInfo();
        CheckInPersonBean person = seatMapController.getFirstPerson();
        if(Tools.hasEmptyObject(param, cabinSeat, person)){
            request = null;
        }else {
            request.setSeatNo(cabinSeat.getSeatNum());
            request.setToken(param.getToken());
            request.setAirline(param.getAirline());
            request.setFfpType(person.getFfpType());
            request.setFfpNo(person.getFfpNum());
        }

        return request;
    }

    private boolean isSeatChangeResource() {
        Intent intent = getIntent();
        // Read from the intent on every call, not from the resource field.
        int resource = intent.getIntExtra("resource", 0);
        return resource == 2;
    }

    private void openPassengerDetail(InternationalCheckInParam param) {
        Intent intent = new Intent();
        intent.setClass(this, CheckInfoPassengerDetailActivity.class);
        intent.putExtra("InternationalCheckInParam", param);
        // The current source, default 1, is passed on to the next page.
        intent.putExtra("source", getIntent().getIntExtra(
                "source", 1));// 传递下现在的source到下一页
        startActivity(intent);
    }

    private void registerResultReceiver() {
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing "result" extra counts as success, setting RESULT_OK and closing this
                // screen.
                boolean result = intent.getBooleanExtra("result", true);
                if (result) {
                    CkiLiveSeatMapActivity.this.setResult(Activity.RESULT_OK);
                    CkiLiveSeatMapActivity.this.finish();
                }
            }
        };

        IntentFilter filter = new IntentFilter(
                "com.braranor.boardingResult");
        registerReceiver(resultReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }

        operationDialog.unregisterEventBus();
        // Clears both singletons so a later seat screen does not start with this cabin map or
        // these passengers.
        CabinDataTraversal.getInstance().resetCabinMap((HashMap) null);
        SeatManager.getInstance().init(null,null,null,null,null);
    }

    private void hideBottomDialog() {
        operationDialog.hideSelectionPanels();
    }

    private void sendTextMessage(String errMsg) {
        DialogUtil.showErrorMsgDialog(this, errMsg);
    }

    @Override
    protected boolean onBack() {
        if (needsExitConfirm()) {
            DialogUtil.showMaterialDialog(this, getString(R.string.magic_tips),
                    getString(R.string.cki_exit_seat_tips),
                    getString(R.string.cki_exit_btn_ok), getString(R.string.cki_exit_btn_cancel),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog,
                                            DialogAction which) {
                            finish();
                        }
                    }, null);
        } else {
            finish();
        }

        return true;
    }

    private boolean needsExitConfirm() {
        // More than one passenger always asks for confirmation; a single passenger does only once
        // a seat was selected, and an empty list never does; reserved seats do not count.
        if ((passengers != null) && (passengers.size() != 0)) {
            if (passengers.size() > 1) {
                return true;
            }

            // 判断乘机人是否选座
            for (int i = 0; i < passengers.size(); i++) {
                if (!TextUtils.isEmpty(passengers.get(i).getSeatNo())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Remaining companion slots are the intent limit (default 6) minus current passengers, never
     * below zero; 6 with 7 passengers gives 0.
     */
    private int getPeerSlotsLeftCount() {
        int left = getIntent().getIntExtra("peerNumCanBeChoose", 6);
        int incFlypeople = passengers == null ? 0 : passengers.size();
        if (incFlypeople < left) {
            return left - incFlypeople;
        } else {
            return 0;
        }
    }

    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver event) {
        // Status 1 closes this screen; navigateToRecords posts this same event.
        if (event.status == 1) {
            finish();
        }
    }

    /**
     * Stamps the authentication code and session id onto every message, then sends the check-in
     * request.
     */
    private void submitCheckIns(C2sPaCheckIns checkIns, String certCode,
                                String sessionId, final Intent intent) {
        for (int i = 0; i < checkIns.getC2sPaCheckInMessages().length; i++) {
            C2sPaCheckInMessage paCheckInMessage = checkIns.getC2sPaCheckInMessages()[i];
            paCheckInMessage.setAuthCode(certCode);
            paCheckInMessage.setAuthCodeSessionId(sessionId);
        }
        UmeHttp.requestFor(3).pid("1400016").version("2.0").data(checkIns)
                .request(new RequestCallback<S2cCheckInfo>(appContext) {

                    public void onRequestSuccess(S2cCheckInfo result, boolean isOldData) {
                        S2cCheckInfo response = result;
                        handleCheckInfoResult(response, isOldData);

                    }

                    public void handleCheckInfoResult(S2cCheckInfo result, boolean isOldData) {
                        if (result != null) {
                            // When exactly the main passenger checked in and a recommend parameter
                            // can be built, the records screen opens; otherwise the prepared
                            // intent starts with the result and main passenger, and a null result
                            // does nothing.
                            if (isSingleSuccessfulPassenger(result)
                                    && buildRecommendParameter() != null) {
                                navigateToRecords(result);
                            } else {
                                intent.putExtra("S2cCheckInfo", result);
                                intent.putExtra("mainPassengerInfo",
                                        mainPassenger);
                                CkiLiveSeatMapActivity.this.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errMsg) {
                        // Any failure shows the same long toast, whatever the error code or
                        // message.
                        UmeSystem.showLongToast(
                                appContext,
                                CkiLiveSeatMapActivity.this.getString(R.string.checkinfo_result_choose_faliure));
                    }
                });
    }

    private boolean isSingleSuccessfulPassenger(S2cCheckInfo result) {
        // True only outside the first-peer path, with no abnormal or failed passengers and exactly
        // one success whose ticket equals the main passenger's.
        if (!fromFirstPeer && isEmptyList(result.getAbnormalList())
                && isEmptyList(result.getFailureList())) {
            List<S2cCheckInfo.Passenger> successes = result.getSuccessList();
            if (!isEmptyList(successes) && successes.size() == 1) {
                return isMainPassenger(successes.get(0));
            }
        }
        return false;
    }

    private boolean isEmptyList(List<?> abnormalList) {
        return abnormalList == null || abnormalList.isEmpty();
    }

    private boolean isMainPassenger(S2cCheckInfo.Passenger passenger) {
        if ((passenger != null) && !TextUtils.isEmpty(passenger.getTktNo())) {
            String onlyPassengerTktNo = passenger.getTktNo();
            if (mainPassenger != null) {
                // A missing main passenger or a success without a ticket number gives false.
                return onlyPassengerTktNo.equals(mainPassenger
                        .getTktNo());
            }
        }
        return false;
    }

    private void navigateToRecords(S2cCheckInfo result) {
        Intent intent = new Intent();
        CheckInServiceRecommendParameter2 parameter = buildRecommendParameter();
        // The ticket status comes from the first success's ticket number, or is empty when the
        // list is empty.
        String tktNo = getFirstTktNo(result);
        String tktStatus = getTktStatus(tktNo, result);
        parameter.setTktStatus(tktStatus);
        Gson gson = new GsonBuilder().create();
        intent.putExtra("Parameter",
                gson.toJson(parameter));

        intent.setClass(this, CkiLiveSeatMapRecordsActivity.class);
        startActivity(intent);
        // Posting CheckOver with status 1 closes every subscriber that finishes on it, this screen
        // included, before finish runs here as well.
        EventBus.getDefault().post(new CheckResultEvent.CheckOver(1));
        finish();
    }

    private String getFirstTktNo(S2cCheckInfo result) {
        return ((result == null || result.getSuccessList() == null || result.getSuccessList().isEmpty())) ?
                "" : result.getSuccessList().get(0).getTktNo();
    }

    private String getTktStatus(String tktNo, S2cCheckInfo result) {
        if (TextUtils.isEmpty(tktNo) || (result == null)) {
            return "";
        }

        return findTktStatus(tktNo, result.getSuccessList());
    }

    private String findTktStatus(String tktNo, List<S2cCheckInfo.Passenger> passengers) {
        // Returns the status of the first passenger with the same ticket number, or an empty
        // string when none matches.
        if (!TextUtils.isEmpty(tktNo) && (passengers != null) && !passengers.isEmpty()) {
            for (S2cCheckInfo.Passenger one : passengers) {
                if (tktNo.equals(one.getTktNo())) {
                    return one.getTktStatus();
                }
            }
        }
        return "";
    }

    private CheckInServiceRecommendParameter2 buildRecommendParameter() {
        CheckInServiceRecommendParameter2 parameter;
        // On the first-peer path the builder returns null, so navigation to the records screen is
        // not taken.
        if (fromFirstPeer) {
            parameter = buildFirstPeerParam();
        } else {
            parameter = buildRecommendFromParam();
        }
        return parameter;
    }

    /**
     * Builds the records parameter from the recommend parameter when present, otherwise from the
     * international one; both branches clear mobile and booking fields and read cabin, plane type
     * and reserved seat from seatMapData.
     */
    private CheckInServiceRecommendParameter2 buildRecommendFromParam() {
        CheckInServiceRecommendParameter2 parameter = new CheckInServiceRecommendParameter2();
        if (recommendParam != null) {
            parameter.setFlightDate(recommendParam.getFlightDate());
            parameter.setFlightNo(recommendParam.getFlightNo());
            parameter.setCoupon(recommendParam.getCoupon());
            parameter.setDeptCode(recommendParam.getDeptCode());
            parameter.setDestCode(recommendParam.getDestCode());
            parameter.setHostAirline(recommendParam.getHostAirline());
            parameter.setTktNo(recommendParam.getTktNo());
            parameter.setCertType(recommendParam.getCertType());
            parameter.setCertNo(recommendParam.getCertNo());
            parameter.setUserMobile(null);
            parameter.setStd(recommendParam.getStd());
            parameter.setHostFlightNo(recommendParam.getHostFlightNo());

            parameter.setSeatNum(recommendParam.getSeatNum());
            parameter.setPassengerName(recommendParam.getPassengerName());
            parameter.setTktStatus("");
            parameter.setHistoryCabin(false);
            parameter.setSource(resource);
            parameter.setCabin(seatMapData.getBigCabin());
            parameter.setPlaneType(seatMapData.getPlaneType());
            parameter.setMainPassengerInfo(mainPassenger);
            parameter.setReservedSeatNum(seatMapData
                    .getPassengerInfo().getReservedSeatNum());

            parameter.setBookSeat(false);
            parameter.setBookId(null);
            parameter.setBookedSeatNo(null);

            parameter.setMobile(null);
            parameter.setAirline(parameter.getAirline());
        } else if (internationalParam != null) {
            parameter.setFlightDate(internationalParam.getFlightDate());
            parameter.setFlightNo(internationalParam.getFlightNo());
            parameter.setCoupon(internationalParam.getCoupon());
            parameter.setDeptCode(internationalParam.getDeptCode());
            parameter.setDestCode(internationalParam.getDestCode());
            parameter.setTktNo(internationalParam.getTktNo());
            parameter.setCertType(internationalParam.getCertType());
            parameter.setCertNo(internationalParam.getCertNo());
            parameter.setUserMobile(null);

            // The passenger name comes from mainPassenger rather than the parameter on this
            // branch.
            parameter.setPassengerName(mainPassenger.getPassengerName());
            parameter.setTktStatus("");
            parameter.setHistoryCabin(false);
            parameter.setSource(resource);
            parameter.setCabin(seatMapData.getBigCabin());
            parameter.setPlaneType(seatMapData.getPlaneType());
            parameter.setMainPassengerInfo(mainPassenger);
            parameter.setReservedSeatNum(seatMapData
                    .getPassengerInfo().getReservedSeatNum());

            parameter.setBookSeat(false);
            parameter.setBookId(null);
            parameter.setBookedSeatNo(null);

            parameter.setMobile(null);
            parameter.setAirline(internationalParam.getAirline());
        } else {
            // Returns null when neither parameter exists, which keeps handleCheckInfoResult on the
            // generic result screen.
            return null;
        }
        return parameter;
    }

    private CheckInServiceRecommendParameter2 buildFirstPeerParam() {
        return null;
    }

    @Subscribe
    public void onEventMainThread(BoardingModels.Spacer event) {
        finish();
    }

    @Subscribe
    public void onEventMainThread(Holders.SeatChoice event) {
        // When selected, SeatManager is dropped, views are rebuilt with a fresh passenger list and
        // dialog, and the international seat map is requested again.
        reloadSeatMap = event.selected;
        if (reloadSeatMap) {
            seatMapController = null;
            bindViews();
            loadInternationalSeatMap(internationalParam);
        }
    }
}
