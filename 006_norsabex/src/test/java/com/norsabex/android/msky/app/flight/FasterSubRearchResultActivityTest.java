package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.google.gson.Gson;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The quick search's city tab hands the flights found between two cities to the result screen
 * ("data", "type" 1, the cities and the date): it is titled after the two cities and lists each
 * flight below its header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FasterSubRearchResultActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void listsTheFlightsBetweenTheCities() {
        S2cSearchFlyByArea found = new Gson().fromJson("{\"pcont\":[{\"pflycode\":\"MU5101\",\"pcity1\":\"Beijing\"},"
                + "{\"pflycode\":\"CA1502\",\"pcity1\":\"Beijing\"}]}", S2cSearchFlyByArea.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", found);
        bundle.putString("city1_code", "PEK");
        bundle.putString("city2_code", "SHA");
        bundle.putString("city1_name", "Beijing");
        bundle.putString("city2_name", "Shanghai");
        bundle.putString("date", "2026-12-20");
        bundle.putInt("type", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FasterSubRearchResultActivity.class);
        intent.putExtras(bundle);
        FasterSubRearchResultActivity activity =
                Robolectric.buildActivity(FasterSubRearchResultActivity.class, intent).setup().get();

        assertEquals("Beijing-Shanghai", ((TextView) activity.findViewById(
                com.braranor.android.lib.common.R.id.titlebar_tv_center_title)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // the header and the two flights
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
