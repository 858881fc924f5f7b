/*
 * Shows the outcome of a check-in or seat-change request and passes the user on to the boarding
 * pass. onCreate binds the views, registers with EventBus, sets up the title bar and then reads
 * the intent, whose resource extra selects submitCheckIns or requestChangeSeat. handleCheckInfo
 * renders an S2cCheckInfo response into success, abnormal and failure sections. It also stores the
 * passenger lists, travel info and main passenger, which handleBackPressed reads when the back key
 * is released. A FlowEvent of type 1, which handleBackPressed itself posts, finishes the activity,
 * and onDestroy unregisters from EventBus.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sPaCheckInMessage;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.event.CheckInEvents;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.BoardingCardActivityCurrent;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cCheckInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CheckInfoResultActivity extends AbstractActivity {
    /**
     * Set to this in initTitleBar; every toast, inflater, dialog and OkHttpWrapper in this class
     * reads it.
     */
    Context context;

    // 顶部标题栏
    CommonTitleBar titleBar;

    // 提示信息的文本框
    TextView tipsView;

    // 容器
    LinearLayout successListLayout; // 成功列表的容器

    LinearLayout successNormalLayout; // 成功乘机人的容器

    LinearLayout successNormalContainer;

    LinearLayout successAbnormalContainer;

    LinearLayout failureContainer;

    LinearLayout failureLayout;

    LinearLayout noticeLayout;

    // 来源
    private int source = 1;

    /**
     * Filled only by handleCheckInfo after an error-free response with a correct auth code; they
     * stay null until then, which handleBackPressed treats as having no result at all.
     */
    private List<S2cCheckInfo.Passenger> successPassengers, abnormalPassengers;

    private S2cCheckInfo.CheckinTravelInfo travelInfo;

    private S2cPassengerRecord mainPassengerInfo;

    /**
     * Rebuilt by buildBoardingPass on every non-null response, including ones with an error code.
     */
    private C2sBoardingPass boardingPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_result_magic_layout);
        bindViews();

        // Pairs with the unregister in onDestroy; while registered, any FlowEvent of type 1
        // finishes this activity.
        EventBus.getDefault().register(this);

        // initTitleBar assigns context, which handleIntent needs for toasts and network wrappers,
        // so these two calls cannot be swapped.
        initTitleBar();
        handleIntent();
    }

    private void bindViews() {
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);

        tipsView = (TextView)findViewById(R.id.cki_result_check_tips);
        successListLayout = (LinearLayout)findViewById(R.id.cki_result_success_list);
        successNormalLayout = (LinearLayout)findViewById(R.id.cki_result_success_normal);
        successNormalContainer = (LinearLayout)findViewById(R.id.cki_result_success_normal_container);
        successAbnormalContainer = (LinearLayout)findViewById(R.id.cki_result_success_abnormal_container);

        failureContainer = (LinearLayout)findViewById(R.id.cki_result_failure_container);
        failureLayout = (LinearLayout)findViewById(R.id.cki_result_failure_ll);

        noticeLayout = (LinearLayout)findViewById(R.id.cki_result_notice_ll);
    }

    private void initTitleBar() {
        context = this;
        titleBar.setReturnOrRefreshClick(new TitleBarReturnListener(this));
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.checkinfo_result_title));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the release of the back key triggers the handling, so one press runs it once; the
        // event still goes on to super, so the default back action happens as well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            handleBackPressed();
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Picks what back does from the stored result. If either list has entries, source 2 posts
     * FlowEvent 1 and 2. Any other source posts FlowEvent 1 and, when travel info and main
     * passenger are known, opens BoardingCardActivityCurrent for the first success passenger, or
     * the first abnormal one when there are no successes. If both lists are null, FlowEvent 1 is
     * posted in either branch; if they are non-null but empty, nothing is posted.
     */
    final void handleBackPressed() {
        if ((successPassengers != null && successPassengers.size() > 0)
                || (abnormalPassengers != null && abnormalPassengers.size() > 0)) {
            if (source == 2) {
                EventBus.getDefault().post(
                        new CheckInEvents.FlowEvent(1));
                EventBus.getDefault().post(
                        new CheckInEvents.FlowEvent(2));
            } else {
                EventBus.getDefault().post(
                        new CheckInEvents.FlowEvent(1));

                if (travelInfo != null && mainPassengerInfo != null) {
                    // Built from the fields stored by handleCheckInfo, making the same field
                    // choices as buildBoardingPass.
                    C2sBoardingPass boardingPass = new C2sBoardingPass();
                    boardingPass.setSource(1);
                    boardingPass.setDeptCode(travelInfo.getDeptCode());
                    boardingPass.setDestCode(travelInfo.getDestCode());
                    boardingPass.setFlightDate(travelInfo.getFlightDate());
                    boardingPass.setFlightNo(travelInfo.getFlightNo());
                    boardingPass.setMainPassengerInfo(mainPassengerInfo);

                    if (successPassengers != null && successPassengers.size() > 0) {
                        S2cCheckInfo.Passenger p = successPassengers.get(0);
                        boardingPass.setCoupon(p.getCoupon());
                        boardingPass.setPassengerName(p.getPassengerName());
                        boardingPass.setTktNo(p.getTktNo());
                        boardingPass.setTktStatus(p.getTktStatus());
                    } else if (abnormalPassengers != null && abnormalPassengers.size() > 0) {
                        S2cCheckInfo.Passenger p = abnormalPassengers.get(0);
                        boardingPass.setCoupon(p.getCoupon());
                        boardingPass.setPassengerName(p.getPassengerName());
                        boardingPass.setTktNo(p.getTktNo());
                        boardingPass.setTktStatus(p.getTktStatus());
                    }

                    Intent intent= new Intent();
                    intent.setClass(context,BoardingCardActivityCurrent.class);
                    // The pass goes under request_data, and the flight date is sent again on its
                    // own under flydate.
                    intent.putExtra("request_data", boardingPass);
                    intent.putExtra("flydate", travelInfo.getFlightDate());
                    startActivity(intent);
                }
            }
        } else if (successPassengers == null && abnormalPassengers == null) {
            if (source == 2) {
                EventBus.getDefault().post(
                        new CheckInEvents.FlowEvent(1));
            } else {
                EventBus.getDefault().post(
                        new CheckInEvents.FlowEvent(1));
            }
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();

        // Missing extras default to source 1 and resource 1, so an intent with neither is handled
        // as a check-in submission.
        source = intent.getIntExtra("source", 1);

        int resource = intent.getIntExtra("resource",
                1);
        // Resource 1 expects a C2sPaCheckIns under c2s and resource 2 a C2sChangeSeat under
        // c2sChangeSeat. A missing payload only shows a toast and sends no request, and any other
        // resource value does nothing.
        if (resource == 1) {
            C2sPaCheckIns c2s = (C2sPaCheckIns)intent
                    .getSerializableExtra("c2s");
            if (null != c2s) {
                submitCheckIns(c2s, null, null);
            } else {
                ToastUtil.showToast(context, getString(R.string.checkinfo_result_choose_faliure));
            }
        } else if (resource == 2) { // 选座
            C2sChangeSeat c2s = (C2sChangeSeat)intent
                    .getSerializableExtra("c2sChangeSeat");
            if (null != c2s) {
                requestChangeSeat(c2s);
            } else {
                ToastUtil.showToast(context, getString(R.string.checkinfo_result_change_failure));
            }
        }
    }

    /**
     * 选座接口调用
     */
    private void requestChangeSeat(C2sChangeSeat changeSeat) {
        ChangeSeatCallback callback = new ChangeSeatCallback(this);

        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(callback);
        // The response is parsed as S2cCheckInfo, the same type the check-in request uses, and
        // handed to a ChangeSeatCallback built with this activity.
        wrapper.request(S2cCheckInfo.class, "1400018", true, changeSeat, 3, "2.0");
    }

    /**
     * 值机的接口调用
     */
    private void submitCheckIns(C2sPaCheckIns c2s, String authCode, String authCodeSessionId) {
        // Writes the given auth code and session id into every message before sending;
        // handleIntent passes null for both, so any values already in the messages are overwritten
        // with null.
        for (int i = 0; i < c2s.getC2sPaCheckInMessages().length; i++) {
            C2sPaCheckInMessage c2sCheckInMessage = c2s.getC2sPaCheckInMessages()[i];
            c2sCheckInMessage.setAuthCode(authCode);
            c2sCheckInMessage.setAuthCodeSessionId(authCodeSessionId);
        }
        CheckInsCallback checkInsCallback = new CheckInsCallback(this);

        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(checkInsCallback);
        wrapper.request(S2cCheckInfo.class, "1400016", true, c2s, 3, "2.0");
    }

    /**
     * 处理值机或选座接口的返回
     */
    private void handleCheckInfo(S2cCheckInfo data) {
        // A null response is ignored. The boarding pass is built before the error check, so it is
        // refreshed even for a response with a non-zero error code.
        if (null != data) {
            boardingPass = buildBoardingPass(data);

            // A non-zero error code shows the server message if there is one, and leaves the views
            // and the stored lists untouched.
            if (data.getErrCode() != 0) {
                String msg = data.getErrMsg();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            } else {
                // Only a value of 1 counts as a correct auth code; any other value shows the
                // auth-code error toast and renders nothing.
                if (data.getIsAuthCodeCorrect()==1) {
                    // Sends an implicit broadcast with action com.braranor.boardingResult to
                    // whatever receivers are registered for it.
                    sendBroadcast(new Intent("com.braranor.boardingResult"));

                    // 解析字段
                    String notice = data.getPaAttention();
                    if (!TextUtils.isEmpty(notice)) {
                        noticeLayout.setVisibility(View.VISIBLE);
                        tipsView.setText(notice);
                    } else {
                        noticeLayout.setVisibility(View.GONE);
                    }

                    successPassengers = data.getSuccessList();
                    abnormalPassengers = data.getAbnormalList();
                    // The outer list section is hidden only when both lists are null; two empty
                    // lists keep it visible while both inner sections are hidden below.
                    if (successPassengers == null && abnormalPassengers == null) {
                        successListLayout.setVisibility(View.GONE);
                    } else {
                        successListLayout.setVisibility(View.VISIBLE);
                    }

                    if (null != successPassengers && successPassengers.size() > 0) {
                        successNormalLayout.setVisibility(View.VISIBLE);

                        showSuccessPassengers(successPassengers);
                    } else {
                        successNormalLayout.setVisibility(View.GONE);
                    }

                    if (null != abnormalPassengers && abnormalPassengers.size() > 0) {
                        successAbnormalContainer.setVisibility(View.VISIBLE);

                        showAbnormalPassengers(abnormalPassengers);
                    } else {
                        successAbnormalContainer.setVisibility(View.GONE);
                    }

                    List<List<S2cCheckInfo.Passenger>> failureGroups = data.getFailureList();
                    if (null != failureGroups && failureGroups.size() > 0) {
                        failureLayout.setVisibility(View.VISIBLE);

                        showFailureGroups(failureGroups);
                    } else {
                        failureLayout.setVisibility(View.GONE);
                    }

                    if (data.getIsNeedAddFavorite() == 1) {
                        // 弹出对话框是否添加常用联系人
                        showAddLinkmanDialog();
                    }
                    //放飞使用s2c数据
                    travelInfo = data.getCheckinTravelInfo();
                    mainPassengerInfo = data.getMainPassengerInfo();
                    // When the response carries no main passenger, the one passed in the intent
                    // under mainPassengerInfo is used, so the back handler can still open the
                    // boarding card.
                    if(null==mainPassengerInfo){
                        mainPassengerInfo = (S2cPassengerRecord)getIntent().getSerializableExtra("mainPassengerInfo");
                    }

                } else {
                    showToast(getString(R.string.checkinfo_result_authcode_error));
                }
            }
        }
    }

    /**
     * Null or empty names are dropped before layout, so they take no cell in the three-column
     * grid.
     */
    private void showSuccessPassengers(List<S2cCheckInfo.Passenger> passengers) {
        List<String> passengerNames = new ArrayList<String>();
        for (S2cCheckInfo.Passenger p : passengers) {
            String name = p.getPassengerName();
            if (!TextUtils.isEmpty(name)) {
                passengerNames.add(name);
            }
        }

        addNameRows(passengerNames, successNormalContainer);
    }

    /**
     * Inflates one row per passenger with name and reason; an empty value leaves that view's
     * layout text as is. Rows are appended to whatever the container already holds.
     */
    private void showAbnormalPassengers(List<S2cCheckInfo.Passenger> passengers) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        for (S2cCheckInfo.Passenger p : passengers) {
            view = inflater.inflate(R.layout.cki_result_success_abnormal_item, null);

            TextView nameText = (TextView)view.findViewById(R.id.name_tv);
            TextView tipsText = (TextView)view.findViewById(R.id.tips_tv);

            String name = p.getPassengerName();
            if (!TextUtils.isEmpty(name)) {
                nameText.setText(name);
            }

            String tips = p.getReason();
            if (!TextUtils.isEmpty(tips)) {
                tipsText.setText(tips);
            }

            successAbnormalContainer.addView(view);
        }
    }

    /**
     * Each failure group becomes one card. All its non-empty names are laid out in rows of three,
     * while the reason and the suggested solution come from the first passenger of the group only.
     */
    private void showFailureGroups(List<List<S2cCheckInfo.Passenger>> failureGroups) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (List<S2cCheckInfo.Passenger> list : failureGroups) {
            List<String> names = new ArrayList<String>();
            for (S2cCheckInfo.Passenger p : list) {
                String name = p.getPassengerName();
                if (!TextUtils.isEmpty(name)) {
                    names.add(name);
                }
            }

            View view = inflater.inflate(R.layout.cki_result_failure_item, null);
            LinearLayout nameLabelContainer = (LinearLayout)view
                    .findViewById(R.id.cki_result_failure_name_container);
            TextView failureReasonText = (TextView)view
                    .findViewById(R.id.cki_result_failure_reason_tv);
            TextView suggestionText = (TextView)view
                    .findViewById(R.id.cki_result_failure_solution_tv);

            addNameRows(names, nameLabelContainer);

            S2cCheckInfo.Passenger p = list.get(0);
            // A null first entry leaves the reason and solution at their layout defaults.
            if (null != p) {
                String reason = p.getReason();
                if (!TextUtils.isEmpty(reason)) {
                    failureReasonText.setText(reason);
                }

                String solution = p.getSolution();
                if (!TextUtils.isEmpty(solution)) {
                    suggestionText.setText(solution);
                }
            }

            failureContainer.addView(view);
        }
    }

    /**
     * Lays the names into horizontal rows of three equal cells. A row is added to the container
     * when its third name is placed; after the loop, the last, partial row is added only if row
     * reached size / 3. With 7 names strCount is 2, rows 0 and 1 are added at i = 2 and i = 5, and
     * row 2 holds one name and is added after the loop. With 6 names row ends at 1, so nothing
     * more is added; with none, row stays -1.
     */
    private void addNameRows(List<String> names, LinearLayout container) {
        int size = names.size();
        int groupSize = 3; // 分成3列
        int strCount = size / groupSize;
        int row = -1;

        LinearLayout rowLayout = null;
        TextView nameLabel = null;

        // One LayoutParams object with weight 1 is shared by every label, so against the row's
        // weight sum of 3 each label takes a third of the width, even in a short last row. The
        // bottom margin comes from StringUtils.dipToPx(context, 13).
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        llp.setMargins(0, 0, 5, StringUtils.dipToPx(context, 13.0F));

        for (int i = 0; i < size; i++) {
            if (i % groupSize == 0) {
                row++;
                rowLayout = new LinearLayout(context);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setWeightSum(3);
            }

            nameLabel = new TextView(context);

            nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            nameLabel.setSingleLine(true);
            nameLabel.setTextColor(getResources().getColor(R.color.cki_result_notice_string));
            nameLabel.setEllipsize(TextUtils.TruncateAt.END);
            nameLabel.setLayoutParams(llp);

            String str = names.get(i);
            if (!TextUtils.isEmpty(str)) {
                nameLabel.setText(str);
            }

            rowLayout.addView(nameLabel);

            if ((i + 1) % groupSize == 0) {
                container.addView(rowLayout);
            }

        }

        // 最后一行未满3个时补加
        if (row == strCount) {
            container.addView(rowLayout);
        }
    }

    /**
     * 弹出对话框(是否添加常用联系人)
     */
    private void showAddLinkmanDialog() {
        // Shows a two-button dialog with no title; the result of each answer is handled in
        // AddLinkmanConfirmListener and AddLinkmanCancelListener, both built with this activity.
        DialogUtil2.showDialog(context, null, getString(R.string.checkinfo_result_add_linkman),
                getString(R.string.dialog_ok), getString(R.string.dialog_cancel),
                new AddLinkmanConfirmListener(this),
                new AddLinkmanCancelListener(this));
    }

    /**
     * toast信息
     */
    private void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * 构建boardingpass
     */
    private C2sBoardingPass buildBoardingPass(S2cCheckInfo data) {
        // Always returns a pass object; when data or its travel info is null, none of the setters
        // below are called.
        C2sBoardingPass boardingPass = new C2sBoardingPass();

        if (null != data) {
            S2cCheckInfo.CheckinTravelInfo travelInfo = data.getCheckinTravelInfo();
            S2cPassengerRecord passengerInfo = data.getMainPassengerInfo();

            List<S2cCheckInfo.Passenger> successPassengers = data.getSuccessList();
            List<S2cCheckInfo.Passenger> abnormalPassengers = data.getAbnormalList();

            if (null != travelInfo) {
                boardingPass.setSource(1);
                boardingPass.setDeptCode(travelInfo.getDeptCode());
                boardingPass.setDestCode(travelInfo.getDestCode());
                boardingPass.setFlightDate(travelInfo.getFlightDate());
                boardingPass.setFlightNo(travelInfo.getFlightNo());
                boardingPass.setMainPassengerInfo(passengerInfo);

                // Ticket data comes from one passenger only: the first success entry, else the
                // first abnormal entry, else none.
                if (successPassengers != null && successPassengers.size() > 0) {
                    S2cCheckInfo.Passenger p = successPassengers.get(0);
                    boardingPass.setCoupon(p.getCoupon());
                    boardingPass.setPassengerName(p.getPassengerName());
                    boardingPass.setTktNo(p.getTktNo());
                    boardingPass.setTktStatus(p.getTktStatus());
                } else if (abnormalPassengers != null && abnormalPassengers.size() > 0) {
                    S2cCheckInfo.Passenger p = abnormalPassengers.get(0);
                    boardingPass.setCoupon(p.getCoupon());
                    boardingPass.setPassengerName(p.getPassengerName());
                    boardingPass.setTktNo(p.getTktNo());
                    boardingPass.setTktStatus(p.getTktStatus());
                }
            }
        }

        return boardingPass;
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread, whatever the method name
     * says. Only type 1 finishes the activity; other types are ignored here.
     */
    @Subscribe
    public void onEventMainThread(CheckInEvents.FlowEvent event) {
        if (event.type == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops further FlowEvents from reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
