package com.norsabex.android.msky.app.module.radar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsabex.android.msky.app.module.skypeas.SkypeasConvertCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "Get U code": its button opens the Skypeas convert center. */
@RunWith(RobolectricTestRunner.class)
public class RadarGetUCodeActivityTest {

    @Test
    public void buttonOpensTheConvertCenter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarGetUCodeActivity.class);
        RadarGetUCodeActivity activity = Robolectric.buildActivity(RadarGetUCodeActivity.class, intent).setup().get();

        activity.findViewById(android.R.id.button1).performClick();

        assertEquals(SkypeasConvertCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
