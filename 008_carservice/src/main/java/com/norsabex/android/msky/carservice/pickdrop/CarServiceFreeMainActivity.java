/*
 * Landing screen for a free pickup and drop-off car service: it reads flight and member details
 * from the template JSON, shows an advert banner, and shows the status of each direction as
 * reported by the server. getTemplateParam parses the JSON into request and copies its flight
 * fields into homepageParam. onCreate binds the views, sets up the title bar and loads adverts
 * once, while onResume reloads the service info so that status changes made on other screens show
 * on return. showFreeMain stores pickupStatus and dropoffStatus, and onClick uses them to choose
 * between the booking screens and the order detail screen.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sCarServiceHomepage;
import com.norsabex.android.msky.carservice.c2s.C2sFreeCarServiceMain;
import cn.hx.msky.mob.p1.c2s.param.C2sGetAdvertData;
import com.norsabex.android.msky.carservice.s2c.S2cFreeCarServiceMain;
import com.norsabex.android.msky.carservice.s2c.S2cGetAdvertData;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 深圳免费司接机主页
 */
public class CarServiceFreeMainActivity extends AbstractActivity implements View.OnClickListener
{
    private Context   context;
    CommonTitleBar    titleBar;
    Banner                banner;
    View      emptyBanner;
    TextView  serviceTitle, carDesc, serviceDesc, freeDesc, warningText, pickupDesc,
            dropoffDesc, serviceRule;
    LinearLayout          pickupLayout, dropoffLayout;
    ImageView carIcon, planeIcon, freeIcon, dropoffIcon, pickupIcon;
    /**
     * Holds the parsed template parameters; it is null when jsonStr is empty or unparsable, and
     * then requestFreeMain sends an empty request and detail launches carry no agent id.
     */
    private C2sFreeCarServiceMain request;
    /**
     * Order states from the last response: 0 greys the row out and disables it, 1 opens the
     * booking screen, 2 opens the existing order; any other value makes a tap do nothing.
     */
    private int pickupStatus, dropoffStatus;
    private S2cFreeCarServiceMain freeMainInfo;
    /**
     * Reused for every order-detail launch; the agent id comes from request and the order id from
     * freeMainInfo.
     */
    private CarServiceParam       serviceParam = new CarServiceParam();
    /**
     * Carries the flight fields from the template JSON plus a serviceId set on each tap, and is
     * sent as JSON in the Parameter extra.
     */
    private C2sCarServiceHomepage homepageParam = new C2sCarServiceHomepage();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_shenzhen_free_main_activity);
        initViews();
        initTitleBar();
        // Adverts load once per creation, while the service info reloads on every resume.
        requestAdverts();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading here refreshes pickupStatus and dropoffStatus after the user returns from a
        // booking or detail screen.
        requestFreeMain();
    }
    
    /**
     * 获取参数
     */
    @Override
    protected void getTemplateParam()
    {
        super.getTemplateParam();
        try
        {
            // With no template JSON, request stays null and homepageParam keeps its default field
            // values.
            if (!TextUtils.isEmpty(jsonStr))
            {
                request = new GsonBuilder().create().fromJson(jsonStr, C2sFreeCarServiceMain.class);
                if (request != null)
                {
                    homepageParam.deptAirportCode = request.getDeptAirportCode();
                    homepageParam.deptFlightDate = request.getDeptFlightDate();
                    homepageParam.destAirportCode = request.getDestAirportCode();
                    homepageParam.flightNo = request.getFlightNo();
                    homepageParam.agentId = request.getAgentId();
                }
            }
        }
        catch (JsonSyntaxException e)
        {
            // Parse failures are only printed, and the screen carries on with request unset.
            e.printStackTrace();
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 初始化标题栏
     */
    private void initTitleBar()
    {
        // context is set here, after initViews, and showFreeMain needs it for colours; onCreate
        // runs this before the first request in onResume.
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("深航免费接送机");
    }

    /**
     * 绑定控件
     */
    private void initViews()
    {
        banner = (Banner) findViewById(R.id.banner);
        emptyBanner = findViewById(R.id.empty_banner);
        serviceTitle = (TextView) findViewById(R.id.tv_service_title);
        carIcon = (ImageView) findViewById(R.id.iv_car);
        planeIcon = (ImageView) findViewById(R.id.iv_plane);
        freeIcon = (ImageView) findViewById(R.id.iv_free);
        carDesc = (TextView) findViewById(R.id.tv_car_desc);
        serviceDesc = (TextView) findViewById(R.id.tv_service_desc);
        freeDesc = (TextView) findViewById(R.id.tv_free_desc);
        warningText = (TextView) findViewById(R.id.tv_warning);
        pickupDesc = (TextView) findViewById(R.id.tv_pickup_desc);
        pickupLayout = (LinearLayout) findViewById(R.id.ll_pickup);
        pickupLayout.setOnClickListener(this);
        dropoffDesc = (TextView) findViewById(R.id.tv_dropoff_desc);
        dropoffLayout = (LinearLayout) findViewById(R.id.ll_dropoff);
        dropoffLayout.setOnClickListener(this);
        serviceRule = (TextView) findViewById(R.id.tv_service_rule);
        serviceRule.setOnClickListener(this);
        dropoffIcon = (ImageView)findViewById(R.id.iv_dropoff_icon);
        pickupIcon = (ImageView)findViewById(R.id.iv_pickup_icon);
    }
    
    /**
     * 显示广告图
     */
    private void showAdverts(S2cGetAdvertData response)
    {
        // The placeholder is hidden as soon as any response arrives, even one whose advert list is
        // empty.
        emptyBanner.setVisibility(View.GONE);
        List<Object> bannerList = new ArrayList<Object>();
        // Only the picture URLs go to the banner, one per advert, in the response's order.
        for (int j = 0; j < response.getAdvertDataList().size(); j++)
        {
            bannerList.add(response.getAdvertDataList().get(j).getPicUrl());
        }
        // The circle indicator appears only with two or more images; a single advert, for example,
        // shows no indicator.
        if (bannerList.size() > 1)
        {
            banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        } else
        {
            banner.setBannerStyle(Banner.NOT_INDICATOR);
        }
        banner.setImages(bannerList).setImageLoader(new ImageLoader()
        {
            @Override
            public void displayImage(Context forview, Object obj, ImageView imageview)
            {
                // The cast holds because the list built above contains only picUrl values.
                ImageLoaderUtil.loadeImage((String) obj, imageview);
            }
        }).start();
    }
    
    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.ll_pickup)
        {
            // Status 1 opens the pickup booking screen with serviceId 7, and status 2 opens the
            // existing pickup order; with any other status the tap does nothing.
            if (pickupStatus == 1)
            {
                Intent mIntent = new Intent();
                mIntent.setClass(CarServiceFreeMainActivity.this, PickUpServiceActivity.class);
                homepageParam.serviceId = "7";
                mIntent.putExtra("Parameter", new GsonBuilder().create().toJson(homepageParam));
                startActivity(mIntent);
            } else if (pickupStatus == 2)
            {
                Intent mIntent = new Intent();
                mIntent.setClass(CarServiceFreeMainActivity.this, CarServiceOrderDetailActivity.class);
                if (request != null)
                {
                    serviceParam.setAgentId(request.getAgentId());
                }
                if (freeMainInfo != null)
                {
                    // The pickup order id comes from getPickoffOrderId in the last service-info
                    // response.
                    serviceParam.setOrderId(freeMainInfo.getPickoffOrderId());
                }
                mIntent.putExtra("CarServiceParam", serviceParam);
                startActivity(mIntent);
            }
        }
        else if (id == R.id.ll_dropoff)
        {
            // Same scheme as pickup, with serviceId 8 and the drop-off order id.
            if (dropoffStatus == 1)
            {
                Intent mIntent = new Intent();
                mIntent.setClass(CarServiceFreeMainActivity.this, DropOffServiceActivity.class);
                homepageParam.serviceId = "8";
                mIntent.putExtra("Parameter", new GsonBuilder().create().toJson(homepageParam));
                startActivity(mIntent);
            } else if (dropoffStatus == 2)
            {
                Intent mIntent = new Intent();
                mIntent.setClass(CarServiceFreeMainActivity.this, CarServiceOrderDetailActivity.class);
                if (request != null)
                {
                    serviceParam.setAgentId(request.getAgentId());
                }
                if (freeMainInfo != null)
                {
                    serviceParam.setOrderId(freeMainInfo.getDropoffOrderId());
                }
                mIntent.putExtra("CarServiceParam", serviceParam);
                startActivity(mIntent);
            }
        }
        else if (id == R.id.tv_service_rule)
        {
            // The rule page opens only after the service info has loaded, because its URL comes
            // from that response.
            if (freeMainInfo != null)
            {
                Intent mIntent = new Intent();
                mIntent.setClass(CarServiceFreeMainActivity.this, WebViewActivity.class);
                mIntent.putExtra("url", freeMainInfo.getFreeRuleUrl());
                mIntent.putExtra("title", "我已同意服务协议及隐私声明");
                startActivity(mIntent);
            }
        }
    }
    
    /**
     * 接口请求深圳免费接机信息
     */
    private void requestFreeMain()
    {
        // A new request object is built on each call; without template parameters it is sent with
        // all fields unset.
        C2sFreeCarServiceMain c2sFreeCarServiceMain = new C2sFreeCarServiceMain();
        if (request != null)
        {
            c2sFreeCarServiceMain.setAgentId(request.getAgentId());
            c2sFreeCarServiceMain.setCabin(request.getCabin());
            c2sFreeCarServiceMain.setDeptAirportCode(request.getDeptAirportCode());
            c2sFreeCarServiceMain.setDeptFlightDate(request.getDeptFlightDate());
            c2sFreeCarServiceMain.setDestAirportCode(request.getDestAirportCode());
            c2sFreeCarServiceMain.setFlightNo(request.getFlightNo());
            c2sFreeCarServiceMain.setMemberCard(request.getMemberCard());
            c2sFreeCarServiceMain.setStd(request.getStd());
        }
        UmeHttp.defaultRequest().pid("1090030").data(c2sFreeCarServiceMain).request(new RequestCallback<S2cFreeCarServiceMain>(this)
        {
            @Override
            public void onRequestSuccess(S2cFreeCarServiceMain bean, boolean notChange)
            {
                handleFreeMain(bean, notChange);
            }
            
            public void handleFreeMain(S2cFreeCarServiceMain s2cFreeCarServiceMain, boolean notChange)
            {
                // freeMainInfo is overwritten even by a null body, but in that case the views and
                // the stored statuses keep their previous values.
                freeMainInfo = s2cFreeCarServiceMain;
                if (freeMainInfo != null)
                {
                    showFreeMain(freeMainInfo);
                }
            }
        });
    }
    
    /**
     * 展示深圳免费接机信息
     */
    private void showFreeMain(S2cFreeCarServiceMain request)
    {
        pickupStatus = request.getPickoffOrderStatus();
        dropoffStatus = request.getDropoffOrderStatus();
        carDesc.setText(request.getCarType());
        serviceDesc.setText(request.getAvailableService());
        freeDesc.setText(request.getDistanceLimit());
        // With a time limit such as 18:00, the text becomes "* 请在18:00之前完成预约，逾期作废"; span 0 to 1
        // colours only the asterisk red, and the rest takes the info text colour. When there is no
        // time limit, the earlier warning text stays.
        if(!TextUtils.isEmpty(request.getTimeLimit())){
            String warnText = "* " + "请在"+ request.getTimeLimit() + "之前完成预约，逾期作废";
            SpannableString spannableString = new SpannableString(warnText);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_new)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.fligt_plan_info_text)),1, warnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            warningText.setText(spannableString);
        }
        pickupDesc.setText(request.getPickBt());
        dropoffDesc.setText(request.getDropBt());
        // Both rows are first reset to their enabled look and then greyed out below for status 0,
        // so a row disabled by an earlier response comes back if its status changes.
        pickupLayout.setClickable(true);
        dropoffLayout.setClickable(true);
        dropoffIcon.setImageResource(R.drawable.carservice_dropoff_icon);
        pickupIcon.setImageResource(R.drawable.carservice_pickup_icon);
        pickupDesc.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_black));
        dropoffDesc.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_black));
        if(pickupStatus == 0){
            pickupIcon.setImageResource(R.drawable.carservice_unpickup_icon);
            pickupDesc.setTextColor(ContextCompat.getColor(context, R.color.tip_grey));
            pickupLayout.setClickable(false);
        }
        if(dropoffStatus == 0){
            dropoffIcon.setImageResource(R.drawable.carservice_undropoff_icon);
            dropoffDesc.setTextColor(ContextCompat.getColor(context, R.color.tip_grey));
            dropoffLayout.setClickable(false);
        }
        serviceRule.setText(request.getFreeRule());
    }
    
    /**
     * 请求并显示广告图
     */
    private void requestAdverts()
    {
        C2sGetAdvertData req = new C2sGetAdvertData();
        req.setHaveFutureTrip(0);
        req.setScreenHeight(UmeSystem.screenHeight);
        req.setScreenWidth(UmeSystem.screenWidth);
        req.setPositionId("10902");
        // The advert request shows no progress indicator.
        UmeHttp.defaultRequest().pid("1120000").data(req).request(new RequestCallback<S2cGetAdvertData>(this,false)
        {
            @Override
            public void onRequestSuccess(S2cGetAdvertData bean, boolean notChange)
            {
                S2cGetAdvertData response = bean;
                if (response != null)
                {
                    showAdverts(response);
                }
            }
            
            @Override
            public void onRequestError(int resultCode, String resultDesc)
            {
                // A failed advert request only leaves the placeholder in place of the banner.
            }
        });
    }
    
    @Override
    public String getPageId()
    {
        return "109004";
    }
}
