/*
 * Exchange centre screen with two tabs that host gift and gain fragments over an advert carousel.
 * onCreate requests the exchange centre data (delivered to ExchangeHandler) and binds views and
 * Gson; every onResume requests advert data, delivered to AdvertHandler. showAdverts filters the
 * adverts and compares them by position with the list cached in preferences under
 * "SKYPEASADVDATA". It then shows images already saved as indexed files through showAdvertPage and
 * downloads the rest, reporting to ImageLoadHandler. onPause and onDestroy remove pending what=0
 * messages from the adapter's handler.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sGetAdvertData;
import cn.hx.msky.mob.p1.s2c.data.AdvertBeanInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cExchangeCentre;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAdvertData;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.download.image.ImageDownloadTask;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.viewpagerindicator.CirclePageIndicator;
import com.norsabex.android.msky.app.common.view.CustomMainViewPager;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 兑换中心
 * 
 */
public class SkypeasConvertCentreActivity extends AbstractActivity {

    /**
     * Scratch flag for showAdverts, reset for each advert while its function link is checked.
     */
    boolean validFuncLink;
    /**
     * Null until onCreate creates it; showAdverts reads and writes the cache with it, so adverts
     * must not be handled before onCreate ends.
     */
    com.google.gson.Gson gson = null;
    private com.google.gson.GsonBuilder gsonBuilder = null;
    TextView firstTabText;
    TextView secondTabText;
    LinearLayout firstTab;
    LinearLayout secondTab;
    private FrameLayout fragmentContainer;
    private final Handler exchangeHandler = new ExchangeHandler(this);
    /**
     * showExchangeCentre builds fragments only while this is non-null.
     */
    S2cExchangeCentre exchangeCentre;
    /**
     * Holds the filtered advert list, or null after a response with no adverts.
     */
    List<AdvertBeanInfo> adverts = null;
    CustomMainViewPager advertPager;
    AdvertPagerAdapter advertAdapter;

    /**
     * Milliseconds: the server's switch period times 1000, so a period of 5 gives 5000.
     */
    int autoScrollInterval;
    TextView tipView;
    private ImageView adPlaceholder;
    LinearLayout indicatorContainer;
    private Handler advertHandler = new AdvertHandler(this);
    CirclePageIndicator pageIndicator;
    Handler imageLoadHandler = new ImageLoadHandler(this);
    boolean pending = false;

    /**
     * Reads the image saved for position tailIndex (for example .../SKYPEASADV/adv_pic2 for 2),
     * sets it as the background of a new page, adds that page to the adapter at the same index,
     * and swaps the placeholder for the advert layout.
     */
    final void showAdvertPage(int tailIndex) {
        View v = new View(this);
        Drawable d = BitmapUtil.toDrawable(BitmapUtil.decodeFile(
                "/data/data/com.norsabex.android.msky.app/files/SKYPEASADV/adv_pic" + tailIndex));
        v.setBackgroundDrawable(d);
        advertAdapter.addPage(v, tailIndex);
        advertAdapter.notifyDataSetChanged();
        adPlaceholder.setVisibility(View.GONE);
        findViewById(R.id.advertLayout).setVisibility(View.VISIBLE);
    }

    /**
     * The bundle's "data" entry carries the advert response; a null response or an empty list
     * falls through to the final branch.
     */
    static void showAdverts(SkypeasConvertCentreActivity activity, Bundle bundle) {
        int index = 0;
        S2cGetAdvertData advertData = (S2cGetAdvertData) bundle.getSerializable("data");
        if (advertData != null && advertData.getAdvertDataList() != null
                && advertData.getAdvertDataList().size() > 0) {
            activity.autoScrollInterval = advertData.getSwitchPeriod() * 1000;
            activity.adverts = new ArrayList<>();
            for (int i = 0; i < advertData.getAdvertDataList().size(); i++) {
                // Adverts with link type "func" stay only if their link URI is exactly one of "1"
                // to "19": "7" stays, while "20" or "07" are removed. Adverts of other types, or
                // with a null URI, are always kept.
                activity.validFuncLink = false;
                AdvertBeanInfo info = advertData.getAdvertDataList().get(i);
                activity.adverts.add(info);
                // 功能链接只保留编号 1 到 19
                if (info.getLinkUri() != null && info.getLinkType().equals("func")) {
                    for (int funcId = 1; funcId <= 19; funcId++) {
                        if (info.getLinkUri().equals(String.valueOf(funcId))) {
                            activity.validFuncLink = true;
                            break;
                        }
                    }
                    if (!activity.validFuncLink) {
                        activity.adverts.remove(info);
                    }
                }
            }
            // The adapter is built over the filtered list before branching, so every path below
            // can attach it to the pager.
            activity.advertAdapter = new AdvertPagerAdapter(activity, activity.adverts, activity.advertPager);
            if (activity.adverts.size() == 0) {
                activity.findViewById(R.id.advertLayout).setVisibility(View.GONE);
            } else {
                // One advert needs no page indicator.
                if (activity.adverts.size() == 1) {
                    activity.indicatorContainer.setVisibility(View.GONE);
                }
                // The previous response, as cached JSON; if nothing is cached the result is null
                // and every image is downloaded.
                S2cGetAdvertData cachedData = activity.gson.fromJson(
                        PreferenceData.getMQCString("SKYPEASADVDATA", null), S2cGetAdvertData.class);
                if (cachedData != null && cachedData.getAdvertDataList() != null) {
                    // With equal list sizes, positions are compared one by one: a changed picture
                    // URL is downloaded again into the same indexed file, an unchanged URL whose
                    // file exists is shown at once, and an unchanged URL without a file is
                    // downloaded. Example: cached [A, B], now [A, C], adv_pic0 present, so page 0
                    // shows from disk and page 1 is fetched.
                    if (cachedData.getAdvertDataList().size() == activity.adverts.size()) {
                        for (; index < activity.adverts.size(); index++) {
                            AdvertBeanInfo info = activity.adverts.get(index);
                            if (!info.getPicUrl()
                                    .equals(cachedData.getAdvertDataList().get(index).getPicUrl())) {
                                new ImageDownloadTask().download(info.getPicUrl(),
                                        "/data/data/com.norsabex.android.msky.app/files/SKYPEASADV/adv_pic" + index,
                                        activity.imageLoadHandler, index);
                                // The adapter and indicator are attached again on every pass; the
                                // indicator is bound only when there is more than one page.
                                activity.advertPager.setAdapter(activity.advertAdapter);
                                if (activity.adverts.size() > 1) {
                                    activity.pageIndicator.setViewPager(activity.advertPager);
                                }
                            } else if (new File("/data/data/com.norsabex.android.msky.app/files/SKYPEASADV/adv_pic" + index)
                                    .exists()) {
                                activity.showAdvertPage(index);
                                activity.advertPager.setAdapter(activity.advertAdapter);
                                if (activity.adverts.size() > 1) {
                                    activity.pageIndicator.setViewPager(activity.advertPager);
                                }
                            } else {
                                new ImageDownloadTask().download(info.getPicUrl(),
                                        "/data/data/com.norsabex.android.msky.app/files/SKYPEASADV/adv_pic" + index,
                                        activity.imageLoadHandler, index);
                                activity.advertPager.setAdapter(activity.advertAdapter);
                                if (activity.adverts.size() > 1) {
                                    activity.pageIndicator.setViewPager(activity.advertPager);
                                }
                            }
                        }
                    } else {
                        // When the sizes differ, cached files cannot be matched by position, so
                        // every image is downloaded.
                        for (; index < activity.adverts.size(); index++) {
                            AdvertBeanInfo info = activity.adverts.get(index);
                            new ImageDownloadTask().download(info.getPicUrl(),
                                    "/data/data/com.norsabex.android.msky.app/files/SKYPEASADV/adv_pic" + index,
                                    activity.imageLoadHandler, index);
                        }
                        activity.advertPager.setAdapter(activity.advertAdapter);
                        if (activity.adverts.size() > 1) {
                            activity.pageIndicator.setViewPager(activity.advertPager);
                        }
                    }
                } else {
                    // No usable cache: every image is downloaded to its indexed file.
                    for (; index < activity.adverts.size(); index++) {
                        AdvertBeanInfo info = activity.adverts.get(index);
                        new ImageDownloadTask().download(info.getPicUrl(),
                                "/data/data/com.norsabex.android.msky.app/files/SKYPEASADV/adv_pic" + index,
                                activity.imageLoadHandler, index);
                    }
                    activity.advertPager.setAdapter(activity.advertAdapter);
                    if (activity.adverts.size() > 1) {
                        activity.pageIndicator.setViewPager(activity.advertPager);
                    } else {
                        activity.findViewById(R.id.advertLayout).setVisibility(View.GONE);
                    }
                }
                // The filtered list replaces the cache after every non-empty response, so the next
                // comparison is made against what is on screen now.
                S2cGetAdvertData cacheData = new S2cGetAdvertData();
                cacheData.setAdvertDataList(activity.adverts);
                PreferenceData.putMQCString("SKYPEASADVDATA",
                        activity.gson.toJson(cacheData, new AdvertListTypeToken(activity).getType()));
            }
        } else {
            // Without adverts the cache is cleared, so the next response is treated as new and all
            // its images are downloaded.
            activity.adverts = null;
            PreferenceData.putMQCString("SKYPEASADVDATA", null);
            activity.findViewById(R.id.advertLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Puts a SkypeasGiftFragment holding exchangeCentre into the container;
     * commitAllowingStateLoss lets this run even after state has been saved. The arguments are set
     * after commit() because commit only schedules the transaction.
     */
    static void showExchangeCentre(SkypeasConvertCentreActivity activity) {
        if (activity.exchangeCentre != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            SkypeasGiftFragment fragment = new SkypeasGiftFragment();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commitAllowingStateLoss();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", activity.exchangeCentre);
            fragment.setArguments(bundle);
        }
        // 从竞拍页面返回时切换到第二个标签
        if (!CommonUtil.isEmpty(activity.getIntent().getStringExtra("Activity"))
                && activity.getIntent().getStringExtra("Activity").equals("SkypeasGiftAuctionActivity")) {
            Drawable leftBackground = activity.getApplicationContext().getResources()
                    .getDrawable(R.drawable.convert_tab_left_normal);
            activity.firstTab.setBackgroundDrawable(leftBackground);
            Drawable rightBackground = activity.getApplicationContext().getResources()
                    .getDrawable(R.drawable.convert_tab_right_selected);
            activity.secondTab.setBackgroundDrawable(rightBackground);
            activity.firstTabText.setTextColor(-14130121);
            activity.secondTabText.setTextColor(-1);
            if (activity.exchangeCentre != null) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                SkypeasGainFragment fragment = new SkypeasGainFragment();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commitAllowingStateLoss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", activity.exchangeCentre);
                fragment.setArguments(bundle);
                // Removing the extra makes a later call show the first tab again; it is removed
                // only when the data was present.
                activity.getIntent().removeExtra("Activity");
            }
        }
    }

    /**
     * Sends the same request code as onCreate but without a progress indicator and with a
     * different request callback; the result still goes to exchangeHandler.
     */
    public final void loadExchangeCentre() {
        BusinessRequest mr = new BusinessRequest("query", "1102006",
                new ExchangeRequestCallback(SkypeasConvertCentreActivity.this),
                3);
        this.doBusinessNoProgress(mr, new BusinessCallback(0, null,
                "cn.hx.msky.mob.p1.s2c.data.S2cExchangeCentre", exchangeHandler));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.convert_centre);

        // 设置自定义的Title Bar
        SystemTitle title = (SystemTitle) findViewById(R.id.system_title);
        title.init();
        // The title's back button gets its own listener rather than the shared systemBack.
        title.setBackListener(new BackClickListener(this));
        title.init();
        title.requestFocus();

        TextView backTitle = (TextView) findViewById(R.id.back_title);
        backTitle.setText("兑换中心");
        // 添加兑换记录按钮
        title.rightButton.setVisibility(View.VISIBLE);
        title.rightButton.setText("兑换记录");
        title.rightButton.setOnClickListener(new RecordClickListener(this));
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        firstTab = (LinearLayout) findViewById(R.id.giftTab);
        firstTabText = (TextView) findViewById(R.id.giftText);
        secondTab = (LinearLayout) findViewById(R.id.auctionTab);
        secondTabText = (TextView) findViewById(R.id.auctionText);
        // Each tab listener gets this activity in both arguments.
        firstTab.setOnClickListener(new GiftTabClickListener(this,  this));
        secondTab.setOnClickListener(new AuctionTabClickListener(this, this));

        // The first exchange centre request, shown with progress; the response reaches
        // exchangeHandler.
        BusinessRequest mr = new BusinessRequest("query", "1102006", new ExchangeCentreCallback(
                SkypeasConvertCentreActivity.this), 3);
        this.doBusiness(mr,
                new BusinessCallback(0, null,
                        "cn.hx.msky.mob.p1.s2c.data.S2cExchangeCentre", exchangeHandler));

        gsonBuilder = new com.google.gson.GsonBuilder();
        gson = gsonBuilder.create();
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pageIndicator);
        advertPager = (CustomMainViewPager) findViewById(R.id.advertPager);
        tipView = (TextView) findViewById(R.id.commonTipView);
        adPlaceholder = (ImageView) findViewById(R.id.adPlaceholder);
        indicatorContainer = (LinearLayout) findViewById(R.id.advertIndicator);
        // Clears the "ExchangeNewFlag" preference each time this screen is created.
        PreferenceData.putMQCBoolean("ExchangeNewFlag", false);
    }

    @Override
    protected void onDestroy() {
        // The adapter exists only after showAdverts has run, so it may still be null here.
        if (advertAdapter != null) {
            advertAdapter.handler.removeMessages(0);
        }
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        // Removes pending what=0 messages while the screen is hidden; onResume requests the
        // adverts again.
        if (advertAdapter != null) {
            advertAdapter.handler.removeMessages(0);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the tip text on every resume before the advert request.
        tipView.setText(" ");
        // The advert request carries 0 for future trips, the screen size from UserSession and
        // position "1501"; its response is handled by showAdverts through advertHandler.
        C2sGetAdvertData requestPara = new C2sGetAdvertData();
        requestPara.setHaveFutureTrip(0);
        requestPara.setScreenHeight(UserSession.screenHeight);
        requestPara.setScreenWidth(UserSession.screenWidth);
        requestPara.setPositionId("1501");
        BusinessRequest mr = new BusinessRequest("query", "1120000",
                requestPara, 3);
        this.doBusinessNoProgress(mr, new BusinessCallback(0, null,
                "cn.hx.msky.mob.p1.s2c.data.S2cGetAdvertData", advertHandler));
    }

}
