/*
 * Hosts the airport pages in a ViewPager, under a header that shows the current airport city name
 * and code. The selected city code is kept in the "AirPortHomeCityCode" preference, with "PEK"
 * when nothing is stored. initViews reads it, onResume re-reads it, and onActivityResult writes it
 * when a city picker returns. initTabs asks a TabLoader, built with this activity as its listener,
 * for tabs, and onTabsLoaded builds the pager adapter and opens the page given by the "pos" extra.
 * When the city changes, either the tracked fragment is told about it or the tabs are loaded
 * again.
 */
package com.norsabex.android.msky.airport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.BaseEntity;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.airport.fragment.AirportBaseFragment;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.business.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.business.presenter.AirportDataListener;
import com.norsabex.android.msky.business.presenter.FlightStatusPresenter;

import java.util.List;

public class AirportContainerActivity extends AbstractActivity implements AirportDataListener {

    ViewPager viewPager;
    private FlightStatusPresenter tabDataSource;
    private List<BaseEntity> tabEntities;
    private HomeFragmentPagerAdapter pagerAdapter;
    private CommonTitleBar titleBar;
    private SmartTabLayout tabLayout;
    /**
     * Page index from the "pos" extra, 0 by default. It is used for the first page selected and
     * for the tab that is named when the city changes.
     */
    int position = 0;
    private String cityCode;
    private String cityName;
    private TextView cityNameText;
    private TextView cityCodeText;
    private RelativeLayout selectorLayout;
    /**
     * When this is null, a city change reloads the tabs instead of notifying a fragment.
     */
    AirportBaseFragment currentFragment = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_container);
        initViews();
        initTabs();
    }

    private void initViews() {
        // The city name is derived from the stored code through AirportCityResolver, so the header
        // always shows both from the same code.
        cityCode = PreferenceStorage.getString("AirPortHomeCityCode" , "PEK");
        cityName = AirportCityResolver.getCityName(cityCode);
        // The extras check keeps position at 0 when the activity is started without extras.
        if (getIntent().getExtras() != null) {
            position = getIntent().getIntExtra("pos", 0);
        }
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);

        cityNameText = (TextView) findViewById(R.id.title_airport);
        cityCodeText = (TextView) findViewById(R.id.title_airport_en);
        selectorLayout = (RelativeLayout) findViewById(R.id.rl_airport_selector);
        cityNameText.setVisibility(View.VISIBLE);
        cityCodeText.setVisibility(View.VISIBLE);
        selectorLayout.setVisibility(View.VISIBLE);
        cityNameText.setText(cityName + "机场");
        cityCodeText.setText(cityCode);
        // Taps on the header airport selector are handled by AirportSelectorClickListener, which
        // is built with this activity.
        selectorLayout.setOnClickListener(new AirportSelectorClickListener(this));
    }

    private void initTabs(){
        tabLayout = (SmartTabLayout) findViewById(R.id.airport_tab_smart);
        // The tab strip stays hidden, but onTabsLoaded still attaches it to the pager so it can
        // forward page-change events.
        tabLayout.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.airport_view_pager);
        tabDataSource = new TabLoader(this,this);
        tabDataSource.loadData();
    }

    /**
     * Both of these callbacks are empty, so requested data and errors reported through them leave
     * the screen unchanged. Only onTabsLoaded affects the pager.
     */
    @Override
    public void onDataReceived(int requestid, S2cParamInf result) {

    }


    @Override
    public void onError(String err) {

    }

    @Override
    public void onTabsLoaded(List<BaseEntity> tabEntities, List<BaseFragment> fragmentClasses) {
        // A null or empty tab list returns early, which leaves the pager without an adapter.
        if (tabEntities == null || tabEntities.isEmpty()) {
            return;
        }
        this.tabEntities = tabEntities;
        // The limit equals the tab count, so every page is kept alive. For example, with 3 tabs
        // the limit is 3, and no page is ever more than 2 away from the current one.
        viewPager.setOffscreenPageLimit(tabEntities.size());
        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), tabEntities, fragmentClasses);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new TabPageChangeListener(this, tabEntities));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String newCityCode = PreferenceStorage.getString("AirPortHomeCityCode" , "PEK");
        // The preference may have been changed while this screen was paused. The header is redrawn
        // only when the code really changed, so the first resume after onCreate does nothing.
        if (!newCityCode.equals(cityCode)) {
            cityCode = newCityCode;
            cityName = AirportCityResolver.getCityName(cityCode);
            cityNameText.setText(cityName + "机场");
            cityCodeText.setText(cityCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request code 1000 carries a chosen city. Every other result is
        // ignored.
        if (resultCode == 1) {
            if (requestCode == 1000) {
                CityData city = (CityData) data.getSerializableExtra("city");
                // A missing city, or the same city as the current one, leaves the header, the
                // preference and the pages untouched.
                if (city == null || city.getCityCode().equals(cityCode)) {
                    return;
                }
                cityCode = city.getCityCode();
                cityName = city.getCityName();
                cityNameText.setText(cityName + "机场");
                cityCodeText.setText(cityCode);
                // The code is saved so that the next onResume and later launches start from the
                // chosen city instead of switching back.
                PreferenceStorage.putString("AirPortHomeCityCode", city.getCityCode());
                // The tab entry at the current position gives the name passed to the fragment.
                // Without a tracked fragment, the whole tab set is requested again.
                if (currentFragment != null) {
                    currentFragment.onCityCodeChanged(position,tabEntities.get(position).getName());
                }else{
                    tabDataSource.loadData();
                }

            }
        }
    }

}
