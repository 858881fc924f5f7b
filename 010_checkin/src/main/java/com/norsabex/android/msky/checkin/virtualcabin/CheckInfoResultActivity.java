/*
 * Shows the outcome of an online check-in and lets the passenger move on from it. The result
 * either arrives ready in the Intent or is fetched again from a seat-change request, and
 * showCheckInfo then either redirects to a booking page or fills in flight, notice, success,
 * abnormal and failure sections. The same result also sets up sharing and, when the server asks
 * for it, triggers one boarding-pass request per checked-in passenger so each can be saved
 * locally. Leaving through the title-bar back button or the device back key posts CheckOver events
 * on the default EventBus. This activity subscribes to those events and finishes itself on status
 * 1. If checked-in passengers exist and the flight and main passenger are known, leaving also
 * opens the live seat map.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.s2c.CheckInServiceRecommendParameter2;
import com.braranor.android.lib.common.s2c.S2cCheckInResultShareInfo;
import com.braranor.android.lib.common.s2c.S2cCheckInfo;
import com.braranor.android.lib.common.s2c.S2cFavoritePeopleList;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.SharePeerAdapter;
import com.norsabex.android.msky.checkin.boarding.ShareTopViewBuilder;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 值机结果页面
 */
public class CheckInfoResultActivity extends AbstractActivity implements ShareStatusListener {
    /** 公用标题栏 */
    CommonTitleBar titleBar;
    /**
     * This view field and the ones that follow are assigned only in bindViews, so they stay null
     * until onCreate has called setContentView and bindViews.
     */
    TextView checkTipsView;
    LinearLayout successListLayout;
    LinearLayout successNormalLayout;
    LinearLayout successNormalContainer;
    LinearLayout successAbnormalContainer;
    LinearLayout failureContainer;
    LinearLayout failureLayout;
    LinearLayout noticeLayout;
    ImageView airCorpIcon;
    TextView flightInfoView;
    TextView flightDateView;
    TextView deptInfoView;
    TextView destInfoView;
    TextView supportDescView;
    LinearLayout supportDescLayout;
    /** 上下文 */
    private Context context;
    /** 值机结果对象 */
    private S2cCheckInfo checkInfo;
    /** 值机成功顾客列表*/
    private List<S2cCheckInfo.Passenger> successList;
    /** 值机成功但异常的顾客列表*/
    private List<S2cCheckInfo.Passenger> abnormalList;

    //application logic params
    /** 来源，取自Intent的source参数 */
    private int source = 1;
    /**
     * Set only on a successful result in showCheckInfo; handleBackAction reads it later to decide
     * whether the seat map can be opened.
     */
    private S2cCheckInfo.CheckInTravelInfo checkinTravelInfo;
    /**
     * Taken from the server result, or from the "mainPassengerInfo" Intent extra when the result
     * has none; it is copied into every boarding pass and into the seat-map parameter.
     */
    private S2cPassengerRecord mainPassengerInfo;
    /** 登机牌对象 */
    private C2sBoardingPass boardingPass;

    // share params
    private Button shareButton;
    /**
     * Created only when the result carries at least one share item; until then it stays null,
     * which the share click listener checks for.
     */
    private ShareManager shareManager;
    /**
     * The share item that is currently selected; it starts as the first item of the list and is
     * replaced whenever the user picks another peer in the share top view.
     */
    private S2cCheckInResultShareInfo shareInfo;
    /**
     * Serves both as this page's id for share statistics and as the business id passed to
     * ShareManager.
     */
    private String shareBizId = "104123";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before bindViews, and the views are bound before initTitleBar,
        // because each step uses the results of the one before it.
        super.onCreate(savedInstanceState);

        // 布局渲染
        setContentView(R.layout.checkin_result_magic_layout);

        // 获取需要使用的控件
        bindViews();

        // 注册事件bus
        EventBus.getDefault().register(this);
        // initTitleBar also assigns context, so it must run before readIntentExtras, whose toasts
        // and HTTP callbacks use context.
        initTitleBar();
        readIntentExtras();
    }


    /**
     * 获取需要使用的控件
     */
    private void bindViews(){
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        checkTipsView = (TextView) findViewById(R.id.cki_result_check_tips);
        successListLayout = (LinearLayout) findViewById(R.id.cki_result_success_list);
        successNormalLayout = (LinearLayout) findViewById(R.id.cki_result_success_normal);
        successNormalContainer = (LinearLayout) findViewById(R.id.cki_result_success_normal_container);
        successAbnormalContainer = (LinearLayout) findViewById(R.id.cki_result_success_abnormal_container);
        failureContainer = (LinearLayout) findViewById(R.id.cki_result_failure_container);
        failureLayout = (LinearLayout) findViewById(R.id.cki_result_failure_ll);
        noticeLayout = (LinearLayout) findViewById(R.id.cki_result_notice_ll);
        airCorpIcon = (ImageView) findViewById(R.id.iv_aircorp);
        flightInfoView = (TextView) findViewById(R.id.tv_flightinfo);
        flightDateView = (TextView) findViewById(R.id.tv_flightdate);
        deptInfoView = (TextView) findViewById(R.id.tv_dept_info);
        destInfoView = (TextView) findViewById(R.id.tv_dest_info);
        supportDescView = (TextView) findViewById(R.id.tv_support_desc);
        supportDescLayout = (LinearLayout) findViewById(R.id.ll_support_desc);
        shareButton = (Button) findView(R.id.share_button);
    }

    /**
     * 初始化导航栏按钮点击事件
     */
    private void initTitleBar() {
        context = this;
        titleBar.setReturnOrRefreshClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 导航栏上的返回点击事件
                handleBackAction();
            }
        });
        titleBar.setReturn(true);

        // 不显示logo
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.checkinfo_result_title));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_UP is handled, so one press runs handleBackAction once and not twice; the
        // event is still passed on to the superclass afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // 手机上的返回事件
            handleBackAction();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 处理返回按钮按下时的事件
     */
    private void handleBackAction() {
        // Runs its logic only after a successful result has filled at least one of the two lists;
        // if both lists exist but are empty, nothing is posted at all.
        if((successList != null && successList.size() > 0) || (abnormalList != null && abnormalList.size() > 0)){
            // With source 2 the event for status 2 is posted as well as status 1, so any other
            // subscriber listening for 2 can close too; this activity itself reacts only to 1.
            if (source == 2) {
                EventBus.getDefault().post(new CheckResultEvent.CheckOver(1));
                EventBus.getDefault().post(new CheckResultEvent.CheckOver(2));
            } else {
                EventBus.getDefault().post(new CheckResultEvent.CheckOver(1));
                // Status 1 has just been delivered to this activity's own subscriber, which calls
                // finish(); finish() only schedules the close, so the boarding pass is still built
                // and the seat map still opens.
                if(checkinTravelInfo != null && mainPassengerInfo != null) {
                    C2sBoardingPass boardingPass = new C2sBoardingPass();
                    boardingPass.setSource(1);
                    boardingPass.setDeptCode(checkinTravelInfo.getDeptCode());
                    boardingPass.setDestCode(checkinTravelInfo.getDestCode());
                    boardingPass.setFlightDate(checkinTravelInfo.getFlightDate());
                    boardingPass.setFlightNo(checkinTravelInfo.getFlightNo());
                    boardingPass.setMainPassengerInfo(mainPassengerInfo);
                    // The first successful passenger is preferred; the first abnormal passenger is
                    // used only when no successful one exists. This mirrors buildBoardingPass.
                    if(successList != null && successList.size()>0) {
                        S2cCheckInfo.Passenger passenger = successList.get(0);
                        boardingPass.setCoupon(passenger.getCoupon());
                        boardingPass.setPassengerName(passenger.getPassengerName());
                        boardingPass.setTktNo(passenger.getTktNo());
                        boardingPass.setTktStatus(passenger.getTktStatus());
                    } else if(abnormalList != null && abnormalList.size()>0) {
                        S2cCheckInfo.Passenger passenger = abnormalList.get(0);
                        boardingPass.setCoupon(passenger.getCoupon());
                        boardingPass.setPassengerName(passenger.getPassengerName());
                        boardingPass.setTktNo(passenger.getTktNo());
                        boardingPass.setTktStatus(passenger.getTktStatus());
                    }
                    openSeatMap(checkinTravelInfo, boardingPass);
                }
            }
        } else if(successList == null && abnormalList == null){
            if (source == 2) {
                EventBus.getDefault().post(new CheckResultEvent.CheckOver(1));
            } else {
                EventBus.getDefault().post(new CheckResultEvent.CheckOver(1));
            }
        }
    }

    /**
     * 提取Intent传递过来的值
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        // source defaults to 1 when the extra is missing; only the value 2 changes what
        // handleBackAction posts.
        source = intent.getIntExtra("source", 1);
        int resource = intent.getIntExtra("resource", 1);
        // resource 1 expects a ready S2cCheckInfo under the key "S2cCheckInfo". Resource 2 expects
        // a C2sChangeSeat under "c2sChangeSeat" and fetches the result again. Any other value
        // leaves the page empty.
        if(resource == 1) {
            // 1：直接传入值机结果
            checkInfo = (S2cCheckInfo) intent.getSerializableExtra("S2cCheckInfo");
            if (checkInfo != null) {
                showCheckInfo(checkInfo);
            } else {
                UmeSystem.showLongToast(context, getString(R.string.checkinfo_result_choose_faliure));
            }
        } else if(resource == 2) {
            // 2：传入换座请求，需要重新请求值机结果
            C2sChangeSeat seatInstance = (C2sChangeSeat) intent.getSerializableExtra("c2sChangeSeat");
            if(seatInstance != null) {
                requestCheckInfoBySeat(seatInstance);
            } else {
                UmeSystem.showLongToast(context, getString(R.string.checkinfo_result_change_failure));
            }
        }
    }

    /**
     * 通过选座方式请求值机结果
     */
    private void requestCheckInfoBySeat(C2sChangeSeat seatInstance) {
        // The server response replaces the checkInfo field before it is shown, so later reads of
        // the field see the fetched result; on error only a toast appears and both passenger lists
        // stay null.
        UmeHttp.requestFor(3)
                .pid("1400018")
                .version("2.0")
                .data(seatInstance)
                .request(new RequestCallback<S2cCheckInfo>(context) {
                    public void onRequestSuccess(S2cCheckInfo httpRequest, boolean fromCache) {
                        handleCheckInfo(httpRequest, fromCache);
                    }

                    /**
                     * 处理选座请求结果返回的回调函数
                     * @param response 返回的值机响应对象
                     */
                    public void handleCheckInfo(S2cCheckInfo response, boolean fromCache) {
                        CheckInfoResultActivity.this.checkInfo = response;
                        showCheckInfo(checkInfo);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        // 通过选座方式请求值机结果发生错误  弹窗显示消息
                        UmeSystem.showLongToast(context, getString(R.string.checkinfo_result_change_failure));
                    }
                });
    }

    /**
     * 处理并展示值机的返回结果 -- 处理登机牌的展示
     * @param checkInfo 处理展示的值机请求返回结果
     */
    private void showCheckInfo(S2cCheckInfo checkInfo){
        if (checkInfo != null) {
            S2cCheckInfo.BookResultPageMap bookResultPageMap = checkInfo.getBookResultPageMap();
            // A booking-page redirect takes priority over everything else. When it starts another
            // activity, this page posts status 1 and finishes without rendering, and share setup
            // is skipped.
            if (jumpToBookPage(bookResultPageMap)) {
                EventBus.getDefault().post(new CheckResultEvent.CheckOver(1));
                finish();
                return;
            }

            // Sharing and the boarding pass are prepared before the error checks, so the share
            // button can be shown even when the result reports an error.
            setupShare(checkInfo);
            boardingPass = buildBoardingPass(checkInfo);

            // A non-zero error code shows the server's message only when that message is
            // non-empty; otherwise the page is left unrendered with no dialog.
            if(checkInfo.getErrCode() != 0){
                // 存在错误时
                String errMsg = checkInfo.getErrMsg();
                if(!TextUtils.isEmpty(errMsg)) {
                    showErrorDialog(errMsg);
                }
            } else if(checkInfo.getIsAuthCodeCorrect() != 1) {
                showErrorDialog(getString(R.string.checkinfo_result_authcode_error));
            } else {
                // Announces a successful check-in to other components with a plain broadcast
                // before the page is filled in.
                sendBroadcast(new Intent("com.braranor.boardingResult"));
                checkinTravelInfo = checkInfo.getCheckinTravelInfo();
                // 显示值机旅行信息
                if(checkinTravelInfo != null) {
                    // The icon is chosen from the first two characters of the flight number, for
                    // example "AB" from "AB1234"; a flight number shorter than two characters
                    // would make substring throw.
                    Airline.setAirCorpIcon(airCorpIcon, checkinTravelInfo.getFlightNo().substring(0, 2));
                    flightInfoView.setText(checkinTravelInfo.getAirlineName() + checkinTravelInfo.getFlightNo());
                    flightDateView.setText(checkinTravelInfo.getFlightDate());
                    deptInfoView.setText(checkinTravelInfo.getDeptCityName() + checkinTravelInfo.getDeptTerminal());
                    destInfoView.setText(checkinTravelInfo.getDestCityName() + checkinTravelInfo.getDestTerminal());
                }
                // 显示值机说明信息
                if(!TextUtils.isEmpty(checkInfo.getDesc())){
                    supportDescView.setText(checkInfo.getDesc());
                    supportDescLayout.setVisibility(View.VISIBLE);
                } else {
                    supportDescLayout.setVisibility(View.GONE);
                }
                String paAttention = checkInfo.getPaAttention();
                if(!TextUtils.isEmpty(paAttention)) {
                    // 显示值机提示语
                    noticeLayout.setVisibility(View.VISIBLE);
                    checkTipsView.setText(paAttention);
                } else {
                    noticeLayout.setVisibility(View.GONE);
                }

                // 展示值机成功的旅客列表
                successList = checkInfo.getSuccessList();
                abnormalList = checkInfo.getAbnormalList();
                // The outer list section is hidden only when both lists are null; if either list
                // exists but is empty, the section stays visible with its inner parts hidden.
                if(successList == null && abnormalList == null){
                    successListLayout.setVisibility(View.GONE);
                } else {
                    successListLayout.setVisibility(View.VISIBLE);
                }

                if(successList != null && successList.size()>0){
                    successNormalLayout.setVisibility(View.VISIBLE);
                    showSuccessPassengers(successList);
                } else {
                    successNormalLayout.setVisibility(View.GONE);
                }
                if(abnormalList != null && abnormalList.size()>0){
                    successAbnormalContainer.setVisibility(View.VISIBLE);
                    showAbnormalPassengers(abnormalList);
                } else {
                    successAbnormalContainer.setVisibility(View.GONE);
                }

                //展示值机失败的旅客列表
                List<List<S2cCheckInfo.Passenger>> failureList = checkInfo.getFailureList();
                // Each entry of the failure list is a group of passengers that share one reason
                // and one solution, and each group is rendered as its own block.
                if(failureList !=  null && failureList.size()>0){
                    failureLayout.setVisibility(View.VISIBLE);
                    showFailurePassengers(failureList);
                } else {
                    failureLayout.setVisibility(View.GONE);
                }

                // 展示是否要加入常用的联系人
                if(checkInfo.getIsNeedAddFavorite() == 1){
                    showAddFavoriteDialog();
                }

                // 取主乘机人信息，需要缓存时提交值机旅客
                mainPassengerInfo = checkInfo.getMainPassengerInfo();
                // The server's main passenger takes priority; the Intent extra is only a fallback.
                if(mainPassengerInfo == null) {
                    mainPassengerInfo = (S2cPassengerRecord) getIntent().getSerializableExtra("mainPassengerInfo");
                }
                // Only when the server marks the result as cacheable are boarding passes requested
                // for every successful and abnormal passenger.
                if(checkInfo.getShouldCache() == 1){
                    submitCheckedPassengers(checkInfo);
                }
            }
        }
    }

    /**
     * Returns true only after it has started another activity. That needs a non-empty page id,
     * non-empty params, and a class name that UmeRouter resolves for the page id. Any missing
     * piece returns false, and the result page renders normally.
     */
    private boolean jumpToBookPage(S2cCheckInfo.BookResultPageMap bookResultPageMap) {
        if (null == bookResultPageMap) {
            return false;
        }

        String pageId = bookResultPageMap.pageId;
        String jumpParams = bookResultPageMap.params;
        if (Tools.hasEmptyString(new String[]{pageId, jumpParams})) {
            return false;
        }

        String intentClass = UmeRouter.getInstance().getClassName(bookResultPageMap.pageId);
        if (Tools.hasEmptyString(new String[]{pageId, intentClass})) {
            return false;
        }

        Intent intent = new Intent();
        intent.setClassName(this, intentClass);
        // The raw params string is forwarded unchanged as the "Parameter" extra for the target
        // page to parse.
        intent.putExtra("Parameter", jumpParams);
        startActivity(intent);
        return true;
    }

    /**
     * 展示值机成功的旅客姓名
     * @param list 值机成功的顾客列表
     */
    private void showSuccessPassengers(List<S2cCheckInfo.Passenger> list){
        // Names that are null or empty are dropped before layout, so a row of three always holds
        // three real names.
        List<String> titleList = new ArrayList<>();
        for(S2cCheckInfo.Passenger passenger:list){
            String title = passenger.getPassengerName();
            if(!TextUtils.isEmpty(title)){
                titleList.add(title);
            }
        }

        fillNameRows(titleList, successNormalContainer);
    }

    /**
     * 展示值机异常的旅客列表数据部分
     * @param list 值机异常的顾客列表
     */
    private void showAbnormalPassengers(List<S2cCheckInfo.Passenger> list){
        // Each abnormal passenger gets its own inflated item with a name and a reason, appended
        // below any items added earlier; an empty name or reason leaves that TextView's layout
        // default text.
        LayoutInflater inflater = LayoutInflater.from(context);
        for(S2cCheckInfo.Passenger passenger:list) {
            // Inflating with a null parent means the item root's own layout params from XML are
            // not applied when it is added to the container.
            View nameItemLayout = inflater.inflate(R.layout.cki_result_success_abnormal_item, null);
            // 顾客姓名展示
            TextView nameTv = (TextView) nameItemLayout.findViewById(R.id.name_tv);
            // 原因展示
            TextView reasonTv = (TextView) nameItemLayout.findViewById(R.id.tips_tv);

            String itemPassengerName = passenger.getPassengerName();
            if(!TextUtils.isEmpty(itemPassengerName)) {
                nameTv.setText(itemPassengerName);
            }
            String itemFailureReason = passenger.getReason();
            if(!TextUtils.isEmpty(itemFailureReason)) {
                reasonTv.setText(itemFailureReason);
            }

            successAbnormalContainer.addView(nameItemLayout);
        }
    }

    /**
     * 失败的值机旅客展示
     * @param list  值机失败的旅客列表
     */
    private void showFailurePassengers(List<List<S2cCheckInfo.Passenger>> list){
        // reason solution note
        LayoutInflater inflater = LayoutInflater.from(context);
        // For each group, the names are laid out in rows of three inside the item's name
        // container. The reason and solution texts come from the group's first passenger only.
        for(List<S2cCheckInfo.Passenger> subList:list){
            List<String> titleList = new ArrayList<>();
            for(S2cCheckInfo.Passenger passenger:subList){
                String title = passenger.getPassengerName();
                if(!TextUtils.isEmpty(title)){
                    titleList.add(title);
                }
            }

            View failureItemLayout = inflater.inflate(R.layout.cki_result_failure_item, null);
            LinearLayout nameContainer = (LinearLayout) failureItemLayout.findViewById(R.id.cki_result_failure_name_container);
            TextView failureReasonTv = (TextView) failureItemLayout.findViewById(R.id.cki_result_failure_reason_tv);
            TextView failureSolutionTv = (TextView) failureItemLayout.findViewById(R.id.cki_result_failure_solution_tv);

            fillNameRows(titleList, nameContainer);

            // get(0) requires every group to hold at least one passenger, since an empty group
            // would throw here.
            S2cCheckInfo.Passenger itemPassenger = subList.get(0);
            if(itemPassenger != null){
                String itemReason = itemPassenger.getReason();
                if(!TextUtils.isEmpty(itemReason)) {
                    failureReasonTv.setText(itemReason);
                }

                String itemSolution = itemPassenger.getSolution();
                if(!TextUtils.isEmpty(itemSolution)) {
                    failureSolutionTv.setText(itemSolution);
                }
            }
            failureContainer.addView(failureItemLayout);
        }
    }

    /**
     * 填充顾客的名字，每行三个
     * @param data 姓名列表
     * @param parentContainer: 父容器
     */
    private void fillNameRows(List<String> data, LinearLayout parentContainer) {
        // Lays names out three per horizontal row. A row is added when its third name arrives, and
        // a trailing partial row is added after the loop. Worked example: with 4 names, row is 1;
        // rowIndex becomes 0 at i=0 and 1 at i=3; the first row is added at i=2; after the loop
        // rowIndex equals row, so the one-name row is added too.
        int size = data.size();
        int row = size / 3;        // 满三个的行数
        int rowIndex = -1;      // 当前正在用的子容器

        // layout params
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        // One LayoutParams object is shared by every name view, giving each a third of the row
        // width, a 5 px right margin and a 13 dp bottom margin; changing it changes all names.
        nameLp.setMargins(0, 0, 5, Tools.dip2px(context, 13));

        LinearLayout rowLayout = null;
        for(int i=0; i<size; i++) {
            if(i % 3 == 0) {
                // 开始新的一行
                rowIndex++;

                // 新建一个子容器
                rowLayout = new LinearLayout(context);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The weight sum of 3 keeps every name at one third of the width, even in a last
                // row with only one or two names.
                rowLayout.setWeightSum(3);
            }

            // 名字展示部分
            TextView nameTv = new TextView(context);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            nameTv.setSingleLine(true);
            nameTv.setTextColor(getResources().getColor(R.color.cki_result_notice_string));
            nameTv.setEllipsize(TextUtils.TruncateAt.END);
            nameTv.setLayoutParams(nameLp);

            String name = data.get(i);
            if(!TextUtils.isEmpty(name)) {
                nameTv.setText(name);
            }
            rowLayout.addView(nameTv);

            // Full rows are attached here; a partial row is attached after the loop.
            if((i+1) % 3 == 0) {
                // 表示当前值机旅客行已经满三个了
                parentContainer.addView(rowLayout);
            }
        }

        // rowIndex equals row only when a partial last row exists. With 3 names, row is 1 and
        // rowIndex is 0, so a full row is not added twice; with 0 names, rowIndex stays -1 and
        // nothing is added.
        if(rowIndex == row) {
            // 展示最后一行内容
            parentContainer.addView(rowLayout);
        }
    }

    /**
     * 服务器要求创建联系人
     */
    private void showAddFavoriteDialog(){
        // Asks the user whether to add contacts. Confirming closes the dialog and sends a request,
        // and the server's result text is shown as a toast. Cancelling only closes the dialog.
        DialogUtil.showMaterialDialog(context, null
                , getString(R.string.checkinfo_result_add_linkman),
                getString(R.string.dialog_ok), getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DialogUtil.dismissDialog(context, dialog);
                        C2sFavoritePeople c2sFavoritePeople = new C2sFavoritePeople();
                        // The request carries only operator type 4 and no contact data, so which
                        // contacts get added is left to the server.
                        c2sFavoritePeople.setOperatorType(4);
                        UmeHttp.defaultRequest()
                                .pid("300001")
                                .data(c2sFavoritePeople)
                                .request(new RequestCallback<S2cFavoritePeopleList>(context) {
                            public void onRequestSuccess(S2cFavoritePeopleList httpRequest, boolean fromCache) {
                                S2cFavoritePeopleList response = httpRequest;
                                handleFavoriteResult(response, fromCache);
                            }

                            public void handleFavoriteResult(S2cFavoritePeopleList s2cFavoritePeopleList, boolean fromCache) {
                                UmeSystem.showToast(context, s2cFavoritePeopleList.getResult());
                            }

                            @Override
                            public void onRequestError(int code, String msg) {
                                UmeSystem.showToast(context, getString(R.string.checkinfo_result_add_failure));
                            }
                        });
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DialogUtil.dismissDialog(context, dialog);
                    }
                });
    }

    /**
     * 错误信息弹框
     * @param message
     */
    private void showErrorDialog(String message){
        DialogUtil.showErrorMsgDialog(this, message);
    }


    /**
     *  构建登机牌
     *
     * @param checkInfo 值机响应结果
     * @return 登机牌对象
     */
    private C2sBoardingPass buildBoardingPass(S2cCheckInfo checkInfo) {
        // The pass is filled only when travel info exists; otherwise an empty C2sBoardingPass is
        // returned, never null. Passenger fields come from the first successful passenger, or else
        // the first abnormal one.
        C2sBoardingPass boardingPass = new C2sBoardingPass();
        if (checkInfo != null) {
            S2cCheckInfo.CheckInTravelInfo checkinTravelInfo = checkInfo.getCheckinTravelInfo();
            S2cPassengerRecord mainPassengerInfo = checkInfo.getMainPassengerInfo();
            List<S2cCheckInfo.Passenger> successList = checkInfo.getSuccessList();
            List<S2cCheckInfo.Passenger> abnormalList = checkInfo.getAbnormalList();
            if(checkinTravelInfo != null) {
                boardingPass.setSource(1);
                boardingPass.setDeptCode(checkinTravelInfo.getDeptCode());
                boardingPass.setDestCode(checkinTravelInfo.getDestCode());
                boardingPass.setFlightDate(checkinTravelInfo.getFlightDate());
                boardingPass.setFlightNo(checkinTravelInfo.getFlightNo());
                boardingPass.setMainPassengerInfo(mainPassengerInfo);
                if(successList != null && successList.size()>0) {
                    S2cCheckInfo.Passenger passenger = successList.get(0);
                    boardingPass.setCoupon(passenger.getCoupon());
                    boardingPass.setPassengerName(passenger.getPassengerName());
                    boardingPass.setTktNo(passenger.getTktNo());
                    boardingPass.setTktStatus(passenger.getTktStatus());
                } else if(abnormalList != null && abnormalList.size()>0) {
                    S2cCheckInfo.Passenger passenger = abnormalList.get(0);
                    boardingPass.setCoupon(passenger.getCoupon());
                    boardingPass.setPassengerName(passenger.getPassengerName());
                    boardingPass.setTktNo(passenger.getTktNo());
                    boardingPass.setTktStatus(passenger.getTktStatus());
                }
            }
        }
        return boardingPass;
    }

    @Override
    public String getPageId() {
        // Share statistics and ShareManager both identify this page by the fixed share business
        // id.
        return shareBizId;
    }

    @Override
    public void notifyServerShareStatus(Activity activity, String pageId,
                                        int channelId, int status, int errcode) {
        // Passes every share outcome reported by the share library straight on to
        // ShareNotifyServerUtil.
        ShareNotifyServerUtil.staticstics(activity, pageId, channelId, status,
                errcode);
    }

    /**
     * 配置值机分享，当请求回来值机结果以后调用
     * <p/>
     * 1、隐藏或者显示分享按钮 （根据当前选择的分享的对象和key是否支持分享）
     * 2、动态切换分享对象，匹配不同的分享内容
     *
     * @param info 请求回来后的值机实体对象
     */
    private void setupShare(S2cCheckInfo info) {
        // A null result or a missing or empty share list hides the button and leaves shareManager
        // null, so clicks then do nothing.
        if (info == null || info.getShareInfoList() == null || info.getShareInfoList().isEmpty()) {
            shareButton.setVisibility(View.GONE);
            return;
        }

        shareManager = new ShareManager(this);

        shareButton.setOnClickListener(shareClickListener);

        // The first share item is preselected; its URL initializes the share data until the user
        // picks another peer.
        shareInfo = info.getShareInfoList().get(0);

        // The button is shown only if ShareManager reports sharing as supported for this business
        // id and the list is non-empty.
        updateShareVisibility(info.getShareInfoList());

        ArrayList<S2cCheckInResultShareInfo> shareInfoList = info.getShareInfoList();
        // The top view lists every share item, and a selection goes to shareAdapterListener, which
        // swaps the active item.
        ShareTopViewBuilder builder = new ShareTopViewBuilder(shareInfoList, shareAdapterListener);

        View view = builder.createView(this);

        shareManager.addTopView(view);

        // The first initialization passes the whole check-in result; later reinitializations from
        // peer selection pass null for it.
        shareManager.initDataWithUrl(this, shareBizId,info,shareInfo.getSharedUrl());
    }

    private void updateShareVisibility(ArrayList<S2cCheckInResultShareInfo> sharedList) {
        if (shareManager.isSupportShare(this, shareBizId) && sharedList != null && !sharedList.isEmpty()) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    private SharePeerAdapter.OnPeerSelectListener shareAdapterListener = new SharePeerAdapter.OnPeerSelectListener() {
        @Override
        public void onPeerSelected(S2cCheckInResultShareInfo info) {
            // A selected peer becomes the current share item, and the share data is rebuilt from
            // its URL without the check-in result.
            shareInfo = info;
            shareManager.initDataWithUrl(CheckInfoResultActivity.this, shareBizId, null, shareInfo.getSharedUrl());
        }
    };

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Every click is recorded for analytics before the dialog opens. The null check covers
            // a result with no share items, where shareManager was never created.
            CountlyHelper.recordEventWithTag("值机结果页面", "分享按钮点击");
            if (shareManager != null) {
                shareManager.showDialog();
            }
        }
    };

    /**
     * 提交值机旅客
     * @param checkInfo 值机请求结果
     */
    private void submitCheckedPassengers(S2cCheckInfo checkInfo) {
        // Sends one boarding-pass request for each successful passenger, then one for each
        // abnormal passenger, all with the same travel info.
        S2cCheckInfo.CheckInTravelInfo travelInfo = checkInfo.getCheckinTravelInfo();
        if (checkInfo != null) {
            sendPassengerPasses(checkInfo.getSuccessList(), travelInfo);
            sendPassengerPasses(checkInfo.getAbnormalList(), travelInfo);
        }
    }

    private void openSeatMap(S2cCheckInfo.CheckInTravelInfo checkinTravelInfo, C2sBoardingPass boardingPass) {
        // The seat-map page receives its input as a single JSON string under "Parameter". Status 1
        // is then posted, and this page finishes so it leaves the back stack.
        Intent intent = new Intent();
        CheckInServiceRecommendParameter2 interface2Parameter = buildRecommendParameter(checkinTravelInfo, boardingPass);

        Gson gson = new GsonBuilder().create();
        String parameter = gson.toJson(interface2Parameter);
        intent.putExtra("Parameter", parameter);
        intent.setClass(this, CkiLiveSeatMapRecordsActivity.class);
        startActivity(intent);
        EventBus.getDefault().post(new CheckResultEvent.CheckOver(1));
        finish();
    }

    private CheckInServiceRecommendParameter2 buildRecommendParameter(S2cCheckInfo.CheckInTravelInfo checkinTravelInfo, C2sBoardingPass refreshInstance) {
        // Flight fields come from the travel info and ticket fields from the boarding pass. The
        // main passenger is read from the field, not from the pass. All remaining fields are set
        // explicitly to null, empty or false.
        CheckInServiceRecommendParameter2 interface2Parameter = new CheckInServiceRecommendParameter2();
        interface2Parameter.setFlightDate(checkinTravelInfo.getFlightDate());
        interface2Parameter.setFlightNo(checkinTravelInfo.getFlightNo());
        interface2Parameter.setCoupon(refreshInstance.getCoupon());
        interface2Parameter.setDeptCode(checkinTravelInfo.getDeptCode());
        interface2Parameter.setDestCode(checkinTravelInfo.getDestCode());
        interface2Parameter.setHostAirline("");
        interface2Parameter.setTktNo(refreshInstance.getTktNo());
        interface2Parameter.setCertType(null);
        interface2Parameter.setCertNo(null);
        interface2Parameter.setUserMobile(null);
        interface2Parameter.setStd(null);
        interface2Parameter.setHostFlightNo(null);
        interface2Parameter.setSeatNum(null);
        interface2Parameter.setPassengerName(refreshInstance.getPassengerName());
        interface2Parameter.setTktStatus(refreshInstance.getTktStatus());
        interface2Parameter.setHistoryCabin(false);
        interface2Parameter.setSource(refreshInstance.getSource());
        interface2Parameter.setCabin("");
        interface2Parameter.setPlaneType(null);
        interface2Parameter.setMainPassengerInfo(mainPassengerInfo);
        interface2Parameter.setReservedSeatNum("");
        interface2Parameter.setBookSeat(false);
        interface2Parameter.setBookId(null);
        interface2Parameter.setBookedSeatNo(null);
        interface2Parameter.setMobile(null);
        interface2Parameter.setAirline(null);
        return interface2Parameter;
    }

    /**
     * 为每位旅客构建登机牌并请求值机信息
     * @param passengerList 旅客列表
     * @param travelInfo 值机旅行信息
     */
    private void sendPassengerPasses(List<S2cCheckInfo.Passenger> passengerList, S2cCheckInfo.CheckInTravelInfo travelInfo) {
        // A null or empty list sends nothing. Missing travel info still sends a request, but
        // without flight fields.
        if(passengerList != null && passengerList.size()>0){
            for(S2cCheckInfo.Passenger passenger:passengerList){
                C2sBoardingPass boardingPass = new C2sBoardingPass();
                if(travelInfo != null) {
                    boardingPass.setDeptCode(travelInfo.getDeptCode());
                    boardingPass.setFlightDate(travelInfo.getFlightDate());
                    boardingPass.setDestCode(travelInfo.getDestCode());
                    boardingPass.setFlightNo(travelInfo.getFlightNo());
                }
                boardingPass.setSource(1);
                boardingPass.setTktNo(passenger.getTktNo());
                boardingPass.setTktStatus(passenger.getTktStatus());
                boardingPass.setPassengerName(passenger.getPassengerName());
                boardingPass.setCoupon(passenger.getCoupon());
                boardingPass.setMainPassengerInfo(mainPassengerInfo);
                requestShowCkiInfo(boardingPass);
            }
        }
    }

    /**
     * 请求登机牌对应的值机信息
     * @param boardingPass 登机牌
     */
    private void requestShowCkiInfo(C2sBoardingPass boardingPass){
        if(boardingPass != null) {
            // Each call sends its own request, so a result with several passengers triggers
            // several requests in parallel.
            UmeHttp.requestFor(5)
                    .pid("1400017")
                    .data(boardingPass)
                    .version("2.0")
                    .doRequest(new RequestCallback<S2cShowCkiInfoNewNew>(this, false) {
                        public void onRequestSuccess(S2cShowCkiInfoNewNew httpRequest, boolean fromCache) {
                            handleCkiInfo(httpRequest, fromCache);
                        }

                        public void handleCkiInfo(S2cShowCkiInfoNewNew s2cShowCkiInfoNew, boolean fromCache) {
                            // A successful response is only stored through BoardingCardHelper;
                            // nothing on this page changes.
                            BoardingCardHelper.saveCheckinInfo(s2cShowCkiInfoNew);
                        }

                        @Override
                        public void onRequestError(int code, String msg) {
                            // Errors fall back to RequestCallback's default handling, so no
                            // page-specific message is shown.
                            super.onRequestError(code, msg);
                        }
                    });
        }
    }

    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver event) {
        // Every CheckOver posted on the default bus reaches this method, including events this
        // activity posts itself; only status 1 closes the page.
        if (event.status == 1) {
            // 当前页值机结束
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering pairs with the registration in onCreate, so the bus stops holding and
        // notifying the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
