/*
 * Shows the free airport pick-up and drop-off entry screen: a banner of adverts, service
 * descriptions and two tappable panels whose state comes from the server. getTemplateParam parses
 * the launch parameters from JSON. Those parameters feed both the main-info request, which is sent
 * on every onResume, and the homepage parameters handed to the booking screens. showMainInfo
 * renders a main-info reply and stores the pick-up and drop-off statuses. onClick reads those
 * statuses to choose between opening a booking screen, opening an order detail or doing nothing.
 * The advert request is sent once from onCreate, and showAdvert fills the banner.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCarServiceHomepage;
import com.norsabex.android.msky.carservice.c2s.C2sFreeCarServiceMain;
import cn.hx.msky.mob.p1.c2s.param.C2sGetAdvertData;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import cn.hx.msky.mob.p1.s2c.data.AdvertBeanInfo;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.s2c.S2cFreeCarServiceMain;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAdvertData;
import com.norsabex.android.msky.app.constant.AppState;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费接送机入口
 */
public class CarServiceFreeMainActivity extends AbstractActivity {

    /**
     * The generated view binder fills these fields inside ButterKnife.bind by writing them
     * directly, so they must stay package-visible; they are null until bind runs.
     */
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.empty_banner)
    View emptyBanner;
    @Bind(R.id.tv_service_title)
    TextView tvServiceTitle;
    @Bind(R.id.iv_car)
    ImageView ivCar;
    @Bind(R.id.iv_plane)
    ImageView ivPlane;
    @Bind(R.id.iv_free)
    ImageView ivFree;
    @Bind(R.id.tv_car_desc)
    TextView tvCarDesc;
    @Bind(R.id.tv_service_desc)
    TextView tvServiceDesc;
    @Bind(R.id.tv_free_desc)
    TextView tvFreeDesc;
    @Bind(R.id.tv_warning)
    TextView tvWarning;
    @Bind(R.id.tv_pickup_desc)
    TextView tvPickupDesc;
    @Bind(R.id.ll_pickup)
    LinearLayout llPickup;
    @Bind(R.id.tv_dropoff_desc)
    TextView tvDropoffDesc;
    @Bind(R.id.ll_dropoff)
    LinearLayout llDropoff;
    @Bind(R.id.tv_service_rule)
    TextView tvServiceRule;
    @Bind(R.id.iv_dropoff_icon)
    ImageView ivDropoffIcon;
    @Bind(R.id.iv_pickup_icon)
    ImageView ivPickupIcon;
    /**
     * Set to this in initToolbar. showMainInfo resolves its colours through it, so initToolbar has
     * to run before any reply is rendered.
     */
    private Context context;
    /**
     * 上个界面传值
     */
    private C2sFreeCarServiceMain serviceParam;
    /**
     * 订单详情页参数
     */
    private CarServiceParam orderParam = new CarServiceParam();
    /**
     * 跳转首页传值
     */
    private C2sCarServiceHomepage homepageParam = new C2sCarServiceHomepage();
    /**
     * 接机状态 0：不可预约 1：立即预约 2：预约结果
     */
    private int pickupStatus;
    /**
     * 送机状态 0：不可预约 1：立即预约 2：预约结果
     */
    private int dropoffStatus;
    /**
     * 免费接送机信息主界面回调信息
     */
    S2cFreeCarServiceMain mainInfo;
    /** Adverts shown in the banner; BannerClickListener opens the tapped one. */
    List<AdvertBeanInfo> adverts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_shenzhen_free_main_activity);
        // Binding has to come after setContentView so the views exist, and before initToolbar and
        // the reply handlers touch the fields.
        ButterKnife.bind(this);
        initToolbar();
        // The advert request is sent once per creation. emptyBanner stays as laid out until
        // showAdvert hides it.
        loadAdvert();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requesting on every resume picks up any statuses that changed while another screen was
        // open, so the panels are refreshed on return.
        loadMainInfo();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // Both Gson exceptions are only printed, and serviceParam stays null on bad JSON. Every
        // later use checks it for null, so the main-info request then goes out with default fields
        // and the booking screens get empty flight data.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // fromJson can also return null, for example for the JSON literal null, which the
                // check below covers.
                serviceParam = new GsonBuilder().create().fromJson(jsonStr, C2sFreeCarServiceMain.class);
                if (serviceParam != null) {
                    // Only the flight and agent fields are copied into homepageParam. Cabin,
                    // member card and departure time stay in serviceParam and are sent only by
                    // loadMainInfo.
                    homepageParam.deptAirportCode = serviceParam.getDeptAirportCode();//出发地
                    homepageParam.deptFlightDate = serviceParam.getDeptFlightDate();//航班日期
                    homepageParam.destAirportCode = serviceParam.getDestAirportCode();//目的地
                    homepageParam.flightNo = serviceParam.getFlightNo();//航班号
                    homepageParam.agentId = serviceParam.getAgentId();//代理机构id
                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化title
     */
    private void initToolbar() {
        context = this;
        commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("示例航空免费接送机");
    }

    /**
     * 显示横幅广告
     *
     * @param data s2c对象
     */
    void showAdvert(S2cGetAdvertData data) {
        // The placeholder is hidden as soon as any reply is shown, even one with an empty list; in
        // that case the banner simply gets no images.
        emptyBanner.setVisibility(View.GONE);
        // This field is replaced on each call so that it stays in the same order as the image URLs
        // built below.
        adverts = data.getAdvertDataList();
        List<String> urlList = new ArrayList<>();//图片地址
        for (int i = 0; i < data.getAdvertDataList().size(); i++) {
            urlList.add(data.getAdvertDataList().get(i).getPicUrl());
        }
        // With 3 URLs the circle indicator is used; with 1 or 0 the banner shows no indicator.
        if (urlList.size() > 1) {
            banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        } else {
            banner.setBannerStyle(Banner.NOT_INDICATOR);
        }
        banner.setImages(urlList)//图片集合
                .setOnBannerClickListener(new BannerClickListener(this))//监听
                .start();
    }

    @OnClick({R.id.ll_dropoff, R.id.ll_pickup, R.id.tv_service_rule})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_dropoff://点击送机
                // Status 1 opens the booking screen and status 2 opens the order detail. Status 0
                // and any other value do nothing. Because the field starts at 0, a tap before the
                // first reply is also ignored.
                if (dropoffStatus == 1) {//立即预约
                    intent = new Intent();
                    intent.setClass(this, DropOffServiceActivity.class);

                    // serviceId is written into the shared homepageParam just before it is
                    // serialised. The sent value therefore always matches the tapped panel: "8"
                    // here and "7" for pick-up.
                    homepageParam.serviceId = "8";
                    // The booking screen receives its parameters as a JSON string under the key
                    // Parameter, not as a Serializable.
                    intent.putExtra("Parameter", new GsonBuilder().create().toJson(homepageParam));
                    startActivity(intent);
                } else if (dropoffStatus == 2) {//预约结果
                    intent = new Intent();
                    intent.setClass(this, CarServiceOrderDetailActivity.class);
                    // orderParam is reused across taps. When serviceParam or mainInfo is null,
                    // whatever agent id or order id it held before stays in place.
                    if (serviceParam != null) {
                        orderParam.setAgentId(serviceParam.getAgentId());
                    }
                    if (mainInfo != null) {
                        // The drop-off panel uses the drop-off order id; the pick-up branch uses
                        // getPickoffOrderId instead.
                        orderParam.setOrderId(mainInfo.getDropoffOrderId());
                    }
                    intent.putExtra("CarServiceParam", orderParam);
                    startActivity(intent);
                }
                break;
            case R.id.ll_pickup://点击接机
                if (pickupStatus == 1) {//立即预约
                    intent = new Intent();
                    intent.setClass(this, PickUpServiceActivity.class);

                    homepageParam.serviceId = "7";
                    intent.putExtra("Parameter", new GsonBuilder().create().toJson(homepageParam));
                    startActivity(intent);
                } else if (pickupStatus == 2) {//预约结果
                    intent = new Intent();
                    intent.setClass(this, CarServiceOrderDetailActivity.class);
                    if (serviceParam != null) {
                        orderParam.setAgentId(serviceParam.getAgentId());
                    }
                    if (mainInfo != null) {
                        orderParam.setOrderId(mainInfo.getPickoffOrderId());
                    }
                    intent.putExtra("CarServiceParam", orderParam);
                    startActivity(intent);
                }
                break;
            case R.id.tv_service_rule: // 点击服务规则

                // Without a main-info reply there is no rule URL, so the tap is ignored.
                if (mainInfo != null) {
                    intent = new Intent();
                    intent.setClass(this, WebViewActivity.class);
                    intent.putExtra("url", mainInfo.getFreeRuleUrl());//url
                    intent.putExtra("title", "我已同意服务协议及隐私声明");//title
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取免费接送机信息主界面
     */
    private void loadMainInfo() {
        // A fresh request object is built on each call. With no launch parameters it is sent with
        // its default field values.
        C2sFreeCarServiceMain param = new C2sFreeCarServiceMain();

        if (serviceParam != null) {

            param.setAgentId(serviceParam.getAgentId());//代理机构id
            param.setCabin(serviceParam.getCabin());//舱位
            param.setDeptAirportCode(serviceParam.getDeptAirportCode());//出发地
            param.setDeptFlightDate(serviceParam.getDeptFlightDate());//航班日期
            param.setDestAirportCode(serviceParam.getDestAirportCode());//目的地
            param.setFlightNo(serviceParam.getFlightNo());//航班号
            param.setMemberCard(serviceParam.getMemberCard());//会员卡号
            param.setStd(serviceParam.getStd());//起飞时间
        }
        MainInfoCallBack dc = new MainInfoCallBack(this);//绑定解析类
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(dc);//绑定解析
        // The reply is parsed into S2cFreeCarServiceMain and delivered through MainInfoCallBack,
        // which is constructed with this activity.
        okHttpWrapper.request(S2cFreeCarServiceMain.class, "1090030", true, param);
    }

    /**
     * 加载横幅广告信息
     */
    private void loadAdvert() {
        C2sGetAdvertData param = new C2sGetAdvertData();
        // Screen size comes from AppState and the position id is fixed; both are passed as-is.
        // Unlike the main-info request, this one passes false as its third argument.
        param.setHaveFutureTrip(0);
        param.setScreenHeight(AppState.screenHeight);//屏幕高度
        param.setScreenWidth(AppState.screenWidth);//屏幕宽度
        param.setPositionId("10902");//广告位
        AdvertCallBack dc = new AdvertCallBack(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(dc);
        okHttpWrapper.request(S2cGetAdvertData.class, "1120000", false, param);
    }

    /**
     * 设置界面显示
     * @param data s2c对象
     */
    void showMainInfo(S2cFreeCarServiceMain data) {
        // The statuses are stored first because onClick reads them. They keep the previous reply's
        // values until a new reply arrives.
        pickupStatus = data.getPickoffOrderStatus();
        dropoffStatus = data.getDropoffOrderStatus();
        tvCarDesc.setText(data.getCarType());
        tvServiceDesc.setText(data.getAvailableService());
        tvFreeDesc.setText(data.getDistanceLimit());
        if (!TextUtils.isEmpty(data.getTimeLimit())) {
            // With a time limit of "18:00" the text is 20 characters long. The asterisk at index 0
            // gets the red span and indices 1 up to 20 get the info colour. When the limit is
            // empty, the warning keeps whatever text it had before.
            String text = "* 请在" + data.getTimeLimit() + "之前完成预约，逾期作废";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_new)), 0, 1,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.fligt_plan_info_text)), 1,
                    text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvWarning.setText(spannableString);
        }
        tvPickupDesc.setText(data.getPickBt());
        tvDropoffDesc.setText(data.getDropBt());
        //全部设置成默认状态
        llPickup.setClickable(true);
        llDropoff.setClickable(true);
        ivDropoffIcon.setImageResource(R.drawable.carservice_dropoff_icon);
        ivPickupIcon.setImageResource(R.drawable.carservice_pickup_icon);
        tvPickupDesc.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_black));
        tvDropoffDesc.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_black));
        //赋值
        if (pickupStatus == 0) {//不可点击
            ivPickupIcon.setImageResource(R.drawable.carservice_unpickup_icon);
            tvPickupDesc.setTextColor(ContextCompat.getColor(context, R.color.tip_grey));
            llPickup.setClickable(false);
        }
        if (dropoffStatus == 0) {//不可点击
            ivDropoffIcon.setImageResource(R.drawable.carservice_undropoff_icon);
            tvDropoffDesc.setTextColor(ContextCompat.getColor(context, R.color.tip_grey));
            llDropoff.setClickable(false);
        }
        tvServiceRule.setText(data.getFreeRule());
    }
}
