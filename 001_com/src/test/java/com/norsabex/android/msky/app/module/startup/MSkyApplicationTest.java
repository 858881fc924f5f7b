package com.norsabex.android.msky.app.module.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.settings.AboutActivity;
import com.norsabex.android.msky.settings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start sets up the older screens too: after the application from the manifest has
 * started, the settings' copyright link opens the older web page screen, which stays open with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class MSkyApplicationTest {

    @Test
    public void anOlderScreenOpenedAfterTheStartStaysOpen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MSkyApplication);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.aboutCopyRight).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();

        assertFalse(page.isFinishing());
        assertEquals("版权声明", ((TextView) page.findViewById(com.norsabex.android.msky.R.id.system_title)).getText().toString());
    }
}
