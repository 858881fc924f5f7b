package com.norsabex.android.msky.offline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.business.adapter.OfflineAdapter;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The in-flight camera, opened by the in-flight map for the trip (id, flight, cities and the
 * start city's position): a picture kept in the preview is stored with the trip, placed at the
 * start city when there is no location fix.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraOfflineActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
    }

    @Test
    public void aKeptPictureIsStoredWithTheTrip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraOfflineActivity.class)
                .putExtra("tripId", 31)
                .putExtra("flightNo", "MU5101")
                .putExtra("startCity", "上海")
                .putExtra("endCity", "北京")
                .putExtra("deptCode", "SHA")
                .putExtra("destCode", "PEK")
                .putExtra("startCityLat", "31.19")
                .putExtra("startCityLon", "121.33");
        CameraOfflineActivity activity = Robolectric.buildActivity(CameraOfflineActivity.class, intent).setup().get();

        // What the preview (request 1001) hands back for a picture kept.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("path", "/sdcard/DCIM/offline/p1.jpg"));

        assertEquals(1, OfflineAdapter.instance().getPictures(31).size());
        assertEquals("/sdcard/DCIM/offline/p1.jpg", OfflineAdapter.instance().getPictures(31).get(0).getPath());
    }
}
