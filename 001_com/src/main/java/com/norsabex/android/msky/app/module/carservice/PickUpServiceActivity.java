/*
 * Runs a booking screen for a car trip that starts at a flight's destination airport and ends at
 * an address the user picks. onCreate fires the homepage request, and its result, passed through
 * mainHandler, fills the form and then starts a price estimate. Address and delay choices made on
 * other screens come back as EventBus events, which update serviceParam and recompute
 * departureTime. When agentId is 1, an advert pager is also loaded, with images cached on disk and
 * the list in preferences; AdvertPagerAdapter auto-scrolls it until onDestroy stops the handler.
 * The confirm button packs the form into serviceParam and opens one of two order-confirmation
 * screens.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.network.AbstractOkhttpCallback;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.CarServiceEvents;
import com.norsabex.android.msky.app.common.net.image.ImageDownloader;
import com.braranor.android.lib.common.base.ActivityUtil;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.viewpagerindicator.CirclePageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.view.CustomMainViewPager;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCarServiceHomepage;
import cn.hx.msky.mob.p1.c2s.param.C2sGetAdvertData;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import cn.hx.msky.mob.p1.s2c.data.AdvertBeanInfo;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCarServiceHomepage;
import com.norsabex.android.msky.app.entity.s2c.data.S2cEstimatePriceList;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAdvertData;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.login.LoginActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PickUpServiceActivity extends AbstractActivity {

    /**
     * Bound by the generated view binder in onCreate; each id must exist in the layout, or binding
     * fails.
     */
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.rl_select_time)
    RelativeLayout mSelectTimeRl;
    @Bind(R.id.tv_top)
    TextView mTopTv;
    @Bind(R.id.tv_depart)
    TextView mDepartTv;
    @Bind(R.id.tv_airport)
    TextView mDesTv;
    @Bind(R.id.tv_selected_time)
    TextView mSelectedTime;
    @Bind(R.id.tv_package_position)
    TextView mApronTv;
    @Bind(R.id.et_contacts)
    EditText mContactEt;
    @Bind(R.id.et_phone)
    EditText mPhoneEt;
    @Bind(R.id.btn_confirm)
    Button mConfirmBtn;
    @Bind(R.id.choose_city)
    RelativeLayout mChooseCity;
    @Bind(R.id.ll_hint)
    LinearLayout mHindLl;
    @Bind(R.id.tv_free_tips)
    TextView tvFreeTips;
    @Bind(R.id.gap_view)
    View mGapView;

    private LinearLayout advBar;
    private ImageView defaultAdvImage;
    private TextView titleTv;
    /**
     * Adverts left after link filtering, or null when the last response had none. The inner
     * adapter holds its own reference to this same list.
     */
    List<AdvertBeanInfo> advertList = null;
    CirclePageIndicator indicator;
    CustomMainViewPager advPager;
    PickUpServiceActivity.AdvertPagerAdapter pagerAdapter;
    /**
     * Shared with AdvertPagerAdapter's handler: it is true only while two or more adverts are
     * shown, and onDestroy clears it so the scrolling loop stops re-posting.
     */
    boolean autoScroll = false;
    /**
     * Scratch flag that onAdvertsLoaded resets for each advert.
     */
    private boolean funcLinkFound;
    /**
     * Accumulates the order across screens: the drop-off point from the address event, the city
     * from the homepage, then contact, flight and time data in jumpDetail. It is passed on as a
     * serializable extra.
     */
    CarServiceParam serviceParam = new CarServiceParam();
    /**
     * Request for the homepage. getTemplateParam replaces it with the parsed template JSON, and
     * its flight and airport fields are reused in the estimate and the order.
     */
    C2sCarServiceHomepage homepageParam = new C2sCarServiceHomepage();
    /**
     * Assigned on the network callback and non-null only after a successful response; the estimate
     * and jumpDetail read it without checking.
     */
    S2cCarServiceHomepage homepage;
    /**
     * Minutes after arrival, held as a string because it travels as an intent extra and as an
     * event payload; jumpDetail parses it to an int.
     */
    private String delayMinutes = "60";

    /**
     * Moves network results onto the main thread and dispatches on the payload's type.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.obj instanceof S2cCarServiceHomepage) {
                // The estimate needs the terminals, the delay and the departureTime that
                // showHomepage computes, so it is requested only after the form has been filled.
                showHomepage(homepage);
                requestEstimatePrice(false);
            } else if (msg.obj instanceof S2cEstimatePriceList) {
                estimatePrice = (S2cEstimatePriceList) msg.obj;
            }
        }
    };

    private Handler imageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with what 1 is taken as a finished download; arg1 is used as the index of
            // the advert whose image file is shown.
            if (msg.what == 1) {
                showCachedAdvert(msg.arg1);
            }

        }

    };

    private Handler advertHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Advert responses arrive here on the main thread, including null ones, so
            // onAdvertsLoaded can touch the views.
            onAdvertsLoaded(msg.obj);
        }
    };

    S2cEstimatePriceList estimatePrice;
    private int agentId = 1;
    private C2sGetEstimatePriceList estimateParam = new C2sGetEstimatePriceList();

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to the contact name or the phone re-evaluates whether the confirm button is
            // enabled.
            refreshConfirmState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_service);
        // Binding must come before everything below, which reads the bound fields.
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // gson must exist before the advert response arrives, because onAdvertsLoaded uses it to
        // read and write the cache.
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        initTitleBar();
        // The response is posted to mainHandler, so it is handled only after onCreate returns and
        // the views below have been looked up.
        requestHomepage();
        mContactEt.addTextChangedListener(textWatcher);
        mPhoneEt.addTextChangedListener(textWatcher);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        advPager = (CustomMainViewPager) findViewById(R.id.home_adv_pager);
        titleTv = (TextView) findViewById(R.id.tv_title);
        defaultAdvImage = (ImageView) findViewById(R.id.iv_default_advimg);
        advBar = (LinearLayout) findViewById(R.id.ll_advbar);

        // agentId stays 1 unless getTemplateParam read another value. Any other agent gets no
        // advert request, and both tvFreeTips and the advert area are hidden.
        if (agentId == 1) {
            requestAdverts();
        } else {
            tvFreeTips.setVisibility(View.GONE);
            findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
        }
        AppUtils.trackEvent("预定送机页", new String[]{"进入"});
    }

    /**
     * Builds the estimate request from three sources: homepage (terminals, delay, airport name),
     * serviceParam (coordinates and end address) and homepageParam (flight number, date and
     * airport codes). Preconditions: homepage is non-null and homepageParam.serviceId is a numeric
     * string, or parseInt throws.
     */
    private void requestEstimatePrice(boolean isMandatory) {
        estimateParam.setAgentId(agentId);
        // departureTime stays null until updateDepartureTime has run with a non-empty etaTime.
        estimateParam.setDepartureTime(departureTime);
        estimateParam.setDeptTerminal(homepage.getDeptTerminal());
        estimateParam.setDestTerminal(homepage.getDestTerminal());
        estimateParam.setSlat(serviceParam.getSlat());
        estimateParam.setSlng(serviceParam.getSlng());
        estimateParam.setElat(serviceParam.getElat());
        estimateParam.setElng(serviceParam.getElng());
        estimateParam.setFlightDelayTime(homepage.getFlightDelayTime());
        estimateParam.setServiceId(Integer.parseInt(homepageParam.serviceId));
        estimateParam.setDeptAirportCode(homepageParam.deptAirportCode);
        estimateParam.setDestAirportCode(homepageParam.destAirportCode);
        estimateParam.setFlightDate(homepageParam.deptFlightDate);
        estimateParam.setFlightNo(homepageParam.flightNo);
        // The start address is the destination airport's name followed by its terminal.
        estimateParam.setStartAddress(homepage.getDestAirportName() + homepage.getDestTerminal());
        estimateParam.setEndAddress(serviceParam.getEndAddress());

        AbstractOkhttpCallback h = new AbstractOkhttpCallback() {
            @Override
            public void onSuccess(Object r) {
                Message msg = mainHandler.obtainMessage();
                msg.obj = r;
                // The result goes to mainHandler, which stores it as estimatePrice.
                mainHandler.sendMessage(msg);
            }

            @Override
            public void onError(String r) {

            }
        };
        OkHttpWrapper obt = new OkHttpWrapper(this);
        obt.setCallBack(h);
        obt.request(S2cEstimatePriceList.class, "1090024", false, estimateParam);
    }

    /**
     * Overrides the base activity's hook. When jsonStr holds JSON, that JSON replaces
     * homepageParam wholesale and supplies agentId. If jsonStr is empty or the JSON is malformed,
     * the default request and agent 1 remain.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                homepageParam = new GsonBuilder().create().
                        fromJson(jsonStr, C2sCarServiceHomepage.class);
                agentId = homepageParam.agentId;
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Validation runs in two steps: refreshConfirmState checks that the four fields are non-empty,
     * then the phone must be exactly 11 characters long. For example, a 10-digit entry gets the
     * second toast. Only then is serviceParam completed and sent on.
     */
    @OnClick(R.id.btn_confirm)
    void jumpDetail() {
        AppUtils.trackEvent("预定送机页", new String[]{"下一步"});

        if (!refreshConfirmState()) {
            Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
        } else if (mPhoneEt.getText().toString().length() != 11) {
            Toast.makeText(this, "手机号填写错误，请检查", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Agent 1 goes to CarOrderConfirmActivity; any other agent goes to
            // CarOrderConfirmFreeActivity.
            if (agentId == 1) {
                intent.setClass(this, CarOrderConfirmActivity.class);
            } else {
                intent.setClass(this, CarOrderConfirmFreeActivity.class);
            }
            // departureTime is still null here if the homepage carried no ETA; homepage itself is
            // read further down without a null check.
            serviceParam.setDepartureTime(departureTime);
            serviceParam.setAgentId(agentId);
            serviceParam.setFlightNo(homepageParam.flightNo);
            serviceParam.setFlightDate(homepageParam.deptFlightDate);
            serviceParam.setName(mContactEt.getText().toString());
            // The service id is fixed at 7 here and in jumpChooseCity, separate from the
            // homepageParam.serviceId used for the estimate.
            serviceParam.setServiceId(7);

            serviceParam.setMobile(mPhoneEt.getText().toString());
            serviceParam.setDestAirportCode(homepageParam.destAirportCode);
            serviceParam.setDestTerminal(homepage.getDestTerminal());
            serviceParam.setStartAddress(homepage.getDestAirportName());
            // delayMinutes is parsed to an int here, so it must be a plain integer string.
            serviceParam.setFlightDelayTime(Integer.parseInt(delayMinutes));

            bundle.putSerializable("CarServiceParam", serviceParam);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Opens the address picker with the current serviceParam. The city comes from the homepage
     * once that has loaded; otherwise serviceParam keeps whatever city it already holds.
     */
    @OnClick(R.id.choose_city)
    void jumpChooseCity(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        if (homepage != null) {
            serviceParam.setCityCode(homepage.getCityCode());
            serviceParam.setCityName(homepage.getCityName());
        }

        serviceParam.setServiceId(7);
        intent.setClass(this, CarServiceSelectAddressActivity.class);
        bundle.putSerializable("CarServiceParam", serviceParam);
        intent.putExtras(bundle);
        startActivity(intent);
        AppUtils.trackEvent("预定送机页", new String[]{"预定送机页地址栏"});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked when the user returns from another screen, since events received meanwhile
        // may have filled fields.
        refreshConfirmState();
    }

    /**
     * Fills the form from the homepage response. The ETA is split at the first space into a date
     * and an HH:mm time. It becomes etaTime in yyyy-MM-dd HH:mm:ss form: seconds are appended, 年
     * and 月 turn into dashes and 日 is removed. Everything runs in one try block, so a failure
     * stops the filling at that point and leaves later fields unset.
     */
    private void showHomepage(S2cCarServiceHomepage homepage) {
        try {
            if (!AppUtils.isEmpty(homepage.getEta())) {
                String[] departureTimes = homepage.getEta().split(" ");
                etaTime = departureTimes[0] + " " + departureTimes[1] + ":00";
                etaTime = etaTime.replace("年", "-");
                etaTime = etaTime.replace("月", "-");
                etaTime = etaTime.replace("日", "");
            }
            // Requires at least five hints. They are joined into one HTML line, with the third and
            // fifth hints shown in a second colour.
            mTopTv.setText(Html.fromHtml("<font color='#5e5e5e'>" + homepage.getHintList().get(0).getHintText()
                    + "</font><font color='#5e5e5e'>" + homepage.getHintList().get(1).getHintText()
                    + "</font><font color='#fc6121'>" + homepage.getHintList().get(2).getHintText()
                    + "</font><font color='#5e5e5e'>" + homepage.getHintList().get(3).getHintText()
                    + "</font><font color='#fc6121'>" + homepage.getHintList().get(4).getHintText() + "</font>")
            );
            mPhoneEt.setText(homepage.getMobile());
            mContactEt.setText(homepage.getName());
            mSelectedTime.setText("航班到达后" + homepage.getFlightDelayTime() + "分钟");
            // Must run after etaTime is set above, because updateDepartureTime does nothing while
            // etaTime is empty.
            updateDepartureTime(homepage.getFlightDelayTime() + "");
            delayMinutes = homepage.getFlightDelayTime() + "";
            mDesTv.setText(homepage.getDestAirportName() + homepage.getDestTerminal());

            if (!TextUtils.isEmpty(homepage.getHintContent())) {
                tvDistance.setVisibility(View.VISIBLE);
                tvDistance.setText(homepage.getHintContent());
            } else {
                tvDistance.setVisibility(View.GONE);
            }

            // The hint block and the spacer are hidden only when the hint title and the hint
            // content are both empty.
            mApronTv.setVisibility(View.GONE);
            if (TextUtils.isEmpty(homepage.getHintTitle()) && TextUtils.isEmpty(homepage.getHintContent())) {
                mHindLl.setVisibility(View.GONE);
                mGapView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.rl_select_time)
    void jumpSelectTime() {
        Intent intent = new Intent();
        intent.setClass(this, SelectMinActivity.class);
        intent.putExtra("flightDelayTime", delayMinutes);
        startActivity(intent);
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("预订接机");
    }

    /**
     * departureTime is etaTime plus the chosen delay, in the same yyyy-MM-dd HH:mm:ss form; both
     * stay null when the homepage has no ETA.
     */
    private String departureTime;
    private String etaTime;

    /**
     * An empty delay is ignored, so the label, delayMinutes and departureTime keep their previous
     * values.
     */
    @Subscribe
    public void onEventMainThread(CarServiceEvents.DelayTimeEvent event) {
        if (!TextUtils.isEmpty(event.delayTime)) {
            delayMinutes = event.delayTime;
            mSelectedTime.setText("航班到达后" + event.delayTime + "分钟");
            if (!AppUtils.isEmpty(event.delayTime)) {
                updateDepartureTime(event.delayTime);
            }
        }
    }

    /**
     * Adds selectedTime minutes to the ETA. For example, an ETA of 14:30:00 with "60" adds 60 × 60
     * × 1000 = 3,600,000 ms, giving 15:30:00, and a result past midnight moves to the next day.
     * Long.valueOf throws on a delay that is not a number.
     */
    private void updateDepartureTime(String selectedTime) {
        if (!AppUtils.isEmpty(etaTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date etaDate = null;
            try {
                etaDate = format.parse(etaTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date afterDate = new Date(etaDate.getTime() + Long.valueOf(selectedTime) * 60 * 1000);
            departureTime = format.format(afterDate);
            Log.i("time", "afterDate===================>" + departureTime);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate. Clearing autoScroll and the
        // handler queue stops the pager loop, which otherwise re-posts itself every
        // switchPeriodMs.
        EventBus.getDefault().unregister(this);
        autoScroll = false;
        if (pagerAdapter != null) {
            pagerAdapter.autoScrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

    }

    private Gson gson = null;
    private GsonBuilder gsonBuilder = null;

    /**
     * homepage is assigned on the callback before the message is posted, and a null result is
     * dropped, so mainHandler only ever sees a non-null homepage.
     */
    private void requestHomepage() {
        AbstractOkhttpCallback h = new AbstractOkhttpCallback() {
            @Override
            public void onSuccess(Object r) {

                homepage = (S2cCarServiceHomepage) r;
                if (homepage != null) {
                    Message msg = mainHandler.obtainMessage();
                    msg.obj = r;
                    mainHandler.sendMessage(msg);
                }
            }

            @Override
            public void onError(String r) {

            }
        };
        OkHttpWrapper obt = new OkHttpWrapper(this);
        obt.setCallBack(h);
        obt.request(S2cCarServiceHomepage.class, "1090001", true, homepageParam);

    }


    private void requestAdverts() {
        C2sGetAdvertData reqData = new C2sGetAdvertData();
        reqData.setHaveFutureTrip(0);
        reqData.setScreenHeight(AppState.screenHeight);
        reqData.setScreenWidth(AppState.screenWidth);
        reqData.setPositionId("10901");


        AbstractOkhttpCallback h = new AbstractOkhttpCallback() {
            @Override
            public void onSuccess(Object r) {
                Message msg = advertHandler.obtainMessage();
                msg.obj = r;
                advertHandler.sendMessage(msg);
            }

            @Override
            public void onError(String r) {

            }
        };
        OkHttpWrapper obt = new OkHttpWrapper(this);
        obt.setCallBack(h);
        obt.request(S2cGetAdvertData.class, "1120000", false, reqData);
    }

    /**
     * Filters the adverts, builds the pager, and decides for each advert whether its image comes
     * from disk or must be downloaded; it then saves the filtered list to preferences for the next
     * visit. The cache counts as a match only when it has the same number of adverts and, at the
     * same index, the same picture URL, with the file advImagePath + index on disk. An empty or
     * null response clears the cache and hides the advert area.
     */
    private void onAdvertsLoaded(Object r) {
        S2cGetAdvertData data = (S2cGetAdvertData) r;
        if (data != null && data.getAdvertDataList() != null && data.getAdvertDataList().size() > 0) {
            // switchPeriod is in seconds, so a value of 5 becomes 5000 ms between auto-scroll
            // steps.
            switchPeriodMs = data.getSwitchPeriod() * 1000;

            advertList = new ArrayList<>();

            for (int i = 0; i < data.getAdvertDataList().size(); i++) {

                funcLinkFound = false;
                AdvertBeanInfo info = data.getAdvertDataList().get(i);

                advertList.add(info);

                //判断是否有效link
                if (info.getLinkUri() != null) {
                    // A func advert is kept only if its link is exactly one of the strings "1" to
                    // "19"; for example, "20" or "07" is removed. Other link types, and adverts
                    // with no link, are always kept.
                    if ("func".equals(info.getLinkType())) {
                        for (int idx = 1; idx <= 19; idx++) {
                            if (info.getLinkUri().equals(String.valueOf(idx))) {
                                funcLinkFound = true;
                                break;
                            }
                        }

                        if (!funcLinkFound) {
                            advertList.remove(info);
                        }
                    }
                }
            }

            // Created before any image is ready, so every page slot starts empty; showCachedAdvert
            // fills a slot once its file is available. The constructor also starts auto-scroll
            // when there are two or more adverts.
            pagerAdapter = new PickUpServiceActivity.AdvertPagerAdapter(advertList, advPager);
            if (advertList.size() == 0) {
                findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
            } else {
                // With a single advert, advBar is hidden.
                if (advertList.size() == 1) {
                    advBar.setVisibility(View.GONE);
                }
                // The cache holds the filtered list saved at the end of the previous successful
                // load.
                S2cGetAdvertData cacheData = gson.fromJson(
                        PreferenceUtils.getString("CAR_SERVICE_DV_DATA", null),
                        S2cGetAdvertData.class);
                if (cacheData != null && cacheData.getAdvertDataList() != null) {
                    if (cacheData.getAdvertDataList().size() == advertList.size()) {
                        for (int i = 0; i < advertList.size(); i++) {
                            AdvertBeanInfo info = advertList.get(i);

                            // Adverts are matched by position, so a reordered list counts as
                            // changed and its images are downloaded again.
                            if (info.getPicUrl().equals(cacheData.getAdvertDataList().get(i).getPicUrl())) {
                                // Images are stored by index, so a file name is reused by
                                // whichever advert sits at that index next time.
                                File imgFile = new File(StoragePaths.advImagePath + i);
                                if (imgFile.exists()) {
                                    // The cached file is shown at once, and no download is started
                                    // for this index.
                                    showCachedAdvert(i);
                                    advPager.setAdapter(pagerAdapter);
                                    if (advertList.size() > 1) {
                                        indicator.setViewPager(advPager);
                                    }
                                } else {
                                    ImageDownloader adLoader = new ImageDownloader();
                                    adLoader.download(info.getPicUrl(), StoragePaths.advImagePath + i, imageHandler, i);
                                    advPager.setAdapter(pagerAdapter);
                                    if (advertList.size() > 1) {
                                        indicator.setViewPager(advPager);
                                    }
                                }
                            } else {
                                ImageDownloader adLoader = new ImageDownloader();
                                adLoader.download(info.getPicUrl(), StoragePaths.advImagePath + i, imageHandler, i);
                                advPager.setAdapter(pagerAdapter);
                                if (advertList.size() > 1) {
                                    indicator.setViewPager(advPager);
                                }
                            }
                        }
                    } else {
                        // The advert count differs from the cache, so every image is downloaded
                        // again, overwriting the files by index.
                        for (int i = 0; i < advertList.size(); i++) {
                            AdvertBeanInfo info = advertList.get(i);

                            ImageDownloader adLoader = new ImageDownloader();
                            adLoader.download(info.getPicUrl(), StoragePaths.advImagePath + i, imageHandler, i);
                        }
                        advPager.setAdapter(pagerAdapter);
                        if (advertList.size() > 1) {
                            indicator.setViewPager(advPager);
                        }
                    }
                } else {
                    for (int i = 0; i < advertList.size(); i++) {
                        AdvertBeanInfo info = advertList.get(i);

                        ImageDownloader adLoader = new ImageDownloader();
                        adLoader.download(info.getPicUrl(), StoragePaths.advImagePath + i, imageHandler, i);
                    }
                    advPager.setAdapter(pagerAdapter);
                    if (advertList.size() > 1) {
                        indicator.setViewPager(advPager);
                    } else {
                        // In this branch a lone advert hides the whole advert area, until
                        // showCachedAdvert makes it visible again after the download.
                        findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
                    }
                }

                // The list is saved right after the downloads start. On the next visit it is
                // compared against this list even if a download never finished, and the
                // file-exists check then decides what happens.
                S2cGetAdvertData newAdvData = new S2cGetAdvertData();
                newAdvData.setAdvertDataList(advertList);
                PreferenceUtils.putString("CAR_SERVICE_DV_DATA", gson.toJson(newAdvData,
                        new TypeToken<S2cGetAdvertData>() {
                        }.getType()));
            }
        } else {
            advertList = null;

            PreferenceUtils.putString("CAR_SERVICE_DV_DATA", null);
            findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
        }
    }


    /**
     * Turns the file advImagePath + i into the page view at index i and calls
     * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager rebuilds its
     * pages and picks up the new view. Requires pagerAdapter to exist; it also hides the
     * placeholder image and shows the advert area.
     */
    private void showCachedAdvert(int i) {
        View view = new View(PickUpServiceActivity.this);

        view.setBackgroundDrawable(BitmapUtil.toDrawable(
                BitmapUtil.decodeFile(StoragePaths.advImagePath + i)));

        pagerAdapter.setPageView(view, i);
        pagerAdapter.notifyDataSetChanged();
        defaultAdvImage.setVisibility(View.GONE);
        findViewById(R.id.home_adv_ll).setVisibility(View.VISIBLE);
    }

    /**
     * Stays zero until an advert response sets it.
     */
    int switchPeriodMs;

    /**
     * Serves one prebuilt view per advert, keyed by position. It also acts as the indicator's page
     * listener and as every page's click handler. Slots stay null until setPageView fills them.
     */
    class AdvertPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {

        View[] views = null;
        int selectedPosition = -1;

        List<AdvertBeanInfo> advertList;
        ViewPager pager;


        public AdvertPagerAdapter(List<AdvertBeanInfo> list, ViewPager p) {
            advertList = list;
            pager = p;

            views = new View[list.size()];
            // Uses the indicator field set in onCreate, so the adapter must be built after
            // onCreate has run.
            indicator.setOnPageChangeListener(this);

            if (advertList.size() > 1) {
                autoScroll = true;
                // Sends the first step at once; each step then re-posts itself after
                // switchPeriodMs.
                autoScrollHandler.sendEmptyMessage(0);
            } else {
                autoScroll = false;
            }
        }

        public void setPageView(View v, int position) {
            views[position] = v;
        }

        @Override
        public int getCount() {
            return advertList.size();
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(views[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {

            // Skips a slot whose image is not ready yet and returns null for it.
            if (views != null && views.length > position && views[position] != null) {
                ((ViewPager) view).addView(views[position], 0);
                // The tag carries the position, so the shared onClick can find the matching
                // advert.
                views[position].setTag(position);
                views[position].setOnClickListener(this);

                return views[position];
            }

            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and re-instantiate all pages,
            // which is how images that arrive late appear.
            return POSITION_NONE;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Advert text that is empty shows a single space rather than clearing titleTv.
            titleTv.setText(" ");

            if (!TextUtils.isEmpty(advertList.get(position).getText())) {
                titleTv.setText(advertList.get(position).getText());
            } else {
                titleTv.setText(" ");
            }
        }

        @Override
        public void onClick(View view) {
            // Without a non-empty session id, the user is sent to login instead of the advert's
            // target. A url link opens the web view with the link and its title. A func link opens
            // the screen that ActivityUtil.jump2Activity returns for its number, and link "4" also
            // receives the client, user and session ids.
            Intent intent = new Intent();
            if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
                if (advertList.get((Integer) view.getTag()).getLinkType() != null) {
                    if (advertList.get((Integer) view.getTag()).getLinkType().equals("url")) {
                        intent.setClass(PickUpServiceActivity.this, WebViewActivity.class);

                        intent.putExtra("url", advertList.get((int) view.getTag()).getLinkUri());
                        intent.putExtra("title", advertList.get((int) view.getTag()).getLinkTitle());

                        startActivity(intent);
                    }

                    if (advertList.get((Integer) view.getTag()).getLinkType().equals("func")) {
                        intent.setClassName(PickUpServiceActivity.this,
                                ActivityUtil.jump2Activity(advertList
                                        .get((int) view.getTag()).getLinkUri()));

                        if (advertList.get((Integer) view.getTag()).getLinkUri()
                                .equals("4")) {
                            intent.putExtra("cid", UserSession.clientId);
                            intent.putExtra("type", 1);
                            if (UserSession.user != null) {
                                intent.putExtra("uid", UserSession.user.getUserId());
                            }
                            intent.putExtra("sid", UserSession.getSessionId());
                            intent.putExtra("resource", 1);
                        }
                        startActivity(intent);
                    }
                }
            } else {
                intent.setClass(PickUpServiceActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            new Thread(new Runnable() {

                @Override
                public void run() {

                }
            }).start();
        }

        //ViewPager自动滑动
        Handler autoScrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (autoScroll) {
                    if (pager != null && pager.getAdapter() != null) {
                        int count = pager.getAdapter().getCount();
                        if (count > 0) {
                            // Advances one page and wraps around: with 3 pages, page 2 goes to
                            // page 0.
                            pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                        }
                    }
                    // Re-posted only while autoScroll is true, so clearing the flag ends the loop
                    // after at most one more step.
                    sendEmptyMessageDelayed(0, switchPeriodMs);
                }
            }
        };
    }

    /**
     * Enables the confirm button only when the address label, delay label, contact name and phone
     * are all non-empty, and returns the same result for jumpDetail. Among these four, only
     * mDepartTv is set solely by the address event.
     */
    final boolean refreshConfirmState() {
        boolean isOk = false;
        if (!TextUtils.isEmpty(mDepartTv.getText()) && !TextUtils.isEmpty(mSelectedTime.getText()) &&
                !TextUtils.isEmpty(mContactEt.getText()) && !TextUtils.isEmpty(mPhoneEt.getText())) {
            isOk = true;
            mConfirmBtn.setEnabled(true);
        } else {
            isOk = false;
            mConfirmBtn.setEnabled(false);
        }
        return isOk;
    }

    @Subscribe
    public void onEventMainThread(CarServiceEvent.SelectCityData event) {
        // Stores the drop-off point, then asks for a new estimate for it once the homepage is
        // known; otherwise the homepage result requests it.
        serviceParam.setElat(event.getLat());
        serviceParam.setElng(event.getLng());
        // This label is one of the four fields that refreshConfirmState requires.
        mDepartTv.setText(event.getAddrLabel());
        serviceParam.setAddressLabel(event.getAddrLabel());
        serviceParam.setEndAddress(event.getAddrDetail());
        refreshConfirmState();

        if (homepage != null) {
            requestEstimatePrice(false);
        }
    }

    @Subscribe
    public void onEventMainThread(CarServiceEvents.PageActionEvent event) {
        // Action 1 closes this screen; any other action is ignored.
        if (event.getAction() == 1) {
            finish();
        }
    }

}
