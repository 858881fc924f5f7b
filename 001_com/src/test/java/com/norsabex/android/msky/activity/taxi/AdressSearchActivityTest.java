package com.norsabex.android.msky.activity.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The address search (opened for a result by the drop-off screen, no places found yet): the kept
 * searches are listed newest first; the tapped one goes back as "data" and heads the kept searches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdressSearchActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        PreferenceData.putMQCString("search_name_frist", "{\"name\":\"首都机场\",\"address\":\"顺义区\"}");
        PreferenceData.putMQCString("search_name_second", "{\"name\":\"国贸\",\"address\":\"朝阳区\"}");
        PreferenceData.putMQCString("search_name_third", "");
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void keptSearchTappedGoesBackAndLeads() {
        AdressSearchActivity activity = Robolectric.buildActivity(AdressSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdressSearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.list_view);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("国贸", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text1)).getText().toString());
        assertEquals("朝阳区", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text2)).getText().toString());

        shadowOf(list).performItemClick(1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("国贸", ((S2cBaiduMapData) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getName());
        assertTrue(PreferenceData.getMQCString("search_name_frist", "").contains("国贸"));
        assertTrue(PreferenceData.getMQCString("search_name_second", "").contains("首都机场"));
    }

    @Test
    public void typedPlaceWithASpaceIsOfferedAsTheAddress() {
        AdressSearchActivity activity = Robolectric.buildActivity(AdressSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdressSearchActivity.class)).setup().get();

        ((EditText) activity.findViewById(R.id.et_search)).setText("国贸 ");

        assertEquals("将“国贸”作为地址", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
    }
}
