/*
 * Shows a passenger's international check-in details as a grouped, editable list and submits them.
 * The CheckInInterParam intent extra picks the mode: type 0 fetches the fields still missing and
 * adds a commit footer, and type 1 loads a finished check-in record for display.
 * handleDetailResult stores a successful response in detailList and calls bindPassengerItems to
 * build the rows. EventBus events then write edits into those same row beans and into
 * activityInfoList. On commit, checkRequiredFields gates buildSubmitInfo, and handleSubmitResult
 * either posts a peer event and closes the page or opens the seat map.
 */
package com.norsabex.android.msky.app.module.boarding;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.PassengerDetailAdapter;
import com.norsabex.android.msky.app.common.event.EventMessages;
import com.norsabex.android.msky.app.common.event.PassengerDetailEvents;
import com.norsabex.android.msky.app.common.event.PeerEvents;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.AddPeerData;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sCheckInfoPsgDetailInfo;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sCheckInfoPsgDetailList;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.braranor.android.lib.common.entity.CheckInInterPsgInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailList;
import com.braranor.android.lib.common.s2c.S2cInternationalSeatMapList;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国际值机旅客详细信息页面
 */

public class CheckInfoPassengerDetailActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate. Every later step that touches the list assumes this
     * binding has already run.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;

    /**
     * Created once in initViews with an empty list and editing on. bindPassengerItems and the
     * event handlers replace its rows through setItems.
     */
    private PassengerDetailAdapter adapter;

    Context             context;
    /**
     * Last successful detail response. It holds the secondary document type options, the
     * frequent-flyer type options and the disclaimer, which bindPassengerItems and buildSubmitInfo
     * both read, so it must be set before either of them runs.
     */
    S2cCheckInfoPsgDetailList detailList;
    /**
     * Flattened display rows: a group header bean (type 1, field name groupName) followed by that
     * group's fields. It stays null until bindPassengerItems runs with a non-null map. The event
     * handlers edit these beans in place.
     */
    List<S2cCheckInfoPsgDetailList.RequireListBean> items;
    /**
     * Copy of items taken in buildSubmitInfo. handleSubmitResult later rebuilds a map from it to
     * read nationality.
     */
    List<S2cCheckInfoPsgDetailList.RequireListBean> submitItems;
    private CheckInInterParam checkInParam;
    private PopupWindow       guidePopup;
    /**
     * Per-segment flight data from the response. Each entry gets a multipleTag equal to the tag on
     * its primary document rows, so edits can be copied back into its primary travel doc before
     * submit.
     */
    private List<CheckinInterActivityInfo>                   activityInfoList;
    /**
     * Row groups recreated on every bindPassengerItems call. Each non-empty group gets a header
     * row and is appended to items.
     */
    private List<S2cCheckInfoPsgDetailList.RequireListBean>  personalItems;
    private List<S2cCheckInfoPsgDetailList.RequireListBean>  extraItems;
    private List<S2cCheckInfoPsgDetailList.RequireListBean>  destItems;
    private List<S2cCheckInfoPsgDetailList.RequireListBean>  travelDocItems;
    private List<S2cCheckInfoPsgDetailList.RequireListBean>  contactItems;
    LinearLayoutManager     layoutManager;
    // 是否锁定旅客信息
    private boolean         locked;
    /**
     * 旅客信息锁定提示
     */
    TextView                lockTipView;
    /**
     * 免责申明
     */
    TextView                tipsView;
    /**
     * 列表头部
     */
    private View            headerView;
    /**
     * 提交登机信息布局
     */
    private View            footerView;
    /**
     * Lives in footerView. Its clicks reach onClick only when that footer has been attached, which
     * happens in type 0.
     */
    private Button          commitButton;
    /**
     * 问题
     */
    private ImageView       questionIcon;
    /**
     * 返回键是否已按下
     */
    boolean backKeyDown = false;

    /**
     * Static forwarders that take the activity explicitly, so other classes can reach its
     * non-public handlers. Each one delegates with its arguments unchanged.
     */
    static void access$4500(CheckInfoPassengerDetailActivity activity, S2cCheckInfoPsgDetailInfo info) {
        activity.handleSubmitResult(info);
    }

    static void access$4600(CheckInfoPassengerDetailActivity activity, String ticketNumber) {
        activity.requestTicketLookup(ticketNumber);
    }

    /**
     * Takes a raw Map and List, so element types are not checked at this call.
     */
    static void access$4700(CheckInfoPassengerDetailActivity activity, Map map, List list) {
        activity.bindPassengerItems(map, list);
    }

    static void access$4900(CheckInfoPassengerDetailActivity activity, S2cCheckInfoPsgDetailList list) {
        activity.handleDetailResult(list);
    }


    /**
     * Order matters here. Views must be bound before initToolbar touches commonToolbar.
     * Registering on EventBus first lets a sticky LockEvent set locked before any rows are built.
     * The intent must be read before initViews decides which request to send.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkinfo_detail_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolbar();
        readIntentParam();
        initViews();
    }

    /**
     * Unregistering stops handlers from running on a finished page. removeAllStickyEvents clears
     * every sticky event on the default bus, including LockEvent, so a later instance starts
     * unlocked unless a new LockEvent is posted.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * The right-hand icon opens the guide popup. Its ImageView is found by id inside the title bar
     * and reaches onClick as titlebar_iv_right.
     */
    private void initToolbar() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.checkin_psg_detail_title));
        commonToolbar.setRightIcon(R.drawable.ic_question, R.drawable.home_title_bg_selector);
        questionIcon = (ImageView) commonToolbar.findViewById(R.id.titlebar_iv_right);
        questionIcon.setOnClickListener(this);
    }

    /**
     * If the extra is missing, checkInParam stays null and initViews sends no request, which
     * leaves the list empty.
     */
    private void readIntentParam() {
        if (getIntent() != null && getIntent().getSerializableExtra("CheckInInterParam") != null) {
            checkInParam = (CheckInInterParam) getIntent().getSerializableExtra("CheckInInterParam");
        }
    }

    /**
     * The header and footer are inflated here but attached later in bindPassengerItems, once it
     * knows whether there is tip text and which mode is active.
     */
    private void initViews() {
        context = this;
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PassengerDetailAdapter(this, new ArrayList<S2cCheckInfoPsgDetailList.RequireListBean>());
        adapter.setEditable(true);
        recyclerView.setAdapter(adapter);
        headerView = View.inflate(this, R.layout.checkin_psg_detail_header, null);
        footerView = View.inflate(this, R.layout.checkin_psg_detail_footer, null);
        lockTipView = (TextView) headerView.findViewById(R.id.tv_lock);
        tipsView = (TextView) headerView.findViewById(R.id.tv_tips);
        commitButton = (Button) footerView.findViewById(R.id.chekin_psg_detail_commit);
        commitButton.setOnClickListener(this);
        // Any other type, or a missing param, sends no request, so items stays null and commit
        // taps are ignored.
        if (checkInParam != null && checkInParam.getPsgInfoType() == 0) { // 国际登机时信息缺失
            requestPassengerDetail();
        } else if (checkInParam != null && checkInParam.getPsgInfoType() == 1) { // 国际登机完成后信息完整
            requestCheckinPassengerDetail();
        }

    }

    private void createGuidePopup(LinearLayout ll) {
        guidePopup = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds the popup on first use only and reuses it afterwards. The close button inside it
     * reaches onClick as btn_close.
     */
    private void showGuidePopup(View parent) {
        if (guidePopup == null) {
            LinearLayout ll = (LinearLayout) LinearLayout.inflate(this, R.layout.checkin_psgdetail_guide_pop, null);
            Button btnClose = (Button) ll.findViewById(R.id.btn_close);
            btnClose.setOnClickListener(this);
            createGuidePopup(ll);
        }
        guidePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        guidePopup.setOutsideTouchable(true);
        guidePopup.setFocusable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chekin_psg_detail_commit:

                // items is null until a detail response has been bound, so an early tap does
                // nothing.
                if (items == null) {
                    return;
                }
                // The first failing row shows a dialog and blocks the request.
                if (checkRequiredFields(items, activityInfoList)) {
                    submitPassengerDetail();
                }
                break;
            case R.id.btn_close:
                if (guidePopup != null && guidePopup.isShowing()) {
                    guidePopup.dismiss();
                }
                break;
            case R.id.titlebar_iv_right:
                showGuidePopup(view);
                break;
        }
    }

    /**
     * Back is acted on at release. The DOWN is recorded and consumed without reaching super. The
     * matching UP closes the guide popup if it is showing and otherwise calls onBack, then goes to
     * super. Other keys, and a back UP without a recorded DOWN, pass straight to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backKeyDown = true;
        } else {
            if (backKeyDown && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                backKeyDown = false;
                if (guidePopup != null && guidePopup.isShowing()) {
                    guidePopup.dismiss();
                } else {
                    onBack();
                }

            }
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * 提交信息前信息校验
     */
    private boolean checkRequiredFields(List<S2cCheckInfoPsgDetailList.RequireListBean> list, List<CheckinInterActivityInfo> activityInfoList) {
        boolean state = false;
        // Walks rows in display order and stops at the first problem, so only one dialog shows. A
        // row fails if it is included and has an empty value. An included email row also fails
        // when AppUtils.isEmail rejects its value; an empty email is already caught by the first
        // test. Example: an included, empty givenName shows a dialog with its cnName and returns
        // false.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isIsIncluded() && TextUtils.isEmpty(list.get(i).getDefaultValue())) {
                DialogUtils.showDialog(context, context.getResources().getString(R.string.tip), "请输入格式正确的" + list.get(i).getCnName(), context.getResources().getString(R.string.dialog_ok), null, null, null);
                return state;
            } else if (list.get(i).getFieldName().equals("email") && list.get(i).isIsIncluded()
                    && !AppUtils.isEmail(list.get(i).getDefaultValue())) {
                DialogUtils.showDialog(context, context.getResources().getString(R.string.tip), "请输入格式正确的" + list.get(i).getCnName(), context.getResources().getString(R.string.dialog_ok), null, null, null);
                return state;
            }
        }
        state = true;
        return state;
    }


    /**
     * Returns an empty request when checkInParam is null. Otherwise every value is read through a
     * map keyed by field name. For repeated names, such as the per-segment pTravel rows or the
     * groupName headers, only the last row counts.
     */
    private C2sCheckInfoPsgDetailInfo buildSubmitInfo(List<S2cCheckInfoPsgDetailList.RequireListBean> items) {
        C2sCheckInfoPsgDetailInfo param = new C2sCheckInfoPsgDetailInfo();

        if (checkInParam != null) {
            // Kept in a field because handleSubmitResult reads nationality from it after the
            // response arrives.
            submitItems = new ArrayList<S2cCheckInfoPsgDetailList.RequireListBean>();
            submitItems.addAll(items);
            Map<String, S2cCheckInfoPsgDetailList.RequireListBean> map = buildRequireMap(submitItems);

            // Turns the primary document label set by FieldChangeEvent into its option value. A
            // label with no matching option leaves the existing type unchanged.
            for (int i = 0; activityInfoList != null && i < activityInfoList.size(); i++) {
                String type = findTravelTypeValue(activityInfoList.get(i).getPrimaryTravelDoc().getTypeOptions(), activityInfoList.get(i).getPrimaryTravelDoc().getTypeLabel());
                if (!TextUtils.isEmpty(type)) {
                    activityInfoList.get(i).getPrimaryTravelDoc().setType(type);
                }
            }
            param.setActivityInfoList(activityInfoList);
            param.setAirActivityId(checkInParam.getAirActivityId());
            param.setDestCity(getMapValue(map, "destCity"));
            param.setDestCounty(getMapValue(map, "destCountry"));
            param.setDestState(getMapValue(map, "destState"));
            param.setDestStreet(getMapValue(map, "destStreet"));
            CheckinInterActivityInfo.TravelDoc travelDoc = new CheckinInterActivityInfo.TravelDoc();
            // Reads the option list from detailList, so it relies on a detail response having been
            // stored.
            travelDoc.setType(resolveTravelTypeValue(submitItems, detailList.getsTravelTypeOptions(), "sTravelType"));
            travelDoc.setTravelDocNo(getMapValue(map, "sTravelNo"));
            // CityDao converts the row value with getCountryTwoCode. The contact and residence
            // countries below use getCountryCode instead.
            travelDoc.setCountryTwoCode(CityDao.getInstance(context).getCountryTwoCode(getMapValue(map, "sTravelCountry")));
            travelDoc.setExpiryDate(getMapValue(map, "sTravelExpiryDate"));
            param.setSecondaryTravelDoc(travelDoc);
            param.setAirline(checkInParam.getAirline());

            C2sCheckInfoPsgDetailInfo.EmergencyContact contact = new C2sCheckInfoPsgDetailInfo.EmergencyContact();
            contact.setCountryOfResidence(CityDao.getInstance(context).getCountryCode(getMapValue(map, "contactCountry")));
            contact.setName(getMapValue(map, "contactName"));
            contact.setPhone(getMapValue(map, "contactPhone"));
            param.setEmergencyContact(contact);

            CheckInInterPsgInfo info = new CheckInInterPsgInfo();
            info.setBirthday(getMapValue(map, "birthday"));
            info.setCountryOfResidence(CityDao.getInstance(context).getCountryCode(getMapValue(map, "countryOfResidence")));
            info.setEmail(getMapValue(map, "email"));
            info.setFamilyName(getMapValue(map, "familyName"));
            // Name, frequent-flyer and gender values are also copied into checkInParam.
            // handleSubmitResult reads them from there to describe the passenger or to pass them
            // on to the seat map.
            checkInParam.setFamilyName(getMapValue(map, "familyName"));
            info.setFfpNo(getMapValue(map, "ffpNo"));
            checkInParam.setFfpNo(getMapValue(map, "ffpNo"));
            info.setFfpType(resolveFfpTypeValue(submitItems, detailList.getFfpTypeList(), "ffpTypeLabel"));
            checkInParam.setFfpType(resolveFfpTypeValue(submitItems, detailList.getFfpTypeList(), "ffpTypeLabel"));
            // Only the label 男 maps to M. Any other value, including an empty one, becomes F.
            // bindPassengerItems does the reverse mapping when loading.
            info.setGender("男".equals(getMapValue(map, "gender")) ? "M" : "F");
            checkInParam.setGender("男".equals(getMapValue(map, "gender")) ? "M" : "F");
            info.setGivenName(getMapValue(map, "givenName"));
            checkInParam.setGivenName(getMapValue(map, "givenName"));
            info.setNationality(getMapValue(map, "nationality"));
            // The passenger id stays unset when the intent carried no passenger info.
            if (checkInParam.getPassengerInfo() != null) {
                info.setPassengerId(checkInParam.getPassengerInfo().getPassengerId());
            }
            info.setPhone(getMapValue(map, "phone"));
            // FieldChangeEvent stores the country code as value + '+' + phone code, so only the
            // piece after the first '+' is sent; for example, 'A+12' yields '12'. A value without
            // '+' is sent as it is.
            if(!TextUtils.isEmpty(getMapValue(map, "phoneCountryCode")) && getMapValue(map, "phoneCountryCode").contains("+")) {
                info.setPhoneContryCode(getMapValue(map, "phoneCountryCode").split("\\+")[1]);
            } else {
                info.setPhoneContryCode(getMapValue(map, "phoneCountryCode"));
            }


            info.setTitle(getMapValue(map, "title"));
            param.setPassengerInfo(info);

            // The whole field map is sent too, alongside the structured objects built above.
            param.setRequireInfo(map);
            param.setTktNo(checkInParam.getCertNo());
            param.setToken(checkInParam.getToken());

        }

        return param;
    }

    /**
     * 取出Map中对应字段的默认值，没有该字段时返回空串
     *
     * @param detailInfoS2cMap
     * @param key
     * @return
     */
    private String getMapValue(Map<String, S2cCheckInfoPsgDetailList.RequireListBean> detailInfoS2cMap, String key) {
        if (detailInfoS2cMap.containsKey(key)) {
            return detailInfoS2cMap.get(key).getDefaultValue();
        } else {
            return "";
        }
    }

    /**
     * 根据字段当前的标签解析证件类型值
     */
    private String resolveTravelTypeValue(List<S2cCheckInfoPsgDetailList.RequireListBean> srcList,
                                          List<CheckinInterActivityInfo.TravelTypeOptionsBean> srcList2, String fieldStr) {
        // For each row named fieldStr, finds the option whose label equals the row's value and
        // keeps that option's value. A later matching row overrides an earlier one. Example: a row
        // valued L1 with options {L1→V1, L2→V2} gives V1. Null options, an empty value or no match
        // give an empty string.
        String s = "";
        if (srcList2 == null) {
            return s;
        }
        for (int i = 0; i < srcList.size(); i++) {
            if (srcList.get(i).getFieldName().equals(fieldStr)) {
                for (int j = 0; j < srcList2.size(); j++) {
                    if (!TextUtils.isEmpty(srcList.get(i).getDefaultValue()) && srcList.get(i).getDefaultValue().equals(srcList2.get(j).getLabel())) {
                        s = srcList2.get(j).getValue();
                        break;
                    }
                }
            }
        }
        return s;
    }

    /**
     * 根据标签解析证件类型值
     */
    private String findTravelTypeValue(List<CheckinInterActivityInfo.TravelTypeOptionsBean> contacts, String labelStr) {

        // Returns the first option whose label matches. Null options or an empty label give an
        // empty string, which buildSubmitInfo treats as no change.
        if(contacts == null || TextUtils.isEmpty(labelStr)) {
            return "";
        }
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getLabel().equals(labelStr)) {
                return contacts.get(i).getValue();
            }
        }
        return "";
    }

    /**
     * 根据字段当前的标签解析常旅客类型值
     */
    private String resolveFfpTypeValue(List<S2cCheckInfoPsgDetailList.RequireListBean> srcList,
                                       List<S2cCheckInfoPsgDetailList.FfpTypeListBean> srcList2, String fieldStr) {
        // Same lookup as resolveTravelTypeValue, but over frequent-flyer types. The row's label
        // selects the matching entry's ffpType, and the result is empty when nothing matches.
        String s = "";
        if (srcList2 == null) {
            return s;
        }
        for (int i = 0; i < srcList.size(); i++) {
            if (srcList.get(i).getFieldName().equals(fieldStr)) {
                for (int j = 0; j < srcList2.size(); j++) {
                    if (!TextUtils.isEmpty(srcList.get(i).getDefaultValue()) && srcList.get(i).getDefaultValue().equals(srcList2.get(j).getFfpTypeLabel())) {
                        s = srcList2.get(j).getFfpType();
                        break;
                    }
                }
            }
        }
        return s;
    }

    /**
     * 请求缺失的旅客信息
     */
    private void requestPassengerDetail() {
        // Built entirely from checkInParam, so this needs a non-null param. The response is parsed
        // as S2cCheckInfoPsgDetailList and handed to a DetailListCallback holding this activity.
        C2sCheckInfoPsgDetailList param = new C2sCheckInfoPsgDetailList();
        param.setAirActivityId(checkInParam.getAirActivityId());
        param.setAirline(checkInParam.getAirline());
        param.setPassengerInfo(checkInParam.getPassengerInfo());
        param.setTktNo(checkInParam.getCertNo());
        param.setToken(checkInParam.getToken());
        DetailListCallback callBack = new DetailListCallback(this);
        OkHttpWrapper okhttpWrapper = new OkHttpWrapper(this);
        okhttpWrapper.setCallBack(callBack);
        okhttpWrapper.request(S2cCheckInfoPsgDetailList.class, "1402002", true, param);
    }

    /**
     * 提交缺失的旅客信息
     */
    private void submitPassengerDetail() {
        // Runs only after checkRequiredFields has passed. The SubmitCallback receives an
        // S2cCheckInfoPsgDetailInfo.
        C2sCheckInfoPsgDetailInfo param = buildSubmitInfo(items);
        SubmitCallback callBack = new SubmitCallback(this);
        OkHttpWrapper okhttpWrapper = new OkHttpWrapper(this);
        okhttpWrapper.setCallBack(callBack);
        okhttpWrapper.request(S2cCheckInfoPsgDetailInfo.class, "1402003", true, param);
    }

    /**
     * 根据值机记录查询旅客信息
     */
    private void requestCheckinPassengerDetail() {
        // Sends only the check-in record id. The reply is parsed into the same list type as the
        // missing-fields request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("checkinId", checkInParam.getCheckinId());
        CheckinDetailCallback callBack = new CheckinDetailCallback(this);
        OkHttpWrapper okhttpWrapper = new OkHttpWrapper(this);
        okhttpWrapper.setCallBack(callBack);
        okhttpWrapper.request(S2cCheckInfoPsgDetailList.class, "1402008", true, params);
    }

    /**
     * A zero errCode means success. Any other code only shows errMsg as a toast and leaves the
     * page as it is.
     */
    void handleSubmitResult(S2cCheckInfoPsgDetailInfo s2cData) {
        if (s2cData.getErrCode() == 0) {
            // Page tag 1 posts the new passenger and its segment ids as an AddPeerEvent, built
            // from values buildSubmitInfo stored in checkInParam and submitItems, then closes this
            // page. Other tags keep this page open and start InternationalSeatMap with the
            // returned ids added to checkInParam.
            if (checkInParam.getPageTag() == 1) {
                PeerEvents.AddPeerEvent event = new PeerEvents.AddPeerEvent();
                event.data = new AddPeerData();
                event.data.passengerId = s2cData.getPassengerId();  // 当前更多旅客id
                event.data.segmentIds = s2cData.getSegmentIdList(); // 当前更多旅客航段id
                S2cInternationalSeatMapList.PassengerInfoBean passengerInfo = new S2cInternationalSeatMapList.PassengerInfoBean();
                passengerInfo.setPassengerName(checkInParam.getGivenName());
                passengerInfo.setFamilyName(checkInParam.getFamilyName());
                passengerInfo.setGivenName(checkInParam.getGivenName());
                passengerInfo.setNationality(getMapValue(buildRequireMap(submitItems), "nationality"));
                passengerInfo.setGender(checkInParam.getGender());
                passengerInfo.setPassengerId(s2cData.getPassengerId());  // 当前更多旅客id
                passengerInfo.setApiId(s2cData.getCkiRecordId());
                event.data.passengerInfoBean = passengerInfo;
                EventBus.getDefault().post(event);
                finish();
            } else {

                Intent intent = new Intent();
                intent.setClass(CheckInfoPassengerDetailActivity.this, InternationalSeatMap.class);
                checkInParam.setPassengerId(s2cData.getPassengerId());  // 当前更多旅客id
                checkInParam.setSegmentIdList(s2cData.getSegmentIdList());
                checkInParam.setCkiRecordId(s2cData.getCkiRecordId());
                intent.putExtra("CheckInInterParam", checkInParam);
                startActivity(intent);
            }
        } else {
            AppUtils.showToast(context, s2cData.getErrMsg());
        }
    }

    /**
     * detailList is stored before bindPassengerItems is called, because that method reads its
     * option lists and disclaimer.
     */
    void handleDetailResult(S2cCheckInfoPsgDetailList s2cData) {
        if (s2cData.getErrCode() == 0) {
            detailList = s2cData;
            Map<String, S2cCheckInfoPsgDetailList.RequireListBean> map = s2cData.getRequireMap();
            bindPassengerItems(map, s2cData.getActivityInfoList());
        } else {
            AppUtils.showToast(context, s2cData.getErrMsg());
        }
    }

    /**
     * A null map returns early and leaves the earlier rows, or none, in place. Otherwise rows are
     * rebuilt in a fixed order: personal details, one primary travel document group per segment,
     * destination, other documents, then emergency contact. A group is added only when it has
     * rows, and each is led by a header bean of type 1 named groupName.
     */
    private void bindPassengerItems(Map<String, S2cCheckInfoPsgDetailList.RequireListBean> map, List<CheckinInterActivityInfo> activityInfoList) {
        if (map == null) {
            return;
        }
        this.activityInfoList = activityInfoList;
        items = new ArrayList<S2cCheckInfoPsgDetailList.RequireListBean>();
        personalItems = new ArrayList<S2cCheckInfoPsgDetailList.RequireListBean>();
        extraItems = new ArrayList<S2cCheckInfoPsgDetailList.RequireListBean>();
        destItems = new ArrayList<S2cCheckInfoPsgDetailList.RequireListBean>();
        travelDocItems = new ArrayList<S2cCheckInfoPsgDetailList.RequireListBean>();
        contactItems = new ArrayList<S2cCheckInfoPsgDetailList.RequireListBean>();
        if (map.containsKey("familyName")) {
            personalItems.add(map.get("familyName"));
        }
        if (map.containsKey("givenName")) {
            personalItems.add(map.get("givenName"));
        }
        if (map.containsKey("title")) {
            personalItems.add(map.get("title"));
        }
        // Turns the server's gender code into the shown label inside the shared bean: M becomes 男
        // and any other non-empty code becomes 女. buildSubmitInfo maps it back.
        if (map.containsKey("gender")) {
            if (!TextUtils.isEmpty(map.get("gender").getDefaultValue())) {
                map.get("gender").setDefaultValue(map.get("gender").getDefaultValue().equals("M") ? "男" : "女");
            }
            personalItems.add(map.get("gender"));
        }
        if (map.containsKey("birthday")) {
            personalItems.add(map.get("birthday"));
        }
        if (map.containsKey("nationality")) {
            personalItems.add(map.get("nationality"));
        }
        if (map.containsKey("countryOfResidence")) {
            personalItems.add(map.get("countryOfResidence"));
        }
        if (map.containsKey("phoneCountryCode")) {
            personalItems.add(map.get("phoneCountryCode"));
        }
        if (map.containsKey("phone")) {
            personalItems.add(map.get("phone"));
        }
        if (map.containsKey("email")) {
            personalItems.add(map.get("email"));
        }
        if (map.containsKey("ffpTypeLabel")) {
            personalItems.add(map.get("ffpTypeLabel"));
        }
        // When locked, an ffpNo that already has a value becomes read-only. unlockPassenger makes
        // it editable again.
        if (locked && map.containsKey("ffpNo") && !TextUtils.isEmpty(map.get("ffpNo").getDefaultValue())) {
            map.get("ffpNo").setIsEditable(false);
        }
        if (map.containsKey("ffpNo")) {

            personalItems.add(map.get("ffpNo"));
        }
        if (map.containsKey("destCountry")) {
            destItems.add(map.get("destCountry"));
        }
        if (map.containsKey("destState")) {
            destItems.add(map.get("destState"));
        }
        if (map.containsKey("destCity")) {
            destItems.add(map.get("destCity"));
        }
        if (map.containsKey("destStreet")) {
            destItems.add(map.get("destStreet"));
        }
        if(map.containsKey("destZipCode")) {
            destItems.add(map.get("destZipCode"));
        }
        if(map.containsKey("destphone")) {
            destItems.add(map.get("destphone"));
        }

        if (map.containsKey("sTravelType")) {
            travelDocItems.add(map.get("sTravelType"));
        }
        if (map.containsKey("sTravelNo")) {
            travelDocItems.add(map.get("sTravelNo"));
        }
        if (map.containsKey("sTravelCountry")) {
            travelDocItems.add(map.get("sTravelCountry"));
        }
        if (map.containsKey("sTravelExpiryDate")) {
            travelDocItems.add(map.get("sTravelExpiryDate"));
        }
        if (map.containsKey("contactName")) {
            contactItems.add(map.get("contactName"));
        }
        if (map.containsKey("contactCountry")) {
            contactItems.add(map.get("contactCountry"));
        }
        if (map.containsKey("contactPhone")) {
            contactItems.add(map.get("contactPhone"));
        }

        if (personalItems != null && personalItems.size() > 0) {
            S2cCheckInfoPsgDetailList.RequireListBean item = new S2cCheckInfoPsgDetailList.RequireListBean();
            item.setType(1);
            item.setFieldName("groupName");
            item.setTitleName("旅客基本信息");
            personalItems.add(0, item);
            items.addAll(personalItems);
        }

        // Primary travel document rows are built here rather than taken from the map, four per
        // segment.
        if (activityInfoList != null) {
            for (int i = 0; i < activityInfoList.size(); i++) {
                List<S2cCheckInfoPsgDetailList.RequireListBean> requireListBeanList = new ArrayList<S2cCheckInfoPsgDetailList.RequireListBean>();
                CheckinInterActivityInfo info = activityInfoList.get(i);
                // multipleTag joins flight number, departure code, destination code and segment
                // id; for example, F1 + A + B + S gives F1ABS. The same tag on the activity entry
                // and on its rows lets the event handlers find which entry to update.
                this.activityInfoList.get(i).setMultipleTag(info.getFlightNo() + info.getDeptCode() + info.getDestCode() + info.getSegmentId());
                S2cCheckInfoPsgDetailList.RequireListBean psgType = new S2cCheckInfoPsgDetailList.RequireListBean();
                psgType.setFieldName("pTravelType");
                psgType.setCnName("证件类型");
                psgType.setIsIncluded(true);

                // In type 1, document type and country are read-only. Number and expiry date are
                // also read-only in type 1, and additionally whenever locked.
                if(checkInParam.getPsgInfoType() == 1) {
                    psgType.setIsEditable(false);
                } else {
                    psgType.setIsEditable(true);
                }
                psgType.setpTravelTypeOptions(info.getPrimaryTravelDoc().getTypeOptions());

                psgType.setMultipleTag(info.getFlightNo() + info.getDeptCode() + info.getDestCode() + info.getSegmentId());
                // The label is shown here, and buildSubmitInfo later converts it back into an
                // option value.
                psgType.setDefaultValue(info.getPrimaryTravelDoc().getTypeLabel());

                S2cCheckInfoPsgDetailList.RequireListBean psgNum = new S2cCheckInfoPsgDetailList.RequireListBean();
                psgNum.setFieldName("pTravelNo");
                psgNum.setCnName("证件号码");
                psgNum.setIsIncluded(true);
                if(locked) {
                    psgNum.setIsEditable(false);
                } else if(checkInParam.getPsgInfoType() == 1) {
                    psgNum.setIsEditable(false);
                } else {
                    psgNum.setIsEditable(true);
                }

                psgNum.setMultipleTag(info.getFlightNo() + info.getDeptCode() + info.getDestCode() + info.getSegmentId());
                psgNum.setDefaultValue(info.getPrimaryTravelDoc().getTravelDocNo());

                S2cCheckInfoPsgDetailList.RequireListBean psgCountry = new S2cCheckInfoPsgDetailList.RequireListBean();
                psgCountry.setFieldName("pTravelCountry");
                psgCountry.setCnName("证件签发地");
                psgCountry.setIsIncluded(true);
                if(checkInParam.getPsgInfoType() == 1) {
                    psgCountry.setIsEditable(false);
                } else {
                    psgCountry.setIsEditable(true);
                }

                psgCountry.setMultipleTag(info.getFlightNo() + info.getDeptCode() + info.getDestCode() + info.getSegmentId());
                psgCountry.setDefaultValue(info.getPrimaryTravelDoc().getCountryTwoCode());

                S2cCheckInfoPsgDetailList.RequireListBean psgDate = new S2cCheckInfoPsgDetailList.RequireListBean();
                psgDate.setFieldName("pTravelExpiryDate");
                psgDate.setCnName("有效期至");
                psgDate.setIsIncluded(true);
                if(locked) {
                    psgDate.setIsEditable(false);
                } else if(checkInParam.getPsgInfoType() == 1) {
                    psgDate.setIsEditable(false);
                } else {
                    psgDate.setIsEditable(true);
                }
                psgDate.setMultipleTag(info.getFlightNo() + info.getDeptCode() + info.getDestCode() + info.getSegmentId());
                psgDate.setDefaultValue(info.getPrimaryTravelDoc().getExpiryDate());

                requireListBeanList.add(psgType);
                requireListBeanList.add(psgNum);
                requireListBeanList.add(psgCountry);
                requireListBeanList.add(psgDate);

                S2cCheckInfoPsgDetailList.RequireListBean item = new S2cCheckInfoPsgDetailList.RequireListBean();
                item.setType(1);
                item.setFieldName("groupName");
                // The group title names the flight and the city names CityDao returns for the
                // departure and destination codes.
                item.setTitleName("旅行证件信息 (" + info.getFlightNo() +" "+ CityDao.getInstance
                        (getApplicationContext()).getCityName(info.getDeptCode()) + "-" + CityDao.getInstance
                        (getApplicationContext()).getCityName(info.getDestCode()) +")");
                requireListBeanList.add(0, item);
                items.addAll(requireListBeanList);
            }
        }


        if (destItems != null && destItems.size() > 0) {
            S2cCheckInfoPsgDetailList.RequireListBean item = new S2cCheckInfoPsgDetailList.RequireListBean();
            item.setType(1);
            item.setFieldName("groupName");
            item.setTitleName("目的地信息");
            destItems.add(0, item);
            items.addAll(destItems);
        }

        if (travelDocItems != null && travelDocItems.size() > 0) {
            S2cCheckInfoPsgDetailList.RequireListBean item = new S2cCheckInfoPsgDetailList.RequireListBean();
            item.setType(1);
            item.setFieldName("groupName");
            item.setTitleName("其他证件信息");
            travelDocItems.add(0, item);
            items.addAll(travelDocItems);
        }

        if (contactItems != null && contactItems.size() > 0) {
            S2cCheckInfoPsgDetailList.RequireListBean item = new S2cCheckInfoPsgDetailList.RequireListBean();
            item.setFieldName("groupName");
            item.setType(1);
            item.setTitleName("紧急联系人信息");
            contactItems.add(0, item);
            items.addAll(contactItems);
        }


        // Option lists are passed to the adapter only when they are present.
        if(detailList != null && detailList.getsTravelTypeOptions() != null) {
            adapter.setTravelTypeOptions(detailList.getsTravelTypeOptions());
        }

        if(detailList != null && detailList.getFfpTypeList() != null) {
            adapter.setFfpTypeOptions(detailList.getFfpTypeList());
        }

        if (!TextUtils.isEmpty(detailList.getDisclaimer())) {
            tipsView.setText(detailList.getDisclaimer());
        }
        // Builds the lock tip by appending the unlock text to the tip text. append returns the
        // same buffer, so buffer.length() is the full length. The clickable, theme-coloured span
        // therefore covers the last four characters, and tapping it opens the ticket-number
        // dialog.
        if (locked) {
            StringBuffer buffer = new StringBuffer(getResources().getString(R.string.psg_detail_lock_tip));
            StringBuffer unlock = buffer.append(getResources().getString(R.string.psg_detail_unlock));
            SpannableString spannableString = new SpannableString(unlock);
            spannableString.setSpan(new ETicketNumberSpan(), buffer.length() - 4, buffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)), buffer.length() - 4,
                    buffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lockTipView.setVisibility(View.VISIBLE);
            lockTipView.setText(spannableString);
            lockTipView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Mode and lock state are set on the adapter before setItems hands it the rows.
        if (checkInParam != null) {
            adapter.setPsgInfoType(checkInParam.getPsgInfoType());
        }
        adapter.setLocked(locked);
        adapter.setItems(items);
        // The header is attached only when the disclaimer or lock tip has text. The commit footer
        // is attached only in type 0, the one mode that submits.
        if (!TextUtils.isEmpty(tipsView.getText().toString()) || !TextUtils.isEmpty(lockTipView.getText().toString())) {
            adapter.addHeaderView(headerView);
        }
        if (checkInParam != null && checkInParam.getPsgInfoType() == 0) { // 缺失时显示提交登记按钮
            adapter.addFooterView(footerView);
        }
    }

    /**
     * Keys rows by field name and skips rows without one. A later row with the same name replaces
     * an earlier one, so all header rows collapse into a single groupName entry.
     */
    private Map<String, S2cCheckInfoPsgDetailList.RequireListBean> buildRequireMap(List<S2cCheckInfoPsgDetailList.RequireListBean> requireList) {
        Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireMap = new HashMap<String, S2cCheckInfoPsgDetailList.RequireListBean>();
        for (int i = 0; i < requireList.size(); i++) {
            if (!TextUtils.isEmpty(requireList.get(i).getFieldName())) {
                requireMap.put(requireList.get(i).getFieldName(), requireList.get(i));
            }

        }
        return requireMap;
    }


    /**
     * Handles text edits except the three primary document fields, which arrive through the other
     * events. It updates the first matching row. A tagged row needs the same field name and tag,
     * and a pTravelNo edit is also copied into that segment's primary travel doc. An untagged row
     * needs only the same field name.
     */
    @Subscribe
    public void onEventMainThread(PassengerDetailEvents.PassengerFieldEvent event) {
        if (event != null) {
            for (int i = 0; i < items.size(); i++) {
                if(!TextUtils.isEmpty(items.get(i).getMultipleTag()) && !TextUtils.isEmpty(event.getMultipleTag())
                        && !event.getFieldName().equals("pTravelCountry") && !event.getFieldName().equals("pTravelExpiryDate")
                        && !event.getFieldName().equals("pTravelType")
                        && !TextUtils.isEmpty(items.get(i).getFieldName()) && items.get(i).getFieldName().trim().equals(event.getFieldName().trim())
                        && items.get(i).getMultipleTag().equals(event.getMultipleTag())) {
                    items.get(i).setDefaultValue(event.getValue());
                    for (int j = 0; j < activityInfoList.size(); j++) {
                        if(activityInfoList.get(j).getMultipleTag().equals(items.get(i).getMultipleTag())) {
                            if(items.get(i).getFieldName().equals("pTravelNo")) {
                                activityInfoList.get(j).getPrimaryTravelDoc().setTravelDocNo(items.get(i).getDefaultValue());
                            }
                        }
                    }
                    break;
                } else if((!event.getFieldName().equals("pTravelCountry") && !event.getFieldName().equals("pTravelExpiryDate")
                        && !event.getFieldName().equals("pTravelType"))
                        && !TextUtils.isEmpty(items.get(i).getFieldName())
                        &&items.get(i).getFieldName().trim().equals(event.getFieldName().trim())
                        &&TextUtils.isEmpty(items.get(i).getMultipleTag())) {
                    items.get(i).setDefaultValue(event.getValue());
                    break;
                }
            }
        }
    }

    /**
     * Writes the picked date into the first matching row as year-month-day without zero padding,
     * so month 3 and day 5 end in -3-5. For a tagged pTravelExpiryDate row, the same string also
     * goes into that segment's primary travel doc. The list is redrawn even when no row matched.
     */
    @Subscribe
    public void onEventMainThread(EventMessages.DateSelectEvent event) {
        if (event != null) {
            for (int i = 0; i < items.size(); i++) {
                if (!TextUtils.isEmpty(items.get(i).getMultipleTag()) && !TextUtils.isEmpty(event.getMultipleTag())
                         && !TextUtils.isEmpty(items.get(i).getFieldName())
                        && items.get(i).getFieldName().trim().equals(event.getFieldName().trim())
                        && items.get(i).getMultipleTag().equals(event.getMultipleTag())) {
                    items.get(i).setDefaultValue(event.getDate().getYear() + "-" + event.getDate().getMonth() + "-" + event.getDate().getDay());
                    for (int j = 0; j < activityInfoList.size(); j++) {

                        if(activityInfoList.get(j).getMultipleTag().equals(items.get(i).getMultipleTag())) {
                            if(items.get(i).getFieldName().equals("pTravelExpiryDate")) {
                                activityInfoList.get(j).getPrimaryTravelDoc().setExpiryDate(items.get(i).getDefaultValue());
                            }
                        }
                    }
                    break;
                } else if ( !TextUtils.isEmpty(items.get(i).getFieldName())&&items.get(i).getFieldName().trim()
                        .equals(event.getFieldName().trim()) && TextUtils.isEmpty(items.get(i).getMultipleTag())) {
                    items.get(i).setDefaultValue(event.getDate().getYear() + "-" + event.getDate().getMonth() + "-" + event.getDate().getDay());
                    break;
                }
            }
            adapter.setItems(items);
        }
    }

    /**
     * Handles picker choices. For a tagged row, pTravelCountry is stored in the segment's doc as a
     * two-letter code from CityDao, and pTravelType as its label, which buildSubmitInfo later
     * resolves. For an untagged phoneCountryCode row, the value becomes the choice plus '+' plus
     * its phone code from CityDao, the form buildSubmitInfo splits.
     */
    @Subscribe
    public void onEventMainThread(EventMessages.FieldChangeEvent event) {
        if (event != null) {
            for (int i = 0; i < items.size(); i++) {
                if (!TextUtils.isEmpty(items.get(i).getMultipleTag()) && !TextUtils.isEmpty(event.getMultipleTag())
                        && !TextUtils.isEmpty(items.get(i).getFieldName())
                        && items.get(i).getFieldName().trim().equals(event.getFieldName().trim()) && items.get(i).getMultipleTag().equals(event.getMultipleTag())) {
                    items.get(i).setDefaultValue(event.getValue());
                    for (int j = 0; j < activityInfoList.size(); j++) {

                        if(activityInfoList.get(j).getMultipleTag().equals(items.get(i).getMultipleTag())) {
                            if(items.get(i).getFieldName().equals("pTravelCountry")) {
                                activityInfoList.get(j).getPrimaryTravelDoc().setCountryTwoCode(CityDao.getInstance(context).getCountryTwoCode(items.get(i).getDefaultValue()));
                            } else if(items.get(i).getFieldName().equals("pTravelType")) {
                                activityInfoList.get(j).getPrimaryTravelDoc().setTypeLabel(items.get(i).getDefaultValue());
                            }
                        }
                    }
                    break;
                } else if( !TextUtils.isEmpty(items.get(i).getFieldName()) && items.get(i).getFieldName().trim().equals(event.getFieldName().trim())
                        && TextUtils.isEmpty(items.get(i).getMultipleTag())) {
                    items.get(i).setDefaultValue(event.getValue());
                    if(items.get(i).getFieldName().equals("phoneCountryCode")) {
                        items.get(i).setDefaultValue(event.getValue() + "+" + CityDao.getInstance(context).getPhoneCode(event.getValue()));
                    }
                    break;
                }

            }
            adapter.setItems(items);
        }
    }

    /**
     * 关闭页面事件
     *
     * @param event CloseActivityEvent
     */
    @Subscribe
    public void onEventMainThread(EventMessages.CloseActivityEvent event){
        finish();
    }

    /**
     * 电子客票号查询
     */
    private void requestTicketLookup(String ticketNumber) {
        // Needs checkInParam with passenger info. Only the first segment's id is sent, and none at
        // all when activityInfoList is empty. The reply goes to a TicketLookupCallback, and
        // access$4600 is the way in from outside this class.
        C2sCheckInfoPsgDetailInfo param = new C2sCheckInfoPsgDetailInfo();
        param.setAirActivityId(checkInParam.getAirActivityId());
        param.setAirline(checkInParam.getAirline());
        param.setPassengerId(checkInParam.getPassengerInfo().getPassengerId());
        if(activityInfoList != null && activityInfoList.size() != 0) {
            param.setSegmentId(activityInfoList.get(0).getSegmentId());
        }
        param.setTktNo(ticketNumber);
        param.setToken(checkInParam.getToken());
        TicketLookupCallback callBack = new TicketLookupCallback(this);
        OkHttpWrapper okhttpWrapper = new OkHttpWrapper(this);
        okhttpWrapper.setCallBack(callBack);
        okhttpWrapper.request(S2cCheckInfoPsgDetailInfo.class, "1402011", true, param);
    }

    /**
     * 锁定事件
     *
     * @param event
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(PassengerDetailEvents.LockEvent event) {
        // Because the event is sticky, a LockEvent posted before this page opened is delivered
        // during register in onCreate, before any rows are built. This is the only place locked is
        // turned on.
        if (event != null) {
            locked = true;
        }
    }

    /**
     * 解锁旅客信息
     */
    final void unlockPassenger() {
        // Reverses the lock by making the three fields it made read-only editable again, redrawing
        // the list and hiding the tip. Needs items to be built already.
        locked = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFieldName().equals("ffpNo") || items.get(i).getFieldName().equals("pTravelNo")
                    || items.get(i).getFieldName().equals("pTravelExpiryDate")) {
                items.get(i).setIsEditable(true);
            }
        }
        adapter.setLocked(locked);
        adapter.setItems(items);
        lockTipView.setVisibility(View.GONE);
    }

    /**
     * 电子客票号输入
     */
    class ETicketNumberSpan extends ClickableSpan {

        /**
         * Only created inside this activity, for the clickable part of the lock tip.
         */
        private ETicketNumberSpan() {
        }

        @Override
        public void onClick(View widget) {
            // Opens a numbers-only input dialog. The entered value is handled by a
            // TicketNumberConfirmListener bound to this activity.
            DialogUtils.showInputDialog(CheckInfoPassengerDetailActivity.this, "请输入电子客票号", null, "电子客票号", null,
                    InputType.TYPE_CLASS_NUMBER, "确定", "取消", new TicketNumberConfirmListener(CheckInfoPassengerDetailActivity.this), null, null);
        }

    }
}
