package com.norsabex.android.msky.journey.myjourney;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.s2c.S2cAddTripByDetr;
import com.braranor.android.lib.common.storage.bean.CityData;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The trip details page, opened as the ticket-number page opens it (the lookup with the ticket's
 * flights): it lists the flights and asks for a certificate; the certificate chooser's choice
 * (posted as MyJourneyData.TripRecord) shows as chosen. A flight typed in without a photo (as the
 * order-number page forwards it) is added by its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelDetailsActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("details").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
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

    @Test
    public void aTypedTripWithoutAPhotoIsAddedByItsDetails() throws Exception {
        // the answer to adding a trip by its details (1011005); adding by the ticket alone
        // (1011003) reads the same answer as "行程添加成功"
        JourneyTestStart.answer(data, "query", "{\"status\":1,\"desc\":\"添加成功 MU5101已加入行程\"}");
        // as the order-number page forwards a flight to type in: no photo asked
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTravelDetailsActivity.class)
                .putExtra("flightnum", "MU5101")
                .putExtra("flightdate", "2026-12-10")
                .putExtra("tktnum", "")
                .putExtra("checkflag", 1);
        AddTravelDetailsActivity activity = Robolectric.buildActivity(AddTravelDetailsActivity.class, intent).setup().get();
        // the departure city is picked on the city list that its row opens
        activity.findViewById(R.id.rl_dept_citypick).performClick();
        CityData city = new CityData();
        city.setCityCode("SHA");
        city.setCityName("上海");
        city.setAirport("虹桥");
        Intent picked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picked, RESULT_OK, new Intent().putExtra("city", city));
        assertEquals("上海虹桥", ((TextView) activity.findViewById(R.id.tv_manual_dept)).getText().toString());
        ((TextView) activity.findViewById(R.id.tv_manual_dest)).setText("北京首都");
        ((TextView) activity.findViewById(R.id.tv_dept_timepick)).setText("08:00");
        ((TextView) activity.findViewById(R.id.tv_dest_timepick)).setText("10:15");

        activity.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof MaterialDialog); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        MaterialDialog result = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.MU5101已加入行程\n", result.getContentView().getText().toString());
    }
}
