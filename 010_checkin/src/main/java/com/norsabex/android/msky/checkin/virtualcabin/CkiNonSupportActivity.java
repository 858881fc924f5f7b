/*
 * Shows a read-only cabin seat map for a flight where seat selection is not offered. In booking
 * mode it also lists passengers with seat bookings so each can be booked, cancelled or joined by
 * companions. Booking parameters come from intent extras or from the inherited template JSON, and
 * they produce the cabin-map request, the main passenger's SeatBean and the frequent-flyer
 * request. requestCabinMap posts the request; on success showCabinMap feeds the shared SeatManager
 * and CabinDataTraversal singletons, rebuilds personList with the passenger whose ticket matches
 * bookParams first, and selects that entry to drive the bottom panel. Cancelling, a successful
 * return from the booking screen and an Index event with value 1 all end in another
 * requestCabinMap, and onDestroy empties both singletons.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.CheckInServiceRecommendParameter2;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.MultiplePersonAdapter;
import com.norsabex.android.msky.checkin.boarding.data.Flags;
import com.norsabex.android.msky.checkin.infoflow.CheckInChatBaseActivity;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sCancelBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetFfp;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinDesc;
import com.norsabex.android.msky.checkin.virtualcabin.dialog.CabinBottomDialog;
import com.norsabex.android.msky.checkin.virtualcabin.dialog.CabinDialogState;
import com.norsabex.android.msky.checkin.virtualcabin.a.Indexes;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cCancelBookSeat;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiTitleBar;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CabinLevelController;
import com.norsabex.android.msky.checkin.virtualcabin.view.cabinview.CkiAllCabinView;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.CheckInPersonMapper;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatManager;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinDataTraversal;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionDesc;
import com.norsabex.android.msky.lib_xlog.XlogUtil;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 不可选座提示页
 */
public class CkiNonSupportActivity extends CheckInChatBaseActivity {

    /**
     * Root of the bottom operation panel; its visibility follows Flags.Toggle events.
     */
    private View bottomDialogRoot;
    private CabinLevelController cabinViewController;
    /**
     * Holds the SeatManager singleton once initSeatPanel has run, and stays null if no response
     * has carried a seat map yet, so callers check it before use.
     */
    private SeatManager bookPanel;
    private CabinBottomDialog bottomDialog;
    private CkiTitleBar titleBar;
    private RadioGroup upDownGroup;
    private CkiAllCabinView cabinView;
    /**
     * Request reused for every reload; null when neither intent extras nor template JSON supplied
     * parameters, in which case requestCabinMap does nothing.
     */
    private C2sEmptyCabinMap cabinMapRequest;
    /**
     * Latest cabin-map response, kept for markSeatOnMap and for the seat-tip dialog.
     */
    private S2cEmptyCabinMap cabinMapResponse;

    /**
     * Passengers shown in the strip, with self at index 0; requestCabinMap replaces it with a new
     * empty list before each reload and buildPersonList fills it again.
     */
    private List<CheckInPersonBean> personList = new ArrayList<>();
    private MultiplePersonAdapter personAdapter;
    /**
     * Passenger data sent to the booking screen; onPersonSelected rebuilds it for whoever is
     * selected.
     */
    private SeatBean seatBean;
    private LinearLayout bookOptionLayout;
    private TextView tvBookOption;
    private TextView tvRecordNum;
    private LinearLayout llBookRecord;
    /**
     * Booking id of the selected passenger, empty when that passenger holds no booking; cancelling
     * and jumpType 2 launches use it.
     */
    private String bookId;
    private CheckInServiceRecommendParameter2 bookParams;
    private C2sGetFfp c2sGetFfp;
    private CkiBookRecordDialogFragment recordDialogFragment;
    /**
     * Set to true when markSeatOnMap finds a reserved seat on the map and never reset, so every
     * later book tap shows the rebook notice first.
     */
    private boolean isRebooked = false;
    private Context context;

    /**
     * Order matters: readIntentExtras sets bookParams and context, which initViews (booking flag),
     * initBookRecordView (string lookup) and initTitleBar read. The request is sent last because
     * its callback fills the views found here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        initBookRecordView();
        initTitleBar();
        XlogUtil.debug("CkiNonSupportActivity", "-------> CkiNonSupportActivity on create before request cabin");
        requestCabinMap();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.check_in_book_records_layout;
    }

    @Override
    protected boolean needsScrollToEnd() {
        return false;
    }

    /**
     * Looks up every view; the fields for most of them are declared near the end of the class.
     * CabinBottomDialog takes its adding-peer flag from isBookIntent at this moment, so the flag
     * reflects bookParams as readIntentExtras left it.
     */
    private void initViews() {
        ViewGroup bottomDialogGroup = (ViewGroup) findView(R.id.bottom_operation_dialog_root_rl);
        CabinDialogState state = new CabinDialogState();
        state.setAddingPeer(isBookIntent());
        bottomDialog = new CabinBottomDialog(bottomDialogGroup, state);

        titleBar = (CkiTitleBar) findViewById(R.id.cki_title_bar);
        upDownGroup = (RadioGroup) findViewById(R.id.ll_ud);
        cabinView = (CkiAllCabinView) findViewById(R.id.sv);

        bottomTipsCloseIv = (ImageView) findViewById(R.id.check_in_operation_dialog_bottom_tips_close_iv);
        bottomTipsCloseIv.setOnClickListener(closeTipsListener);
        bottomTipsTv = (TextView) findViewById(R.id.check_in_operation_dialog_bottom_tips_tv);
        bottomTipsLayout = (RelativeLayout) findViewById(R.id.check_in_operation_dialog_bottom_tips_rl);
        forSelfOrPeerText = (TextView) findViewById(R.id.check_in_for_self_or_peer_tv);
        recordStatusLayout = (RelativeLayout) findViewById(R.id.cki_record_status_rl);
        seatIcon = (ImageView) findViewById(R.id.iv_seat_icon);
        seatNumText = (TextView) findViewById(R.id.tv_seat_num);
        seatDescText = (TextView) findViewById(R.id.tv_seat_desc);
        this.bottomDialogRoot = findViewById(R.id.bottom_operation_dialog_root_rl);
        personRecyclerView = (RecyclerView) findViewById(R.id.person_view);

        rlBookRecord = (RelativeLayout) findView(R.id.rl_book_record);
        tvBookOption = (TextView) findView(R.id.tv_book_option);
        tvRecordNum = (TextView) findView(R.id.tv_record_num);
        bookOptionLayout = (LinearLayout) findView(R.id.ll_book_option);
        llBookRecord = (LinearLayout) findView(R.id.ll_book_record);

    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        Gson gson = new GsonBuilder().create();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                bookParams = gson.fromJson(jsonStr, CheckInServiceRecommendParameter2.class);
                if (bookParams != null) {
                    initSeatBean();
                    buildCabinMapRequest();
                    bookId = bookParams.getBookId();
                    c2sGetFfp = new C2sGetFfp();
                    c2sGetFfp.setHostAirline(bookParams.getHostAirline());
                    c2sGetFfp.setMarketAirline(bookParams.getAirline());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no parsed parameters the screen runs in plain non-booking mode.
     */
    private boolean isBookIntent() {
        return bookParams != null ? bookParams.isBookSeat() : false;
    }

    /**
     * Copies flight data and the main passenger's name, ticket and coupon from bookParams; both
     * callers reach this only with a non-null bookParams.
     */
    private void buildCabinMapRequest() {
        cabinMapRequest = new C2sEmptyCabinMap();
        cabinMapRequest.setCabin(bookParams.getCabin());
        cabinMapRequest.setFlightNo(bookParams.getFlightNo());
        cabinMapRequest.setDeptCode(bookParams.getDeptCode());
        cabinMapRequest.setDestCode(bookParams.getDestCode());
        cabinMapRequest.setPlaneType(bookParams.getPlaneType());
        cabinMapRequest.setFlightDate(bookParams.getFlightDate());
        cabinMapRequest.setHostFlightNo(bookParams.getHostFlightNo());
        C2sEmptyCabinMap.MainPassengerInfo mainPassengerInfo = new C2sEmptyCabinMap.MainPassengerInfo();
        mainPassengerInfo.setPassengerName(bookParams.getPassengerName());
        mainPassengerInfo.setTktNo(bookParams.getTktNo());
        mainPassengerInfo.setCoupon(bookParams.getCoupon());
        cabinMapRequest.setMainPassengerInfo(mainPassengerInfo);
    }

    /**
     * Both objects are rebuilt only when both JSON extras are present. context is assigned in
     * every case, because later methods use it whether or not extras were given.
     */
    private void readIntentExtras() {
        if (hasBookExtras()) {
            String bookMapStr = getIntent().getStringExtra("bookMapData");
            cabinMapRequest = new Gson().fromJson(bookMapStr, C2sEmptyCabinMap.class);
            String strPara = getIntent().getStringExtra("parameterData");
            bookParams = new Gson().fromJson(strPara, CheckInServiceRecommendParameter2.class);
            initSeatBean();
        }
        context = this;
    }

    private void initBookRecordView() {
        //加下划线
        String tips = context.getString(R.string.magic_records_look);
        SpannableString spanText = new SpannableString(tips);
        // The underline span covers the whole text, from 0 to its length.
        spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), 0);
        forSelfOrPeerText.setText(spanText);

        recordDialogFragment = new CkiBookRecordDialogFragment();
        llBookRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs queued fragment transactions first so that a show() committed by an earlier
                // tap already counts in isAdded, which keeps a quick double tap from adding the
                // dialog twice.
                getFragmentManager().executePendingTransactions();
                if (!recordDialogFragment.isVisible() && !recordDialogFragment.isAdded()) {
                    recordDialogFragment.show(getFragmentManager(), "CkiBookRecord");
                }
            }
        });
    }

    private boolean hasBookExtras() {
        // Both JSON extras must be non-empty; one of them alone is ignored.
        return getIntent() != null
                && !TextUtils.isEmpty(getIntent().getStringExtra("bookMapData"))
                && !TextUtils.isEmpty(getIntent().getStringExtra("parameterData"));
    }

    /**
     * Describes the cabin as closed, flags booking mode and keys it by the cabin class from the
     * response; the remaining data comes from the request.
     */
    private CabinDesc buildCabinDesc(S2cEmptyCabinMap s2cEmptyCabinMap) {
        CabinDesc desc = new CabinDesc(cabinMapRequest);
        desc.setOpen(false);
        desc.setBook(isBookIntent());
        desc.setCabinKey(s2cEmptyCabinMap.getClazz());
        return desc;
    }

    private void initTitleBar() {
        // Both sources set the flight number, and bookParams is applied last, so its value wins
        // when both exist.
        titleBar.setOnBackClickListener(systemBack);
        if (cabinMapRequest != null) {
            titleBar.setFlightNo(cabinMapRequest.getFlightNo());
        }
        if (bookParams != null) {
            titleBar.setFlightNo(bookParams.getFlightNo());
        }
    }

    private void initSeatBean() {
        // The frequent-flyer number and type are filled from the certificate number and type in
        // bookParams.
        if (bookParams != null) {
            seatBean = new SeatBean();
            seatBean.setTktNo(bookParams.getTktNo());
            seatBean.setCoupon(bookParams.getCoupon());
            seatBean.setFfpNum(bookParams.getCertNo());
            seatBean.setFfpType(bookParams.getCertType());
            seatBean.setReservedSeatNum(bookParams.getReservedSeatNum());
            seatBean.setMobile(bookParams.getMobile());
            seatBean.setBookSeatNo(bookParams.getBookedSeatNo());
            seatBean.name = bookParams.getPassengerName();
        }
    }

    /**
     * 取消订舱
     */
    private void cancelBookSeat(String bookId) {
        // Sends a cancel request for one booking id and reloads the whole screen when it succeeds.
        C2sCancelBookSeat cancelBookSeat = new C2sCancelBookSeat();
        cancelBookSeat.setBookId(bookId);
        UmeHttp.defaultRequest().pid("1402034").data(cancelBookSeat).request(new RequestCallback<S2cCancelBookSeat>(this) {
            public void onRequestSuccess(S2cCancelBookSeat result, boolean isFromCache) {
                S2cCancelBookSeat s2cCancelBookSeat = result;
                handleCancelResult(s2cCancelBookSeat, isFromCache);
            }

            public void handleCancelResult(S2cCancelBookSeat s2cCancelBookSeat, boolean isFromCache) {
                // Only an error code of 0 counts as success; the list is cleared and the map
                // requested again so the panel shows the state after cancellation.
                if (s2cCancelBookSeat != null && s2cCancelBookSeat.getErrCode() == 0) {
                    UmeSystem.showLongToast(context, getString(R.string.cki_book_cancel_book_success));
                    personList.clear();
                    // 刷新页面数据
                    refreshCabinView();
                    // 重新请求页面数据，相当于刷新
                    requestCabinMap();
                } else {
                    // 操作失败弹框提示
                    String tips = getString(R.string.cki_book_cancel_book_tips);
                    // A non-empty server message replaces the default tips, and a null response
                    // falls back to the default.
                    String errMsg = s2cCancelBookSeat != null ? s2cCancelBookSeat.getErrMsg() : null;
                    if (!TextUtils.isEmpty(errMsg)) {
                        tips = errMsg;
                    }
                    DialogUtil.showMaterialDialog(context, "", tips, getString(R.string.cki_book_yes), null, null, null);
                }
            }

            @Override
            public void onRequestError(int errCode, String s) {
                // A transport failure only shows a toast; nothing is reloaded.
                UmeSystem.showLongToast(context, getString(R.string.cki_book_cancel_book_failed));
            }
        });
    }

    /**
     * 刷新所有cabinview视图和数据
     */
    private void refreshCabinView() {
        // Passing nulls to SeatManager.init empties its panel before the reload, and invalidate
        // redraws the cabin from that empty state.
        if (bookPanel != null) {
            // 清空预定面板上预打点的座位
            bookPanel.init(null, null, null, null, null);
        }
        cabinView.invalidate();
    }

    /**
     * 请求无可用座位的舱位图
     */
    private void requestCabinMap() {
        // Without parameters nothing can be requested, so the screen is left as it is.
        if (cabinMapRequest == null) {
            XlogUtil.debug("CkiNonSupportActivity", "-------> requestCabinMapInfo canceled by c2sEmptyCabinMap is null");
            return;
        }
        //刷新时清空personList，重新从结果构建
        personList = new ArrayList<>();
        // The booking-mode flag is recomputed on every send from the current bookParams.
        cabinMapRequest.setBookSeatPage(isBookIntent());
        UmeHttp.requestFor(3).pid("1402036").version("2.0").data(cabinMapRequest).request(new RequestCallback<S2cEmptyCabinMap>(this) {
            public void onRequestSuccess(S2cEmptyCabinMap result, boolean isFromCache) {
                S2cEmptyCabinMap s2cEmptyCabinMap = result;
                handleCabinMapResult(s2cEmptyCabinMap, isFromCache);
            }

            public void handleCabinMapResult(S2cEmptyCabinMap s2cEmptyCabinMap, boolean isFromCache) {
                // The response is stored before the error check, so a failed response also
                // replaces the previous one.
                cabinMapResponse = s2cEmptyCabinMap;
                if (cabinMapResponse.getErrCode() == 0) {
                    XlogUtil.debug("CkiNonSupportActivity", "-------> requestCabinMapInfo success and show map view before");
                    showCabinMap(cabinMapResponse);
                } else {
                    // A non-zero code only shows the server message as a toast; nothing is
                    // redrawn.
                    UmeSystem.showLongToast(context, cabinMapResponse.getErrMsg());
                }
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                // A transport failure shows a generic failure toast.
                UmeSystem.showLongToast(context, getString(R.string.cki_non_support_failure));
            }
        });
    }

    /**
     * 显示舱位图
     *
     * @param s2cEmptyCabinMap
     */
    private void showCabinMap(S2cEmptyCabinMap s2cEmptyCabinMap) {
        if (s2cEmptyCabinMap == null) {
            return;
        }
        //刷新时清空personList，重新从结果构建
        personList.clear();
        // An open record dialog is closed because its contents come from the previous response;
        // refreshRecords runs later once the list is rebuilt.
        if (recordDialogFragment.isVisible()) {
            recordDialogFragment.dismiss();
        }
        //设置机型以及座位数
        titleBar.setPlaneTypeAndSeatCount(s2cEmptyCabinMap.getPlaneType(), s2cEmptyCabinMap.getWholeCabinSeatCount());

        //设置舱位图数据，初始化舱位
        HashMap allSeatMap = s2cEmptyCabinMap.getWholeSeatMap();
        CabinDataTraversal cabinDataTraversal = CabinDataTraversal.getInstance();
        // Created before initSeatPanel, which hands it the response data.
        cabinViewController = new CabinLevelController(cabinView, upDownGroup);
        // An empty or missing whole-seat map shows the error dialog, which finishes the screen on
        // OK; this method still goes on to build the list and tips.
        if (allSeatMap != null && allSeatMap.size() > 0) {
            initSeatPanel(s2cEmptyCabinMap);
        } else {
            showErrorDialog(s2cEmptyCabinMap);
        }
        // Read after initSeatPanel has reset the traversal with this response's map; on the error
        // branch the traversal still holds whatever map it had before.
        if (cabinDataTraversal.hasMultiBlockCabin()) {
            upDownGroup.setVisibility(View.VISIBLE);
        } else {
            upDownGroup.setVisibility(View.GONE);
        }

        //显示预订座位列表
        buildPersonList(s2cEmptyCabinMap);
        // 订舱界面显示订舱记录
        if (isBookIntent()) {
            rlBookRecord.setVisibility(View.VISIBLE);
        } else {
            rlBookRecord.setVisibility(View.GONE);
        }

        //显示底部提示语
        showBottomTips(s2cEmptyCabinMap.getCabinTip());

        // The first entry takes the reserved seat from bookParams. bookParams must be non-null
        // here.
        if (personList != null && personList.size() > 0) {
            if (personList.get(0) != null) {
                personList.get(0).reservedSeatNum = bookParams.getReservedSeatNum();
            }
            // Selecting the first entry, which is self whenever self's ticket number is non-empty,
            // sets up seatBean, bookId and the bottom panel before the record dialog and button
            // text are refreshed.
            onPersonSelected(personList.get(0));
            recordDialogFragment.refreshRecords();
            updateBookRecordUi();
        }
        XlogUtil.debug("CkiNonSupportActivity", "-------> requestCabinMapInfo success and show map view end");
    }

    /**
     * 展示底部舱位图提示语
     *
     * @param cabinTip
     */
    private void showBottomTips(String cabinTip) {
        // An empty or null tip hides the tips bar, and a non-empty one shows it with that text.
        if (!TextUtils.isEmpty(cabinTip)) {
            bottomTipsTv.setText(cabinTip);
            bottomTipsLayout.setVisibility(View.VISIBLE);
        } else {
            bottomTipsLayout.setVisibility(View.GONE);
        }
    }

    private void updateBookRecordUi() {
        int num = personList.size();
        // With no passengers the record dialog is closed and the screen finishes.
        if (num == 0) {
            if (recordDialogFragment.isVisible()) {
                recordDialogFragment.dismiss();
            }
            finish();
        } else {//当前已订舱人数
            //根据当前订舱状态修改按钮文字
            //如果列表中的第一个人没有bookId，就可以订舱，否则去添加同行人
            if (TextUtils.isEmpty(personList.get(0).bookId)) {
                // A self entry without a booking is not counted, so the number shows only
                // passengers who actually hold a booking.
                num--;
                tvBookOption.setText(getString(R.string.cki_book_for_self));
                bookOptionLayout.setOnClickListener(bookClickListener);
            } else {
                tvBookOption.setText(getString(R.string.magic_records_add));
                bookOptionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startCommonlyUsedContact();
                    }
                });
            }
            tvRecordNum.setText("(" + num + ")");
            // Example: three entries with self already booked show "(3)" and hide the option; if
            // self has no booking, "(2)" is shown and the book button stays visible.
            if (num == 3) {
                bookOptionLayout.setVisibility(View.GONE);
            } else {
                bookOptionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The server message is preferred over the default text; confirming dismisses the dialog and
     * finishes the screen, since there is no seat map to show.
     */
    private void showErrorDialog(S2cEmptyCabinMap s2cEmptyCabinMap) {
        String errMsg = s2cEmptyCabinMap.getErrMsg();
        String tips = getString(R.string.cki_non_support_tips);
        if (!TextUtils.isEmpty(errMsg)) {
            tips = errMsg;
        }
        DialogUtil.showMaterialDialog(context, "", tips, getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                DialogUtil.dismissDialog(context, dialog);
                finish();
            }
        }, null);
    }

    /**
     * SeatManager receives the description, the whole seat map, the seat type descriptions, the
     * listener and the current personList instance, which buildPersonList fills afterwards.
     */
    private void initSeatPanel(S2cEmptyCabinMap s2cEmptyCabinMap) {
        //初始化预定面板
        CabinDesc cabinDesc = buildCabinDesc(s2cEmptyCabinMap);
        bookPanel = SeatManager.getInstance();
        bookPanel.init(cabinDesc, s2cEmptyCabinMap.getWholeSeatMap(), s2cEmptyCabinMap.getSeatTypeDes(), seatSelectListener, personList);

        // The traversal singleton gets this map, and hasMultiBlockCabin in showCabinMap reads
        // from it afterwards.
        CabinDataTraversal.getInstance().resetCabinMap(s2cEmptyCabinMap.getWholeSeatMap());


        // setData runs before the booked persons are restored, and editing is turned off for the
        // cabin views only after that.
        cabinViewController.setData((S2cParamInf) s2cEmptyCabinMap, cabinDesc);

        addBookPersons(s2cEmptyCabinMap.getBookList());
        cabinViewController.setEditable(false);
    }

    /**
     * 将已预订的人员加入面板
     *
     * @param bookList
     */
    private void addBookPersons(List<S2cEmptyCabinMap.BookPerson> bookList) {
        // Each booked person from the response is converted and restored on the panel; a null list
        // or a missing panel adds nothing.
        if (bookList != null) {
            for (S2cEmptyCabinMap.BookPerson bookPerson : bookList) {
                CheckInPersonBean person = CheckInPersonMapper.fromBookPerson(bookPerson);
                if (bookPanel != null) {
                    bookPanel.restoreSeat(person);
                }
            }
        }
    }

    private void buildPersonList(S2cEmptyCabinMap s2CEmptyMap) {
        // In booking mode an empty or missing booking list finishes the screen; finish only
        // schedules closing, so the list below is still built.
        if ((s2CEmptyMap.getBookList() == null || s2CEmptyMap.getBookList().isEmpty()) && isBookIntent()) {
            finish();
        }
        List<S2cEmptyCabinMap.BookPerson> associatePersons = new ArrayList<>();
        try {
            // A null booking list makes addAll throw; the exception is logged and the list stays
            // empty.
            associatePersons.addAll(s2CEmptyMap.getBookList());
        } catch (Exception e) {
            SystemLog.e(e);
        }

        // When no server entry carries self's ticket, a self entry is built from bookParams so the
        // main passenger is listed even without a booking.
        if (!containsSelfBook(s2CEmptyMap)) {
            S2cEmptyCabinMap.BookPerson bookPerson = new S2cEmptyCabinMap.BookPerson();
            bookPerson.setTktNo(bookParams.getTktNo());
            bookPerson.setSeatNo(bookParams.getBookedSeatNo());
            bookPerson.setPassengerName(bookParams.getPassengerName());
            bookPerson.setReservedSeatNum(bookParams.getReservedSeatNum());
            bookPerson.setSelf(true);
            bookPerson.setCoupon(bookParams.getCoupon());
            associatePersons.add(bookPerson);
        }
        for (S2cEmptyCabinMap.BookPerson person : associatePersons) {
            CheckInPersonBean entity = new CheckInPersonBean();
            ///赋值CheckInPersonBean
            if (isSelfPerson(person)) { // 当前登陆人的默认选中
                entity.isFocused = true;
                entity.isSelf = true;
            }
            entity.name = person.getPassengerName();
            entity.bookId = person.getBookId();
            entity.seatNo = person.getSeatNo();
            entity.tktNo = person.getTktNo();
            entity.coupon = person.getCoupon();
            entity.ffpNum = person.getFfpNo();
            entity.ffpType = person.getFfpType();
            // 再次预留座位
            entity.reservedSeatNum = person.getReservedSeatNum();
            // Self is inserted at index 0 and everyone else is appended in server order, so
            // personList.get(0) is self whenever self's ticket number is non-empty.
            if (entity.isSelf) {
                personList.add(0, entity);
            } else {
                personList.add(entity);
            }
            // Each person also gets a seat entry on the panel, with any reserved seat marked on
            // the map.
            addSeatForPerson(person);
        }
    }

    private boolean isSelfPerson(S2cEmptyCabinMap.BookPerson person) {
        // An empty ticket number never counts as self.
        return !TextUtils.isEmpty(person.getTktNo()) && person.getTktNo().equals(bookParams.getTktNo());
    }

    /**
     * 判断已预订乘机人列表中是否有自己
     *
     * @param s2CEmptyMap
     * @return
     */
    private boolean containsSelfBook(S2cEmptyCabinMap s2CEmptyMap) {
        // Ticket numbers are compared with TextUtils.equals, so two null ticket numbers also count
        // as a match; a null booking list is logged and counts as no match.
        List<S2cEmptyCabinMap.BookPerson> associatePersons = new ArrayList<>();// 伴随人列表
        try {
            associatePersons.addAll(s2CEmptyMap.getBookList());
        } catch (Exception e) {
            SystemLog.e(e);
        }
        boolean isHas = false;
        for (int i = 0; i < associatePersons.size(); i++) {
            if (TextUtils.equals(associatePersons.get(i).getTktNo(), bookParams.getTktNo())) {
                isHas = true;
            }
        }
        return isHas;
    }

    private void initPersonList(List<CheckInPersonBean> persons) {
        // The adapter is created on the first call with a horizontal layout, the add button and
        // the item listener; later calls only hand over the current list.
        if (personAdapter == null) {
            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            personAdapter = new MultiplePersonAdapter(this);
            personRecyclerView.setLayoutManager(layoutManager);
            personAdapter.setShowAddButton(true);
            personRecyclerView.setAdapter(personAdapter);
            personAdapter.setPersons(persons);
            personAdapter.setOnItemActionListener(personItemListener);
        } else {
            personAdapter.setPersons(persons);
        }
    }

    /**
     * Builds a SeatBean from the booked person and, when it carries a reserved seat number, marks
     * that seat on the map before adding the person to the panel.
     */
    private void addSeatForPerson(S2cEmptyCabinMap.BookPerson bookPerson) {
        SeatBean seat = toSeatBean(bookPerson);
        if (seat != null) {
            if (!TextUtils.isEmpty(seat.getReservedSeatNum())) {
                //座位号可能带一个U
                char u = seat.getReservedSeatNum().charAt(0);
                if (u == 'U' || u == 'u') {// 如果上次选座结果由U开头，则去掉U
                    seat.setReservedSeatNum(seat.getReservedSeatNum().substring(1));
                }
                // Example: a reserved value of "U12C" becomes "12C", which markSeatOnMap looks up
                // and which then also becomes the seat number.
                markSeatOnMap(seat.getReservedSeatNum(), seat);
                seat.setSeatNo(seat.getReservedSeatNum());
            }
            fillSeatBean(bookPerson, seat);
            if (bookPanel != null) {
                bookPanel.addPerson(CheckInPersonMapper.fromSeatBean(seat));
            }
        }
    }

    private void fillSeatBean(S2cEmptyCabinMap.BookPerson bookPerson, SeatBean seat) {
        seat.setTktNo(bookPerson.getTktNo());
        seat.name = bookPerson.getPassengerName();
        seat.setSelf(bookPerson.isSelf());
    }

    /**
     * Copies coupon, self flag, name, seat number and ticket number from the booked person into a
     * new SeatBean.
     */
    private SeatBean toSeatBean(S2cEmptyCabinMap.BookPerson bookPerson) {
        SeatBean seat = new SeatBean();
        seat.setCoupon(bookPerson.getCoupon());
        seat.setSelf(bookPerson.isSelf());
        seat.name = bookPerson.getPassengerName();
        seat.setSeatNo(bookPerson.getSeatNo());
        seat.setTktNo(bookPerson.getTktNo());
        return seat;
    }


    /**
     * 舱位图事件监听
     */
    private CkiAllCabinView.SeatSelectListener seatSelectListener = new CkiAllCabinView.SeatSelectListener() {
        // Selection and reservation callbacks do nothing on this screen; only tip touches are
        // handled.
        @Override
        public void onSelectSeat(int action, CheckInPersonBean bean, SeatPositionDesc pos) {
        }

        @Override
        public void onReservePersonPut(CheckInPersonBean entity) {
        }

        @Override
        public void onUnselectedSeat(int action, CheckInPersonBean bean, SeatPositionDesc pos) {
        }

        @Override
        public void onTouchTips(SeatTipsType tips) {
            // Forwards the touched tip type, together with the latest response, to the bottom
            // dialog.
            bottomDialog.dispatchAction(CkiNonSupportActivity.this, cabinMapResponse, tips);
        }
    };

    /**
     * 选中乘机人的变化的回调
     *
     * @param person
     */
    private void onPersonSelected(CheckInPersonBean person) {
        // initPersonList runs first so that personAdapter exists before the non-booking branch
        // hides its add button.
        initPersonList(personList);
        seatBean = new SeatBean();
        seatBean.setBookSeatNo(person.seatNo);
        seatBean.name = person.name;
        seatBean.setTktNo(person.tktNo);
        seatBean.setCoupon(person.coupon);
        //需要设置预留座位号
        seatBean.setReservedSeatNum(person.reservedSeatNum);
        boolean hasBookId = hasBookId(person);
        bookId = person.bookId;
        if (isBookIntent()) {
            recordStatusLayout.setVisibility(View.GONE);
            bookId = person.bookId;
            if (hasBookId) { //已订舱，显示取消订舱
                seatNumText.setText(person.seatNo);
                // The button text chosen here also decides later which confirmation message the
                // cancel dialog shows, because those dialogs compare against it.
                if (person.isSelf) {
                    forSelfOrPeerText.setText(getString(R.string.cki_book_cancel));
                } else {
                    forSelfOrPeerText.setText(getString(R.string.cki_book_cancel_delete));
                }
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.magic_non_support_this));
                if (!TextUtils.isEmpty(person.name)) {
                    sb.append(person.name);
                }
                sb.append(getString(R.string.magic_seat_booked));
                seatDescText.setText(sb.toString());
                seatIcon.setBackgroundResource(R.drawable.seat_bottom_main_peer_reserved);
                forSelfOrPeerText.setOnClickListener(cancelBookClickListener);
            } else { //未订舱，显示现在订舱
                // Without a booking the same button offers booking and opens the booking flow
                // through bookClickListener.
                forSelfOrPeerText.setText(getString(R.string.cki_book));
                forSelfOrPeerText.setOnClickListener(bookClickListener);
            }
        } else {
            // Outside booking mode the passenger strip and its add button are hidden.
            recordStatusLayout.setVisibility(View.GONE);
            personRecyclerView.setVisibility(View.GONE);
            personAdapter.setShowAddButton(false);
        }
    }

    private boolean hasBookId(CheckInPersonBean person) {
        // A null person or an empty booking id both count as not booked.
        return person != null && !TextUtils.isEmpty(person.getBookId());
    }

    /**
     * 按座位号在各层舱位图上打点
     *
     * @param reservedSeatNum
     * @param seat
     */
    private void markSeatOnMap(String reservedSeatNum, SeatBean seat) {

        // Example: "12C" gives line "12" and row "C", so the last character is the row and
        // everything before it is the line; the caller has already checked the value is non-empty.
        String line = reservedSeatNum.substring(0, reservedSeatNum.length() - 1);
        String row = reservedSeatNum.substring(reservedSeatNum.length() - 1, reservedSeatNum.length());
        if (cabinMapResponse == null || cabinMapResponse.getSeatMapInfo() == null || cabinMapResponse.getSeatMapInfo().size() == 0) {
            return;
        }
        List seatMapInfo = cabinMapResponse.getSeatMapInfo();
        for (int i = 0; i < seatMapInfo.size(); i++) {
            CkiSeatInfo[][] seatInfo = (CkiSeatInfo[][]) seatMapInfo.get(i);
            // Both indexes are reset for every deck, so a partial match on an earlier deck does
            // not carry over.
            seat.setLine(0);
            seat.setRow(0);
            if (seatInfo == null) {
                continue;
            }
            // Column 0 of each grid holds the line labels and row 0 holds the row labels, so both
            // searches start at index 1.
            for (int j = 1; j < seatInfo.length; j++) {
                if (seatInfo[j][0].getSeatNum().equals(line)) {
                    seat.setLine(j);
                    break;
                }
            }
            if (seat.getLine() != 0) {
                // The row is searched only after a line has matched.
                for (int l = 1; l < seatInfo[0].length; l++) {
                    if (seatInfo[0][l].getSeatNum().equals(row)) {
                        seat.setRow(l);
                        break;
                    }
                }
            }
            // 找到座位时标记为已预留
            if (seat.getLine() != 0 && seat.getRow() != 0) {
                // The "$" symbol is written into the response's own grid; type records the deck
                // index, and isRebooked switches on the rebook notice for later book taps.
                seatInfo[seat.getLine()][seat.getRow()].setSeatSymbol("$");
                seat.setType(i);
                isRebooked = true;
                break;
            }
        }
    }

    private void dismissBottomDialog() {
        // Hides the selection panels of the bottom dialog.
        bottomDialog.hideSelectionPanels();
    }

    /**
     * jumpType 1 books for self, and only jumpType 2 also sends the current bookId. The request
     * and FFP data travel as JSON extras, and the result comes back under request code 100.
     */
    public void startSeatBooking(int jumpType) {
        if (jumpType == 1) { // 为自己选座时
            updateReservedSeat();
        }
        Intent intent = new Intent(context, CkiSeatMultipleBookActivity.class);
        intent.putExtra("seat_json", new Gson().toJson(cabinMapRequest));
        intent.putExtra("ffp_json", new Gson().toJson(c2sGetFfp));
        intent.putExtra("flight_no", cabinMapRequest.getFlightNo());
        intent.putExtra("jump_type", jumpType);
        if (jumpType == 2) {
            intent.putExtra("book_id", bookId);
        }

        // Marks the seat bean as self when its ticket matches bookParams; seatBean must be
        // non-null here.
        if (bookParams != null && seatBean.getTktNo().equals(bookParams.getTktNo())) {
            seatBean.setSelf(true);
        }
        intent.putExtra("person_json", new Gson().toJson(seatBean));
        // The companion quota depends on jumpType; see putPeerNumExtra.
        putPeerNumExtra(intent, jumpType);
        startActivityForResult(intent, 100);
    }

    /**
     * Booking for self always carries the reserved seat from bookParams, replacing whatever value
     * the selected person had.
     */
    private void updateReservedSeat() {
        //把预留座位号设置进去
        seatBean.setReservedSeatNum(bookParams.getReservedSeatNum());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    refreshCabinView();
                    requestCabinMap();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击底部提示，关闭提示
     */
    public View.OnClickListener closeTipsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the tips bar until the next showCabinMap call brings a non-empty tip.
            bottomTipsLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public void onDestroy() {
        // Empties the shared traversal map and the SeatManager singleton so neither keeps data
        // from this screen after it is destroyed.
        super.onDestroy();
        dismissBottomDialog();
        CabinDataTraversal.getInstance().resetCabinMap((HashMap) null);
        SeatManager seatMap = SeatManager.getInstance();
        seatMap.init(null, null, null, null, null);
    }

    @Subscribe
    public void onEventMainThread(Indexes.Index index) {
        // Only an index of 1 reloads the map; other values are ignored.
        if (index.index == 1) {
            requestCabinMap();
        }
    }

    private RelativeLayout rlBookRecord; // 订舱记录
    private TextView forSelfOrPeerText;
    private TextView bottomTipsTv;
    private RelativeLayout bottomTipsLayout;
    private TextView seatNumText;
    private TextView seatDescText;
    private RelativeLayout recordStatusLayout;
    private ImageView bottomTipsCloseIv;
    private ImageView seatIcon;
    /**
     * The confirmation text depends on whether the button currently reads the self-cancel label;
     * confirming closes the selection panels and cancels the selected bookId.
     */
    private View.OnClickListener cancelBookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogUtil.showMaterialDialogNotCancelable(context, null,
                    forSelfOrPeerText.getText().toString().equals(getString(R.string.cki_book_cancel))
                            ? getString(R.string.cki_book_cancel_book) : getString(R.string.cki_book_cancel_book_delete),
                    getString(R.string.cki_book_yes), getString(R.string.cki_book_no), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // 取消订舱
                            dismissBottomDialog();
                            cancelBookSeat(bookId);
                        }
                    }, null);
        }
    };
    private View.OnClickListener bookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isRebooked) { // 已经订过舱，重新订舱给出提示
                DialogUtil.showMaterialDialogNotCancelable(context, null,
                        getString(R.string.cki_book_rebooked_tips),
                        getString(R.string.cki_book_yes), null, rebookDialogCallback, null);
            } else { // 没有订过舱
                dismissBottomDialog();
                startSeatBooking(1);
            }
        }
    };
    /**
     * Confirming the rebook notice continues exactly like a first self booking.
     */
    MaterialDialog.SingleButtonCallback rebookDialogCallback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            dismissBottomDialog();
            startSeatBooking(1);
        }
    };
    private MultiplePersonAdapter.OnItemActionListener personItemListener = new MultiplePersonAdapter.OnItemActionListener(){
        @Override
        public void onItemClicked(int position) {
            // The position indexes personList directly, so the adapter must be showing this same
            // list.
            onPersonSelected(personList.get(position));
        }

        @Override
        public void onAddClicked() {
            // Same launch as startCommonlyUsedContact: opens the contact picker in booking mode
            // with the companion quota for jumpType 0.
            Intent intent = new Intent(context, CkiCommonlyUsedContactActivity.class);
            intent.putExtra("isBook", true);
            putPeerNumExtra(intent, 0);
            intent.putExtra("dataForRequestSeatMap", bookParams);
            intent.putExtra("isRequestPeerDetailAndReturn", false);
            startActivity(intent);
        }
    };
    private RecyclerView personRecyclerView;
    /**
     * Opens the contact picker in booking mode, passing bookParams and the companion quota for
     * jumpType 0.
     */
    private void startCommonlyUsedContact() {
        Intent intent = new Intent(context, CkiCommonlyUsedContactActivity.class);
        intent.putExtra("isBook", true);
        putPeerNumExtra(intent, 0);
        intent.putExtra("dataForRequestSeatMap", bookParams);
        intent.putExtra("isRequestPeerDetailAndReturn", false);
        startActivity(intent);
    }
    /**
     * Booking mode allows three people in total, and jumpType 1 adds one back because self is the
     * one being booked. Example with two entries: jumpType 1 gives 2 and other types give 1;
     * outside booking mode the limit is 6, which gives 4.
     */
    private void putPeerNumExtra(Intent intent, int jumpType) {
        if (isBookIntent()) {
            if (jumpType == 1) {
                intent.putExtra("peerNumCanBeChoose", 3 - personList.size() + 1);
            } else {
                intent.putExtra("peerNumCanBeChoose", 3 - personList.size());
            }
        } else {
            intent.putExtra("peerNumCanBeChoose", 6 - personList.size());
        }
    }

    public List<CheckInPersonBean> getPersonList() {
        // Returns the live list, not a copy, so callers see later reloads and their own changes
        // apply here.
        return personList;
    }

    /**
     * 订舱页面跳转座位多功能预定页面
     * @param value 乘机人信息
     */
    public void startBookPersonSeat(CheckInPersonBean value) {
        // Unlike startSeatBooking, builds a fresh SeatBean from the given person that also carries
        // the FFP fields. It always uses jumpType 2 with that person's booking id, and it leaves
        // the activity's own seatBean and bookId untouched.
        Intent intent = new Intent(context, CkiSeatMultipleBookActivity.class);
        intent.putExtra("seat_json", new Gson().toJson(cabinMapRequest));
        intent.putExtra("ffp_json", new Gson().toJson(c2sGetFfp));
        intent.putExtra("flight_no", cabinMapRequest.getFlightNo());

        int jumpType = 2;
        intent.putExtra("jump_type", jumpType);
        intent.putExtra("book_id", value.bookId);
        SeatBean seatBean = new SeatBean();
        seatBean.setBookSeatNo(value.seatNo);
        seatBean.name = value.name;
        seatBean.setTktNo(value.tktNo);
        seatBean.setCoupon(value.coupon);
        seatBean.setFfpNum(value.getFfpNum());
        seatBean.setFfpType(value.getFfpType());
        seatBean.setReservedSeatNum(value.reservedSeatNum);
        // value.tktNo must be non-null whenever bookParams exists.
        if (bookParams != null && value.tktNo.equals(bookParams.getTktNo())) {
            seatBean.setSelf(true);
        }
        intent.putExtra("person_json", new Gson().toJson(seatBean));
        putPeerNumExtra(intent, jumpType);
        startActivityForResult(intent, 100);
    }

    /**
     * Same confirmation as cancelBookClickListener, but for an explicit booking id and without
     * closing the selection panels first.
     */
    public void showCancelBookDialog(final String bookId) {
        DialogUtil.showMaterialDialogNotCancelable(context, null,
                forSelfOrPeerText.getText().toString().equals(getString(R.string.cki_book_cancel))
                        ? getString(R.string.cki_book_cancel_book) : getString(R.string.cki_book_cancel_book_delete),
                getString(R.string.cki_book_yes), getString(R.string.cki_book_no), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // 取消订舱
                        cancelBookSeat(bookId);
                    }
                }, null);
    }

    public C2sGetFfp getFfpRequest() {
        // Null unless getTemplateParam has parsed parameters from the template JSON.
        return c2sGetFfp;
    }

    @Subscribe
    public void onEventMainThread(Flags.Toggle status) {
        // A disabled toggle shows the bottom panel and an enabled one hides it.
        if (!status.isEnabled()) {
            bottomDialogRoot.setVisibility(View.VISIBLE);
        } else {
            bottomDialogRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageId() {
        return "104120";
    }
}
