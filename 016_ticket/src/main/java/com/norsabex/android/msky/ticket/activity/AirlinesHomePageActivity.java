/*
 * Shows an airline's home page: its notice, service tiles, route figures, punctuality figures and
 * one sample comment, all filled from a presenter that calls back into showAirlineHome. The
 * airline comes from the inherited jsonStr in getTemplateParam; onCreate then binds views, builds
 * the adapters and title bar, and each onResume (or a swipe refresh) asks the presenter to reload.
 * Tapping a service tile either starts the activity named by the tile or, when the tile has no
 * page path, dials or lists its call-center numbers. Those numbers pass through the CALL_PHONE
 * permission request in callCenterNumbers and are also stored in the presenter, so the chooser
 * dialog can resolve the tapped row.
 */
package com.norsabex.android.msky.ticket.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.braranor.android.lib.common.s2c.AirportComment;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommentPicAdapter;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.RatingBar;
import com.braranor.android.lib.common.view.messagelist.view.GlideRoundTransform;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.BaseServiceAdapter;
import com.norsabex.android.msky.ticket.adapter.SpecialServiceAdapter;
import com.norsabex.android.msky.ticket.contract.AirlineHomeContract;
import com.norsabex.android.msky.ticket.entity.ServiceItemInfo;
import com.norsabex.android.msky.ticket.order.AirlineHomePresenter;
import com.norsabex.android.msky.ticket.s2c.S2cAirlinesHome;
import com.norsabex.android.msky.ticket.view.CircleProgressView;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;
import com.norsabex.android.umelog.UmeLog;
import com.norsabex.android.umeutils.Optional;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.math.BigDecimal;
import java.util.List;

/**
 * 航司首页Activity
 */
public class AirlinesHomePageActivity extends AbstractActivity implements View.OnClickListener, AirlineHomeContract.View {

    /**
     * Its spinner is started by the user's swipe and stopped at the end of showAirlineHome.
     */
    private SwipeRefreshLayout refreshLayout;
    private TextView specialServicesTitle;
    private View divisionLine;
    private RecyclerView specialServiceRecycler;
    private View divisionBlock;
    private RecyclerView baseServiceRecycler;
    private TextView airlineBulletin;
    private ImageView airlineClose;

    private ImageView airlineLogo;
    private TextView airlineName;
    private TextView airlineEnglishName;
    private TextView airlineDesc;
    private TextView inlandAirlineNum;
    private TextView overseaAirlineNum;
    private TextView inlandOpenNum;
    private TextView overseaOpenNum;
    private TextView operationBase;

    //下是航班准点数据
    private CircleProgressView punctualityView;     //准点率
    private TextView inlandOntimeRate;         //国内准点率
    private TextView overseaOntimeRate;        //国外准点率
    private TextView planAirlineNum;           //计划航班总数
    private TextView flyingAirlineNum;         //航班起飞量
    private TextView delayAirlineNum;          //延误航班
    private TextView cancelAirlineNum;         //取消航班
    private TextView delayTime30;              //延误30+
    private TextView delayTime60;              //延误60+
    private TextView delayTime120;             //延误120+
    private TextView delayTime240;             //延误240+

    //点评信息
    private LinearLayout commentLayout;
    private TextView commentNum;
    private TextView commentPoint;
    private TextView totalPoint;
    private ImageView avatarView;
    private TextView userName;
    private TextView commentDate;
    private TextView commentContent;
    private RecyclerView commentPicRecycler;
    private RatingBar ratingBar;
    private TextView commentTitle;
    private CommentPicAdapter commentPicAdapter;

    private AirlineHomePresenter presenter;
    /**
     * Built once in initCallCenterDialog and reused; its list is refilled each time it is shown.
     */
    private Dialog callCenterDialog;
    private ListView callCenterList;
    private ArrayAdapter<String> callCenterAdapter;
    /**
     * Numbers of the last tapped tile that has no page path; kept here so dialCallCenter can still
     * use them after the permission result comes back.
     */
    private List<String> callCenterNumbers;
    /**
     * Shown by setTextOrDefault in place of a null value.
     */
    private final String emptyValue = "--";
    /**
     * Holds the activity itself; bindComment and onClick use it for Glide transforms, adapters and
     * starting activities.
     */
    private Context context;

    private BaseServiceAdapter baseServiceAdapter;
    private SpecialServiceAdapter specialServiceAdapter;

    @Override
    protected void getTemplateParam() {
        // Parses jsonStr into the airline item and creates the presenter with it; on a blank
        // string, a null result or bad JSON the presenter stays null here and initServiceAdapters
        // creates one without an airline set.
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                SearchAirlineItem item = new GsonBuilder().create().fromJson(jsonStr, SearchAirlineItem.class);
                if (item != null) {
                    presenter = new AirlineHomePresenter(this, getIntent());
                    presenter.setAirline(item);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            UmeLog.log("参数初始化解析异常");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initServiceAdapters, which attaches adapters to the recycler
        // views and sets the title bar from the presenter.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_airlines_home_page);
        initViews();
        initServiceAdapters();
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate reloads the page every time the activity comes back
        // to the front.
        super.onResume();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repaints the status bar white each time the activity becomes visible.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    private void initViews() {
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.rl_refresh);
        this.specialServicesTitle = findViewById(R.id.special_services_title);
        this.divisionLine = findViewById(R.id.division_line);
        this.specialServiceRecycler = findViewById(R.id.special_service_rv);
        this.divisionBlock = findViewById(R.id.division_block);
        this.baseServiceRecycler = findViewById(R.id.base_service_rv);
        this.airlineBulletin = findViewById(R.id.airline_bulletin);

        this.airlineClose = findViewById(R.id.airline_close);
        // The listener only hides the notice views; showAirlineHome shows them again on the next
        // load if the notice is still non-blank.
        airlineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.airline_close) {
                    hideBulletin();
                }
            }
        });
        this.airlineLogo = findViewById(R.id.iv_airline);
        this.airlineName = findViewById(R.id.tv_airline_name);
        this.airlineEnglishName = findViewById(R.id.tv_airline_english_name);
        this.airlineDesc = findViewById(R.id.tv_airline_desc);

        this.inlandAirlineNum = findViewById(R.id.tv_inland_airline_num);
        this.overseaAirlineNum = findViewById(R.id.tv_oversea_airline_num);
        this.inlandOpenNum = findViewById(R.id.tv_inland_open_num);
        this.overseaOpenNum = findViewById(R.id.tv_oversea_open_num);
        this.operationBase = findViewById(R.id.tv_operationBase);
        findViewById(R.id.rl_airline_load_more).setOnClickListener(this);

        this.punctualityView = findViewById(R.id.totalPunctuality);
        this.inlandOntimeRate = findViewById(R.id.tv_inland_ontime_rate);
        this.overseaOntimeRate = findViewById(R.id.tv_oversea_ontime_rate);
        this.planAirlineNum = findViewById(R.id.tv_plan_airline_num);
        this.flyingAirlineNum = findViewById(R.id.tv_flying_airline_num);
        this.delayAirlineNum = findViewById(R.id.tv_delay_airline_num);
        this.cancelAirlineNum = findViewById(R.id.tv_cancel_airline_num);
        this.delayTime30 = findViewById(R.id.tv_delay_time_30);
        this.delayTime60 = findViewById(R.id.tv_delay_time_60);
        this.delayTime120 = findViewById(R.id.tv_delay_time_120);
        this.delayTime240 = findViewById(R.id.tv_delay_time_240);

        this.commentLayout = findView(R.id.ll_comment);
        this.commentNum = findView(R.id.tv_comment_num);
        this.commentPoint = findView(R.id.tv_comment_point);
        this.totalPoint = findView(R.id.text_total_point);

        this.avatarView = findView(R.id.iv_avatar);
        this.userName = findView(R.id.tv_user_name);
        this.commentDate = findView(R.id.tv_comment_date);
        this.commentContent = findView(R.id.tv_comment_content);
        this.commentPicRecycler = findView(R.id.rv_comment);
        this.ratingBar = findView(R.id.rb_flightcomment_overall);
        this.commentTitle = findViewById(R.id.text_comment);
        this.commentTitle.setText("航司点评");
        findViewById(R.id.rl_comment_load_more).setOnClickListener(this);
        initCallCenterDialog();

        // A pull to refresh requests the same load as onResume; without a presenter the spinner is
        // not stopped here.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadAirlineHome();
                }
            }
        });
    }

    private void initCallCenterDialog() {
        // Uses the dialog theme from the common library's resources, not this module's.
        callCenterDialog = new Dialog(this, com.braranor.android.lib.common.R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.dialog_call_center, null);
        callCenterList = view.findViewById(R.id.dialog_list_view);
        // Starts empty; showCallCenterDialog fills it with the numbers to choose from.
        callCenterAdapter = new ArrayAdapter<String>(this, R.layout.dialog_call_center_item);
        callCenterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped position indexes the presenter's stored list, which dialCallCenter
                // set to the same list the adapter shows, so row and number match.
                if (presenter != null && presenter.getRecentKeywords() != null) {
                    dialPhone(presenter.getRecentKeywords().get(position));
                }
                // Closes the dialog after a tap even when no number could be dialed.
                DialogUtil.dismissDialog(callCenterDialog.getContext(), callCenterDialog);
            }
        });
        callCenterDialog.setContentView(view);
        callCenterList.setAdapter(callCenterAdapter);
    }

    private void initServiceAdapters() {
        // Covers the case where getTemplateParam did not create a presenter.
        if (presenter == null) {
            presenter = new AirlineHomePresenter(this, getIntent());
        }
        // Both adapters start with no data; showAirlineHome supplies the items later.
        baseServiceAdapter = new BaseServiceAdapter(this, null);
        baseServiceRecycler.setAdapter(baseServiceAdapter);
        // Base services are laid out two per row; special services below use a plain vertical
        // list.
        baseServiceRecycler.setLayoutManager(new GridLayoutManagerWrapper(this, 2));

        specialServiceAdapter = new SpecialServiceAdapter(this, null);
        specialServiceRecycler.setAdapter(specialServiceAdapter);
        specialServiceRecycler.setLayoutManager(new LinearLayoutManagerWrapper(this));
        initTitleBar();
        // Runs after the title bar is set, once per onCreate.
        presenter.openAirlineTicket();
    }

    private void initTitleBar() {
        TicketTitleBar toolbar = findViewById(R.id.common_toolbar);
        toolbar.setTitleMode(this, presenter.getAirlineTitle(), false);
    }

    private void loadData() {
        if (presenter != null) {
            presenter.loadAirlineHome();
        }
    }

    /**
     * The four views form the special-services block and are always hidden or shown together.
     */
    private void hideSpecialServices() {
        this.specialServicesTitle.setVisibility(View.GONE);
        this.divisionLine.setVisibility(View.GONE);
        this.specialServiceRecycler.setVisibility(View.GONE);
        this.divisionBlock.setVisibility(View.GONE);
    }

    private void showSpecialServices() {
        this.specialServicesTitle.setVisibility(View.VISIBLE);
        this.divisionLine.setVisibility(View.VISIBLE);
        this.specialServiceRecycler.setVisibility(View.VISIBLE);
        this.divisionBlock.setVisibility(View.VISIBLE);
    }

    private void hideBulletin() {
        this.airlineBulletin.setVisibility(View.GONE);
        this.airlineClose.setVisibility(View.GONE);
    }

    private void showBulletin(String bulletin) {
        this.airlineBulletin.setVisibility(View.VISIBLE);
        this.airlineClose.setVisibility(View.VISIBLE);
        this.airlineBulletin.setText(bulletin);
    }

    @Override
    public void showAirlineHome(List<ServiceItemInfo> specialServiceItems, String airlineBulletin, String title,
                                List<ServiceItemInfo> baseServiceItems, S2cAirlinesHome.FlightRouteInfo flightRouteInfo,
                                S2cAirlinesHome.FlightDelayInfo flightDelayInfo, AirportComment airportComment) {
        // A notice that is null or only whitespace, such as "  ", hides the notice bar; any other
        // text is shown as given.
        if (airlineBulletin == null || "".equals(airlineBulletin.trim())) {
            hideBulletin();
        } else {
            showBulletin(airlineBulletin);
        }
        // Base services are set even when the list is null or empty; only the special block is
        // hidden for an empty list.
        baseServiceAdapter.setNewData(baseServiceItems);
        baseServiceAdapter.notifyDataSetChanged();
        if (specialServiceItems == null || specialServiceItems.size() < 1) {
            hideSpecialServices();
        } else {
            showSpecialServices();
            specialServiceAdapter.setNewData(specialServiceItems);
            specialServiceAdapter.notifyDataSetChanged();
        }

        // A null route, delay or comment object leaves its section as it was, except the comment
        // section, which bindComment hides.
        bindRouteInfo(flightRouteInfo);
        bindDelayInfo(flightDelayInfo);
        bindComment(airportComment);
        // Ends the spinner started by a swipe refresh; after a load from onResume it is not
        // refreshing and nothing changes.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void bindDelayInfo(S2cAirlinesHome.FlightDelayInfo flightDelayInfo) {
        if (flightDelayInfo != null) {
            // Each rate is a fraction turned into a percentage with one decimal, rounded away from
            // zero; for example 0.8734 becomes 87.34 and then 87.4.
            BigDecimal totalPunctuality = new BigDecimal(flightDelayInfo.getTotalPunctuality() * 100D).setScale(1, BigDecimal.ROUND_UP);
            BigDecimal domesticPunctuality = new BigDecimal(flightDelayInfo.getDomesticPunctuality() * 100D).setScale(1, BigDecimal.ROUND_UP);
            BigDecimal overseaPunctuality = new BigDecimal(flightDelayInfo.getOverseaPunctuality() * 100D).setScale(1, BigDecimal.ROUND_UP);
            if (!TextUtils.isEmpty(flightDelayInfo.getColor())) {
                // The color string uses a 0X prefix that Color.parseColor does not accept, so it
                // is changed to #; for example "0XFF8800" becomes "#FF8800". A lowercase 0x prefix
                // is not replaced.
                punctualityView.setFirstColor(Color.parseColor(flightDelayInfo.getColor().replace("0X", "#")));
            }
            // The ring animates up to the total percentage; onDestroy cancels this animation.
            punctualityView.startAnimation(totalPunctuality.floatValue(), 300);
            inlandOntimeRate.setText(domesticPunctuality.floatValue() + "%");
            overseaOntimeRate.setText(overseaPunctuality.floatValue() + "%");
            planAirlineNum.setText(flightDelayInfo.getPlannedFlight());
            flyingAirlineNum.setText(flightDelayInfo.getExecuteFlight());
            delayAirlineNum.setText(flightDelayInfo.getDelayFlight());
            cancelAirlineNum.setText(flightDelayInfo.getCancelFlight());
            delayTime30.setText(flightDelayInfo.getDelayFlightOver30min());
            delayTime60.setText(flightDelayInfo.getDelayFlightOver60min());
            delayTime120.setText(flightDelayInfo.getDelayFlightOver120min());
            delayTime240.setText(flightDelayInfo.getDelayFlightOver240min());
        }
    }

    private void bindRouteInfo(S2cAirlinesHome.FlightRouteInfo flightRouteInfo) {
        if (flightRouteInfo != null) {
            // Fills the airline header and route counts; with null route info the views keep
            // whatever the last load put there.
            ImageLoaderUtil.loadeImage(flightRouteInfo.getLogoUrl(), airlineLogo);
            airlineName.setText(flightRouteInfo.getAirlineName());
            airlineEnglishName.setText(flightRouteInfo.getAirlineenName());
            airlineDesc.setText(flightRouteInfo.getAlliance());
            inlandAirlineNum.setText(flightRouteInfo.getDomesticRoute());
            overseaAirlineNum.setText(flightRouteInfo.getOverseaRoute());
            inlandOpenNum.setText(flightRouteInfo.getDomesticNavigableAirport());
            overseaOpenNum.setText(flightRouteInfo.getOverseaNavigableAirport());
            operationBase.setText(flightRouteInfo.getOperationBase());
        }
    }

    @Override
    public void onServiceItemClick(ServiceItemInfo serviceItemInfo, int position) {
        // A null or empty page path means the tile is a call-center entry instead of a link to
        // another screen.
        String pagePath = serviceItemInfo.getPagePath();
        Gson gson = new Gson();
        if (pagePath == null || "".equals(pagePath)) {
            callCenterNumbers = serviceItemInfo.getCallcenter();
            // When the permission is missing, dialing resumes in onRequestPermissionsResult, which
            // reads callCenterNumbers saved just above.
            if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
                dialCallCenter();
            } else {
                PermissionUtils2.requestPermission(this, Manifest.permission.CALL_PHONE, 1002);
            }
        } else {
            Intent intent = new Intent();
            // The page path is used as the full class name of the activity to open.
            intent.setClassName(this, serviceItemInfo.getPagePath());
            // The jump page id decides which extras the target gets: the parameters as JSON, a
            // source flag, a URL built by the presenter, a partner string, a position with a JSON
            // list, or by default the parameter object itself.
            if ("180000".equals(serviceItemInfo.getJumpPageId().trim())) {
                intent.putExtra("Parameter", gson.toJson(serviceItemInfo.getPm()));
            } else if ("120006".equals(serviceItemInfo.getJumpPageId().trim())) {
                intent.putExtra("frompage", 1);
            }else if ("200200".equals(serviceItemInfo.getJumpPageId())) {
                intent.putExtra("url", presenter.getPageUrl(serviceItemInfo));
            } else if ("107004".equals(serviceItemInfo.getJumpPageId().trim())) {
                intent.putExtra("FFC_Partner", (String) serviceItemInfo.getPm().get("partner"));
            } else if ("107001".equals(serviceItemInfo.getJumpPageId().trim())) {
                // The cast expects the stored position to be a Double, which is then cut to an
                // int.
                intent.putExtra("position", ((Double) serviceItemInfo.getPm().get("position")).intValue());
                intent.putExtra("ffc_list", gson.toJson(serviceItemInfo.getPm().get("ffc_list")));
            } else {
                intent.putExtra("Parameter", serviceItemInfo.getPm());
            }
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; the decision rests only on whether CALL_PHONE is now
        // granted.
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
            dialCallCenter();
        } else {
            // On denial the user is pointed to system settings instead of being asked again.
            PermissionUtils2.showSettingsDialog(this, Manifest.permission.CALL_PHONE, "请到设置中为云途出行开启打电话权限！");
        }
    }

    private void dialCallCenter() {
        // Stored before the size check so the dialog's click handler can read the same list by
        // position.
        presenter.setRecentKeywords(callCenterNumbers);
        // A null or empty list does nothing; one number is dialed at once, and two or more open
        // the chooser dialog.
        if (callCenterNumbers != null && callCenterNumbers.size() > 0) {
            if (callCenterNumbers.size() == 1) {
                dialPhone(callCenterNumbers.get(0));
            } else {
                showCallCenterDialog(callCenterNumbers);
            }
        }
    }

    private void showCallCenterDialog(List<String> serviceNums) {
        // The dialog is shown first and its list refilled afterwards, which replaces the rows left
        // from any earlier tile.
        DialogUtil.showDialog(this, callCenterDialog);
        callCenterAdapter.clear();
        callCenterAdapter.addAll(serviceNums);
        callCenterAdapter.notifyDataSetChanged();
    }

    private void dialPhone(String number) {
        // ACTION_DIAL opens the phone app with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    private void setTextOrDefault(TextView textView, String value) {
        // For example a null user name shows as "--", while an empty string is shown as empty.
        textView.setText(Optional.ofNullable(value).orElse(emptyValue));
    }

    public void bindComment(AirportComment airportComment) {
        if (airportComment != null) {
            // The comment section is shown only when a comment is present and hidden otherwise.
            commentLayout.setVisibility(View.VISIBLE);
            // Wraps the count in brackets, so a sum of 25 shows as "(25)"; the wrapped string is
            // never null, so the dash fallback does not apply here.
            setTextOrDefault(commentNum, "(" + airportComment.getCommentScoreSum() + ")");
            setTextOrDefault(commentPoint, airportComment.getCommentScore());
            totalPoint.setText(" / 10分");
            setTextOrDefault(userName, airportComment.getUserName());
            setTextOrDefault(commentDate, airportComment.getCommentDate());
            setTextOrDefault(commentContent, airportComment.getComment());

            // Loads the avatar through the application context, rounded and cropped, with the
            // default avatar shown until the image arrives.
            Glide.with(UmeSystem.getApp()).load(airportComment.getHeadPicURL())
                    .transform(new GlideRoundTransform(context)).placeholder(R.drawable.icon_default_avtar)
                    .centerCrop().into(avatarView);

            // A missing star level shows no stars; otherwise it must be a numeric string.
            ratingBar.setStar(TextUtils.isEmpty(airportComment.getStarLevel()) ? 0f : Float.parseFloat(airportComment.getStarLevel()));
            // A new picture adapter is built for every bind, so old photos are replaced instead of
            // merged.
            commentPicAdapter = new CommentPicAdapter(context, airportComment.getCommentPhotoList());
            commentPicRecycler.setAdapter(commentPicAdapter);
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The intent starts empty and gets a target only for the two load-more views.
        int vid = v.getId();
        Intent intent = new Intent();
        if (vid == R.id.rl_airline_load_more) {
            intent.setClass(context, WebViewActivity.class);
            // Opens the route map in the shared web view screen, at the URL the presenter gives.
            intent.putExtra("url", presenter.getRouteMapUrl());
        } else if (vid == R.id.rl_comment_load_more) {
            FlightCommentParam param = new FlightCommentParam();
            param.setAirline(presenter.getAirlineCode());
            // Asks the comment screen for the first page of a single airline tab, filtered by the
            // airline code and titled with its name.
            param.setTabType("4");
            param.setPageNum(1);
            param.setSingleTab(true);
            param.setPreTitle(presenter.getAirlineName());
            // The comment screen is named by class string, so a wrong name fails only when the
            // activity is started.
            intent.setClassName(context, "com.norsabex.android.msky.app.social.flightcomment.FlightCommentHomeNewActivity");
            intent.putExtra("param", param);
        }
        // Failures to start the activity, such as a target that cannot be found, are printed
        // rather than allowed to crash this screen.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ring animation before the base class tears the activity down.
        punctualityView.cancelAnimation();
        super.onDestroy();
    }

    public String getPageId() {
        // Fixed page id for this screen.
        return "121000";
    }
}
