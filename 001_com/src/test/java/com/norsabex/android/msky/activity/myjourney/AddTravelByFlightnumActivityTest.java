package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cFlyStatusOrFlyList;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;

import com.braranor.android.lib.common.session.UserSession;
import com.google.gson.Gson;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.journey.myjourney.AddTravelDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The older add-trip-by-flight-number screen: a search without its request key is refused; of
 * several found routes, the chosen one opens the trip details (checkflag 0) with the ticket number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelByFlightnumActivityTest {

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void chosenRouteOpensTheTripDetails() {
        TravelTestStart.init();
        UserSession.initialized = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTravelByFlightnumActivity.class)
                .putExtra("tktnumfromList", "999-1234567890").putExtra("autoInput", true)
                .putExtra("flightdate", "2026-12-20").putExtra("flightnum", "ca1501");
        AddTravelByFlightnumActivity activity = Robolectric.buildActivity(AddTravelByFlightnumActivity.class, intent)
                .setup().get();
        assertEquals("请确认航班信息", ((TextView) activity.findViewById(R.id.hint)).getText().toString());
        assertEquals("20261220", activity.flightDate);

        // The request key comes from the native library, which this machine lacks: nothing is sent.
        activity.findViewById(R.id.btn_query).performClick();
        assertEquals("客户端数据错误", ShadowToast.getTextOfLatestToast());

        S2cFlyStatusOrFlyList answer = new Gson().fromJson("{\"ptype\":\"1\",\"pflystatus\":["
                + "{\"pflycode\":\"CA1501\",\"pcity1\":\"PEK\",\"pcity2\":\"SHA\"},"
                + "{\"pflycode\":\"CA1501\",\"pcity1\":\"SHA\",\"pcity2\":\"CAN\"}]}", S2cFlyStatusOrFlyList.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", answer);
        AddTravelByFlightnumActivity.handleFlightStatus(activity, bundle);

        LinearLayout routes = (LinearLayout) activity.popupWindow.getContentView();
        assertEquals("SHA-CAN", ((TextView) routes.getChildAt(1)).getText().toString());
        routes.getChildAt(1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTravelDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("checkflag", -1));
        assertEquals("9991234567890", next.getStringExtra("tktnum"));
        assertEquals("CAN", ((S2cSearchFlyByCode) next.getSerializableExtra("data")).getPcity2());
    }
}
