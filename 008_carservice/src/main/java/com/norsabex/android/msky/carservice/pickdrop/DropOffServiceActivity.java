/*
 * Runs the booking screen for a car ride to the departure airport. onCreate binds views,
 * subscribes to EventBus and requests the homepage data. That response shows hints and ads, sets a
 * default departure time and, when reordering, replays an earlier order's pickup point. Picking a
 * pickup address (a SelectCityData event) fills carServiceParam and requests a price estimate,
 * whose response shows the distance and can move the default departure earlier by the drive time.
 * Picking a time (a SelectDate or TimeSelectedEvent) sets departureTime and may warn about the
 * flight. Confirm copies homepage and request data into carServiceParam and opens car selection.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.braranor.android.lib.common.s2c.S2cCarOrderDetailNew;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.BitmapTool;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.viewpagerindicator.CirclePageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**预订送机
 */
public class DropOffServiceActivity extends AbstractActivity implements View.OnClickListener{

    /**
     * initViews binds these. The text of departView and selectedTimeView alone decides whether
     * confirmButton is enabled.
     */
    TextView alertView, airportTimeView, departView, airportView, selectedTimeView, favorableView, distanceView;

    Button confirmButton;

    RelativeLayout selectTimeLayout;

    LinearLayout contentLayout, topMsgLayout;

    ScrollView scrollView;

    CirclePageIndicator pageIndicator;

    CustomMainViewPager advPager;

    /**
     * Created only in loadAdverts, so it stays null when the homepage has no ads; onDestroy and
     * imageHandler check for that.
     */
    AdvertPagerAdapter advAdapter;

    private RelativeLayout deleteLayout;

    /**
     * Null until requestHomepage succeeds. Estimates, confirm and time warnings read terminals,
     * hint list and contact data from it, and requestEstimatePrice does nothing while it is null.
     */
    private S2cCarServiceHomepage homepage;

    private S2cEstimatePriceList estimatePriceList;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    String [] weekdays = new String []{"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};

    private  TextView titleView;
    private  ImageView defaultAdvImage;
    private  LinearLayout advBarLayout;

    /**
     * departureTime is normally kept as "yyyy-MM-dd HH:mm:ss" and sent with the order. defaultTime
     * keeps the display form handed to the date picker when no time is shown yet. bindHomepage
     * overwrites both from the server.
     */
    private String departureTime, defaultTime = "09月01日 周一 11:00", flightDelay = "60"; //航班延误时间
    /**
     * Set once the user picks a time; after that, estimate responses no longer replace the
     * departure time.
     */
    private Boolean timeUserSelected = false;

    /**
     * Used only for the ad list cached in preferences; built in onCreate before any ad response
     * can be handled.
     */
    private Gson gson = null;
    private GsonBuilder gsonBuilder = new GsonBuilder();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_off_service);
        // Registration lets the @Subscribe methods receive address, time and close events;
        // onDestroy removes it.
        EventBus.getDefault().register(this);
        initViews();
        initTitleBar();
        requestHomepage();
        gson = gsonBuilder.create();
        // loadAdverts, reached from the homepage response, reads these ad views and gson.
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        advPager = (CustomMainViewPager) findViewById(R.id.home_adv_pager);
        titleView = (TextView) findViewById(R.id.tv_title);
        defaultAdvImage = (ImageView) findViewById(R.id.iv_default_advimg);
        advBarLayout = (LinearLayout) findViewById(R.id.ll_advbar);
        CountlyHelper.recordEventToCountly("预定送机页", new String [] {"进入"});
    }

    public String getPageId() {
        return "109002";
    }

    /**
     * Binds the views. The address row, time row, confirm button and the alert bar's close area
     * all route their clicks to onClick.
     */
    private void initViews() {
        favorableView = (TextView) findViewById(R.id.tv_favourable);
        topMsgLayout = (LinearLayout) findViewById(R.id.ll_view_carservice_top_msg);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
        deleteLayout.setOnClickListener(this);
        alertView = (TextView) findViewById(R.id.tv_top);
        airportTimeView = (TextView) findViewById(R.id.tv_airport_time);
        departView = (TextView) findViewById(R.id.tv_depart);
        airportView = (TextView) findViewById(R.id.tv_airport);
        selectedTimeView = (TextView) findViewById(R.id.tv_selected_time);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        selectTimeLayout = (RelativeLayout) findViewById(R.id.rl_select_time);
        contentLayout = (LinearLayout) findViewById(R.id.ll);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        findViewById(R.id.rl_select_time).setOnClickListener(this);
        findViewById(R.id.choose_city).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    /**
     * Earlier order passed in the "reorderParam" extra; used only when the "reorder" extra is 1.
     */
    private S2cCarOrderDetailNew.OrderDetailBean reorderDetail;

    /**
     * Runs after the homepage response is stored, so the estimate request it triggers has the
     * terminals it needs. It copies the earlier order's pickup point into carServiceParam, as the
     * SelectCityData handler does. It also sets reorderMode, so the estimate response uses the old
     * order's departure time in place of the computed default.
     */
    private void loadReorderInfo() {
        reorderDetail = (S2cCarOrderDetailNew.OrderDetailBean) getIntent().getSerializableExtra("reorderParam");
        if (getIntent().getIntExtra("reorder",0) == 1 && reorderDetail != null) {
            reorderMode = true;
            carServiceParam.setSlat(reorderDetail.getLat());
            carServiceParam.setSlng(reorderDetail.getLng());
            carServiceParam.setAddressLabel(reorderDetail.getStartAddress());
            carServiceParam.setStartAddress(reorderDetail.getStartAddressDetail());
            carServiceParam.setStartName( reorderDetail.getStartAddress());

            departView.setText(reorderDetail.getStartAddress());
            departView.setTextColor( getResources().getColor(R.color.grey_33) );
            updateConfirmState();
            requestEstimatePrice(false);
        }
    }

    /**
     * One instance is reused; each call overwrites every field before sending.
     */
    private C2sGetEstimatePriceList estimatePriceRequest = new C2sGetEstimatePriceList();

    private void requestEstimatePrice(final boolean needRefresh) {
        // The terminals are read from the homepage response; without it no estimate is requested.
        if (homepage == null) {
            return;
        }
        // Terminals come from the homepage response, coordinates from carServiceParam, and service
        // id and airport codes from the template request.
        estimatePriceRequest.setDeptTerminal(homepage.getDeptTerminal());
        estimatePriceRequest.setDestTerminal(homepage.getDestTerminal());
        estimatePriceRequest.setSlat(carServiceParam.getSlat());
        estimatePriceRequest.setSlng(carServiceParam.getSlng());
        estimatePriceRequest.setElat(carServiceParam.getElat());
        estimatePriceRequest.setElng(carServiceParam.getElng());
        estimatePriceRequest.setServiceId(NumberParser.parseInt(homepageRequest.serviceId, 0));
        estimatePriceRequest.setDeptAirportCode(homepageRequest.deptAirportCode);
        estimatePriceRequest.setDestAirportCode(homepageRequest.destAirportCode);
        UmeHttp.defaultRequest().pid("1090024")
                .version("2.0")
                .data(estimatePriceRequest)
                .request(new RequestCallback<S2cEstimatePriceList>(this, true) {

                    @Override
                    public void onRequestSuccess(S2cEstimatePriceList obj, boolean isCache) {
                        handleEstimateResponse(  obj, isCache);
                    }


                    // A zero duration or zero distance counts as a failed estimate: the server's
                    // errmsg is shown and the distance text and time stay as they were.
                    public void handleEstimateResponse(final S2cEstimatePriceList estimatePriceList, boolean isCache) {
                        DropOffServiceActivity.this.estimatePriceList = estimatePriceList;
                        if(DropOffServiceActivity.this.estimatePriceList.getEstDuration()==0||DropOffServiceActivity.this.estimatePriceList.getEstDistance()==0){
                            UmeSystem.showToast(DropOffServiceActivity.this,DropOffServiceActivity.this.estimatePriceList.getErrmsg());
                            return ;
                        }
                        // For 35 minutes and 12345 metres the text becomes "预计行驶35分钟 ，距离12.3公里":
                        // the int cast drops any fraction of minutes, and the distance is divided
                        // by 1000 and formatted to one decimal.
                        String s = "";
                        if(DropOffServiceActivity.this.estimatePriceList.getEstDuration()!=0){
                            s+= "预计行驶"+(int)DropOffServiceActivity.this.estimatePriceList.getEstDuration()+"分钟";
                            // Stored so confirm passes the drive time on to car selection.
                            carServiceParam.setEstDuration((int) DropOffServiceActivity.this.estimatePriceList.getEstDuration());
                        }
                        if(DropOffServiceActivity.this.estimatePriceList.getEstDistance()!=0){
                            s +=" ，距离"+new DecimalFormat("0.0").format(DropOffServiceActivity.this.estimatePriceList.getEstDistance()/1000.0F)+"公里";
                        }
                        if(!TextUtils.isEmpty(s)){
                            distanceView.setVisibility(View.VISIBLE);
                            distanceView.setText(s);
                        }else{
                            distanceView.setVisibility(View.GONE);
                        }
                        updateConfirmState();

                        // Only while the user has not chosen a time is the default recomputed. It
                        // is the homepage default departure time minus the rounded drive time, and
                        // it is never earlier than now.
                        if (!timeUserSelected) {
                            // 预计行驶时长向上取整到10分钟，用于提前出发时间
                            int duration = (int)DropOffServiceActivity.this.estimatePriceList.getEstDuration() ;
                            // For an estimate of 23 minutes this gives 23/10*10+10 = 30 minutes to
                            // subtract from the default departure time; 30 stays 30.
                            if( duration%10>0){
                                 duration= duration/10*10+10;
                            }
                            Date d = null;
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                // The homepage time has three space-separated parts,
                                // "<year>年<month>月<day>日 <weekday> <HH:mm>". The weekday is
                                // dropped and the rest becomes "<year>-<month>-<day> <HH:mm>:00"
                                // for the parser.
                                String st [] = homepage.getDefaultDepartureTime().split(" ");
                                String dateString= st[0]+" "+st[2]+":00";
                                dateString = dateString.replace("年", "-").replace("月", "-").replace("日", "");
                                d = simpleDateFormat.parse(dateString);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // With a rounded duration of 30 this subtracts 30 × 60 × 1000 =
                            // 1,800,000 ms. If the result is already past, the current time is
                            // used instead.
                            long time = d.getTime() -  (duration) * 60 * 1000;
                           if(time-System.currentTimeMillis()<0){
                               time = System.currentTimeMillis();
                           }
                            String defaultD = simpleDateFormat.format(new Date(time));
                            departureTime = defaultD;
                            SystemLog.error("dropoff", defaultD);
                            // Shown as "MM月dd日", the weekday from getWeekday, then "HH:mm", which
                            // matches the form of defaultTime.
                            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM月dd日 HH:mm");
                            String ss =   simpleDateFormat1.format(time);
                            selectedTimeView.setText(ss.split(" ")[0] + " " + getWeekday(defaultD) + " " + ss.split(" ")[1]);
                            // In reorder mode the old order's time replaces the computed one just
                            // once. Clearing the flag lets a later address change recompute the
                            // default.
                            if(reorderMode && reorderDetail != null){
                                departureTime = reorderDetail.getDeptime();
                                selectedTimeView.setText(departureTime.split(" ")[0] + " " + getWeekday(departureTime) + " " + departureTime.split(" ")[1]);
                                reorderMode = false;
                            }
                            updateConfirmState();
                        }

                    }
                });
    }

    /**
     * Default empty request, replaced in getTemplateParam. Its service id, airport codes, flight
     * number and flight date feed both the estimate and the confirmed order.
     */
    C2sCarServiceHomepage homepageRequest = new C2sCarServiceHomepage();

    private int agentId = 1;

    /**
     * Parses the template JSON held in jsonStr into the homepage request. Malformed JSON is only
     * printed, and the empty default request stays.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                homepageRequest = new GsonBuilder().create().fromJson(jsonStr, C2sCarServiceHomepage.class);
                agentId = homepageRequest.agentId;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing autoScrollEnabled stops the ad handler from rescheduling itself, and
     * removeCallbacksAndMessages drops the message already queued.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        autoScrollEnabled = false;
        if (advAdapter != null) {
            advAdapter.autoScrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTitleBar() {
        CommonTitleBar commonTitle = (CommonTitleBar)findViewById(R.id.common_toolbar);
        commonTitle.setReturnOrRefreshClick(backListener);
        commonTitle.setReturn(true);
        commonTitle.setLogoVisible(false);
        commonTitle.setTitle("预订送机");
    }

    /**
     * The title bar's back button goes through onBack, as the system back does.
     */
    public View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            CountlyHelper.recordEventToCountly("预定送机", new String [] {"返回"});
            onBack();
        }
    };

    @Override
    protected boolean onBack() {
        CountlyHelper.recordEventToCountly("预定送机", new String [] {"返回"});
        return super.onBack();
    }

    /**
     * Joins every hint into one HTML string, each wrapped in a font tag with its own color. For
     * example, red "A" and #333 "B" give "<font color='red'>A</font><font color='#333'>B</font>".
     * An empty list gives empty text.
     */
    public void setHintText(List<S2cCarServiceHomepage.HintList> hintLists, TextView v) {
        String hintString = "";
        for (int i = 0; i < hintLists.size(); i++) {
            hintString += "<font color='" + hintLists.get(i).getFontColor()
                    + "'>" + hintLists.get(i).getHintText() + "</font>";
        }
        v.setText(Html.fromHtml(hintString));
    }

    /**
     * Shows each optional block only when the response has it, then derives departureTime,
     * defaultTime and the flight delay. Any exception, such as a default time without three parts,
     * is logged, and the remaining steps are skipped.
     */
    private void bindHomepage(S2cCarServiceHomepage response) {
        try {
            if (response.getDeptDestHint() != null && response.getDeptDestHint().size() > 0) {
                airportTimeView.setVisibility(View.VISIBLE);
                setHintText(response.getDeptDestHint(), airportTimeView);
            }

            if (response.getFavorableHint() != null && response.getFavorableHint().size() > 0) {
                List<S2cCarServiceHomepage.HintList> favorableHints = response.getFavorableHint();
                favorableView.setVisibility(View.VISIBLE);
                setHintText(favorableHints, favorableView);
            }

            if (response.getAlertBar() != null && !TextUtils.isEmpty(response.getAlertBar().getProperty())) {
                topMsgLayout.setVisibility(View.VISIBLE);
                alertView.setText(response.getAlertBar().getProperty());
            }

            String str [] = response.getDefaultDepartureTime().split(" ");
            departureTime = str[0]+" "+str[2]+":00";
            departureTime= departureTime.replace("年", "-").replace("月", "-").replace("日","");
            // Keeps the part after "年", so "<year>年09月01日 周一 11:00" leaves "09月01日 周一 11:00", the
            // same form as the field's initial value.
            defaultTime = response.getDefaultDepartureTime().split("年")[1];
            flightDelay = response.getFlightDelayTime()+"";
            airportView.setText(response.getDeptAirportName()+response.getDeptTerminal());
            if(!TextUtils.isEmpty(response.getHintContent())){
                distanceView.setVisibility(View.VISIBLE);
                distanceView.setText(response.getHintContent());
            }else{
                distanceView.setVisibility(View.GONE);
            }

            response.getAds();
        } catch (Exception e) {
            SystemLog.debug("DropOffServiceActivity", e.toString());
        }
    }

    /**
     * Handles the response in a fixed order: ads, then text and times, then reorder data.
     * loadReorderInfo must come after homepage is stored, because requestEstimatePrice returns
     * early without it.
     */
    private void requestHomepage() {
        UmeHttp.defaultRequest().pid("1090001")
                .data(homepageRequest)
                .request(new RequestCallback<S2cCarServiceHomepage>(this, true) {

                    @Override
                    public void onRequestSuccess(S2cCarServiceHomepage obj, boolean isCache) {
                        handleHomepageResponse(  obj, isCache);
                    }

                    public void handleHomepageResponse(S2cCarServiceHomepage response, boolean isCache) {
                        homepage = response;
                        // An empty ads string hides the whole ad area.
                        if (!TextUtils.isEmpty(homepage.getAds())) {
                            loadAdverts(homepage);
                        }else{
                            findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
                        }

                        bindHomepage(homepage);
                        loadReorderInfo();
                    }
                });

    }

    //广告位
    boolean reorderMode = false;
    /**
     * Shared with AdvertPagerAdapter's handler: while true, each tick advances a page and
     * schedules the next one.
     */
    boolean autoScrollEnabled = false;
    /**
     * Milliseconds between automatic page turns, i.e. 20 seconds.
     */
    private int autoScrollInterval = 20000;
    List<AdvertBeanInfo> adverts = new ArrayList<AdvertBeanInfo>();
    /**
     * Compares the server's ads with the list cached in preferences under "CAR_SERVICE_DV_DATA".
     * Images are stored on disk by position (ADV_SKYPEAS_PIC_PATH plus index), so a cached file is
     * reused only when the count matches, the URL at that index is unchanged and the file exists.
     * Every other image is downloaded, and its completion reaches imageHandler. Afterwards the
     * current list is saved as the new cache.
     */
    private void loadAdverts(Object object) {

        CarAdsService carAdsService = GsonUtil.fromJson(((S2cCarServiceHomepage)object).getAds(), CarAdsService.class);
        List<AdvertBeanInfo>  beans = carAdsService.convertTemplate2AdvertBeanList();
        adverts.addAll(beans);
        advAdapter = new AdvertPagerAdapter(adverts, advPager);
        // An empty list hides the area. The adapter is still created, and with no ads it turns
        // auto-scroll off.
        if (adverts.size() == 0) {
            findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
        } else {
            // A single ad needs no indicator bar.
            if (adverts.size() == 1) {
                advBarLayout.setVisibility(View.GONE);
            }

            S2cGetAdvertData result = this.gson.fromJson(PreferenceData.getMQCString("CAR_SERVICE_DV_DATA", null), S2cGetAdvertData.class);
            if (result != null && result.getAdvertDataList() != null) {
                // For example, 3 cached ads and 3 new ones are compared index by index; 2 cached
                // and 3 new fall to the else branch and download all of them.
                if (result.getAdvertDataList().size() == adverts.size()) {
                    for (int i = 0; i < adverts.size(); i++) {
                        AdvertBeanInfo advertBeanInfo = adverts.get(i);
                        if (!advertBeanInfo.getPicUrl().equals(result.getAdvertDataList().get(i).getPicUrl())) {
                            new ImageNet().downLoadImage(advertBeanInfo.getPicUrl(), ConstValue.ADV_SKYPEAS_PIC_PATH + i, imageHandler, i);
                            advPager.setAdapter(advAdapter);
                            if (adverts.size() > 1) {
                                pageIndicator.setViewPager(advPager);
                            }
                        } else if (new File(ConstValue.ADV_SKYPEAS_PIC_PATH + i).exists()) {
                            showAdvertImage(i);
                            advPager.setAdapter(advAdapter);
                            if (adverts.size() > 1) {
                                pageIndicator.setViewPager(advPager);
                            }
                        } else {
                            new ImageNet().downLoadImage(advertBeanInfo.getPicUrl(), ConstValue.ADV_SKYPEAS_PIC_PATH + i, imageHandler, i);
                            advPager.setAdapter(advAdapter);
                            if (adverts.size() > 1) {
                                pageIndicator.setViewPager(advPager);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < adverts.size(); i++) {
                        AdvertBeanInfo advertBeanInfo = adverts.get(i);
                        new ImageNet().downLoadImage(advertBeanInfo.getPicUrl(), ConstValue.ADV_SKYPEAS_PIC_PATH + i, imageHandler, i);
                    }
                    advPager.setAdapter(advAdapter);
                    if (adverts.size() > 1) {
                        pageIndicator.setViewPager(advPager);
                    }
                }
            } else {
                for (int i = 0; i < adverts.size(); i++) {
                    AdvertBeanInfo advertBeanInfo = adverts.get(i);
                    new ImageNet().downLoadImage(advertBeanInfo.getPicUrl(), ConstValue.ADV_SKYPEAS_PIC_PATH + i, imageHandler, i);
                }
                advPager.setAdapter(advAdapter);
                if (adverts.size() > 1) {
                    pageIndicator.setViewPager(advPager);
                } else {
                    // Without a cache, a single ad hides the area here; showAdvertImage makes it
                    // visible again when that ad's download arrives.
                    findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
                }
            }
            // Saved after the downloads start, so the next visit compares against this list.
            S2cGetAdvertData advertData = new S2cGetAdvertData();
            advertData.setAdvertDataList(adverts);
            PreferenceData.putMQCString("CAR_SERVICE_DV_DATA", this.gson.toJson(advertData, new TypeToken<S2cGetAdvertData>() {
            }.getType()));
        }
    }

  /**
   * Builds a page view whose background is the thumbnail of file i and puts it into adapter slot
   * i. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager rebuild
   * its pages and show the new view. It also replaces the placeholder image and shows the ad area.
   */
  private void showAdvertImage(int i) {
        View view = new View(this);
        view.setBackgroundDrawable(BitmapTool.bitmap2Drawable(BitmapTool.getThumImage(ConstValue.ADV_SKYPEAS_PIC_PATH + i)));
        advAdapter.setAdvertView(view, i);
        advAdapter.notifyDataSetChanged();
        defaultAdvImage.setVisibility(View.GONE);
        findViewById(R.id.home_adv_ll).setVisibility(View.VISIBLE);
    }

    /**
     * Messages with what 0 are treated as a finished download, with arg1 as the slot index given
     * to downLoadImage. They are ignored until the adapter exists.
     */
    private Handler imageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && advAdapter != null) {
                showAdvertImage(msg.arg1);
            }
        }
    };


    /**
     * Enables confirm only when both the pickup text and the time text are non-empty, and returns
     * the same result.
     */
    private boolean updateConfirmState() {
       if(!TextUtils.isEmpty(departView.getText().toString())  && !TextUtils.isEmpty( selectedTimeView.getText().toString())){
           confirmButton.setEnabled(true);
           return true;
       }else{
           confirmButton.setEnabled(false);
       }
        return false;
    }

    /**
     * Parses "yy-MM-dd HH:mm:ss". When parsing, a four-digit year is taken literally, so the
     * "yyyy-..." strings used elsewhere work. A Sunday gives DAY_OF_WEEK 1, and so "星期日".
     */
    private String getWeekday(String timeString){

        Date date = null;
        try {
            date = new SimpleDateFormat("yy-MM-dd HH:mm:ss").parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        return weekdays[dayOfWeek];
    };

    /**
     * date is the display text and realData the raw "<date>年月日 <weekday> <HH:mm>" value, converted
     * to the parser form as in bindHomepage. The flight time is the third homepage hint plus
     * ":00".
     */
    @Subscribe
    public void onEventMainThread(CarServiceEvent.SelectDate selectDate) {
        if(!TextUtils.isEmpty(selectDate.date)){
            selectedTimeView.setText(selectDate.date);
            updateConfirmState();
            timeUserSelected = true;
            departureTime = selectDate.realData;
            String st [] = departureTime.split(" ");
            departureTime= st[0]+" "+st[2]+":00";
            departureTime= departureTime.replace("年", "-").replace("月", "-").replace("日","");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            Date date1 = null;
            try {
                date = sdf.parse(departureTime);
                if (homepage.getHintList() != null && homepage.getHintList().size() > 2) {
                    date1 = sdf.parse(homepage.getHintList().get(2).getHintText()+":00");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Without the flight time (fewer than three hints) there is nothing to warn about.
            if (date1 == null) {
                return;
            }
            // diffSeconds is departure minus flight. Java's % and / keep the sign and truncate
            // toward zero. So -1800 gives 0 > -1 and warns, -3600 gives -1 and does not warn, and
            // -88200 reduces to -1800 and warns. Any departure at or after the flight also warns.
            long diffSeconds = (date.getTime() - date1.getTime())/1000;
            SystemLog.error("dropoff",diffSeconds+"");
            if((diffSeconds) < 0 && (diffSeconds)%86400/3600>-1){
                DialogUtil.showMaterialDialog(this, "", "距离航班起飞时间较近，请检查确认", "确定", null, null, null);
                SystemLog.error("dropoff","erro");
            }
            if(diffSeconds>=0){
                DialogUtil.showMaterialDialog(this, "", "距离航班起飞时间较近，请检查确认", "确定", null, null, null);
                SystemLog.error("dropoff","erro");
            }
        }
    }

    /** The picker posts its choice as CarServiceEvents.TimeSelectedEvent; it is this screen's SelectDate. */
    @Subscribe
    public void onEventMainThread(CarServiceEvents.TimeSelectedEvent event) {
        // displayTime becomes the shown text and dateTime the raw value parsed by the SelectDate
        // handler.
        onEventMainThread(new CarServiceEvent.SelectDate(event.displayTime, event.isNewYear, event.dateTime));
    }

    /**
     * Sent by the address picker. It stores the pickup point, darkens the pickup text to mark it
     * as filled, and requests a new estimate, which does nothing if the homepage has not arrived.
     */
    @Subscribe
    public void onEventMainThread(CarServiceEvent.SelectCityData selectCityData) {

        carServiceParam.setSlat(selectCityData.getLat());
        carServiceParam.setSlng(selectCityData.getLng());
        carServiceParam.setAddressLabel(selectCityData.getAddrLabel());
        carServiceParam.setStartAddress(selectCityData.getAddrDetail());
        carServiceParam.setStartName( selectCityData.getAddrLabel());

        departView.setText(selectCityData.getAddrLabel());
        departView.setTextColor( getResources().getColor(R.color.grey_33) );
        updateConfirmState();
        requestEstimatePrice(false);
    }

    @Subscribe
    public void onEventMainThread(CarServiceEvent.CloseActivity closeActivity) {
        // Only status 1 closes the screen.
        if (closeActivity.getStatus() == 1) {
            finish();
        }
    }


    /**
     * Collects the order across events. The address picker and reorder data fill the pickup point,
     * the estimate fills the duration, and confirm adds contact, flight and airport data. The same
     * instance goes to the address picker and to car selection.
     */
    CarServiceParam carServiceParam = new CarServiceParam();
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        // The city comes from the homepage when it has loaded. Service id 8 is also set again at
        // confirm.
        if (id == R.id.choose_city) {
            Bundle bundle = new Bundle();
            if(homepage!=null){
                carServiceParam.setCityCode(homepage.getCityCode());
                carServiceParam.setCityName(homepage.getCityName());
            }
            carServiceParam.setServiceId(8);
            intent.setClass(this, CarServiceSelectAddressActivity.class);
            bundle.putSerializable("CarServiceParam", carServiceParam);
            intent.putExtras(bundle);
            startActivity(intent);
            CountlyHelper.recordEventToCountly("预定送机页", new String [] {"预定送机页地址栏"});

        } else if (id == R.id.rl_select_time) {//时间选择
            CountlyHelper.recordEventToCountly("预定送机",new String [] {"时间控件"});
            intent.setClass(this, com.norsabex.android.msky.app.module.carservice.SelectDateActivity.class);
            // The picker opens on the time already shown, or on the homepage default otherwise.
            // The flight time is passed only when the third hint exists.
            if (!TextUtils.isEmpty(selectedTimeView.getText().toString())) {
                intent.putExtra("defaultDepartureTime", selectedTimeView.getText());
            } else {
                intent.putExtra("defaultDepartureTime", defaultTime);
            }
            if(!(homepage==null)){
                List<S2cCarServiceHomepage.HintList> hintLists =     homepage.getHintList();
                if(hintLists!=null&&hintLists.size()>2)
                intent.putExtra("flightTime",hintLists.get(2).getHintText()+":00");
            }
            startActivity(intent);


        }
        else if (id == R.id.btn_confirm) {
            CountlyHelper.recordEventToCountly("预定送机页", new String [] {"选择车型"});
            intent.setClass(this, CarServiceSelectCarActivity.class);
            // Without the homepage there is no contact or airport data, so a toast asks the user
            // to complete the information.
            if (homepage == null) {
                UmeSystem.showToast(this, "请完善信息");
                return;
            }
            carServiceParam.setName(homepage.getName());
            carServiceParam.setMobile(homepage.getMobile());
            // Whichever time was set last: the computed default, the reorder time or the user's
            // pick.
            carServiceParam.setDepartureTime(departureTime);
            carServiceParam.setEndAddress(homepage.getDeptAirportName());
            carServiceParam.setDeptAirportCode(homepageRequest.deptAirportCode);
            carServiceParam.setDeptTerminal(homepage.getDeptTerminal());
            carServiceParam.setServiceId(8);
            carServiceParam.setFlightNo(homepageRequest.flightNo);
            carServiceParam.setFlightDate(homepageRequest.deptFlightDate);
            intent.putExtra("CarServiceParam", carServiceParam);
            startActivity(intent);
        }
        else if (id == R.id.rl_delete) {//关闭顶部提示栏
            topMsgLayout.setVisibility(View.GONE);
        }
    }
    @Subscribe
    public void onEventMainThread(CarOrderCloseEvent event) {
        if (event != null) {
            finish();
        }
    }


    /**
     * Pages are the views in views[], filled one by one by showAdvertImage. Until a slot is
     * filled, instantiateItem returns null for it. The adapter also updates the ad title on page
     * change and opens the ad's link on click.
     */
    private class AdvertPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
        List<AdvertBeanInfo> adverts = null;
        View[] views = null;
        ViewPager viewPager = null;

        public AdvertPagerAdapter(List<AdvertBeanInfo> adverts, ViewPager viewPager) {
            super();
            // Each tick advances currentIndex, wrapping at the end, and reschedules while
            // auto-scroll is on. Since currentIndex starts at -1, the first tick shows page 0;
            // with 3 ads the order is 0, 1, 2, 0.
            this.autoScrollHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    if (DropOffServiceActivity.this.autoScrollEnabled) {
                        currentIndex++;
                        if (currentIndex >= adverts.size()) {
                            currentIndex = 0;
                        }
                        viewPager.setCurrentItem(currentIndex);
                        autoScrollHandler.sendEmptyMessageDelayed(0, autoScrollInterval);
                    }

                }

            };
            this.adverts = adverts;
            this.viewPager = viewPager;
            views = new View[adverts.size()];
            // Registered on the indicator, which relays page changes from the pager it is attached
            // to.
            pageIndicator.setOnPageChangeListener(this);
            // Only more than one ad starts auto-scroll; the first tick is sent at once.
            if (adverts.size() > 1) {
                DropOffServiceActivity.this.autoScrollEnabled = true;
                autoScrollHandler.sendEmptyMessage(0);
            } else {
                DropOffServiceActivity.this.autoScrollEnabled = false;
            }
        }

        int currentIndex = -1;
        Handler autoScrollHandler = null;

        public void setAdvertView(View view, int position) {
            views[position] = view;
        }


        @Override
        public int getCount() {
            return adverts.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views[position]);
        }

        /**
         * Inserts the slot's view and tags it with its position, so onClick can find the matching
         * ad.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (views != null && views.length > position && views[position] != null) {
                ((ViewPager) container).addView(views[position], 0);
                views[position].setTag(position);
                views[position].setOnClickListener(this);
                return views[position];
            } else {
                return null;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds them and
         * newly loaded images appear.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Shows the ad's text as the title, or a single space when it has none.
         */
        @Override
        public void onPageSelected(final int position) {
            DropOffServiceActivity.this.titleView.setText( " ");
            if(!TextUtils.isEmpty(adverts.get(position).getText())){
                DropOffServiceActivity.this.titleView.setText( adverts.get(position).getText());
            }else{
                DropOffServiceActivity.this.titleView.setText( " ");
            }
        }

        /**
         * A user who is not logged in goes to login and the ad's link is not opened. Otherwise a
         * "url" link with a non-empty address opens in WebViewActivity with its title. A "func"
         * link opens the class that ActivityUtil.jump2Activity maps its linkUri to, and "4" also
         * passes client, user and session ids. Any other link type opens nothing.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            if (UmeSystem.isNotLogin()) {
                intent.setClassName(DropOffServiceActivity.this, UmeClass.LOGIN);
                DropOffServiceActivity.this.startActivity(intent);
            } else {
                if (adverts.get((Integer) v.getTag()).getLinkType() != null) {
                    if (adverts.get((Integer) v.getTag()).getLinkType().equals("url")) { // 打开网站
                        final String linkUri = adverts.get((Integer) v.getTag()).getLinkUri();
                        if (!TextUtils.isEmpty(linkUri)) {
                            intent.setClass(DropOffServiceActivity.this, WebViewActivity.class);
                            intent.putExtra("url", linkUri);
                            intent.putExtra("title", adverts.get((Integer) v.getTag()).getLinkTitle());
                            DropOffServiceActivity.this.startActivity(intent);
                        }
                    }
                    if (adverts.get((Integer) v.getTag()).getLinkType().equals("func")) {
                        intent.setClassName(DropOffServiceActivity.this, ActivityUtil.jump2Activity(adverts.get((Integer) v.getTag()).getLinkUri()));
                        if (adverts.get((Integer) v.getTag()).getLinkUri().equals("4")) {
                            intent.putExtra("cid", UmeSystem.getClientId());
                            intent.putExtra("type", 1);
                            if (UmeSystem.userInfo != null) {
                                intent.putExtra("uid", UmeSystem.userInfo.getId());
                            }
                            intent.putExtra("sid", UmeSystem.getSid());
                            intent.putExtra("resource", 1);
                        }
                        DropOffServiceActivity.this.startActivity(intent);
                    }
                }
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
