/*
 * Shows airport information in two ViewPager tabs and sends one trend request for the stored
 * airport from onCreate. The pager adapter keeps a field for each tab fragment, whether it was
 * just created or restored. When dataHandler gets an S2cTrendChart reply, it passes it to
 * whichever of those fields are set.
 */
package com.norsabex.android.msky.activity.airport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sTrendofStatistics;
import cn.hx.msky.mob.p1.s2c.data.S2cTrendChart;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.fragment.RealtimeSituationFragment;
import com.norsabex.android.msky.activity.fragment.TrendofStatisticsFragment;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.checkin.checkin.view.UmeTabPageIndicator;

/**
 * Two tabs, realtime and trend, for the airport stored under "AirPortHomeCityCode". The trend data
 * is fetched once here and handed to both tabs.
 */
public class AirPortInfoActivity extends FragmentActivity {

	private String cityCode;
	private String cityName;
	/**
	 * Set only when a trend reply arrives. It is null when onCreate runs on a new instance, so the
	 * request is sent for any stored code.
	 */
	private String lastCityCode;


    final String[] tabTitles = new String[] {"实时情况", "趋势统计"};
    TrendofStatisticsFragment trendFragment;
    RealtimeSituationFragment realtimeFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_airportinfo);

		// Set here and in onResume, so UserSession.currentActivity holds this screen while it is
		// in front.
		UserSession.currentActivity = AirPortInfoActivity.this;
		
		
		SystemTitle t = (SystemTitle) findViewById(R.id.sys_title);
		t.showBackButton();
		t.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		t.hideRightButton();
		t.requestFocus();

		((TextView) findViewById(R.id.page_name))
				.setText("机场信息");
		

        ViewPager mPager = (ViewPager)findViewById(R.id.pager);
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            // FragmentPagerAdapter calls getItem only for pages it has not created yet. Restored
            // fragments are picked up in instantiateItem.
            @Override
            public Fragment getItem(int pos) {
                switch(pos) {
                    case 0:
                        realtimeFragment = new RealtimeSituationFragment();
                        return realtimeFragment;
                    case 1:
                        trendFragment = new TrendofStatisticsFragment();
                        return trendFragment;
                }
                // Not reached, because getCount returns 2.
                return null;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super returns either a restored fragment or one from getItem. The fields follow
                // the fragment that is actually shown.
                Object item = super.instantiateItem(container, position);
                if (item instanceof RealtimeSituationFragment) {
                    realtimeFragment = (RealtimeSituationFragment) item;
                } else if (item instanceof TrendofStatisticsFragment) {
                    trendFragment = (TrendofStatisticsFragment) item;
                }
                return item;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };
        mPager.setAdapter(pagerAdapter);
        UmeTabPageIndicator indicator = (UmeTabPageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

	

        // Uses the same preference key and "PEK" default as the flight list screen.
        cityCode = PreferenceData.getMQCString("AirPortHomeCityCode", "PEK");
        if (!cityCode.equals(lastCityCode)) {
            AirlineNameHelper.init(getApplicationContext());
            cityName = AirlineNameHelper.getCityName(cityCode);
            C2sTrendofStatistics c2s = new C2sTrendofStatistics();
            c2s.setAirPort(cityCode);
            BusinessRequest sd =
                    new BusinessRequest("query", "200366", c2s, 3);

            final BusinessCallback sendHandler =
                    new BusinessCallback(0,
                            "获取机场趋势出错",
                            S2cTrendChart.class.getName(), dataHandler);

            // The reply is delivered to dataHandler.
            new RequestSender(this).execute(sd, sendHandler, this);
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
        UserSession.currentActivity = AirPortInfoActivity.this;
    }

	/**
	 * The trend payload goes to each tab whose fragment already exists. Otherwise it is not
	 * delivered.
	 */
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			if (data.getSerializable("data") instanceof S2cTrendChart) {
				// Records which airport the delivered data belongs to.
				lastCityCode = cityCode;
				if (trendFragment != null) {
					trendFragment.bindTrendChart((S2cTrendChart) data.getSerializable("data"));
				}
				if (realtimeFragment != null) {
					realtimeFragment.bindTrendChart((S2cTrendChart) data.getSerializable("data"));
				}
			}
		}
	};
}
