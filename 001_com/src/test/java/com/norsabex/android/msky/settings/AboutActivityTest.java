package com.norsabex.android.msky.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.util.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The about screen (opened by name from the older settings): its copyright link opens that page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
    }

    @Test
    public void copyrightLinkOpensItsPage() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.norsabex.android.msky.settings.AboutActivity");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

        activity.findViewById(R.id.aboutCopyRight).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.about_copyright_url), next.getStringExtra("url"));
        assertEquals("版权声明", next.getStringExtra("title"));
    }
}
