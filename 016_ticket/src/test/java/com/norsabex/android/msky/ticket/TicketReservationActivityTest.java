package com.norsabex.android.msky.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ticket search form (second version) without a login opens the login screen instead. (Its
 * signed-in form builds the cabin picker from the code's hidden colour strings, which no run can
 * parse, so only this path is tested.)
 */
@RunWith(RobolectricTestRunner.class)
public class TicketReservationActivityTest {

    @Test
    public void opensTheLoginScreenWithoutALogin() {
        TicketTestStart.init();
        UmeSystem.setSid("");
        TicketReservationActivity activity = Robolectric.buildActivity(TicketReservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketReservationActivity.class)).setup().get();

        assertEquals(UmeClass.LOGIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
