/*
 * Runs the flight booking search screen. It collects the departure and arrival cities, one-way or
 * round-trip mode, dates, cabin class and the child and infant flags, and writes each of them into
 * the ticket manager reached through presenter.getTicketManager(). After login is checked,
 * initViews sets the default cities and calls presenter.search; the presenter answers through
 * showHomeSearch or onSearchError, which fill in dates, cabins, route cards and banners. Clicks
 * open the city, calendar and result screens with request codes, and onActivityResult refreshes
 * the labels and searches again. The fields oneWayMode, exchangeCount, isSwapped and the selection
 * flags decide which label and which ticket-manager field each result updates.
 */
package com.norsabex.android.msky.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.AnimSwopUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.braranor.android.lib.common.view.recyclerview.AutoRecyclerViewBanner;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.ReserveFlightRouteAdapter;
import com.norsabex.android.msky.ticket.adapter.ReserveFlightRouteTabAdapter;
import com.norsabex.android.msky.ticket.entity.CityEntity;
import com.norsabex.android.msky.ticket.entity.RouteCardPmBean;
import com.norsabex.android.msky.ticket.contract.HomeSearchContract;
import com.norsabex.android.msky.ticket.order.HomeSearchPresenter;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch;
import com.norsabex.android.msky.ticket.util.CalendarUtils;
import com.norsabex.android.msky.ticket.view.BabyInfoDialog;
import com.norsabex.android.msky.ticket.view.TopRecyclerBanner;
import com.yumi.calendar.model.DateRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 机票预定页面
 * */
public class TicketReservationActivity extends AbstractActivity implements View.OnClickListener, HomeSearchContract.View {

    /**
     * Assigned only once the login check passes, so it stays null on the not-logged-in path, and
     * bindSearchData returns early while it is null.
     */
    private Context context;
    /**
     * Created at the very start of onCreate; every read and write of the ticket manager goes
     * through it, including the calls made in getTemplateParam.
     */
    private HomeSearchContract.Presenter presenter;

    private LinearLayout childBabyLayout;  //儿童、婴儿布局
    private RelativeLayout babyLayout, childLayout;  //儿童、婴儿布局
    private ImageView childCheckIcon, babyCheckIcon;  //儿童、婴儿选中框
    /**
     * Local copies of the child and infant choices. applySearchParams writes them to the ticket
     * manager again just before a search, so they win over any value jumpToPage copied in.
     */
    private boolean childSelected = false, babySelected = false;  //儿童、婴儿是否被选中

    private TextView onewayText, returnText;  //单程、往返
    private LinearLayout tabLayout;  //单程、往返切换layout
    /**
     * Chooses which ticket-manager date fields setDates writes and updateTripTypeUi reads. It also
     * controls whether the return-date column is shown.
     */
    private boolean oneWayMode = true;  //是否单程

    private LinearLayout dateRightLayout;  //返回日期layout
    private LinearLayout descriptionLayout;  //说明layout
    private TextView cabinText;  //舱位

    private TextView departureText, arrivalText;  //出发地、目的地
    /**
     * Both city labels open the same picker with request code 1109, so these flags tell
     * onActivityResult whether the returned city is the departure or the destination.
     */
    private boolean isSelectingDept = false, isSelectingDest = false;  //选择出发地、目的地
    /**
     * Counts taps on the swap button. An odd count means the labels have traded places, so the
     * departure city is shown in arrivalText and the destination in departureText.
     */
    private int exchangeCount;
    /**
     * Display names passed to the result list screen. initViews overwrites them unless a jump
     * parameter preset a city code, and server defaults or the city picker can replace them later.
     */
    private String deptCityName = "哈尔滨", destCityName = "嫩江";
    /**
     * hasPresetCity is set when the jump parameter carries deptCode or destCode, and hasJumpParam
     * when any non-empty parameter string arrives. isSwapped flips only when a swap animation
     * ends.
     */
    private boolean hasPresetCity = false, isSwapped = false, hasJumpParam = false;

    /**
     * Holds either the server's cabin list or the two-entry fallback built in setCabinData. The
     * picker's selected index is looked up in this list.
     */
    private List<S2cHomeSearch.BigCabinTypeBean> cabinTypeList;
    private OptionsPickerView cabinPicker;

    private CommonTitleBar titleBar;
    private TextView departureDateText, departureWeekdayText, returnDateText, returnWeekdayText;  //出发、返回日期
    private NestedScrollView scrollView;
    private TopRecyclerBanner topBanner;  //top横幅
    private View blankView;
    private LinearLayout mainTicketLayout;

    /**
     * relatedRouteAdapter shares the routeList instance that the span lookup reads.
     * allRouteAdapter shows the routes of one province at a time, and routeTabAdapter shows the
     * province tabs.
     */
    private ReserveFlightRouteAdapter relatedRouteAdapter, allRouteAdapter;
    private ReserveFlightRouteTabAdapter routeTabAdapter;
    private LinearLayout relatedTripLayout, allTripLayout;
    private List<S2cHomeSearch.RouteListBean> routeList;  //相关航线数据
    private List<S2cHomeSearch.ProviceListBean> provinceList;  //全部机票数据
    /**
     * Request code for banner jumps. onActivityResult handles it whatever the result code is.
     */
    private static int bannerRequestCode = 1319;
    /**
     * Set after a calendar or other result while in one-way mode. The next switch to round trip
     * then rebuilds the round-trip dates from the one-way date.
     */
    private boolean needReloadReturnDate = false;
    /**
     * selectedProvinceIndex indexes provinceList. titleBarHeight stays 0 until the title bar has
     * been laid out and measured in initTitleBar.
     */
    private int selectedProvinceIndex, titleBarHeight = 0;

    /**
     * The status bar is disabled before super.onStart, and the transparent colour is applied after
     * it.
     */
    @Override
    protected void onStart() {
        disableStatusBar();
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0, 2);
    }

    /**
     * Returns a fixed page identifier string.
     */
    public String getPageId() {
        return "120000";
    }

    /**
     * 解析外部传来的参数
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // Reads the optional "Parameter" extra, which is expected to be a JSON object string. With
        // no extra, all defaults stay in place and hasJumpParam stays false.
        jsonStr = getIntent().getStringExtra("Parameter");
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        // Any jump parameter forces one-way mode before the fields are parsed.
        oneWayMode = true;
        hasJumpParam = true;
        JsonObject objParam = new JsonParser().parse(jsonStr).getAsJsonObject();
        // Each key is optional and is read with getAsString. airline goes only to the ticket
        // manager and does not mark a preset city.
        if (objParam.has("airline")) {
            String airline = objParam.get("airline").getAsString();
            presenter.getTicketManager().setAirline(airline);
        }
        if (objParam.has("destCode")) {
            String destCode = objParam.get("destCode").getAsString();
            presenter.getTicketManager().setDestCode(destCode);
            // Either city code alone counts as a preset, so initViews skips its fixed default
            // codes and the first presenter.search receives true.
            hasPresetCity = true;
        }
        if (objParam.has("deptCode")) {
            String deptCode = objParam.get("deptCode").getAsString();
            presenter.getTicketManager().setDeptCode(deptCode);
            hasPresetCity = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built first because getTemplateParam writes into presenter.getTicketManager() and needs
        // a non-null presenter.
        presenter = new HomeSearchPresenter(this);
        super.onCreate(savedInstanceState);
        // When the user is not logged in, the login screen opens and this one finishes. No layout
        // is inflated and context stays null.
        if (User.isNotLogin()) { //未登录则提示去登录
            Intent intent = new Intent();
            intent.setClassName(this, UmeClass.LOGIN);
            startActivity(intent);
            finish();
        } else {
            context = this;
            setContentView(R.layout.activity_ticket_reservation);
            initViews();
        }
    }

    private void initViews() {
        relatedTripLayout = (LinearLayout) findViewById(R.id.ll_related_trip);
        allTripLayout = (LinearLayout) findViewById(R.id.ll_all_trip);
        childBabyLayout = findViewById(R.id.ll_child_baby);
        babyLayout = findViewById(R.id.rl_baby);
        childLayout = findViewById(R.id.rl_child);
        tabLayout = findViewById(R.id.ll_tab);
        onewayText = findViewById(R.id.tv_oneway);
        returnText = findViewById(R.id.tv_return);
        dateRightLayout = findViewById(R.id.ll_date_right);
        descriptionLayout = findViewById(R.id.ll_description);
        childCheckIcon = findViewById(R.id.iv_child);
        babyCheckIcon = findViewById(R.id.iv_baby);
        departureText = findViewById(R.id.flight_dynamics_leave);
        arrivalText = findViewById(R.id.flight_dynamics_arrival);
        departureDateText = findViewById(R.id.tv_departure_date);
        departureWeekdayText = findViewById(R.id.tv_tv_departure_weekday);
        returnDateText = findViewById(R.id.tv_return_date);
        returnWeekdayText = findViewById(R.id.tv_return_weekday);
        cabinText = findViewById(R.id.tv_cabin);
        scrollView = findViewById(R.id.ticket_scrollview);
        topBanner = findViewById(R.id.rl_top_banner);
        mainTicketLayout = findViewById(R.id.ll_main_ticket);
        blankView = findViewById(R.id.blank_view);
        ImageView exchange_view = findViewById(R.id.exchange);
        TextView tv_search_ticket = findViewById(R.id.tv_search_ticket);
        RecyclerView relatedTripRecycler = findViewById(R.id.rv_related_trip);
        RecyclerView allTripRecycler = findViewById(R.id.rv_all_trip);
        RecyclerView allTripTabRecycler = findViewById(R.id.rv_all_trip_tab);
        //标题栏
        initTitleBar();
        // Without preset codes, one fixed pair of codes and names is used. When a jump parameter
        // arrived without city codes, a second fixed pair replaces the first, so three start
        // states are possible.
        if (!hasPresetCity) {
            presenter.getTicketManager().setDeptCode("PEK");
            presenter.getTicketManager().setDestCode("SHA");
            deptCityName = "北京";
            destCityName = "上海";
            if (hasJumpParam) {
                presenter.getTicketManager().setDeptCode("HRB");
                presenter.getTicketManager().setDestCode("NJJ");
                deptCityName = "哈尔滨";
                destCityName = "嫩江";
            }
        }
        departureText.setText(deptCityName);
        arrivalText.setText(destCityName);

        // routeList is the same list object handed to relatedRouteAdapter. bindSearchData clears
        // and refills it, and the span lookup reads it by position.
        routeList = new ArrayList<>();
        provinceList = new ArrayList<>();
        relatedRouteAdapter = new ReserveFlightRouteAdapter(routeList);
        allRouteAdapter = new ReserveFlightRouteAdapter(new ArrayList<S2cHomeSearch.RouteListBean>());
        routeTabAdapter = new ReserveFlightRouteTabAdapter(this, new ArrayList<S2cHomeSearch.ProviceListBean>());
        relatedRouteAdapter.setListener(new ReserveFlightRouteAdapter.OnRouteClickListener() {
            @Override
            public void onRouteClick(View v, S2cHomeSearch.RouteListBean route) {
                // Both route grids open the card's jump page with its pm string under request code
                // 1119, which onActivityResult treats like a calendar result.
                jumpToPage(route.getJumpPage(), route.getPm(), 1119);
            }
        });
        allRouteAdapter.setListener(new ReserveFlightRouteAdapter.OnRouteClickListener() {
            @Override
            public void onRouteClick(View v, S2cHomeSearch.RouteListBean route) {
                jumpToPage(route.getJumpPage(), route.getPm(), 1119);
            }
        });


        // A two-column grid that does not scroll on its own, because the outer NestedScrollView
        // does the scrolling.
        relatedTripRecycler.setLayoutManager(new GridLayoutManagerWrapper(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            // 布局子项时出现角标越界异常则记录日志并忽略
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    SystemLog.error("TicketReservationActivi", e);
                }
            }
        });
        allTripRecycler.setLayoutManager(new GridLayoutManagerWrapper(context, 2));
        // An item whose type is 1 spans both columns and every other item takes one. For example,
        // a title followed by three routes lays out as the title across the top, then two routes,
        // then one route on its own row.
        relatedRouteAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return routeList.get(position).getItemType() == 1 ? 2 : 1;
            }
        });
        // An orientation of 0 is RecyclerView's horizontal constant, so the province tabs form a
        // single sideways strip.
        allTripTabRecycler.setLayoutManager(new LinearLayoutManagerWrapper(context, 0, false));
        allTripTabRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tab tap records the index, highlights that tab and replaces the right-hand
                // grid with that province's route list.
                selectedProvinceIndex = position;
                routeTabAdapter.setSelectedPosition(position);
                S2cHomeSearch.ProviceListBean pb = (S2cHomeSearch.ProviceListBean) adapter.getData().get(position);
                if (allRouteAdapter != null) {
                    allRouteAdapter.setNewData(pb.getProvinceRouteList());
                }
            }
        });
        // All three lists turn off nested scrolling and focus so that the NestedScrollView handles
        // scrolling and the lists do not take focus.
        relatedTripRecycler.setAdapter(relatedRouteAdapter);
        relatedTripRecycler.setNestedScrollingEnabled(false);
        relatedTripRecycler.setHasFixedSize(true);
        relatedTripRecycler.setFocusable(false);
        allTripRecycler.setAdapter(allRouteAdapter);
        allTripRecycler.setNestedScrollingEnabled(false);
        allTripRecycler.setHasFixedSize(true);
        allTripRecycler.setFocusable(false);
        allTripTabRecycler.setAdapter(routeTabAdapter);
        allTripTabRecycler.setNestedScrollingEnabled(false);
        allTripTabRecycler.setHasFixedSize(true);
        allTripTabRecycler.setFocusable(false);

        //点击监听
        exchange_view.setOnClickListener(this);
        tv_search_ticket.setOnClickListener(this);
        departureText.setOnClickListener(this);
        arrivalText.setOnClickListener(this);
        returnText.setOnClickListener(this);
        onewayText.setOnClickListener(this);
        cabinText.setOnClickListener(this);
        descriptionLayout.setOnClickListener(this);
        babyLayout.setOnClickListener(this);
        childLayout.setOnClickListener(this);
        findViewById(R.id.iv_ticket_order).setOnClickListener(this);
        findViewById(R.id.ll_calendar_select).setOnClickListener(this);

        //布局调整
        ViewGroup.LayoutParams p = blankView.getLayoutParams();
        if (!StatusBarUtil.isVivoOrOppo()) {
            p.height = UmeSystem.getStatusBarHeight() == 0 ? Tools.getStatusBarHeight(this) : UmeSystem.getStatusBarHeight();
        } else {
            p.height = 0;
        }

        //隐藏底部说明
        descriptionLayout.setVisibility(View.GONE);
        // First query. hasPresetCity is passed as the first argument here, while later refreshes
        // pass false and true.
        presenter.search(hasPresetCity, false);//查询数据
    }


    /**
     * 跳转处理
     */
    private void jumpToPage(String jumpPage, String data, int requestCode) {
        // data must be a JSON string of RouteCardPmBean. Its round-trip, child and infant flags
        // are copied to the ticket manager before the page opens. Empty data opens nothing, and
        // any exception is logged and uploaded instead of being thrown.
        try {
            if (!TextUtils.isEmpty(data)) {
                // Only the ticket manager is updated here; oneWayMode and the child and infant
                // check icons on this screen keep their values.
                RouteCardPmBean pmBean = new GsonBuilder().create().fromJson(data, RouteCardPmBean.class);
                if (pmBean != null) {
                    presenter.getTicketManager().setRoundTrip(pmBean.isIsRoundTrip());
                    presenter.getTicketManager().setHasChild(pmBean.isHasChild());
                    presenter.getTicketManager().setHasInfant(pmBean.isHasInfant());
                }
                UmeRouter.getInstance().from(this).setParameter(data).setRequestCode(requestCode).open(jumpPage);
            }
        } catch (Exception e) {
            SystemLog.upload(UmeSystem.getApp(), new Exception("HomeTripListFragment - processParamJump", e));
        }
    }

    /**
     * 说明dialog
     */
    private void showDescriptionDialog() {
        // The dialog shows without a title bar and closes when the user taps outside it.
        BabyInfoDialog dialog = new BabyInfoDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 设置舱位数据及舱位选择器
     */
    private void setCabinData(List<S2cHomeSearch.BigCabinTypeBean> bigCabinType, S2cHomeSearch.BigCabinTypeBean defaultBigCabin) {
        // A null or empty server list falls back to two fixed cabins, so cabinTypeList always has
        // at least one entry before get(0) below.
        if (bigCabinType == null || bigCabinType.isEmpty()) {
            cabinTypeList = new ArrayList<>();
            S2cHomeSearch.BigCabinTypeBean bcty = new S2cHomeSearch.BigCabinTypeBean();
            bcty.setCabinName("经济舱");
            bcty.setCabinCode("Y");
            cabinTypeList.add(bcty);
            bcty = new S2cHomeSearch.BigCabinTypeBean();
            bcty.setCabinName("公务/头等舱");
            bcty.setCabinCode("F");
            cabinTypeList.add(bcty);
        } else {
            cabinTypeList = bigCabinType;
        }
        // Without a server default, the first entry is used, so the label and the manager's cabin
        // code are always set.
        if (defaultBigCabin == null) {
            defaultBigCabin = cabinTypeList.get(0);
        }
        //设置默认舱位
        cabinText.setText(defaultBigCabin.getCabinName());
        presenter.getTicketManager().setCabinCode(defaultBigCabin.getCabinCode());

        // A new picker is built on every call and replaces the earlier one. A selection writes
        // both the name and the code of cabinTypeList at options1, and setCyclic makes the wheel
        // wrap around.
        cabinPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                cabinText.setText(cabinTypeList.get(options1).getCabinName());
                presenter.getTicketManager().setCabinCode(cabinTypeList.get(options1).getCabinCode());
            }
        }).setSubmitText("确定").setLineSpacingMultiplier(2.5f).setSubmitColor(Color.parseColor("#53AB3A")).setCancelText("取消").setCancelColor(Color.parseColor("#FFB540")).setTitleText("舱位选择")
                .setTitleColor(Color.parseColor("#333333")).setGravity(17).setSubCalSize(15).setContentTextSize(17).setBgColor(Color.parseColor("#FFFFFF"))
                .setTitleBgColor(Color.parseColor("#F5F5F5")).setOutSideCancelable(true).setCyclic(true).build();
        cabinPicker.setPicker(cabinTypeList);

    }


    /**
     * 机票搜索结果数据绑定
     */
    private void bindSearchData(final S2cHomeSearch s2cHomeSearch) {
        // Guards against the not-logged-in path, where no views were found, and against a null
        // response.
        if (context == null || s2cHomeSearch == null) {
            return;
        }
        // With neither type supported the whole row is hidden; with only one unsupported, just
        // that option is hidden. This block never sets anything back to visible.
        if (!s2cHomeSearch.isSupportChild() && !s2cHomeSearch.isSupportInfant()) {
            childBabyLayout.setVisibility(View.GONE);
        } else if (!s2cHomeSearch.isSupportInfant()) {
            babyLayout.setVisibility(View.GONE);
        } else if (!s2cHomeSearch.isSupportChild()) {
            childLayout.setVisibility(View.GONE);
        }
        //出发地地点
        if (!TextUtils.isEmpty(s2cHomeSearch.getDefaultDeptName()) && !TextUtils.isEmpty(s2cHomeSearch.getDefaultDeptCode())) {
            if (isSwapped) {
                arrivalText.setText(s2cHomeSearch.getDefaultDeptName());
            } else {
                departureText.setText(s2cHomeSearch.getDefaultDeptName());
            }
            // deptCityName changes only when a city name is supplied; otherwise the previous name
            // is still sent to the result list.
            if (!TextUtils.isEmpty(s2cHomeSearch.getDefaultDeptCityName())) {
                deptCityName = s2cHomeSearch.getDefaultDeptCityName();
            }
            presenter.getTicketManager().setDeptCode(s2cHomeSearch.getDefaultDeptCode());
        }
        //目的地
        if (!TextUtils.isEmpty(s2cHomeSearch.getDefaultDestName()) && !TextUtils.isEmpty(s2cHomeSearch.getDefaultDestCode())) {
            if (isSwapped) {
                departureText.setText(s2cHomeSearch.getDefaultDestName());
            } else {
                arrivalText.setText(s2cHomeSearch.getDefaultDestName());
            }
            if (!TextUtils.isEmpty(s2cHomeSearch.getDefaultDestCityName())) {
                destCityName = s2cHomeSearch.getDefaultDestCityName();
            }
            presenter.getTicketManager().setDestCode(s2cHomeSearch.getDefaultDestCode());
        }
        //儿童、婴儿说明
        if (!TextUtils.isEmpty(s2cHomeSearch.getChildTicketUrl())) {
            presenter.getTicketManager().setChildTicketUrl(s2cHomeSearch.getChildTicketUrl());
        }
        //默认时间
        setDates(s2cHomeSearch.getDefaultDeptDate(), s2cHomeSearch.getDefaultReturnDate());
        //设置舱位
        setCabinData(s2cHomeSearch.getBigCabinType(), s2cHomeSearch.getDefaultBigCabin());
        //机票类型切换
        updateTripTypeUi();

        //相关航线
        routeList.clear();
        if (s2cHomeSearch.getPlaceRouteList() != null && !s2cHomeSearch.getPlaceRouteList().isEmpty()) {
            S2cHomeSearch.RouteListBean r = new S2cHomeSearch.RouteListBean();
            r.setTitle("推荐航线");
            r.setDisPlayType(1);  //标题行，占两格
            routeList.add(r);
            routeList.addAll(s2cHomeSearch.getPlaceRouteList());
        }
        if (s2cHomeSearch.getPopularRouteList() != null && !s2cHomeSearch.getPopularRouteList().isEmpty()) {
            S2cHomeSearch.RouteListBean r = new S2cHomeSearch.RouteListBean();
            r.setTitle("热门航线");
            r.setDisPlayType(1);  //标题行，占两格
            routeList.add(r);
            routeList.addAll(s2cHomeSearch.getPopularRouteList());
        }
        // routeList is never null here, so only emptiness decides whether the section is hidden.
        if (routeList == null || routeList.isEmpty()) {
            relatedTripLayout.setVisibility(View.GONE);
        } else {
            if (relatedRouteAdapter != null) {
                relatedRouteAdapter.setNewData(routeList);
            }
            relatedTripLayout.setVisibility(View.VISIBLE);
        }

        //全部机票
        if (s2cHomeSearch.getProvinceList() == null || s2cHomeSearch.getProvinceList().isEmpty()) {
            allTripLayout.setVisibility(View.GONE);
        } else {
            provinceList.clear();
            selectedProvinceIndex = 0;
            provinceList.addAll(s2cHomeSearch.getProvinceList());
            if (allRouteAdapter != null) {
                allRouteAdapter.setNewData(provinceList.get(selectedProvinceIndex).getProvinceRouteList());
            }
            if (routeTabAdapter != null) {
                routeTabAdapter.setNewData(provinceList);
                routeTabAdapter.setSelectedPosition(selectedProvinceIndex);
            }
            allTripLayout.setVisibility(View.VISIBLE);
        }

        // Only the image URLs are passed to the banner. A click uses the position to find the
        // banner entry again, and does nothing if it has no jump page. The pm object is turned
        // back into JSON for the router.
        if (s2cHomeSearch.getBanner() != null && !s2cHomeSearch.getBanner().isEmpty()) {
            List<String> urlList = new ArrayList<>();
            for (S2cHomeSearch.BannerBean b : s2cHomeSearch.getBanner()) {
                urlList.add(b.getImgUrl());
            }
            topBanner.initBannerImageView(urlList, new AutoRecyclerViewBanner.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    final S2cHomeSearch.BannerBean banner = s2cHomeSearch.getBanner().get(position);
                    if (banner.getJumpParams() == null || TextUtils.isEmpty(banner.getJumpParams().getJumpPage())) {
                        return;
                    }
                    UmeRouter.getInstance().from(context)
                            .setRequestCode(bannerRequestCode)
                            .setParameter(new Gson().toJson(banner.getJumpParams().getPm()))
                            .open(banner.getJumpParams().getJumpPage());
                }
            });
            // A single banner does not auto-play; two or more do.
            if (s2cHomeSearch.getBanner().size() == 1) {
                topBanner.setAutoPlaying(false);
            } else {
                topBanner.setAutoPlaying(true);
            }
        }
    }

    /**
     * 设置日期
     */
    private void setDates(String deptDate, String retDate) {
        // An empty departure date means today. An empty return date means today plus 4 days:
        // Calendar.set with a day past the end of the month rolls into the next month, so the 30th
        // of a 31-day month gives the 3rd of the next month.
        Date d1 = TextUtils.isEmpty(deptDate) ? new Date() : CalendarUtils.parseDate(deptDate);
        Date d2;
        if (TextUtils.isEmpty(retDate)) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + 4);
            d2 = calendar.getTime();
        } else {
            d2 = CalendarUtils.parseDate(retDate);
        }
        // Only the date fields of the current mode are written. The return labels are filled in
        // both modes, though updateTripTypeUi hides them in one-way mode.
        if (oneWayMode) {
            presenter.getTicketManager().setOneWayDeptDate(CalendarUtils.formatDate(d1));
        } else {
            presenter.getTicketManager().setRoundTripDeptDate(CalendarUtils.formatDate(d1));
            presenter.getTicketManager().setReturnDate(CalendarUtils.formatDate(d2));
        }
        //设置日期
        departureDateText.setText(CalendarUtils.getDateText(d1));
        departureWeekdayText.setText(CalendarUtils.getWeekText(d1));
        returnDateText.setText(CalendarUtils.getDateText(d2));
        returnWeekdayText.setText(CalendarUtils.getWeekText(d2));
    }

    /**
     * The title bar and the blank status-bar strip start fully transparent and fade in as the page
     * scrolls.
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.common_toolbar);
        titleBar.setTitleBarWhiteStyle();
        titleBar.setReturn(true);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setCenterTitle("机票预定");
        titleBar.setAlpha(0);
        blankView.setAlpha(0);

        // Posted so that the padding is read after layout. An ACTION_UP above the main layout's
        // top padding, the area where the banner shows, is consumed and forwarded as a banner
        // click.
        mainTicketLayout.post(new Runnable() {
            @Override
            public void run() {
                final int paddingTop = mainTicketLayout.getPaddingTop();
                scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (event.getY() < paddingTop) {
                                topBanner.callOnClick();
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        });

        // offset stays between -titleBarHeight and 0, and alpha is (offset + height) / height.
        // With a height of 100, a downward scroll of 30 from the top gives offset -70 and alpha
        // 0.3. A negative dy is applied only while scrollY is at most the height.
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                titleBarHeight = titleBar.getHeight();
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    int offset = -titleBarHeight;

                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        int dy = scrollY - oldScrollY;//>0向上滚，降低透明度.否则升高透明度
                        if (dy >= 0) {
                            offset += dy;
                            if (offset > 0) {
                                offset = 0;
                            }
                            titleBar.setAlpha((offset + titleBarHeight) / (titleBarHeight * 1.0f));
                            blankView.setAlpha((offset + titleBarHeight) / (titleBarHeight * 1.0f));
                        } else if (scrollY <= titleBarHeight) {
                            offset += dy;
                            if (offset < -titleBarHeight) {
                                offset = -titleBarHeight;
                            }
                            titleBar.setAlpha((offset + titleBarHeight) / (titleBarHeight * 1.0f));
                            blankView.setAlpha((offset + titleBarHeight) / (titleBarHeight * 1.0f));
                        }
                    }
                });
            }
        });
    }

    /**
     * 儿童状态切换
     */
    private void toggleChild() {
        // Updates the ticket manager at once. The description row is shown while either the child
        // or the infant option is selected.
        childSelected = !childSelected;
        if (childSelected) {
            presenter.getTicketManager().setHasChild(true);
            childCheckIcon.setImageResource(R.drawable.icn_selected);
        } else {
            presenter.getTicketManager().setHasChild(false);
            childCheckIcon.setImageResource(R.drawable.icn_not_selected);
        }
        if (childSelected || babySelected) {
            descriptionLayout.setVisibility(View.VISIBLE);
        } else if (!childSelected) {
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 婴儿状态切换
     */
    private void toggleBaby() {
        // Same pattern as toggleChild, for the infant option.
        babySelected = !babySelected;
        if (babySelected) {
            presenter.getTicketManager().setHasInfant(true);
            babyCheckIcon.setImageResource(R.drawable.icn_selected);
        } else {
            presenter.getTicketManager().setHasInfant(false);
            babyCheckIcon.setImageResource(R.drawable.icn_not_selected);
        }
        if (childSelected || babySelected) {
            descriptionLayout.setVisibility(View.VISIBLE);
        } else if (!babySelected) {
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 单程往返
     */
    private void updateTripTypeUi() {
        // Both branches parse the departure date from the ticket manager, so that mode's date
        // field must already be stored by setDates or by a calendar result.
        if (oneWayMode) {
            presenter.getTicketManager().setRoundTrip(false);
            onewayText.setTextColor(getResources().getColor(R.color.grey_33));
            returnText.setTextColor(getResources().getColor(R.color.white));
            tabLayout.setBackgroundResource(R.drawable.single_trip_tab);
            dateRightLayout.setVisibility(View.GONE);
            Date d1 = CalendarUtils.parseDate(presenter.getTicketManager().getOneWayDeptDate());
            departureDateText.setText(CalendarUtils.getDateText(d1));
            departureWeekdayText.setText(CalendarUtils.getWeekText(d1));
        } else {
            presenter.getTicketManager().setRoundTrip(true);
            returnText.setTextColor(getResources().getColor(R.color.grey_33));
            onewayText.setTextColor(getResources().getColor(R.color.white));
            tabLayout.setBackgroundResource(R.drawable.double_trip_tab);
            dateRightLayout.setVisibility(View.VISIBLE);
            Date d1 = CalendarUtils.parseDate(presenter.getTicketManager().getRoundTripDeptDate());
            departureDateText.setText(CalendarUtils.getDateText(d1));
            departureWeekdayText.setText(CalendarUtils.getWeekText(d1));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Changing the mode refreshes the UI and then runs a new search.
        if (id == R.id.tv_oneway) {//单程
            oneWayMode = true;
            updateTripTypeUi();
            presenter.search(false, true);
        } else if (id == R.id.tv_return) {//往返
            oneWayMode = false;
            // After a one-way date change, round trip takes that day as its departure date and
            // that day plus 3 as its return date. The flag is then cleared so this happens only
            // once per change.
            if (needReloadReturnDate) {
                presenter.getTicketManager().setRoundTripDeptDate(presenter.getTicketManager().getOneWayDeptDate());
                presenter.getTicketManager().setReturnDate(CalendarUtils.addDays(presenter.getTicketManager().getOneWayDeptDate(), 3));
                needReloadReturnDate = false;
            }
            updateTripTypeUi();
            presenter.search(false, true);
        } else if (id == R.id.tv_search_ticket) {//搜索机票
            // The local flags are pushed into the ticket manager before the result screen opens.
            applySearchParams();
            searchTicket();
        } else if (id == R.id.exchange) {//交换位置
            // Swaps the two city names and asks the presenter to swap its dates. The parity of the
            // count picks the animation direction, and isSwapped and the text gravity change only
            // when the animation ends.
            exchangeCount++;
            String cityName = destCityName;
            destCityName = deptCityName;
            deptCityName = cityName;
            presenter.swapDates();
            if (exchangeCount % 2 == 1) {//向右交换动画
                AnimSwopUtil.setAnimFromLeftToRight(this, departureText, arrivalText,
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                isSwapped = true;
                                departureText.setGravity(8388629);//靠右、垂直居中
                                arrivalText.setGravity(8388627);//靠左、垂直居中
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
            } else if (exchangeCount % 2 == 0) {//向左交换动画
                AnimSwopUtil.setAnimFromRightToLeft(this, departureText, arrivalText,
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                isSwapped = false;
                                departureText.setGravity(8388627);//靠左、垂直居中
                                arrivalText.setGravity(8388629);//靠右、垂直居中
                                // In this branch a new search starts only after the leftward
                                // animation, the one that restores the original order, has
                                // finished.
                                presenter.search(false, true);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
            }
        } else if (id == R.id.flight_dynamics_leave) {//选择出发地
            // Passes the current airline, codes and code types to the city picker. The result
            // comes back under request code 1109.
            Intent intent = new Intent(context, CitySelectActivity.class);
            intent.putExtra("isDept", true);
            intent.putExtra("airline", presenter.getTicketManager().getAirline());
            intent.putExtra("deptCode", presenter.getTicketManager().getDeptCode());
            intent.putExtra("destCode", presenter.getTicketManager().getDestCode());
            intent.putExtra("deptCodeType", presenter.getTicketManager().getDeptCodeType());
            intent.putExtra("destCodeType", presenter.getTicketManager().getDestCodeType());
            startActivityForResult(intent, 1109);
            isSelectingDept = true;
            isSelectingDest = false;
        } else if (id == R.id.flight_dynamics_arrival) {//选择目的地
            Intent intent = new Intent(context, CitySelectActivity.class);
            intent.putExtra("isDept", false);
            intent.putExtra("airline", presenter.getTicketManager().getAirline());
            intent.putExtra("deptCode", presenter.getTicketManager().getDeptCode());
            intent.putExtra("destCode", presenter.getTicketManager().getDestCode());
            intent.putExtra("deptCodeType", presenter.getTicketManager().getDeptCodeType());
            intent.putExtra("destCodeType", presenter.getTicketManager().getDestCodeType());
            startActivityForResult(intent, 1109);
            isSelectingDept = false;
            isSelectingDest = true;
        } else if (id == R.id.rl_baby) {//婴儿状态切换
            toggleBaby();

        } else if (id == R.id.rl_child) {//儿童状态切换
            toggleChild();

        } else if (id == R.id.ll_calendar_select) {//日历选择
            // One-way uses pick type 1 with no data. Round trip uses type 0 and a JSON date range
            // from now to 12 months ahead, serialized with CalendarUtils' converter.
            Calendar calendar = Calendar.getInstance();
            int date_pick_type;   //数据日期选择类型
            String date_pick_data = null;     //数据日期选择日期
            if (oneWayMode) {//单程选择
                date_pick_type = 1;
            } else {//往返选择
                calendar.add(Calendar.MONTH, 12);
                DateRange dateRange = new DateRange("range", new Date(), calendar.getTime());
                date_pick_data = CalendarUtils.getJsonConverter().getAdapter(DateRange.class).toJson(dateRange);
                date_pick_type = 0;
            }
            Intent intent = new Intent(context, CalendarPickActivity.class);
            intent.putExtra("date_pick_type", date_pick_type);
            intent.putExtra("lastActivity", "TicketReservationActivity");
            if (oneWayMode) {
                intent.putExtra("isSinglePass", true);
            } else {
                intent.putExtra("isSinglePass", false);
            }
            intent.putExtra("date_pick_data", date_pick_data);
            startActivityForResult(intent, 1911);

        } else if (id == R.id.tv_cabin) {//舱位选择
            // The picker is null until setCabinData has run once, so a tap before then does
            // nothing.
            if (cabinPicker != null) {
                cabinPicker.show();
            }

        } else if (id == R.id.ll_description) {//说明dialog
            showDescriptionDialog();

        } else if (id == R.id.iv_ticket_order) {
            Intent intent = new Intent();
            intent.setClassName(context, UmeClass.TICKET_ORDER_LIST);
            intent.putExtra("frompage", 0);
            startActivity(intent);
        }
    }


    /**
     * activity回调更新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets the day offset from the city's code type, then the code and the name. The label is
        // chosen by exchangeCount parity, because on odd counts the two labels show each other's
        // city. The search runs only when data is present.
        if (requestCode == 1109 && resultCode == RESULT_OK) {//出发地、目的地选择
            if (data != null) {
                CityEntity cityEntity = data.getParcelableExtra("city");
                if (cityEntity != null) {
                    if (isSelectingDept) {
                        presenter.setDepartDayOffset(cityEntity.getCodeType());
                        presenter.getTicketManager().setDeptCode(cityEntity.getCode());
                        deptCityName = cityEntity.getName();
                        if (exchangeCount % 2 == 1) {
                            arrivalText.setText(deptCityName);
                        } else if (exchangeCount % 2 == 0) {
                            departureText.setText(deptCityName);
                        }

                    } else if (isSelectingDest) {
                        presenter.setReturnDayOffset(cityEntity.getCodeType());
                        presenter.getTicketManager().setDestCode(cityEntity.getCode());
                        destCityName = cityEntity.getName();
                        if (exchangeCount % 2 == 1) {
                            departureText.setText(destCityName);
                        } else if (exchangeCount % 2 == 0) {
                            arrivalText.setText(destCityName);
                        }
                    }
                }
                presenter.search(false, true);
            }

        } else if (((requestCode == 1911 ||
                requestCode == 1119)
                && resultCode == RESULT_OK) || requestCode == bannerRequestCode) {//日期回调
            if (oneWayMode) {
                //设置日期
                String departureDate = CalendarUtils.getDateText(CalendarUtils.parseDate(presenter.getTicketManager().getOneWayDeptDate()));
                String departureWeek = CalendarUtils.getWeekText(CalendarUtils.parseDate(presenter.getTicketManager().getOneWayDeptDate()));
                departureDateText.setText(departureDate);
                departureWeekdayText.setText(departureWeek);
                needReloadReturnDate = true;
            } else {
                String departureDate = presenter.getDepartDate();
                String departureWeek = presenter.getDepartWeek();
                String returnDate = presenter.getReturnDate();
                String returnWeek = presenter.getReturnWeek();
                departureDateText.setText(departureDate);
                departureWeekdayText.setText(departureWeek);
                returnDateText.setText(returnDate);
                returnWeekdayText.setText(returnWeek);
            }
            presenter.search(false, true);
        }
    }

    /**
     * 开始搜索前的参数设置
     */
    private void applySearchParams() {
        //是否有儿童
        if (childSelected) {
            presenter.getTicketManager().setHasChild(true);
        } else {
            presenter.getTicketManager().setHasChild(false);
        }
        //是否有婴儿
        if (babySelected) {
            presenter.getTicketManager().setHasInfant(true);
        } else {
            presenter.getTicketManager().setHasInfant(false);
        }
        //设置航程类型 单程 or 往返
        if (oneWayMode) { //单程
            presenter.getTicketManager().setRoundTrip(false);
        } else { //往返
            presenter.getTicketManager().setRoundTrip(true);
        }

    }

    /**
     * 搜索机票，并跳转列表页
     */
    private void searchTicket() {
        // Compares the visible label texts, not the city codes, so two different codes shown with
        // the same name are also rejected.
        if (arrivalText.getText().equals(departureText.getText())) {
            DialogUtil.showMaterialDialog(context, null, "出发地和目的地不能相同",
                    "", "确定", null, null);
            return;
        }
        // Only the two display names are passed as extras. The result comes back under request
        // code 1119, which triggers a date refresh and a new search.
        Intent intent = new Intent(context, TicketResultListActivity.class);
        intent.putExtra("deptName", deptCityName);
        intent.putExtra("destName", destCityName);
        startActivityForResult(intent, 1119);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showHomeSearch(S2cHomeSearch data) {
        // Delegates the successful response to bindSearchData.
        bindSearchData(data);
    }

    @Override
    public void onSearchError(int code, String desc) {
        // On failure, the dates fall back to today and today plus 4 days, the cabins to the fixed
        // pair, and the mode UI is redrawn from the stored dates.
        setDates(null, null);
        setCabinData(null, null);
        updateTripTypeUi();
    }

    @Override
    protected void onDestroy() {
        // Resets the presenter's search before the base class tears the activity down.
        presenter.resetSearch();
        super.onDestroy();
    }

}
