package com.norsabex.android.msky.app.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.BusinessTestStart;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * Choosing a city among domestic and international ones: the first tab lists the domestic cities,
 * the second the international ones; the city tapped goes back as "city" and first in the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectAllCityActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void addCity(String code, String airport, String name, String spell, String english, int civil) {
        UmeDbHelper.getDb().execSQL("INSERT INTO T_CITYCODE (C_CITYCODE, C_CNBABLA, C_CITYNAME, C_SUMMARY, C_ENNAME, C_ISCIVIL, C_ISHOT, C_ISUSE)"
                + " VALUES (?, ?, ?, ?, ?, ?, 0, 1)", new Object[] {code, airport, name, spell, english, civil});
    }

    private static int positionOf(ListView list, String code) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Cursor row = (Cursor) list.getAdapter().getItem(i);
            if (row.getInt(3) != 1 && code.equals(row.getString(5))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theTabsSplitTheCitiesAndTheTappedOneGoesBack() throws Exception {
        BusinessTestStart.init();
        addCity("SHA", "虹桥机场", "上海", "SHANGHAI", "Shanghai", 1);
        addCity("NRT", "成田机场", "东京", "DONGJING", "Tokyo", 0);
        PreferenceUtils.putString("SEACHHISTORYTKOFCITYS", "");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("all-cities").toFile());
        SelectAllCityActivity activity = Robolectric.buildActivity(SelectAllCityActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);

        assertEquals(-1, positionOf(list, "NRT"));
        activity.findViewById(R.id.tab_two).performClick();
        assertEquals(-1, positionOf(list, "SHA"));
        int tokyo = positionOf(list, "NRT");
        assertTrue(tokyo >= 0);
        list.performItemClick(list.getAdapter().getView(tokyo, null, list), tokyo, tokyo);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("NRT", ((CityData) shadowOf(activity).getResultIntent().getSerializableExtra("city")).getCityCode());
        assertTrue(PreferenceUtils.getString("SEACHHISTORYTKOFCITYS", "").startsWith("NRT"));
    }

    @Test
    public void theDomesticOnlyListKeepsItsTabsHiddenAfterASearch() throws Exception {
        BusinessTestStart.init();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("all-cities").toFile());
        SelectAllCityActivity activity = Robolectric.buildActivity(SelectAllCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectAllCityActivity.class).putExtra("type", "china")).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.top_tab_bar).getVisibility());

        activity.findViewById(R.id.titlebar_iv_right).performClick();
        // The search field holds the focus in search mode (Robolectric keeps the activity's focus apart).
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.titlebar_et));
        activity.findViewById(R.id.titlebar_iv_right).performClick();

        assertEquals(View.GONE, activity.findViewById(R.id.top_tab_bar).getVisibility());
    }
}
