/*
 * Runs the bean center home page. The list carries two header views, a banner carousel with the
 * user's bean count and a metro panel with entry points, above slot rows from SkypeasSlotAdapter.
 * onCreate builds the views and calls loadIndex. loadIndex requests the index; the callback passes
 * the result to showIndex, which fills the headers, stores the links and replaces the slots.
 * Pull-to-refresh calls loadIndex again. onClick routes taps on the header areas to other
 * activities, some of them using URLs that showIndex saved.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.SkypeasSlotAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasCenterIndex;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅豆中心Activity
 */
public class SkypeasCenterActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Set in onCreate before any click or response can arrive; onClick and showIndex use it.
     */
    Context context;

    @Bind(R.id.common_toolbar)
    CommonTitleBar titleBar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    //资源条页面右侧文字旅豆介绍按钮
    private TextView rightTitleView;
    //头部轮播图
    private Banner banner;
    //头部旅豆数量
    private TextView peasNumText;
    //头部猜抵扣描述文字
    private TextView guessDescText;
    //头部猜抵扣点击布局
    private LinearLayout delayGuessLayout;
    //头部延误预知描述文字
    private TextView predictDescText;
    //头部延误预知点击布局
    private LinearLayout predictDelayLayout;
    //头部赚旅豆点击布局
    private TextView makeChanceText;
    //头部兑换商城按钮
    private TextView exchangeCenterText;
    //旅豆介绍链接
    String introUrl;
    //赚旅豆链接
    private String chanceUrl;
    //轮播图片链接集合
    List<S2cSkypeasCenterIndex.BannerListBean> bannerList;

    //装头部图片的view
    private View bannerView;
    //头部地铁图
    private View metroView;
    //空banner图
    private View emptyBannerView;
    //adapter
    private SkypeasSlotAdapter adapter;

    /**
     * OnCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_center_activity);
        ButterKnife.bind(this);
        context = this;
        initViews();
        // Runs only after initViews, because showIndex writes into the header views and adapter
        // created there.
        loadIndex();
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        initTitleBar(); //初始化资源条
        // Both headers have to be inflated before the adapter is built below, since their views
        // are added to it as headers.
        initBannerView();   //初始化轮播图
        initMetroView();    //初始化地铁图
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<S2cSkypeasCenterIndex.SlotListBean> slotList = new ArrayList<>();
        adapter = new SkypeasSlotAdapter(this, slotList);
        // Positions 0 and 1 keep the banner above the metro panel; slot rows follow them.
        adapter.addHeaderView(bannerView, 0); //第0个位置加轮播图
        adapter.addHeaderView(metroView, 1); //第一个位置是地铁图
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new CenterListScrollListener(this));
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 初始化地铁图
     */
    private void initMetroView() {
        metroView = View.inflate(this, R.layout.skypeas_center_metro, null);
        guessDescText = (TextView) metroView.findViewById(R.id.tv_guess_des);
        delayGuessLayout = (LinearLayout) metroView.findViewById(R.id.ll_skypeas_delay_guess);
        predictDescText = (TextView) metroView.findViewById(R.id.skypeas_predict_des);
        predictDelayLayout = (LinearLayout) metroView.findViewById(R.id.ll_skypeas_predict_delay);
        makeChanceText = (TextView) metroView.findViewById(R.id.tv_make_chance);
        exchangeCenterText = (TextView) metroView.findViewById(R.id.tv_exchange_center);
        delayGuessLayout.setOnClickListener(this);
        predictDelayLayout.setOnClickListener(this);
        makeChanceText.setOnClickListener(this);
        exchangeCenterText.setOnClickListener(this);
    }

    /**
     * 初始化轮播图
     */
    private void initBannerView() {
        bannerView = View.inflate(this, R.layout.skypeas_center_banner, null);
        banner = (Banner) bannerView.findViewById(R.id.banner);
        emptyBannerView = bannerView.findViewById(R.id.empty_banner);
        RelativeLayout peasRl = (RelativeLayout) bannerView.findViewById(R.id.rl_skypeas_num);
        peasNumText = (TextView) bannerView.findViewById(R.id.tv_peas_num);
        // Default style only; showIndex switches it per response depending on how many banners
        // arrive.
        banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(Banner.CENTER);
        banner.setOnBannerClickListener(new BannerPageListener(this));
        //旅豆数点击事件
        peasRl.setOnClickListener(this);
    }

    /**
     * 初始化资源条
     */
    private void initTitleBar() {
        // Looked up inside the title bar by id, so it needs the bar bound first; that is why
        // initTitleBar runs after ButterKnife.bind.
        rightTitleView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(new CenterBackClickListener(this));
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("旅豆中心");
        titleBar.setRightText("旅豆介绍");
        rightTitleView.setOnClickListener(new IntroClickListener(this));
    }

    /**
     * view点击事件集中处理
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 从旅豆数量区域点击进入旅豆详情
            case R.id.rl_skypeas_num:
                intent = new Intent();
                intent.setClass(context, SkypeasDetailsActivity.class);
                startActivity(intent);
                break;
            //从猜抵扣地铁图区域点击进入猜抵扣资讯页面
            case R.id.ll_skypeas_delay_guess:
                intent = new Intent();
                // Forwards the inherited template JSON to the guess page only when present, under
                // the key "Parameter".
                if (!TextUtils.isEmpty(jsonStr)) {
                    intent.putExtra("Parameter", jsonStr);
                }
                intent.setClass(context, SkypeasDelayGuessActivity.class);
                startActivity(intent);
                break;
            //从航班预知区域点击进入航班预知首页
            case R.id.ll_skypeas_predict_delay:
                intent = new Intent();
                intent.setClass(context, SkypeasPredictHomeActivity.class);
                startActivity(intent);
                break;
            //从赚旅豆区域点击进入赚旅豆指南
            case R.id.tv_make_chance:
                intent = new Intent();
                intent.setClass(context, WebViewActivity.class);
                // Holds whatever the last response gave, possibly null, because showIndex assigns
                // it without an empty check.
                intent.putExtra("url", chanceUrl);
                startActivity(intent);
                break;
            //从兑换商城区域点击进入兑换商城页面
            case R.id.tv_exchange_center:
                intent = new Intent();
                intent.setClass(context, SkypeasConvertCenterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Sends the same request as the first load; the data is then redrawn through showIndex.
        loadIndex();
    }

    /**
     * @description 请求首页数据
     */
    private void loadIndex() {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new CenterIndexCallback(this));
        // Uses CenterErrorHandler for failures instead of the parameter map used by other pages.
        okHttpWrapper.request(S2cSkypeasCenterIndex.class, "1102001", true, new CenterErrorHandler(this));
    }

    /**
     * @param index 页面数据
     * @description 显示页面数据
     */
    public void showIndex(S2cSkypeasCenterIndex index) {
        // A null index leaves every view and stored link as it was.
        if (index != null) {
            if (!TextUtils.isEmpty(index.getResultBar())) {
                AppUtils.showResultBar(context, index.getResultBar());
            }
            // The count is shown with the unit appended, so 120 appears as "120旅豆".
            peasNumText.setText(index.getUserPeasNum() + "旅豆");
            // Only overwritten by a non-empty value, so a later response without a link keeps the
            // earlier one.
            if (!TextUtils.isEmpty(index.getIntroUrl())) {
                introUrl = index.getIntroUrl();
            }
            chanceUrl = index.getChanceUrl();
            if (!TextUtils.isEmpty(index.getGuessDesc())) {
                guessDescText.setText(index.getGuessDesc());
            }
            if (!TextUtils.isEmpty(index.getPredictDesc())) {
                predictDescText.setText(index.getPredictDesc());
            }
            if (index.getBannerList() != null) {
                // With two or more banners the circle indicator is shown; with one or none it is
                // hidden.
                if (index.getBannerList().size() > 1) {
                    banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
                } else {
                    banner.setBannerStyle(Banner.NOT_INDICATOR);
                }
                // Kept on the activity so other package-level classes holding this activity can
                // reach the banner beans. The order matches the image list passed to the banner.
                bannerList = index.getBannerList();
                // Hidden whenever the list is non-null, even when it is empty.
                emptyBannerView.setVisibility(View.GONE);
                banner.setImages(extractBannerImages(index.getBannerList())).setImageLoader(new BannerImageLoader(this)).start();
            }
            if (index.getSlotList() != null) {
                // Replaces the slot rows only when the response has a list; null keeps the old
                // rows.
                adapter.setData(index.getSlotList());
            }
        }
    }

    /**
     * 提取出Banner图片集合
     *
     * @param bannerList banner数据集合
     * @return 图片集合列表
     */
    private List<String> extractBannerImages(List<S2cSkypeasCenterIndex.BannerListBean> bannerList) {
        List<String> imageList = new ArrayList<>();
        // Produces one URL per bean in the same order, so image i belongs to bean i; null or empty
        // input yields an empty list.
        if (bannerList != null && bannerList.size() != 0) {
            for (S2cSkypeasCenterIndex.BannerListBean bean : bannerList) {
                imageList.add(bean.getImage());
            }
        }
        return imageList;
    }

    @Override
    protected void onDestroy() {
        // Stops the carousel before the superclass tears the activity down, so the banner stops
        // scheduling page changes.
        banner.stopAutoPlay();
        super.onDestroy();
    }
}
