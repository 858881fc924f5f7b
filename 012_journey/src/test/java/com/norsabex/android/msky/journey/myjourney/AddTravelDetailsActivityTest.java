package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cAddTripByDetr;
import com.google.gson.Gson;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Files;

import server.standin.ServerStandIn;

/**
 * The trip details page, opened as the ticket-number page opens it (the lookup with the ticket's
 * flights): it lists the flights and asks for a certificate; the certificate chooser's choice
 * (posted as MyJourneyData.TripRecord) shows as chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelDetailsActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("details").toFile());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheTicketsFlightsAndTakesTheChosenCertificate() {
        S2cAddTripByDetr lookup = new Gson().fromJson("{\"detrStatus\":1,\"isInternational\":true,"
                + "\"activityInfoList\":[{\"flightNo\":\"MU5101\",\"airlineName\":\"东方航空\",\"deptCityName\":\"上海\",\"destCityName\":\"东京\"}]}",
                S2cAddTripByDetr.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTravelDetailsActivity.class)
                .putExtra("PreDetarData", lookup)
                .putExtra("selectedPosition", -1)
                .putExtra("tktnum", "7812345678901")
                .putExtra("detrStatus", 1);
        ActivityController<AddTravelDetailsActivity> controller = Robolectric.buildActivity(AddTravelDetailsActivity.class, intent).setup();
        AddTravelDetailsActivity activity = controller.get();

        ListView flights = (ListView) activity.findViewById(R.id.flight_status_listview);
        assertEquals(1, flights.getAdapter().getCount());
        View row = flights.getAdapter().getView(0, null, flights);
        assertEquals("东方航空 MU5101", ((TextView) row.findViewById(R.id.tv_flight_status_flight)).getText().toString());
        assertEquals("上海 - 东京", ((TextView) row.findViewById(R.id.tv_flight_status_route)).getText().toString());

        EventBus.getDefault().post(new MyJourneyData.TripRecord(0, 77L, "E12345678", "ZHANG/SAN", "张三", 1));
        TextView chosen = (TextView) activity.findViewById(R.id.cert_has_been_choose);
        assertEquals("已选择 ZHANG/SAN", chosen.getText().toString());
        assertTrue(!activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
