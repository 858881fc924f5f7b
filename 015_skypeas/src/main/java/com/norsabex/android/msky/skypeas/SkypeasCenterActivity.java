/*
 * Drives a hub screen: a list whose two header rows hold a banner carousel with the user's balance
 * and a block of entry points, followed by slot rows that lead to gifts or web pages. onCreate
 * sets up the title bar, both headers and the adapter, then loadData fetches the index. Each
 * reply, including one from pull-to-refresh, goes through showIndex, which updates the balance,
 * the stored links, the banner and the slot rows. The stored introUrl, chanceUrl and bannerList
 * are read later by the click handlers, so taps before the first reply see null or empty values.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.ActivityUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.skypeas.adapter.SkypeasCenterAdapter;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasCenterIndex;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅豆中心
 */
public class SkypeasCenterActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    /**
     * Looked up in initTitleBar rather than findViews.
     */
    CommonTitleBar titleBar;

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    private TextView rightText;
    private View bannerView;
    private View metroView;
    private Banner banner;

    private TextView peasNumText;
    private TextView guessDesText;
    private LinearLayout guessLayout;
    private TextView predictDesText;
    private LinearLayout predictLayout;
    private TextView makeChanceText;
    private TextView exchangeCenterText;
    private Context context;
    private SkypeasCenterAdapter adapter;

    /**
     * Banners from the latest reply, kept so that a banner tap can be mapped back to its page
     * route.
     */
    private List<S2cSkypeasCenterIndex.BannerListBean> bannerList;

    /**
     * Link behind the title bar's right text; it is only replaced by non-empty values, so an
     * earlier link survives a reply that omits it.
     */
    private String introUrl;
    /**
     * Link for the make-chance entry; every reply overwrites it, even with an empty or null value.
     */
    private String chanceUrl;
    /**
     * Placeholder in the banner header, hidden once a reply carries a banner list.
     */
    private View emptyBannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_center_activity);
        context = this;
        // initTitleBar runs before findViews and initList because it looks up titleBar itself, and
        // initList writes the right text on that title bar.
        initTitleBar();
        findViews();
        initList();

        loadData();
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    private void initList() {

        titleBar.setRightText("旅豆介绍");
        // Both header views must be inflated here, before the adapter below adds them.
        initBanner();
        initMetro();

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        List<S2cSkypeasCenterIndex.SlotListBean> list = new ArrayList<>();
        adapter = new SkypeasCenterAdapter(this, list);
        // The banner header goes first (index 0) and the entry block second (index 1), so the slot
        // rows follow both.
        adapter.addHeaderView(bannerView, 0);
        adapter.addHeaderView(metroView, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                S2cSkypeasCenterIndex.SlotListBean item = (S2cSkypeasCenterIndex.SlotListBean) adapter.getData().get(position);
                Intent intent = new Intent();
                // Slot type 2 opens the auction page and type 1 the gift detail page. Any other
                // type opens a web view, which gets the slot's h5Url only when that is non-empty.
                // Every target still receives presentId.
                if (item.getType() == 2) {
                    intent.setClass(context, SkypeasGiftAuctionActivity.class);
                } else if (item.getType() == 1) {
                    intent.setClass(context, SkypeasGiftDetailsNewActivity.class);
                } else {
                    intent.setClass(context, WebViewActivity.class);
                    if (!TextUtils.isEmpty(item.getH5Url())) {
                        intent.putExtra("url", item.getH5Url());
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putLong("presentId", item.getPresentId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The spinner started by this listener is stopped in loadData's success and error
        // callbacks.
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initMetro() {
        metroView = View.inflate(this, R.layout.skypeas_center_metro, null);

        guessDesText = metroView.findViewById(R.id.tv_guess_des);
        guessLayout = metroView.findViewById(R.id.ll_skypeas_delay_guess);
        predictDesText = metroView.findViewById(R.id.skypeas_predict_des);
        predictLayout = metroView.findViewById(R.id.ll_skypeas_predict_delay);
        makeChanceText = metroView.findViewById(R.id.tv_make_chance);
        exchangeCenterText = metroView.findViewById(R.id.tv_exchange_center);

        guessLayout.setOnClickListener(this);
        predictLayout.setOnClickListener(this);
        makeChanceText.setOnClickListener(this);
        exchangeCenterText.setOnClickListener(this);
    }

    /**
     * 初始化轮播广告
     */
    private void initBanner() {
        bannerView = View.inflate(this, R.layout.skypeas_center_banner, null);

        banner = bannerView.findViewById(R.id.banner);
        emptyBannerView = bannerView.findViewById(R.id.empty_banner);

        RelativeLayout skypeasNumView = bannerView.findViewById(R.id.rl_skypeas_num);
        peasNumText = bannerView.findViewById(R.id.tv_peas_num);

        banner.setBannerStyle(Banner.CIRCLE_INDICATOR);   //circle indicator
        banner.setIndicatorGravity(Banner.CENTER);
        banner.setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                if (bannerList != null && bannerList.size() > 0) {

                    // Subtracts one from the callback position, so position 1 maps to
                    // bannerList.get(0). The route is built from the bean's page id as text and
                    // its pm value.
                    S2cSkypeasCenterIndex.BannerListBean bean = bannerList.get(position - 1);
                    ActivityUtil.pageRouter(context, bean.getPageId() + "", bean.getPm());
                }
            }
        });
        // The balance area opens the detail page through onClick.
        skypeasNumView.setOnClickListener(this);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.common_toolbar);
        rightText =  titleBar.findViewById(R.id.titlebar_tv_right);

        // The back button simply finishes this activity.
        titleBar.setReturnOrRefreshClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("旅豆中心");
        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ignored until a reply has supplied an intro link.
                if (!TextUtils.isEmpty(introUrl)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", introUrl);
                    intent.putExtra("title", "旅豆介绍");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_skypeas_num) {
            Intent intent = new Intent();
            intent.setClass(context, SkypeasDetailsActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_skypeas_delay_guess) {

            Intent intent = new Intent();
            // Forwards this screen's template JSON, when there is any, to the guess page under the
            // key "Parameter".
            if (!TextUtils.isEmpty(jsonStr)) {
                intent.putExtra("Parameter", jsonStr);
            }
            intent.setClass(context, SkypeasDelayGuessActivity.class);
            startActivity(intent);

        } else if (id == R.id.ll_skypeas_predict_delay) {

            Intent intent = new Intent();
            intent.setClass(context, SkypeasPredictHomeActivity.class);
            startActivity(intent);

        } else if (id == R.id.tv_make_chance) {

            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            // Passes whatever chanceUrl the latest reply held; before any reply it is null.
            intent.putExtra("url", chanceUrl);
            startActivity(intent);
        } else if (id == R.id.tv_exchange_center) {

            Intent intent = new Intent();
            intent.setClass(context, SkypeasConvertCenterActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {

        // The refresh spinner is cleared in loadData's callbacks, not here.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {

        // The request has no fields of its own, since the anonymous C2sParamInf subclass declares
        // no members.
        UmeHttp.defaultRequest().pid("1102001").data(new C2sParamInf() {

        }).request(new RequestCallback<S2cSkypeasCenterIndex>(this, true) {

            @Override
            public void onRequestSuccess(S2cSkypeasCenterIndex body, boolean cache) {

                // Stopping the spinner on both success and error keeps a failed pull-to-refresh
                // from spinning on.
                refreshLayout.setRefreshing(false);
                showIndex(body);

            }

            @Override
            public void onRequestError(int resultCode, String resultMsg) {
                refreshLayout.setRefreshing(false);
            }
        });
    }


    public void showIndex(S2cSkypeasCenterIndex body) {

        // A null body changes nothing.
        if (body != null) {

            if (!TextUtils.isEmpty(body.getResultBar())) {
                // A non-empty result message is shown as a long toast on every reply that carries
                // one.
                UmeSystem.showLongToast(context, body.getResultBar());
            }

            // Example: a balance of 120 is shown as "120旅豆".
            peasNumText.setText(body.getUserPeasNum() + "旅豆");

            if (!TextUtils.isEmpty(body.getIntroUrl())) {
                introUrl = body.getIntroUrl();
            }
            chanceUrl = body.getChanceUrl();

            if (!TextUtils.isEmpty(body.getGuessDesc())) {
                guessDesText.setText(body.getGuessDesc());
            }

            if (!TextUtils.isEmpty(body.getPredictDesc())) {
                predictDesText.setText(body.getPredictDesc());
            }

            if (body.getBannerList() != null) {

                // The circle indicator is only shown for two or more banners; one or zero banners
                // get no indicator.
                if (body.getBannerList().size() > 1) {
                    banner.setBannerStyle(Banner.CIRCLE_INDICATOR);   //circle indicator
                } else {
                    banner.setBannerStyle(Banner.NOT_INDICATOR);
                }

                bannerList = body.getBannerList();

                // The placeholder is hidden even when the list is empty, since only null is
                // checked. The banner is then restarted with the new image URLs, each loaded
                // through ImageLoaderUtil.
                emptyBannerView.setVisibility(View.GONE);
                // 使用图片加载器加载图片
                banner.setImages(getBannerImages(body.getBannerList()))
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                ImageLoaderUtil.loadeImage((String) path, imageView);
                            }

                        }).start();
            }

            if (body.getSlotList() != null) {

                // A non-null slot list replaces the rows, even when it is empty.
                adapter.setNewData(body.getSlotList());
            }

        }
    }

    /**
     * Maps the banners to their image URLs in order, so carousel index i matches bannerList index
     * i; null or empty input gives an empty list.
     */
    private List<String> getBannerImages(List<S2cSkypeasCenterIndex.BannerListBean> mBannerList) {

        List<String> images = new ArrayList<>();
        if (mBannerList != null && mBannerList.size() != 0) {
            for (S2cSkypeasCenterIndex.BannerListBean bean : mBannerList) {

                images.add(bean.getImage());

            }
        }
        return images;

    }

    @Override
    protected void onDestroy() {
        if (banner != null) {
            // Stops autoplay before the activity is torn down.
            banner.stopAutoPlay();
        }
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        return "110210_110211";
    }
}
