package com.norsabex.android.msky.app.module.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.service.ComponentFactory;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.app.flight.FlightAttentionMemoActivity;
import com.norsabex.android.msky.service.CustomComponentPresentationModel;
import com.norsabex.android.msky.service.ServiceTemplateData;
import com.norsabex.android.msky.settings.AboutActivity;
import com.norsabex.android.msky.settings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start sets up the older screens too: after the application from the manifest has
 * started, the settings' copyright link opens the older web page screen, which stays open with its title;
 * and the pages' extra types: a service that opens a page by id passes its numbers as numbers.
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

    @Test
    public void aServiceOpeningAPageByIdAfterTheStartPassesItsNumberAsANumber() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentFactory.getInstance().setResource(home.getResources().getXml(R.xml.components));
        ServiceTemplateData data = new ServiceTemplateData();
        data.setJump_url(FlightAttentionMemoActivity.class.getName());
        data.setPm("{\"jsonVersion\":\"1\",\"subId\":42}");
        CustomComponentPresentationModel service = new CustomComponentPresentationModel(data);
        service.setmContext(home);

        service.jump();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FlightAttentionMemoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra("subId", 0));
    }
}
