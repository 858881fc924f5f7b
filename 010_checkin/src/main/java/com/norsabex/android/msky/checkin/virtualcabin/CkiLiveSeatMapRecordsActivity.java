/*
 * Shows a read-only cabin seat map for one flight, with the passengers' check-in records, a bottom
 * peer panel and an electronic boarding pass dialog. Launch data comes from two places: the
 * template JSON, which getTemplateParam parses into recommendParam and a seat map request, and
 * intent extras, which setupChat lets override that request. onCreate binds the views, builds the
 * bottom dialog and may show the boarding pass. Each onResume rebuilds the pass and requests the
 * seat map from one of three services, chosen by the history and foreign-airline flags. Responses
 * are drawn through the shared CabinDataTraversal and SeatManager singletons, which onDestroy
 * clears, and the bottom dialog callbacks lead on to the boarding pass, self check-in or
 * peer-adding screens.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sGetCabinSeatMap;
import com.braranor.android.lib.common.c2s.C2sGetCheckInSMS;
import com.braranor.android.lib.common.c2s.C2sGetInternetRecordCabinSeatMap;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.CheckInServiceRecommendParameter2;
import com.braranor.android.lib.common.s2c.S2cCabinRecord;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cInternationalSeatMap;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.bean.BoardingCardOfflineData;
import com.braranor.android.lib.common.util.ShowLikeDialog;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.BoardingCardDialogFragment;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sTravellerInfo;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInServiceRecommendParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInTravels;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
import com.norsabex.android.msky.checkin.infoflow.CheckInChatBaseActivity;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinDesc;
import com.norsabex.android.msky.checkin.virtualcabin.dialog.CabinBottomDialog;
import com.norsabex.android.msky.checkin.virtualcabin.dialog.CabinDialogState;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cGetCabinSeatMap;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cGetInternetRecordCabinSeatMap;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiTitleBar;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.CheckInPersonMapper;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatManager;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinDataTraversal;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionDesc;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CabinLevelController;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CkiAllCabinView;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;
import com.norsabex.android.msky.lib_xlog.XlogUtil;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps two response slots: cabinSeatMapResponse for the history and domestic services,
 * internetCabinSeatMap for the foreign-airline one. Each load fills only one of them, chosen by
 * the same recommendParam flags every time. Most helpers read only the domestic slot.
 */
public class CkiLiveSeatMapRecordsActivity extends CheckInChatBaseActivity implements View.OnClickListener {
    /**
     * Built from recommendParam in getTemplateParam or replaced by the passenger_which extra. It
     * also supplies the flight fields for boarding passes and for the contacts and check-in
     * screens.
     */
    private C2sGetCabinSeatMap cabinSeatMapRequest;
    /**
     * Overwritten by each response's class or big cabin value, and passed to the contacts screen
     * as the cabin extra.
     */
    private String cabinClass; //当前舱位等级
    /**
     * Compared by ticket number in fillPassengerList to mark the user's own record.
     */
    private S2cPassengerRecord mainPassenger;
    private RadioGroup floorRadioGroup;
    private CkiAllCabinView cabinView;
    private CkiTitleBar titleBar;
    private CabinBottomDialog bottomDialog;
    private CabinLevelController cabinPresenter;
    /**
     * Set by the history and domestic responses only. The foreign-airline path leaves it null.
     */
    private S2cGetCabinSeatMap cabinSeatMapResponse;
    /**
     * When null, no boarding pass is shown automatically and isHistoryCabin reads false.
     */
    private CheckInServiceRecommendParameter2 recommendParam; // 服务推荐接口的参数
    private S2cGetInternetRecordCabinSeatMap internetCabinSeatMap; // 国际查询购票记录接口返回
    private S2cShowCkiInfoNewNew.PassengerInfoBean interPassengerInfo;
    private S2cShowCkiInfoNewNew.CheckInTravelInfoBean checkInTravelInfo;
    private ShowLikeDialog likeDialog;
    private Context activityContext;
    /**
     * Reset in setupChat, then appended to by fillPassengerList on every load. It holds the loaded
     * records plus one trailing entry for the request's own ticket.
     */
    private List<CheckInPersonBean> passengerList = new ArrayList<CheckInPersonBean>();
    private BoardingCardDialogFragment boardingCardDialog; //电子登机牌弹框
    /**
     * Reused across resumes. The foreign-airline branch only updates its flag and check-in id,
     * while the domestic branch replaces the whole object.
     */
    private C2sBoardingPass boardingPass; //登机牌信息

    /**
     * 底部对话框回调
     */
    private CabinBottomDialog.CabinPeerActionListener dialogActionListener = new CabinBottomDialog.CabinPeerActionListener() {
        // Builds the boarding pass and shows it. Foreign-airline trips need only the check-in id
        // on the existing or a new pass. Domestic trips wait for a seat map response. With the
        // network up and a record count of zero nothing is shown; offline, the count is not
        // checked.
        @Override
        public void onRecordCountClick() {
            if (recommendParam != null) {
                if (recommendParam.isForeignAirline()) {
                    if (boardingPass == null) {
                        boardingPass = new C2sBoardingPass();
                    }
                    boardingPass.setForeignAirline(true);
                    boardingPass.setCheckinId(recommendParam.getCheckinId());
                } else {
                    if (cabinSeatMapResponse == null) {
                        return;
                    }
                    if (checkNet() && countCabinPassengers(cabinSeatMapResponse) <= 0) {
                        return;
                    }
                    // Because initBoardingPass has already set boardingPassShown, this record
                    // comes from recommendParam rather than from the first loaded entry.
                    S2cCabinRecord passengerMessage = createOutgoingMessage();
                    boardingPass = buildBoardingPass(cabinSeatMapRequest, passengerMessage);
                }
                // buildBoardingPass can return null. showBoardingPass then retries the build once
                // and shows nothing if that also fails.
                showBoardingPass(boardingPass);
            }
        }

        @Override
        public void onSelfBookClick() {
            // subscribeNotices reads whichever seat map response has loaded, domestic or
            // foreign-airline.
            if (subscribeNotices()) {
                // 走国际接口
                requestCheckInTravels(recommendParam);
            } else {
                // The older parameter type is serialised with Gson under the Parameter extra,
                // together with resource 1, for CkiLiveSeatMapActivity.
                CheckInServiceRecommendParameter parameter = toRecommendParameter(recommendParam);
                Intent intent = new Intent();
                intent.putExtra("Parameter", new GsonBuilder().create().toJson(parameter));
                intent.putExtra("resource", 1);
                intent.setClass(CkiLiveSeatMapRecordsActivity.this, CkiLiveSeatMapActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public void onAddPeerClick() {
            // Opens the contacts picker, but only once both the request and a domestic seat map
            // response exist.
            fetchSelfInfo();
        }
    };

    /**
     * Picks the data source in createOutgoingMessage and resolvePassengerName: true means
     * recommendParam, false means the first record of the loaded list. initBoardingPass and
     * showBoardingPass set it true, and nothing in this class sets it back to false.
     */
    private boolean boardingPassShown = false;

    /**
     * 位置选中回调
     */
    public CkiAllCabinView.SeatSelectListener seatSelectListener = new CkiAllCabinView.SeatSelectListener() {
        // Selection callbacks do nothing here. The map is also marked non-editable after every
        // load.
        @Override
        public void onSelectSeat(int seatId, CheckInPersonBean bookPerson, SeatPositionDesc positionInfo) {
        }

        @Override
        public void onUnselectedSeat(int seatId, CheckInPersonBean bookPerson, SeatPositionDesc positionInfo) {
        }

        @Override
        public void onTouchTips(SeatTipsType tipsType) {
            // Hands the tapped tip type to the bottom dialog together with the domestic response.
            // On the foreign-airline path that response is null.
            bottomDialog.dispatchAction(
                    CkiLiveSeatMapRecordsActivity.this
                    , cabinSeatMapResponse
                    , tipsType);
        }

        @Override
        public void onReservePersonPut(CheckInPersonBean bookPerson) {
            // Shows the tapped passenger's details in the bottom dialog.
            bottomDialog.showPassengerInfo(bookPerson);
        }
    };
    /**
     * 底部对话框监听
     */
    private CabinBottomDialog.CabinBottomListener dialogCloseListener = new CabinBottomDialog.CabinBottomListener() {
        // The bottom dialog's primary and submit actions have no effect on this screen.
        @Override
        public void onPrimaryAction() {
        }

        @Override
        public void onSubmitAction() {
        }
    };

    /**
     * Set true in onSaveInstanceState and read through initRoom. Being volatile, a read from
     * another thread sees the latest write.
     */
    private volatile boolean pendingRefresh;

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume rebuilds the boarding pass and tries to show it, unless the parameters hide
        // it. showBoardingPass skips the show while the dialog is already added, so repeated
        // resumes do not stack dialogs.
        if (dialogActionListener != null && !isBoardingPassHidden()) {
            dialogActionListener.onRecordCountClick();
        }
        // The seat map is requested on every resume, so returning to this screen redraws it from a
        // fresh response.
        scrollIfReady();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.check_in_records_layout;
    }

    @Override
    protected boolean needsScrollToEnd() {
        return false;
    }

    @Override
    protected void getTemplateParam() {
        // Parses jsonStr into recommendParam and copies its flight, ticket, cabin and source
        // fields into a new seat map request. An empty jsonStr skips all of this. A parse failure
        // is logged, and any field not yet assigned stays as it was.
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                recommendParam = new GsonBuilder().create().fromJson(jsonStr, CheckInServiceRecommendParameter2.class);
                if (recommendParam != null) {
                    cabinSeatMapRequest = new C2sGetCabinSeatMap();
                    cabinSeatMapRequest.setTktNo(recommendParam.getTktNo());
                    cabinSeatMapRequest.setCoupon(recommendParam.getCoupon());
                    cabinSeatMapRequest.setFlightNo(recommendParam.getFlightNo());
                    cabinSeatMapRequest.setDeptCode(recommendParam.getDeptCode());
                    cabinSeatMapRequest.setDestCode(recommendParam.getDestCode());
                    cabinSeatMapRequest.setFlightDate(recommendParam.getFlightDate());
                    cabinSeatMapRequest.setHostFlightNo(recommendParam.getHostFlightNo());
                    cabinSeatMapRequest.setMainPassengerInfo(recommendParam.getMainPassengerInfo());
                    cabinSeatMapRequest.setCabin(recommendParam.getCabin());
                    cabinSeatMapRequest.setSource(recommendParam.getSource());
                    cabinClass = recommendParam.getCabin();
                    mainPassenger = recommendParam.getMainPassengerInfo();
                    // The mobile is stored only when NetHelper accepts it. Without template JSON,
                    // requestCheckInTravels later reads this key.
                    if (NetHelper.isMobile(recommendParam.getMobile())) {
                        PreferenceData.putMQCString("CHECKIN_PHONE_NUMBER", recommendParam.getMobile());
                    }
                }
            }
        } catch (Exception e) {
            XlogUtil.errorWithCause("CkiLiveSeatMapRecordsAc", "jsonStr convert to CheckInServiceRecommendParameter2 failed", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it creates bottomDialog and binds titleBar, and setupChat uses both
        // right after.
        loadHistoryMessages();
        setupChat();
        // Runs after the extras are read, so the pass is built from the final request.
        initBoardingPass();
    }

    private void setupChat() {
        activityContext = this;
        // Extras override what getTemplateParam built. passenger_which replaces the whole request,
        // passenger_cabin replaces the cabin class, and passenger_record replaces the main
        // passenger.
        if (getIntent().hasExtra("passenger_which")) {
            cabinSeatMapRequest = (C2sGetCabinSeatMap) getIntent().getSerializableExtra("passenger_which");
            mainPassenger = cabinSeatMapRequest.getMainPassengerInfo();
        }
        if (getIntent().hasExtra("passenger_cabin")) {
            cabinClass = getIntent().getStringExtra("passenger_cabin");
        }
        // passenger_record is also written into the request, so a request must already exist,
        // either from the template or from passenger_which.
        if (getIntent().hasExtra("passenger_record")) {
            mainPassenger = (S2cPassengerRecord) getIntent().getSerializableExtra("passenger_record");
            cabinSeatMapRequest.setMainPassengerInfo(mainPassenger);
        }
        titleBar.setOnBackClickListener(systemBack);
        if (cabinSeatMapRequest != null) {
            titleBar.setFlightNo(cabinSeatMapRequest.getFlightNo());
        }
        // Starts the list empty, so only seat map loads fill it.
        passengerList = new ArrayList<CheckInPersonBean>();
        // For history records, the self and peer check-in entries in the bottom dialog are hidden.
        if (isHistoryCabin()) {
            bottomDialog.hideCheckInForSelfOrPeer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks that state was saved. initRoom reports this flag.
        setPendingRefresh(true);
    }

    /**
     * A new CabinDesc is built from the current request on each draw. The seat manager and the
     * level controller share that one description.
     */
    public CabinDesc initManagers() {
        return new CabinDesc(cabinSeatMapRequest);
    }

    private void scrollIfReady() {
        // The intent's travel and passenger beans are reread on each resume. requestCheckInTravels
        // uses them when there is no template JSON.
        checkInTravelInfo = (S2cShowCkiInfoNewNew.CheckInTravelInfoBean) getIntent().getSerializableExtra("CheckInTravelInfoBean");
        interPassengerInfo = (S2cShowCkiInfoNewNew.PassengerInfoBean) getIntent().getSerializableExtra("InterPassengerInfoBean");
        if (cabinSeatMapRequest != null) {
            // History records use their own service. Otherwise requestSeatMap chooses the
            // foreign-airline or domestic service. Without a request nothing loads.
            if (isHistoryCabin()) {
                requestCabinSeatMap(cabinSeatMapRequest);
            } else {
                requestSeatMap(cabinSeatMapRequest);
            }
        }
    }

    private void loadHistoryMessages() {
        ViewGroup root = (ViewGroup) findView(R.id.bottom_operation_dialog_root_rl);
        // The bottom dialog starts with seats unlocked, booking off and peer mode on.
        CabinDialogState settings = new CabinDialogState();
        settings.setSeatLocked(false)
                .setBookable(false)
                .setPeerMode(true);
        bottomDialog = new CabinBottomDialog(root, settings);
        bottomDialog.setListener(dialogCloseListener);
        titleBar = (CkiTitleBar) findViewById(R.id.cki_title_bar);
        floorRadioGroup = (RadioGroup) findViewById(R.id.ll_ud);
        cabinView = (CkiAllCabinView) findViewById(R.id.sv);
    }

    private void requestCabinSeatMap(C2sGetCabinSeatMap request) {
        // History seat map service. The result goes into cabinSeatMapResponse and is drawn with
        // the history flag. getRecordList then reads the check-in record list, because
        // isHistoryCabin is true on this path.
        UmeHttp.requestFor(3)
                .pid("1402039")
                .version("1.0")
                .data(request)
                .request(new RequestCallback<S2cGetCabinSeatMap>(this) {
                    @Override
                    public void onRequestSuccess(S2cGetCabinSeatMap resultEntity, boolean resultFlag) {
                        handleSeatMap(resultEntity, resultFlag);
                    }

                    public void handleSeatMap(S2cGetCabinSeatMap entity, boolean resultFlag) {
                        cabinSeatMapResponse = entity;
                        showCabinSeatMap(cabinSeatMapResponse, true);
                    }
                });
    }

    private void requestSeatMap(C2sGetCabinSeatMap request) {
        // Foreign-airline trips are queried by check-in id alone. The progress dialog stays up
        // until the success or error callback closes it.
        if (recommendParam != null && recommendParam.isForeignAirline()) {
            C2sGetInternetRecordCabinSeatMap getInternetRecordCabinSeatMap = new C2sGetInternetRecordCabinSeatMap();
            getInternetRecordCabinSeatMap.setCheckInId(recommendParam.getCheckinId());
            SysProgress.showProgress(this, false, "正在加载座位图，约需20秒，请您耐心等待", null, 0);
            UmeHttp.defaultRequest()
                    .version("1.0")
                    .pid("1402016")
                    .data(getInternetRecordCabinSeatMap)
                    .request(this, new RequestCallback<S2cGetInternetRecordCabinSeatMap>(this, false) {
                        @Override
                        public void onRequestSuccess(S2cGetInternetRecordCabinSeatMap resultEntity, boolean resultFlag) {
                            handleInternetSeatMap(resultEntity, resultFlag);
                        }

                        public void handleInternetSeatMap(S2cGetInternetRecordCabinSeatMap entity, boolean resultFlag) {
                            // The result is converted to the shared international seat map type
                            // before drawing. cabinSeatMapResponse stays null here.
                            internetCabinSeatMap = entity;
                            showInternationalSeatMap(convertToInternationalMap(internetCabinSeatMap), false);
                            SysProgress.closeProgress();
                        }

                        @Override
                        public void onRequestError(int errorCode, String errorInfo) {
                            SysProgress.closeProgress();
                            super.onRequestError(errorCode, errorInfo);
                        }
                    });
        } else {
            // Domestic service. It stores the response, draws it without the history flag, and may
            // then offer the rating dialog.
            UmeHttp.requestFor(3)
                    .pid("1402032")
                    .version("2.0")
                    .data(request)
                    .request(new RequestCallback<S2cGetCabinSeatMap>(this) {
                        @Override
                        public void onRequestSuccess(S2cGetCabinSeatMap resultEntity, boolean resultFlag) {
                            handleSeatMap(resultEntity, resultFlag);
                        }

                        public void handleSeatMap(S2cGetCabinSeatMap entity, boolean resultFlag) {
                            cabinSeatMapResponse = entity;
                            showCabinSeatMap(cabinSeatMapResponse, false);
                            // The rating dialog is offered only when three stored flags all still
                            // read False: shown before, like clicked, and shown for the current
                            // app version. Each read defaults to False.
                            if ("False".equals(PreferenceData.getMQCString("showedDialog", "False")) && "False".equals(PreferenceData.getMQCString("DialogLikeClick", "False"))
                                    && "False".equals(PreferenceData.getMQCString("showedDialog" + "-" + UmeSystem.getAppVersion(), "False"))) {
                                Message msg = Message.obtain();
                                msg.what = 1;
                                // Shown through runOnUiThread. Any exception from building or
                                // showing the dialog is printed and otherwise ignored.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            likeDialog = new ShowLikeDialog();
                                            likeDialog.showDialog(CkiLiveSeatMapRecordsActivity.this);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * 转换为国际座位图
     */
    private S2cInternationalSeatMap convertToInternationalMap(S2cGetInternetRecordCabinSeatMap internetMap) {
        // Copies the fields the drawing code reads. The cabin order list is cast to ArrayList, so
        // the source must hold one.
        S2cInternationalSeatMap seatMap = new S2cInternationalSeatMap();
        seatMap.setBigCabin(internetMap.getBigCabin());
        seatMap.setPlaneType(internetMap.getPlaneType());
        seatMap.setWholeCabinSeatCount(internetMap.getWholeCabinSeatCount());
        seatMap.setPeerList(internetMap.getPeerList());
        seatMap.setWholeSeatMap(internetMap.getWholeSeatMap());
        seatMap.setCabinOrder((ArrayList) internetMap.getCabinOrder());
        seatMap.setSelfCheckin(internetMap.isSelfCheckin());
        seatMap.setSeatTypeDes(internetMap.getSeatTypeDes());
        seatMap.setCabinStyleMap(internetMap.getCabinStyleMap());
        seatMap.setForeign(internetMap.isForeign());
        seatMap.setSeatSymbolLineHeight(internetMap.getSeatSymbolLineHeight());
        seatMap.setAllowedAddPeer(internetMap.isAllowAddPeer());
        return seatMap;
    }

    /**
     * Draws a history or domestic response. Each call rebuilds the traversal map, the level
     * controller and the seat manager's state, then replays each passenger's seat and refreshes
     * the peer panel. A null response does nothing. A null or empty seat map skips the drawing but
     * still fills the passenger list and the panel.
     */
    private void showCabinSeatMap(S2cGetCabinSeatMap seatMapResponse, boolean isHistory) {
        if (seatMapResponse != null) {
            cabinClass = seatMapResponse.getClazz();
            titleBar.setPlaneTypeAndSeatCount(seatMapResponse.getPlaneType(), seatMapResponse.getWholeCabinSeatCount());

            List<S2cCabinRecord> recordList = getRecordList(seatMapResponse);
            List<CheckInPersonBean> personBeenList = new ArrayList<CheckInPersonBean>();
            if (recordList != null) {
                for (S2cCabinRecord passenger : recordList) {
                    personBeenList.add(CheckInPersonMapper.fromCabinRecord(passenger, isHistory));
                }
            }
            HashMap seatMap = seatMapResponse.getWholeSeatMap();
            if (seatMap != null && !seatMap.isEmpty()) {
                CabinDataTraversal traversal = CabinDataTraversal.getInstance();
                traversal.resetCabinMap(seatMap);

                cabinPresenter = new CabinLevelController(cabinView, floorRadioGroup);
                // The floor selector is only ever made visible, here, when the traversal reports
                // more than one block.
                if (traversal.hasMultiBlockCabin()) {
                    ((RadioGroup) findViewById(R.id.ll_ud)).setVisibility(View.VISIBLE);
                }
                CabinDesc cabinDesc = initManagers();
                // SeatManager is a shared singleton, so init replaces whatever an earlier draw
                // left in it.
                seatMapPainter = SeatManager.getInstance();
                seatMapPainter.init(cabinDesc, seatMapResponse.getWholeSeatMap(), seatMapResponse.getSeatTypeDes(), seatSelectListener, personBeenList);
                cabinPresenter.setData(seatMapResponse, cabinDesc);
                if (personBeenList != null && personBeenList.size() > 0) {
                    for (CheckInPersonBean checkInPersonBean : personBeenList) {
                        // Each person's seat is restored after init. postInvalidate then asks the
                        // cabin view to redraw.
                        seatMapPainter.restoreSeat(checkInPersonBean);
                    }
                    cabinView.postInvalidate();
                }
                // Seats stay read-only on this screen.
                cabinPresenter.setEditable(false);
                bottomDialog.setSeatFormatter(seatMapPainter);
            }

            // Example: three records on a self check-in response give a personCount of 3, and
            // passengerList grows by four entries, the extra one being the request's own ticket.
            fillPassengerList(recordList);
            int personCount = countPassengers(recordList);
            // The self-book option follows the response's self check-in flag.
            boolean showSelfBookPeer = addServiceUser();
            bottomDialog.showPeerPanel(true, personCount, dialogActionListener, showSelfBookPeer, initAdapter());
        }
    }

    private boolean initAdapter() {
        // Passed as the last argument of showPeerPanel. It is true only when recommendParam exists
        // with source 2.
        return recommendParam != null && recommendParam.getSource() == 2;
    }

    /**
     * Uses the same drawing steps as showCabinSeatMap, with four differences. It reads the peer
     * list directly instead of choosing by the history flag. It restores the first passenger's
     * seat once more after the loop. It always passes true for the self-book option. It refreshes
     * the peer select panel at the end.
     */
    private void showInternationalSeatMap(S2cInternationalSeatMap seatMapResponse, boolean isHistory) {
        if (seatMapResponse != null) {
            cabinClass = seatMapResponse.getBigCabin();
            titleBar.setPlaneTypeAndSeatCount(seatMapResponse.getPlaneType(), seatMapResponse.getWholeCabinSeatCount());
            // This local list shadows the field. fillPassengerList still appends to the field.
            List<S2cCabinRecord> passengerList = seatMapResponse.getPeerList();
            List<CheckInPersonBean> personBeanList = new ArrayList<CheckInPersonBean>();

            if (passengerList != null) {
                for (S2cCabinRecord passenger : passengerList) {
                    personBeanList.add(CheckInPersonMapper.fromCabinRecord(passenger, isHistory));
                }
            }
            HashMap seatMap = seatMapResponse.getWholeSeatMap();
            if (seatMap != null && !seatMap.isEmpty()) {
                CabinDataTraversal traversal = CabinDataTraversal.getInstance();
                traversal.resetCabinMap(seatMap);

                cabinPresenter = new CabinLevelController(cabinView, floorRadioGroup);
                if (traversal.hasMultiBlockCabin()) {
                    ((RadioGroup) findViewById(R.id.ll_ud)).setVisibility(View.VISIBLE);
                }
                CabinDesc cabinDesc = initManagers();
                seatMapPainter = SeatManager.getInstance();
                seatMapPainter.init(cabinDesc, seatMapResponse.getWholeSeatMap(), seatMapResponse.getSeatTypeDes(), seatSelectListener, personBeanList);
                cabinPresenter.setData(seatMapResponse, cabinDesc);
                if (personBeanList != null && personBeanList.size() > 0) {
                    for (CheckInPersonBean personBean : personBeanList) {
                        seatMapPainter.restoreSeat(personBean);
                    }
                    cabinView.postInvalidate();
                }
                cabinPresenter.setEditable(false);
                if (!personBeanList.isEmpty()) {
                    seatMapPainter.restoreSeat(personBeanList.get(0));
                }
                bottomDialog.setSeatFormatter(seatMapPainter);
            }
            fillPassengerList(passengerList);
            int personCount = countPassengers(passengerList);
            bottomDialog.showPeerPanel(true, personCount, dialogActionListener, true, initAdapter());
            bottomDialog.getPeerSelectPanel().refresh();
        }
    }

    /**
     * A non-null list counts its size, even zero. A null list counts 1 when the domestic response
     * allows self check-in, otherwise 0. For example, a missing peer list with isSelfCheckin true
     * gives 1.
     */
    private int countPassengers(List<S2cCabinRecord> passengerList) {
        int personCount = 0;
        if (passengerList != null) {
            personCount = passengerList.size();
        } else {
            if (addServiceUser()) {
                personCount = 1;
            }
        }
        return personCount;
    }

    /**
     * Counts the list that getRecordList picks. With the domestic response itself null, both the
     * list and addServiceUser fail, so the result is 0.
     */
    private int countCabinPassengers(S2cGetCabinSeatMap seatMapResponse) {
        List<S2cCabinRecord> recordList = getRecordList(seatMapResponse);
        return countPassengers(recordList);
    }


    /**
     * History records come from the check-in record list, all others from the peer list. A null
     * response yields null, which callers treat as no records.
     */
    private List<S2cCabinRecord> getRecordList(S2cGetCabinSeatMap seatMapResponse) {
        if (seatMapResponse == null) {
            return null;
        } else {
            return isHistoryCabin() ? seatMapResponse.getCkiRecordList() : seatMapResponse.getPeerList();
        }
    }

    private boolean subscribeNotices() {
        // The domestic seat map response is read when present. The foreign-airline request stores
        // its result in internetCabinSeatMap instead.
        if (cabinSeatMapResponse != null) {
            return cabinSeatMapResponse.isForeign();
        }
        return internetCabinSeatMap != null && internetCabinSeatMap.isForeign();
    }

    /**
     * Copies fourteen fields into the older parameter type and leaves the rest at their defaults.
     * A null input gives null, which Gson then writes as the string null.
     */
    private CheckInServiceRecommendParameter toRecommendParameter(CheckInServiceRecommendParameter2 parameter2) {
        if (parameter2 == null) {
            return null;
        } else {
            CheckInServiceRecommendParameter parameter = new CheckInServiceRecommendParameter();
            parameter.setFlightDate(parameter2.getFlightDate());
            parameter.setFlightNo(parameter2.getFlightNo());
            parameter.setCoupon(parameter2.getCoupon());
            parameter.setDeptCode(parameter2.getDeptCode());
            parameter.setDestCode(parameter2.getDestCode());
            parameter.setHostAirline(parameter2.getHostAirline());
            parameter.setTktNo(parameter2.getTktNo());
            parameter.setCertType(parameter2.getCertType());
            parameter.setCertNo(parameter2.getCertNo());
            parameter.setUserMobile(parameter2.getUserMobile());
            parameter.setStd(parameter2.getStd());
            parameter.setHostFlightNo(parameter2.getHostFlightNo());
            parameter.setSeatNum(parameter2.getSeatNum());
            parameter.setPassengerName(parameter2.getPassengerName());
            return parameter;
        }
    }

    private S2cCabinRecord createOutgoingMessage() {
        // 这里创建一个乘机人记录的对象
        // 已展示过登机牌时取recommendParam，否则取乘客列表第一个
        S2cCabinRecord passenger = null;
        if (boardingPassShown) {
            passenger = toCabinRecord(recommendParam);
        } else {
            List<S2cCabinRecord> recordList = getRecordList(cabinSeatMapResponse);
            if (recordList != null && !recordList.isEmpty()) {
                passenger = recordList.get(0);
            }
        }
        return passenger;
    }

    /**
     * Returns null unless both the request and the record exist. Ticket, coupon, status, foreign
     * flag and check-in id come from the record; the flight fields come from the request. The name
     * comes from resolvePassengerName, so it follows boardingPassShown just as the record does.
     */
    private C2sBoardingPass buildBoardingPass(C2sGetCabinSeatMap seatMapRequest, S2cCabinRecord passengerMessage) {
        if (seatMapRequest == null || passengerMessage == null) {
            return null;
        }
        C2sBoardingPass boardingPass = new C2sBoardingPass();
        // Source falls back to 1 when recommendParam is missing or its source is 0. For example,
        // source 2 stays 2, and source 0 becomes 1.
        if (recommendParam != null && recommendParam.getSource() != 0) {
            boardingPass.setSource(recommendParam.getSource());
        } else {
            boardingPass.setSource(1);
        }

        boardingPass.setTktNo(passengerMessage.getTktNo());
        boardingPass.setCoupon(passengerMessage.getCoupon());
        boardingPass.setTktStatus(passengerMessage.getTktStatus());
        boardingPass.setFlightNo(seatMapRequest.getFlightNo());
        boardingPass.setDeptCode(seatMapRequest.getDeptCode());
        boardingPass.setDestCode(seatMapRequest.getDestCode());
        boardingPass.setFlightDate(seatMapRequest.getFlightDate());
        boardingPass.setMainPassengerInfo(seatMapRequest.getMainPassengerInfo());
        boardingPass.setPassengerName(resolvePassengerName());
        boardingPass.setForeignAirline(passengerMessage.isForeignAirline());
        boardingPass.setCheckinId(passengerMessage.getCheckinId());
        return boardingPass;
    }


    /**
     * Appends rather than replaces. Since only setupChat clears the list, every later load adds
     * its records after the earlier ones.
     */
    private void fillPassengerList(List<S2cCabinRecord> mPassengerList) {
        if (mPassengerList != null) {
            boolean showSelfBookPeer = addServiceUser();
            for (int i = 0; i < mPassengerList.size(); i++) {
                S2cCabinRecord cabinRecord = mPassengerList.get(i);
                CheckInPersonBean bean = new CheckInPersonBean();
                bean.setCoupon(cabinRecord.getCoupon());
                bean.setSeatNo(cabinRecord.getSelectedSeatNum());
                bean.setTktNo(cabinRecord.getTktNo());
                bean.name = mPassengerList.get(i).getPassengerName();
                // A record is marked self only when the response allows self check-in and its
                // ticket number equals the main passenger's.
                if (showSelfBookPeer) {
                    if (cabinRecord.getTktNo().equals(mainPassenger.getTktNo())) {
                        bean.setSelf(true);
                    } else {
                        bean.setSelf(false);
                    }
                } else {
                    bean.setSelf(false);
                }
                passengerList.add(bean);
            }
            // One more entry, with the request's coupon and ticket but no name or seat, follows
            // the records. It is skipped when the list is null.
            CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
            checkInPersonBean.setCoupon(cabinSeatMapRequest.getCoupon());
            checkInPersonBean.setTktNo(cabinSeatMapRequest.getTktNo());
            passengerList.add(checkInPersonBean);
        }
    }

    /**
     * Asks the travel service for the user's trips and passes them to navigateToCheckIn. With
     * template JSON, the user is identified by recommendParam's ticket number and mobile. Without
     * it, the stored phone number and the intent's passenger and travel beans are used, and the
     * method stops silently when no phone was stored.
     */
    private void requestCheckInTravels(CheckInServiceRecommendParameter2 recommendParam) {
        C2sTravellerInfo request = new C2sTravellerInfo();
        if (addFakeMessage()) {
            request.setCertNo(recommendParam.getTktNo());
            request.setCertType("TK");
            request.setUserMobile(recommendParam.getMobile());
            request.setFlightNo(recommendParam.getFlightNo());
        } else {
            String phoneNumber = PreferenceData.getMQCString("CHECKIN_PHONE_NUMBER", "");
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }
            request.setCertNo(interPassengerInfo.getTktNo());
            request.setCertType("TK");
            request.setUserMobile(phoneNumber);
            request.setFlightNo(checkInTravelInfo.getFlightNo());
        }
        UmeHttp.defaultRequest().pid("300002").data(request).request(new RequestCallback<S2cCheckInTravels>(this) {
            @Override
            public void onRequestSuccess(S2cCheckInTravels resultEntity, boolean resultFlag) {
                handleTravels(resultEntity, resultFlag);
            }

            public void handleTravels(S2cCheckInTravels entity, boolean resultFlag) {
                navigateToCheckIn(entity);
            }
        });
    }

    private void navigateToCheckIn(S2cCheckInTravels ckiTravels) {
        // 需要短信验证码时进入验证页面，否则直接进座位图
        String coupon = "";
        // The coupon comes from recommendParam first, then from the request, and otherwise stays
        // empty. An empty coupon matches no trip.
        if (recommendParam != null) {
            coupon = recommendParam.getCoupon();
        } else if (cabinSeatMapRequest != null) {
            coupon = cabinSeatMapRequest.getCoupon();
        }
        // needsSmsCode and the next line each search the trips by the same coupon, so both land on
        // the same match.
        if (needsSmsCode(ckiTravels, coupon)) {
            S2cCheckInTravelInfo travelInfo = findTravelInfo(ckiTravels, coupon);
            Intent intent = new Intent();
            // source 1 is added only when the screen was opened with template JSON.
            if (addFakeMessage()) {
                intent.putExtra("source", 1);
            }
            intent.setClass(this, ValidatePhoneNumberActivity.class);
            InternationalCheckInParam userMobileInfo = toCheckInParam(travelInfo);
            intent.putExtra("C2sGetCheckInSMS", toSmsRequest(travelInfo));
            intent.putExtra("isShowAuthCode", travelInfo.isShowAuthCode());
            intent.putExtra("h5Url", travelInfo.getH5Url());
            intent.putExtra("InternationalCheckInParam", userMobileInfo);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            // Without SMS, the passenger and flight come from the request rather than from the
            // service result, and peerNumCanBeChoose is set to 6.
            S2cCheckInTravelInfo travelInfo = new S2cCheckInTravelInfo();
            S2cPassengerRecord passengerRecord = cabinSeatMapRequest.getMainPassengerInfo();
            travelInfo.setTktNo(passengerRecord.getTktNo());
            travelInfo.setCoupon(passengerRecord.getCoupon());
            travelInfo.setPassengerName(passengerRecord.getPassengerName());
            travelInfo.setFltno(cabinSeatMapRequest.getFlightNo());
            travelInfo.setDeptCode(cabinSeatMapRequest.getDeptCode());
            travelInfo.setDestCode(cabinSeatMapRequest.getDestCode());
            travelInfo.setFlightDate(cabinSeatMapRequest.getFlightDate());
            intent.putExtra("CheckInTravelInfo", travelInfo);
            intent.putExtra("resource", 1);
            intent.putExtra("peerNumCanBeChoose", 6);
            intent.putExtra("mainPassengerInfo", cabinSeatMapRequest.getMainPassengerInfo());
            intent.setClass(activityContext, CkiLiveSeatMapActivity.class);
            startActivity(intent);
        }
    }

    /**
     * True when the screen was launched with template JSON. This decides how the travel query and
     * the SMS intent are built.
     */
    private boolean addFakeMessage() {
        return !TextUtils.isEmpty(jsonStr);
    }

    /**
     * Reads the self check-in flag from the domestic response only. It is false before that
     * response loads and on the foreign-airline path.
     */
    private boolean addServiceUser() {
        return cabinSeatMapResponse != null && cabinSeatMapResponse.isSelfCheckin();
    }

    /**
     * Opens the contacts screen with the flight, cabin and foreign flag. It does nothing until
     * both the request and a domestic response exist, so the foreign-airline path never opens it.
     */
    private void fetchSelfInfo() {
        if (cabinSeatMapRequest != null && cabinSeatMapResponse != null) {
            Intent intent = new Intent();
            intent.putExtra("isGetPassenter", false);
            intent.putExtra("isFirstAddPeer", true);
            intent.putExtra("cabin", cabinClass);
            intent.putExtra("deptCode", cabinSeatMapRequest.getDeptCode());
            intent.putExtra("destCode", cabinSeatMapRequest.getDestCode());
            intent.putExtra("flightNo", cabinSeatMapRequest.getFlightNo());
            intent.putExtra("flightDate", cabinSeatMapRequest.getFlightDate());
            intent.putExtra("isForeign", cabinSeatMapResponse.isForeign());
            intent.putExtra("coupon", cabinSeatMapRequest.getCoupon());
            intent.putExtra("mainPassengerInfo", cabinSeatMapRequest.getMainPassengerInfo());
            intent.setClass(activityContext, CkiCommonlyUsedContactActivity.class);
            intent.putExtra("peerNumCanBeChoose", 6);
            startActivity(intent);
        }
    }

    /**
     * Shows at most one boarding pass dialog and reuses a single fragment instance. A null pass is
     * rebuilt once from the current data, and nothing is shown if that also fails.
     * executePendingTransactions runs first so that isAdded reflects a show still queued;
     * otherwise a quick second call could add the fragment twice.
     */
    private void showBoardingPass(C2sBoardingPass passengerMessage) {
        C2sBoardingPass request = passengerMessage;
        if (request == null) {
            // 为空直接做个兜底
            S2cCabinRecord outMsg = createOutgoingMessage();
            request = buildBoardingPass(cabinSeatMapRequest, outMsg);
            if (request == null) {
                return;
            }
        }
        if (boardingCardDialog == null) {
            boardingCardDialog = new BoardingCardDialogFragment();
        }
        // The listener and pass are set on every call, even while the dialog is already up, so the
        // fragment always holds the latest pass object.
        boardingCardDialog.setListener(boardingCardListener);
        boardingCardDialog.setBoardingPass(request);
        getFragmentManager().executePendingTransactions();
        if (!boardingCardDialog.isVisible() && !boardingCardDialog.isAdded()) {
            boardingPassShown = true;
            boardingCardDialog.show(getFragmentManager(), "BoardingCardDialogFragment");
        }

    }

    /**
     * Boarding pass updates are received but ignored here.
     */
    private BoardingCardDialogFragment.BoardingPassListener boardingCardListener = new BoardingCardDialogFragment.BoardingPassListener() {
        @Override
        public void update(C2sBoardingPass boardingPass, int code) {

        }
    };

    /**
     * Returns the first trip whose coupon equals the given one. It never returns null: no trips,
     * an empty coupon or no match all yield a new blank S2cCheckInTravelInfo.
     */
    private S2cCheckInTravelInfo findTravelInfo(S2cCheckInTravels ckiTravels, String coupon) {
        S2cCheckInTravelInfo selectedInfo = null;
        if (ckiTravels != null && !TextUtils.isEmpty(coupon)) {
            S2cCheckInTravelInfo[] travelInfos = ckiTravels.getS2cCheckinTravelInfo();
            if (travelInfos != null && travelInfos.length > 0) {
                for (S2cCheckInTravelInfo travelInfo : travelInfos) {
                    if (coupon.equals(travelInfo.getCoupon())) {
                        selectedInfo = travelInfo;
                        break;
                    }
                }
            }
        }
        if (selectedInfo == null) {
            selectedInfo = new S2cCheckInTravelInfo();
        }
        return selectedInfo;
    }

    /**
     * Builds the international check-in parameter from the trip, with an empty activity id and SMS
     * code and changes allowed.
     */
    private InternationalCheckInParam toCheckInParam(S2cCheckInTravelInfo travelInfo) {
        InternationalCheckInParam request = new InternationalCheckInParam();
        request.setAirActivityId("");
        request.setAirline(travelInfo.getAirline());
        request.setSmsCode("");
        request.setTktNo(travelInfo.getTktNo());
        request.setFlightNo(travelInfo.getFltno());
        request.setDeptCode(travelInfo.getDeptCode());
        request.setDestCode(travelInfo.getDestCode());
        request.setLastName(travelInfo.getLastName());
        request.setFirstName(travelInfo.getFirstName());
        request.setAllowChange(true);
        request.setFlightDate(travelInfo.getFlightDate());
        request.setCoupon(travelInfo.getCoupon());
        return request;
    }

    /**
     * A null trip gives an empty request. Otherwise the trip's fields are copied and the mobile is
     * left blank.
     */
    private C2sGetCheckInSMS toSmsRequest(S2cCheckInTravelInfo travelInfo) {
        C2sGetCheckInSMS request;
        if (travelInfo == null) {
            request = new C2sGetCheckInSMS();
        } else {
            request = new C2sGetCheckInSMS();
            request.setAirline(travelInfo.getAirline());
            request.setCoupon(travelInfo.getCoupon());
            request.setDeptCode(travelInfo.getDeptCode());
            request.setDestCode(travelInfo.getDestCode());
            request.setFirstName(travelInfo.getFirstName());
            request.setLastName(travelInfo.getLastName());
            request.setFlightDate(travelInfo.getFlightDate());
            request.setFlightNo(travelInfo.getFltno());
            request.setMobile("");
            request.setTktNo(travelInfo.getTktNo());
        }
        return request;
    }

    /**
     * Reads the SMS flag from the matched trip, or from the blank one when nothing matched.
     */
    private boolean needsSmsCode(S2cCheckInTravels ckiTravels, String coupon) {
        boolean needSmsCode = false;
        S2cCheckInTravelInfo travelInfo = findTravelInfo(ckiTravels, coupon);
        if (travelInfo != null) {
            needSmsCode = travelInfo.isNeedSMSCode();
        }
        return needSmsCode;
    }

    /**
     * Opens the response's feedback URL in the in-app web view. Only a history or domestic
     * response can supply that URL, so clicks do nothing on the foreign-airline path.
     */
    @Override
    public void onClick(View v) {
        if (cabinSeatMapResponse != null && !TextUtils.isEmpty(cabinSeatMapResponse.getFeedbackUrl())) {
            String url = cabinSeatMapResponse.getFeedbackUrl();
            Intent intent = new Intent();
            intent.setClass(activityContext,
                    WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", getString(
                    R.string.magic_non_support_support));
            startActivity(intent);
        }
    }

    /**
     * The flag is set before building so that the record and the name come from recommendParam; no
     * seat map has loaded yet during onCreate. The offline cache check runs before the pass is
     * shown.
     */
    private void initBoardingPass() {
        boardingPassShown = true;
        S2cCabinRecord passengerMessage = createOutgoingMessage();
        boardingPass = buildBoardingPass(cabinSeatMapRequest, passengerMessage);
        refreshOfflineCards();
        if (!isBoardingPassHidden()) {
            showBoardingPass(boardingPass);
        }
    }

    /**
     * Runs only offline. It looks up a cached boarding card for this pass and, if the card has a
     * peer list, fills the peer panel with its size and the self-book option on.
     */
    private void refreshOfflineCards() {
        if (!checkNet() && boardingPass != null) {
            BoardingCardOfflineData cacheData = BoardingCardHelper.queryBoardingCard(boardingPass);
            if (cacheData != null) {
                List peerList = cacheData.getS2cShowCkiInfoNewNew().getPeerList();
                if (peerList != null) {
                    bottomDialog.showPeerPanel(
                            true,
                            peerList.size(),
                            dialogActionListener,
                            true,
                            initAdapter());
                }
            }
        }
    }

    /**
     * Uses the same source rule as createOutgoingMessage. It returns an empty string when the
     * chosen source is missing or its list is empty.
     */
    private String resolvePassengerName() {
        String name = "";
        if (boardingPassShown) {
            if (recommendParam != null) {
                name = recommendParam.getPassengerName();
            }
        } else {
            if (cabinSeatMapResponse != null) {
                List<S2cCabinRecord> recordList = getRecordList(cabinSeatMapResponse);
                if (recordList != null && !recordList.isEmpty()) {
                    name = recordList.get(0).getPassengerName();
                }
            }
        }
        return name;
    }

    /**
     * A missing parameter also hides the pass, so screens opened only with intent extras never
     * show it.
     */
    private boolean isBoardingPassHidden() {
        return recommendParam == null || recommendParam.isHideBoardingPass();
    }

    /**
     * Writes the ticket number into both tktNo and tktNum, and the flight number into both
     * flightNo and flightNum. A null input gives null, which makes buildBoardingPass return null.
     */
    private S2cCabinRecord toCabinRecord(CheckInServiceRecommendParameter2 parameter2) {
        if (parameter2 == null) {
            return null;
        } else {
            S2cCabinRecord recommendData = new S2cCabinRecord();
            recommendData.setCoupon(parameter2.getCoupon());
            recommendData.setPassengerName(parameter2.getPassengerName());
            recommendData.setSelectedSeatNum(parameter2.getSeatNum());
            recommendData.setTktNo(parameter2.getTktNo());
            recommendData.setTktNum(parameter2.getTktNo());
            recommendData.setTktStatus(parameter2.getTktStatus());
            recommendData.setFlightDate(parameter2.getFlightDate());
            recommendData.setDeptCode(parameter2.getDeptCode());
            recommendData.setDestCode(parameter2.getDestCode());
            recommendData.setFlightNo(parameter2.getFlightNo());
            recommendData.setFlightNum(parameter2.getFlightNo());

            recommendData.setForeignAirline(parameter2.isForeignAirline());
            recommendData.setCheckinId(parameter2.getCheckinId());
            return recommendData;
        }
    }

    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver event) {
        // A CheckOver event with status 1 closes this screen. The subscription is dropped in
        // onDestroy.
        if (event.status == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing both singletons keeps the next seat map screen from seeing this flight's cabin
        // map or this activity's listener and passengers.
        EventBus.getDefault().unregister(this);
        bottomDialog.unregisterEventBus();
        CabinDataTraversal.getInstance().resetCabinMap((HashMap) null);
        SeatManager.getInstance().init(null, null, null, null, null);
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        return "104122";
    }

    private boolean isHistoryCabin() {
        // Without template JSON, records are never treated as history.
        return recommendParam == null ? false : recommendParam.isHistoryCabin();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing is done once the boarding pass dialog is gone or detached.
        if (boardingCardDialog == null || boardingCardDialog.isDetached()) {
            return;
        }
        switch (requestCode) {
            // Request code 1009 handles fine location. If granted, the dialog's location request
            // starts; if denied, a settings prompt is shown.
            case 1009:
                if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    boardingCardDialog.requestLocation();
                } else {
                    PermissionUtils2.showSettingsDialog(this, Manifest.permission.ACCESS_FINE_LOCATION, "请到设置中为云途助手开启获取位置权限！");
                }
                break;
        }
    }

    /**
     * Returns pendingRefresh, which is true once state has been saved.
     */
    public boolean initRoom() {
        return pendingRefresh;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    /**
     * Returns seatEditable, which is true by default and changed only through its setter.
     */
    public boolean initViews() {
        return seatEditable;
    }

    public void setSeatEditable(boolean seatEditable) {
        this.seatEditable = seatEditable;
    }

    private boolean seatEditable = true;
    /**
     * The shared SeatManager instance. It is reassigned on each draw and handed to the bottom
     * dialog as its seat formatter.
     */
    public SeatManager seatMapPainter;
}
