/*
 * Home screen of the peas (旅豆) center: a banner header, a menu header, then a list of slots below
 * them. onCreate must call initTitleBar before setupRecycler, because setupRecycler writes the
 * title bar's right text. requestCenterIndex runs on create and again on every swipe-to-refresh.
 * bindCenterIndex then fills the peas count, descriptions, URLs, banner and slot list from the
 * response. onClick routes menu and count taps to other activities by view id, and onDestroy stops
 * the banner's auto-play.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.tips.TipsUtil;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.adapter.CenterSlotAdapter;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasCenterIndex;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅豆中心
 */
public class SkypeasCenterActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{
    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Replaced on each bind whose banner list is non-null; kept in the same order as the images
     * handed to the banner.
     */
    List<S2cSkypeasCenterIndex.BannerListBean> bannerList;
    /**
     * Only replaced by a non-empty value, so an earlier URL survives a later response that lacks
     * one.
     */
    String introUrl;

    private CenterSlotAdapter adapter;
    /**
     * Overwritten on every bind even with null; onClick passes it to the web view without checking
     * it.
     */
    private String chanceUrl;

    private View bannerView;
    private View emptyBanner;
    private View metroView;

    private TextView peasNumText;
    private TextView guessDescText;
    private TextView predictDescText;

    private Banner banner;

    private TextView rightTextView;
    Context context;
    private LinearLayout guessLayout;
    private LinearLayout predictLayout;
    private TextView makeChanceText;
    private TextView exchangeCenterText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_center_activity);
        context=this;
        // Order matters: titleBar is assigned here, and setupRecycler dereferences it.
        initTitleBar();
        initViews();
        setupRecycler();
        requestCenterIndex();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
    }




    private void setupRecycler() {

        titleBar.setRightText("旅豆介绍");
        // Both headers must be inflated before they are added to the adapter below.
        initBannerView();
        initMetroView();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<S2cSkypeasCenterIndex.SlotListBean> rawData = new ArrayList<>();
        adapter = new CenterSlotAdapter(this, rawData);
        // Header order is fixed: the banner is at 0 and the menu at 1, so both sit above the first
        // slot row.
        adapter.addHeaderView(bannerView,0);
        adapter.addHeaderView(metroView,1);
        recyclerView.setAdapter(adapter);

        recyclerView.a(new CenterScrollListener(this));

        // The spinner cycles through these three colours while a refresh is in progress.
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initMetroView() {
        metroView = View.inflate(this, R.layout.skypeas_center_metro,null);
        guessDescText = metroView.findViewById(R.id.tv_guess_des);
        guessLayout = metroView.findViewById(R.id.ll_skypeas_delay_guess);
        predictDescText = metroView.findViewById(R.id.skypeas_predict_des);
        predictLayout = metroView.findViewById(R.id.ll_skypeas_predict_delay);
        makeChanceText = metroView.findViewById(R.id.tv_make_chance);
        exchangeCenterText = metroView.findViewById(R.id.tv_exchange_center);
        guessLayout.setOnClickListener(this);
        predictLayout.setOnClickListener(this);
        makeChanceText.setOnClickListener(this);
        exchangeCenterText.setOnClickListener(this);
    }

    private void initBannerView() {
        bannerView = View.inflate(this,R.layout.skypeas_center_banner,null);
        banner = bannerView.findViewById(R.id.banner);
        emptyBanner = bannerView.findViewById(R.id.empty_banner);
        RelativeLayout skypeasNumLayout = bannerView.findViewById(R.id.rl_skypeas_num);
        peasNumText =  bannerView.findViewById(R.id.tv_peas_num);

        // Initial style only; bindCenterIndex picks the style again from the banner count.
        banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(Banner.CENTER);
        banner.setOnBannerClickListener(new CenterBannerListener(this));

        // The peas count area shares this activity's onClick, which opens SkypeasDetailsActivity.
        skypeasNumLayout.setOnClickListener(this);
    }

    private void initTitleBar() {

        titleBar = findViewById(R.id.common_toolbar);
        // Looked up inside the title bar layout so its click can go to a separate listener instead
        // of onClick.
        rightTextView = titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(new CenterBackClickListener(this));
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("旅豆中心");
        rightTextView.setOnClickListener(new CenterRightTextClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // A view id matching none of the branches is ignored.
        int id = v.getId();
        if (id == R.id.rl_skypeas_num) {
            //旅豆
            Intent intent=new Intent();
            intent.setClass(context,SkypeasDetailsActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_skypeas_delay_guess) {//延误竞猜
            Intent guessIntent=new Intent();
            // Forwards this screen's own template JSON under "Parameter", and only when it is
            // non-empty.
            if(!TextUtils.isEmpty(jsonStr)) {
                guessIntent.putExtra("Parameter", jsonStr);
            }
            guessIntent.setClass(context,SkypeasDelayGuessActivity.class);
            startActivity(guessIntent);
        } else if (id == R.id.ll_skypeas_predict_delay) {//延误预测
            Intent predictIntent=new Intent();
            predictIntent.setClass(context,SkypeasPredictHomeActivity.class);
            startActivity(predictIntent);
        } else if (id == R.id.tv_make_chance) {
            Intent intent1=new Intent();
            intent1.setClass(context,WebViewActivity.class);
            // chanceUrl is null until a response has been bound.
            intent1.putExtra("url", chanceUrl);
            startActivity(intent1);
        } else if (id == R.id.tv_exchange_center) {
            Intent exchangeIntent=new Intent();
            exchangeIntent.setClass(context,SkypeasConvertCenterActivity.class);
            startActivity(exchangeIntent);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh simply reruns the same index request; the binding step replaces the
        // data.
        requestCenterIndex();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //请求旅豆中心首页数据
    private void requestCenterIndex() {
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new CenterIndexCallback(this));
        // The anonymous C2sParamInf adds no fields, so the request carries no parameters of its
        // own.
        wrapper.request(
                S2cSkypeasCenterIndex.class, "1102001", true, new C2sParamInf() {});
    }

    //绑定旅豆中心首页数据
    public void bindCenterIndex(S2cSkypeasCenterIndex result) {
        // A null result changes nothing on screen.
        if (result != null) {

            if(!TextUtils.isEmpty(result.getResultBar())){
                TipsUtil.showTips(context,result.getResultBar());
            }

            // For example a peas count of 120 shows as "120旅豆".
            peasNumText.setText(result.getUserPeasNum() + "旅豆");
            if(!TextUtils.isEmpty(result.getIntroUrl())){
                introUrl = result.getIntroUrl();
            }
            chanceUrl=result.getChanceUrl();

            if(!TextUtils.isEmpty(result.getGuessDesc())){
                guessDescText.setText(result.getGuessDesc());
            }
            if(!TextUtils.isEmpty(result.getPredictDesc())){
                predictDescText.setText(result.getPredictDesc());
            }

            //设置banner数据
            if(result.getBannerList()!=null) {
                // Two or more banners show the circle indicator; one or zero shows none.
                if(result.getBannerList().size()>1){
                    banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
                }else{
                    banner.setBannerStyle(Banner.NOT_INDICATOR);
                }
                bannerList = result.getBannerList();
                // The placeholder is hidden whenever the list is non-null, even if it is empty.
                emptyBanner.setVisibility(View.GONE);
                banner.setImages(extractBannerImages(result.getBannerList()))
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // The cast holds because extractBannerImages hands the banner only
                                // String image URLs.
                                ImageUtil.loadeImage((String) path, imageView);
                            }
                        }).start();
            }

            // A null slot list keeps the rows from the previous bind.
            if(result.getSlotList()!=null){
                adapter.setData(result.getSlotList());
            }
        }
    }

    /**
     * Returns an empty list for null or empty input; otherwise one image per bean, in order, so
     * image i belongs to bannerList element i.
     */
    private List<String> extractBannerImages(List<S2cSkypeasCenterIndex.BannerListBean> rawImages) {
        List<String> images = new ArrayList<>();
        if (rawImages == null || rawImages.size() == 0) {
            return images;
        }
        for (S2cSkypeasCenterIndex.BannerListBean rawImage : rawImages) {
            images.add(rawImage.getImage());
        }
        return images;
    }

    @Override
    protected void onDestroy() {
        // The banner may be null if the activity is destroyed before initBannerView has run.
        if (banner != null)
            banner.stopAutoPlay();
        super.onDestroy();
    }
}
