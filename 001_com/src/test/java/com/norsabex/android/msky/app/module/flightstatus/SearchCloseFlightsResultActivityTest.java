package com.norsabex.android.msky.app.module.flightstatus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchCloseFlights;

import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;

import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Nearby flights of a searched route ("data", "request_tk"): the title names both cities (Beijing and
 * Shanghai without their airport), all flights are listed, earliest departure first by default; the
 * stopover switch off leaves the non-stop ones.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCloseFlightsResultActivityTest {

    @Test
    public void listsTheFlightsAndDropsStopoversWhenAsked() {
        TravelTestStart.init();
        PreferenceUtils.putBoolean("ticketsearchresultinterstop", true);
        UmeDbHelper.getDb().execSQL("INSERT OR REPLACE INTO T_CITYCODE (C_CITYCODE, C_CITYNAME, C_ISUSE) VALUES (?, ?, 1)",
                new Object[] { "PEK", "北京首都" });
        UmeDbHelper.getDb().execSQL("INSERT OR REPLACE INTO T_CITYCODE (C_CITYCODE, C_CITYNAME, C_ISUSE) VALUES (?, ?, 1)",
                new Object[] { "SHA", "上海虹桥" });
        C2sSearchCloseFlights request = new C2sSearchCloseFlights();
        request.setRbeg3code("PEK");
        request.setRend3code("SHA");
        request.setRflightdate("20271215");
        S2cSearchTKFly found = new Gson().fromJson("{\"parray\":["
                + "{\"pflynum\":\"MU5102\",\"pbegtime\":\"09:00\",\"pprice\":\"900\",\"stop\":\"1\"},"
                + "{\"pflynum\":\"CA1501\",\"pbegtime\":\"07:30\",\"pprice\":\"1200\",\"stop\":\"0\"},"
                + "{\"pflynum\":\"HU7605\",\"pbegtime\":\"08:10\",\"pprice\":\"800\",\"stop\":\"0\"}]}", S2cSearchTKFly.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCloseFlightsResultActivity.class);
        intent.putExtra("request_date", "2027-12-15");
        intent.putExtra("request_tk", request);
        intent.putExtra("data", found);
        SearchCloseFlightsResultActivity activity = Robolectric.buildActivity(SearchCloseFlightsResultActivity.class, intent)
                .setup().get();

        assertEquals("北京-上海", ((TextView) activity.titleBar.findViewById(R.id.titlebar_tv_center_title)).getText().toString());
        assertEquals("共3个结果", ((TextView) activity.findViewById(R.id.sumitemstext)).getText().toString());

        ((SwitchButton) activity.findViewById(R.id.sb_switch)).setChecked(false);
        assertEquals("共2个结果", ((TextView) activity.findViewById(R.id.sumitemstext)).getText().toString());
        assertEquals("CA1501", activity.results.get(0).getPflynum());
        assertEquals("HU7605", activity.results.get(1).getPflynum());
    }
}
