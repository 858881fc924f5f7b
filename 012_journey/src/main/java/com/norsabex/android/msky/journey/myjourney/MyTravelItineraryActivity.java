/*
 * Shows two tabbed pages for one ticket, a travel proof page and an itinerary page, both built
 * from the ticket number and coupon. These values come either from the inherited jsonStr, parsed
 * in getTemplateParam, or from Intent extras read in onCreate when jsonStr is null. setupViews
 * creates both fragments with their arguments and pairs them with tab labels taken from string
 * arrays. setupPager then binds them to the ViewPager and the tab strip. Selecting a tab calls
 * initHomeFragmentData on the matching fragment.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.business.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.fragment.FlightItineraryFragment;
import com.norsabex.android.msky.journey.myjourney.fragment.FlightTravelProofFragment;
import com.norsabex.android.umelog.UmeLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyTravelItineraryActivity extends AbstractActivity {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private String tktNo;
    private String coupon;
    private String flightDate;
    /**
     * Starts as an empty object so getTemplateParam can fill it; the Intent path in onCreate
     * replaces it with the serialized extra instead.
     */
    private S2cTravelSub travelInfo = new S2cTravelSub();
    private BaseFragment flightProofFragment, itineraryFragment;
    private String tktStatus;

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            // An empty or null jsonStr leaves every field unchanged; keys missing from the JSON
            // give null values.
            if (!TextUtils.isEmpty(jsonStr)) {
                Map<String, String> map = new GsonBuilder().create().fromJson(jsonStr, Map.class);

                if (map != null) {
                    tktNo = map.get("tktNo");
                    coupon = map.get("coupon");
                    flightDate = map.get("flightDate");
                    tktStatus = map.get("tktStatus");
                    travelInfo.setPflytknum(tktNo);
                    travelInfo.setPcoupon(coupon);
                    travelInfo.setPflydate(flightDate);
                    travelInfo.setPtkstatus(tktStatus);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            UmeLog.log("参数初始化解析异常");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_info_itinerary);
        setupTitleBar();
        // Extras are read only when no JSON parameter was given; on this path only tktNo and
        // travelInfo are taken from them.
        if (getIntent().getExtras() != null && jsonStr == null) {
            tktNo = getIntent().getStringExtra("tktNo");
            travelInfo = (S2cTravelSub) getIntent().getSerializableExtra("travelInfo");
        }
        setupViews();
        // Clears the stored itinerary flag once this screen has been opened.
        PreferenceData.putMQCBoolean("ItineraryNewFlag", false);
    }

    private void setupTitleBar() {
        CommonTitleBar titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("乘机信息");
    }

    private void setupViews() {
        tabLayout = findViewById(R.id.fragment_tab_smart);
        viewPager = findViewById(R.id.fragment_view_pager);
        List<BaseFragment> fragments = new ArrayList<>();
        flightProofFragment = new FlightTravelProofFragment();
        Bundle bundle = new Bundle();
        // The proof fragment receives both tktNo and coupon, while the itinerary fragment receives
        // only tktNo.
        bundle.putSerializable("tktNo", tktNo);
        bundle.putSerializable("coupon", coupon);
        flightProofFragment.setArguments(bundle);
        fragments.add(flightProofFragment);
        itineraryFragment = new FlightItineraryFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("tktNo", tktNo);
        itineraryFragment.setArguments(bundle2);
        fragments.add(itineraryFragment);
        List<BaseEntity> homeCategoryList = new ArrayList<>();

        // Tab ids and labels come from two resource arrays, each of which needs at least two
        // entries; index 0 and 1 must line up with the order in which the fragments were added
        // above.
        String[] ids = getResources().getStringArray(R.array.home_fragment_category_list_id);
        String[] names = getResources().getStringArray(R.array.travel_itinerary_category_list_name);
        homeCategoryList.add(new BaseEntity(ids[0], names[0]));
        homeCategoryList.add(new BaseEntity(ids[1], names[1]));
        setupPager(homeCategoryList, fragments);
    }

    public void setupPager(List<BaseEntity> homeCategoryList, final List<BaseFragment> fragments) {
        if (homeCategoryList == null || homeCategoryList.isEmpty()) {
            return;
        }
        // Keeping as many offscreen pages as there are tabs keeps both fragments alive while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(homeCategoryList.size());
        HomeFragmentPagerAdapter adapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), homeCategoryList,
                fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // The selected page index is used directly on fragments, so that list must be at
                // least as long as homeCategoryList.
                fragments.get(arg0).initHomeFragmentData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the fragment references once the activity is destroyed.
        flightProofFragment = null;
        itineraryFragment = null;
    }

    @Override
    public String getPageId() {
        return "100102";
    }
}
