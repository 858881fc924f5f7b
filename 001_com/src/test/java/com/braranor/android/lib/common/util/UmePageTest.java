package com.braranor.android.lib.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.service.ComponentFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A page opened by id with a JSON object of parameters gets each one as an extra of the type
 * registered for it: a whole number for a text extra arrives as its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmePageTest {

    @Test
    public void aWholeNumberForATextExtraReachesThePage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentFactory.getInstance().setResource(from.getResources().getXml(R.xml.components));
        Map<String, Class<?>> extras = new HashMap<>();
        extras.put("local_seatnum", String.class);
        UmePage.register("106313", extras);
        try {
            UmePage.open(from, "106313", "{\"local_seatnum\":180}");
        } finally {
            UmePage.unregister("106313");
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals("180", next.getStringExtra("local_seatnum"));
    }
}
