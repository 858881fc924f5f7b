/*
 * Runs the parking package selection screen. It sends the flight fields parsed from the template
 * JSON to the server and fills the location, hand-over time and price rule rows from the reply.
 * Taps on those rows open chooser screens, whose choices come back as EventBus events that update
 * both the row text and the shared serviceParam. The Next button folds the row text into
 * serviceParam and hands it to the order commit screen. A separate advert request fills an
 * auto-scrolling banner: the filtered advert list is cached as JSON in preferences, and each
 * picture is saved as a file named by its page index.
 */
package com.norsabex.android.msky.carservice.parking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.ActivityUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.constant.ConstValue;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.ParkingEvent;
import com.braranor.android.lib.common.network.http.ImageNet;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.BitmapTool;
import com.braranor.android.lib.common.util.UmeClass;
import com.viewpagerindicator.CirclePageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.carservice.R;
import cn.hx.msky.mob.p1.c2s.param.C2sGetAdvertData;
import com.norsabex.android.msky.carservice.c2s.C2sParkingReserve;
import com.norsabex.android.msky.carservice.s2c.AdvertBeanInfo;
import com.norsabex.android.msky.carservice.s2c.S2cGetAdvertData;
import com.norsabex.android.msky.carservice.s2c.S2cParkingReserve;
import com.norsabex.android.msky.carservice.view.CustomMainViewPager;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 停车服务套餐选择
 * packageName com.norsabex.android.msky.carservice.parking
 */
public class ParkingReserveActivity extends AbstractActivity implements View.OnClickListener {
    Button btnNext;
    LinearLayout locationSelectLayout;
    LinearLayout timeSelectLayout;
    LinearLayout flightSelectLayout;
    TextView timeSelectText;
    TextView locationSelectText;
    TextView flightInfoText;
    TextView priceRuleText;
    CustomMainViewPager advPager;
    CirclePageIndicator pageIndicator;
    LinearLayout advBar;
    LinearLayout advLayout;
    ImageView defaultAdvImage;
    /**
     * Null until showAdvert runs with at least one advert, so onDestroy and the download handler
     * check it first.
     */
    AdvertPagerAdapter advAdapter;
    /**
     * Holds only the adverts that passed the link filter in showAdvert, and is set back to null
     * when the server returns none.
     */
    List<AdvertBeanInfo> advertList = null;
    /**
     * Set by the AdvertPagerAdapter constructor and read by its autoScrollHandler; while it is
     * false, each scroll message is ignored and no new one is posted.
     */
    boolean autoScroll = false; // 是否开启自动滚动
    private Context context;
    private Gson jsonParser = null;
    private GsonBuilder gsonBuilder = null;
    /**
     * Milliseconds between banner pages: the server sends seconds, so a switch period of 5 becomes
     * 5000.
     */
    private int switchPeriod; // 切换广告时间间隔
    /**
     * Scratch flag reset for each advert inside the filter loop of showAdvert.
     */
    private boolean linkFound;
    /**
     * Parsed from the template JSON in getTemplateParam; it stays null when that JSON is empty or
     * cannot be parsed, and every reader checks for null.
     */
    private C2sParkingReserve reserveParam; //请求参数
    /**
     * Last successful package reply. It is null until requestReserve's callback runs, so the
     * location click and buildServiceParam check it.
     */
    private S2cParkingReserve reserveResult; //返回参数
    /**
     * One instance is created in initViews and kept for the life of the screen; row choices and
     * flight data accumulate in it and it is passed to each child screen.
     */
    private ParkingServiceParam serviceParam; //订单描述符
    private String userRuleUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_reserve_activity);
        // Registered before any chooser screen can be opened; onDestroy unregisters it, so the
        // event handlers below run only while this activity exists.
        EventBus.getDefault().register(this);
        initTitleBar();
        // Must run before both requests, because their callbacks write into the views, jsonParser
        // and serviceParam that initViews creates.
        initViews();
        requestAdvert(); //广告
        requestReserve();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (advAdapter != null) {
            // Drops any pending auto-scroll message so the handler stops moving the pager once the
            // activity is gone.
            advAdapter.autoScrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // On a syntax or parse error the stack trace is printed and reserveParam keeps its
        // previous value, which is null on first use.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                reserveParam = new GsonBuilder().create().fromJson(jsonStr, C2sParkingReserve.class);
            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonParseException e1) {
            e1.printStackTrace();
        }
    }

    private void initViews() {
        // Kept for the colour lookup in the flight event handler.
        context = this;
        gsonBuilder = new GsonBuilder();
        // The same Gson instance reads and writes the advert cache in showAdvert.
        jsonParser = gsonBuilder.create();
        serviceParam = new ParkingServiceParam();
        btnNext = (Button) findViewById(R.id.btn_next);
        locationSelectLayout = (LinearLayout) findViewById(R.id.ll_location_select);
        timeSelectLayout = (LinearLayout) findViewById(R.id.ll_time_select);
        flightSelectLayout = (LinearLayout) findViewById(R.id.ll_flight_select);
        timeSelectText = (TextView) findViewById(R.id.tv_time_select);
        locationSelectText = (TextView) findViewById(R.id.tv_location_select);
        flightInfoText = (TextView) findViewById(R.id.tv_flight_info);
        priceRuleText = (TextView) findViewById(R.id.tv_priceRule);
        advPager = (CustomMainViewPager) findViewById(R.id.home_adv_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        advBar = (LinearLayout) findViewById(R.id.ll_advbar);
        advLayout = (LinearLayout) findViewById(R.id.home_adv_ll);
        defaultAdvImage = (ImageView) findViewById(R.id.iv_default_advimg);
        locationSelectLayout.setOnClickListener(this);
        timeSelectLayout.setOnClickListener(this);
        flightSelectLayout.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.parking_reserve_title));
    }

    /**
     * 停车套餐查询
     */
    private void requestReserve() {
        // Starts empty and copies the six flight fields only when reserveParam exists; otherwise
        // the request carries an empty parameter.
        C2sParkingReserve param = new C2sParkingReserve();
        if (null != reserveParam) {
            param.setDeptAirportCode(reserveParam.getDeptAirportCode());
            param.setDeptFlightDate(reserveParam.getDeptFlightDate());
            param.setDestAirportCode(reserveParam.getDestAirportCode());
            param.setFlightNo(reserveParam.getFlightNo());
            param.setStd(reserveParam.getStd());
            param.setServiceLevel(reserveParam.getServiceLevel());
        }
        UmeHttp.defaultRequest().pid("1170001").data(param).request(new RequestCallback<S2cParkingReserve>(this) {
            public void onRequestSuccess(S2cParkingReserve o, boolean flag) {
                handleReserve(o, flag);
            }

            public void handleReserve(S2cParkingReserve result, boolean isLocalData) {
                reserveResult = result;
                // A null reply leaves every row unchanged.
                if (reserveResult != null) {
                    showReserve(reserveResult);
                }
            }
        });
    }

    private void showReserve(S2cParkingReserve results) {
        // The first terminal becomes the default choice: its airport name and terminal are joined
        // by one space for the location row. The hand-over time row is only filled when at least
        // one terminal exists.
        if (null != results.getTerminals() && results.getTerminals().size() > 0) {
            serviceParam.setTerminal(results.getTerminals().get(0));
            locationSelectText.setText(results.getTerminals().get(0).getDeptAirportName() + " " + results.getTerminals().get(0).getDeptTerminal());
            timeSelectText.setText(results.getPreHandOverTime());
        }
        // The price rule is shown whether or not any terminals came back.
        priceRuleText.setText(results.getPriceRule());
        userRuleUrl = results.getUserRuleUrl();
    }

    /**
     * Called only from the Next button, so the row text at that moment is what gets sent on.
     */
    private void buildServiceParam() {
        serviceParam.setPreHandOverLocation(locationSelectText.getText().toString());
        // Turns the Chinese date marks into dashes for the stored value: "YYYY年MM月DD日 hh:mm"
        // becomes "YYYY-MM-DD hh:mm".
        String date = timeSelectText.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
        serviceParam.setPreHandOverTime(date);
        String time = timeSelectText.getText().toString();
        // A 16-character dashed text such as "YYYY-MM-DD hh:mm" is rebuilt for display. The dashes
        // at indexes 4 and 7 become 年 and 月, and the space at index 10 becomes "日 ", giving
        // "YYYY年MM月DD日 hh:mm". The one-character swaps come first so the later indexes still line
        // up. Any other text is shown unchanged.
        if (time.length() == 16 && time.contains("-")) {
            StringBuilder temp = new StringBuilder(time);
            temp.replace(4, 5, "年");
            temp.replace(7, 8, "月");
            temp.replace(10, 11, "日 ");
            time = temp.toString();
            serviceParam.setPreHandOverTimeDiaplay(time);
        } else {
            time = timeSelectText.getText().toString();
            serviceParam.setPreHandOverTimeDiaplay(time);
        }
        // Stores the flight row exactly as displayed, which is the date and flight number joined
        // by a space once a flight event has arrived.
        String flightNo = flightInfoText.getText().toString();
        serviceParam.setBackFlight(flightNo);
        // Copies the flight fields again, overwriting anything a child screen may have set.
        if (null != reserveParam) {
            serviceParam.setDeptFlightDate(reserveParam.getDeptFlightDate());
            serviceParam.setDeptAirportCode(reserveParam.getDeptAirportCode());
            serviceParam.setDestAirportCode(reserveParam.getDestAirportCode());
            serviceParam.setFlightNo(reserveParam.getFlightNo());
            serviceParam.setServiceLevel(reserveParam.getServiceLevel());
        }
        // The contact name and phone come only from the package reply; if it never arrived they
        // stay unset.
        if (null != reserveResult) {
            serviceParam.setUserPhone(reserveResult.getUserPhone());
            serviceParam.setUserName(reserveResult.getUserName());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A fresh intent is built for each click, and only the four listed view ids start a
        // screen.
        Intent intent = new Intent();
        if (id == R.id.ll_flight_select) {
            intent.setClass(this, ParkingFlightCheckActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_location_select) {
            // Gives the airport selector the full terminal list to choose from; before the reply
            // arrives, no list is attached.
            if (null != reserveResult) {
                serviceParam.setTerminals(reserveResult.getTerminals());
            }
            // The same serviceParam object is sent, so its type must be Serializable or Parcelable
            // for this putExtra to compile.
            intent.putExtra("ParkingServiceParam", serviceParam);
            intent.setClass(this, ParkingAirportSelectorActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_time_select) {
            // The date selector needs the departure date and the std field from the template
            // parameters.
            if (null != reserveParam) {
                serviceParam.setDeptFlightDate(reserveParam.getDeptFlightDate());
                serviceParam.setStd(reserveParam.getStd());
            }
            intent.putExtra("ParkingServiceParam", serviceParam);
            intent.setClass(this, ParkingDateSelectorActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_next) {
            //跳转下一页面
            buildServiceParam();
            intent.putExtra("ParkingServiceParam", serviceParam);
            intent.setClass(this, ParkingOrderCommitActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 查询广告
     */
    private void requestAdvert() {
        C2sGetAdvertData param = new C2sGetAdvertData();
        // Sends a future-trip flag of 0 and the screen size from the system settings.
        param.setHaveFutureTrip(0);
        param.setScreenHeight(UmeSystem.screenHeight);
        param.setScreenWidth(UmeSystem.screenWidth);
        param.setPositionId("496002");
        // Successful replies go to showAdvert, which handles a null or empty reply itself.
        UmeHttp.defaultRequest().pid("1120000").data(param).request(new RequestCallback<S2cGetAdvertData>(this, false) {
            public void onRequestSuccess(S2cGetAdvertData o, boolean flag) {
                handleAdvert(o, flag);
            }

            public void handleAdvert(S2cGetAdvertData result, boolean isCacheData) {
                showAdvert(result); //拉去广告

            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // A failed advert request hides only the advert area.
                findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
            }
        });
    }

    private void showAdvert(S2cGetAdvertData results) {
        // An empty or missing list falls to the last branch, which clears the cache and hides the
        // banner.
        if (results != null && results.getAdvertDataList() != null && results.getAdvertDataList().size() > 0) {
            // 1000为毫秒
            this.switchPeriod = results.getSwitchPeriod() * 1000;
            this.advertList = new ArrayList<>();
            for (int i = 0; i < results.getAdvertDataList().size(); i++) {
                // Reset for each advert so one match does not carry over to the next one.
                linkFound = false; // 先关闭
                AdvertBeanInfo advObj = results.getAdvertDataList().get(i);
                advertList.add(advObj);
                // A "func" advert is kept only if its link is exactly one of the strings "1" to
                // "19": "7" is kept, while "20" or "07" is removed again. Adverts of any other
                // type, or with a null link, are always kept.
                if (advObj.getLinkUri() != null && "func".equals(advObj.getLinkType())) {
                    // 设置链接是否能打开
                    for (int j = 1; j <= 19; j++) {
                        if (advObj.getLinkUri().equals(String.valueOf(j))) {
                            linkFound = true; // 找到相匹配
                            break;
                        }
                    }
                    if (!linkFound) {
                        advertList.remove(advObj);
                    }
                }
            }
            // Built from the filtered list; its constructor starts auto-scrolling at once when
            // there are at least two adverts.
            advAdapter = new AdvertPagerAdapter(advertList, advPager);

            if (advertList.size() == 0) {
                findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
            } else {
                // With a single advert the indicator bar is hidden, but the banner stays.
                if (advertList.size() == 1) {
                    advBar.setVisibility(View.GONE);
                }
                // 如果有缓存要，先显示缓存图 ,取不到缓存为null
                S2cGetAdvertData cachData = jsonParser.fromJson(PreferenceData.getMQCString("CAR_SERVICE_DV_DATA", null),
                        S2cGetAdvertData.class);

                if (cachData != null && cachData.getAdvertDataList() != null) {

                    // With the same number of adverts, each position is checked on its own. A
                    // changed picture URL, or an unchanged one whose file is missing, starts a
                    // download into the file for that index. An unchanged URL with an existing
                    // file is shown from disk at once.
                    if (cachData.getAdvertDataList().size() == advertList.size()) {// 广告轮播的长度相等
                        // 比较图片列表在里面的顺序，图片的地址
                        for (int i = 0; i < advertList.size(); i++) {
                            AdvertBeanInfo newAdvObj = advertList.get(i);
                            if (newAdvObj.getPicUrl().equals(cachData.getAdvertDataList().get(i).getPicUrl()) == false) {
                                // 图片地址不一样，需要去更新图片
                                new ImageNet().downLoadImage(newAdvObj.getPicUrl(), ConstValue.ADV_SKYPEAS_PIC_PATH + i, handler, i);
                                advPager.setAdapter(advAdapter);
                                if (advertList.size() > 1) {
                                    // 有多张广告时才显示指示图标
                                    pageIndicator.setViewPager(advPager);
                                }
                            } else {// 如果图片一样，还需要去判断图片存在不存在
                                File file = new File(ConstValue.ADV_SKYPEAS_PIC_PATH + i);
                                if (file.exists()) { // 图片存在
                                    showAdvertPage(i);
                                    advPager.setAdapter(advAdapter);

                                    if (advertList.size() > 1) {
                                        // 有多张广告时才显示指示图标
                                        pageIndicator.setViewPager(advPager);
                                    }
                                } else {
                                    // 图片地址一样，但是图片不存在，也需要去更新图片
                                    new ImageNet().downLoadImage(newAdvObj.getPicUrl(), ConstValue.ADV_SKYPEAS_PIC_PATH + i, handler, i);
                                    advPager.setAdapter(advAdapter);
                                    if (advertList.size() > 1) {
                                        // 有多张广告时才显示指示图标
                                        pageIndicator.setViewPager(advPager);
                                    }
                                }
                            }
                        }
                    } else {
                        // 轮播广告的长度不一样，需要下载新的图片
                        for (int i = 0; i < advertList.size(); i++) {
                            AdvertBeanInfo newAdvObj = advertList.get(i);
                            new ImageNet().downLoadImage(newAdvObj.getPicUrl(), ConstValue.ADV_SKYPEAS_PIC_PATH + i, handler, i);
                        }

                        advPager.setAdapter(advAdapter);
                        if (advertList.size() > 1) {
                            // 有多张广告时才显示指示图标
                            pageIndicator.setViewPager(advPager);
                        }
                    }
                } else {// 缓存不存在
                    // 下载图片，显示图片
                    for (int i = 0; i < advertList.size(); i++) {
                        AdvertBeanInfo newAdvObj = advertList.get(i);
                        new ImageNet().downLoadImage(newAdvObj.getPicUrl(), ConstValue.ADV_SKYPEAS_PIC_PATH + i, handler, i);
                    }

                    advPager.setAdapter(advAdapter);
                    if (advertList.size() > 1) {
                        // 有多张广告时才显示指示图标
                        pageIndicator.setViewPager(advPager);
                    } else {
                        findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
                    }
                }

                // Only the filtered list is saved, not the switch period, so the next run compares
                // its pictures against this list by position.
                S2cGetAdvertData advObject = new S2cGetAdvertData();
                advObject.setAdvertDataList(advertList);
                String jsonString = jsonParser.toJson(advObject, new com.google.gson.reflect.TypeToken<S2cGetAdvertData>() {
                }.getType());
                PreferenceData.putMQCString("CAR_SERVICE_DV_DATA", jsonString);
            }
        } else {// 没有图片
            // Clearing the cache means the next non-empty reply takes the no-cache path and
            // downloads every picture.
            advertList = null;
            PreferenceData.putMQCString("CAR_SERVICE_DV_DATA", null);
            findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
        }
    }

    /**
     * Receives download notices: message 0 carries the finished page index in arg1. It is ignored
     * if no adapter exists yet.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (null != advAdapter) {
                        showAdvertPage(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Wraps the saved picture file for this index in a plain View and stores it in the adapter
     * slot. The refresh redraws the pages because getItemPosition returns POSITION_NONE. It then
     * hides the placeholder image and shows the banner.
     */
    private void showAdvertPage(int index) {
        View view = new View(this);
        view.setBackgroundDrawable(BitmapTool.bitmap2Drawable(BitmapTool.getThumImage(ConstValue.ADV_SKYPEAS_PIC_PATH + index)));
        advAdapter.setView(view, index);
        advAdapter.notifyDataSetChanged();
        defaultAdvImage.setVisibility(View.GONE);
        findViewById(R.id.home_adv_ll).setVisibility(View.VISIBLE);
    }

    /**
     * Applied only when both the return flight date and number are non-empty. The row then shows
     * "date number" in the normal text colour, and both values go into serviceParam.
     */
    @Subscribe
    public void onEventMainThread(ParkingEvent.ParkingCodeCheck codeCheck) {
        if (codeCheck != null && codeCheck.getParkingServiceParam() != null &&
                !TextUtils.isEmpty(codeCheck.getParkingServiceParam().getBackFlightDate()) && !TextUtils.isEmpty(codeCheck.getParkingServiceParam().getBackFlightNo())) {
            flightInfoText.setText(codeCheck.getParkingServiceParam().getBackFlightDate() + " " + codeCheck.getParkingServiceParam().getBackFlightNo());
            flightInfoText.setTextColor(ContextCompat.getColor(context, R.color.globle_text));
            serviceParam.setBackFlightNo(codeCheck.getParkingServiceParam().getBackFlightNo());
            serviceParam.setBackFlightDate(codeCheck.getParkingServiceParam().getBackFlightDate());
        }
    }

    /**
     * Replaces the default first terminal chosen in showReserve with the user's pick.
     */
    @Subscribe
    public void onEventMainThread(ParkingEvent.ParkingAirportSelect airportSelect) {
        if (airportSelect != null && airportSelect.getTerminalsBean() != null) {
            locationSelectText.setText(airportSelect.getTerminalsBean().getDeptAirportName() + " " + airportSelect.getTerminalsBean().getDeptTerminal());
            serviceParam.setTerminal(airportSelect.getTerminalsBean());
        }
    }

    /**
     * Only the row text changes here; buildServiceParam reads that text later and converts it.
     */
    @Subscribe
    public void onEventMainThread(ParkingEvent.ParkingDateSelect dateSelect) {
        if (dateSelect != null) {
            timeSelectText.setText(dateSelect.getParkingServiceParam().getPreHandOverTime());
        }
    }

    /**
     * Closes this screen once an order has been created.
     */
    @Subscribe
    public void onEventMainThread(ParkingEvent.ParkingOrder order) {
        if (order != null && order.getCreate()) {
            finish();
        }
    }

    public String getPageId() {
        return "109101";
    }

    /**
     * Pages are views stored by index in pageViews, filled in by showAdvertPage. A position
     * without a view yet gives no page. The same object is the indicator's page listener and the
     * click listener for every page.
     */
    private class AdvertPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {

        /**
         * Each message moves one page forward, wrapping at the end, then posts the next message
         * after switchPeriod. Because currentIndex starts at -1, with three adverts the pages go
         * 0, 1, 2, 0 and so on.
         */
        Handler autoScrollHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (autoScroll) {
                    currentIndex++;
                    if (currentIndex >= adverts.size()) {
                        currentIndex = 0;
                    }
                    viewPager.setCurrentItem(currentIndex);

                    autoScrollHandler.sendEmptyMessageDelayed(0, switchPeriod);
                }
            }

        };
        View pageViews[] = null;
        List<AdvertBeanInfo> adverts;
        ViewPager viewPager;
        int currentIndex = -1;

        public AdvertPagerAdapter(List<AdvertBeanInfo> adverts, ViewPager pager) {
            this.adverts = adverts;
            this.viewPager = pager;
            // One slot per advert; setView indexes must stay below this size.
            this.pageViews = new View[adverts.size()];
            pageIndicator.setOnPageChangeListener(this);

            // Auto-scroll runs only with two or more adverts; a single page never moves.
            if (adverts.size() > 1) {
                autoScroll = true;
                autoScrollHandler.sendEmptyMessage(0);
            } else {
                autoScroll = false;
            }

        }

        public void setView(View view, int index) {
            pageViews[index] = view;
        }

        @Override
        public int getCount() {
            return adverts.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The object returned for a page is the view itself, so identity is the match.
            return arg0 == arg1;
        }

        /**
         * Only detaches the stored view; pageViews keeps it so it can be added again later.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews[arg1]);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page whose picture has not arrived yet returns null, and it appears after
            // showAdvertPage fills the slot and refreshes.
            if (pageViews == null || pageViews.length <= position || pageViews[position] == null) {
                return null;
            }

            container.addView(pageViews[position], 0);
            // The position tag lets onClick find the matching advert.
            pageViews[position].setTag(position);
            pageViews[position].setOnClickListener(this);
            return pageViews[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces every page to be rebuilt on each refresh, so views added after the pager was
            // set up still appear.
            return POSITION_NONE;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // A user who is not logged in is sent to the login screen, whatever the advert's link.
            if (UmeSystem.isNotLogin()) {
                intent.setClassName(ParkingReserveActivity.this, UmeClass.LOGIN);
                startActivity(intent);
            } else {
                if (adverts.get((Integer) v.getTag()).getLinkType() != null) {
                    // A "url" link opens the web view with the advert's link and title.
                    if (adverts.get((Integer) v.getTag()).getLinkType().equals("url")) {
                        intent.setClass(ParkingReserveActivity.this, WebViewActivity.class);
                        intent.putExtra("url", adverts.get((Integer) v.getTag()).getLinkUri());
                        intent.putExtra("title", adverts.get((Integer) v.getTag()).getLinkTitle());
                        startActivity(intent);
                    }
                    // A "func" link opens the activity that ActivityUtil maps from the link value.
                    if (adverts.get((Integer) v.getTag()).getLinkType().equals("func")) {
                        intent.setClassName(ParkingReserveActivity.this, ActivityUtil.jump2Activity(adverts.get((Integer) v
                                .getTag()).getLinkUri()));
                        // Link "4" also gets the client id, session id, a type and resource of 1,
                        // and the user id when user info exists.
                        if (adverts.get((Integer) v.getTag()).getLinkUri()
                                .equals("4")) {
                            intent.putExtra("cid", UmeSystem.getClientId());
                            intent.putExtra("type", 1);
                            if (UmeSystem.userInfo != null) {
                                intent.putExtra("uid", UmeSystem.userInfo.getId());
                            }
                            intent.putExtra("sid", UmeSystem.getSid());
                            intent.putExtra("resource", 1);
                        }
                        startActivity(intent);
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
