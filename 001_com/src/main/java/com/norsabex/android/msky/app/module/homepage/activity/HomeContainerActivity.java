/*
 * Runs the app's home screen: a ViewPager of fragments switched by a bottom tab indicator, with a
 * title bar that follows the selected page. onCreate finds the views first, then creates a
 * HomePagePresenter and a StartUpPresenterImpl, both given this activity as their view. When
 * launched from SplashActivity it asks the startup presenter to initialize, and processStartUpData
 * then handles the server startup data: it may show an upgrade dialog or refresh cached base data,
 * stores config switches, and saves share templates to a file. currentPage and the fragments list
 * are shared by the title bar, the unread-dot receiver and the HighLight guide overlays. EventBus
 * and the broadcast receiver are registered in onCreate and released in onDestroy.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.events.AppEvents;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.DomainServer;
import com.braranor.android.lib.common.network.Whitelist;
import com.braranor.android.lib.common.s2c.S2cAirCorpSearchUpdateSubV2;
import com.braranor.android.lib.common.s2c.S2cCarCityUpdateSub;
import com.braranor.android.lib.common.s2c.S2cCkiNationUpdateSub;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeLocation;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.homepage.adapter.ViewPagerFragmentAdapter;
import com.norsabex.android.msky.app.module.homepage.fragment.HomeContainerFragment;
import com.norsabex.android.msky.app.module.homepage.presenter.HomePagePresenter;
import com.norsabex.android.msky.service.homepage.presenter.StartUpPresenterImpl;
import com.norsabex.android.msky.service.homepage.s2c.BaseDataAir;
import com.norsabex.android.msky.service.homepage.s2c.BaseDataResult;
import com.norsabex.android.msky.service.homepage.s2c.S2cStartUpNew;
import com.norsabex.android.msky.service.homepage.s2c.S2cUpgradeV2;
import com.norsabex.android.msky.app.module.homepage.view.BottomTabPageIndicator;
import com.norsabex.android.msky.business.AirCorpIconHelper;
import com.norsabex.android.msky.business.AirportCache;
import com.norsabex.android.msky.business.CityCache;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.business.UpgradeDialog;
import com.norsabex.android.msky.business.contract.FlightStatusPresenter;
import com.norsabex.android.msky.business.interactor.HomeView;
import com.norsabex.android.msky.business.interactor.StartUpView;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSubV2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import share.data.ShareTemplateData;
import app.share.ShareHelper;

import zhy.com.highlight.HighLight;

/**
 * 主页容器，底部标签切换ViewPager中的各个Fragment。
 */
public class HomeContainerActivity extends AbstractActivity implements View.OnTouchListener, HomeView, StartUpView
{
    /**
     * Presenter that builds the pages; they come back through initializeViews.
     */
    private HomePagePresenter homePresenter;
    /**
     * Startup-data presenter, typed by its contract; it receives this activity as its StartUpView.
     */
    private FlightStatusPresenter dataPresenter;

    private ViewPager viewPager;
    private BottomTabPageIndicator bottomIndicator;
    private CommonTitleBar titleBar;
    TextView titleBarRightText;
    /**
     * Pages handed over by initializeViews; null until then, and read by updateTitleBar and both
     * guide builders.
     */
    List<BaseFragment> fragments;
    /**
     * Guide overlay most recently built; each guide method removes it before building a new one,
     * so only one is held at a time.
     */
    private HighLight highLight;

    private LinearLayout homeLayout;

    Context appContext;

    private final String tabCodeFirst = "101007";
    private final String tabCodeSecond = "101006";
    private final String tabCodeThird = "101004";
    private final String tabCodeFourth = "101005";

    /**
     * The four tab codes, kept in tab order first to fourth.
     */
    final String[] tabCodes = new String[] { tabCodeFirst, tabCodeSecond, tabCodeThird, tabCodeFourth };

    /**
     * Index of the selected ViewPager page, changed only by the page-change listener; both guide
     * methods act only while it is 0.
     */
    int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_container);

        // Registration lets onEventMainThread receive FinishEvent; onDestroy unregisters, so the
        // two calls must stay paired.
        EventBus.getDefault().register(this);

        initViews();

        // initViews must run before this, because initializeViews uses viewPager and bottomIndicator.
        homePresenter = new HomePagePresenter(this, this);
        // Page setup runs only after initViews has found viewPager and bottomIndicator.
        homePresenter.initPages();
        dataPresenter = new StartUpPresenterImpl(this, this);

        
        /**
         * is from activity is SplashActivity
         */
        String fromActivity = getIntent().getStringExtra("fromActivity");
        // Startup initialization is requested only when the "fromActivity" extra equals
        // "SplashActivity", ignoring case; any other launch, or a missing extra, skips it.
        if (!TextUtils.isEmpty(fromActivity) && "SplashActivity".equalsIgnoreCase(fromActivity)) {
        	dataPresenter.initialized(new String[0]);
		}

        // 读取Components.xml
        loadComponents();

        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NoticeSettingsStore.ACTION_NOTICE_CHANGED);
        // The receiver must stay registered until onDestroy, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        registerReceiver(actionReceiver, intentFilter);

        Logger.d("HomeContainerActivity", "onCreate");

        appContext = getApplicationContext();

        UmeLocation.getLocation();
        // Handles any scheme carried by the launching intent; onNewIntent does the same for
        // intents that arrive later.
        WebViewActivity.processSchema(this, getIntent());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Passes an XML parser over the components resource to the ComponentFactory singleton, which
     * keeps it as its resource.
     */
    private void loadComponents()
    {
        // 读取Components.xml
        XmlResourceParser parse = getResources().getXml(R.xml.components);
        ComponentFactory.getInstance().setResource(parse);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    private void initViews()
    {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark));

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBarRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBarRightText.setVisibility(View.GONE);
        // The home title bar starts with its right-hand text hidden and its return control turned
        // off.
        titleBar.setReturn(false);
        viewPager = (ViewPager) findViewById(R.id.home_container);
        bottomIndicator = (BottomTabPageIndicator) findViewById(R.id.home_bottom_indicator);
        homeLayout = (LinearLayout) findViewById(R.id.ll_home);
    }

    /**
     * A null result returns at once. Any other result is cast to S2cStartUpNew before the try
     * block, so a result of another type throws outside the catch. Config handling sits inside the
     * try, so the first failure there skips every later config step. The share-data step comes
     * after the try and runs either way.
     */
    @Override
    public void processStartUpData(S2cParamInf baseResult)
    {
        if (baseResult == null)
        {
            return;
        }

        S2cStartUpNew s2cStartUpNew = (S2cStartUpNew) baseResult;
        try
        {
            // The upgrade entry in the config map is a generic object, so it is serialized to JSON
            // and parsed back to turn it into S2cUpgradeV2.
            Gson gson = new GsonBuilder().create();
            String stru = gson.toJson(s2cStartUpNew.getConfigMap().get(S2cStartUpNew.UPGRADE));
            Type objectType = new TypeToken<S2cUpgradeV2>() {
            }.getType();
            S2cUpgradeV2 s2cUpgradeV2 = gson.fromJson(stru, objectType);
            int pupgradeType = s2cUpgradeV2.getUpgradeType();
            String strSummary = s2cUpgradeV2.getSummary();
            if (strSummary != null && !"".equals(strSummary.trim()))
            {
                // Only the first "--" splits the summary. For example, "Fixes--More info--v2"
                // leaves the summary "Fixes" and stores the suffix "More info--v2" globally.
                if (strSummary.indexOf("--") > -1)
                {
                    AppContext.upgradeSummarySuffix = strSummary.substring(strSummary.indexOf("--") + 2);
                    strSummary = strSummary.substring(0, strSummary.indexOf("--"));
                }
            } else
            {
                strSummary = null;
            }
            String pstrUpgradeMsg = s2cUpgradeV2.getUpgradeMsg();
            // A summary that is blank, or left blank by the split (for example "--tail"), is
            // replaced by the upgrade message.
            if (!(strSummary != null && !"".equals(strSummary.trim())))
            {
                strSummary = pstrUpgradeMsg;
            }

            Logger.d("AppStartupFlow.upgrade", "pupgradetype = " + pupgradeType);
            // Type 2 shows the upgrade dialog and type 3 refreshes the cached base data. Any other
            // type does neither, so base data is refreshed only for type 3.
            if (pupgradeType == 2)
            {
                // 做升级
                UpgradeDialog upgradeDialog = new UpgradeDialog(this, strSummary);
                DialogUtil.showDialog(this, upgradeDialog);
            } else if (pupgradeType == 3)
            {
                updateBaseData((S2cStartUpNew) baseResult);
            }
            
            Map hashMap = s2cStartUpNew.getConfigMap();
            Object parcflag = hashMap.get(S2cStartUpNew.ARC_FLAG);
            // A missing ARC_FLAG entry throws NullPointerException here. The catch takes it, so
            // none of the switches below are stored.
            PreferenceStorage.putBoolean("parcflag", parcflag.equals("1"));
            String openfireIp = (String) hashMap.get(S2cStartUpNew.OPENFIREIP);
            PreferenceStorage.putString("openfireIp", openfireIp);

            String cobubSwitch = (String) hashMap.get(S2cStartUpNew.COBUBSWITCH);
            PreferenceStorage.putString("cobubSwitch", cobubSwitch);

            String countlySwitch = (String) hashMap.get(S2cStartUpNew.COUNTLYSWITCH);
            CountlyHelper.setCountlySwith(countlySwitch);
            
            String switch2 = (String) hashMap.get(S2cStartUpNew.DOMAIN_SWITCH);
            DomainServer.getInstance().setSwitch(switch2);

            if(s2cStartUpNew.getSurpriseMap()!=null)
              AppContext.surpriseMap=s2cStartUpNew.getSurpriseMap();
            
        } catch (Exception e)
        {
            Logger.error("processStartUpData", e.toString());
        }
        // Runs even after a config failure, but it needs getBaseDataMap() to be non-null.
        if(s2cStartUpNew.getBaseDataMap().containsKey(S2cStartUpNew.SHAREARRAY)) {
            //获取分享缓存数据
            BaseDataResult updateData = s2cStartUpNew.getBaseDataMap().get(S2cStartUpNew.SHAREARRAY);
            saveShareData(updateData.getResultList());
        } else {
            Logger.d("ShareLog", " shareInit no share data");
        }
    }

    /**
     * Copies each BaseDataAir into a ShareTemplateData field by field. A null or empty input gives
     * an empty list, never null.
     */
    private List<ShareTemplateData> convertToShareTemplates(List<BaseDataAir> ls) {
        List<ShareTemplateData> dataList = new ArrayList<>();
        if(ls != null && ls.size()>0) {
            for(int i=0;i<ls.size();i++) {
                ShareTemplateData shareData = new ShareTemplateData();
                BaseDataAir baseDataAir = ls.get(i);
                shareData.setCreatedDate(baseDataAir.getCreatedDate());
                shareData.setId(baseDataAir.getId());
                shareData.setIconLocation(baseDataAir.getIconLocation());
                shareData.setPageDesc(baseDataAir.getPageDesc());
                shareData.setPageId(baseDataAir.getPageId());
                shareData.setSharedChannel(baseDataAir.getSharedChannel());
                shareData.setSharedContent(baseDataAir.getSharedContent());
                shareData.setSharedPicPath(baseDataAir.getSharedPicPath());
                shareData.setSharedTitle(baseDataAir.getSharedTitle());
                shareData.setSharedUrl(baseDataAir.getSharedUrl());
                shareData.setSharedWay(baseDataAir.getSharedWay());
                shareData.setUpdatedDate(baseDataAir.getUpdatedDate());
                shareData.setIsShared(baseDataAir.getIsShared());
                dataList.add(shareData);
            }
        }
        return dataList;
    }

    private void saveShareData(List<BaseDataAir> ls) {
        List<ShareTemplateData> shareDataList = convertToShareTemplates(ls);
        // With nothing to save, the method returns early and any share file written before stays
        // as it was.
        if(shareDataList == null ||shareDataList.size() == 0) {
            Logger.d("ShareLog", " shareInit shareDataList is null");
            return;
        }
        shareDataList = ShareHelper.build(shareDataList, this);

        // SHARE_FILE_PATH is appended straight to the files directory with no separator, so the
        // constant must supply its own leading one.
        String localFilePath = getApplicationContext().getFilesDir() + S2cStartUpNew.SHARE_FILE_PATH;
        Logger.d("ShareLog", " shareInit shareDataList will save to " + localFilePath);
        try {
            // FileOutputStream replaces any earlier file. The whole list is written as one
            // serialized object, so it and its elements must be Serializable or the write fails
            // into the catch.
            FileOutputStream fos = new FileOutputStream(localFilePath);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(shareDataList);
            oos.close();
            fos.close();
            Logger.d("ShareLog", " shareInit shareDataList save success ");
        }catch (Exception e) {
            e.printStackTrace();
            Logger.d("ShareLog", " shareInit shareDataList save fail ");
        }
    }

    /**
     * 用启动数据更新本地缓存的基础数据
     */
    public void updateBaseData(final S2cStartUpNew baseResult)
    {
        if (baseResult == null)
        {
            return;
        }
        final HashMap<String, BaseDataResult> baseDataMap = baseResult.getBaseDataMap();
        final BaseDataResult airportBaseDataResult = baseDataMap.get(S2cStartUpNew.AIRPORTARRAY);
        final BaseDataResult aircorpBaseDataResult = baseDataMap.get(S2cStartUpNew.AIRCORPARRAY);
        final BaseDataResult carCityBaseDataResult = baseDataMap.get(S2cStartUpNew.CARCITYARRAY);
        final BaseDataResult CkiNationBaseDataResult = baseDataMap.get(S2cStartUpNew.NATIONARRAY);
        final BaseDataResult whiteListArray = baseDataMap.get(S2cStartUpNew.H5_WHITELIST);
        final BaseDataResult domainArray = baseDataMap.get(S2cStartUpNew.OPERATOR_DOMAIN);
        // 数据为空时不更新本地
        if (airportBaseDataResult != null && airportBaseDataResult.getResultList().size() > 0 && airportBaseDataResult.getLastModifyTime() > 0)
        {
            // Items are copied into an untyped list and then cast back to BaseDataAir one by one
            // for conversion.
            List<Object> ls = new ArrayList<Object>();
            for (int i = 0; i < airportBaseDataResult.getResultList().size(); i++)
            {
                ls.add(airportBaseDataResult.getResultList().get(i));
            }

            List<S2cAirPortSearchUpdateSubV2> listS2c = new ArrayList<S2cAirPortSearchUpdateSubV2>();
            for (int i = 0; i < ls.size(); i++)
            {
                listS2c.add(BaseDataAir.getS2cAirPortBean((BaseDataAir) ls.get(i)));
            }
            AirportCache.saveAirports(this, listS2c);
            AirportCache.saveAirportTimestamp(this, airportBaseDataResult.getLastModifyTime());
            // The airport timestamp is also stored under the key "LAST_UPDATE_CITY_TIMESTAMP".
            PreferenceStorage.putLong("LAST_UPDATE_CITY_TIMESTAMP",
                    airportBaseDataResult.getLastModifyTime());
        }

        // 更新航司
        if (aircorpBaseDataResult != null && aircorpBaseDataResult.getResultList().size() > 0 && aircorpBaseDataResult.getLastModifyTime() > 0)
        {
            List<Object> ls = new ArrayList<Object>();
            for (int i = 0; i < aircorpBaseDataResult.getResultList().size(); i++)
            {
                ls.add(aircorpBaseDataResult.getResultList().get(i));
            }

            List<S2cAirCorpSearchUpdateSubV2> listS2c = new ArrayList<S2cAirCorpSearchUpdateSubV2>();
            for (int i = 0; i < ls.size(); i++)
            {
                listS2c.add(BaseDataAir.getS2cAirCorpBean((BaseDataAir) ls.get(i)));
            }

            AirCorpIconHelper.saveAirCorps(this, listS2c);
            AirCorpIconHelper.saveAirCorpTimestamp(this, aircorpBaseDataResult.getLastModifyTime());
            PreferenceStorage.putLong("LAST_UPDATE_CORP_TIMESTAMP", aircorpBaseDataResult.getLastModifyTime());
        }
        // Car cities are converted with getS2cCityBean and saved through CityCache together with
        // their timestamp.
        if (carCityBaseDataResult != null && carCityBaseDataResult.getResultList().size() > 0 && carCityBaseDataResult.getLastModifyTime() > 0)
        {
            List<Object> ls = new ArrayList<Object>();
            for (int i = 0; i < carCityBaseDataResult.getResultList().size(); i++)
            {
                ls.add(carCityBaseDataResult.getResultList().get(i));
            }
            List<S2cCarCityUpdateSub> listS2c = new ArrayList<S2cCarCityUpdateSub>();
            for (int i = 0; i < ls.size(); i++)
            {
                listS2c.add(BaseDataAir.getS2cCityBean((BaseDataAir) ls.get(i)));
            }

            CityCache.saveCarCities(this, listS2c);
            CityCache.saveCarCityTimestamp(this, carCityBaseDataResult.getLastModifyTime());
            PreferenceStorage.putLong("LAST_UPDATE_CARCITY_TIMESTAMP",
                    carCityBaseDataResult.getLastModifyTime());
        }
        // 更新国家列表
        if (CkiNationBaseDataResult != null && CkiNationBaseDataResult.getResultList().size() > 0 && CkiNationBaseDataResult.getLastModifyTime() > 0)
        {

            List<Object> ls = new ArrayList<Object>();
            for (int i = 0; i < CkiNationBaseDataResult.getResultList().size(); i++)
            {
                ls.add(CkiNationBaseDataResult.getResultList().get(i));
            }
            List<S2cCkiNationUpdateSub> listS2c = new ArrayList<S2cCkiNationUpdateSub>();
            for (int i = 0; i < ls.size(); i++)
            {
                listS2c.add(BaseDataAir.getS2cNationBean((BaseDataAir) ls.get(i)));
            }

            CityCache.saveNations(this, listS2c);
            CityCache.saveNationTimestamp(this, CkiNationBaseDataResult.getLastModifyTime());
            // This writes the same preference key as the car-city branch. Because it runs later,
            // when both categories arrive the nation timestamp is the value that stays.
            PreferenceStorage.putLong("LAST_UPDATE_CARCITY_TIMESTAMP", CkiNationBaseDataResult.getLastModifyTime());
        }

        //更新拦截白名单列表，只取第一条
        if(whiteListArray != null && whiteListArray.getResultList().size()> 0 && whiteListArray.getLastModifyTime() > 0) {
            // The break makes only the first element count; Whitelist.save gets the category's
            // lastModifyTime with that element's whitelist.
            for(BaseDataAir baseDataResult : whiteListArray.getResultList()) {
                Whitelist.save(whiteListArray.getLastModifyTime(), baseDataResult.getH5WhiteList());
                break;
            }
        }
        //更新运营商域名白名单列表，只取第一条
        if(domainArray != null && domainArray.getResultList().size()> 0 && domainArray.getLastModifyTime() > 0) {
            // As with the whitelist, only the first element's domain is saved, together with the
            // category's timestamp.
            for(BaseDataAir baseDataResult : domainArray.getResultList()) {
                DomainServer.getInstance().save(domainArray.getLastModifyTime(),baseDataResult.getChinaMobileDomain());
                break;
            }
        }
    }

    /**
     * A fresh five-slot array is built each time with only the given slot set, so dots on other
     * tabs are reset to 0. For example, (3, 7) gives {0, 0, 0, 7, 0}. An index outside 0 to 4
     * throws ArrayIndexOutOfBoundsException.
     */
    public void updateUnreadDot(int index, int unreadNum) {
        if(bottomIndicator != null) {
            int[] num = new int[5];
            num[index] = unreadNum;
            bottomIndicator.setUnReadDot(num);
            // The tabs are rebuilt so the new counts appear.
            bottomIndicator.populateTabs();
        }
    }


    @Override
    public void showProgress()
    {
        SysProgress.showProgress(this, null);
    }

    @Override
    public void hideProgress()
    {
        SysProgress.closeProgress();
    }

    @Override
    public void initializeStartUp(S2cParamInf result)
    {
    }

    @Override
    public void initializeIndex(S2cParamInf result)
    {
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1)
    {

        // Returning false leaves the touch unconsumed, so normal view handling goes on.
        return false;
    }

    public int getCurrentIndex()
    {
        return currentPage;
    }

    /**
     * The list is stored even when it is null or empty; in that case the pager gets no adapter.
     */
    @Override
    public void initializeViews(List<BaseFragment> fragments, List<BaseEntity> fragmentsItems)
    {
        this.fragments = fragments;

        if (fragments == null || fragments.isEmpty()) return;


        // Setting the offscreen limit to the page count keeps every page alive, so switching tabs
        // does not recreate fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
        bottomIndicator.setViewPager(viewPager);
        // The listener is set on the indicator, not on the pager. It is the only place currentPage
        // changes, and each change refreshes the title bar.
        bottomIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          
          @Override
          public void onPageSelected(int index) {
             currentPage = index;
              updateTitleBar(currentPage, fragments);
          }
          
          @Override
          public void onPageScrolled(int arg0, float arg1, int arg2) {
             
          }
          
          @Override
          public void onPageScrollStateChanged(int arg0) {
             
          }
      });
    }

    /**
     * Page 0 shows the logo with an empty title; every other page shows its fragment's title. The
     * icon comes from a fixed five-entry list by index, so index 2 gives title_bar_tool_icon and
     * an index above 4 throws.
     */
    protected void updateTitleBar(int index, List<BaseFragment> fragments) {

        List<Integer> defaultIcon = new ArrayList<Integer>();
        defaultIcon.add(R.drawable.home_app_icon);
        defaultIcon.add(R.drawable.title_bar_dynamics_icon);
        defaultIcon.add(R.drawable.title_bar_tool_icon);
        defaultIcon.add(R.drawable.title_bar_message_icon);
        defaultIcon.add(R.drawable.title_bar_me_icon);

        if(index == 0) {
            titleBar.setLogoVisible(true);
            titleBar.setTitle("");
        } else {
            titleBar.setLogoVisible(false);
            Logger.d("titlebar", fragments.get(index).getIconId() + fragments.get(index).getTitle());
            titleBar.setTitle(fragments.get(index).getTitle());
        }
        titleBar.setCurIcon(defaultIcon.get(index));
    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long lastBackPressTime = 0;
    @Override
    protected boolean onBack()
    {
        // Two presses less than 2000 ms apart exit. A press at t shows the toast; a press at
        // t+1500 exits, while a press at t+2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000)
        {
            ToastUtil.showToast(getApplicationContext(), "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            // 退出应用程序设置为false
            AppContext.isAppRunning = false;
            AppContext.exitApp();
            // After finish(), isFinishing() normally reports true, so super.onBackPressed runs
            // only if finishing did not begin.
            if (!this.isFinishing())
            {
                super.onBackPressed();
            }
        }
        // Returns true on both paths.
        return true;
    }

    @Override
    protected void onDestroy()
    {
        Logger.d("HomeContainerActivity", "onDestroy");
        unregisterReceiver(actionReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are forwarded only when data is non-null. Each non-null fragment the support
        // FragmentManager holds gets the same requestCode, resultCode and data.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragList = fm.getFragments();
            if (fragList != null) {
                for (Fragment frag : fragList) {
                    if (frag != null)
                        frag.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        Logger.d("HomeContainerActivity", "onResume");
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        Logger.d("HomeContainerActivity", "onPause");

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // super is not called, so the framework writes no view or fragment state into outState.
        Logger.d("HomeContainerActivity", "onSaveInstanceState");
    }

    @Override
    public void onTrimMemory(int level)
    {
        Logger.d("HomeContainerActivity", "onTrimMemory" + level);
        super.onTrimMemory(level);
    }




    /**
     * Responds only to ACTION_NOTICE_CHANGED. The PUSH_MESSAGE check reads this activity's
     * launching intent, not the broadcast, and only then is tab 3's dot set from the broadcast's
     * "data" extra (0 if absent).
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            // 有未读消息和任务变更
            if (context != null && NoticeSettingsStore.ACTION_NOTICE_CHANGED.equals(intent.getAction()))
            {
                if (getIntent().getBooleanExtra("PUSH_MESSAGE", false))
                {
                    updateUnreadDot(3, intent.getIntExtra("data", 0));
                }
            }
        }
    };

    /**
     * The guide is built only when the first tab is showing and its HomeContainerFragment is at
     * inner position 0. fragments must already be set by initializeViews.
     */
    public void showHomeGuide(){
        // The last overlay is removed before deciding, so a call that builds nothing still clears
        // any visible guide.
        if(highLight != null){
            highLight.remove();
        }
        if(currentPage == 0) {//如果是第一页
            BaseFragment f = fragments.get(0);
            if(f instanceof HomeContainerFragment) {
                int currentItem = ((HomeContainerFragment) f).getCurrentPosition();
                if (currentItem == 0) {//如果是第一页的第一个fragment
                    // Two highlights are combined: the bottom indicator with the tab-switch
                    // layout, and the toolbar with the trip-slide layout; tapping the guide runs
                    // TripSwipeListener.
                    highLight = new HighLight(this)
                            .addHighLight(HighLight.SHAPE.RECTANGLE, R.id.home_bottom_indicator, R.layout.function_guide_bottom_switch, new BottomListener())
                            .addHighLight(null, R.id.common_toolbar, R.layout.function_guide_trip_slide, new TripSlideListener())
                            .setClickCallback(new TripSwipeListener());
                    highLight.show();
                }
            }
        }
    }

    private class BottomListener implements HighLight.OnPosCallback {
        @Override
        public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
            // Margin is screen width minus twice the anchor width minus its left edge. For
            // example, on a 1080 px screen with left 0 and width 216, this gives 1080 - 432 - 0 =
            // 648. The top margin is a fixed 40.
            marginInfo.rightMargin = getResources().getDisplayMetrics().widthPixels - rectF.width()*2 - rectF.left;
            marginInfo.topMargin = 40;
        }
    }

    private class TripSlideListener implements HighLight.OnPosCallback {
        @Override
        public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
            // The layout sits two toolbar heights down, so a 56 px toolbar gives 112.
            marginInfo.topMargin = rectF.height()*2;
        }
    }

    /**
     * Tapping the guide records that it has been seen, so the current-trip page stops asking for
     * it.
     */
    private class TripSwipeListener implements HighLight.OnClickCallback {
        @Override
        public void onClick() {
            PreferenceStorage.putBoolean("homeCurTripGuideFlag", true);
        }
    }

    /**
     * Unlike showHomeGuide, this needs inner position 1 and does not show the guide; it returns
     * the built overlay for the caller to show, or null when the conditions fail. anchorRects must
     * have at least five entries, because indexes 1 and 4 are read.
     */
    public HighLight createTripGuide(final RectF[] anchorRects){
        if(highLight != null){
            highLight.remove();
        }
        if(currentPage ==0){//如果是第一页
            BaseFragment f = fragments.get(0);
            if(f instanceof HomeContainerFragment){
                int currentItem = ((HomeContainerFragment) f).getCurrentPosition();
                if(currentItem == 1){
                    highLight = new HighLight(this)
                            .addHighLight(HighLight.SHAPE.RECTANGLE, R.id.common_toolbar, R.layout.function_guide_trip_count, new HighLight.OnPosCallback() {
                                @Override
                                public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                    // Placement under the anchor depends on the API level. Below
                                    // JELLY_BEAN both margins are set. Below KITKAT only the left
                                    // margin is set, and from KITKAT on it is the anchor's left
                                    // edge.
                                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                                        marginInfo.leftMargin = anchorRects[1].centerX() - anchorRects[1].width() + anchorRects[1].width()/4;
                                        marginInfo.topMargin = anchorRects[1].bottom + anchorRects[1].height();
                                    }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                                        marginInfo.leftMargin = anchorRects[1].centerX() - anchorRects[1].width();
                                    }
                                    else{
                                        marginInfo.leftMargin = anchorRects[1].left;
                                    }

                                }
                            })
                            .addHighLight(HighLight.SHAPE.CIRCLE, R.id.home_bottom_indicator, R.layout.function_guide_trip_btn, new HighLight.OnPosCallback() {
                                @Override
                                public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                                        // The quarter-width terms cancel out, leaving centerX
                                        // minus width. For example, centerX 900 and width 100 give
                                        // 800.
                                        marginInfo.leftMargin = anchorRects[4].centerX() - anchorRects[4].width()/4 - anchorRects[4].width() + anchorRects[4].width()/4;
                                        marginInfo.topMargin = anchorRects[4].bottom + anchorRects[4].height()/2;
                                    }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                                        marginInfo.leftMargin = anchorRects[4].centerX() - anchorRects[4].width()/2 - anchorRects[4].width();
                                    }
                                    else{
                                        // From KITKAT on, the margin is measured from the right:
                                        // screen width minus anchor width minus anchor left. For
                                        // example, 1080 - 100 - 850 = 130.
                                        marginInfo.leftMargin = getResources().getDisplayMetrics().widthPixels - anchorRects[4].width() - anchorRects[4].left;
                                    }
                                }
                            });
                    return highLight;
                }
            }
        }
        return null;
    }

    @Subscribe
    public void onEventMainThread(AppEvents.FinishEvent event)
    {
        // The activity closes only when the event asks for it; other FinishEvents are ignored.
        if (event.shouldFinish() == true)
        {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() still returns the original launch intent, and
        // the receiver keeps reading its PUSH_MESSAGE extra.
        super.onNewIntent(intent);
        WebViewActivity.processSchema(this, intent);
    }
}
