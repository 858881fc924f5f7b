package com.norsabex.android.msky.activity.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cCallTaxi;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.util.SelectAirportActivity;
import com.norsabex.android.msky.bean.PickupFlightInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The drop-off and pick-up orders (opened from the airport taxi entry): each shows its title, and its
 * rows open the place and flight pickers; a pick-up call that the server takes opens the waiting
 * screen for its order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxiBookingScreensTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void assertOpens(Activity from, Class<?> picker, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(picker.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
    }

    @Test
    public void dropOffShowsItsTitleAndItsRowsOpenThePickers() {
        Send2AirportActivity activity = open(Send2AirportActivity.class);

        assertEquals("送机服务", ((TextView) activity.findViewById(R.id.system_title_center_text)).getText().toString());
        activity.findViewById(R.id.send2_airport_departure_layout).performClick();
        assertOpens(activity, AdressSearchActivity.class, 1000);
        activity.findViewById(R.id.send2_airport_destination_layout).performClick();
        assertOpens(activity, SelectAirportActivity.class, 100);
    }

    @Test
    public void pickUpShowsItsTitleAndItsRowsOpenThePickers() {
        Pickup2AirportAcitivity activity = open(Pickup2AirportAcitivity.class);

        assertEquals("接机服务", ((TextView) activity.findViewById(R.id.system_title_content)).getText().toString());
        activity.findViewById(R.id.select_taxi_flight).performClick();
        assertOpens(activity, SelectFlightActivity.class, 1);
        activity.findViewById(R.id.destination_layout).performClick();
        assertOpens(activity, AdressSearchActivity.class, 1000);
    }

    @Test
    public void pickUpCallOpensTheWaitingScreenForTheOrder() throws Exception {
        File data = Files.createTempDirectory("pickupcall").toFile();
        TravelTestStart.answer(data, "300762", "{\"orderId\":31}");
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            PickupFlightInfo flight = new PickupFlightInfo();
            flight.setFlightNo("CA1501");
            flight.setFlightDate("2026-12-15");
            flight.setArriveTime("10:10");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Pickup2AirportAcitivity.class).putExtra("data", flight);
            Pickup2AirportAcitivity activity = Robolectric.buildActivity(Pickup2AirportAcitivity.class, open).setup().get();
            ((TextView) activity.findViewById(R.id.dest_addr_view)).setText("T2");
            activity.mobileEdit.setText("13800000000");

            activity.callButton.performClick();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(CallTaxiAnimationActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(31L, ((S2cCallTaxi) next.getSerializableExtra("data")).getOrderId());
        } finally {
            server.stop();
        }
    }
}
