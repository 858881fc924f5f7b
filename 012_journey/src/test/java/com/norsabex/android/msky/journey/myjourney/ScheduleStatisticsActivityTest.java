package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;
import com.braranor.android.lib.common.s2c.ScheduleDataSerializable;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;

import server.standin.ServerStandIn;

/**
 * The trip statistics, opened with the trips' totals under "scheduledata": it shows the totals
 * and the three most visited cities by name, most visits first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleStatisticsActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        addCity("PEK", "北京");
        addCity("SHA", "上海");
        addCity("CAN", "广州");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("schedule").toFile());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void addCity(String code, String name) {
        UmeDbHelper.getDb().execSQL("INSERT INTO T_CITYCODE (C_CITYCODE, C_CITYNAME, C_ISUSE) VALUES (?, ?, 1)", new Object[] { code, name });
    }

    private static S2cTripStatKeyValue visits(String key, int value) {
        S2cTripStatKeyValue item = new S2cTripStatKeyValue();
        item.setKey(key);
        item.setValue(value);
        return item;
    }

    @Test
    public void showsTheTotalsAndTheMostVisitedCitiesFirst() {
        ScheduleDataSerializable totals = new ScheduleDataSerializable();
        totals.setTotalMileage("12800");
        totals.setTotalFlyTime("30");
        totals.setTotalFlyCount("12");
        totals.setDesc("飞行达人");
        totals.setPercent("85.5%");
        totals.setCities(new S2cTripStatKeyValue[] { visits("SHA", 3), visits("PEK", 9), visits("CAN", 7) });
        totals.setAircompanies(new S2cTripStatKeyValue[] { visits("MU", 8) });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleStatisticsActivity.class)
                .putExtra("scheduledata", totals);
        ScheduleStatisticsActivity activity = Robolectric.buildActivity(ScheduleStatisticsActivity.class, intent).setup().get();

        assertEquals("12800", text(activity, R.id.tv_flydistance));
        assertEquals("12", text(activity, R.id.tv_flytimes));
        assertEquals("北京", text(activity, R.id.tv_city_one));
        assertEquals("9", text(activity, R.id.tv_city_times_one));
        assertEquals("广州", text(activity, R.id.tv_city_two));
        assertEquals("上海", text(activity, R.id.tv_city_three));
    }

    private static String text(ScheduleStatisticsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
