/*
 * Hosts the airport service pages in a ViewPager under a title showing the selected airport's name
 * and code. The airport code and starting page come from the template JSON; without a template
 * they come from the stored preference and the 'pos' extra. initTitleBar fills the title, and
 * initPager creates AirportHomePresenter, whose pages arrive through the initializePagerViews
 * callback. Changing the airport, through the city picker or the shared 'AirPortHomeCityCode'
 * preference, updates the title and calls onPageSelected on the current page again.
 */
package com.norsabex.android.msky.airport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.airport.fragment.AirportBaseFragment;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.business.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.business.interactor.CommonPresenter;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;

import java.util.List;

/**
 * 机场服务容器
 *
 */
public class AirportContainerActivity extends AbstractActivity implements HomeFragmentView {

    /**
     * Set whenever the template string is non-empty, even if it held neither key. It stops
     * initTitleBar from replacing cityCode and position with the stored or extra values.
     */
    private boolean hasTemplateParam;
    /**
     * Holds the page to show first, and later the page the user last settled on. The value 1 also
     * switches the title to a fixed text and hides the selector.
     */
    private int position = 0;
    private CommonTitleBar titleBar;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    private CommonPresenter presenter;
    private HomeFragmentPagerAdapter pagerAdapter;
    private List<BaseEntity> entities;

    private String cityCode;
    private String airportName;
    private TextView airportTitle;
    private TextView airportTitleEn;
    private RelativeLayout selectorLayout;

    /**
     * Stays null until the pager first settles on a page, so an airport change before then cannot
     * refresh a page through it.
     */
    private AirportBaseFragment currentFragment = null;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_container);
        initTitleBar();
        initPager();
    }

    @Override protected void getTemplateParam() {
        super.getTemplateParam();
        if (!TextUtils.isEmpty(jsonStr)) {
            JsonObject jsonObj = new JsonParser().parse(jsonStr).getAsJsonObject();
            if (jsonObj.has("index")) {
                position = jsonObj.get("index").getAsInt();
            }
            if (jsonObj.has("airPort")) {
                cityCode = jsonObj.get("airPort").getAsString();
                // Storing the code makes it the default for later launches without a template. It
                // also keeps onResume from treating the code as a change.
                PreferenceData.putMQCString("AirPortHomeCityCode", cityCode);
            }
            hasTemplateParam = true;
        }
    }

    private void initTitleBar() {
        // Without a template, the last airport stored under 'AirPortHomeCityCode' is used, or PEK
        // when nothing was stored.
        if (!hasTemplateParam) {
            //取机场默认地址
            cityCode = PreferenceData.getMQCString("AirPortHomeCityCode", "PEK");
        }
        airportName = StaticDataCitycodeAdapter.getAirPortNameByCode(cityCode);

        if (!hasTemplateParam && getIntent().getExtras() != null) {
            position = getIntent().getIntExtra("pos", 0);
        }

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitleBarWhiteStyle();

        airportTitle = (TextView) findViewById(R.id.title_airport);
        airportTitleEn = (TextView) findViewById(R.id.title_airport_en);
        selectorLayout = (RelativeLayout) findViewById(R.id.rl_airport_selector);
        airportTitle.setVisibility(View.VISIBLE);
        selectorLayout.setVisibility(View.VISIBLE);
        // The title shows the looked-up name followed by the code in brackets; for example, code
        // PEK gives the name followed by '(PEK)'.
        airportTitle.setText(airportName + "(" + cityCode + ")");
        airportTitleEn.setText(cityCode);

        // On page 1 the airport name is replaced by a fixed title and the selector is hidden. The
        // title still has the click listener set below, so tapping it still opens the city picker.
        if (position == 1) {
            airportTitle.setText("机场电话");
            selectorLayout.setVisibility(View.GONE);
        }
        // Both the selector row and the title launch SelectAllCityActivity with request code 1000,
        // which onActivityResult matches.
        selectorLayout.setOnClickListener(cityClickListener);
        airportTitle.setOnClickListener(cityClickListener);
    }

    private void initPager() {
        tabLayout = (SmartTabLayout) findViewById(R.id.airport_tab_smart);
        // The tab strip stays hidden, even though initializePagerViews later attaches it to the
        // pager and listens to it.
        tabLayout.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.airport_view_pager);
        // The presenter receives this activity as its HomeFragmentView. initializePagerViews is
        // the callback on that interface that builds the pager from the entities and fragments it
        // is given.
        presenter = new AirportHomePresenter(this, this);
        presenter.initialized();
    }

    /**
     * A null or empty list leaves the pager without an adapter. Otherwise every page is retained,
     * the saved position is shown first, and page changes are observed through the tab strip's
     * listener.
     */
    @Override public void initializePagerViews(final List<BaseEntity> entityList, List<BaseFragment> fragments) {
        if (entityList != null && !entityList.isEmpty()) {
            entities = entityList;
            // Setting the off-screen limit to the page count keeps every page retained instead of
            // destroying the ones out of view.
            viewPager.setOffscreenPageLimit(entityList.size());
            pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), entityList, fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position);
            tabLayout.setViewPager(viewPager);
            tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // A zero offset means the pager rests exactly on a page, so the work runs once the
                // page settles rather than on every scroll frame. For example, a swipe from page 0
                // to page 1 ends with a call for position 1 at offset 0.
                @Override public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                    if (positionOffset != 0f) {
                        return;
                    }
                    SystemLog.debug("AirportContainerActivity", "onPageScrolled:" + position);
                    // Every page must be an AirportBaseFragment, or this cast throws.
                    AirportBaseFragment fragment = (AirportBaseFragment) viewPager.getAdapter().instantiateItem(viewPager, position);
                    currentFragment = fragment;
                    AirportContainerActivity.this.position = position;
                    // Records the page as current and updates position, then passes the page its
                    // entity's name from the same index.
                    fragment.onPageSelected(position, entityList.get(position).getName());
                }

                @Override public void onPageSelected(final int position) {

                }

                @Override public void onPageScrollStateChanged(final int state) {

                }
            });
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Another screen may have stored a new airport under the same key. Only a code that
        // differs triggers the refresh, with PEK as the default.
        String newCityCode = PreferenceData.getMQCString("AirPortHomeCityCode", "PEK");
        if (!newCityCode.equals(cityCode)) {
            cityCode = newCityCode;
            airportName = StaticDataCitycodeAdapter.getAirPortNameByCode(newCityCode);
            airportTitle.setText(airportName + "(" + newCityCode + ")");
            airportTitleEn.setText(newCityCode);

            // entities is always set by the time currentFragment is, because both come from a
            // non-empty page list.
            if (currentFragment != null) {
                currentFragment.onPageSelected(position, entities.get(position).getName());
            }
        }
    }

    @Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker launched with request 1000 and returning result 1 is handled. Choosing
        // the airport already shown changes nothing.
        if (resultCode == 1 && requestCode == 1000) {
            CityData city = (CityData) data.getSerializableExtra("city");
            if (city != null && !city.getCityCode().equals(cityCode)) {
                cityCode = city.getCityCode();
                airportName = city.getAirport();
                airportTitle.setText(airportName + "(" + cityCode + ")");
                airportTitleEn.setText(cityCode);
                // Activity results arrive before onResume, so storing the choice here means
                // onResume then finds the preference equal to cityCode and does not refresh a
                // second time.
                PreferenceData.putMQCString("AirPortHomeCityCode", city.getCityCode());
                if (currentFragment != null) {
                    currentFragment.onPageSelected(position, entities.get(position).getName());
                } else {
                    presenter.initialized();
                }
            }
        }
    }

    private View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AirportContainerActivity.this, SelectAllCityActivity.class);
            startActivityForResult(intent, 1000);
        }
    };

    @Override
    public void initServiceList(int requestType, S2cParamInf s2cData) {

    }

    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override public String getPageId() {
        return "103000_103003";
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to every attached fragment so the pages receive them too,
        // skipping null entries in the fragment list.
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        if (fs != null) {
            for (Fragment f : fs) {
                if (f != null) {
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }
}
