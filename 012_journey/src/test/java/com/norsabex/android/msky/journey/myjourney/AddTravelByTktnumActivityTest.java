package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.braranor.android.lib.common.s2c.S2cAddTripByDetr;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * Adding a trip by ticket number (UmeClass.TRAVEL_ADD): a number that is not 13 digits is refused;
 * a valid one (dashes dropped) is looked up (1011027, filed under "query") and an international ticket with flights
 * opens the details page with the lookup and the number; the other ways' dialog opens the search by
 * flight number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelByTktnumActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        File data = Files.createTempDirectory("tktnum").toFile();
        JourneyTestStart.answer(data, "query", "{\"detrStatus\":1,\"isInternational\":true,"
                + "\"activityInfoList\":[{\"flightNo\":\"MU5101\",\"deptCityName\":\"上海\",\"destCityName\":\"东京\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aValidNumberIsLookedUpAndItsFlightsOpenTheDetails() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.TRAVEL_ADD);
        AddTravelByTktnumActivity activity = Robolectric.buildActivity(AddTravelByTktnumActivity.class, intent).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.et_tktnum_input);
        assertEquals("请输入电子客票号", input.getHint().toString());

        input.setText("781-23456789");
        activity.findViewById(R.id.btn_travel_add).performClick();
        assertEquals("请输入正确的电子客票号", ShadowToast.getTextOfLatestToast());

        input.setText("781-2345678901");
        activity.findViewById(R.id.btn_travel_add).performClick();
        Intent details = null;
        for (int i = 0; i < 200 && details == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            details = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(details);
        assertEquals(AddTravelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7812345678901", details.getStringExtra("tktnum"));
        S2cAddTripByDetr lookup = (S2cAddTripByDetr) details.getSerializableExtra("PreDetarData");
        assertEquals("MU5101", lookup.getActivityInfoList().get(0).getFlightNo());
    }

    @Test
    public void theOtherWaysDialogOpensTheFlightNumberSearch() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.TRAVEL_ADD);
        AddTravelByTktnumActivity activity = Robolectric.buildActivity(AddTravelByTktnumActivity.class, intent).setup().get();

        View otherWays = activity.findViewById(R.id.tv_addtravel_otherway);
        assertTrue(otherWays.getWidth() > 0);
        otherWays.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View manual = ShadowDialog.getLatestDialog().findViewById(R.id.manual);
        assertTrue(manual.getHeight() > 0);
        manual.performClick();

        assertEquals(AddTravelSearchFlightnumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
