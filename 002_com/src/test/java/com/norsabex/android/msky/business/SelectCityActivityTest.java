package com.norsabex.android.msky.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.bean.CityData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;

import server.standin.ServerStandIn;

/**
 * The domestic city picker, as the radar's area search opens it: it lists the hot and all domestic
 * cities of the city table, returns the one tapped and keeps it first in the search history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectCityActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        BusinessTestStart.init();
        PreferenceData.putMQCString("SEACHHISTORYDFOFCITYS", "");
        CityTestData.addCity("PEK", "首都机场", "北京", "BEIJING", "Beijing", 1, 1);
        CityTestData.addCity("SHA", "虹桥机场", "上海", "SHANGHAI", "Shanghai", 1, 0);
        CityTestData.addCity("NRT", "成田机场", "东京", "DONGJING", "Tokyo", 0, 0);
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("cities").toFile());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsDomesticCitiesAndReturnsTheOneTapped() {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);

        assertTrue(CityTestData.positionOf(list, "PEK") >= 0);
        assertEquals(-1, CityTestData.positionOf(list, "NRT"));
        int shanghai = CityTestData.positionOf(list, "SHA");
        assertTrue(shanghai >= 0);

        CityTestData.tap(activity, list, shanghai);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CityData city = (CityData) shadow.getResultIntent().getSerializableExtra("city");
        assertEquals("SHA", city.getCityCode());
        assertEquals("上海", city.getCityName());
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceData.getMQCString("SEACHHISTORYDFOFCITYS", "").startsWith("SHA"));
    }
}
