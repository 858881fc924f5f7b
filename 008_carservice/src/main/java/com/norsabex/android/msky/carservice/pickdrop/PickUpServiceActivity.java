/*
 * Runs the screen where a passenger books a car to pick them up after their flight lands. onCreate
 * sends the homepage request built from the template JSON parsed in getTemplateParam, and
 * applyHomepage fills in the hint texts, the estimated arrival and the default wait after landing.
 * The time picker and the address picker report back through EventBus handlers, which update
 * serviceParam, recompute departureTime and ask for a distance and duration estimate. The confirm
 * button copies flight and homepage data into serviceParam and opens car selection. When agentId
 * is 1, the homepage ads are shown in an auto-scrolling pager whose images are cached on disk by
 * index and whose list is cached in preferences.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.ActivityUtil;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.constant.ConstValue;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.norsabex.android.msky.app.common.event.CarServiceEvents;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.http.ImageNet;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.BitmapTool;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.viewpagerindicator.CirclePageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.carservice.CarServiceSelectCarActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sCarServiceHomepage;
import com.norsabex.android.msky.carservice.entity.CarOrderCloseEvent;
import com.norsabex.android.msky.carservice.s2c.AdvertBeanInfo;
import com.norsabex.android.msky.carservice.s2c.CarAdsService;
import com.norsabex.android.msky.carservice.s2c.S2cCarServiceHomepage;
import com.norsabex.android.msky.carservice.s2c.S2cGetAdvertData;
import com.norsabex.android.msky.carservice.view.CustomMainViewPager;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.f.GsonUtil;
import com.norsabex.android.umeutils.NumberParser;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks for the alert bar's close area, the time row, the address row and the confirm
 * button; onClick tells them apart by view id.
 */
public class PickUpServiceActivity extends AbstractActivity implements View.OnClickListener
{

    // 顶部偏好设置
    private LinearLayout topMsgLayout;
    private TextView favorableText;
    private TextView topMsgText;
    private RelativeLayout deleteLayout;
    // 距离预计
    TextView distanceText;
    // 选择接机时间
    RelativeLayout selectTimeLayout;
    TextView topBarText;
    TextView airportTimeText;
    TextView departText;
    TextView airportText;
    TextView selectedTimeText;
    // 底部按钮
    Button confirmButton;
    // 选择地址
    RelativeLayout chooseCityLayout;
    TextView freeTipsText;

    // 轮播小弹窗
    AdvertPagerAdapter advertAdapter = null;
    CustomMainViewPager advertPager;
    CirclePageIndicator pageIndicator;
    // 广告
    private LinearLayout advBarLayout;
    private ImageView defaultAdvImage;
    List<AdvertBeanInfo> advertList = new ArrayList<>();
    /**
     * Shared between the activity and AdvertPagerAdapter's handler. The adapter constructor sets
     * it to true only when there is more than one ad, and onDestroy clears it so a pending scroll
     * message does not schedule another.
     */
    boolean autoScroll = false;
    private TextView titleText;
    /**
     * Collects the destination from SelectCityData events and the flight details on confirm, then
     * travels as a serializable extra to the address and car selection screens.
     */
    CarServiceParam serviceParam = new CarServiceParam();
    /**
     * Replaced in getTemplateParam when template JSON is present. It supplies the serviceId, the
     * airport codes, the flight number and the flight date used by later requests.
     */
    C2sCarServiceHomepage homepageRequest = new C2sCarServiceHomepage();
    /**
     * Stays null until the homepage request succeeds; the estimate request and the confirm branch
     * both depend on it.
     */
    private S2cCarServiceHomepage homepage;
    // 下单用时间处理
    private String flightDelayMinutes = "60", estimatedArrival, departureTime;
    private Gson gson = null;
    private GsonBuilder gsonBuilder = null;
    /**
     * scrollInterval is 20000 ms between automatic ad page changes. agentId keeps its default of 1
     * unless the template JSON sets it, and only the value 1 makes the homepage callback load ads.
     */
    private int scrollInterval = 20 * 1000, agentId = 1;
    /**
     * One request object reused for every estimate; requestEstimatePrice overwrites all of its
     * fields on each call.
     */
    private C2sGetEstimatePriceList estimatePriceRequest = new C2sGetEstimatePriceList();
    private S2cEstimatePriceList estimatePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_service);
        // Registered before any request is sent so the picker and close events reach the
        // onEventMainThread handlers; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        // Views must be bound before requestHomepage, because its success callback writes into
        // them.
        initViews();
        initTitleBar();
        requestHomepage();
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        advertPager = (CustomMainViewPager) findViewById(R.id.home_adv_pager);
        titleText = (TextView) findViewById(R.id.tv_title);
        defaultAdvImage = (ImageView) findViewById(R.id.iv_default_advimg);
        advBarLayout = (LinearLayout) findViewById(R.id.ll_advbar);
        CountlyHelper.recordEventToCountly("预定接机页", new String[]{"进入"});
    }

    /**
     * Binds the form views and routes the clickable rows and the confirm button to this activity's
     * onClick.
     */
    private void initViews()
    {
        favorableText = (TextView) findViewById(R.id.tv_favourable);
        topMsgLayout = (LinearLayout) findViewById(R.id.ll_view_carservice_top_msg);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
        deleteLayout.setOnClickListener(this);
        topMsgText = (TextView) findViewById(R.id.tv_top);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        selectTimeLayout = (RelativeLayout) findViewById(R.id.rl_select_time);
        selectTimeLayout.setOnClickListener(this);
        topBarText = (TextView) findViewById(R.id.tv_top);
        airportTimeText = (TextView) findViewById(R.id.tv_airport_time);
        departText = (TextView) findViewById(R.id.tv_depart);
        airportText = (TextView) findViewById(R.id.tv_airport);
        selectedTimeText = (TextView) findViewById(R.id.tv_selected_time);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        chooseCityLayout = (RelativeLayout) findViewById(R.id.choose_city);
        chooseCityLayout.setOnClickListener(this);
        freeTipsText = (TextView) findViewById(R.id.tv_free_tips);
    }

    /** 距离预估 **/
    private void requestEstimatePrice()
    {
        // 设置参数
        estimatePriceRequest.setDeptTerminal(homepage.getDeptTerminal());
        estimatePriceRequest.setDestTerminal(homepage.getDestTerminal());
        estimatePriceRequest.setSlat(serviceParam.getSlat());
        estimatePriceRequest.setSlng(serviceParam.getSlng());
        estimatePriceRequest.setElat(serviceParam.getElat());
        estimatePriceRequest.setElng(serviceParam.getElng());
        // The template carries serviceId as a string; a value that does not parse becomes 0.
        estimatePriceRequest.setServiceId(NumberParser.parseInt(homepageRequest.serviceId, 0));
        estimatePriceRequest.setDeptAirportCode(homepageRequest.deptAirportCode);
        estimatePriceRequest.setDestAirportCode(homepageRequest.destAirportCode);
        // The start address is the destination airport name followed by its terminal, because this
        // screen starts the trip at the arrival airport.
        estimatePriceRequest.setStartAddress(homepage.getDestAirportName() + homepage.getDestTerminal());
        estimatePriceRequest.setEndAddress(serviceParam.getEndAddress());
        UmeHttp.requestFor(3).pid("1090024").version("2.0").data(estimatePriceRequest)
                .request(new RequestCallback<S2cEstimatePriceList>(this, false)
                {
                    @Override
                    public void onRequestSuccess(S2cEstimatePriceList response, boolean fromCach)
                    {
                        handleEstimatePrice(response, fromCach);
                    }

                    // 处理距离预估接口返回
                    public void handleEstimatePrice(S2cEstimatePriceList s2cEstimatePriceList, boolean fromCach)
                    {
                        // Kept in a field so the latest estimate outlives the callback.
                        estimatePrice = s2cEstimatePriceList;
                        // 时长和距离都不为0时才显示，否则提示错误信息
                        if (estimatePrice.getEstDuration() != 0.0f && estimatePrice.getEstDistance() != 0.0f)
                        {
                            String message = "";
                            if (estimatePrice.getEstDuration() != 0.0f)
                            {
                                // The cast truncates, so an estimate of 42.7 minutes shows
                                // "预计行驶42分钟" and stores 42 in serviceParam.
                                message = "预计行驶" + (int) estimatePrice.getEstDuration() + "分钟";
                                serviceParam.setEstDuration((int) estimatePrice.getEstDuration());
                            }
                            if (estimatePrice.getEstDistance() != 0.0f)
                            {
                                // The distance arrives in metres and is shown in kilometres with
                                // one decimal: 12345 becomes 12.345, formatted as "12.3", giving
                                // "预计行驶42分钟 ，距离12.3公里" in the example above.
                                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                                message += " ，距离" + decimalFormat.format(
                                        estimatePrice.getEstDistance() / 1000.0f) + "公里";
                            }
                            if (!TextUtils.isEmpty(message))
                            {
                                distanceText.setVisibility(View.VISIBLE);
                                distanceText.setText(message);
                            }
                            else
                            {
                                distanceText.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            // When either value is 0, the server's error message is shown and
                            // distanceText keeps whatever it showed before.
                            UmeSystem.showToast(PickUpServiceActivity.this, estimatePrice.getErrmsg());
                        }
                    }
                });
    }

    @Override
    protected void getTemplateParam()
    {
        // The inherited jsonStr field, when not empty, is parsed into a fresh homepageRequest and
        // its agentId is copied. Malformed JSON is caught, leaving the default request and agentId
        // 1 in place.
        super.getTemplateParam();
        try
        {
            if (!TextUtils.isEmpty(jsonStr))
            {
                homepageRequest = new GsonBuilder().create().fromJson(jsonStr, C2sCarServiceHomepage.class);
                agentId = homepageRequest.agentId;
            }
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The screen is checked again on each resume, so returning from a picker can enable or
        // disable the confirm button.
        checkInputComplete();
    }

    /**
     * Wraps each hint in a font tag with its own colour and renders the joined string as HTML.
     * Hints (c1, "A") and (c2, "B") become "<font color='c1'>A</font><font color='c2'>B</font>".
     * An empty list sets empty text.
     */
    public void fillHintText(List<S2cCarServiceHomepage.HintList> hintList, TextView textView)
    {
        String htmlstring = "";
        for (int i = 0; i < hintList.size(); i++)
        {
            // 拼接Html文本 指定颜色
            htmlstring += "<font color='" + hintList.get(i).getFontColor() + "'>" + hintList.get(i).getHintText() + "</font>";
        }
        textView.setText(Html.fromHtml(htmlstring));
    }

    private void applyHomepage(S2cCarServiceHomepage data)
    {
        try
        {
            // The eta is expected as a date written with 年, 月 and 日, a space, then an hour and
            // minute. ":00" is appended for seconds, 年 and 月 become hyphens and 日 is dropped,
            // giving the yyyy-MM-dd HH:mm:ss form that computeDepartureTime parses. An eta with no
            // space throws here, and the surrounding catch skips the rest of this method.
            if (!Tools.isEmptyString(data.getEta()))
            {
                String[] times = data.getEta().split(" ");
                estimatedArrival = times[0] + " " + times[1] + ":00";
                estimatedArrival = estimatedArrival.replace("年", "-").replace("月", "-").replace("日", "");
            }
            if (data.getDeptDestHint() != null && data.getDeptDestHint().size() > 0)
            {
                airportTimeText.setVisibility(View.VISIBLE);
                fillHintText(data.getDeptDestHint(), airportTimeText);
            }
            if (data.getFavorableHint() != null && data.getFavorableHint().size() > 0)
            {
                List<S2cCarServiceHomepage.HintList> list = data.getFavorableHint();
                favorableText.setVisibility(View.VISIBLE);
                // 优惠提示文本
                fillHintText(list, favorableText);
            }
            // The alert bar appears only when its property text is non-empty; the close area hides
            // it again in onClick.
            if (data.getAlertBar() != null)
            {
                if (!TextUtils.isEmpty(data.getAlertBar().getProperty()))
                {
                    topMsgLayout.setVisibility(View.VISIBLE);
                    topMsgText.setText(data.getAlertBar().getProperty());
                }
            }
            // The server's default wait is shown, used to derive departureTime and kept as the
            // value the time picker starts from.
            selectedTimeText.setText("航班到达后" + data.getFlightDelayTime() + "分钟");
            selectedTimeText.setTextColor(getResources().getColor(R.color.grey_33));
            // Must run after estimatedArrival is set above, or computeDepartureTime returns
            // without setting departureTime.
            computeDepartureTime(data.getFlightDelayTime() + "");
            flightDelayMinutes = data.getFlightDelayTime() + "";
            airportText.setText(data.getDestAirportName() + data.getDestTerminal());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initTitleBar()
    {
        CommonTitleBar mAppTitle = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mAppTitle.setReturnOrRefreshClick(backListener);
        mAppTitle.setReturn(true);
        mAppTitle.setLogoVisible(false);
        mAppTitle.setTitle("预订接机");
    }

    @Override
    protected boolean onBack()
    {
        // Logs the back action, then falls through to the base class's back handling.
        CountlyHelper.recordEventToCountly("预定接机", new String[]{"返回"});
        return super.onBack();
    }

    @Subscribe
    public void onEventMainThread(CarServiceEvent.SelectDate data)
    {
        if (!TextUtils.isEmpty(data.date))
        {
            flightDelayMinutes = data.date;
            selectedTimeText.setText("航班到达后" + data.date + "分钟");
            selectedTimeText.setTextColor(getResources().getColor(R.color.grey_33));
            if (!Tools.isEmptyString(data.date))
            {
                computeDepartureTime(data.date);
            }
        }
    }

    /**
     * Adds the wait to the estimated arrival. With a time of 14:30:00 and "60", 60 * 60 * 1000 =
     * 3,600,000 ms is added, giving 15:30:00; a sum past midnight rolls into the next day. If no
     * eta was parsed, departureTime keeps its previous value.
     */
    private void computeDepartureTime(String flightDelayTime)
    {
        if (Tools.isEmptyString(estimatedArrival))
        {
            return;
        }
        // Parsing and formatting use the same pattern and default time zone, so the result reads
        // in the same clock as the eta.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date estimatedArrivalDate = null;
        try
        {
            estimatedArrivalDate = format.parse(estimatedArrival);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        Date afterDate = new Date(estimatedArrivalDate.getTime() + Long.valueOf(flightDelayTime) * 60 * 1000);
        departureTime = format.format(afterDate);
        SystemLog.i("time", "afterDate===================>" + departureTime);
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        // Clearing the flag and dropping the adapter's queued messages stops the ad carousel from
        // advancing a pager that is being torn down.
        autoScroll = false;
        if (advertAdapter != null)
        {
            advertAdapter.autoScrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // 请求homepage
    private void requestHomepage()
    {
        // Homepage request with pid 1090001. Every later step, including the estimate and confirm,
        // waits on its result landing in homepage.
        UmeHttp.defaultRequest().pid("1090001").data(homepageRequest).request(new RequestCallback<S2cCarServiceHomepage>(this)
        {
            @Override
            public void onRequestSuccess(S2cCarServiceHomepage response, boolean fromCach)
            {
                handleHomepage(response, fromCach);
            }

            public void handleHomepage(S2cCarServiceHomepage data, boolean fromCach)
            {
                homepage = data;
                // Only agent 1 shows ads; any other agent hides the free-ride tips and the whole
                // ad area. applyHomepage runs in both cases.
                if (agentId == 1)
                {
                    loadAdverts(homepage);
                }
                else
                {
                    freeTipsText.setVisibility(View.GONE);
                    findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
                }
                applyHomepage(homepage);
            }
        });
    }

    private void loadAdverts(Object ad)
    {
        // Parses the ads JSON held in the homepage response and appends the converted beans to
        // advertList, which the adapter also holds.
        CarAdsService service = GsonUtil.fromJson(homepage.getAds(), CarAdsService.class);
        List<AdvertBeanInfo> adverts = service.convertTemplate2AdvertBeanList();
        advertList.addAll(adverts);
        // Built before the branches below because the constructor starts auto-scrolling when there
        // are two or more ads, and showAdvertImage needs the adapter to exist.
        advertAdapter = new AdvertPagerAdapter(advertList, advertPager);
        if (advertList.size() == 0)
        {
            findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
        }
        else
        {
            if (advertList.size() == 1)
            {
                // With a single ad, the bar layout is hidden, and the indicator is only attached
                // to the pager when there is more than one page.
                advBarLayout.setVisibility(View.GONE);
            }
            // 跟本地cache进行比较
            S2cGetAdvertData preferenceData = gson.fromJson(
                    PreferenceData.getMQCString("CAR_SERVICE_DV_DATA", null),
                    S2cGetAdvertData.class);
            if (preferenceData != null && preferenceData.getAdvertDataList() != null)
            {
                // 广告个数没有变化时，逐个比较URL
                if (preferenceData.getAdvertDataList().size() == advertList.size())
                {
                    for (int i = 0; i < advertList.size(); i++)
                    {
                        AdvertBeanInfo advert = advertList.get(i);
                        // 如果广告的URL不相同，重新下载
                        if (!advert.getPicUrl().equals(preferenceData.getAdvertDataList().get(i).getPicUrl()))
                        {
                            // Each image is saved under the base path plus its index.
                            // downloadHandler later reads that index from arg1 of a message whose
                            // what is 0.
                            new ImageNet().downLoadImage(advert.getPicUrl(), ConstValue.ADV_SKYPEAS_PIC_PATH + i,
                                    downloadHandler, i);
                            advertPager.setAdapter(advertAdapter);
                            if (advertList.size() > 1)
                            {
                                pageIndicator.setViewPager(advertPager);
                            }
                        }
                        else
                        {
                            // Files are keyed only by position, so reuse is correct only because
                            // the URL at the same index was checked just above.
                            File file = new File(ConstValue.ADV_SKYPEAS_PIC_PATH + i);
                            if (file.exists())
                            {
                                showAdvertImage(i);
                                advertPager.setAdapter(advertAdapter);
                                if (advertList.size() > 1)
                                {
                                    pageIndicator.setViewPager(advertPager);
                                }
                            }
                            else
                            {
                                new ImageNet().downLoadImage(advert.getPicUrl(),
                                        ConstValue.ADV_SKYPEAS_PIC_PATH + i, downloadHandler, i);
                                advertPager.setAdapter(advertAdapter);
                                if (advertList.size() > 1)
                                {
                                    pageIndicator.setViewPager(advertPager);
                                }
                            }
                        }
                    }
                }
                // 如果广告个数有变化，重新下载
                else
                {
                    // A different ad count makes the positional cache meaningless, so every image
                    // is fetched again.
                    for (int i = 0; i < advertList.size(); i++)
                    {
                        AdvertBeanInfo advert = advertList.get(i);
                        new ImageNet().downLoadImage(advert.getPicUrl(), ConstValue.ADV_SKYPEAS_PIC_PATH + i,
                                downloadHandler, i);
                    }
                    advertPager.setAdapter(advertAdapter);
                    if (advertList.size() > 1)
                    {
                        pageIndicator.setViewPager(advertPager);
                    }
                }
            }
            else
            {
                for (int i = 0; i < advertList.size(); i++)
                {
                    AdvertBeanInfo advert = advertList.get(i);
                    new ImageNet().downLoadImage(advert.getPicUrl(), ConstValue.ADV_SKYPEAS_PIC_PATH + i,
                            downloadHandler, i);
                }
                advertPager.setAdapter(advertAdapter);
                if (advertList.size() > 1)
                {
                    pageIndicator.setViewPager(advertPager);
                }
                else
                {
                    // With no cache and one ad, the area starts hidden; showAdvertImage makes it
                    // visible again once that ad's image arrives through downloadHandler.
                    findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
                }
            }
            // Saves the current list so the next visit can compare URLs against it.
            S2cGetAdvertData data = new S2cGetAdvertData();
            data.setAdvertDataList(advertList);
            Type type = new TypeToken<S2cGetAdvertData>()
            {
            }.getType();
            String strGet = gson.toJson(data, type);
            PreferenceData.putMQCString("CAR_SERVICE_DV_DATA", strGet);
        }
    }

    /**
     * Decodes the cached file for index i into a view's background and puts that view in the
     * adapter's slot. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes
     * the pager rebuild its pages and pick up the new view. The placeholder image is then hidden.
     */
    private void showAdvertImage(int i)
    {

        View view = new View(this);
        view.setBackgroundDrawable(BitmapTool.bitmap2Drawable(
                BitmapTool.getThumImage(ConstValue.ADV_SKYPEAS_PIC_PATH + i)));
        advertAdapter.setAdvertView(view, i);
        advertAdapter.notifyDataSetChanged();
        defaultAdvImage.setVisibility(View.GONE);
        findViewById(R.id.home_adv_ll).setVisibility(View.VISIBLE);
    }

    /**
     * Reacts only to messages whose what is 0 and takes the ad index from arg1; other messages are
     * ignored.
     */
    private Handler downloadHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            if (msg.what == 0)
            {
                if (advertAdapter != null)
                {
                    showAdvertImage(msg.arg1);
                }
            }
        }
    };

    /**
     * Enables confirm only when both the destination text and the time text are non-empty, and
     * returns the same result so onClick can refuse an incomplete form.
     */
    private boolean checkInputComplete()
    {
        if (!(TextUtils.isEmpty(departText.getText())) && !TextUtils.isEmpty(selectedTimeText.getText()))
        {
            confirmButton.setEnabled(true);
            return true;
        }
        confirmButton.setEnabled(false);
        return false;
    }

    /**
     * Title bar back button: logs the event, then goes through onBack.
     */
    public View.OnClickListener backListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            CountlyHelper.recordEventToCountly("预定接机", new String[]{"返回"});
            PickUpServiceActivity.this.onBack();
        }
    };

    /** The picker posts its choice as CarServiceEvents.TimeSelectedEvent; it is this screen's SelectDate. */
    @Subscribe
    public void onEventMainThread(CarServiceEvents.TimeSelectedEvent event)
    {
        onEventMainThread(new CarServiceEvent.SelectDate(event.displayTime, event.isNewYear, event.dateTime));
    }

    // 选择地址
    @Subscribe
    public void onEventMainThread(CarServiceEvent.SelectCityData data)
    {
        // The chosen address becomes the trip's end point. Its coordinates and detail text feed
        // the next estimate request, and its label is shown and stored as both the address label
        // and the end name.
        serviceParam.setElat(data.getLat());
        serviceParam.setElng(data.getLng());
        departText.setText(data.getAddrLabel());
        departText.setTextColor(getResources().getColor(R.color.grey_33));
        serviceParam.setAddressLabel(data.getAddrLabel());
        serviceParam.setEndAddress(data.getAddrDetail());
        serviceParam.setEndName(data.getAddrLabel());
        checkInputComplete();
        // Each new destination triggers a new distance and duration estimate once the homepage,
        // which the estimate reads, has loaded.
        if (homepage != null)
        {
            requestEstimatePrice();
        }
    }

    /** 关闭当前页面 **/
    @Subscribe
    public void onEventMainThread(CarServiceEvent.CloseActivity event)
    {
        // Only status 1 closes the screen; other statuses are ignored.
        if (event.getStatus() == 1)
        {
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // One intent is created here and filled only by the branch that matches the clicked view.
        Intent intent = new Intent();
        if (id == R.id.rl_select_time)
        {
            CountlyHelper.recordEventToCountly("预订接机", new String[]{"时间控件"});
            intent.setClass(this, com.norsabex.android.msky.app.module.carservice.SelectMinActivity.class);
            // Passes the current wait so the picker can open on it.
            intent.putExtra("flightDelayTime", flightDelayMinutes);
            startActivity(intent);
        }
        else if (id == R.id.choose_city)
        {
            Bundle bundle = new Bundle();
            if (homepage != null)
            {
                // City code and name come from the homepage once it has loaded; before that,
                // serviceParam keeps whatever it held.
                serviceParam.setCityCode(homepage.getCityCode());
                serviceParam.setCityName(homepage.getCityName());
            }
            serviceParam.setServiceId(7);
            intent.setClass(this, CarServiceSelectAddressActivity.class);
            bundle.putSerializable("CarServiceParam", serviceParam);
            intent.putExtras(bundle);
            startActivity(intent);
            CountlyHelper.recordEventToCountly("预定送机页", new String[]{"预定送机页地址栏"});
        }
        else if (id == R.id.btn_confirm)
        {
            CountlyHelper.recordEventToCountly("预定送机页", new String[]{"选择车型"});
            // Stops here unless both fields are filled and the homepage has loaded, since the
            // fields copied below come from homepage.
            if (!checkInputComplete() || homepage == null)
            {
                Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setClass(this, CarServiceSelectCarActivity.class);
            // departureTime comes from computeDepartureTime and stays null if no eta was ever
            // parsed.
            serviceParam.setDepartureTime(departureTime);
            serviceParam.setFlightNo(homepageRequest.flightNo);
            serviceParam.setFlightDate(homepageRequest.deptFlightDate);
            serviceParam.setServiceId(7);
            serviceParam.setName(homepage.getName());
            serviceParam.setMobile(homepage.getMobile());
            serviceParam.setDestAirportCode(homepageRequest.destAirportCode);
            serviceParam.setDestTerminal(homepage.getDestTerminal());
            serviceParam.setStartAddress(homepage.getDestAirportName());
            // A wait that does not parse is sent as 0.
            serviceParam.setFlightDelayTime(NumberParser.parseInt(flightDelayMinutes, 0));
            intent.putExtra("CarServiceParam", serviceParam);
            startActivity(intent);
        }
        else if (id == R.id.rl_delete)
        {
            // Hides the alert bar only for the rest of this screen's life; nothing is stored.
            topMsgLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(CarOrderCloseEvent event)
    {
        // Any non-null order close event finishes this screen.
        if (event != null)
        {
            finish();
        }
    }

    /**
     * Pages the ad views, auto-advances them and opens an ad's link on tap. Pages exist only for
     * slots that showAdvertImage has filled, and it listens for page changes through
     * pageIndicator.
     */
    private class AdvertPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener,
            View.OnClickListener
    {
        View[] views = null;
        List<AdvertBeanInfo> adverts;
        /**
         * Starts at -1 so the first scroll message moves to page 0.
         */
        int currentPage = -1;
        ViewPager viewPager;

        /**
         * Each message advances one page and schedules the next one scrollInterval later, wrapping
         * to 0 at the end. With three ads the pages run 0, 1, 2, 0. Once autoScroll is false, no
         * further message is queued.
         */
        Handler autoScrollHandler = new Handler()
        {
            @Override
            public void handleMessage(android.os.Message msg)
            {
                if (autoScroll)
                {
                    currentPage++;
                    if (currentPage >= adverts.size())
                    {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage);
                    autoScrollHandler.sendEmptyMessageDelayed(0, scrollInterval);
                }
            }
        };

        public AdvertPagerAdapter(List<AdvertBeanInfo> advertBeanInfos, ViewPager pager)
        {
            adverts = advertBeanInfos;
            viewPager = pager;
            // One slot per ad, sized when the adapter is built; the slots start empty and are
            // filled as images arrive.
            views = new View[adverts.size()];
            pageIndicator.setOnPageChangeListener(this);
            if (adverts.size() > 1)
            {
                autoScroll = true;
                // The first message is sent with no delay, so the carousel moves to page 0 right
                // away.
                autoScrollHandler.sendEmptyMessage(0);
            }
            else
            {
                autoScroll = false;
            }
        }

        /**
         * 设置指定位置的广告视图
         */
        public void setAdvertView(View view, int position)
        {
            views[position] = view;
        }

        @Override
        public int getCount()
        {
            return adverts.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView(views[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view = null;
            // An empty slot yields null and adds nothing to the container, so a page appears only
            // after its image has been loaded.
            if (views != null && views.length > position && views[position] != null)
            {
                container.addView(view = views[position], 0);
                // The tag holds the ad's position, which onClick uses to find the matching ad.
                views[position].setTag(position);
                views[position].setOnClickListener(this);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // instantiateItem returns the page view itself, so identity is the right match.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Makes every page count as changed, so notifyDataSetChanged rebuilds pages and newly
            // loaded views replace empty ones.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageSelected(int arg0)
        {
            // The title shows the selected ad's text, or a single space when the ad has none.
            titleText.setText(" ");
            if (!TextUtils.isEmpty(adverts.get(arg0).getText()))
            {
                titleText.setText(adverts.get(arg0).getText());
            }
            else
            {
                titleText.setText(" ");
            }
        }

        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent();
            // A signed-out user goes to login instead of the ad's target.
            if (UmeSystem.isNotLogin())
            {
                intent.setClassName(PickUpServiceActivity.this, UmeClass.LOGIN);
                PickUpServiceActivity.this.startActivity(intent);
            }
            else if (adverts.get((Integer) v.getTag()).getLinkType() != null)
            {
                // A "url" link with a non-empty URI opens in the web view, using the ad's link
                // title.
                if (adverts.get((Integer) v.getTag()).getLinkType().equals("url"))
                {
                    String urlString = adverts.get((Integer) v.getTag()).getLinkUri();
                    if (!TextUtils.isEmpty(urlString))
                    {
                        intent.setClass(PickUpServiceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", urlString);
                        intent.putExtra("title", adverts.get((Integer) v.getTag()).getLinkTitle());
                        PickUpServiceActivity.this.startActivity(intent);
                    }
                }
                // A "func" link opens the activity that ActivityUtil maps its URI to; URI "4" also
                // gets the client id, type 1, the session id, resource 1, and the user id when
                // user info is present.
                if (adverts.get((Integer) v.getTag()).getLinkType().equals("func"))
                {
                    String flag = adverts.get((Integer) v.getTag()).getLinkUri();
                    intent.setClassName(PickUpServiceActivity.this, ActivityUtil.jump2Activity(flag));
                    if (adverts.get((Integer) v.getTag()).getLinkUri().equals("4"))
                    {
                        intent.putExtra("cid", UmeSystem.getClientId());
                        intent.putExtra("type", 1);
                        if (null != UmeSystem.userInfo)
                        {
                            intent.putExtra("uid", UmeSystem.userInfo.getId());
                        }
                        intent.putExtra("sid", UmeSystem.getSid());
                        intent.putExtra("resource", 1);
                    }
                    PickUpServiceActivity.this.startActivity(intent);
                }
            }

            (new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            })).start();
        }
    }

    @Override
    public String getPageId()
    {
        // Page identifier returned to the base activity.
        return "109001";
    }

}
