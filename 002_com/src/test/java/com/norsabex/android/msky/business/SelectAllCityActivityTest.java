package com.norsabex.android.msky.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.UmeClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;

import server.standin.ServerStandIn;

/**
 * The city picker as a web page opens it through the JS bridge (UmeClass.SELECT_ALL_CITY with the
 * page's current city): an international current city opens the international list, and the city
 * tapped goes back to the page under JSAPI_RESULT.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectAllCityActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        BusinessTestStart.init();
        CityTestData.addCity("PEK", "首都机场", "北京", "BEIJING", "Beijing", 1, 1);
        CityTestData.addCity("NRT", "成田机场", "东京", "DONGJING", "Tokyo", 0, 0);
        CityTestData.addCity("LHR", "希思罗机场", "伦敦", "LUNDUN", "London", 0, 0);
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("cities").toFile());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anInternationalCurrentCityOpensTheInternationalListForThePage() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.SELECT_ALL_CITY)
                .putExtra("PageJumpFrom", "JsApi")
                .putExtra("JSAPI_PARAM", "{\"currentCode\":\"NRT\"}");
        SelectAllCityActivity activity = Robolectric.buildActivity(SelectAllCityActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_two_border).getVisibility());
        assertEquals(-1, CityTestData.positionOf(list, "PEK"));
        int london = CityTestData.positionOf(list, "LHR");
        assertTrue(london >= 0);

        CityTestData.tap(activity, list, london);

        ShadowActivity shadow = shadowOf(activity);
        CityData city = (CityData) shadow.getResultIntent().getSerializableExtra("JSAPI_RESULT");
        assertEquals("LHR", city.getCityCode());
        assertEquals("伦敦", city.getCityName());
    }

    @Test
    public void aCityTappedWhileNothingHasFocusGoesBack() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.SELECT_ALL_CITY);
        SelectAllCityActivity activity = Robolectric.buildActivity(SelectAllCityActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);
        int beijing = CityTestData.positionOf(list, "PEK");
        assertTrue(beijing >= 0);

        shadowOf(activity).setCurrentFocus(null);
        list.performItemClick(list.getAdapter().getView(beijing, null, list), beijing, list.getAdapter().getItemId(beijing));

        CityData city = (CityData) shadowOf(activity).getResultIntent().getSerializableExtra("city");
        assertEquals("PEK", city.getCityCode());
    }
}
