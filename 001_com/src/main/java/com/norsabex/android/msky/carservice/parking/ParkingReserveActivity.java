/*
 * Drives the parking reservation form. On creation it registers for EventBus events, binds the
 * views and sends two requests: one for the reservation defaults and one for banner adverts.
 * Flight data parsed from the template JSON into reserveParams seeds the reservation request and
 * later the ParkingServiceParam handed by intent to the terminal, time, return-flight and
 * order-commit screens. serviceParam is the shared state: the reserve result fills its default
 * terminal, the event handlers overwrite the terminal and return flight, and fillServiceParam
 * copies the displayed text into it just before moving on. Adverts are filtered, cached as JSON in
 * preferences, downloaded to per-index files and shown in an auto-scrolling pager whose timer is
 * stopped in onDestroy.
 */
package com.norsabex.android.msky.carservice.parking;

import android.annotation.SuppressLint;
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
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.FuncPageRouter;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.constants.FilePaths;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.parking.BackFlightSelectedEvent;
import com.braranor.android.lib.common.event.parking.HandOverTimeSelectedEvent;
import com.braranor.android.lib.common.event.parking.ReserveFinishEvent;
import com.braranor.android.lib.common.event.parking.TerminalSelectedEvent;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.http.ImageNet;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.ActivityRouter;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.viewpagerindicator.CirclePageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sGetAdvertData;
import com.norsabex.android.msky.carservice.c2s.C2sParkingReserve;
import com.norsabex.android.msky.carservice.s2c.AdvertBeanInfo;
import com.norsabex.android.msky.carservice.s2c.S2cGetAdvertData;
import com.norsabex.android.msky.carservice.s2c.S2cParkingReserve;
import com.norsabex.android.msky.carservice.view.CustomMainViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the three selector rows and the next button; advert pages use the adapter's
 * own listener instead.
 */
public class ParkingReserveActivity extends AbstractActivity implements View.OnClickListener {
    /*---定义界面上的按钮，文字及图片控件-----------------------*/
    Button btnNext;// 下一步按钮

    LinearLayout locationSelectLayout, timeSelectLayout, flightSelectLayout;

    TextView timeSelectText, locationSelectText, flightInfoText, priceRuleText;

    private Context context;

    private C2sParkingReserve reserveParams;// 上个界面传递来的航班参数信息
    private ParkingServiceParam serviceParam;// 停车服务相关信息
    S2cParkingReserve reserveResult;// 停车预约返回的信息
    private String userRuleUrl;// 用户协议的url地址

    // 广告页的轮播图控件
    CustomMainViewPager advPager;
    CirclePageIndicator pageIndicator;
    AdvertPagerAdapter advAdapter;
    LinearLayout advBarLayout, homeAdvLayout;
    ImageView defaultAdvImage;
    List<AdvertBeanInfo> adverts = null; // 服务器返回的广告的数据集合
    /**
     * Pause between automatic page changes in milliseconds, set from the server's switch period in
     * seconds, so a period of 5 gives 5000.
     */
    int switchIntervalMs;
    /**
     * Written by the adapter constructor and read by both handlers: auto-scrolling and
     * re-attaching the indicator happen only when more than one advert survives filtering.
     */
    boolean hasMultipleAdverts = false;
    /**
     * Scratch flag for the advert loop, reset for each advert and set when a func link names a
     * page number from 1 to 19.
     */
    private boolean funcLinkValid;
    /**
     * Reused for reading and writing the advert cache in preferences.
     */
    private Gson gson = null;
    private GsonBuilder gsonBuilder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_reserve_activity);
        // Registered here so the @Subscribe handlers below receive events while the screen lives;
        // it is undone in onDestroy.
        EventBus.getDefault().register(this);
        initTitleBar();
        initViews();
        requestAdverts();
        // The reserve request reads reserveParams; if that is still null at this point, an empty
        // parameter object is sent.
        requestParkingReserve();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (advAdapter != null) {
            // Stops the auto-scroll loop, which re-posts itself on every tick and would otherwise
            // keep running and moving the pager after the activity is gone.
            advAdapter.scrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void getTemplateParam() {
        // 需要解析自身模块的参数
        super.getTemplateParam();
        try {
            // Malformed JSON is only printed, so reserveParams stays null and every later use
            // skips the flight fields. JsonSyntaxException is a subclass of JsonParseException, so
            // the second catch covers the remaining parse errors.
            if (!TextUtils.isEmpty(jsonStr)) {
                reserveParams = new GsonBuilder().create().fromJson(jsonStr, C2sParkingReserve.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /*---初始化界面上的按钮，文字及图片控件-----------------------*/
    private void initViews() {
        context = this;
        // Created here rather than at the declaration, so applyAdvertData relies on initViews
        // having run before the advert response arrives.
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        serviceParam = new ParkingServiceParam();
        btnNext = (Button) findViewById(R.id.btn_next);
        locationSelectLayout = (LinearLayout) findViewById(R.id.ll_location_select);
        timeSelectLayout = (LinearLayout) findViewById(R.id.ll_time_select);
        flightSelectLayout = (LinearLayout) findViewById(R.id.ll_flight_select);
        timeSelectText = (TextView) findViewById(R.id.tv_time_select);
        locationSelectText = (TextView) findViewById(R.id.tv_location_select);
        flightInfoText = (TextView) findViewById(R.id.tv_flight_info);
        priceRuleText = (TextView) findViewById(R.id.tv_priceRule);
        // 广告控件
        advPager = (CustomMainViewPager) findViewById(R.id.home_adv_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        advBarLayout = (LinearLayout) findViewById(R.id.ll_advbar);
        homeAdvLayout = (LinearLayout) findViewById(R.id.home_adv_ll);
        defaultAdvImage = (ImageView) findViewById(R.id.iv_default_advimg);
        // 设置点击监听
        locationSelectLayout.setOnClickListener(this);
        timeSelectLayout.setOnClickListener(this);
        flightSelectLayout.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    /*---初始化标题及标题栏工具条-----------------------*/
    private void initTitleBar() {
        CommonTitleBar rootTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rootTitleBar.setReturnOrRefreshClick(systemBack);
        rootTitleBar.setReturn(true);
        rootTitleBar.setLogoVisible(false);
        rootTitleBar.setTitle(getString(R.string.parking_reserve_title));
    }

    /*---请求停车预约接口-----------------------*/
    private void requestParkingReserve() {
        // Starts from a blank request and copies only the six flight fields, and only when
        // template parameters were parsed.
        C2sParkingReserve params = new C2sParkingReserve();
        if (reserveParams != null) {
            // 出发机场三字码
            params.setDeptAirportCode(reserveParams.getDeptAirportCode());
            // 起飞日期
            params.setDeptFlightDate(reserveParams.getDeptFlightDate());
            // 目的地机场三字码
            params.setDestAirportCode(reserveParams.getDestAirportCode());
            // 航班号
            params.setFlightNo(reserveParams.getFlightNo());
            // 起飞时间
            params.setStd(reserveParams.getStd());
            // 服务类型
            params.setServiceLevel(reserveParams.getServiceLevel());
        }
        ParkingReserveCallback callback = new ParkingReserveCallback(this);
        OkHttpWrapper http = new OkHttpWrapper(this);
        http.setCallBack(callback);
        // The response is parsed as S2cParkingReserve and passed to a ParkingReserveCallback that
        // holds this activity.
        http.request(S2cParkingReserve.class, "1170001", true, params);
    }

    /*--将停车预约接口返回的数据显示到界面上-----------------------*/
    private void applyReserveResult(S2cParkingReserve result) {
        // The first terminal becomes the default selection, so the user can press next without
        // opening the selector. The hand-over time is shown only in that case, while the price
        // rule and agreement URL are applied even when the list is empty or null.
        if (result.getTerminals() != null && result.getTerminals().size() > 0) {
            // 如果有航站楼列表，则将第一个航站楼填入选择的航站楼，并显示
            serviceParam.setTerminal(result.getTerminals().get(0));
            locationSelectText.setText(result.getTerminals().get(0).getDeptAirportName() + " " + result
                    .getTerminals().get(0).getDeptTerminal());
            timeSelectText.setText(result.getPreHandOverTime());
        }
        priceRuleText.setText(result.getPriceRule());
        userRuleUrl = result.getUserRuleUrl();
    }

    /*--将停车业务相关侧参数保存到serviceParam类成员中，等待下个界面使用-----------------------*/
    private void fillServiceParam() {
        // Reads the displayed text back, so whatever the last event or default put on screen is
        // what the order screen receives.
        serviceParam.setPreHandOverLocation(locationSelectText.getText().toString());
        // Converts the Chinese date form to dashes. 'yyyy年MM月dd日 HH:mm' becomes 'yyyy-MM-dd
        // HH:mm', because 日 is dropped and the space after it is kept.
        serviceParam.setPreHandOverTime(timeSelectText.getText().toString().replace("年", "-").replace("月", "-")
                .replace("日", ""));
        // 显示用的时间转为汉字格式
        if (timeSelectText.getText().toString().length() == 16 && timeSelectText.getText().toString().contains("-")) {
            StringBuilder sb = new StringBuilder(timeSelectText.getText().toString());
            sb.replace(4, 5, "年");
            sb.replace(7, 8, "月");
            sb.replace(10, 11, "日 ");
            serviceParam.setPreHandOverTimeDiaplay(sb.toString());
        } else {
            serviceParam.setPreHandOverTimeDiaplay(timeSelectText.getText().toString());
        }
        serviceParam.setBackFlight(flightInfoText.getText().toString());
        // Flight fields are copied only when template parameters were parsed; otherwise the values
        // already in serviceParam stay.
        if (reserveParams != null) {
            serviceParam.setDeptFlightDate(reserveParams.getDeptFlightDate());
            serviceParam.setDeptAirportCode(reserveParams.getDeptAirportCode());
            serviceParam.setDestAirportCode(reserveParams.getDestAirportCode());
            serviceParam.setFlightNo(reserveParams.getFlightNo());
            serviceParam.setServiceLevel(reserveParams.getServiceLevel());
        }
        // Contact details come from the reserve response, if one is held in reserveResult.
        if (reserveResult != null) {
            serviceParam.setUserPhone(reserveResult.getUserPhone());
            serviceParam.setUserName(reserveResult.getUserName());
        }
    }

    // 各个按钮跳转到的页面
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One intent is built per click; only the branch matching the clicked id fills and starts
        // it, and other ids do nothing.
        Intent intent = new Intent();
        if (id == R.id.ll_flight_select) {// 返程航班信息
            intent.setClass(ParkingReserveActivity.this, ParkingFlightCheckActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_location_select) {
            // 预约地点选择
            // 将预约返回的航站楼信息放到intent中，供预约地点选择界面显示使用
            if (reserveResult != null) {
                // Refreshes the terminal list from the latest reserve result so the selector shows
                // what the server offered; without a result the selector gets whatever
                // serviceParam already holds.
                serviceParam.setTerminals(reserveResult.getTerminals());
            }
            intent.putExtra("ParkingServiceParam", serviceParam);
            intent.setClass(ParkingReserveActivity.this, ParkingAirportSelectorActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_time_select) {
            if (reserveParams != null) {
                // 将传过来的时间参数放到serviceParam中， 供预约时间选择界面使用
                serviceParam.setDeptFlightDate(reserveParams.getDeptFlightDate());
                serviceParam.setStd(reserveParams.getStd());
            }
            // 预约时间选择
            intent.putExtra("ParkingServiceParam", serviceParam);
            intent.setClass(ParkingReserveActivity.this, ParkingDateSelectorActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_next) {// 下一步
            // Must run before putExtra so the order screen receives the values currently on
            // screen.
            fillServiceParam();
            intent.putExtra("ParkingServiceParam", serviceParam);
            intent.setClass(ParkingReserveActivity.this, ParkingOrderCommitActivity.class);
            startActivity(intent);
        }
    }

    /*--下面是广告页轮播图的处理-----------------------*/
    // 请求广告
    private void requestAdverts() {
        // 接口请求广告数据
        C2sGetAdvertData params = new C2sGetAdvertData();
        params.setHaveFutureTrip(0);
        // 屏幕高度
        params.setScreenHeight(AppContext.screenHeight);
        // 屏幕宽度
        params.setScreenWidth(AppContext.screenWidth);
        // 广告位id
        params.setPositionId("496002");
        OkHttpWrapper http = new OkHttpWrapper(this);
        http.setCallBack(new AdvertDataCallback(this));
        // The response is parsed as S2cGetAdvertData and passed to an AdvertDataCallback that
        // holds this activity.
        http.request(S2cGetAdvertData.class, "1120000", false, params);
    }

    private void applyAdvertData(Object object) {
        S2cGetAdvertData advertData = (S2cGetAdvertData) object;
        // An empty or missing list clears the cached advert JSON and hides the banner, so a later
        // response is not compared against stale entries.
        if (advertData == null || advertData.getAdvertDataList() == null || advertData.getAdvertDataList().size() <=
                0) {
            adverts = null;
            PreferenceStorage.putString("CAR_SERVICE_DV_DATA", null);
            findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
            return;
        }
        switchIntervalMs = advertData.getSwitchPeriod() * 1000;
        adverts = new ArrayList<AdvertBeanInfo>();
        // Filters while copying: each advert is added first and removed again when its link type
        // is func and its linkUri is not the decimal string of an integer from 1 to 19. For
        // example, '7' is kept while '20' or '07' is dropped. Adverts with a null linkUri or
        // another link type are always kept.
        for (int i = 0; i < advertData.getAdvertDataList().size(); i++) {
            funcLinkValid = false;
            AdvertBeanInfo imgInfo = advertData.getAdvertDataList().get(i);
            adverts.add(imgInfo);
            // 如果广告链接不为空, 判断跳转到哪个功能页面
            if (imgInfo.getLinkUri() != null) {
                if ("func".equals(imgInfo.getLinkType())) {
                    for (int j = 1; j <= 19; j++) {
                        if (imgInfo.getLinkUri().equals(String.valueOf(j))) {
                            funcLinkValid = true;
                            break;
                        }
                    }
                    if (!funcLinkValid) {
                        adverts.remove(imgInfo);
                    }
                }
            }
        }
        // The adapter is built from the filtered list, and its constructor already starts
        // auto-scrolling when that list has more than one entry.
        advAdapter = new AdvertPagerAdapter(adverts, advPager);
        if (adverts.size() == 0) {
            findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
        } else {
            // A single advert hides the indicator bar, since there is nothing to page through.
            if (adverts.size() == 1) {
                advBarLayout.setVisibility(View.GONE);
            }
            // The previous list, stored as JSON under the same key, decides which images can be
            // reused from disk.
            S2cGetAdvertData oldData = gson.fromJson(PreferenceStorage.getString("CAR_SERVICE_DV_DATA", null),
                    S2cGetAdvertData.class);
            if (oldData != null && oldData.getAdvertDataList() != null) {// 新拿到的广告数据要保存下，以改变老数据。
                // Reuse is tried only when the counts match, comparing by index. A changed picUrl
                // at index i forces a download into advertImagePath plus i. An unchanged URL shows
                // the saved file if it exists and downloads it otherwise.
                if (oldData.getAdvertDataList().size() == adverts.size()) {
                    for (int i = 0; i < adverts.size(); i++) {
                        AdvertBeanInfo imgInfo = adverts.get(i);
                        if (!imgInfo.getPicUrl().equals(oldData.getAdvertDataList().get(i).getPicUrl())) {
                            // 从网上获取图片展示
                            new ImageNet().downLoadImage(imgInfo.getPicUrl(), FilePaths.advertImagePath + i,
                                    advImageHandler, i);
                            advPager.setAdapter(advAdapter);
                            if (adverts.size() > 1) {
                                pageIndicator.setViewPager(advPager);
                            }
                        } else {// 图片已存在,直接显示
                            if (new File(FilePaths.advertImagePath + i).exists()) {
                                // 之前有网络上获取的图片,直接显示
                                showAdvertImage(i);
                                advPager.setAdapter(advAdapter);
                                if (adverts.size() > 1) {
                                    pageIndicator.setViewPager(advPager);
                                }
                            } else {
                                // 之前没网络上获取的图片,从网上获取图片展示
                                new ImageNet().downLoadImage(imgInfo.getPicUrl(), FilePaths.advertImagePath + i,
                                        advImageHandler, i);
                                advPager.setAdapter(advAdapter);
                                if (adverts.size() > 1) {
                                    pageIndicator.setViewPager(advPager);
                                }
                            }
                        }
                    }
                } else {// 老数据数量与新数据不一致
                    // The counts differ, so indices no longer line up with the saved files and
                    // every image is downloaded again.
                    for (int i = 0; i < adverts.size(); i++) {
                        AdvertBeanInfo imgInfo = adverts.get(i);
                        new ImageNet().downLoadImage(imgInfo.getPicUrl(), FilePaths.advertImagePath + i,
                                advImageHandler, i);
                    }
                    advPager.setAdapter(advAdapter);
                    if (adverts.size() > 1) {
                        pageIndicator.setViewPager(advPager);
                    }
                }
            } else {
                // With no usable cache, every image is downloaded.
                for (int i = 0; i < adverts.size(); i++) {
                    AdvertBeanInfo imgInfo = adverts.get(i);
                    new ImageNet().downLoadImage(imgInfo.getPicUrl(), FilePaths.advertImagePath + i,
                            advImageHandler, i);
                }
                advPager.setAdapter(advAdapter);
                if (adverts.size() > 1) {
                    pageIndicator.setViewPager(advPager);
                } else {
                    findViewById(R.id.home_adv_ll)
                            .setVisibility(View
                                    .GONE);
                }
            }
            // Saves the filtered list rather than the raw response, so the next comparison uses
            // the same indices as the files on disk.
            S2cGetAdvertData temp = new S2cGetAdvertData();// 保存广告信息列表
            temp.setAdvertDataList(adverts);
            PreferenceStorage.putString("CAR_SERVICE_DV_DATA", gson
                    .toJson(temp,
                            new AdvertDataTypeToken(this).getType()));// 这里的第二个参数是想要存储的类型,父类类型
        }
    }

    /**
     * Shows a saved image for page idx by wrapping the decoded file in a plain View; the adapter
     * must already exist, which applyAdvertData ensures by creating it first.
     */
    private void showAdvertImage(int idx) {
        View v = new View(this);
        v.setBackgroundDrawable(BitmapUtil.bitmap2Drawable(BitmapUtil.decodeFile(FilePaths.advertImagePath + idx)));
        advAdapter.setPageView(v, idx);
        // Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild its
        // pages, so the new view fills the empty slot.
        advAdapter.notifyDataSetChanged();
        defaultAdvImage.setVisibility(View.GONE);
        findViewById(R.id.home_adv_ll).setVisibility(View.VISIBLE);
    }

    /**
     * 轮播广告图的适配器类
     */
    class AdvertPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {

        List<AdvertBeanInfo> adverts;
        ViewPager viewPager;
        /**
         * Page views by advert index; a slot stays null until its image is decoded.
         */
        View[] pageViews = null;
        int currentPage = -1;// 记录当前页的位置

        /**
         * Registers itself as page listener through the indicator so onPageSelected can track
         * currentPage, and sets the outer hasMultipleAdverts flag that both handlers read.
         */
        public AdvertPagerAdapter(List<AdvertBeanInfo> adverts, ViewPager viewPager) {
            this.adverts = adverts;
            this.viewPager = viewPager;
            pageViews = new View[adverts.size()];
            pageIndicator.setOnPageChangeListener(this);
            if (adverts.size() > 1) {
                hasMultipleAdverts = true;
                // The first tick runs at once and moves from the initial page index -1 to page 0.
                scrollHandler.sendEmptyMessage(0);
            } else {
                hasMultipleAdverts = false;
            }
        }

        public void setPageView(View view, int position) {
            pageViews[position] = view;
        }

        @Override
        public int getCount() {
            return adverts.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // The length check guards against a position beyond the array; a position without a
            // loaded view gets nothing added and returns null.
            if (pageViews != null && pageViews.length > position && pageViews[position] != null) {
                // 将本页设定为要加载的view并返回
                container.addView(pageViews[position], 0);
                // The tag carries the position so onClick can find the matching advert.
                pageViews[position].setTag(position);
                pageViews[position].setOnClickListener(this);
                view = pageViews[position];
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as changed makes notifyDataSetChanged destroy and re-create all
            // pages, which is how freshly loaded images appear.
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
            // Keeps the scroll handler in step with manual swipes.
            currentPage = position;
        }

        // 定时轮播
        Handler scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 定时轮播广告
                if (hasMultipleAdverts) {
                    // Advances one page and wraps: with three adverts the index goes from -1 to 0,
                    // 0 to 1, 1 to 2, and from 2 back to 0. The next tick is queued only while
                    // hasMultipleAdverts is true, so clearing it ends the loop.
                    if (currentPage < adverts.size() - 1) {
                        viewPager.setCurrentItem(currentPage + 1);// 跳转到下一张图片
                    } else {
                        viewPager.setCurrentItem(0);// 跳转到第一张图片
                    }
                    scrollHandler.sendEmptyMessageDelayed(0, switchIntervalMs);
                }
            }
        };

        // 广告点击事件
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // A non-empty session id is required; without one, every advert tap opens the login
            // screen instead.
            if (AppContext.getSessionId() != null && AppContext.getSessionId().length() > 0) {
                // A null link type does nothing. 'url' opens the web view with the link and title,
                // and 'func' resolves the target screen from linkUri through FuncPageRouter.
                if (adverts.get((int) v.getTag()).getLinkType() != null) {
                    if (adverts.get((int) v.getTag()).getLinkType().equals("url")) {
                        intent.setClass(ParkingReserveActivity.this, WebViewActivity.class);
                        intent.putExtra("url", adverts.get((int) v.getTag()).getLinkUri());
                        intent.putExtra("title", adverts.get((int) v.getTag()).getLinkTitle());
                        startActivity(intent);
                    }
                    if (adverts.get((int) v.getTag()).getLinkType().equals("func")) {
                        intent.setClass(ParkingReserveActivity.this, FuncPageRouter.getActivityClass(adverts.get((int)
                                v.getTag()).getLinkUri()));
                        // The func page '4' also gets the client, session and resource extras; uid
                        // is added only when user info is present.
                        if (adverts.get((int) v.getTag()).getLinkUri().equals("4")) {
                            intent.putExtra("cid", AppContext.clientId);
                            intent.putExtra("type", 1);
                            if (AppContext.userInfo != null) {
                                intent.putExtra("uid", AppContext.userInfo.getId());
                            }
                            intent.putExtra("sid", AppContext.getSessionId());
                            intent.putExtra("resource", 1);
                        }
                        startActivity(intent);
                    }
                }
            } else {
                intent.setClass(ParkingReserveActivity.this, ActivityRouter.getLoginActivityClass());
                startActivity(intent);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    // 获取图片展示的方法
    @SuppressLint("HandlerLeak")
    private Handler advImageHandler = new Handler() {// 处理收到消息后的逻辑
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the page index and a what of 0 marks a successful load, after which
            // the image is decoded from advertImagePath plus that index. Any other value of what
            // leaves the banner as it is.
            int idx = (int) msg.obj;
            View v = new View(ParkingReserveActivity.this);
            if (msg.what == 0) {
                defaultAdvImage.setVisibility(View.GONE);
                try {
                    v.setBackgroundDrawable(BitmapUtil.bitmap2Drawable(BitmapUtil.decodeFile(FilePaths.advertImagePath
                            + idx)));
                    advAdapter.setPageView(v, idx);
                    advAdapter.notifyDataSetChanged();
                    defaultAdvImage.setVisibility(View.GONE);
                    findViewById(R.id.home_adv_ll).setVisibility(View
                            .VISIBLE);
                    // With several adverts, the pager and indicator are re-attached after each
                    // image arrives.
                    if (hasMultipleAdverts) {
                        advPager.setAdapter(advAdapter);
                        pageIndicator.setViewPager(advPager);
                    }
                } catch (Exception e) {
                    // A file that cannot be decoded hides the whole banner rather than showing an
                    // empty page.
                    findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
                }
            }
        }
    };

    /*
    * 通过EventBus通知刷新界面
    * */
    // 刷新返程航班信息
    @Subscribe
    public void onEventMainThread(BackFlightSelectedEvent event) {
        // Both the date and the flight number must be non-empty; otherwise the event is ignored
        // and the text stays as it was.
        if (event == null || event.getBackFlight() == null || TextUtils.isEmpty(event.getBackFlight().getBackFlightDate()) ||
                TextUtils.isEmpty(event.getBackFlight().getBackFlightNo())) {
            return;
        }
        flightInfoText.setText(event.getBackFlight().getBackFlightDate() + " " + event.getBackFlight().getBackFlightNo());
        // Sets the normal text colour once a real flight is shown.
        flightInfoText.setTextColor(ContextCompat.getColor(context, R.color.globle_text));
        // 将选择的的航班时间，航班号放入打包信息中。
        serviceParam.setBackFlightNo(event.getBackFlight().getBackFlightNo());
        serviceParam.setBackFlightDate(event.getBackFlight().getBackFlightDate());
    }

    // 刷新航站信息
    @Subscribe
    public void onEventMainThread(TerminalSelectedEvent event) {
        if (event == null || event.getTerminal() == null) {
            return;
        }
        // fillServiceParam reads this text back as the hand-over location, so the text and the
        // serviceParam terminal are set together.
        locationSelectText.setText(event.getTerminal().getDeptAirportName() + " " + event.getTerminal().getDeptTerminal());
        serviceParam.setTerminal(event.getTerminal());
    }

    // 刷新选择的返程时间
    @Subscribe
    public void onEventMainThread(HandOverTimeSelectedEvent event) {
        if (event == null) {
            return;
        }
        // Only the displayed text changes; fillServiceParam later converts this text into
        // serviceParam's hand-over time.
        timeSelectText.setText(event.getServiceParam().getPreHandOverTime());
    }

    // 接收订单填写界面发来的结束当前界面的通知
    @Subscribe
    public void onEventMainThread(ReserveFinishEvent event) {
        // Events whose finish flag is false are ignored.
        if (event == null || !event.isFinish()) {
            return;
        }
        finish();// 用户确认订单完成，返回预约填写页后，关闭预约填写界面
    }
}
