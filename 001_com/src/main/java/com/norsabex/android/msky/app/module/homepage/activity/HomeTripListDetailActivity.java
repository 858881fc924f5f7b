/*
 * Shows one trip's details. getTemplateParam parses the launch JSON into tripDetailParam and the
 * C2sGetTripDetail request, and fillTripInfo seeds myTripDetail, which the inflated layout is
 * bound to. Each resume or trip refresh event asks tripPresenter for data; initServiceList then
 * merges the reply into the model, toggles rows, draws the server-defined service views and sets
 * the ticket monitor label. A tap on the flight status row goes through flightStatusPresenter, and
 * flight lists handed to initListData open the flight detail screen; other rows open the ticket
 * monitor, seat map or itinerary screens. EventBus and the broadcast receiver are registered in
 * onCreate and released in onDestroy.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.TripDetailParam;
import com.braranor.android.lib.common.event.TicketMonitorEvent;
import com.braranor.android.lib.common.event.trip.TripRefreshEvent;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cGetTripDetail;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.s2c.ServiceLayoutItem;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.flight.FlightDetailActivityNew;
import com.norsabex.android.msky.app.module.homepage.c2s.C2sGetActivityChain;
import com.norsabex.android.msky.service.homepage.c2s.C2sGetTripDetail;
import com.norsabex.android.msky.service.homepage.presenter.HomeFlightStatusPresenterImpl;
import com.norsabex.android.msky.service.homepage.presenter.HomeTripDetailPresenterImpl;
import com.norsabex.android.msky.app.module.homepage.s2c.S2cServiceList;
import com.norsabex.android.msky.service.homepage.util.LocationUtil;
import com.norsabex.android.msky.business.AirCorpIconHelper;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.contract.FlightListView;
import com.norsabex.android.msky.business.contract.FlightStatusPresenter;
import com.norsabex.android.msky.business.contract.TripDetailView;
import com.norsabex.android.msky.journey.myjourney.MyTravelItineraryActivity;
import com.norsabex.android.msky.journey.myjourney.TicketMonitorActivity;
import com.norsabex.android.msky.service.CustomComponentPresentationModel;
import com.norsabex.android.msky.service.MyTripDetail;
import com.norsabex.android.msky.service.RecommendServiceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.share.ShareHelper;
import zhy.com.highlight.HighLight;

/**
 * Detail screen for one trip. It reloads on every resume and on a TripRefreshEvent of type 1,
 * and the layout is bound to myTripDetail, which each refresh call updates.
 */
public class HomeTripListDetailActivity extends AbstractActivity
    implements View.OnClickListener, TripDetailView, FlightListView, View.OnLongClickListener
{
    private RelativeLayout ticketNumLayout;
    private RelativeLayout ticketInfoLayout;

    private CommonTitleBar titleBar;
    private ImageView titleRightIv;
    /**
     * Latest server reply, stored by initServiceList and null before the first one; the ticket
     * info click and the travel assistant date fallback read it.
     */
    S2cGetTripDetail tripDetail;
    /**
     * Sent with the travel assistant request; they hold the Java default 0.0 until a value is
     * assigned.
     */
    double latitude;
    double longitude;
    private CustomComponentPresentationModel componentModel;
    HomeTripDetailPresenterImpl tripPresenter;
    Context context;
    private LinearLayout containerLl;
    private Gson gson;
    /**
     * Model that the inflated layout is bound to; it stays null when no launch parameters were
     * parsed.
     */
    private MyTripDetail myTripDetail;

    private FlightStatusPresenter flightStatusPresenter;
    /**
     * Monitor label, set by initServiceList for eligible trips and by monitor update events.
     */
    private TextView monitorStatusTv;
    private LinearLayout flightStatusLl;
    private LinearLayout ticketLl;
    /**
     * Parsed launch parameters; null when the launch JSON is empty or malformed, in which case
     * fillTripInfo builds no model.
     */
    private TripDetailParam tripDetailParam;
    /**
     * Flight keys copied from the launch parameters; four of them are passed to the flight status
     * query and used to pick the matching leg from a multi-leg list.
     */
    private String airlineCode;
    private String flightNo;
    private String flightDate;
    private String deptCode;
    private String destCode;
    /**
     * Request reused for every reload in onResume and on trip refresh events; null if
     * getTemplateParam parsed nothing.
     */
    C2sGetTripDetail tripDetailRequest;
    private TextView tripTipTv;
    private PullToRefreshScrollView scrollView;
    private LinearLayout tripTicketItemsLl;
    private LinearLayout tripTicketItem2Ll;
    private ImageView seatArrowIv;
    private HighLight highLight;
    /**
     * The receiver is registered for tripAction in onCreate; tripAction and ACTION_REFRESH hold
     * the same action string.
     */
    private BroadcastReceiver tripActionReceiver = new TripActionReceiver(this);
    static String tripAction = WebViewActivity.TRIP_ACTION;
    public static final String ACTION_REFRESH = WebViewActivity.TRIP_ACTION;

    @Bind(R.id.travel_assistant_ll)
    LinearLayout travelAssistantLl;
    @Bind(R.id.fight_status_remain_days)
    TextView flightStatusRemainDays;
    @Bind(R.id.tv_cabin)
    TextView cabinTv;
    /**
     * Aircraft type taken from the server's flight status; the seat map opens only when both this
     * and a seat number are present.
     */
    private String planeType;

    /**
     * Runs on a tap of the travel assistant entry, which the generated binder wires up. It sends
     * the trip keys, the departure date and the stored coordinates to TravelAssistantActivity as a
     * C2sGetActivityChain under the "data" key.
     */
    @OnClick(R.id.travel_assistant_ll)
    void jumpToTravelAssistant()
    {
        if (myTripDetail != null)
        {
            Intent intent = new Intent();
            C2sGetActivityChain c2s = new C2sGetActivityChain();
            c2s.setCoupon(myTripDetail.getCoupon());
            c2s.setDeptAirportCode(myTripDetail.getDeptAirportCode());

            // The model's departure date comes first. The server's activity info is consulted only
            // when the model's date is empty, and if both are empty no date is set.
            if (!StringUtils.isEmpty(myTripDetail.getDeptFlightDate()))
            {
                c2s.setDeptDate(myTripDetail.getDeptFlightDate());
            }
            else if (!StringUtils.isEmpty(tripDetail.getActivityInfo().getDeptFlightDate()))
            {
                c2s.setDeptDate(tripDetail.getActivityInfo().getDeptFlightDate());
            }
            c2s.setDestAirportCode(myTripDetail.getDestAirportCode());
            c2s.setTktNo(myTripDetail.getTktNo());
            c2s.setFlightNo(myTripDetail.getFlightNo());
            c2s.setLatitude(latitude);
            c2s.setLongitude(longitude);

            intent.setClass(this, TravelAssistantActivity.class);
            intent.putExtra("data", c2s);
            CountlyHelper.recordEvent(getString(R.string.assistant_click_detail));
            HomeTripListDetailActivity.this.startActivity(intent);
        }
    }

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered before any event can arrive; both the trip refresh and the monitor update
        // events reach the @Subscribe methods below until onDestroy unregisters.
        EventBus.getDefault().register(this);
        ViewBinder binder = createBinder();
        // fillTripInfo must run before inflateAndBind, because the layout binds to the model it
        // builds; it reads tripDetailParam, so the launch JSON has to be parsed by this point.
        fillTripInfo();
        rootView = binder.inflateAndBind(R.layout.activity_home_triplist_detail, myTripDetail);
        setContentView(rootView);
        // ButterKnife finds views in the content view, so it has to come after setContentView;
        // cabinTv is used right after.
        ButterKnife.bind(this);

        adjustCabinTextSize(cabinTv, myTripDetail);
        initGps();
        context = this;
        initTitleBar();
        // initViews reads airlineCode for the carrier icon, so it depends on fillTripInfo having
        // run first.
        initViews();
        initComponents();// 初始化组件对应类文件
        initComponentModel();
        // The presenters are created last; onResume, which follows onCreate, is the first caller
        // of tripPresenter.
        tripPresenter = new HomeTripDetailPresenterImpl(this, this);
        flightStatusPresenter = new HomeFlightStatusPresenterImpl(this, this);

        // Listens for the trip action broadcast; onDestroy unregisters this same receiver.
        IntentFilter filter01 = new IntentFilter();
        filter01.addAction(tripAction);
        registerReceiver(tripActionReceiver, filter01);
    }

    private void initGps()
    {
        LocationUtil.getLocation(this, new GpsCallback(this));
        Logger.d("TEST_GPS", "getGPS");
    }

    /**
     * Fills the model with launch values so the screen has content before the server replies; the
     * one launch flight date fills both date fields.
     */
    private void fillTripInfo()
    {
        if (tripDetailParam != null)
        {
            myTripDetail = new MyTripDetail();
            myTripDetail.setFlightDate(tripDetailParam.getFlightDate());
            myTripDetail.setDeptFlightDate(tripDetailParam.getFlightDate());
            myTripDetail.setFlightNo(tripDetailParam.getFlightNo());
            myTripDetail.setDeptAirportDes(tripDetailParam.getDeptName());
            myTripDetail.setDestAirportDes(tripDetailParam.getDestName());
            myTripDetail.setFlightDes(tripDetailParam.getFlightStatus());
            myTripDetail.refresh();

            flightDate = tripDetailParam.getFlightDate();
            flightNo = tripDetailParam.getFlightNo();
            deptCode = tripDetailParam.getDeptCode();
            destCode = tripDetailParam.getDestCode();
            airlineCode = tripDetailParam.getAirlineCode();
            // With no airline code passed, the first two characters of the flight number are used,
            // so "CA1234" gives "CA"; a number of two characters or fewer leaves the code empty.
            if (TextUtils.isEmpty(airlineCode) && !TextUtils.isEmpty(flightNo) && flightNo.length() > 2)
            {
                airlineCode = flightNo.substring(0, 2);
            }
        }
    }

    /**
     * A cabin name of 5 or more characters gets text size 10, while a 4-character name keeps the
     * layout size; a null view, a null model or an empty cabin changes nothing.
     */
    private void adjustCabinTextSize(TextView view, MyTripDetail detail)
    {
        if (view != null && detail != null && TextUtils.isEmpty(detail.getCabin()) == false
                && detail.getCabin().length() >= 5)
        {
            view.setTextSize(10.0F);
        }
    }

    /**
     * A RoboBinding view binder created with this activity; inflateAndBind on it ties the layout
     * to myTripDetail.
     */
    private ViewBinder createBinder()
    {
        return new BinderFactoryBuilder().build().createViewBinder(this);
    }

    private void initTitleBar()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The share icon sits inside the title bar. ShareHelper decides whether it shows, and taps
        // on it go to ShareClickListener.
        titleRightIv = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("行程详情");
        titleBar.setRightIcon(R.drawable.actionbar_share_selector, R.drawable.home_title_bg_selector);
        ShareHelper.setShareViewVisibility(this, "101101", titleRightIv);
        titleRightIv.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads on every resume, including the one right after onCreate, so returning from a
        // sub-screen shows current data.
        tripPresenter.getData(0, null, tripDetailRequest, true);
    }

    @Override
    protected void getTemplateParam()
    {
        super.getTemplateParam();
        try
        {
            if (!TextUtils.isEmpty(jsonStr))
            {
                tripDetailParam = new GsonBuilder().create().fromJson(jsonStr, TripDetailParam.class);

                tripDetailRequest = new C2sGetTripDetail();
                tripDetailRequest.setFlightDate(tripDetailParam.getFlightDate());
                tripDetailRequest.setFlightNo(tripDetailParam.getFlightNo());
                tripDetailRequest.setDeptCityCode(tripDetailParam.getDeptCode());
                tripDetailRequest.setDestCityCode(tripDetailParam.getDestCode());
                tripDetailRequest.setTktNo(tripDetailParam.getTktNo());
                tripDetailRequest.setCoupon(tripDetailParam.getCoupon());
                tripDetailRequest.setActivityId(tripDetailParam.getActivityId());
            }
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
    }

    private void initComponentModel()
    {
        componentModel = new CustomComponentPresentationModel();
    }

    private void initComponents()
    {
        // 加载组件对应文件
        XmlResourceParser mXmlResourceParser = getResources().getXml(R.xml.components);
        // The factory is a shared instance. The component mapping is loaded here, before
        // initServiceList draws any service layout.
        ComponentFactory.getInstance().setResource(mXmlResourceParser);
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        // Looks up the rows and sends their taps to onClick; only the ticket number row also takes
        // long presses.
        containerLl = (LinearLayout) findViewById(R.id.container_ll);

        flightStatusLl = (LinearLayout) findViewById(R.id.flightstatus_ll);
        ticketLl = (LinearLayout) findViewById(R.id.ticket_ll);
        monitorStatusTv = (TextView) findViewById(R.id.tv_normal);
        ticketInfoLayout = (RelativeLayout) findViewById(R.id.rl_ticket_info);
        ticketNumLayout = (RelativeLayout) findViewById(R.id.rl_num);
        ticketNumLayout.setOnClickListener(this);
        ticketNumLayout.setOnLongClickListener(this);
        ticketInfoLayout.setOnClickListener(this);
        ticketLl.setOnClickListener(this);
        flightStatusLl.setOnClickListener(this);

        // The icon uses airlineCode, which fillTripInfo may have derived from the flight number.
        Airline.setAirCorpIcon((ImageView) findViewById(R.id.aircorp_iv), airlineCode);

        tripTipTv = (TextView) findViewById(R.id.tv_trip_tip);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        // A pull-down starts RefreshListener; hideLoading ends the pull state.
        scrollView.setOnRefreshListener(new RefreshListener(this));

        tripTicketItemsLl = (LinearLayout) findViewById(R.id.ll_trip_ticket_items);
        // The second ticket row and the seat arrow are looked up inside the ticket items row,
        // whose visibility initServiceList toggles.
        tripTicketItem2Ll = (LinearLayout) tripTicketItemsLl.findViewById(R.id.ll_trip_ticket_item2);
        seatArrowIv = (ImageView) tripTicketItemsLl.findViewById(R.id.iv_seat_arrow);
    }

    /**
     * Handles each trip detail reply: it sets the row visibility, merges the reply into
     * myTripDetail, draws the service layout and, for eligible trips, sets the monitor label. A
     * null reply changes nothing.
     */
    @Override
    public void initServiceList(S2cParamInf s2cParamInf)
    {
        tripDetail = (S2cGetTripDetail) s2cParamInf;

        if (tripDetail != null)
        {
            // 获取是否显示旅程助手活动的标记，并展示
            ActivityInfo activityInfo = tripDetail.getActivityInfo();
            if (activityInfo != null)
            {
                if (activityInfo.isShowActivityHelperEntry())
                {
                    // The remaining-days text is set only while the entry is visible.
                    travelAssistantLl.setVisibility(View.VISIBLE);

                    // 展示剩余天数
                    flightStatusRemainDays.setText(activityInfo.getRemainDayDesc());

                }
                else
                {
                    travelAssistantLl.setVisibility(View.GONE);
                }
            }

            // Kept for the seat map; a reply without flight status keeps the earlier value.
            if (tripDetail.getFlightStatus() != null)
            {
                planeType = tripDetail.getFlightStatus().getPlaneType();
            }

            // Only a line count of exactly 2 shows the second ticket row and its arrow and makes
            // the rows tappable; any other value, or no activity info, hides them.
            if (activityInfo != null && tripDetail.getActivityInfo().getShowLineNum() == 2)
            {
                tripTicketItem2Ll.setVisibility(View.VISIBLE);
                seatArrowIv.setVisibility(View.VISIBLE);
                tripTicketItemsLl.setOnClickListener(this);
            }
            else
            {
                tripTicketItem2Ll.setVisibility(View.GONE);
                seatArrowIv.setVisibility(View.GONE);
            }
            // The reply is merged into the model before the tip check, because the tip text is
            // read from the model.
            myTripDetail.setTripDetail(tripDetail);
            myTripDetail.refresh();

            if (TextUtils.isEmpty(myTripDetail.getTripTip()))
            {
                tripTipTv.setVisibility(View.GONE);

            }
            else
            {
                tripTipTv.setVisibility(View.VISIBLE);
            }

            // Fills a missing ticket status from the server, so the itinerary opened from the
            // ticket number row carries one; a status passed at launch is never replaced.
            if (TextUtils.isEmpty(tripDetailParam.getTktStatus())
                 && activityInfo != null && !TextUtils.isEmpty(activityInfo.getTktStatus()))
            {
                tripDetailParam.setTktStatus(activityInfo.getTktStatus());
            }

            S2cServiceList s2cServiceList = null;
            try
            {

                // The service layout arrives as a JSON string inside the reply; the Gson instance
                // is created once and reused on later reloads.
                String jsonString = tripDetail.getTemplateService();
                if (!TextUtils.isEmpty(jsonString))
                {
                    if (gson == null)
                    {
                        gson = new GsonBuilder().create();
                    }
                    s2cServiceList = gson.fromJson(jsonString, S2cServiceList.class);
                }
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            if (s2cServiceList != null)
            {
                // 根据相应信息初始化组件，并相应显示组件
                containerLl.removeAllViews();
                List<ServiceLayoutItem> layoutList = s2cServiceList.getLayoutList();
                if (layoutList != null && layoutList.size() > 0)
                {
                    RecommendServiceUtil.drawViewInContainer(context, containerLl, layoutList, componentModel,
                                    17, true, null);
                }
                // The guide is shown again on each reload until the preference flag reads true;
                // this method only reads the flag.
                if (!PreferenceStorage.getBoolean("homeTripDetailGuideFlag", false))
                {
                    showFunctionGuide();
                }

                // International trips (DI equal to "I") and trips whose makeup flag is neither "0"
                // nor "--" fall into the empty branch, so the monitor label keeps whatever it
                // showed before.
                if (activityInfo != null && (!TextUtils.isEmpty(activityInfo.getDI())
                        && activityInfo.getDI().equals("I")
                        || (!activityInfo.getMakeupFlag().equals("0") && !activityInfo.getMakeupFlag().equals("--"))))
                {
                }
                else
                {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                    Date startDate = null;
                    Date limitDate = null;
                    try
                    {
                        // A missing launch flight date closes the screen.
                        if (TextUtils.isEmpty(tripDetailParam.getFlightDate()))
                        {
                            finish();
                            return;
                        }
                        startDate = dateFormat.parse(tripDetailParam.getFlightDate());
                        limitDate = dateFormat.parse("2016-07-01");

                        // 2016-07-01 之前的行程不展示监控状态
                        long millisOfstartDate = startDate.getTime() - limitDate.getTime();
                        // A negative difference means the flight is before the cutoff, and the
                        // method returns before touching the monitor label or cabin text. A parse
                        // failure is only printed, and the label is still set.
                        if (millisOfstartDate < 0)
                        {
                            return;
                        }

                    }
                    catch (ParseException e1)
                    {
                        e1.printStackTrace();
                    }
                    // Statuses "1", "0" and "2" each get their own label and color; an empty or
                    // other value leaves the label unchanged.
                    if (!TextUtils.isEmpty(tripDetail.getTktMonitorStatus()) && tripDetail.getTktMonitorStatus().equals("1"))
                    {
                        monitorStatusTv.setText("有监控提示");
                        monitorStatusTv.setTextColor(Color.parseColor("#fc6120"));
                    }
                    else if (!TextUtils.isEmpty(tripDetail.getTktMonitorStatus()) && tripDetail.getTktMonitorStatus().equals("0"))
                    {
                        monitorStatusTv.setText("状态正常");
                        monitorStatusTv.setTextColor(Color.parseColor("#FF56aa43"));
                    }
                    else if (!TextUtils.isEmpty(tripDetail.getTktMonitorStatus()) && tripDetail.getTktMonitorStatus().equals("2"))
                    {
                        monitorStatusTv.setText("状态未知");
                        monitorStatusTv.setTextColor(Color.parseColor("#5e5e5e"));
                    }

                    // The cabin label is read after the model refresh, so it shows the reply. A
                    // name containing that cabin text gets size 11 and top and bottom margins of 9
                    // dp and 6.6 dp, converted to pixels.
                    TextView cabinTV = (TextView) findViewById(R.id.tv_cabin);
                    if (cabinTV.getText().toString().contains("超级经济舱"))
                    {
                        cabinTV.setTextSize(11.0F);
                        ViewGroup.MarginLayoutParams marginLayoutParams0 = (ViewGroup.MarginLayoutParams) cabinTV.getLayoutParams();
                        marginLayoutParams0.setMargins(0, BusinessUtils.dip2px(this, 9F), 0, BusinessUtils.dip2px(this, 6.6F));
                        cabinTV.setLayoutParams(marginLayoutParams0);
                    }
                }
            }
        }
    }

    /**
     * Sets the model's meal to a fixed value and refreshes the bound views; unlike the other
     * overload, it shows no message.
     */
    @Override
    public void showError(String recommendServices)
    {
        myTripDetail.setMeal("000");
        myTripDetail.refresh();
    }

    @Override
    public void showError(int code, String message)
    {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void initListData(S2cParamInf s2cParamInf)
    {
        dealFlightStatusList((S2cGetFlightStatusOrFlightList) s2cParamInf);
    }

    /**
     * Opens FlightDetailActivityNew with the chosen leg under "data" and the trip's flight date
     * under "date". A null, unsuccessful or non-type-1 reply gets a toast, and an empty list does
     * nothing.
     */
    private void dealFlightStatusList(S2cGetFlightStatusOrFlightList s2cParam)
    {
        try
        {
            if (s2cParam == null || !s2cParam.isSuccess() || s2cParam.getType() != 1)
            {
                ToastUtil.showToast(context, "航班动态查询失败");
            }
            else
            {
                List<S2cFlightStatusBean> flightStatusList = s2cParam.getFlightStatusList();
                // With several legs, every entry whose departure and destination city codes match
                // deptCode and destCode opens a detail screen; with no match, nothing opens.
                if (flightStatusList != null && flightStatusList.size() > 1)
                {

                    for (int i = 0; i < flightStatusList.size(); i++)
                    {
                        if (flightStatusList.get(i).getDeptCityCode().equals(deptCode)
                                && flightStatusList.get(i).getDestCityCode().equals(destCode))
                        {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", flightStatusList.get(i));
                            bundle.putString("date", flightDate);
                            Intent intent = new Intent();
                            intent.setClass(context, FlightDetailActivityNew.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }

                }
                else if (flightStatusList != null && flightStatusList.size() == 1)
                {
                    S2cFlightStatusBean bean = flightStatusList.get(0);
                    if (bean != null)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bean);
                        bundle.putString("date", flightDate);
                        Intent intent = new Intent();
                        intent.setClass(context, FlightDetailActivityNew.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    else
                    {
                        ToastUtil.showToast(context, "查询失败，请稍后再试");
                    }
                }
            }
        }

        catch (Exception e)
        {
            // Any exception while reading the list ends here: it is logged, printed and followed
            // by a no-data dialog.
            Logger.error("FlightAttentionListFragment.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            DialogUtil2.showDialog(this, context.getResources().getString(R.string.tip),
                    context.getResources().getString(R.string.no_data),
                    context.getResources().getString(R.string.dialog_ok), null, null, null);
        }
    }

    @Override
    public void showLoading()
    {
        // DismissHandler closes the progress on any message it receives; hideLoading closes it as
        // well.
        SysProgress.showProgress(this, new DismissHandler());
    }

    @Override
    public void hideLoading()
    {
        // Ends the pull-to-refresh state as well, so a pulled reload stops its animation when the
        // data arrives.
        scrollView.onRefreshComplete();
        SysProgress.closeProgress();
    }

    private class DismissHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            SysProgress.closeProgress();
        }
    }

    @Override
    public void onClick(View v)
    {
        // A break inside a nested block leaves the whole switch, so each refusal toast ends the
        // tap without opening a screen.
        switch (v.getId())
        {
        case R.id.flightstatus_ll:// 航班状态
        {
            // The flight status query takes the four launch keys in this fixed order.
            flightStatusPresenter.initialized(new String[] { flightNo, flightDate, deptCode, destCode });
            break;
        }
        case R.id.rl_ticket_info://机票状态
        {
            // Before any server reply, tripDetail is null and this tap does nothing.
            if(tripDetail!=null){
                ActivityInfo activityInfo = tripDetail.getActivityInfo();
                if(activityInfo!=null){
                    // International trips and trips whose makeup flag is anything other than "0"
                    // or "--" are refused with a toast.
                    if(!TextUtils.isEmpty(activityInfo.getDI())&&activityInfo.getDI().equals("I")){
                        ToastUtil.showToast(context, "对不起，暂不支持国际行程查看。");
                        break;
                    }else if(!(activityInfo.getMakeupFlag().equals("0")||activityInfo.getMakeupFlag().equals("--"))){
                        ToastUtil.showToast(context, "对不起，暂不支持手添行程查看。");
                        break;
                    }
                }

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                Date startDate = null;
                Date limitDate = null;
                try
                {
                    // Flights before the cutoff get a toast; a parse failure is only printed, and
                    // the screen still opens.
                    startDate = dateFormat.parse(tripDetailParam.getFlightDate());
                    limitDate = dateFormat.parse("2016-07-01");

                    // 2016-07-01 之前的行程不支持查看
                    long millisOfstartDate = startDate.getTime() - limitDate.getTime();
                    if (millisOfstartDate < 0)
                    {
                        ToastUtil.showToast(context, "对不起，目前仅支持 2016/07/01 之后的行程查看。");
                        break;
                    }

                }
                catch (ParseException e1)
                {
                    e1.printStackTrace();
                }
                // TicketMonitorActivity gets both launch and activity info fields, so nothing
                // opens without activity info.
                if (tripDetailParam != null && activityInfo!=null)
                {
                    Intent intent = new Intent();
                    intent.putExtra("activityid", tripDetailParam.getActivityId());
                    intent.putExtra("flightNo", tripDetailParam.getFlightNo());
                    intent.putExtra("coupon", tripDetailParam.getCoupon());
                    intent.putExtra("tktNo", tripDetailParam.getTktNo());
                    intent.putExtra("opFlightNo", activityInfo.getOpFlightNo());
                    intent.putExtra("deptFlightDate", activityInfo.getDeptFlightDate());
                    intent.setClass(this, TicketMonitorActivity.class);
                    startActivity(intent);
                }
            }

            break;
        }
        // This tap is handled only after initServiceList has made the rows clickable.
        case R.id.ll_trip_ticket_items:
            if (myTripDetail != null)
            {
                if(TextUtils.isEmpty(planeType) || TextUtils.isEmpty(myTripDetail.getSeatNo()))
                {
                    // 没有机型或座位号时不展示座位图
                    break;
                }
                // The seat map takes airlineCode from the launch data and planeType from the
                // server reply.
                AirCorpIconHelper.openSeatMap(this, airlineCode, planeType,
                                myTripDetail.getSeatNo(), 1);
            }
            break;
        case R.id.rl_num:{
            // Built from launch parameters only.
            S2cTravelSub travelSub = new S2cTravelSub();
            travelSub.setPcoupon(tripDetailParam.getCoupon());
            travelSub.setPflytknum(tripDetailParam.getTktNo());
            travelSub.setPflynum(tripDetailParam.getFlightNo());
            travelSub.setPtkstatus(tripDetailParam.getTktStatus());
            travelSub.setPflydate(tripDetailParam.getFlightDate());
            Intent intent1 = new Intent();
            intent1.putExtra("tktNo", tripDetailParam.getTktNo());
            // travelSub carries the launch ticket status, which initServiceList may have filled in
            // from the server.
            intent1.putExtra("travelInfo", travelSub);
            intent1.setClass(this, MyTravelItineraryActivity.class);
            startActivity(intent1);
            break;
        }
        }
    }

    @Override
    protected void onPause()
    {
        Logger.d("HomeTripListDetailActivity", "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Undoes onCreate: EventBus and the receiver are unregistered, and the pending trip
        // request is cancelled.
        EventBus.getDefault().unregister(this);
        tripPresenter.cancelRequest();
        Logger.d("HomeTripListDetailActivity", "onDestroy");
        unregisterReceiver(tripActionReceiver);
        super.onDestroy();
    }
    private void showFunctionGuide()
    {
        // initServiceList can call this on each reload while the guide flag is unset, so any existing
        // guide is handled before a new one replaces it.
        if (highLight != null) {
            highLight.remove();
        }

            // Highlights the flight status area with the trip detail guide layout;
            // GuideViewCallback and GuideDismissListener both receive this activity.
            highLight = new HighLight(this)
                            .addHighLight(HighLight.SHAPE.RECTANGLE, R.id.ll_flight_status, R.layout.function_guide_trip_detail,
                                            new GuideViewCallback(this))
                            .setClickCallback(new GuideDismissListener(this));
            highLight.show();
            
    }

    @Subscribe
    public void onEventMainThread(TicketMonitorEvent.UpdateStatus event)

    {

        // Any monitor status update sets the normal label and color, whatever the event holds.
        monitorStatusTv.setText("状态正常");
        monitorStatusTv.setTextColor(Color.parseColor("#FF56aa43"));

    }
    @Override
    public boolean onLongClick(View v)
    {
        // A long press on the ticket number copies it to the clipboard. Returning true consumes
        // the press, so the tap handler doesn't also open the itinerary.
        switch (v.getId())
        {
            case R.id.rl_num:
                // Nothing is copied when the model has no ticket number.
                if (!StringUtils.isEmpty(myTripDetail.getTktNo()))
                {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboardManager.setText(myTripDetail.getTktNo());
                    Toast.makeText(this, "已复制客票号 " + myTripDetail.getTktNo(), Toast.LENGTH_LONG).show();
                }
                
                break;
        }
        return true;
    }
    @Subscribe
    public void onEventMainThread(TripRefreshEvent statusEvent)
    {
        // Only type 1 reloads, and it reuses the same request; null events and other types are
        // ignored.
        if(statusEvent!=null&& statusEvent.getType()==1){

        tripPresenter.getData(0, null, tripDetailRequest, true);
        }
    
    }
}
