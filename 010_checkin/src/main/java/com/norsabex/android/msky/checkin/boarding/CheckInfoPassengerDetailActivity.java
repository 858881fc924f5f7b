/*
 * Shows a passenger's international check-in details as an editable list and submits them. The
 * list is built from a server map of required fields. At start-up, a JSON template that asks for
 * an SMS code sends the user to phone validation and closes this page. Otherwise one of two
 * requests, chosen by the allow-change flag, fetches the field map. setupRequireLists flattens
 * that map and every flight segment into displayList, the single list that the adapter, the
 * EventBus picker handlers, validation and buildSubmitInfo all read and change. A sticky Divider
 * event locks some fields until an e-ticket number is verified, and a successful submit either
 * posts a peer entry, opens a seat map or runs a further check-in request.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetCheckInSMS;
import com.braranor.android.lib.common.c2s.C2sInternationalCheckIns;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.CheckInInterPsgInfo;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.braranor.android.lib.common.s2c.InterPassengerInfoBean;
import com.braranor.android.lib.common.service.ActivityStartHelper;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.CheckInfoPassengerDetailAdapter;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sCheckInfoPsgDetailInfo;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sCheckInfoPsgDetailList;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sPassagerDetailParam;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.DateSelection;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.Divider;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.FlightInfo2;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.Spacer;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.TripInfo;
import com.norsabex.android.msky.checkin.boarding.data.PeerHolder.PeerEntry;
import com.norsabex.android.msky.checkin.boarding.entity.AddPeerData;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailList;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cInternationalPaCheckIns;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapActivity;
import com.norsabex.android.msky.checkin.virtualcabin.a.Holders.SeatChoice;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own click listener. onClick tells the help icon, the popup's close button
 * and the footer's commit button apart by view id.
 */
public class CheckInfoPassengerDetailActivity extends AbstractActivity implements View.OnClickListener {

    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    /**
     * Both views live inside headerView, not in the activity layout. The header is attached to the
     * adapter only when one of them has text.
     */
    TextView lockTipView, tipsView;
    LinearLayoutManagerWrapper layoutManager;

    private Context context;

    /**
     * Rebuilt as a copy of displayList on each buildSubmitInfo call. It holds the same row
     * objects, so a change made through either list shows in both.
     */
    List<S2cCheckInfoPsgDetailList.RequireListBean> passengerRequireList;
    /**
     * Flat list of rows given to the adapter. Each group starts with a title row (type 1, field
     * name groupName) followed by its fields. The list stays null until the first field map
     * arrives, which is why commit checks it before validating.
     */
    List<S2cCheckInfoPsgDetailList.RequireListBean> displayList;

    private CheckInfoPassengerDetailAdapter adapter;

    /**
     * Inflated once in initContent and reused. setupRequireLists removes any header or footer
     * already attached before adding these again.
     */
    private View headerView;
    private View footerView;
    private Button commitButton;
    /**
     * Holds the last response from any of the detail requests; each one replaces it. Option lists,
     * the disclaimer, and onDestroy's refresh decision are all read from it.
     */
    private S2cCheckInfoPsgDetailList detailList;
    /**
     * Read from the launching Intent. When it is absent, initContent sends no request and the list
     * stays empty.
     */
    private InternationalCheckInParam checkInParam;
    private ImageView helpIcon;
    /**
     * Created on the first tap of the help icon and reused after that.
     */
    private PopupWindow guidePopup;

    /**
     * Segments from the response. setupRequireLists gives each one a multipleTag, which links it
     * to its four document rows in displayList.
     */
    private List<CheckinInterActivityInfo> activityInfoList;
    /**
     * Per-group buffers that are refilled on every setupRequireLists call. The order in which they
     * are appended sets the order on screen.
     */
    private List<S2cCheckInfoPsgDetailList.RequireListBean> basicInfoList, otherInfoList, destInfoList, travelDocInfoList, contactInfoList;

    /**
     * Set on BACK down so that the matching up event is acted on only if this activity also
     * received the down.
     */
    boolean backKeyDown = false;

    /**
     * Set to true only by the sticky Divider event and set back to false only after an e-ticket
     * check succeeds. While it is true, document number and expiry rows are read-only, a filled
     * ffpNo cannot be edited, the email format is not checked and the header shows the unlock
     * text.
     */
    private boolean locked; // 加锁标识

    // 关闭页面时是否通知刷新
    private boolean shouldRefresh = true;

    /**
     * Parsed from the template JSON. startValidatePhone reads its H5 URL, so it must be set before
     * that method runs.
     */
    private C2sPassagerDetailParam passengerParam;

    /**
     * The order matters here. Views must exist before initTitleBar and initContent use them.
     * readIntentParam must fill checkInParam before initContent chooses a request. Registering
     * with EventBus before any request means a sticky Divider is delivered during register(), so
     * locked is already set when the first response is laid out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkinfo_detail_activity);
        initViews();
        EventBus.getDefault().register(this);
        initTitleBar();
        readIntentParam();
        initContent();
    }

    /**
     * Only the title bar and the list come from the activity layout. Header and footer views are
     * inflated separately in initContent.
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * When the inherited jsonStr has text, it is parsed into C2sPassagerDetailParam and handled at
     * once. When it is empty, passengerParam stays null and nothing else happens.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        if (!TextUtils.isEmpty(jsonStr)) {
            passengerParam = new GsonBuilder().create().fromJson(jsonStr, C2sPassagerDetailParam.class);
            handlePassengerParam(passengerParam);
        }
    }

    /**
     * A null template does nothing. A mobile number is saved to preferences under
     * CHECKIN_PHONE_NUMBER only when NetHelper.isMobile accepts it. Both request objects are
     * always built, but they are used only on the SMS-code path.
     */
    private void handlePassengerParam(C2sPassagerDetailParam paramBean) {
        if (paramBean != null) {
            if (NetHelper.isMobile(paramBean.getMobile())) {
                PreferenceData.putMQCString("CHECKIN_PHONE_NUMBER", paramBean.getMobile());
            }
            InternationalCheckInParam internationalParam = buildCheckInParam(paramBean);
            C2sGetCheckInSMS c2sGetCheckInSMS = buildSmsParam(paramBean);
            // Overrides the resource value that buildCheckInParam copied from the template, so the
            // parameter always carries 1 from here on.
            internationalParam.setResource(1);
            if (paramBean.isNeedSMSCode()) {
                // A null isShowAuthCode counts as true, so the auth-code input is shown unless the
                // template turns it off explicitly.
                boolean showAuth = paramBean.isShowAuthCode() != null ? paramBean.isShowAuthCode() : true;
                startValidatePhone(internationalParam, c2sGetCheckInSMS, showAuth);
                // This page closes right after starting phone validation. Nothing else on this
                // page runs for that template.
                finish();
            }
        }
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        // The title bar's return button just finishes the page. The hardware back key goes through
        // dispatchKeyEvent instead, which can close the guide popup first or call onBack.
        titleBar.setReturnOrRefreshClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.checkin_psg_detail_title));

        titleBar.setRightIcon(R.drawable.ic_question, R.drawable.home_title_bg_selector);
        // The right-hand icon is found inside the title bar by view id. That same id routes its
        // taps in onClick to the help popup.
        helpIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        helpIcon.setOnClickListener(this);
    }

    /**
     * Missing extras leave checkInParam null instead of failing. The same extra key is used later
     * when checkInParam is forwarded to the seat-map screens.
     */
    private void readIntentParam() {
        if (getIntent() != null && getIntent().getSerializableExtra(
                "InternationalCheckInParam") != null) {
            checkInParam = (InternationalCheckInParam) getIntent().getSerializableExtra(
                    "InternationalCheckInParam");
        }
    }

    /**
     * The adapter starts with an empty list and is filled later by setupRequireLists. The header
     * and footer are inflated now but attached only after data arrives.
     */
    private void initContent() {
        context = this;

        // recyclerview 布局
        layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CheckInfoPassengerDetailAdapter(this, new ArrayList<S2cCheckInfoPsgDetailList.RequireListBean>());
        // Stable ids must be requested before setAdapter, because RecyclerView rejects the change
        // once an adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // 头部和底部
        headerView = View.inflate(this, R.layout.checkin_psg_detail_header, null);
        footerView = View.inflate(this, R.layout.checkin_psg_detail_footer, null);
        lockTipView = (TextView) headerView.findViewById(R.id.tv_lock);
        tipsView = (TextView) headerView.findViewById(R.id.tv_tips);
        commitButton = (Button) footerView.findViewById(R.id.chekin_psg_detail_commit);
        // The commit button sits inside the footer, which is added only for passengers who may
        // change their data. For everyone else the button is never on screen.
        commitButton.setOnClickListener(this);

        // allowChange chooses the editable detail request. When it is false, read-only data is
        // fetched by check-in id. With no checkInParam, no request is sent.
        if (checkInParam != null) {
            if (checkInParam.isAllowChange()) {
                requestPassengerDetail();
            } else {
                requestDetailByCheckinId();
            }
        }
    }

    /**
     * The window fills the screen in both width and height, so the guide layout covers the whole
     * page.
     */
    private void createGuidePopup(LinearLayout view) {
        guidePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The popup's close button is routed back to this activity's onClick and matched there by
     * btn_close.
     */
    private void showGuidePopup(View v) {
        if (guidePopup == null) {
            LinearLayout view = (LinearLayout) LinearLayout.inflate(this,
                    R.layout.checkin_psgdetail_guide_pop, null);
            Button closeBtn = (Button) view.findViewById(R.id.btn_close);
            closeBtn.setOnClickListener(this);
            createGuidePopup(view);
        }
        guidePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // These settings are applied again on every show. A background drawable combined with
        // outside-touchable lets a tap outside the popup close it.
        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        guidePopup.setOutsideTouchable(true);
        guidePopup.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_iv_right) {
            showGuidePopup(v);
        } else if (id == R.id.chekin_psg_detail_commit) {
            // Commit runs only when rows exist and every included row passes validateRequired. A
            // failed check shows one dialog and sends nothing.
            if (displayList != null && validateRequired(displayList, activityInfoList)) {
                // Cleared before the request is sent, so once a valid commit starts, onDestroy no
                // longer posts its refresh event, whatever the server replies.
                shouldRefresh = false;
                submitDetail();
            }
        } else if (id == R.id.btn_close) {
            if (guidePopup != null && guidePopup.isShowing()) {
                guidePopup.dismiss();
            }
        }
    }

    public String getPageId() {
        return "104114";
    }

    /**
     * A BACK down is only remembered and reported as handled; the action happens on the matching
     * up event. That up event closes the guide popup if it is showing, and otherwise calls onBack.
     * Every event except BACK down, including that up event, is still passed to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Set to true only for BACK down, which marks that event as consumed without passing it
        // on.
        boolean result = false;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            backKeyDown = true;
            result = true;
        } else {
            if (backKeyDown && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                    && (event.getAction() == KeyEvent.ACTION_UP)) {
                backKeyDown = false;
                if (guidePopup != null && guidePopup.isShowing()) {
                    guidePopup.dismiss();
                } else {
                    onBack();
                }
            }
            // Any exception from the superclass dispatch is dropped, and the method then returns
            // false.
            try {
                result = super.dispatchKeyEvent(event);
            } catch (Exception ex) {
                // ignored
            }
        }
        return result;
    }

    /**
     * Walks the rows in display order and returns false at the first failing row. The user
     * therefore sees a single dialog that names one field.
     */
    private boolean validateRequired(List<S2cCheckInfoPsgDetailList.RequireListBean> requireList, List<CheckinInterActivityInfo> activityInfos) {
        // The failure message is this fixed prefix followed by the failing row's cnName. The same
        // message is used for an empty value and for a badly formatted email.
        String errMsg = "请输入格式正确的";
        for (int i = 0; i < requireList.size(); i++) {
            // Only rows flagged as included are checked. An empty value fails, whether null or "",
            // because TextUtils.isEmpty treats both alike. After that, and only while unlocked, a
            // row named email must also pass Tools.isEmail.
            if (requireList.get(i).isIsIncluded()) {
                // 判断必填
                if (TextUtils.isEmpty(
                        requireList.get(i).getDefaultValue())) {
                    DialogUtil.showMaterialDialog(context, context.getResources().getString(
                            R.string.tip), errMsg + requireList.get(i).getCnName(),
                            context.getResources().getString(R.string.dialog_ok), null, null, null);
                    return false;
                }
                // 判断邮箱格式
                if (!locked && requireList.get(i).getFieldName().equals(
                        "email")
                        && requireList.get(i).isIsIncluded() && !Tools.isEmail(
                        requireList.get(i).getDefaultValue())) {
                    DialogUtil.showMaterialDialog(context, context.getResources().getString(
                            R.string.tip), errMsg + requireList.get(i).getCnName(),
                            context.getResources().getString(R.string.dialog_ok), null, null, null);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the submit request from the current rows. It writes each segment's chosen document
     * type value and issuing-country code back into activityInfoList. It then fills the
     * destination, secondary document, emergency contact and passenger blocks. Names, FFP data and
     * gender are also written into checkInParam, which later goes to the seat-map screens, so the
     * call has effects beyond the object it returns.
     */
    private C2sCheckInfoPsgDetailInfo buildSubmitInfo(
            List<S2cCheckInfoPsgDetailList.RequireListBean> displayList) {
        C2sCheckInfoPsgDetailInfo infoParam = new C2sCheckInfoPsgDetailInfo();
        // Without checkInParam, an empty request object is returned and none of the rows are read.
        if (checkInParam == null) {
            return infoParam;
        }
        // A fresh list on each call, but the rows inside are the same objects that displayList
        // holds.
        passengerRequireList = new ArrayList<>();
        passengerRequireList.addAll(displayList);
        // buildRequireMap keys rows by field name, so the per-segment rows that share a name
        // (pTravelType, pTravelNo and the others) collapse to the last one. Those rows are read
        // per segment from the list instead. Only untagged fields are read from this map.
        Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireMap = buildRequireMap(
                passengerRequireList);
        for (int i = 0; activityInfoList != null && i < activityInfoList.size(); i++) {
            // Maps the type label the segment currently shows back to its option value. An
            // unmatched or empty label gives "", and the segment then keeps its existing type.
            String type = getOptionValueByLabel(activityInfoList.get(i).getPrimaryTravelDoc().getTypeOptions(),
                    activityInfoList.get(i).getPrimaryTravelDoc().getTypeLabel());
            if (!TextUtils.isEmpty(type)) {
                activityInfoList.get(i).getPrimaryTravelDoc().setType(type);
            }
            // Every segment has its own pTravelCountry row (the one with the segment's tag); its
            // value is a two-letter code, as the server gave it or as the nation picker set it.
            for (S2cCheckInfoPsgDetailList.RequireListBean require : passengerRequireList) {
                if ("pTravelCountry".equals(require.getFieldName())
                        && TextUtils.equals(require.getMultipleTag(), activityInfoList.get(i).getMultipleTag())) {
                    activityInfoList.get(i).getPrimaryTravelDoc().setCountryTwoCode(require.getDefaultValue());
                }
            }
        }
        //航段信息
        infoParam.setActivityInfoList(activityInfoList);
        infoParam.setAirActivityId(checkInParam.getAirActivityId());
        // 目的地信息
        infoParam.setDestCity(getRequireValue(requireMap, "destCity"));
        // The destination country is shown as a nation name and sent as its three-letter code. The
        // secondary document's country below is sent as a two-letter code instead.
        infoParam.setDestCounty(StaticDataCkiNationAdapter.getThreeCodeByCkiNationName(
                getRequireValue(requireMap, "destCountry")));
        infoParam.setDestState(getRequireValue(requireMap, "destState"));
        infoParam.setDestStreet(getRequireValue(requireMap, "destStreet"));
        // 其它证件信息
        CheckinInterActivityInfo.TravelDoc travelDoc = new CheckinInterActivityInfo.TravelDoc();
        // detailList must not be null here. It supplies the secondary document type options that
        // turn the shown label into the value sent to the server.
        travelDoc.setType(resolveTravelTypeValue(passengerRequireList, detailList.getsTravelTypeOptions(),
                "sTravelType"));
        travelDoc.setTravelDocNo(getRequireValue(requireMap, "sTravelNo"));
        travelDoc.setCountryTwoCode(StaticDataCkiNationAdapter.getTwoCodeByCkiNationName(
                getRequireValue(requireMap, "sTravelCountry")));
        travelDoc.setExpiryDate(getRequireValue(requireMap, "sTravelExpiryDate"));
        infoParam.setSecondaryTravelDoc(travelDoc);
        // 航司信息
        infoParam.setAirline(checkInParam.getAirline());
        infoParam.setHostAirline(checkInParam.getHostAirline());

        // 紧急联系人
        C2sCheckInfoPsgDetailInfo.EmergencyContact emergencyContact = new C2sCheckInfoPsgDetailInfo.EmergencyContact();
        // The contact country is sent as a three-letter code looked up from the nation name shown
        // in the row.
        emergencyContact.setCountryOfResidence(StaticDataCkiNationAdapter.getThreeCodeByCkiNationName(
                getRequireValue(requireMap, "contactCountry")));
        emergencyContact.setName(getRequireValue(requireMap, "contactName"));
        emergencyContact.setPhone(getRequireValue(requireMap, "contactPhone"));
        infoParam.setEmergencyContact(emergencyContact);
        // 乘客基本资料
        CheckInInterPsgInfo passengerInfo = new CheckInInterPsgInfo();
        passengerInfo.setBirthday(getRequireValue(requireMap, "birthday"));
        passengerInfo.setCountryOfResidence(
                getRequireValue(requireMap, "countryOfResidence"));
        passengerInfo.setEmail(getRequireValue(requireMap, "email"));
        passengerInfo.setFamilyName(getRequireValue(requireMap, "familyName"));

        // The edited family name, given name, FFP number, FFP type and gender are copied into
        // checkInParam as well. The peer entry in handleSubmitResult and the seat-map Intents then
        // carry the edited values.
        checkInParam.setLastName(getRequireValue(requireMap, "familyName"));

        passengerInfo.setFfpNo(getRequireValue(requireMap, "ffpNo"));
        checkInParam.setFfpNo(getRequireValue(requireMap, "ffpNo"));

        passengerInfo.setFfpType(resolveFfpTypeValue(passengerRequireList, detailList.getFfpTypeList(),
                "ffpTypeLabel"));
        checkInParam.setFfpType(resolveFfpTypeValue(passengerRequireList, detailList.getFfpTypeList(),
                "ffpTypeLabel"));

        // Gender rows hold the display text set in setupRequireLists. Only the text "男" maps to M;
        // anything else, including an empty value, is sent as F. The same rule is applied to
        // checkInParam on the next line.
        passengerInfo.setGender("男".equals(getRequireValue(requireMap, "gender")) ? "M" : "F");
        checkInParam.setGender("男".equals(getRequireValue(requireMap, "gender")) ? "M" : "F");
        passengerInfo.setGivenName(getRequireValue(requireMap, "givenName"));
        checkInParam.setFirstName(getRequireValue(requireMap, "givenName"));

        passengerInfo.setNationality(getRequireValue(requireMap, "nationality"));
        // The passenger id comes from the launch parameter, not from the rows. If checkInParam has
        // no passengerInfo, the id stays unset.
        if (checkInParam.getPassengerInfo() != null) {
            passengerInfo.setPassengerId(checkInParam.getPassengerInfo().getPassengerId());
        }
        passengerInfo.setPhone(getRequireValue(requireMap, "phone"));
        // Country codes shown with a plus sign are sent without it. For example, "+86" splits on
        // the plus into "" and "86", and index 1 keeps "86". A value without a plus is sent
        // unchanged.
        if (!TextUtils.isEmpty(getRequireValue(requireMap, "phoneCountryCode"))
                && getRequireValue(requireMap, "phoneCountryCode").contains("+")) {
            passengerInfo.setPhoneContryCode(getRequireValue(requireMap,
                    "phoneCountryCode").split("\\+")[1]);
        } else {
            passengerInfo.setPhoneContryCode(
                    getRequireValue(requireMap, "phoneCountryCode"));
        }
        passengerInfo.setTitle(getRequireValue(requireMap, "title"));
        infoParam.setPassengerInfo(passengerInfo);
        // The whole field map goes into the request too. fillFfpType reads it back from the
        // request object, so it must be set before that call.
        infoParam.setRequireInfo(requireMap);
        infoParam.setTktNo(checkInParam.getCertNo());
        infoParam.setToken(checkInParam.getToken());
        fillFfpType(infoParam, detailList);
        return infoParam;
    }

    // 未选会员类型时默认取第一项
    private void fillFfpType(C2sCheckInfoPsgDetailInfo infoParam, S2cCheckInfoPsgDetailList detailList) {
        // Returns early when Tools.hasEmptyObject flags the request's field map or detailList,
        // when there is no ffpTypeLabel row, or when it flags the server's FFP type list.
        // Otherwise, an empty FFP type on the passenger block is replaced by the first list
        // entry's ffpType.
        Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireMap = infoParam.getRequireInfo();
        CheckInInterPsgInfo psgInfo = infoParam.getPassengerInfo();
        if (Tools.hasEmptyObject(new Object[]{requireMap, detailList})) {
            return;
        }
        List<S2cCheckInfoPsgDetailList.FfpTypeListBean> ffpTypeList = detailList.getFfpTypeList();
        if (!requireMap.containsKey("ffpTypeLabel")
                || Tools.hasEmptyObject(new Object[]{ffpTypeList})) {
            return;
        }
        S2cCheckInfoPsgDetailList.RequireListBean ffpTypeNode = requireMap.get(
                "ffpTypeLabel");
        S2cCheckInfoPsgDetailList.FfpTypeListBean ffpTypeListNode = ffpTypeList.get(0);
        if (TextUtils.isEmpty(psgInfo.getFfpType())) {
            psgInfo.setFfpType(ffpTypeListNode.getFfpType());
        }
    }

    /**
     * A missing key gives "". A row that exists but has a null value returns null, so callers can
     * receive either.
     */
    private String getRequireValue(Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireMap, String fieldName) {
        String result = "";
        if (requireMap.containsKey(fieldName)) {
            result = requireMap.get(fieldName).getDefaultValue();
        }
        return result;
    }

    /**
     * Looks for rows named fieldName and maps the label each one shows to the matching option's
     * value. The break only leaves the inner loop, so if several rows share the name, the last one
     * that matches wins. A null option list or no match gives "".
     */
    private String resolveTravelTypeValue(List<S2cCheckInfoPsgDetailList.RequireListBean> requireList,
                                          List<CheckinInterActivityInfo.TravelTypeOptionsBean> typeOptions, String fieldName) {
        String result = "";
        if (typeOptions == null) {
            return result;
        }
        for (int i = 0; i < requireList.size(); i++) {
            if (requireList.get(i).getFieldName().equals(fieldName)) {
                for (int j = 0; j < typeOptions.size(); j++) {
                    if (!TextUtils.isEmpty(requireList.get(i).getDefaultValue()) && requireList.get(i).getDefaultValue().equals(typeOptions.get(j).getLabel())) {
                        result = typeOptions.get(j).getValue();
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the value of the first option whose label equals the given label exactly. A null
     * list, an empty label or no match gives "".
     */
    private String getOptionValueByLabel(List<CheckinInterActivityInfo.TravelTypeOptionsBean> type, String label) {
        if (type == null || TextUtils.isEmpty(label)) {
            return "";
        }
        for (int i = 0; i < type.size(); i++) {
            if (type.get(i).getLabel().equals(label)) {
                return type.get(i).getValue();
            }
        }
        return "";
    }

    /**
     * The same lookup as resolveTravelTypeValue, but over the FFP type list. The row's shown label
     * is compared with each entry's ffpTypeLabel, and that entry's ffpType code is returned.
     */
    private String resolveFfpTypeValue(List<S2cCheckInfoPsgDetailList.RequireListBean> requireList,
                                       List<S2cCheckInfoPsgDetailList.FfpTypeListBean> ffpTypeList, String fieldName) {
        String result = "";
        if (ffpTypeList == null) {
            return result;
        }
        for (int i = 0; i < requireList.size(); i++) {
            if (requireList.get(i).getFieldName().equals(fieldName)) {
                for (int j = 0; j < ffpTypeList.size(); j++) {
                    if (!TextUtils.isEmpty(requireList.get(i).getDefaultValue())
                            && requireList.get(i).getDefaultValue().equals(
                            ffpTypeList.get(j).getFfpTypeLabel())) {
                        result = ffpTypeList.get(j).getFfpType();
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 请求国际乘机人详情数据
     */
    private void requestPassengerDetail() {
        // Copies identity, flight and verification data (token, captcha, SMS code, names) from
        // checkInParam into the request. tktNo is set twice, and the later getTktNo value replaces
        // the getCertNo one.
        C2sCheckInfoPsgDetailList list = new C2sCheckInfoPsgDetailList();
        if (checkInParam.isAllowChange()) {
            list.setAirActivityId(checkInParam.getAirActivityId());
            list.setPassengerInfo(checkInParam.getPassengerInfo());
            list.setTktNo(checkInParam.getCertNo());
            list.setAirline(checkInParam.getAirline());
            list.setHostAirline(checkInParam.getHostAirline());
            list.setTktNo(checkInParam.getTktNo());
            list.setToken(checkInParam.getToken());
            list.setCaptcha(checkInParam.getCaptcha());
            list.setFlightNo(checkInParam.getFlightNo());
            list.setSmsCode(checkInParam.getSmsCode());
            list.setFirstName(checkInParam.getFirstName());
            list.setLastName(checkInParam.getLastName());
        }
        UmeHttp.defaultRequest().pid(
                "1402002").data(list).request(
                new RequestCallback<S2cCheckInfoPsgDetailList>(this) {
                    @Override
                    public void onRequestSuccess(S2cCheckInfoPsgDetailList entity, boolean isCache) {
                        // detailList is stored before the null and finishing checks, so it is
                        // replaced even when the page is closing.
                        detailList = entity;
                        // Stops when the activity is already finishing, so nothing is bound to a
                        // page that is going away.
                        if (detailList == null || context == null || ((Activity) context).isFinishing()) {
                            return;
                        }
                        // An error code of 0 means success and leads to setupRequireLists. Any
                        // other code shows the server message in a dialog whose single button only
                        // closes it.
                        if (detailList.getErrCode() == 0) {
                            handleDetailResult(detailList);
                        } else {
                            DialogUtil.showMaterialDialog(context, null, detailList
                                    .getErrMsg(), "确定", null, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog,
                                                    DialogAction dialogAction) {
                                    materialDialog.dismiss();
                                }
                            }, null);
                        }
                    }
                });
    }

    /**
     * 提交旅客详情
     */
    private void submitDetail() {
        // Builds the request from the current displayList and sends it. A null response does
        // nothing. Foreign-airline bookings continue with requestInternationalCheckIn; all others
        // go to handleSubmitResult.
        C2sCheckInfoPsgDetailInfo infoParam = buildSubmitInfo(displayList);
        UmeHttp.defaultRequest().pid("1402003").data(infoParam).request(
                new RequestCallback<S2cCheckInfoPsgDetailInfo>(this) {
                    @Override
                    public void onRequestSuccess(S2cCheckInfoPsgDetailInfo entity, boolean isCache) {
                        if (entity != null) {
                            if (isForeignAirline()) {
                                requestInternationalCheckIn();
                            } else {
                                handleSubmitResult(entity);
                            }
                        }
                    }
                });
    }

    private boolean isForeignAirline() {
        // Returns false when checkInParam is missing.
        return checkInParam != null && checkInParam.isForeignAirline();
    }

    /**
     * 提交成功后执行开始值机动作
     */
    private void requestInternationalCheckIn() {
        // Sends only the airline and token. On an error code of 0 it posts Spacer, which this
        // activity also subscribes to, so the page finishes itself; any other code shows a toast
        // instead. In both cases the response's jump parameters are handed to ActivityStartHelper.
        // A request error also posts Spacer, closing the page without a jump.
        C2sInternationalCheckIns infoParam = new C2sInternationalCheckIns();
        infoParam.setAirline(checkInParam.getAirline());
        infoParam.setToken(checkInParam.getToken());
        UmeHttp.defaultRequest().pid("1402006").data(infoParam).request(
                new RequestCallback<S2cInternationalPaCheckIns>(this) {
                    @Override
                    public void onRequestSuccess(S2cInternationalPaCheckIns entity, boolean isCache) {
                        if (entity.getErrCode() == 0) {
                            EventBus.getDefault().post(new Spacer());
                        } else {
                            UmeSystem.showToast(entity.getErrMsg());
                        }
                        // 跳转方法调用
                        ActivityStartHelper.start(CheckInfoPassengerDetailActivity.this,
                                entity.getJumpParams());
                    }

                    @Override
                    public void onRequestError(int errCode, String msg) {
                        EventBus.getDefault().post(new Spacer());
                    }
                });
    }

    /**
     * 请求国际不可调整乘机人详情数据
     */
    private void requestDetailByCheckinId() {
        // This is the read-only path. Here the field map arrives as a JSON string in apiInfo and
        // is parsed with Gson, whereas the editable path receives it already as a map. A null
        // response or a parse failure leaves the page with no rows.
        Map<String, Object> map = new HashMap<>();
        map.put("checkinId", checkInParam.getCheckinId());
        UmeHttp.defaultRequest().pid("1402008").data(map).request(
                new RequestCallback<S2cCheckInfoPsgDetailList>(this) {
                    @Override
                    public void onRequestSuccess(S2cCheckInfoPsgDetailList entity, boolean isCache) {
                        detailList = entity;
                        if (detailList != null) {
                            String strResult = detailList.getApiInfo();
                            Gson gson = new GsonBuilder().create();
                            try {
                                // The anonymous TypeToken keeps the generic map type, so Gson
                                // builds RequireListBean values instead of plain nested maps.
                                Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireMap =
                                        gson.fromJson(strResult,
                                                new TypeToken<
                                                        Map<String, S2cCheckInfoPsgDetailList.RequireListBean>
                                                        >() {
                                                }.getType());

                                setupRequireLists(requireMap,
                                        detailList.getActivityInfoList());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 处理提交结果
     */
    private void handleSubmitResult(S2cCheckInfoPsgDetailInfo entity) {
        // A successful submit has three outcomes. pageTag 1 posts the new peer through EventBus
        // and closes the page. The CAInternational extra opens the live seat map. Otherwise the
        // response's passenger, segment and record ids are stored in checkInParam and the
        // international seat map opens. Only the pageTag branch calls finish here.
        if (entity.getErrCode() == 0) {
            if (checkInParam.getPageTag() == 1) {
                PeerEntry entry = new PeerEntry();
                AddPeerData addPeerData = new AddPeerData();
                addPeerData.passengerId = entity.getPassengerId();
                addPeerData.segmentIds = entity.getSegmentIdList();
                InterPassengerInfoBean temp = new InterPassengerInfoBean();
                temp.setPassengerName(checkInParam.getFirstName());
                temp.setFamilyName(checkInParam.getLastName());
                temp.setGivenName(checkInParam.getFirstName());
                // Nationality is read from the current rows at this point. Names and gender come
                // from checkInParam as buildSubmitInfo left it.
                temp.setNationality(getRequireValue(buildRequireMap(displayList), "nationality"));
                temp.setGender(checkInParam.getGender());
                temp.setPassengerId(entity.getPassengerId());
                temp.setApiId(entity.getCkiRecordId());
                addPeerData.passengerInfoBean = temp;
                entry.peerData = addPeerData;
                EventBus.getDefault().post(entry);
                finish();
            } else if (isCAInternational()) {
                Intent intent = new Intent();
                // Forwards the source extra this page was launched with, defaulting to 1 when it
                // is absent.
                intent.putExtra("source", getIntent().getIntExtra(
                        "source", 1));
                intent.putExtra("InternationalCheckInParam",
                        checkInParam);
                intent.putExtra("resource", 0);
                intent.setClass(context, CkiLiveSeatMapActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                int source = getIntent().getIntExtra("source",
                        1);
                intent.putExtra("resource", 0);
                intent.putExtra("source", source);
                // These ids are copied into checkInParam before it is placed in the Intent. In
                // this method, only this branch sets them.
                checkInParam.setPassengerId(entity.getPassengerId());
                checkInParam.setSegmentIdList(entity.getSegmentIdList());
                checkInParam.setCkiRecordId(entity.getCkiRecordId());
                intent.putExtra("InternationalCheckInParam", checkInParam);
                intent.putExtra("international_airline", true);
                intent.setClass(context, InternationalSeatMap.class);
                startActivity(intent);
            }
        } else {
            UmeSystem.showToast(context, entity.getErrMsg());
        }
    }

    private boolean isCAInternational() {
        // Returns false when the launching Intent has no CAInternational extra.
        return getIntent().getBooleanExtra("CAInternational", false);
    }

    /**
     * 按分组布置所需要的填写项
     *
     * @param requireMap 返回的requiremap
     */
    private void setupRequireLists(
            Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireMap,
            List<CheckinInterActivityInfo> activityInfoList) {
        // A null map returns at once and keeps the current rows. Otherwise displayList is rebuilt
        // in a fixed order: basic info, one document group per segment, destination, other
        // document, then emergency contact. Every non-empty group starts with a title row. The
        // lock state, option lists and rows are then pushed to the adapter, and the header and
        // footer are attached again.
        if (requireMap == null) {
            return;
        }
        // Saved before the rows are built, because the segment loop below writes multipleTag onto
        // these same objects.
        this.activityInfoList = activityInfoList;
        // All lists are created anew, so rows from an earlier response are dropped rather than
        // merged.
        displayList = new ArrayList<>();
        basicInfoList = new ArrayList<>();
        otherInfoList = new ArrayList<>();
        destInfoList = new ArrayList<>();
        travelDocInfoList = new ArrayList<>();
        contactInfoList = new ArrayList<>();
        // Basic-info rows appear in this fixed order when present. Fields the server leaves out
        // are simply skipped.
        if (requireMap.containsKey("familyName")) {
            basicInfoList.add(requireMap.get("familyName"));
        }
        if (requireMap.containsKey("givenName")) {
            basicInfoList.add(requireMap.get("givenName"));
        }
        if (requireMap.containsKey("title")) {
            basicInfoList.add(requireMap.get("title"));
        }
        if (requireMap.containsKey("gender")) {
            // Gender is stored as display text. "M" or "男" become "男", and any other non-empty
            // value, such as "F", becomes "女". An empty value is left as it is.
            if (!TextUtils.isEmpty(requireMap.get("gender").getDefaultValue())) {
                requireMap.get("gender").setDefaultValue(
                        requireMap.get("gender").getDefaultValue().equals("M")
                                || requireMap.get("gender").getDefaultValue().equals("男") ?
                                "男" : "女");
            }
            basicInfoList.add(requireMap.get("gender"));
        }

        if (requireMap.containsKey("birthday")) {
            basicInfoList.add(requireMap.get("birthday"));
        }

        // A nationality with a value is shown as sent. An empty one is replaced by a new row
        // preset to a fixed default nation name. That row copies the server row's editable and
        // included flags, hint, tag, options, title and type, and the server row itself is not
        // added.
        if (requireMap.containsKey("nationality")) {
            if (!TextUtils.isEmpty(
                    requireMap.get("nationality").getDefaultValue())) {
                basicInfoList.add(requireMap.get("nationality"));
            } else {
                S2cCheckInfoPsgDetailList.RequireListBean node =
                        new S2cCheckInfoPsgDetailList.RequireListBean();
                node.setFieldName("nationality");
                node.setCnName("国籍/地区");
                node.setDefaultValue("中国大陆");
                node.setIsEditable(requireMap.get("nationality").isIsEditable());
                node.setHint(requireMap.get("nationality").getHint());
                node.setIsIncluded(requireMap.get("nationality").isIsIncluded());
                node.setMultipleTag(requireMap.get("nationality").getMultipleTag());
                node.setpTravelTypeOptions(requireMap.get("nationality").getpTravelTypeOptions());
                node.setTitleName(requireMap.get("nationality").getTitleName());
                node.setType(requireMap.get("nationality").getType());
                basicInfoList.add(node);
            }
        }

        if (requireMap.containsKey("countryOfResidence")) {
            basicInfoList.add(requireMap.get("countryOfResidence"));
        }

        if (requireMap.containsKey("phoneCountryCode")) {
            basicInfoList.add(requireMap.get("phoneCountryCode"));
        }
        if (requireMap.containsKey("phone")) {
            basicInfoList.add(requireMap.get("phone"));
        }

        if (requireMap.containsKey("email")) {
            basicInfoList.add(requireMap.get("email"));
        }

        if (requireMap.containsKey("ffpTypeLabel")) {
            basicInfoList.add(requireMap.get("ffpTypeLabel"));
        }

        // While locked, an ffpNo that already has a value is made read-only. An empty ffpNo keeps
        // the editable flag the server sent.
        if (locked && requireMap.get("ffpNo") != null) {
            if (!TextUtils.isEmpty(requireMap.get("ffpNo").getDefaultValue())) {
                requireMap.get("ffpNo").setIsEditable(false);
            }
        }
        if (requireMap.containsKey("ffpNo")) {
            basicInfoList.add(requireMap.get("ffpNo"));
        }

        if (requireMap.containsKey("destCountry")) {
            destInfoList.add(requireMap.get("destCountry"));
        }

        if (requireMap.containsKey("destState")) {
            destInfoList.add(requireMap.get("destState"));
        }

        if (requireMap.containsKey("destCity")) {
            destInfoList.add(requireMap.get("destCity"));
        }

        if (requireMap.containsKey("destStreet")) {
            destInfoList.add(requireMap.get("destStreet"));
        }

        if (requireMap.containsKey("destZipCode")) {
            destInfoList.add(requireMap.get("destZipCode"));
        }

        if (requireMap.containsKey("destphone")) {
            destInfoList.add(requireMap.get("destphone"));
        }

        // The sTravel rows make up the single secondary-document group. They are separate from the
        // per-segment pTravel rows built further down.
        if (requireMap.containsKey("sTravelType")) {
            travelDocInfoList.add(requireMap.get("sTravelType"));
        }

        if (requireMap.containsKey("sTravelNo")) {
            travelDocInfoList.add(requireMap.get("sTravelNo"));
        }

        if (requireMap.containsKey("sTravelCountry")) {
            travelDocInfoList.add(requireMap.get("sTravelCountry"));
        }

        if (requireMap.containsKey("sTravelExpiryDate")) {
            travelDocInfoList.add(requireMap.get("sTravelExpiryDate"));
        }

        if (requireMap.containsKey("contactName")) {
            contactInfoList.add(requireMap.get("contactName"));
        }

        if (requireMap.containsKey("contactCountry")) {
            contactInfoList.add(requireMap.get("contactCountry"));
        }

        if (requireMap.containsKey("contactPhone")) {
            contactInfoList.add(requireMap.get("contactPhone"));
        }
        // The group title is added only when the group has fields. It is a type-1 row named
        // groupName that has a title and no value.
        if (basicInfoList != null && basicInfoList.size() > 0) {
            S2cCheckInfoPsgDetailList.RequireListBean node1 =
                    new S2cCheckInfoPsgDetailList.RequireListBean();
            node1.setType(1);
            node1.setFieldName("groupName");
            node1.setTitleName("旅客基本信息");
            basicInfoList.add(0, node1);
            displayList.addAll(basicInfoList);
        }

        if (activityInfoList != null) {
            for (int i = 0; i < activityInfoList.size(); i++) {
                List<S2cCheckInfoPsgDetailList.RequireListBean> retList = new ArrayList<>();
                CheckinInterActivityInfo activityInfo = activityInfoList.get(i);
                // The tag is a plain concatenation of flight number, departure code, destination
                // code and segment id. For example, "XX123", "AAA", "BBB" and "7" give
                // "XX123AAABBB7". The same expression is given to each of the segment's four rows,
                // and picker events and buildSubmitInfo match on it.
                this.activityInfoList.get(i).setMultipleTag(
                        activityInfo.getFlightNo() + activityInfo.getDeptCode() +
                                activityInfo.getDestCode() + activityInfo.getSegmentId());
                S2cCheckInfoPsgDetailList.RequireListBean node2 =
                        new S2cCheckInfoPsgDetailList.RequireListBean();
                node2.setFieldName("pTravelType");
                node2.setCnName("证件类型");
                node2.setIsIncluded(true);

                // Type and issuing place are editable exactly when allowChange is true. Number and
                // expiry below follow the same rule, but are also forced read-only while locked.
                if (checkInParam.isAllowChange()) {
                    node2.setIsEditable(true);
                }else{
                    node2.setIsEditable(false);
                }
                // 获取证件类型的下拉选项
                node2.setpTravelTypeOptions(activityInfo.getPrimaryTravelDoc().getTypeOptions());

                node2.setMultipleTag(
                        activityInfo.getFlightNo() + activityInfo.getDeptCode() +
                                activityInfo.getDestCode() + activityInfo.getSegmentId());
                node2.setDefaultValue(
                        activityInfo.getPrimaryTravelDoc().getTypeLabel());

                S2cCheckInfoPsgDetailList.RequireListBean node3 =
                        new S2cCheckInfoPsgDetailList.RequireListBean();
                node3.setFieldName("pTravelNo");
                node3.setCnName("证件号码");
                node3.setIsIncluded(true);

                if(locked){
                    node3.setIsEditable(false);
                }else if (checkInParam.isAllowChange()) {
                    node3.setIsEditable(true);
                }else{
                    node3.setIsEditable(false);
                }
                node3.setMultipleTag(
                        activityInfo.getFlightNo() + activityInfo.getDeptCode() +
                                activityInfo.getDestCode() + activityInfo.getSegmentId());
                node3.setDefaultValue(
                        activityInfo.getPrimaryTravelDoc().getTravelDocNo());

                S2cCheckInfoPsgDetailList.RequireListBean node4 =
                        new S2cCheckInfoPsgDetailList.RequireListBean();
                node4.setFieldName("pTravelCountry");
                node4.setCnName("证件签发地");
                node4.setIsIncluded(true);

                if (checkInParam.isAllowChange()) {
                    node4.setIsEditable(true);
                }else{
                    node4.setIsEditable(false);
                }
                node4.setMultipleTag(
                        activityInfo.getFlightNo() + activityInfo.getDeptCode() +
                                activityInfo.getDestCode() + activityInfo.getSegmentId());
                // The issuing-place row starts with the segment's two-letter country code, which
                // buildSubmitInfo copies back to the segment on submit.
                node4.setDefaultValue(
                        activityInfo.getPrimaryTravelDoc().getCountryTwoCode());

                S2cCheckInfoPsgDetailList.RequireListBean node5 =
                        new S2cCheckInfoPsgDetailList.RequireListBean();
                node5.setFieldName("pTravelExpiryDate");
                node5.setCnName("有效期至");
                node5.setIsIncluded(true);
                if(locked){
                    node5.setIsEditable(false);
                }else if (checkInParam.isAllowChange()) {
                    node5.setIsEditable(true);
                }else{
                    node5.setIsEditable(false);
                }
                node5.setMultipleTag(
                        activityInfo.getFlightNo() + activityInfo.getDeptCode() +
                                activityInfo.getDestCode() + activityInfo.getSegmentId());
                node5.setDefaultValue(
                        activityInfo.getPrimaryTravelDoc().getExpiryDate());

                retList.add(node2);
                retList.add(node3);
                retList.add(node4);
                retList.add(node5);
                S2cCheckInfoPsgDetailList.RequireListBean node6 =
                        new S2cCheckInfoPsgDetailList.RequireListBean();
                node6.setType(1);
                node6.setFieldName("groupName");
                // Each segment's title shows its flight number and the city names looked up from
                // its departure and destination codes.
                node6.setTitleName("旅行证件信息 (" + activityInfo.getFlightNo() + " "
                        + StaticDataCitycodeAdapter.getCityNameByCode(
                        activityInfo.getDeptCode()) + "-" + StaticDataCitycodeAdapter
                        .getCityNameByCode(activityInfo.getDestCode()) + ")");
                // The title row is inserted at index 0 so that it comes before the segment's four
                // rows.
                retList.add(0, node6);
                displayList.addAll(retList);
            }
        }

        if (destInfoList != null && destInfoList.size() > 0) {
            S2cCheckInfoPsgDetailList.RequireListBean node7 =
                    new S2cCheckInfoPsgDetailList.RequireListBean();
            node7.setType(1);
            node7.setFieldName("groupName");
            node7.setTitleName("目的地信息");
            destInfoList.add(0, node7);
            displayList.addAll(destInfoList);
        }

        if (travelDocInfoList != null && travelDocInfoList.size() > 0) {
            S2cCheckInfoPsgDetailList.RequireListBean node8 =
                    new S2cCheckInfoPsgDetailList.RequireListBean();
            node8.setType(1);
            node8.setFieldName("groupName");
            node8.setTitleName("其他证件信息");
            travelDocInfoList.add(0, node8);
            displayList.addAll(travelDocInfoList);
        }

        if (contactInfoList != null && contactInfoList.size() > 0) {
            S2cCheckInfoPsgDetailList.RequireListBean node9 =
                    new S2cCheckInfoPsgDetailList.RequireListBean();
            node9.setFieldName("groupName");
            node9.setType(1);
            node9.setTitleName("紧急联系人信息");
            contactInfoList.add(0, node9);
            displayList.addAll(contactInfoList);
        }
        // The secondary document type options and the FFP type list are handed to the adapter
        // whenever the response carries them.
        if (detailList != null && detailList.getsTravelTypeOptions() != null) {
            adapter.setTravelTypeOptions(detailList.getsTravelTypeOptions());
        }
        if (detailList != null && detailList.getFfpTypeList() != null) {
            adapter.setFfpTypes(detailList.getFfpTypeList());
        }

        // A server disclaimer becomes the header tip. Without one, the tip view keeps the text it
        // already had.
        if (!TextUtils.isEmpty(detailList.getDisclaimer())) {
            tipsView.setText(detailList.getDisclaimer());
        }
        if (locked) {
            StringBuffer buffer = new StringBuffer(
                    this.getResources().getString(R.string.psg_detail_lock_tip));
            StringBuffer buffer1 = buffer.append(getResources().getString(R.string.psg_detail_unlock));
            SpannableString string = new SpannableString(buffer1);
            EticketInputSpan span = new EticketInputSpan();
            // Both spans cover the last four characters of the joined text, so only the tail of
            // the unlock string can be tapped and is colored. append returns the same
            // StringBuffer, so buffer.length() already includes the unlock text.
            string.setSpan(span, buffer.length() - 4, buffer.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)),
                    buffer.length() - 4,
                    buffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lockTipView.setVisibility(View.VISIBLE);
            lockTipView.setText(string);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps on the text.
            lockTipView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (checkInParam != null) {
            // Arrows are shown only when the passenger may change their data.
            adapter.setArrowVisible(checkInParam.isAllowChange());
        }

        // Read-only mode follows the lock flag. The adapter is given the very list object that the
        // event handlers later edit.
        adapter.setReadOnly(locked);
        adapter.setNewData(displayList);

        // The header is attached only when the disclaimer or the lock tip has text. Any header
        // already attached is removed first, so a second call, as after an e-ticket unlock, does
        // not stack a second copy.
        if (!TextUtils.isEmpty(tipsView.getText().toString()) || !TextUtils.isEmpty(
                lockTipView.getText().toString())) {
            if (adapter.getHeaderLayoutCount() > 0) {
                adapter.removeAllHeaderView();
            }
            adapter.addHeaderView(headerView);
        }
        // 判断底部提交按钮是否加入
        if (checkInParam != null && checkInParam.isAllowChange()) {
            // The footer is replaced in the same remove-then-add way. It is attached only for
            // passengers who may change their data, since it holds the commit button.
            if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
            adapter.addFooterView(footerView);
        }
    }


    /**
     * 输入电子客票号
     */
    private class EticketInputSpan extends ClickableSpan {
        /**
         * Tapping the unlock text opens a numeric input dialog. A non-empty entry is sent through
         * submitEticketNumber; an empty one only shows a toast.
         */
        @Override
        public void onClick(View widget) {
            DialogUtil.showMaterialInputDialog(CheckInfoPassengerDetailActivity.this,
                    "请输入电子客票号", null, "电子客票号", null,
                    InputType.TYPE_CLASS_NUMBER, "确定", "取消", new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            if(!TextUtils.isEmpty(input.toString())){
                                submitEticketNumber(input.toString());
                            }else{
                                UmeSystem.showToast(CheckInfoPassengerDetailActivity.this,
                                        "请输入电子客票号");
                            }
                        }
                    }, null,
                    null);
        }
    }


    /**
     * 处理详情信息返回结果
     */
    private void handleDetailResult(S2cCheckInfoPsgDetailList entity) {
        // Lays out the response's field map and segments through setupRequireLists when its error
        // code is 0. Any other code shows the server message as a toast.
        if (entity.getErrCode() == 0) {
            setupRequireLists(entity.getRequireMap(), entity.getActivityInfoList());
        } else {
            UmeSystem.showToast(context, entity.getErrMsg());
        }
    }

    /**
     * Rows without a field name are skipped. When two rows share a name, the later one replaces
     * the earlier, so title rows and per-segment rows keep only their last copy.
     */
    private Map<String, S2cCheckInfoPsgDetailList.RequireListBean> buildRequireMap(
            List<S2cCheckInfoPsgDetailList.RequireListBean> displayList) {
        Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireMap = new HashMap<>();
        for (int i = 0; i < displayList.size(); i++) {
            if (!TextUtils.isEmpty(displayList.get(i).getFieldName())) {
                requireMap.put(displayList.get(i).getFieldName(), displayList.get(i));
            }
        }
        return requireMap;
    }

    /**
     * Reads passengerParam for the H5 URL, so it works only after getTemplateParam has parsed the
     * template.
     */
    private void startValidatePhone(InternationalCheckInParam paramBean,
                                    C2sGetCheckInSMS smsParam, Boolean isShowAuthCode) {
        Intent intent = new Intent();
        intent.setClass(this, ValidatePhoneNumberActivity.class);
        intent.putExtra("C2sGetCheckInSMS", smsParam);
        intent.putExtra("isShowAuthCode", isShowAuthCode);
        intent.putExtra("h5Url", passengerParam.getH5Url());
        intent.putExtra("InternationalCheckInParam", paramBean);
        startActivity(intent);
    }

    /**
     * Copies identity and flight fields from the template and forces allowChange to true. A null
     * template gives an otherwise empty parameter.
     */
    private InternationalCheckInParam buildCheckInParam(C2sPassagerDetailParam paramBean) {
        InternationalCheckInParam resultParam = new InternationalCheckInParam();
        if (paramBean != null) {
            resultParam.setPassengerName(paramBean.getPassengerName());
            resultParam.setLastName(paramBean.getLastName());
            resultParam.setFlightNo(paramBean.getFlightNo());
            resultParam.setFlightDate(paramBean.getFlightDate());
            resultParam.setResource(paramBean.getResource());
            resultParam.setDeptCode((paramBean.getDeptCode()));
            resultParam.setFirstName(paramBean.getFirstName());
            resultParam.setDestCode(paramBean.getDestCode());
            resultParam.setCoupon(paramBean.getCoupon());
            resultParam.setAirline(paramBean.getAirline());
            resultParam.setHostAirline(paramBean.getHostAirline());
            resultParam.setMobile(paramBean.getMobile());
            resultParam.setTktNo(paramBean.getTktNo());
            resultParam.setAllowChange(true);
        }
        return resultParam;
    }

    /**
     * Uses the same template fields as buildCheckInParam, apart from passenger name and resource.
     * The token is set explicitly rather than taken from the template.
     */
    private C2sGetCheckInSMS buildSmsParam(C2sPassagerDetailParam paramBean) {
        C2sGetCheckInSMS resultParam = new C2sGetCheckInSMS();
        if (paramBean != null) {
            resultParam.setAirline(paramBean.getAirline());
            resultParam.setCoupon(paramBean.getCoupon());
            resultParam.setDeptCode(paramBean.getDeptCode());
            resultParam.setDestCode(paramBean.getDestCode());
            resultParam.setFirstName(paramBean.getFirstName());
            resultParam.setFlightDate(paramBean.getFlightDate());
            resultParam.setFlightNo(paramBean.getFlightNo());
            resultParam.setLastName(paramBean.getLastName());
            resultParam.setMobile(paramBean.getMobile());
            resultParam.setTktNo(paramBean.getTktNo());
            resultParam.setToken("");
        }
        return resultParam;
    }

    /**
     * Writes event.getCode() into the row whose trimmed field name equals event.getName(). For a
     * tagged pTravelNo row it also copies the number into the matching segment's primary document,
     * which is the object buildSubmitInfo sends.
     */
    @Subscribe
    public void onEventMainThread(TripInfo event) {
        if(event != null){
            // Text fields only; type, issuing place and expiry arrive through FlightInfo2 and
            // DateSelection. A row with a segment tag must have event.getDate() equal to that tag;
            // untagged rows match by field name alone. Only the first matching row is updated, and
            // unlike the other handlers this one does not re-bind the adapter.
            for (int i = 0; i < displayList.size(); i++) {
                String multipleTag = displayList.get(i).getMultipleTag();
                String name = event.getName();
                String subTitle = event.getDate();
                // As an example, a pTravelNo event whose date equals a segment's tag updates only
                // that segment's number row. The same event with an empty date matches nothing,
                // because every pTravelNo row carries a tag.
                if (!TextUtils.isEmpty(multipleTag) && !TextUtils.isEmpty(subTitle)
                        && !name.equals("pTravelCountry")
                        && !name.equals("pTravelExpiryDate")
                        && !name.equals("pTravelType") && !TextUtils.isEmpty(displayList.get(i).getFieldName()) && displayList.get(i).getFieldName().trim().equals(name.trim())
                        && multipleTag.equals(subTitle)) {
                    displayList.get(i).setDefaultValue(event.getCode());
                    // Only pTravelNo is copied into the segment here. Other tagged text fields
                    // change their row alone.
                    for (int j = 0; j < activityInfoList.size(); j++) {
                        if (activityInfoList.get(j).getMultipleTag().equals(multipleTag)
                                && displayList.get(i).getFieldName().equals("pTravelNo")) {
                            activityInfoList.get(j).getPrimaryTravelDoc().setTravelDocNo(displayList.get(i).getDefaultValue());
                        }
                    }
                    break;
                } else if (!name.equals("pTravelCountry")
                        && !name.equals("pTravelExpiryDate")
                        && !name.equals("pTravelType") && !TextUtils.isEmpty(displayList.get(i).getFieldName()) && displayList.get(i).getFieldName().trim().equals(name.trim())
                        && TextUtils.isEmpty(multipleTag)) {
                    displayList.get(i).setDefaultValue(event.getCode());
                    break;
                }
            }
        }
    }

    /**
     * Writes the picked date into the row whose trimmed field name equals event.getTitle(). Tagged
     * rows must also have a tag equal to event.getSubtitle(), while untagged rows match by title
     * alone. Only the first matching row changes, and the adapter is then given the list again.
     */
    @Subscribe
    public void onEventMainThread(DateSelection event) {
        if(event != null){
            for (int i = 0; i < displayList.size(); i++) {
                if (!TextUtils.isEmpty(displayList.get(i).getMultipleTag()) && !TextUtils.isEmpty(event.getSubtitle())
                        && !TextUtils.isEmpty(displayList.get(i).getFieldName()) && displayList.get(i).getFieldName().trim().equals(event.getTitle().trim())
                        && displayList.get(i).getMultipleTag().equals(event.getSubtitle())) {
                    // Year, month and day are joined with "-" exactly as the event's date returns
                    // them. The numbers 2030, 3 and 5 would become "2030-3-5".
                    displayList.get(i).setDefaultValue(
                            event.getDate().getYear() + "-" + event.getDate().getMonth() + "-" + event
                                    .getDate().getDay());
                    // Only pTravelExpiryDate is copied into the segment's primary document. A date
                    // for any other tagged field changes the row alone.
                    for (int j = 0; j < activityInfoList.size(); j++) {
                        if (activityInfoList.get(j).getMultipleTag().equals(
                                displayList.get(i).getMultipleTag())
                                && displayList.get(i).getFieldName().equals("pTravelExpiryDate")) {
                            activityInfoList.get(j).getPrimaryTravelDoc().setExpiryDate(
                                    displayList.get(i).getDefaultValue());
                        }
                    }
                    break;
                } else if (!TextUtils.isEmpty(displayList.get(i).getFieldName()) && displayList.get(i)
                        .getFieldName()
                        .trim().equals(
                                event.getTitle().trim()) && TextUtils.isEmpty(
                        displayList.get(i).getMultipleTag())) {
                    displayList.get(i).setDefaultValue(
                            event.getDate().getYear() + "-" + event.getDate().getMonth() + "-" + event
                                    .getDate().getDay());
                    break;
                }
            }
            adapter.setNewData(displayList);
        }
    }

    /**
     * 选择项（证件类型、国家等）回填
     */
    @Subscribe
    public void onEventMainThread(FlightInfo2 event) {
        // Tagged rows need event.getValue() to equal their tag and event.getKey() to equal their
        // field name. The row takes event.getLabel(). For pTravelCountry, the segment's
        // countryTwoCode is then looked up from that label by nation name. For pTravelType, the
        // label is stored as typeLabel and turned into a value only in buildSubmitInfo.
        if (event != null) {
            for (int i = 0; i < displayList.size(); i++) {
                S2cCheckInfoPsgDetailList.RequireListBean node = displayList.get(i);
                String fieldName = node.getFieldName();
                String multipleTag = node.getMultipleTag();
                if (!Tools.hasEmptyString(new String[]{multipleTag, event.getValue()})
                        && isSameField(fieldName, event.getKey())
                        && Tools.isStringNotNullSame(multipleTag, event.getValue())) {
                    node.setDefaultValue(event.getLabel());
                    for (int j = 0; j < activityInfoList.size(); j++) {
                        CheckinInterActivityInfo activityInfo = activityInfoList.get(j);
                        if (activityInfo.getMultipleTag().equals(multipleTag)) {
                            if (fieldName.equals("pTravelCountry")) {
                                activityInfo.getPrimaryTravelDoc().setCountryTwoCode(
                                        StaticDataCkiNationAdapter.getTwoCodeByCkiNationName(node.getDefaultValue()));
                            } else if (fieldName.equals("pTravelType")) {
                                activityInfo.getPrimaryTravelDoc().setTypeLabel(node.getDefaultValue());
                            }
                        }
                    }
                    break;
                }
                // Untagged rows match by key alone and take the label. For phoneCountryCode, the
                // label is treated as a three-letter nation code, turned into a nation name, and
                // then into that nation's area code.
                if (isSameField(fieldName, event.getKey()) && TextUtils.isEmpty(multipleTag)) {
                    node.setDefaultValue(event.getLabel());
                    if (fieldName.equals("phoneCountryCode")) {
                        node.setDefaultValue(StaticDataCkiNationAdapter.getAreaCodeByCkiNationName(
                                StaticDataCkiNationAdapter.getCkiNationNameByThreeCode(event.getLabel())));
                    }
                    if (fieldName.equals("countryOfResidence")) {
                        node.setDefaultValue(event.getLabel());
                    }
                    break;
                }
            }
            // The adapter gets the same list back after every event, including when no row
            // matched.
            adapter.setNewData(displayList);
        }
    }

    /**
     * Both names must be non-empty, and surrounding whitespace is ignored, so " phone" matches
     * "phone".
     */
    private boolean isSameField(String fieldName, String otherFieldName) {
        return !TextUtils.isEmpty(fieldName) && !TextUtils.isEmpty(otherFieldName)
                && fieldName.trim().equals(otherFieldName.trim());
    }

    /**
     * 提交电子客票号码
     *
     * @param eticketNumber 电子客票号码
     */
    private void submitEticketNumber(String eticketNumber) {
        // Sends the entered number with the activity id, airline and passenger id. It also sends
        // the first segment's id, or no segment id when there are no segments. On success the lock
        // is lifted and the fresh response is laid out again, so the locked rows become editable.
        // On any other code the lock stays and the server message is shown.
        C2sCheckInfoPsgDetailInfo submitParam = new C2sCheckInfoPsgDetailInfo();
        submitParam.setAirActivityId(checkInParam.getAirActivityId());
        submitParam.setAirline(checkInParam.getAirline());
        // checkInParam and its passengerInfo must both be present here, since the passenger id is
        // read from them directly.
        submitParam.setPassengerId(checkInParam.getPassengerInfo().getPassengerId());
        if (activityInfoList != null && activityInfoList.size() != 0) {
            submitParam.setSegmentId(activityInfoList.get(0).getSegmentId());
        }
        submitParam.setTktNo(eticketNumber);
        submitParam.setToken(checkInParam.getToken());
        UmeHttp.defaultRequest().pid("1402011").data(submitParam).request(
                new RequestCallback<S2cCheckInfoPsgDetailList>(this) {
                    @Override
                    public void onRequestSuccess(S2cCheckInfoPsgDetailList entity, boolean isCache) {
                        detailList = entity;
                        if (detailList != null) {
                            if (detailList.getErrCode() == 0) {
                                // 加锁标识
                                locked = false;
                                adapter.setReadOnly(locked);
                                UmeSystem.showToast(context, "电子客票号校验成功");
                                // The tip is hidden. The rebuild below runs with locked already
                                // false, so it does not set the tip text or show the view again.
                                lockTipView.setVisibility(View.GONE);
                                setupRequireLists(detailList.getRequireMap(),
                                        detailList.getActivityInfoList());
                            } else {
                                UmeSystem.showToast(context, detailList.getErrMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 值机完成后关闭页面
     */
    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver eventProxy) {
        // Closes the page only when the status is 1. Any other status leaves it open.
        if (eventProxy.status == 1) {
            finish();
        }
    }

    /**
     * Sticky, so a Divider posted before this page registers is still delivered during register()
     * in onCreate, before any response is laid out. onDestroy clears sticky events, so the lock
     * does not carry over to the next page instance.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(Divider event) {
        if (event != null) {
            // 加锁标识
            locked = true;
        }
    }

    /**
     * requestInternationalCheckIn posts this after its request, so the foreign-airline path always
     * ends by closing the page.
     */
    @Subscribe
    public void onEventMainThread(Spacer spacer) {
        finish();
    }

    /**
     * Unregisters first so that no further event reaches a page being destroyed.
     * removeAllStickyEvents clears every sticky event on the default bus, not only Divider. If no
     * commit was started and the last response set isBackRefresh, a SeatChoice carrying that
     * response's token and airline is posted after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
        if (shouldRefresh && detailList != null && detailList.isBackRefresh()) {
            EventBus.getDefault().post(new SeatChoice(detailList.getToken(), detailList.getAirline(),
                            detailList.isBackRefresh()));
        }
    }

}
