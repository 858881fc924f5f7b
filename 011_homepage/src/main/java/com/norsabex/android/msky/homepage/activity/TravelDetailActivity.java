/*
 * Displays one flight ticket's trip detail: getTemplateParam pulls tktNo and coupon from the
 * inherited jsonStr, and onResume hands them to FlightDetailPresenter to load data. The View2
 * callbacks fill a header with flight, ticket and label data, a rotating list of ticket notes, and
 * a server-driven list of template groups. showActivityInfo stores the click target and self-fill
 * flag that onClick later reads when the ticket block is tapped. onCreate must bind views before
 * initViews configures them. Pull-to-refresh goes through queryFlightDetail, while every resume
 * goes through refreshFlightDetail.
 */
package com.norsabex.android.msky.homepage.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.multitype.ClassLinker;
import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.multitype.MultiTypeAdapter;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.adapter.FlightLableAdapter;
import com.norsabex.android.msky.homepage.binder.BlankFooterBinder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate1Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate2Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate3Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate4Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate6Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate7Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate8Binder;
import com.norsabex.android.msky.homepage.binder.CommonTemplate9Binder;
import com.norsabex.android.msky.homepage.binder.CustomTemplate1Binder;
import com.norsabex.android.msky.homepage.binder.CustomTemplate2Binder;
import com.norsabex.android.msky.homepage.binder.CustomTemplate3Binder;
import com.norsabex.android.msky.homepage.binder.CustomTemplate5Binder;
import com.norsabex.android.msky.homepage.binder.CustomTemplate6Binder;
import com.norsabex.android.msky.homepage.binder.DefaultTemplateBinder;
import com.norsabex.android.msky.homepage.binder.FlightStatisticsBinder;
import com.norsabex.android.msky.homepage.binder.FlightSubscriptionBinder;
import com.norsabex.android.msky.homepage.binder.SubscribeFlightBinder;
import com.norsabex.android.msky.homepage.binder.TravelDetailBinder;
import com.norsabex.android.msky.homepage.binder.TravelDetailCancelBinder;
import com.norsabex.android.msky.homepage.binder.UniversalCardFiveBinder;
import com.norsabex.android.msky.homepage.s2c.S2cFlightDetail;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;
import com.norsabex.android.umelog.UmeLog;

import java.util.List;
import java.util.Map;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

public class TravelDetailActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TravelDetailContract.View2,
        ShareStatusListener {

    /**
     * Filled by showActivityInfo and read only in onClick for the ticket block; when true, a tap
     * shows selfFillToast instead of opening targetPageId.
     */
    private boolean selfFill;
    private String selfFillToast;
    private TravelDetailContract.Presenter presenter;
    /**
     * Both parsed from the page's JSON parameter and sent unchanged to every presenter request;
     * they stay null if parsing fails or the keys are absent.
     */
    private String tktNo;
    private String coupon;
    /**
     * Route target and its parameter for the ticket block, taken from the last ActivityInfo
     * received.
     */
    private String targetPageId;
    private String routeParameter;

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // Gson parses into a raw Map, so a key that is missing simply yields null;
                // malformed JSON is caught below and only logged.
                Map<String, String> paramMap = new GsonBuilder().create().fromJson(jsonStr, Map.class);
                if (paramMap != null) {
                    tktNo = paramMap.get("tktNo");
                    coupon = paramMap.get("coupon");
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            UmeLog.log("参数初始化解析异常");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_travel_detail);
        // The presenter is created with this activity as its view before any lifecycle method that
        // calls it, since onResume dereferences it.
        presenter = new FlightDetailPresenter(this);
        // bindViews must run first: initViews configures refreshLayout, flightNoteRecycler and
        // multiTypeRecycler, which are still null until bindViews looks them up.
        bindViews();
        initViews();
        // Repeats the center title already set in initViews, through the overridden setTitle that
        // writes to the title bar rather than the window title.
        setTitle("行程详情");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies a transparent status bar on each start, so it holds after returning from
        // another page.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so data reloads whenever
        // the user comes back from the ticket page or elsewhere.
        presenter.refreshFlightDetail(tktNo, coupon);
    }

    @Override
    public String getPageId() {
        // The same page id is passed as a literal to ShareManager in onClick; change both
        // together.
        return "101101";
    }

    public void setTitle(String title) {
        commonTitleBar.setCenterTitle(title);
    }

    private ImageView flightIcon;
    private TextView flightNoText;
    private TextView flightDateText;
    private TextView deptCityText;
    private TextView destCityText;
    private LinearLayout ticketNoteContainer;
    private ViewFlipper noteFlipper;

    private RecyclerView flightNoteRecycler;

    private FlightLableAdapter labelAdapter;

    private View ticketInfoView;

    private TextView statusText;
    private TextView tktNoText;
    private TextView fareText;
    private TextView cabinText;
    private TextView seatNoText;
    private TextView mealText;
    private TextView copyButton;

    private RecyclerView multiTypeRecycler;
    private MultiTypeAdapter multiTypeAdapter;

    @Override
    public void showActivityInfo(S2cFlightDetail.ActivityInfo info) {
        // Data has arrived, so any refresh spinner still showing is stopped.
        refreshLayout.setRefreshing(false);
        this.targetPageId = info.getTargetPageId();
        this.routeParameter = info.getParameter();
        this.selfFillToast = info.getSelfFillTosta();
        this.selfFill = info.isSelfFill();
        // The ticket block becomes clickable only once a route target is known; showLoadError
        // removes this listener again.
        ticketInfoView.setOnClickListener(this);
        Glide.with(UmeSystem.getApp()).load(info.getAircompanyIcon()).into(flightIcon);
        flightNoText.setText(new StringBuilder(info.getAirlineName()).append(info.getFlightNo()));
        flightDateText.setText(info.getFlightDate());
        deptCityText.setText(info.getDeptCityName());
        // Selected state is what lets a TextView with marquee ellipsizing scroll a long city name.
        deptCityText.setSelected(true);
        destCityText.setText(info.getDestCityName());
        destCityText.setSelected(true);
        statusText.setText(info.getTktStatusDesc());
        try {
            // A missing or malformed color string makes parseColor throw; it is caught so the
            // status text keeps its previous color instead of crashing the screen.
            statusText.setTextColor(Color.parseColor(info.getTktStatusColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tktNoText.setText(info.getTktNo());
        // "--" is treated as a placeholder for no ticket number. INVISIBLE rather than GONE keeps
        // the row layout from shifting.
        if (info.getTktNo() != null && !"--".equals(info.getTktNo())) {
            copyButton.setVisibility(View.VISIBLE);
        } else {
            copyButton.setVisibility(View.INVISIBLE);
        }
        fareText.setText(info.getTktFare());
        cabinText.setText(info.getCabin());
        seatNoText.setText(info.getSeatNo());
        mealText.setText(info.getMeal());
        labelAdapter.setNewData(info.getActivityLabels());
        labelAdapter.notifyDataSetChanged();
        // Null and empty note lists both hide the container in the else branch.
        if (info.getTktDescInfos() != null && info.getTktDescInfos().size() != 0) {
            int infoCount = info.getTktDescInfos().size();
            List<String> tktDescInfos = info.getTktDescInfos();
            // The flipper is rebuilt from scratch on each call, otherwise every refresh would
            // append duplicate pages.
            noteFlipper.removeAllViews();
            for (int index = 0; index < infoCount; index++) {
                View view = View.inflate(this, R.layout.view_flipper_item, null);
                ((TextView) (view.findViewById(R.id.travel_detail_ticket_info_note))).setText(tktDescInfos.get(index));
                noteFlipper.addView(view);
            }
            // Each note shows for 5000 ms; with three notes a full cycle takes 15 seconds before
            // the first returns.
            noteFlipper.setFlipInterval(5000);
            noteFlipper.startFlipping();
            ticketNoteContainer.setVisibility(View.VISIBLE);
        } else {
            ticketNoteContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGroups(List<S2cHomePage.TemplateService.GroupListBean> data) {
        refreshLayout.setRefreshing(false);
        // A null list leaves the previously shown groups in place rather than clearing them.
        if (data != null) {
            multiTypeAdapter.setItems(data);
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadError(String msg) {
        refreshLayout.setRefreshing(false);
        // Without loaded info the stored route target may be stale or null, so tapping the ticket
        // block is disabled.
        ticketInfoView.setOnClickListener(null);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden immediately instead of waiting for a callback; this path calls
        // queryFlightDetail, unlike onResume which calls refreshFlightDetail.
        refreshLayout.setRefreshing(false);
        presenter.queryFlightDetail(tktNo, coupon);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Share icon placed in the title bar by initViews, which registered this activity as its
        // listener.
        if (id == R.id.iv_right_third) {//分享
            ShareManager shareManager = new ShareManager(this);
            shareManager.initData(this, "101101", presenter.getShareInfo());
            shareManager.showDialog();
        } else if (id == R.id.travel_detail_ticket_info_tkt_copy) {//复制
            // Copies the number as currently displayed, not the field of the same name, which
            // holds the ticket number from the launch parameter.
            String tktNo = tktNoText.getText().toString();
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService may return null; then nothing is copied and no toast appears.
            if (cmb != null) {
                cmb.setPrimaryClip(ClipData.newPlainText("tktNo", tktNo));
                ToastUtil.showToast(this, "已复制到剪贴板！");
            }
        } else if (id == R.id.travel_tkt_detail_info) {//跳转客票详情
            // selfFill and targetPageId come from the last showActivityInfo call; this branch is
            // reachable only after it set the listener.
            if (selfFill) {
                ToastUtil.showToast(this, selfFillToast);
            } else {
                UmeRouter.getInstance().from(this).setParameter(routeParameter).open(targetPageId);
            }
        }
    }

    private void initViews() {
        // Assigns the title bar inherited from the base activity; setTitle depends on this having
        // run first.
        commonTitleBar = findViewById(R.id.common_toolbar);
        commonTitleBar.setReturn(true);
        commonTitleBar.setTitleBarWhiteStyle();
        // Top padding equal to the status bar height keeps the title bar content below the
        // transparent status bar set in onStart.
        commonTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        commonTitleBar.setReturnOrRefreshClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleBar.setCenterTitle("行程详情");
        commonTitleBar.setTitleBarWhiteStyle();
        commonTitleBar.setIvRightThird(R.drawable.trip_list_share, this);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        // One row laid out horizontally, so labels sit in a single scrolling line rather than
        // wrapping.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        // Starts with no data; showActivityInfo supplies the labels later through setNewData.
        labelAdapter = new FlightLableAdapter(null);
        flightNoteRecycler.setLayoutManager(staggeredGridLayoutManager);
        flightNoteRecycler.setAdapter(labelAdapter);
        ticketInfoView = findViewById(R.id.travel_tkt_detail_info);
        multiTypeAdapter = new MultiTypeAdapter();
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        // With its own scrolling off, the group list grows to full height and scrolls as part of
        // the outer NestedScrollView.
        layoutManager.setScrollEnabled(false);
        multiTypeRecycler.setLayoutManager(layoutManager);
        multiTypeRecycler.setHasFixedSize(true);
        multiTypeRecycler.setAdapter(multiTypeAdapter);
        // Binders must be registered before the first showGroups call, since the adapter needs
        // them to create item views.
        registerBinders();
    }

    @Override
    public boolean isActive() {
        // isDestroyed exists only from API 17, so older devices fall back to checking isFinishing
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !isFinishing() && !isDestroyed();
        } else {
            return !isFinishing();
        }
    }

    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;

    private void bindViews() {
        refreshLayout = findViewById(R.id.flight_detail_refresh_layout);
        scrollView = findViewById(R.id.travel_detail_scroll);
        // Runs on each scroll of the outer container to coordinate the refresh gesture and the
        // note rotation.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (refreshLayout != null) {
                    // Pull-to-refresh is allowed only at the very top, so a downward drag mid-page
                    // scrolls content instead of triggering a reload.
                    refreshLayout.setEnabled(scrollY == 0);
                }
                Rect scrollBounds = new Rect();
                if (noteFlipper != null) {
                    // getLocalVisibleRect is true while any part of the flipper is on screen;
                    // rotation pauses once it scrolls fully out and resumes when it comes back.
                    if (noteFlipper.getLocalVisibleRect(scrollBounds)) {
                        noteFlipper.startFlipping();
                    } else {
                        noteFlipper.stopFlipping();
                    }
                }
            }
        });
        flightIcon = (ImageView) (findViewById(R.id.travel_detail_flight_info_icon));
        flightNoText = (TextView) (findViewById(R.id.travel_detail_flight_info_no));
        flightDateText = (TextView) (findViewById(R.id.travel_detail_flight_info_date));
        deptCityText = (TextView) (findViewById(R.id.travel_detail_flight_info_dept));
        destCityText = (TextView) (findViewById(R.id.travel_detail_flight_info_dest));
        flightNoteRecycler = (RecyclerView) (findViewById(R.id.travel_detail_flight_info_note));
        copyButton = findViewById(R.id.travel_detail_ticket_info_tkt_copy);
        // The copy button gets its listener here, unlike the ticket block, which gets it only
        // after data loads.
        copyButton.setOnClickListener(this);
        statusText = findViewById(R.id.travel_detail_ticket_info_status);
        tktNoText = findViewById(R.id.travel_detail_ticket_info_tkt_no);
        fareText = findViewById(R.id.travel_detail_ticket_info_tkt_price_value);
        cabinText = findViewById(R.id.travel_detail_ticket_info_tkt_cabin_value);
        seatNoText = findViewById(R.id.travel_detail_ticket_info_tkt_seatno_value);
        mealText = findViewById(R.id.travel_detail_ticket_info_tkt_meal_value);
        ticketNoteContainer = findViewById(R.id.travel_detail_ticket_info_note_container);
        noteFlipper = findViewById(R.id.flipper);
        multiTypeRecycler = (RecyclerView) (findViewById(R.id.travel_detail_multi_type));
    }

    private void registerBinders() {
        // A single item class is registered to a set of binders; the class linker below picks one
        // per item. Any class the linker returns must appear in this list or the adapter cannot
        // resolve it.
        multiTypeAdapter.register(S2cHomePage.TemplateService.GroupListBean.class)
                .to(new BlankFooterBinder(), new CommonTemplate1Binder(), new CommonTemplate2Binder(), new CommonTemplate3Binder(),
                        new CommonTemplate4Binder(), new UniversalCardFiveBinder(), new CommonTemplate6Binder(), new CommonTemplate7Binder(),
                        new CommonTemplate8Binder(), new CommonTemplate9Binder(), new CustomTemplate1Binder(), new CustomTemplate2Binder(),
                        new CustomTemplate3Binder(), new FlightStatisticsBinder(), new CustomTemplate5Binder(), new CustomTemplate6Binder(),
                        new FlightSubscriptionBinder(), new SubscribeFlightBinder(), new DefaultTemplateBinder(), new TravelDetailBinder(),
                        new TravelDetailCancelBinder())
                .withClassLinker(new ClassLinker<S2cHomePage.TemplateService.GroupListBean>() {
                    @Override
                    public Class<? extends ItemViewBinder<S2cHomePage.TemplateService.GroupListBean, ?>> index(int position, S2cHomePage.TemplateService.GroupListBean groupListBean) {
                        // Example: an item with groupStyle 2004 is drawn by
                        // FlightStatisticsBinder; an unknown style such as 1010 falls to
                        // DefaultTemplateBinder, so new codes never break the list.
                        int type = groupListBean.getGroupStyle();
                        // group style codes from the server select the binder
                        switch (type) {
                            // -1 selects a blank footer item.
                            case -1:
                                return BlankFooterBinder.class;
                            case 1001:
                                return CommonTemplate1Binder.class;
                            case 1002:
                                return CommonTemplate2Binder.class;
                            case 1003:
                                return CommonTemplate3Binder.class;
                            case 1004:
                                return CommonTemplate4Binder.class;
                            case 1005:
                                return UniversalCardFiveBinder.class;
                            case 1006:
                                return CommonTemplate6Binder.class;
                            case 1007:
                                return CommonTemplate7Binder.class;
                            case 1008:
                                return CommonTemplate8Binder.class;
                            case 1009:
                                return CommonTemplate9Binder.class;
                            case 2001:
                                return CustomTemplate1Binder.class;
                            case 2002:
                                return CustomTemplate2Binder.class;
                            case 2003:
                                return CustomTemplate3Binder.class;
                            case 2004:
                                return FlightStatisticsBinder.class;
                            case 2005:
                                return CustomTemplate5Binder.class;
                            case 2006:
                                return CustomTemplate6Binder.class;
                            case 2007:
                                return FlightSubscriptionBinder.class;
                            case 2008:
                                return SubscribeFlightBinder.class;
                            case 2009:
                                return TravelDetailBinder.class;
                            case 2010:
                                return TravelDetailCancelBinder.class;
                            default:
                                return DefaultTemplateBinder.class;
                        }
                    }
                });
    }

    @Override
    public void notifyServerShareStatus(Activity activity, String pageId, int shareType, int position, int status) {
    }
}
