package com.norsabex.android.msky.app.module.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import cn.hx.msky.mob.p1.s2c.data.S2cGetMobileCheckin;

import com.norsabex.android.msky.app.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Check-in notes: one row per airline of the "data" handed in; without it the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class CheckinNoticeTest {

    @Test
    public void listsEachAirlinesNotes() {
        S2cGetMobileCheckin.Airline mu = new S2cGetMobileCheckin.Airline();
        mu.setAirline("MU");
        S2cGetMobileCheckin.Airline ca = new S2cGetMobileCheckin.Airline();
        ca.setAirline("CA");
        S2cGetMobileCheckin data = new S2cGetMobileCheckin();
        data.setAirList(Arrays.asList(mu, ca));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinNotice.class);
        intent.putExtra("data", data);
        CheckinNotice activity = Robolectric.buildActivity(CheckinNotice.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.checkinnoticelistview);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void closesWithoutNotes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinNotice.class);
        CheckinNotice activity = Robolectric.buildActivity(CheckinNotice.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
