package com.norsabex.android.msky.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each of the three offline screens opens and shows its own layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineActivitiesTest {

    /** What MSkyApplication sets up at start and the screens' base reads. */
    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        // The server address that UmeSystem.init reads at start; without it the base closes the page.
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void eachScreenShowsItsLayout() {
        assertShowsLayout(Robolectric.buildActivity(Offline1Activity.class).setup().get());
        assertShowsLayout(Robolectric.buildActivity(Offline2Activity.class).setup().get());
        assertShowsLayout(Robolectric.buildActivity(Offline3Activity.class).setup().get());
    }

    private static void assertShowsLayout(Activity activity) {
        assertFalse(activity.isFinishing());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
    }
}
