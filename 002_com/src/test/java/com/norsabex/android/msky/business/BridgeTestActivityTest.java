package com.norsabex.android.msky.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The web bridge test screen: its close, back and refresh buttons stay hidden until the page asks
 * for them; back with no page history closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeTestActivityTest {

    @Before
    public void setUp() {
        BusinessTestStart.init();
    }

    @Test
    public void buttonsWaitForThePageAndBackWithoutHistoryCloses() {
        BridgeTestActivity activity = Robolectric.buildActivity(BridgeTestActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.btn_close).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_return).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_refresh).getVisibility());

        activity.findViewById(R.id.btn_return).performClick();
        assertEquals("do return", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
