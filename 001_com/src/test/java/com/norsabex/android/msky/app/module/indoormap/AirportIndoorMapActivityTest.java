package com.norsabex.android.msky.app.module.indoormap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.AirportIndoorMapBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The module indoor map, opened as the boarding card opens it (a type 3 map bean and the pass's
 * map places): with no OpenGL ES 2 map engine on the device it only says so, builds no map, and
 * back leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportIndoorMapActivityTest {

    @Test
    public void saysTheDeviceCannotShowTheMapAndBackLeaves() {
        TravelTestStart.init();
        AirportIndoorMapBean bean = new AirportIndoorMapBean();
        bean.setCityCode("PEK");
        bean.setType(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportIndoorMapActivity.class);
        intent.putExtra("indoorMapData", bean);
        intent.putExtra("mapListBeen", (Serializable) new ArrayList<Object>());
        AirportIndoorMapActivity activity = Robolectric.buildActivity(AirportIndoorMapActivity.class, intent).setup().get();

        assertEquals("该设备不支持 OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.indoor_search_edittext));
        assertNull(activity.mapFragment);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
