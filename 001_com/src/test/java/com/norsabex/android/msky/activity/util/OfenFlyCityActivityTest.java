package com.norsabex.android.msky.activity.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.CityData;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older often-flown cities grid: it starts from the "citys" extra (blanks dropped), adds a
 * picked city once (a repeat brings up the dialog), and hands the list back on leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfenFlyCityActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    private static Intent picked(String name) {
        CityData city = new CityData();
        city.setCityName(name);
        return new Intent().putExtra("city", city);
    }

    @Test
    public void addsPickedCityOnceAndHandsListBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfenFlyCityActivity.class);
        intent.putExtra("citys", new String[] { "北京", "", "上海" });
        OfenFlyCityActivity activity = Robolectric.buildActivity(OfenFlyCityActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        assertEquals(3, grid.getAdapter().getCount());

        activity.onActivityResult(1, 1, picked("广州"));
        activity.onActivityResult(1, 1, picked("北京"));
        // The dialog is built on MessageDialog's own thread and shown on the main one.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(4, grid.getAdapter().getCount());

        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        assertArrayEquals(new String[] { "北京", "上海", "广州" },
                shadowOf(activity).getResultIntent().getStringArrayExtra("citys"));
    }
}
