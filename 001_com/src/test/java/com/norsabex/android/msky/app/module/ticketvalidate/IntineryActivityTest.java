package com.norsabex.android.msky.app.module.ticketvalidate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Itinerary receipt, opened with the validated detail as "s2cGetIntineryDetail": numbers, office and the print time cut to seconds. */
@RunWith(RobolectricTestRunner.class)
public class IntineryActivityTest {

    @Test
    public void showsTheItineraryWithPrintTimeCutToSeconds() {
        S2cGetIntineryDetail detail = new S2cGetIntineryDetail();
        detail.setIrno("IR0001");
        detail.setEtno("999-1234567890");
        detail.setSysoffice("PEK123");
        detail.setLastactiontime("2026-12-01 10:20:30.0");
        detail.setStatus("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntineryActivity.class);
        intent.putExtra("s2cGetIntineryDetail", detail);

        IntineryActivity activity = Robolectric.buildActivity(IntineryActivity.class, intent).setup().get();

        assertEquals("IR0001", text(activity, R.id.intinery_intinery_no));
        assertEquals("999-1234567890", text(activity, R.id.intinery_ticket_no));
        assertEquals("PEK123", text(activity, R.id.intinery_office));
        assertEquals("2026-12-01 10:20:30", text(activity, R.id.intinery_print_time));
    }

    private static String text(IntineryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
