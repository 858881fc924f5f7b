/*
 * Collects, edits and submits one passenger's details for international check-in. On create it
 * registers for events, reads a CheckInInterParam from the intent and asks the server for either
 * an editable field set or the fields of an existing check-in record, depending on isAllowChange.
 * showRequireList flattens the returned field map and the per-segment activity info into one
 * grouped list for RequireFieldAdapter. User edits come back as EventBus events, which write into
 * the shared requireList rows and copy travel-document values into activityInfoList. On commit,
 * checkRequiredFields gates buildSubmitParam, and onSubmitResult then opens a seat map or returns
 * a new companion, while a sticky LockEvent sets locked and narrows what can be edited and
 * validated.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetCheckInSMS;
import com.braranor.android.lib.common.event.ActivityEvents;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cInternationalSeatMapList;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.RequireFieldAdapter;
import com.norsabex.android.msky.checkin.boarding.event.PassengerAddedEvent;
import com.norsabex.android.msky.checkin.boarding.event.PeerDeletedEvent;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sCheckInfoPsgDetailInfo;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sCheckInfoPsgDetailList;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sPassagerDetailParam;
import com.norsabex.android.msky.checkin.boarding.entity.AddPeerData;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckinInterPsgInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailList;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 值机乘客信息录入界面
 */
public class CheckInfoPassengerDetailActivity extends AbstractActivity
        implements View.OnClickListener {

    //标题
    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    TextView lockTipView;
    TextView tipsView;
    LinearLayoutManager layoutManager;
    /**
     * Flat list bound to the adapter: type 1 title rows with field name groupName, each followed
     * by its field rows. The event handlers write user input straight into these beans, so this
     * list holds the current form values and is what gets validated and submitted.
     */
    List<S2cCheckInfoPsgDetailList.RequireListBean> requireList;
    /**
     * Shallow copy of requireList made on each submit; the beans are shared with requireList, so
     * only the list structure is separate.
     */
    List<S2cCheckInfoPsgDetailList.RequireListBean> copiedRequireList;
    RequireFieldAdapter adapter;

    /**
     * Per-group buckets rebuilt by every showRequireList call; each non-empty one gets a title row
     * at index 0 before being appended to requireList.
     */
    private List<S2cCheckInfoPsgDetailList.RequireListBean> personalInfoList;//个人信息
    private List<S2cCheckInfoPsgDetailList.RequireListBean> extraList;//附加信息
    private List<S2cCheckInfoPsgDetailList.RequireListBean> destInfoList;//目的地信息
    private List<S2cCheckInfoPsgDetailList.RequireListBean> travelDocList;//其他证件信息
    private List<S2cCheckInfoPsgDetailList.RequireListBean> contactList;//联系人信息
    Context context;

    private View headerView;
    private View footerView;
    private Button commitButton;
    /**
     * Server response whose option lists (secondary travel types, frequent-flyer types) and
     * disclaimer are read by showRequireList and buildSubmitParam.
     */
    S2cCheckInfoPsgDetailList detailList;
    /**
     * Check-in context taken from the intent; buildSubmitParam also writes the entered names,
     * gender and frequent-flyer data back into it, and onSubmitResult reads those values later.
     */
    private CheckInInterParam checkInParam;
    private ImageView rightIconView;
    private PopupWindow guidePopup;
    /**
     * Per-segment info from the server response; showRequireList gives each entry a multipleTag,
     * the event handlers update its primary travel document, and the list is submitted with those
     * changes.
     */
    private List<CheckinInterActivityInfo> activityInfoList;

    //收到锁定事件后置位，锁定时部分字段不可编辑
    boolean locked;

    /**
     * Parsed from the template JSON in getTemplateParam.
     */
    private C2sPassagerDetailParam passengerParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkinfo_detail_activity);
        findViews();
        // Registering before initData means a pending sticky LockEvent is delivered at
        // registration, so locked is already set when a response is turned into rows whose
        // editability depends on it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initTitleBar();
        // initIntentData must run before initData, because initData chooses which request to send
        // from checkInParam.
        initIntentData();
        initData();
    }

    private void findViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // jsonStr comes from AbstractActivity; nothing is parsed when it is empty, and
        // passengerParam then stays null.
        if (!TextUtils.isEmpty(jsonStr)) {
            passengerParam = new com.google.gson.GsonBuilder().create().fromJson(jsonStr, C2sPassagerDetailParam.class);
            handleTemplateParam(passengerParam);
        }
    }

    /**
     * 组装值机参数，需要短信验证码时跳转验证界面
     *
     * @param param
     */
    private void handleTemplateParam(C2sPassagerDetailParam param) {
        if (param != null) {
            // The mobile number is stored in preferences only when NetHelper.isMobile accepts it.
            if (NetHelper.isMobile(param.getMobile())) {
                PreferenceStorage.saveString("CHECKIN_PHONE_NUMBER",
                        param.getMobile());
            }
            CheckInInterParam initparam = createCheckInParam(param);
            C2sGetCheckInSMS sms = createSmsParam(param);
            // Resource 1 replaces the resource that createCheckInParam copied from the template.
            initparam.setResource(1);
            // When an SMS code is needed, this screen hands over to ValidatePhoneNumberActivity
            // and closes itself; a null isShowAuthCode is passed on as true.
            if (param.isNeedSMSCode()) {
                startValidatePhone(initparam, sms, param.isShowAuthCode() == null ? true : param.isShowAuthCode());
                finish();
            }
        }
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.checkin_psg_detail_title));
        titleBar.setRightIcon(R.drawable.ic_question, R.drawable.home_title_bg_selector);
        // The right title icon is looked up by id so its taps reach onClick, which opens the guide
        // popup.
        rightIconView = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        rightIconView.setOnClickListener(this);
    }

    private void initIntentData() {
        // checkInParam stays null when the extra is missing, and initData then sends no request.
        if (getIntent() != null && getIntent().getSerializableExtra("CheckInInterParam") != null) {
            checkInParam = (CheckInInterParam) getIntent().getSerializableExtra("CheckInInterParam");
        }
    }

    private void initData() {
        context = this;
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty; rows arrive later through setNewData in showRequireList.
        adapter = new RequireFieldAdapter(this, new ArrayList<S2cCheckInfoPsgDetailList.RequireListBean>());
        adapter.setEnabled(true);
        recyclerView.setAdapter(adapter);
        // Header and footer are inflated once here and attached by showRequireList only when they
        // have something to show.
        headerView = View.inflate(this, R.layout.checkin_psg_detail_header, null);
        footerView = View.inflate(this, R.layout.checkin_psg_detail_footer, null);
        lockTipView = (TextView) headerView.findViewById(R.id.tv_lock);
        tipsView = (TextView) headerView.findViewById(R.id.tv_tips);
        commitButton = (Button) footerView.findViewById(R.id.chekin_psg_detail_commit);
        commitButton.setOnClickListener(this);

        // 允许修改时请求可编辑信息，否则按值机记录请求信息
        if (checkInParam != null) {
            // The editable path sends the full passenger context; otherwise only the check-in
            // record id is sent and the fields come back for display.
            if (checkInParam.isAllowChange()) {
                requestDetailList();
            } else {
                requestLockedDetailList();
            }
        }
    }

    private void createGuidePopup(LinearLayout ll) {
        guidePopup = new PopupWindow(ll, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void showGuidePopup(View v) {
        // The popup is built on first use and reused on later taps, so the close button listener
        // is wired only once.
        if (guidePopup == null) {
            LinearLayout ll = (LinearLayout) LinearLayout.inflate(this, R.layout.checkin_psgdetail_guide_pop, null);
            Button btnClose = (Button) ll.findViewById(R.id.btn_close);
            btnClose.setOnClickListener(this);
            createGuidePopup(ll);
        }
        // The popup fills the window because createGuidePopup sizes it MATCH_PARENT in both
        // directions.
        guidePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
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
            // Submission needs a loaded list, since requireList is null until showRequireList
            // runs, and a passing validation; on failure checkRequiredFields has already shown a
            // dialog.
            if (this.requireList != null && checkRequiredFields(requireList, activityInfoList)) {
                submitDetailInfo();
            }
        } else if (id == R.id.btn_close) {
            // The close button sits inside the popup layout and shares this listener.
            if (guidePopup != null && guidePopup.isShowing()) {
                guidePopup.dismiss();
            }
        }
    }


    /**
     * Set on a back key down so that only the matching key up is acted on.
     */
    boolean keyBackPressed = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key down is consumed here so it never reaches the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            keyBackPressed = true;
            return true;
        }
        // On release the back key first closes the guide popup if it is showing, and otherwise
        // calls onBack; the up event is still passed on to super.
        if (keyBackPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            keyBackPressed = false;
            if (guidePopup != null && guidePopup.isShowing()) {
                guidePopup.dismiss();
            } else {
                onBack();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 提交乘客信息前校验必填字段是否填写及邮箱格式
     *
     * @param requireList
     * @return
     */
    private boolean checkRequiredFields(List<S2cCheckInfoPsgDetailList.RequireListBean> requireList, List<CheckinInterActivityInfo> activityInfoList) {
        // Rows are checked in list order and the first failure returns at once, so at most one
        // dialog is shown. For example, the per-segment pTravelNo rows are built with isIncluded
        // true, so an empty document number stops submission with a prompt that names that row's
        // cnName.
        for (int i = 0; i < requireList.size(); i++) {
            if (requireList.get(i).isIsIncluded()) {
                if (TextUtils.isEmpty(requireList.get(i).getDefaultValue())) {
                    DialogUtil2.showDialog(context, context.getResources().getString(R.string.tip),
                            "请输入格式正确的" + requireList.get(i).getCnName(),
                            context.getResources().getString(R.string.dialog_ok), null, null, null);
                    return false;
                }
            }
            // The email format is checked only when not locked, and only for an included email
            // row; the value must then pass StringUtils.isEmail, not just be non-empty.
            if (!locked) {//未锁定时校验邮箱格式
                if (requireList.get(i).getFieldName().equals("email") && requireList.get(i).isIsIncluded()) {
                    if (!StringUtils.isEmail(requireList.get(i).getDefaultValue())) {
                        DialogUtil2.showDialog(context, context.getResources().getString(R.string.tip),
                                "请输入格式正确的" + requireList.get(i).getCnName(),
                                context.getResources().getString(R.string.dialog_ok), null, null, null);
                        return false;
                    }
                }

            }
        }
        return true;
    }


    /**
     * 获取修改和提交乘客信息需要的信息
     *
     * @return
     */
    private C2sCheckInfoPsgDetailInfo buildSubmitParam(List<S2cCheckInfoPsgDetailList.RequireListBean> requireList) {
        C2sCheckInfoPsgDetailInfo param = new C2sCheckInfoPsgDetailInfo();
        if (checkInParam != null) {

            // A fresh copy is taken on each call, so the map below reflects the rows as they are
            // at submit time.
            copiedRequireList = new ArrayList<>();
            copiedRequireList.addAll(requireList);

            // Keys are field names, so for repeated names the last row wins: with two segments the
            // pTravelNo key maps to the second segment's row, and all title rows collapse into one
            // groupName entry. The per-segment document values reach the server through
            // activityInfoList instead.
            Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireMap = toRequireMap(copiedRequireList);
            for (int j = 0; activityInfoList != null && j < activityInfoList.size(); j++) {
                // Each segment's chosen type label is turned into its option value; when the label
                // has no match the type already on the document is kept.
                String typeStr = getTravelTypeValue(activityInfoList.get(j).getPrimaryTravelDoc().getTypeOptions(), activityInfoList.get(j).getPrimaryTravelDoc().getTypeLabel());
                if (!TextUtils.isEmpty(typeStr)) {
                    activityInfoList.get(j).getPrimaryTravelDoc().setType(typeStr);
                }
            }
            param.setActivityInfoList(activityInfoList);
            param.setAirActivityId(checkInParam.getAirActivityId());
            param.setDestCity(getMapValue(requireMap, "destCity"));
            // Country fields hold display names from the form and are converted through
            // StaticDataCkiNationAdapter before sending; missing rows pass an empty name to the
            // lookup.
            param.setDestCounty(StaticDataCkiNationAdapter.getThreeCodeByCkiNationName(getMapValue(requireMap, "destCountry")));
            param.setDestState(getMapValue(requireMap, "destState"));
            param.setDestStreet(getMapValue(requireMap, "destStreet"));

            //其他证件信息
            CheckinInterActivityInfo.TravelDoc secondaryTravelDoc = new CheckinInterActivityInfo.TravelDoc();
            // The secondary document type is resolved from the sTravelType row's label against
            // detailList's option list.
            secondaryTravelDoc.setType(getSecondaryTravelType(copiedRequireList, detailList.getsTravelTypeOptions(), "sTravelType"));//设置other证件类型
            secondaryTravelDoc.setTravelDocNo(getMapValue(requireMap, "sTravelNo"));
            secondaryTravelDoc.setCountryTwoCode(StaticDataCkiNationAdapter.getTwoCodeByCkiNationName(getMapValue(requireMap, "sTravelCountry")));
            secondaryTravelDoc.setExpiryDate(getMapValue(requireMap, "sTravelExpiryDate"));
            param.setSecondaryTravelDoc(secondaryTravelDoc);

            param.setAirline(checkInParam.getAirline());

            //紧急联系人信息
            C2sCheckInfoPsgDetailInfo.EmergencyContact emergency = new C2sCheckInfoPsgDetailInfo.EmergencyContact();
            emergency.setCountryOfResidence(StaticDataCkiNationAdapter.getThreeCodeByCkiNationName(getMapValue(requireMap, "contactCountry")));
            emergency.setName(getMapValue(requireMap, "contactName"));
            emergency.setPhone(getMapValue(requireMap, "contactPhone"));
            param.setEmergencyContact(emergency);

            //乘机人信息
            CheckinInterPsgInfo passengerInfo = new CheckinInterPsgInfo();

            passengerInfo.setBirthday(getMapValue(requireMap, "birthday"));
            passengerInfo.setCountryOfResidence(StaticDataCkiNationAdapter.getThreeCodeByCkiNationName(getMapValue(requireMap, "countryOfResidence")));
            passengerInfo.setEmail(getMapValue(requireMap, "email"));
            passengerInfo.setFamilyName(getMapValue(requireMap, "familyName"));
            // Family name, frequent-flyer data, gender and given name are also copied into
            // checkInParam so that onSubmitResult and the next screen see the edited values.
            checkInParam.setLastName(getMapValue(requireMap, "familyName"));
            passengerInfo.setFfpNo(getMapValue(requireMap, "ffpNo"));
            checkInParam.setFfpNo(getMapValue(requireMap, "ffpNo"));
            // The frequent-flyer type is looked up from the ffpTypeLabel row against detailList's
            // ffp type list, once for the request and once for checkInParam.
            passengerInfo.setFfpType(getFfpType(copiedRequireList, detailList.getFfpTypeList(), "ffpTypeLabel"));
            checkInParam.setFfpType(getFfpType(copiedRequireList, detailList.getFfpTypeList(), "ffpTypeLabel"));

            //性别：男为M，否则为F
            passengerInfo.setGender("男".equals(getMapValue(requireMap, "gender")) ? "M" : "F");
            checkInParam.setGender("男".equals(getMapValue(requireMap, "gender")) ? "M" : "F");
            passengerInfo.setGivenName(getMapValue(requireMap, "givenName"));
            checkInParam.setFirstName(getMapValue(requireMap, "givenName"));
            passengerInfo.setNationality(StaticDataCkiNationAdapter.getThreeCodeByCkiNationName(getMapValue(requireMap, "nationality")));
            // The passenger id is carried over only when the intent supplied passenger info.
            if (checkInParam.getPassengerInfo() != null)
                passengerInfo.setPassengerId(checkInParam.getPassengerInfo().getPassengerId());
            passengerInfo.setPhone(getMapValue(requireMap, "phone"));

            // Rows set through SeatSelectedEvent store the code as the selected name, a plus and
            // the area code, so the part after the first plus is sent. For example, a stored value
            // of Name+86 becomes 86, and a value without a plus is sent unchanged.
            if (!TextUtils.isEmpty(getMapValue(requireMap, "phoneCountryCode"))) {
                if (getMapValue(requireMap, "phoneCountryCode").contains("+")) {
                    passengerInfo.setPhoneContryCode(getMapValue(requireMap, "phoneCountryCode").split("\\+")[1]);
                } else {
                    passengerInfo.setPhoneContryCode(getMapValue(requireMap, "phoneCountryCode"));
                }
            } else {
                passengerInfo.setPhoneContryCode(getMapValue(requireMap, "phoneCountryCode"));

            }
            passengerInfo.setTitle(getMapValue(requireMap, "title"));
            param.setPassengerInfo(passengerInfo);//乘机人信息
            // The whole field map is sent as well, including rows that have no typed field above.
            param.setRequireInfo(requireMap);
            // The ticket number here comes from getCertNo.
            param.setTktNo(checkInParam.getCertNo());
            param.setToken(checkInParam.getToken());
        }
        // When checkInParam is null an empty request object is returned.
        return param;
    }

    /**
     * 返回map中获取的值
     *
     * @param requireMap
     * @param requiredName
     * @return
     */
    private String getMapValue(Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireMap, String requiredName) {
        // A missing key gives an empty string; a present row returns its default value as stored,
        // which may itself be empty.
        return requireMap.containsKey(requiredName) ? requireMap.get(requiredName).getDefaultValue() : "";
    }


    private String getSecondaryTravelType(List<S2cCheckInfoPsgDetailList.RequireListBean> requireList, List<CheckinInterActivityInfo.TravelTypeOptionsBean> travelTypeOptions, String fieldName) {
        // Scans every row named fieldName and compares its value with the option labels, taking
        // the first matching option's value. The outer loop keeps going, so a later matching row
        // overrides an earlier one. For example, a row value equal to the second option's label
        // returns that option's value, while no match or a null option list returns an empty
        // string.
        String sTravelType = "";
        if (travelTypeOptions == null) {
            sTravelType = "";
        } else {
            for (int i = 0; i < requireList.size(); i++) {
                if (requireList.get(i).getFieldName().equals(fieldName)) {
                    for (int j = 0; j < travelTypeOptions.size(); j++) {
                        if (!TextUtils.isEmpty(requireList.get(i).getDefaultValue())) {
                            if (requireList.get(i).getDefaultValue().equals(travelTypeOptions.get(j).getLabel())) {
                                sTravelType = travelTypeOptions.get(j).getValue();
                                break;
                            }
                        }
                    }
                }
            }
        }

        return sTravelType;
    }

    private String getTravelTypeValue(List<CheckinInterActivityInfo.TravelTypeOptionsBean> travelTypeOptions, String label) {
        // Returns the value of the first option whose label equals label; an empty label, null
        // options or no match all give an empty string.
        if (travelTypeOptions != null && !TextUtils.isEmpty(label)) {
            for (int i = 0; i < travelTypeOptions.size(); i++) {
                if (travelTypeOptions.get(i).getLabel().equals(label)) {
                    return travelTypeOptions.get(i).getValue();
                }
            }
            return "";
        } else {
            return "";
        }

    }

    private String getFfpType(List<S2cCheckInfoPsgDetailList.RequireListBean> requireList, List<S2cCheckInfoPsgDetailList.FfpTypeListBean> ffpTypeOptions, String fieldName) {
        // Same lookup as getSecondaryTravelType, but against the frequent-flyer list: row values
        // are compared with getFfpTypeLabel, and getFfpType is returned.
        String ostSkyWard = "";
        if (ffpTypeOptions == null) {
            ostSkyWard = "";
        } else {
            for (int i = 0; i < requireList.size(); i++) {
                if (requireList.get(i).getFieldName().equals(fieldName)) {
                    for (int j = 0; j < ffpTypeOptions.size(); j++) {
                        if (!TextUtils.isEmpty(requireList.get(i).getDefaultValue())) {
                            if (requireList.get(i).getDefaultValue().equals(ffpTypeOptions.get(j).getFfpTypeLabel())) {
                                ostSkyWard = ffpTypeOptions.get(j).getFfpType();
                                break;
                            }
                        }
                    }
                }
            }
        }

        return ostSkyWard;
    }


    private void requestDetailList() {
        C2sCheckInfoPsgDetailList param = new C2sCheckInfoPsgDetailList();
        // initData calls this only when isAllowChange is true, so the shown caller always fills
        // these fields.
        if (checkInParam.isAllowChange()) {
            param.setAirActivityId(checkInParam.getAirActivityId());
            param.setPassengerInfo(checkInParam.getPassengerInfo());
            param.setTktNo(checkInParam.getCertNo());
            param.setAirline(checkInParam.getAirline());
            // This second setTktNo replaces the certificate number set above with getTktNo.
            param.setTktNo(checkInParam.getTktNo());
            param.setToken(checkInParam.getToken());
            param.setFlightNo(checkInParam.getFlightNo());
            param.setSmsCode(checkInParam.getSmsCode());
            param.setFirstName(checkInParam.getFirstName());
            param.setLastName(checkInParam.getLastName());
        }
        DetailListCallback callback = new DetailListCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cCheckInfoPsgDetailList.class, "1402002", true, param);
    }

    private void submitDetailInfo() {
        // buildSubmitParam reads the rows that checkRequiredFields has just accepted, and it
        // updates checkInParam before the request is sent.
        C2sCheckInfoPsgDetailInfo param = buildSubmitParam(requireList);
        SubmitCallback callback = new SubmitCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cCheckInfoPsgDetailInfo.class, "1402003", true, param);
    }

    private void requestLockedDetailList() {
        Map<String, Object> param = new HashMap<>();
        // Only the check-in record id is sent on this path.
        param.put("checkinId", checkInParam.getCheckinId());

        LockedDetailCallback callback = new LockedDetailCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cCheckInfoPsgDetailList.class, "1402008", true, param);
    }

    private void onSubmitResult(S2cCheckInfoPsgDetailInfo data) {
        // A non-zero error code only shows the server message, and the screen stays open for
        // correction.
        if (data.getErrCode() == 0) {
            // Page tag 1 marks this screen as adding a companion: the new passenger is posted back
            // in a PassengerAddedEvent.ActivityFinishEvent and the screen closes.
            if (checkInParam.getPageTag() == 1) {
                //回传新增的同行人信息后关闭
                PassengerAddedEvent.ActivityFinishEvent addFinishEvent = new PassengerAddedEvent.ActivityFinishEvent();
                addFinishEvent.addPeerData = new AddPeerData();
                addFinishEvent.addPeerData.passengerId = data.getPassengerId();
                addFinishEvent.addPeerData.segmentIds = data.getSegmentIdList();
                S2cInternationalSeatMapList.PassengerInfoBean passengerInfoBean1 = new S2cInternationalSeatMapList.PassengerInfoBean();
                // Names and gender come from checkInParam as updated by buildSubmitParam;
                // passengerName holds the given name.
                passengerInfoBean1.setPassengerName(checkInParam.getFirstName());
                passengerInfoBean1.setFamilyName(checkInParam.getLastName());
                passengerInfoBean1.setGivenName(checkInParam.getFirstName());
                // Nationality comes from the passenger info supplied in the intent, not from the
                // form.
                passengerInfoBean1.setNationality(checkInParam.getPassengerInfo().getNationality());
                passengerInfoBean1.setGender(checkInParam.getGender());
                passengerInfoBean1.setPassengerId(data.getPassengerId());
                passengerInfoBean1.setApiId(data.getCkiRecordId());
                addFinishEvent.addPeerData.passengerInfoBean = passengerInfoBean1;
                org.greenrobot.eventbus.EventBus.getDefault().post(addFinishEvent);
                finish();
            } else if (isCAInternational()) {
                Intent intent = new Intent();
                intent.putExtra("source", getIntent().getIntExtra("source", 1));
                intent.putExtra("CheckInInterParam", checkInParam);
                intent.putExtra("resource", 0);
                intent.setClass(context, CkiLiveSeatMapActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, InternationalSeatMap.class);

                // The server's passenger id, segment ids and record id are stored on checkInParam
                // for InternationalSeatMap.
                checkInParam.setPassengerId(data.getPassengerId());
                checkInParam.setSegmentIdList(data.getSegmentIdList());
                checkInParam.setCkiRecordId(data.getCkiRecordId());
                intent.putExtra("CheckInInterParam", checkInParam);
                startActivity(intent);
            }
        } else {
            ToastUtil.showToast(context, data.getErrMsg());
        }
    }

    /**
     * 是否为国航国际值机
     *
     * @return
     */
    private boolean isCAInternational() {
        // False when the extra is absent.
        return getIntent().getBooleanExtra("CAInternational", false);
    }

    /**
     * 按分组组装乘客信息列表并显示
     *
     * @param map
     * @param activityInfoList
     */
    private void showRequireList(Map<String, S2cCheckInfoPsgDetailList.RequireListBean> map, List<CheckinInterActivityInfo> activityInfoList) {
        // A null map leaves the current list and adapter untouched.
        if (map != null) {
            // Every list is recreated, so a repeated response replaces the rows rather than adding
            // to them.
            this.activityInfoList = activityInfoList;
            requireList = new ArrayList<>();
            personalInfoList = new ArrayList<>();
            extraList = new ArrayList<>();
            destInfoList = new ArrayList<>();
            travelDocList = new ArrayList<>();
            contactList = new ArrayList<>();

            //乘客基本信息
            if (map.containsKey("familyName"))
                personalInfoList.add(map.get("familyName"));
            if (map.containsKey("givenName"))
                personalInfoList.add(map.get("givenName"));
            if (map.containsKey("title"))
                personalInfoList.add(map.get("title"));
            // Converts the server code for display: M becomes 男 and any other non-empty code
            // becomes 女; buildSubmitParam maps it back.
            if (map.containsKey("gender")) {
                if (!TextUtils.isEmpty(map.get("gender").getDefaultValue())) {
                    map.get("gender").setDefaultValue(map.get("gender").getDefaultValue().equals("M") ? "男" : "女");
                }
                personalInfoList.add(map.get("gender"));
            }
            if (map.containsKey("birthday"))
                personalInfoList.add(map.get("birthday"));
            if (map.containsKey("nationality")) {
                //国籍为空时默认中国大陆
                if (!TextUtils.isEmpty(map.get("nationality").getDefaultValue())) {
                    personalInfoList.add(map.get("nationality"));
                } else {
                    // The substitute row is added only to the list, not to map; buildSubmitParam
                    // rebuilds its map from requireList, so this value is still submitted.
                    S2cCheckInfoPsgDetailList.RequireListBean requireBean = new S2cCheckInfoPsgDetailList.RequireListBean();
                    requireBean.setFieldName("nationality");
                    requireBean.setCnName("国籍/地区");
                    requireBean.setDefaultValue("中国大陆");
                    personalInfoList.add(requireBean);
                }

            }
            if (map.containsKey("countryOfResidence"))
                personalInfoList.add(map.get("countryOfResidence"));
            if (map.containsKey("phoneCountryCode"))
                personalInfoList.add(map.get("phoneCountryCode"));
            if (map.containsKey("phone"))
                personalInfoList.add(map.get("phone"));
            if (map.containsKey("email"))
                personalInfoList.add(map.get("email"));
            if (map.containsKey("ffpTypeLabel"))
                personalInfoList.add(map.get("ffpTypeLabel"));

            //锁定且已有卡号时，ffpNo不可编辑
            if (locked && map.containsKey("ffpNo")) {
                if (!TextUtils.isEmpty(map.get("ffpNo").getDefaultValue())) {
                    map.get("ffpNo").setIsEditable(false);
                }
            }
            // The ffpNo row is listed whether or not it was made read-only above.
            if (map.containsKey("ffpNo")) personalInfoList.add(map.get("ffpNo"));
            //目的地信息
            if (map.containsKey("destCountry")) destInfoList.add(map.get("destCountry"));
            if (map.containsKey("destState")) destInfoList.add(map.get("destState"));
            if (map.containsKey("destCity")) destInfoList.add(map.get("destCity"));
            if (map.containsKey("destStreet")) destInfoList.add(map.get("destStreet"));
            if (map.containsKey("destZipCode")) destInfoList.add(map.get("destZipCode"));
            if (map.containsKey("destphone")) destInfoList.add(map.get("destphone"));
            //其他证件信息
            if (map.containsKey("sTravelType")) travelDocList.add(map.get("sTravelType"));
            if (map.containsKey("sTravelNo")) travelDocList.add(map.get("sTravelNo"));
            if (map.containsKey("sTravelCountry")) travelDocList.add(map.get("sTravelCountry"));
            if (map.containsKey("sTravelExpiryDate"))
                travelDocList.add(map.get("sTravelExpiryDate"));


            //紧急联系人信息
            if (map.containsKey("contactName")) contactList.add(map.get("contactName"));
            if (map.containsKey("contactCountry")) contactList.add(map.get("contactCountry"));
            if (map.containsKey("contactPhone")) contactList.add(map.get("contactPhone"));


            // Groups are appended in a fixed order: personal info, one block per segment,
            // destination, other documents, then emergency contact. Each non-empty group gets a
            // type 1 title row at index 0.
            if (personalInfoList != null && personalInfoList.size() > 0) {
                S2cCheckInfoPsgDetailList.RequireListBean base = new S2cCheckInfoPsgDetailList.RequireListBean();
                base.setType(1);
                base.setFieldName("groupName");
                base.setTitleName("旅客基本信息");
                personalInfoList.add(0, base);
                requireList.addAll(personalInfoList);
            }
            //旅行证件信息(单行程或多行程)
            if (activityInfoList != null) {
                for (int i = 0; i < activityInfoList.size(); i++) {
                    List list = new ArrayList();
                    CheckinInterActivityInfo checkinInterActivityInfo = activityInfoList.get(i);
                    //每一段不同，记录不同的tag
                    activityInfoList.get(i).setMultipleTag(checkinInterActivityInfo.getFlightNo() + checkinInterActivityInfo.getDeptCode() + checkinInterActivityInfo.getDestCode() + checkinInterActivityInfo.getSegmentId());

                    // The four document rows are built here rather than taken from map, with
                    // values from the segment's primary travel document.
                    S2cCheckInfoPsgDetailList.RequireListBean base = new S2cCheckInfoPsgDetailList.RequireListBean();
                    base.setFieldName("pTravelType");
                    base.setCnName("证件类型");
                    base.setIsIncluded(true);

                    // Type and issuing country depend only on isAllowChange, while the number and
                    // expiry rows below are also read-only when locked.
                    if (checkInParam.isAllowChange()) {
                        base.setIsEditable(true);
                    } else {
                        base.setIsEditable(false);
                    }
                    base.setpTravelTypeOptions(checkinInterActivityInfo.getPrimaryTravelDoc().getTypeOptions());
                    base.setMultipleTag(checkinInterActivityInfo.getFlightNo() + checkinInterActivityInfo.getDeptCode() + checkinInterActivityInfo.getDestCode() + checkinInterActivityInfo.getSegmentId());
                    base.setDefaultValue(checkinInterActivityInfo.getPrimaryTravelDoc().getTypeLabel());
                    list.add(base);

                    S2cCheckInfoPsgDetailList.RequireListBean secondary = new S2cCheckInfoPsgDetailList.RequireListBean();
                    secondary.setFieldName("pTravelNo");
                    secondary.setCnName("证件号码");
                    secondary.setIsIncluded(true);
                    if (locked) {
                        secondary.setIsEditable(false);
                    } else if (checkInParam.isAllowChange()) {
                        secondary.setIsEditable(true);
                    } else {
                        secondary.setIsEditable(false);
                    }
                    secondary.setMultipleTag(checkinInterActivityInfo.getFlightNo() + checkinInterActivityInfo.getDeptCode() + checkinInterActivityInfo.getDestCode() + checkinInterActivityInfo.getSegmentId());
                    secondary.setDefaultValue(checkinInterActivityInfo.getPrimaryTravelDoc().getTravelDocNo());
                    list.add(secondary);

                    S2cCheckInfoPsgDetailList.RequireListBean third = new S2cCheckInfoPsgDetailList.RequireListBean();
                    third.setFieldName("pTravelCountry");
                    third.setCnName("证件签发地");
                    third.setIsIncluded(true);
                    if (checkInParam.isAllowChange()) {
                        third.setIsEditable(true);
                    } else {
                        third.setIsEditable(false);
                    }
                    third.setMultipleTag(checkinInterActivityInfo.getFlightNo() + checkinInterActivityInfo.getDeptCode() + checkinInterActivityInfo.getDestCode() + checkinInterActivityInfo.getSegmentId());
                    // Shows the document's stored getCountryTwoCode value.
                    third.setDefaultValue(checkinInterActivityInfo.getPrimaryTravelDoc().getCountryTwoCode());
                    list.add(third);

                    S2cCheckInfoPsgDetailList.RequireListBean four = new S2cCheckInfoPsgDetailList.RequireListBean();
                    four.setFieldName("pTravelExpiryDate");
                    four.setCnName("有效期至");
                    four.setIsIncluded(true);
                    if (locked) {
                        four.setIsEditable(false);
                    } else if (checkInParam.isAllowChange()) {
                        four.setIsEditable(true);
                    } else {
                        four.setIsEditable(false);
                    }
                    four.setMultipleTag(checkinInterActivityInfo.getFlightNo() + checkinInterActivityInfo.getDeptCode() + checkinInterActivityInfo.getDestCode() + checkinInterActivityInfo.getSegmentId());
                    four.setDefaultValue(checkinInterActivityInfo.getPrimaryTravelDoc().getExpiryDate());
                    list.add(four);

                    S2cCheckInfoPsgDetailList.RequireListBean groupTitleBean = new S2cCheckInfoPsgDetailList.RequireListBean();
                    groupTitleBean.setType(1);
                    groupTitleBean.setFieldName("groupName");
                    // The title names the flight and the departure and arrival cities resolved by
                    // AirportCityResolver.
                    groupTitleBean.setTitleName("旅行证件信息" + " (" + checkinInterActivityInfo.getFlightNo() + " " + AirportCityResolver.getCityName(checkinInterActivityInfo.getDeptCode()) + "-" + AirportCityResolver.getCityName(checkinInterActivityInfo.getDestCode()) + ")");
                    list.add(0, groupTitleBean);

                    requireList.addAll(list);
                }
            }
            if (destInfoList != null && destInfoList.size() > 0) {
                S2cCheckInfoPsgDetailList.RequireListBean base = new S2cCheckInfoPsgDetailList.RequireListBean();
                base.setType(1);
                base.setFieldName("groupName");
                base.setTitleName("目的地信息");
                destInfoList.add(0, base);
                requireList.addAll(destInfoList);
            }
            if (travelDocList != null && travelDocList.size() > 0) {
                S2cCheckInfoPsgDetailList.RequireListBean base = new S2cCheckInfoPsgDetailList.RequireListBean();
                base.setType(1);
                base.setFieldName("groupName");
                base.setTitleName("其他证件信息");
                travelDocList.add(0, base);
                requireList.addAll(travelDocList);
            }
            if (contactList != null && contactList.size() > 0) {
                S2cCheckInfoPsgDetailList.RequireListBean base = new S2cCheckInfoPsgDetailList.RequireListBean();
                base.setFieldName("groupName");
                base.setType(1);
                base.setTitleName("紧急联系人信息");
                contactList.add(0, base);
                requireList.addAll(contactList);
            }

            // Option lists for selection rows are passed to the adapter only when present.
            if (detailList != null && detailList.getsTravelTypeOptions() != null) {
                adapter.setTravelTypeOptions(detailList.getsTravelTypeOptions());
            }
            if (detailList != null && detailList.getFfpTypeList() != null) {
                adapter.setFfpTypeList(detailList.getFfpTypeList());
            }

            // Non-empty disclaimer text becomes the header tip.
            if (!TextUtils.isEmpty(detailList.getDisclaimer())) {
                tipsView.setText(detailList.getDisclaimer());
            }

            if (locked) {
                // The lock tip and unlock text are joined, and the last four characters become a
                // themed, clickable span that opens the ticket-number dialog. For a combined
                // length of 20, the span covers positions 16 to 20.
                StringBuffer sb = new StringBuffer(getResources().getString(R.string.psg_detail_lock_tip));
                sb.append(getResources().getString(R.string.psg_detail_unlock));
                SpannableString ss = new SpannableString(sb);
                ss.setSpan(new TicketNumberSpan(), sb.length() - 4, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)), sb.length() - 4, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lockTipView.setVisibility(View.VISIBLE);
                lockTipView.setText(ss);
                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                lockTipView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (checkInParam != null) {
                adapter.setAllowChange(checkInParam.isAllowChange());//没有编辑权限时，点击不再弹出输入框
            }
            adapter.setLocked(locked);
            adapter.setNewData(requireList);
            // The header is attached only when one of its tips has text; existing headers are
            // removed first so that repeated calls do not stack copies.
            if (!TextUtils.isEmpty(tipsView.getText().toString()) || !TextUtils.isEmpty(lockTipView.getText().toString())) {
                if (adapter.getHeaderLayoutCount() > 0) {
                    adapter.removeAllHeaderView();
                }
                adapter.addHeaderView(headerView);
            }

            // The footer holding the commit button appears only when changes are allowed, so the
            // record-only view has no submit button.
            if (checkInParam != null && checkInParam.isAllowChange()) {
                if (adapter.getFooterLayoutCount() > 0) {
                    adapter.removeAllFooterView();
                }
                adapter.addFooterView(footerView);

            }
        }
    }

    private void onDetailListResult(S2cCheckInfoPsgDetailList data) {
        // A zero error code shows the fields; otherwise the server message is shown as a toast.
        if (data.getErrCode() == 0) {
            showRequireList(data.getRequireMap(), data.getActivityInfoList());
        } else {
            ToastUtil.showToast(context, data.getErrMsg());
        }
    }

    private Map<String, S2cCheckInfoPsgDetailList.RequireListBean> toRequireMap(List<S2cCheckInfoPsgDetailList.RequireListBean> requireList) {
        // Rows with an empty field name are skipped, and later rows with the same name replace
        // earlier ones.
        Map<String, S2cCheckInfoPsgDetailList.RequireListBean> map = new HashMap<>();
        for (int i = 0; i < requireList.size(); i++) {
            if (!TextUtils.isEmpty(requireList.get(i).getFieldName()))
                map.put(requireList.get(i).getFieldName(), requireList.get(i));
        }
        return map;
    }

    /**
     * 跳转手机号验证界面
     *
     * @param param
     * @param sms
     * @param isShowAuthCode 是否显示验证码
     */
    private void startValidatePhone(CheckInInterParam param, C2sGetCheckInSMS sms, Boolean isShowAuthCode) {
        // Passes the SMS request, the auth-code flag and the check-in parameters to the validation
        // screen.
        Intent intent = new Intent();
        intent.setClass(this, ValidatePhoneNumberActivity.class);
        intent.putExtra("C2sGetCheckInSMS", sms);
        intent.putExtra("isShowAuthCode", isShowAuthCode);
        intent.putExtra("CheckInInterParam", param);
        startActivity(intent);
    }

    /**
     * 由模板参数创建值机参数对象
     *
     * @param templateParam 模板参数对象
     * @return 值机参数对象
     */
    private CheckInInterParam createCheckInParam(C2sPassagerDetailParam templateParam) {
        // Copies the flight and passenger fields from the template and always marks the result as
        // allowing changes.
        CheckInInterParam param = new CheckInInterParam();
        if (templateParam != null) {
            param.setLastName(templateParam.getLastName());
            param.setFlightNo(templateParam.getFlightNo());
            param.setFlightDate(templateParam.getFlightDate());
            param.setResource(templateParam.getResource());
            param.setDeptCode(templateParam.getDeptCode());
            param.setFirstName(templateParam.getFirstName());
            param.setDestCode(templateParam.getDestCode());
            param.setCoupon(templateParam.getCoupon());
            param.setAirline(templateParam.getAirline());
            param.setMobile(templateParam.getMobile());
            param.setTktNo(templateParam.getTktNo());
            param.setAllowChange(true);
        }
        return param;
    }

    /**
     * 获取发送短信入参
     *
     * @param templateParam 调用接口所需的参数
     * @return 调用接口入参的对象
     */
    private C2sGetCheckInSMS createSmsParam(C2sPassagerDetailParam templateParam) {
        C2sGetCheckInSMS param = new C2sGetCheckInSMS();
        if (templateParam != null) {
            param.setAirline(templateParam.getAirline());
            param.setCoupon(templateParam.getCoupon());
            param.setDeptCode(templateParam.getDeptCode());
            param.setDestCode(templateParam.getDestCode());
            param.setFirstName(templateParam.getFirstName());
            param.setFlightDate(templateParam.getFlightDate());
            param.setFlightNo(templateParam.getFlightNo());
            param.setLastName(templateParam.getLastName());
            param.setMobile(templateParam.getMobile());
            param.setTktNo(templateParam.getTktNo());
            param.setToken("");
        }
        return param;
    }

    /**
     * 处理事件:值机信息列表
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(PeerDeletedEvent.PassengerFieldEvent event) {
        // Expects showRequireList to have run, since requireList is read without a null check.
        // Events for pTravelCountry, pTravelExpiryDate and pTravelType are ignored here; those
        // fields are updated by the date and selection handlers below. A tagged event updates the
        // row with the same name and segment tag and copies a pTravelNo value into that segment's
        // document, while an untagged event updates the first untagged row of that name; the first
        // match ends the scan.
        if (event != null) {
            for (int i = 0; i < requireList.size(); i++) {
                //筛选出旅行证件信息
                if (!TextUtils.isEmpty(requireList.get(i).getMultipleTag()) && !TextUtils.isEmpty(event.getMultipleTag()) && !event.getFieldName().equals("pTravelCountry") && !event.getFieldName().equals("pTravelExpiryDate") && !event.getFieldName().equals("pTravelType")) {
                    if (!TextUtils.isEmpty(requireList.get(i).getFieldName()) && requireList.get(i).getFieldName().trim().equals(event.getFieldName().trim()) && requireList.get(i).getMultipleTag().equals(event.getMultipleTag())) {
                        requireList.get(i).setDefaultValue(event.getValue());
                        for (int j = 0; j < activityInfoList.size(); j++) {
                            if (activityInfoList.get(j).getMultipleTag().equals(requireList.get(i).getMultipleTag())) {
                                //只改标记相同的对象的值
                                if (requireList.get(i).getFieldName().equals("pTravelNo")) {
                                    activityInfoList.get(j).getPrimaryTravelDoc().setTravelDocNo(requireList.get(i).getDefaultValue());
                                }
                            }
                        }
                        break;
                    }
                } else {
                    if (!event.getFieldName().equals("pTravelCountry") && !event.getFieldName().equals("pTravelExpiryDate") && !event.getFieldName().equals("pTravelType")) {
                        if (!TextUtils.isEmpty(requireList.get(i).getFieldName()) && requireList.get(i).getFieldName().trim().equals(event.getFieldName().trim()) && TextUtils.isEmpty(requireList.get(i).getMultipleTag())) {
                            requireList.get(i).setDefaultValue(event.getValue());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理事件:日期选择
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(PeerDeletedEvent.DateFieldEvent event) {
        // Dates are stored as the event's year, month and day joined with hyphens, with no padding
        // added. A tagged pTravelExpiryDate row also copies the value into its segment's document.
        // The adapter is refreshed after the scan.
        if (event != null) {
            for (int i = 0; i < requireList.size(); i++) {
                if (!TextUtils.isEmpty(requireList.get(i).getMultipleTag()) && !TextUtils.isEmpty(event.getMultipleTag())) {
                    if (!TextUtils.isEmpty(requireList.get(i).getFieldName()) && requireList.get(i).getFieldName().trim().equals(event.getFieldName().trim()) && requireList.get(i).getMultipleTag().equals(event.getMultipleTag())) {
                        requireList.get(i).setDefaultValue(event.getDate().getYear() + "-" + event.getDate().getMonth() + "-" + event.getDate().getDay());
                        for (int j = 0; j < activityInfoList.size(); j++) {
                            if (activityInfoList.get(j).getMultipleTag().equals(requireList.get(i).getMultipleTag())) {
                                //只改标记相同的对象的值
                                if (requireList.get(i).getFieldName().equals("pTravelExpiryDate")) {
                                    activityInfoList.get(j).getPrimaryTravelDoc().setExpiryDate(requireList.get(i).getDefaultValue());
                                }
                            }
                        }
                        break;
                    }
                } else {
                    if (!TextUtils.isEmpty(requireList.get(i).getFieldName()) && requireList.get(i).getFieldName().trim().equals(event.getFieldName().trim()) && TextUtils.isEmpty(requireList.get(i).getMultipleTag())) {
                        requireList.get(i).setDefaultValue(event.getDate().getYear() + "-" + event.getDate().getMonth() + "-" + event.getDate().getDay());
                        break;
                    }
                }
            }
            adapter.setNewData(requireList);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(PeerDeletedEvent.SeatSelectedEvent event) {
        // Handles selection results. For a segment row, pTravelCountry is stored on the matching
        // document as a code from StaticDataCkiNationAdapter and pTravelType as a type label,
        // which getTravelTypeValue turns into a value at submit time.
        if (event != null) {
            for (int i = 0; i < requireList.size(); i++) {
                if (!TextUtils.isEmpty(requireList.get(i).getMultipleTag()) && !TextUtils.isEmpty(event.getMultipleTag())) {
                    if (!TextUtils.isEmpty(requireList.get(i).getFieldName()) && requireList.get(i).getFieldName().trim().equals(event.getFieldName().trim()) && requireList.get(i).getMultipleTag().equals(event.getMultipleTag())) {
                        requireList.get(i).setDefaultValue(event.getValue());
                        for (int j = 0; j < activityInfoList.size(); j++) {
                            if (activityInfoList.get(j).getMultipleTag().equals(requireList.get(i).getMultipleTag())) {
                                if (requireList.get(i).getFieldName().equals("pTravelCountry")) {
                                    activityInfoList.get(j).getPrimaryTravelDoc().setCountryTwoCode(StaticDataCkiNationAdapter.getTwoCodeByCkiNationName(requireList.get(i).getDefaultValue()));
                                } else if (requireList.get(i).getFieldName().equals("pTravelType")) {
                                    activityInfoList.get(j).getPrimaryTravelDoc().setTypeLabel(requireList.get(i).getDefaultValue());
                                }
                            }
                        }
                        break;
                    }
                } else {
                    if (!TextUtils.isEmpty(requireList.get(i).getFieldName()) && requireList.get(i).getFieldName().trim().equals(event.getFieldName().trim()) && TextUtils.isEmpty(requireList.get(i).getMultipleTag())) {
                        requireList.get(i).setDefaultValue(event.getValue());
                        // The phone country code is stored as the selected name, a plus and its
                        // area code, the format that buildSubmitParam splits on the plus.
                        if (requireList.get(i).getFieldName().equals("phoneCountryCode")) {
                            requireList.get(i).setDefaultValue(event.getValue() + "+" + StaticDataCkiNationAdapter.getAreaCodeByCkiNationName(event.getValue()));
                        }
                        break;
                    }
                }
            }
            adapter.setNewData(requireList);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(PeerDeletedEvent.CloseEvent event) {
        // Closes on any CloseEvent.
        finish();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(ActivityEvents.ActivityFinishEvent event) {
        // Only finish events of type 1 close this screen.
        if (event.type == 1) {
            finish();
        }
    }

    /**
     * 电子客票号码
     */
    class TicketNumberSpan extends ClickableSpan {

        private TicketNumberSpan() {
        }

        @Override
        public void onClick(View widget) {
            // Prompts for a numeric ticket number; the confirm action goes to a
            // TicketNumberConfirmListener built with this span.
            DialogUtil2.showInputDialog(CheckInfoPassengerDetailActivity.this, "请输入电子客票号", null,
                    "电子客票号", null,
                    InputType.TYPE_CLASS_NUMBER, "确定", "取消", new TicketNumberConfirmListener(this), null, null);
        }
    }

    /**
     * 电子客票号码
     *
     * @param ticketNumber 电子客票号码
     */
    private void requestByTicketNumber(String ticketNumber) {
        // Uses the first segment's id when segments are loaded, and the typed ticket number
        // instead of the one in checkInParam.
        C2sCheckInfoPsgDetailInfo param = new C2sCheckInfoPsgDetailInfo();
        param.setAirActivityId(checkInParam.getAirActivityId());
        param.setAirline(checkInParam.getAirline());
        param.setPassengerId(checkInParam.getPassengerInfo().getPassengerId());
        if (activityInfoList != null && activityInfoList.size() != 0)
            param.setSegmentId(activityInfoList.get(0).getSegmentId());
        param.setTktNo(ticketNumber);
        param.setToken(checkInParam.getToken());

        TicketNumberCallback callback = new TicketNumberCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cCheckInfoPsgDetailList.class, "1402011", true, param);
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true)
    public void onEventMainThread(PeerDeletedEvent.LockEvent event) {
        if (event != null) {
            // Sticky, so a lock posted before this screen registers is still delivered; locked is
            // never cleared in this class.
            locked = true;
        }
    }

    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Removes every sticky event on the default bus, not only LockEvent, so a later instance
        // starts unlocked unless a new lock is posted.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }
}
