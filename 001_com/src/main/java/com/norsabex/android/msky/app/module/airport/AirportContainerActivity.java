/*
 * Hosts the airport pages in a ViewPager for the home city. The city code comes from the
 * "AirPortHomeCityCode" preference, defaulting to "PEK", and CityDao turns it into the name shown
 * in the title. presenter.load builds the pages and hands them back through onListReceived, which
 * installs the pager adapter. The title's right text starts a city switch. onActivityResult then
 * stores the new city and either tells currentFragment about it or reloads through the presenter.
 * onResume updates the title when the stored city changed while this screen was hidden.
 */
package com.norsabex.android.msky.app.module.airport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.contract.AirportView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.airport.fragment.AirportBaseFragment;
import com.norsabex.android.msky.app.presenter.AirportPresenter;
import com.norsabex.android.msky.app.presenter.impl.AirportPresenterImpl;

import java.util.List;

/**
 * 机场容器
 */
public class AirportContainerActivity extends AbstractActivity implements AirportView {

    private TextView rightText;
    private List<BaseEntity> entities;


    private CommonTitleBar titleBar;

    private String cityName;
    private String cityCode;


    private AirportPresenter presenter;
    private HomeFragmentPagerAdapter pagerAdapter;
    private SmartTabLayout tabLayout;

    ViewPager viewPager;
    
    /**
     * Set from the "pos" extra. It is the first page shown and also the index passed to
     * currentFragment when the city changes.
     */
    int initialPosition = 0;
    /*切换城市时，不为空则由它刷新，否则重新加载*/
    AirportBaseFragment currentFragment = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_container);

        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        cityCode = PreferenceUtils.getString("AirPortHomeCityCode", "PEK");
        cityName = CityDao.getInstance(getApplicationContext()).getCityName(cityCode);

        // getIntExtra is only called when extras exist; otherwise the page stays 0.
        if (getIntent().getExtras() != null) {
            initialPosition = getIntent().getIntExtra("pos", 0);
        }
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);

        titleBar.setTitle(cityName + "机场");
        titleBar.setRightIcon(R.drawable.airport_switcher, 0);

        rightText.setOnClickListener(new CitySwitchClickListener(this));
    }

    private void initViews() {
        tabLayout = (SmartTabLayout) findViewById(R.id.airport_tab_smart);
        // The tab strip is hidden, but onListReceived still attaches it to the pager.
        tabLayout.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.airport_view_pager);
        presenter = new AirportPresenterImpl(this, this);
        presenter.load();
    }


    @Override
    public void showToast(String message) {

    }

    @Override
    public void onListReceived(List<BaseEntity> list, List<BaseFragment> fragments) {
        // A null or empty page list is ignored, so any earlier pager setup stays in place.
        if (null == list || list.isEmpty()) {
            return;
        }
        entities = list;
        // Setting the offscreen limit to the page count keeps every page alive; for example, three
        // entries give a limit of 3.
        viewPager.setOffscreenPageLimit(list.size());
        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), list, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialPosition);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new AirportPageChangeListener(this, list));

    }

    @Override
    public void onDataReceived(int requestCode, S2cParamInf s2cParamInf) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        String currentCityCode = PreferenceUtils.getString("AirPortHomeCityCode", "PEK");
        // Only the title follows a changed preference here; the pages are not reloaded.
        if (!currentCityCode.equals(cityCode)) {
            cityCode = currentCityCode;
            cityName = CityDao.getInstance(getApplicationContext()).getCityName(cityCode);
            titleBar.setTitle(cityName + "机场");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result of request 1000 that came back with result code 1 is handled; data is
        // dereferenced without a null check.
        if (resultCode == 1 && requestCode == 1000)

        {
            CityData cityData = (CityData) data.getSerializableExtra("city");

            String newCityCode = null;
            String newCityName = null;

            // Choosing the city that is already shown, or returning no city, changes nothing.
            if (null != cityData && !cityData.getCityCode().equals(cityCode)) {
                newCityCode = cityData.getCityCode();
                newCityName = cityData.getCityName();
                cityCode = newCityCode;
                cityName = newCityName;
                titleBar.setTitle(cityName + "机场");

                PreferenceUtils.putString("AirPortHomeCityCode", cityData.getCityCode());
                if(currentFragment != null){
                	// This needs entities from an earlier onListReceived, and initialPosition must
                	// be a valid index into it.
                	currentFragment.onCityChanged(initialPosition, entities.get(initialPosition).getName());
                }else{
                    presenter.load();
                }

            }

        }
    }

}
