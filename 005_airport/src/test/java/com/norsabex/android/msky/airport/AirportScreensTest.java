package com.norsabex.android.msky.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The part's static pages (Airport1Activity, Airport2Activity, Airport3Activity) open and show their layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportScreensTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void eachScreenShowsItsLayout() {
        assertShowsLayout(Robolectric.buildActivity(Airport1Activity.class).setup().get());
        assertShowsLayout(Robolectric.buildActivity(Airport2Activity.class).setup().get());
        assertShowsLayout(Robolectric.buildActivity(Airport3Activity.class).setup().get());
    }

    private static void assertShowsLayout(Activity activity) {
        assertFalse(activity.isFinishing());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }
}
