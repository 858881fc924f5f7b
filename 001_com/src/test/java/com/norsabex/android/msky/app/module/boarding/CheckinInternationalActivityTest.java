package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.entity.CheckinfoIntParam;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * International seat selection entry: the names and ticket number handed in as "Parameter" prefill the
 * form; valid input goes on to the trip list with the ticket type's symbol; a name in other than Latin
 * letters or a ticket number of other than 13 digits goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinInternationalActivityTest {

    @Before
    public void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A tap through the bound listener; idling lets the listener take the next tap. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CheckinInternationalActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinInternationalActivity.class);
        intent.putExtra("Parameter", "{\"familyName\":\"LI\",\"givenName\":\"LEI\",\"certNo\":\"7812345678901\"}");
        return Robolectric.buildActivity(CheckinInternationalActivity.class, intent).setup().get();
    }

    @Test
    public void validInputOpensTheTripList() {
        CheckinInternationalActivity activity = open();
        assertEquals("LI", activity.etFamilyName.getText().toString());

        tap(activity.btNext);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInfoInterListActivity.class.getName(), next.getComponent().getClassName());
        CheckinfoIntParam param = (CheckinfoIntParam) next.getSerializableExtra("checkinfoIntParam");
        assertEquals("LEI", param.getGivenName());
        assertEquals("TK", param.getCertType());
        assertEquals("7812345678901", param.getCertNo());
        assertEquals("CX", param.getAirline());
    }

    @Test
    public void invalidNameOrTicketStaysOnTheForm() {
        CheckinInternationalActivity activity = open();
        activity.etFamilyName.setText("李");
        tap(activity.btNext);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.etFamilyName.setText("LI");
        activity.etNum.setText("78123");
        tap(activity.btNext);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
