package com.norsabex.android.msky.app.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * Choosing a domestic city: the cities of the program's city table are listed under their letters;
 * the one tapped is kept first in the search history and handed back as "city" (the radar's area
 * search reads it) with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectCityActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void addCity(String code, String airport, String name, String spell, String english) {
        UmeDbHelper.getDb().execSQL("INSERT INTO T_CITYCODE (C_CITYCODE, C_CNBABLA, C_CITYNAME, C_SUMMARY, C_ENNAME, C_ISCIVIL, C_ISHOT, C_ISUSE)"
                + " VALUES (?, ?, ?, ?, ?, 1, 0, 1)", new Object[] {code, airport, name, spell, english});
    }

    @Test
    public void theTappedCityIsKeptFirstInTheHistory() throws Exception {
        BusinessTestStart.init();
        addCity("PEK", "首都机场", "北京", "BEIJING", "Beijing");
        addCity("SHA", "虹桥机场", "上海", "SHANGHAI", "Shanghai");
        PreferenceUtils.putString("SEACHHISTORYDFOFCITYS", "PEK");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("cities").toFile());
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);

        int shanghai = -1;
        for (int i = 0; i < list.getAdapter().getCount() && shanghai < 0; i++) {
            Cursor row = (Cursor) list.getAdapter().getItem(i);
            if (row.getInt(3) != 1 && "SHA".equals(row.getString(5))) {
                shanghai = i;
            }
        }
        assertTrue(shanghai >= 0);
        list.performItemClick(list.getAdapter().getView(shanghai, null, list), shanghai, shanghai);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("SHA", ((CityData) shadowOf(activity).getResultIntent().getSerializableExtra("city")).getCityCode());
        assertTrue(activity.isFinishing());
        assertEquals("SHA PEK", PreferenceUtils.getString("SEACHHISTORYDFOFCITYS", ""));
    }
}
